/*
 * Checks that layout minimums written in design pixels are scaled to the screen, height by height
 * and width by width, while minimums in dp are left alone.
 */
package cn.cyrivan.admaster.framework.autolayout;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.activity.MainActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AutoLayoutTest {

    // Robolectric's screen is 320 x 470 px at mdpi; the design is 720 x 1280 px
    @Test
    public void pxMinimumsScaleToTheScreenAndDpOnesStay() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // a minimum height goes by the screen's height, a minimum width by its width
        assertEquals(96 * 470 / 1280, activity.findViewById(R.id.base_title_view).getMinimumHeight());
        // 80 × 470 / 1280 gives 29, and 200 × 320 / 720 gives 88.
        assertEquals(80 * 470 / 1280, activity.findViewById(R.id.main_reload_btn).getMinimumHeight());
        assertEquals(200 * 320 / 720, activity.findViewById(R.id.main_reload_btn).getMinimumWidth());
        // At mdpi one dp is one px, so an unscaled 48 dp minimum stays 48.
        assertEquals(48, activity.findViewById(R.id.main_video_iv).getMinimumHeight());
    }
}
