/*
 * Splash screen that shows a full-screen ad in its layout container, then opens MainActivity and
 * finishes. The ad listener and the resume and pause callbacks share one flag, so moving on to the
 * main screen waits until this activity is in the foreground. A failed ad moves on at once. The
 * back key is swallowed, so the splash can't be skipped with it.
 */
package cn.cyrivan.admaster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.base.BaseActivity;

import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.umeng.analytics.MobclickAgent;

public class LoadActivity extends BaseActivity {
    /**
     * True while the activity is resumed, and also after the ad closed while it was in the
     * background; jumpWhenCanClick and onResume both read it.
     */
    private boolean canJumpImmediately = false;
    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setMainView(R.layout.activity_load_view);
        setEnableGesture(false);
        setTitleValue("", getString(R.string.app_main_title), "");
        initMainView();
    }

    @Override
    protected boolean isShowTitleView() {
        return false;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    // 初始化控件以及处理事件函数
    private void initMainView() {
        RelativeLayout advs = (RelativeLayout) findViewById(R.id.load_adv_view);
        SplashAdListener listener = new SplashAdListener() {
            @Override
            public void onAdDismissed() {
                jumpWhenCanClick();
            }

            @Override
            public void onAdPresent() {

            }

            @Override
            public void onAdFailed(String msg) {
                jump();
            }

            @Override
            public void onAdClick() {

            }
        };
        new SplashAd(this, advs, listener, "YOUR_SPLASH_AD_PLACE_ID", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The first resume sees false and only sets the flag. A later resume that finds it true
        // means the ad closed while paused, so it moves on now.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }
        canJumpImmediately = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        canJumpImmediately = false;
    }

    // 开屏广告关闭时调用；页面在前台时直接进入主页，否则等回到前台再进入
    private void jumpWhenCanClick() {
        if (canJumpImmediately) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        } else {
            canJumpImmediately = true;
        }

    }

    private void jump() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A single back press is consumed; held-key repeats still reach the superclass.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
