/*
 * Checks, through Robolectric, how the splash screen leads to the home screen. With an ad, the
 * home screen opens only after five seconds of main-looper time, and only while the splash is in
 * front. When the ad is made to fail, it opens at once, and the first back press doesn't close the
 * splash. assertOpenedHome takes the next started intent and requires it to target MainActivity,
 * with the splash finishing.
 */
package cn.cyrivan.admaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.baidu.mobads.SplashAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cn.cyrivan.admaster.Gestures;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void adEndingInFrontOpensTheHomePage() {
        Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Right after setup nothing has started yet, so the move to the home screen waits on the
        // ad.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Advances the fake clock by five seconds; no real time passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertOpenedHome(activity);
    }

    @Test
    public void adEndingWhilePausedOpensTheHomePageOnReturn() {
        ActivityController<LoadActivity> controller = Robolectric.buildActivity(LoadActivity.class).setup().pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // While the screen is paused, the end of the ad neither starts the home screen nor
        // finishes the splash.
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertFalse(controller.get().isFinishing());
        controller.resume();
        assertOpenedHome(controller.get());
    }

    @Test
    public void failedAdOpensTheHomePageAtOnce() {
        // A static switch on SplashAd. The finally block turns it back off so later tests still
        // get an ad.
        SplashAd.setNoAdForTest(true);
        try {
            assertOpenedHome(Robolectric.buildActivity(LoadActivity.class).setup().get());
        } finally {
            SplashAd.setNoAdForTest(false);
        }
    }

    @Test
    public void firstBackIsSwallowed() {
        Activity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Gestures.pressBack(activity);
        assertFalse(activity.isFinishing());
    }

    private static void assertOpenedHome(Activity activity) {
        // This pops the recorded intent, so a second call would see the next one, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
