/*
 * Shows one web page under a title bar with a return icon. onCreateView sets the layout and title,
 * then initMainView finds the WebView, turns on script and DOM storage and loads
 * Constants.VIDEO_URL. The return icon finishes the screen, and the resume and pause hooks report
 * it to the analytics agent.
 */
package cn.cyrivan.admaster.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.app.Constants;
import cn.cyrivan.admaster.base.BaseActivity;

import com.umeng.analytics.MobclickAgent;

/**
 * Plays the video page in a WebView under a title bar with a return icon.
 */
public class VideoActivity extends BaseActivity {
    /**
     * Assigned in initMainView, which needs setMainView to have run first so findViewById can find
     * video_web_view.
     */
    private WebView mVideoWebView;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setMainView(R.layout.activity_video_view);
        setTitleWithReturnIcon("", getString(R.string.str_video), "");
        initMainView();
    }

    @Override
    protected boolean isShowTitleView() {
        return true;
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    /**
     * The title is set with an empty right text, so a right click does nothing.
     */
    @Override
    public void onRightClick() {

    }

    // 初始化控件，在本页面内加载视频地址
    private void initMainView() {
        mVideoWebView = (WebView) findViewById(R.id.video_web_view);
        WebSettings webSettings = mVideoWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 链接在本WebView中打开
        mVideoWebView.setWebViewClient(new WebViewClient());
        mVideoWebView.loadUrl(Constants.VIDEO_URL);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause so the analytics agent knows when this screen is in
        // front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
