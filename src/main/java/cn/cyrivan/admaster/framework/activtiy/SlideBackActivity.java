/*
 * Gives an activity a slide-to-close gesture. onCreate makes the SlideBackLayout and onPostCreate
 * moves the finished content into it. The other methods pass enabling and programmatic closing on
 * to that layout.
 */
package cn.cyrivan.admaster.framework.activtiy;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity whose whole screen sits in a SlideBackLayout, so it can be slid away to finish it.
 */
public class SlideBackActivity extends Activity implements SlideBackActivityBase {
    private SlideBackLayout mSlideBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so a subclass can call setSwipeBackEnable in its own onCreate, before the
        // layout is attached.
        mSlideBackLayout = new SlideBackLayout(this);
    }

    // 内容设置好以后再包进滑动布局
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSlideBackLayout.attachToActivity(this);
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        mSlideBackLayout.setEnableGesture(enable);
    }

    @Override
    public SlideBackLayout getSlideBackLayout() {
        return mSlideBackLayout;
    }

    @Override
    public void scrollToFinishActivity() {
        mSlideBackLayout.scrollToFinishActivity();
    }
}
