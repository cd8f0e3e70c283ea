/*
 * Checks the left-edge swipe-to-close gesture by feeding raw touch events to the decor view. A
 * short drag leaves the video page open and a long one finishes it. The same long drag does
 * nothing on the home page, where the gesture is off.
 */
package cn.cyrivan.admaster.framework.activtiy;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import cn.cyrivan.admaster.Gestures;
import cn.cyrivan.admaster.activity.MainActivity;
import cn.cyrivan.admaster.activity.VideoActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SlideBackTest {

    @Test
    public void dragFromTheLeftEdgeClosesTheVideoPageOnlyPastAThird() {
        Activity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // Robolectric's screen is 320 px wide, so a third is about 107 px. A drag ending at 80
        // stays under it and one ending at 280 goes past it.
        dragFromLeftEdge(activity, 80);
        assertFalse(activity.isFinishing());
        dragFromLeftEdge(activity, 280);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homePageWithTheGestureOffIgnoresTheDrag() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dragFromLeftEdge(activity, 280);
        assertFalse(activity.isFinishing());
    }

    /**
     * Down at x = 5 starts on the left edge. Two moves pass through the halfway point, and up ends
     * at toX on the same row. Idling the main looper for a second runs anything posted with a
     * delay, so a finish that follows an animation or delayed post has happened before the
     * caller's assertion.
     */
    private static void dragFromLeftEdge(Activity activity, float toX) {
        View decor = activity.getWindow().getDecorView();
        Gestures.touch(decor, MotionEvent.ACTION_DOWN, 5, 200);
        Gestures.touch(decor, MotionEvent.ACTION_MOVE, toX / 2, 200);
        Gestures.touch(decor, MotionEvent.ACTION_MOVE, toX, 200);
        Gestures.touch(decor, MotionEvent.ACTION_UP, toX, 200);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
