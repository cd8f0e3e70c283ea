/*
 * Drives the home page's video entry: the click records an intent, which starts a freshly built
 * VideoActivity. The test then checks the page's title text, the URL its web view loaded last, and
 * that tapping the title's left slot finishes the page.
 */
package cn.cyrivan.admaster.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cyrivan.admaster.Gestures;
import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.app.Constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {

    @Test
    public void videoEntryOpensThePageThatLoadsTheVideoAndClosesOnReturn() {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.main_video_iv).performClick();
        // Robolectric only records the intent on the click and does not launch anything, so the
        // intent is passed to buildActivity by hand.
        Activity video = Robolectric.buildActivity(VideoActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("视频", ((TextView) video.findViewById(R.id.titleview_title_tv)).getText().toString());
        assertEquals(Constants.VIDEO_URL,
                shadowOf((WebView) video.findViewById(R.id.video_web_view)).getLastLoadedUrl());
        Gestures.tap(video.findViewById(R.id.titleview_left_view));
        assertTrue(video.isFinishing());
    }
}
