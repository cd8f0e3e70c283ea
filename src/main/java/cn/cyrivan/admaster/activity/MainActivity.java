/*
 * Main screen: a WebView that shows MAIN_URL, an entry to VideoActivity, and an error view with a
 * reload button. Every load goes through webViewLoadUrl, which checks the address on a background
 * thread. It then, on the main thread, either shows the page or hides it behind the error view.
 * Tapped web links update webUrl and go through the same check, while other schemes and downloads
 * are handed to SystemUtils.openWebUrl. Back steps through WebView history before the double-press
 * exit rule applies.
 */
package cn.cyrivan.admaster.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import cn.cyrivan.admaster.R;
import cn.cyrivan.admaster.app.Constants;
import cn.cyrivan.admaster.base.BaseActivity;
import cn.cyrivan.admaster.utils.HttpUtils;
import cn.cyrivan.admaster.utils.SystemUtils;
import cn.cyrivan.admaster.utils.ViewUtil;

import com.umeng.analytics.MobclickAgent;

public class MainActivity extends BaseActivity{
    /*=============================================控件===========================================*/
    private WebView mainWebView;
    private Button mReLoadBtn;
    private View mErroView;
    private View videoEnterView;
    /*=============================================参数===========================================*/
    private long mExitTime;
    /**
     * Address of the last load attempt, starting as MAIN_URL. The reload button retries whatever
     * it holds, so after a failed link it retries that link, not the home page.
     */
    private String webUrl;
    /**
     * Appended to the app's private files directory to form one path, used for both the WebView
     * database and its app cache.
     */
    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setMainView(R.layout.activity_main_view);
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
        webUrl = Constants.MAIN_URL;
        mainWebView = (WebView) findViewById(R.id.main_web_view);
        videoEnterView = findViewById(R.id.main_video_iv);
        mErroView = findViewById(R.id.main_erro_view);
        mReLoadBtn = (Button) findViewById(R.id.main_reload_btn);

        String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;

        WebSettings webSettings = mainWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);

        //关闭自适应
        webSettings.setUseWideViewPort(false);

        //将优先级设到最高
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Lets pages use localStorage and sessionStorage.
        webSettings.setDomStorageEnabled(true);

        webSettings.setDatabaseEnabled(true);

        webSettings.setDatabasePath(cacheDirPath);

        webSettings.setAppCachePath(cacheDirPath);

        webSettings.setAppCacheEnabled(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webSettings.setNeedInitialFocus(true);

        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLoadsImagesAutomatically(true);
        mainWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links pass through the reachability check first, other schemes (phone, mail,
                // apps) go to the system; returning true stops the WebView from loading the link itself.
                if (!URLUtil.isNetworkUrl(url)) {
                    // If no installed app takes the link, the exception is dropped and the tap is
                    // ignored.
                    try {
                        SystemUtils.openWebUrl(url, MainActivity.this);
                    } catch (ActivityNotFoundException ignore) {
                    }
                    return true;
                }
                // Stored before loading, so a later reload press retries this link.
                webUrl = url;
                webViewLoadUrl(mainWebView, mErroView);
                return true;
            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Unlike a failed reachability check, this shows the error view without hiding the
                // WebView or the video entry.
                mErroView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                mErroView.setVisibility(View.VISIBLE);
            }
        });
        //下载链接交给系统打开
        mainWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                SystemUtils.openWebUrl(url, MainActivity.this);
            }
        });
        // First load; the call returns at once, and the views change only when the background
        // check posts back.
        webViewLoadUrl(mainWebView, mErroView);
        // 进入视频页面
        videoEnterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, VideoActivity.class);
                startActivity(intent);
            }
        });
        // Retries webUrl through the same check; the error view hides only if that address is now
        // reachable.
        ViewUtil.setWidgetTouchEffect(mReLoadBtn, new ViewUtil.OnViewClickListener() {
            @Override
            public void onClick(View view) {
                webViewLoadUrl(mainWebView, mErroView);
            }
        });
    }

    // 在子线程检查地址可用后，回到主线程加载页面或显示错误视图
    private void webViewLoadUrl(final WebView webView, final View erroView) {
        // The network check runs off the main thread, and views are changed only inside runnables
        // posted to the main looper. The address is taken now, so a later link can't change it.
        final String url = webUrl;
        new Thread() {
            @Override
            public void run() {
                // Runs on the new thread. Each reload press or link starts its own thread, and
                // their results are posted in whatever order the checks finish.
                if (HttpUtils.isUrlOk(url)) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            erroView.setVisibility(View.GONE);
                            webView.setVisibility(View.VISIBLE);
                            // The video entry is shown only with a reachable page, and it is
                            // hidden together with the WebView on failure.
                            videoEnterView.setVisibility(View.VISIBLE);
                            webView.loadUrl(url);
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            erroView.setVisibility(View.VISIBLE);
                            webView.setVisibility(View.GONE);
                            videoEnterView.setVisibility(View.GONE);
                        }
                    });
                }
            }
        }.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this screen's resume and pause to the analytics agent in matched pairs.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 处理系统的回退键：网页可后退则后退，否则两次按下才退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // History comes first, so the exit hint appears only once the WebView can't go back
            // any further.
            if (mainWebView.canGoBack()) {
                mainWebView.goBack();
                return true;
            } else if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(MainActivity.this, R.string.str_tips_exit, Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
