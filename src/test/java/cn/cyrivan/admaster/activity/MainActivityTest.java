/*
 * Tests the home screen's WebView against a local HTTP server on a free port. Links are checked on
 * a worker thread before they load, and a failure shows the error view. The reload button checks
 * the last address again, and downloads and non-web links go to the system. Back first goes back
 * in the page, and only a second press closes the screen. setUp starts the server, launches
 * MainActivity and waits for its first check to fail, so every test begins with the web view
 * hidden. awaitWebView is where the tests wait for results posted from the worker thread.
 */
package cn.cyrivan.admaster.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.IOException;
import java.net.InetSocketAddress;

import cn.cyrivan.admaster.Gestures;
import cn.cyrivan.admaster.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private HttpServer mServer;
    private String mBaseUrl;
    /**
     * Set by the test thread and read by the server thread, hence volatile; it stays 503 until a
     * test changes it.
     */
    private volatile int mFlakyStatus = 503;
    private Activity mActivity;
    private WebView mWebView;

    @Before
    public void setUp() throws Exception {
        // /ok answers 200, /flaky what the test says, anything else 404
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                int status = path.equals("/ok") ? 200 : path.equals("/flaky") ? mFlakyStatus : 404;
                // A length of -1 sends no body, so only the status reaches the client.
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
            }
        });
        mServer.start();
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        mWebView = (WebView) mActivity.findViewById(R.id.main_web_view);
        // the home address can't be reached here: its check ends with the error view
        awaitWebView(View.GONE);
    }

    @After
    public void tearDown() {
        mServer.stop(0);
    }

    @Test
    public void linksAreCheckedThenLoadedOrShownAsError() throws Exception {
        WebViewClient client = shadowOf(mWebView).getWebViewClient();
        // Returning true means the activity handles the link itself, not the WebView loading it
        // directly.
        assertTrue(client.shouldOverrideUrlLoading(mWebView, mBaseUrl + "/ok"));
        awaitWebView(View.VISIBLE);
        assertEquals(mBaseUrl + "/ok", shadowOf(mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_video_iv).getVisibility());
        assertEquals(View.GONE, mActivity.findViewById(R.id.main_erro_view).getVisibility());

        // An error reported by the WebView shows the error view at once, with no wait needed.
        client.onReceivedError(mWebView, null, null);
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_erro_view).getVisibility());

        // The path /missing answers 404, so the check fails and the page is hidden again.
        client.shouldOverrideUrlLoading(mWebView, mBaseUrl + "/missing");
        awaitWebView(View.GONE);
        assertEquals(View.GONE, mActivity.findViewById(R.id.main_video_iv).getVisibility());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.main_erro_view).getVisibility());
    }

    @Test
    public void reloadChecksTheLastAddressAgain() throws Exception {
        shadowOf(mWebView).getWebViewClient().shouldOverrideUrlLoading(mWebView, mBaseUrl + "/flaky");
        awaitWebView(View.GONE);
        // The status changes only after the first failure, so the tap must make a new request for
        // the load to succeed.
        mFlakyStatus = 200;
        // tap idles the looper, but the check's result still comes later from its thread, hence
        // the awaitWebView call.
        Gestures.tap(mActivity.findViewById(R.id.main_reload_btn));
        awaitWebView(View.VISIBLE);
        assertEquals(mBaseUrl + "/flaky", shadowOf(mWebView).getLastLoadedUrl());
    }

    @Test
    public void downloadsAndNonWebLinksAreHandedToTheSystem() {
        // The other download arguments are left empty, since the test only checks the address in
        // the intent.
        shadowOf(mWebView).getDownloadListener().onDownloadStart(mBaseUrl + "/app.apk", "", "", "", 0);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(mBaseUrl + "/app.apk", intent.getDataString());

        // No wait is needed here: such a link is handed to the system as soon as it is offered.
        assertTrue(shadowOf(mWebView).getWebViewClient().shouldOverrideUrlLoading(mWebView, "tel:10086"));
        intent = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("tel:10086", intent.getDataString());
    }

    @Test
    public void backGoesBackInThePageThenAsksBeforeClosing() {
        ShadowWebView shadowWebView = shadowOf(mWebView);
        // The shadow's flag decides canGoBack, and goBack is only counted; no page changes.
        shadowWebView.setCanGoBack(true);
        Gestures.pressBack(mActivity);
        assertEquals(1, shadowWebView.getGoBackInvocations());
        shadowWebView.setCanGoBack(false);

        Gestures.pressBack(mActivity);
        // The first press with no page history only shows the exit tip.
        assertEquals(mActivity.getString(R.string.str_tips_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());
        Gestures.pressBack(mActivity);
        // A second press right after the first closes the screen.
        assertTrue(mActivity.isFinishing());
    }

    // the check runs on its own thread and posts its result to the main looper
    private void awaitWebView(int visibility) throws InterruptedException {
        // Uses real time, since the fake clock can't speed up the worker thread's network call.
        long deadline = System.currentTimeMillis() + 10000;
        while (mWebView.getVisibility() != visibility && System.currentTimeMillis() < deadline) {
            // Runs whatever the worker has posted so far, then sleeps briefly to let it make
            // progress.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // If the deadline passed first, this fails and reports the actual visibility.
        assertEquals(visibility, mWebView.getVisibility());
    }
}
