/*
 * Shared base for screens: it installs a common layout with a title bar, background frame and
 * content area, then lets the subclass fill the content. onCreate runs in a fixed order: base
 * layout, title visibility query, notify engine, view lookup, then the subclass's
 * onCreateView(Bundle). While layouts inflate, the String-based onCreateView swaps three plain
 * layout tags for auto-sizing versions. The other helpers wrap the slide-back gesture, the title
 * bar, transitions, toasts and the NotifyEngine dialog.
 */
package cn.cyrivan.admaster.base;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.framework.activtiy.SlideBackActivity;
import cn.cyrivan.admaster.framework.autolayout.AutoFrameLayout;
import cn.cyrivan.admaster.framework.autolayout.AutoLinearLayout;
import cn.cyrivan.admaster.framework.autolayout.AutoRelativeLayout;
import cn.cyrivan.admaster.views.NotifyEngine;
import cn.cyrivan.admaster.views.TitleView;

public abstract class BaseActivity extends SlideBackActivity implements TitleView.TitleClickListener {
    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";
    protected LinearLayout mContentView;
    private TitleView mTitleView;
    private FrameLayout mBgView;
    private View mMainView;
    private NotifyEngine mNotifyEngine;
    /**
     * Cached once in onCreate from isShowTitleView(); changing what that method returns later has
     * no effect on the title bar.
     */
    private boolean isShowTitleView = true;

    /**
     * Called last in onCreate, after every base view is found, so setMainView and the title
     * setters can be used here.
     */
    protected abstract void onCreateView(Bundle savedInstanceState);

    protected abstract boolean isShowTitleView();

    // 将布局中的基础布局替换为自适应布局
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // Called for each tag as a layout inflates. Names match exactly, so only bare FrameLayout,
        // LinearLayout and RelativeLayout tags are swapped. For example, <LinearLayout> becomes
        // AutoLinearLayout, while <TextView> or a fully qualified class name falls through to
        // super.
        View view = null;
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view != null) {
            return view;
        }
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initBaseView, whose lookups search this layout. This layout's own tags
        // also pass through the factory above.
        setContentView(R.layout.activity_base_view);
        // Read before initBaseView, which uses it to show or hide the title bar.
        isShowTitleView = isShowTitleView();
        initBaseEngine();
        initBaseView();
        onCreateView(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initBaseEngine() {
        mNotifyEngine = new NotifyEngine(this);
    }

    private void initBaseView() {
        mMainView = findViewById(R.id.base_main_layout);
        mBgView = (FrameLayout) findViewById(R.id.base_bg_view);
        mTitleView = (TitleView) findViewById(R.id.base_title_view);
        mContentView = (LinearLayout) findViewById(R.id.base_main_view);

        mTitleView.setTitleClickListener(this);
        if (isShowTitleView) {
            mTitleView.setVisibility(View.VISIBLE);
        } else {
            mTitleView.setVisibility(View.GONE);
        }
    }

    protected void setEnableGesture(boolean enableStatus) {
        // LoadActivity and MainActivity both pass false, turning off the slide-back gesture.
        getSlideBackLayout().setEnableGesture(enableStatus);
    }

    protected void setTrackingEnabled(int trackingEnable) {
        getSlideBackLayout().setEdgeTrackingEnabled(trackingEnable);
    }

    protected void setMainView(int layoutId) {
        // Replaces any earlier content. View.inflate with no parent drops the root's XML layout
        // size, so full-size params are set here instead.
        mContentView.removeAllViews();
        View view = View.inflate(this, layoutId, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(view, params);
    }

    protected void setMainView(View mainView) {
        mContentView.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mContentView.addView(mainView, params);
    }

    protected void setBgView(View mainView) {
        mBgView.removeAllViews();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mBgView.addView(mainView, params);
    }

    protected void startActivityWithAnim(Intent intent, ActivityAnimType type) {
        startActivity(intent);
        // SDK is a string, parsed here; for example "23" gives 23, which is above ECLAIR (5), so
        // the animation pair is applied. overridePendingTransition must follow startActivity
        // directly to affect this transition.
        if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.ECLAIR) {
            switch (type) {
                case SCALEALPHA:
                    overridePendingTransition(R.anim.scale_alpha_in, R.anim.scale_alpha_out);
                    break;
                case SLIDEALPHA:
                    overridePendingTransition(R.anim.slide_alpha_in, R.anim.slide_alpha_out);
                    break;
                default:
                    break;
            }
        }
    }

    protected void setTitleBg(int resId) {
        mTitleView.setBackgroundResource(resId);
    }

    protected void setTitleBgColor(int colorId) {
        // colorId is a color resource id, which ContextCompat resolves to a color value.
        mTitleView.setBackgroundColor(ContextCompat.getColor(this, colorId));
    }

    protected void setTitleValue(String leftStr, String titleStr, String rightStr) {
        mTitleView.setTitle(leftStr, titleStr, rightStr);
    }

    protected void setTitleWithReturnIcon(String leftStr, String titleStr, String rightStr) {
        mTitleView.setLeftIvRes(R.drawable.res_btn_return);
        mTitleView.setTitle(leftStr, titleStr, rightStr);
    }

    protected void setTitleWithLeftIcon(int leftRes, String leftStr, String titleStr, String rightStr) {
        mTitleView.setLeftIvRes(leftRes);
        mTitleView.setTitle(leftStr, titleStr, rightStr);
    }

    protected void setTitleWithRightImage(String leftStr, String titleStr, int rightRes) {
        mTitleView.setTitleWithRightImage(leftStr, titleStr, rightRes);
    }

    protected void toastMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showHttpDialog(String str) {
        // mNotifyEngine is set in onCreate, so calls made before then do nothing instead of
        // failing.
        if (mNotifyEngine != null) {
            mNotifyEngine.showHttpDialog(str);
        }
    }

    protected void disMissHttpDialog() {
        if (mNotifyEngine != null) {
            mNotifyEngine.disMissHttpDialog();
        }
    }

    /**
     * Selects the enter and exit animation pair in startActivityWithAnim. A null value throws
     * NullPointerException at the switch on devices above ECLAIR.
     */
    public enum ActivityAnimType {
        SCALEALPHA, SLIDEALPHA
    }
}
