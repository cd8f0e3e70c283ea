/*
 * attachToActivity takes over the window's top content view, and touch handling does the rest. A
 * down inside a tracked edge strip arms a drag, and a move beyond the touch slop steals the
 * gesture. Later moves shift the content away from that edge; up or cancel then either slides it
 * out and finishes the activity or animates it back. mTrackingEdge is the state shared by the
 * intercept and touch handlers, and scrollToFinishActivity runs the same slide-out without a
 * gesture. attachToActivity must run before any touch or slide, since mContentView and mActivity
 * are only set there.
 */
package cn.cyrivan.admaster.framework.activtiy;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;

import cn.cyrivan.admaster.framework.utils.DensityUtil;

/**
 * Holds an activity's content: a drag from a tracked edge moves it with the finger; let go past a
 * third of the way, it slides out and the activity finishes, else it slides back.
 */
public class SlideBackLayout extends FrameLayout {
    /**
     * These are bit flags, so setEdgeTrackingEnabled can take several edges OR-ed together, e.g.
     * EDGE_LEFT | EDGE_BOTTOM = 9.
     */
    public static final int EDGE_LEFT = 1;
    public static final int EDGE_RIGHT = 2;
    public static final int EDGE_BOTTOM = 8;
    private static final float EDGE_SIZE_DP = 20;
    private static final float FINISH_FRACTION = 1 / 3f;
    private static final int ANIM_DURATION = 250;

    private Activity mActivity;
    private View mContentView;
    private boolean mEnable = true;
    private int mEdgeFlags = EDGE_LEFT;
    /**
     * Width of each edge strip in px, from 20 dp: at density 2.0 that is 40 px after rounding.
     */
    private int mEdgeSize;
    private int mTouchSlop;
    // 本次拖动从哪条边开始，0表示不跟踪
    private int mTrackingEdge;
    private float mDownX;
    private float mDownY;

    public SlideBackLayout(Context context) {
        super(context);
        mEdgeSize = DensityUtil.dip2px(context, EDGE_SIZE_DP);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setEnableGesture(boolean enable) {
        mEnable = enable;
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        mEdgeFlags = edgeFlags;
    }

    // 把窗口的内容移进本布局，整屏一起滑动
    public void attachToActivity(Activity activity) {
        mActivity = activity;
        // Must run after setContentView, as SlideBackActivity does in onPostCreate, so child 0 of
        // the decor already holds the inflated content.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mContentView = decor.getChildAt(0);
        decor.removeView(mContentView);
        addView(mContentView);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mEnable) {
            // With the gesture off, children get touches just as in a plain FrameLayout.
            return super.onInterceptTouchEvent(ev);
        }
        // once this returns true, the rest of the drag goes to onTouchEvent
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            // This is 0 when the down lands outside every enabled strip. No later move is then
            // intercepted, and onTouchEvent defers to FrameLayout.
            mTrackingEdge = edgeAt(mDownX, mDownY);
        }
        // Example with a 16 px slop and a down at x=5 with EDGE_LEFT: a move to (15, 10) is about
        // 14.1 px away, so the child keeps the event; a move to (20, 10) is about 18 px, and the
        // drag is taken.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && mTrackingEdge != 0
                && Math.hypot(ev.getX() - mDownX, ev.getY() - mDownY) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mEnable || mTrackingEdge == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Offsets are measured from the down point, not the last move, so the content
                // follows the finger's total travel.
                moveContent(ev.getX() - mDownX, ev.getY() - mDownY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                // Cleared after release so that a new drag must again start in an edge strip.
                mTrackingEdge = 0;
                break;
            default:
                break;
        }
        // Consumes every event of a tracked drag, including those the switch ignores, such as
        // pointer changes.
        return true;
    }

    private int edgeAt(float x, float y) {
        // Strips are checked left, right, then bottom, so a down in a corner covered by two
        // enabled strips picks the first one.
        if ((mEdgeFlags & EDGE_LEFT) != 0 && x < mEdgeSize) {
            return EDGE_LEFT;
        }
        if ((mEdgeFlags & EDGE_RIGHT) != 0 && x > getWidth() - mEdgeSize) {
            return EDGE_RIGHT;
        }
        if ((mEdgeFlags & EDGE_BOTTOM) != 0 && y > getHeight() - mEdgeSize) {
            return EDGE_BOTTOM;
        }
        return 0;
    }

    // 内容只朝离开所拖的边的方向移动
    private void moveContent(float dx, float dy) {
        if (mTrackingEdge == EDGE_LEFT) {
            // A left-edge drag can only push the content right: a dx of -30 is clamped to 0.
            mContentView.setTranslationX(Math.max(0, dx));
        } else if (mTrackingEdge == EDGE_RIGHT) {
            mContentView.setTranslationX(Math.min(0, dx));
        } else {
            // Any tracked edge other than left or right is EDGE_BOTTOM here, and it moves the
            // content up, so dy is kept only when it is negative.
            mContentView.setTranslationY(Math.min(0, dy));
        }
    }

    // 松手时超过三分之一就滑出并关闭，否则滑回
    private void release() {
        boolean bottom = mTrackingEdge == EDGE_BOTTOM;
        float offset = bottom ? mContentView.getTranslationY() : mContentView.getTranslationX();
        // Example with a width of 1080: the limit is 360, so an offset of 400 slides out and 300
        // animates back.
        if (Math.abs(offset) > (bottom ? getHeight() : getWidth()) * FINISH_FRACTION) {
            slideOut(mTrackingEdge);
        } else {
            // Both axes are reset, since only one of them was moved.
            mContentView.animate().translationX(0).translationY(0).setDuration(ANIM_DURATION);
        }
    }

    public void scrollToFinishActivity() {
        // Takes the first enabled edge in the order left, right, bottom; with no flag set it falls
        // through to EDGE_BOTTOM.
        if ((mEdgeFlags & EDGE_LEFT) != 0) {
            slideOut(EDGE_LEFT);
        } else {
            slideOut((mEdgeFlags & EDGE_RIGHT) != 0 ? EDGE_RIGHT : EDGE_BOTTOM);
        }
    }

    private void slideOut(int edge) {
        ViewPropertyAnimator animator = mContentView.animate().setDuration(ANIM_DURATION);
        if (edge == EDGE_LEFT) {
            // The content moves one full width or height, so a left-edge slide leaves through the
            // right side.
            animator.translationX(getWidth());
        } else if (edge == EDGE_RIGHT) {
            animator.translationX(-getWidth());
        } else {
            animator.translationY(-getHeight());
        }
        // finish waits for the end of the slide, so the content has left the screen before the
        // activity goes.
        animator.withEndAction(new Runnable() {
            @Override
            public void run() {
                mActivity.finish();
            }
        });
    }
}
