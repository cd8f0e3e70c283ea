/*
 * Exercises BaseActivity's shared pieces through real activities. The title bar's slots dim while
 * pressed and forward taps only when they show something. The HTTP progress dialog shows its
 * message and closes on request. startActivityWithAnim starts the intent and sets the transition
 * pair chosen by the ActivityAnimType. Listener events go into a list, so both which taps arrived
 * and their order are checked at once.
 */
package cn.cyrivan.admaster.base;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.cyrivan.admaster.Gestures;
import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.activity.MainActivity;
import cn.cyrivan.admaster.activity.VideoActivity;
import cn.cyrivan.admaster.views.TitleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void titleSlotTapIsForwardedOnlyWithAnIconOrText() {
        VideoActivity activity = Robolectric.buildActivity(VideoActivity.class).setup().get();
        // The listener is swapped on the activity's own title view, so any listener the activity
        // set is replaced and only these two callbacks count taps.
        TitleView titleView = (TitleView) activity.findViewById(R.id.base_title_view);
        final List<String> taps = new ArrayList<String>();
        titleView.setTitleClickListener(new TitleView.TitleClickListener() {
            @Override
            public void onLeftClick() {
                taps.add("left");
            }

            @Override
            public void onRightClick() {
                taps.add("right");
            }
        });
        View rightView = titleView.findViewById(R.id.titleview_right_view);
        // With no text or icon, the right slot still reacts to touch: down dims it to 0.4 alpha
        // and up restores 1. Yet the empty list shows that no tap reached the listener.
        Gestures.touch(rightView, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals(0.4f, rightView.getAlpha(), 0.001f);
        Gestures.touch(rightView, MotionEvent.ACTION_UP, 1, 1);
        assertEquals(1f, rightView.getAlpha(), 0.001f);
        assertTrue(taps.isEmpty());

        // Setting text gives the slot content, so the same tap is now forwarded. The expected
        // order "right" then "left" follows the order of the taps.
        titleView.setRightStr("分享");
        Gestures.tap(rightView);
        // the left slot holds the return icon
        Gestures.tap(titleView.findViewById(R.id.titleview_left_view));
        assertEquals(Arrays.asList("right", "left"), taps);
    }

    @Test
    public void httpDialogShowsItsMessageThenCloses() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.showHttpDialog("加载中");
        // getLatestDialog returns the most recent dialog shown under Robolectric. The cast holds
        // only while showHttpDialog builds a ProgressDialog.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("加载中", shadowOf(dialog).getMessage().toString());
        activity.disMissHttpDialog();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void startActivityWithAnimUsesTheChosenPair() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.startActivityWithAnim(new Intent(activity, VideoActivity.class),
                BaseActivity.ActivityAnimType.SLIDEALPHA);
        assertEquals(VideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The shadow records the pair given to overridePendingTransition, so these checks tie
        // SLIDEALPHA to slide_alpha_in and slide_alpha_out.
        assertEquals(R.anim.slide_alpha_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_alpha_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
