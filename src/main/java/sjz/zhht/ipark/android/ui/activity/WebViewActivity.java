/*
 * Shows a web page inside the app, opened either for an advert or shared link or for the page
 * after registration. onCreate turns an AdvertLink extra into the plain extras that initData
 * reads. initData picks the URL, the title and the JavaScript bridge that the page reaches under
 * the name "Android", and initListener sets up the WebView itself. Sharing goes through a share
 * dialog, and an "action.share.success" broadcast later reports back to the page or to the action
 * bar. The back arrow and the back press both go through navigateAfterSplash, which after a splash
 * advert moves on to the guide, main or login screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import cn.jpush.android.api.JPushInterface;
import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.helper.OverlayHelper;
import sjz.zhht.ipark.android.ui.bridge.JsBridge;
import sjz.zhht.ipark.android.ui.bridge.RegisterJsBridge;
import sjz.zhht.ipark.android.ui.common.AppVersionHelper;
import sjz.zhht.ipark.android.ui.dialog.ReLoginDialog;
import sjz.zhht.ipark.android.ui.model.AdvertLink;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.navigation.SessionStore;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.util.AppLog;
import sjz.zhht.ipark.android.wxapi.WxShareHelper;

@SuppressLint("SetJavaScriptEnabled")
@Route(path = "/AIpark/WebViewActivity")
public class WebViewActivity extends BaseActivity {

    private ActionBar actionBar;

    private WebView webView;
    private ProgressBar progressBar;
    /**
     * Set in onCreate from the "jumpFrom" extra; "SplashActivity" marks a page opened from the
     * splash advert, which navigateAfterSplash then follows into the app.
     */
    private String jumpFrom;

    /**
     * True after a page-started share of type "1"; together with isJsShare it makes the success
     * broadcast call the page's appCallback.
     */
    private boolean isShareTypeTimeline = false;
    private WxShareHelper shareHelper;
    private JsBridge jsBridge;
    /**
     * The action bar view the last native share was started from; the overlay is shown there after
     * a successful share.
     */
    private View shareAnchorView;
    private OverlayHelper overlayHelper;
    /**
     * True when the current share came from the page's share() call, false when it came from the
     * action bar's share image.
     */
    private boolean isJsShare = false;
    /**
     * 分享成功后的广播接收
     */
    private BroadcastReceiver shareSuccessReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action.share.success")) {
                // The success handling waits 300 ms. A page share of type "1" runs
                // javascript:appCallback('true') in the page, an action bar share shows the
                // overlay at its anchor, and both then show the success dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isShareTypeTimeline && isJsShare)
                            webView.loadUrl("javascript:appCallback('" + isShareTypeTimeline + "')");
                        if (shareAnchorView != null && !isJsShare)
                            overlayHelper.show(shareAnchorView);
                        ShareActivity.showSuccessDialog(WebViewActivity.this, R.drawable.chongzhichenggong, getString(R.string.share_success));
                    }
                }, 300);
            }
        }
    };

    /**
     * Closes this screen in every case. If the guide has not been shown yet, the guide opens
     * first. Otherwise the user moves on only when the page came from the splash advert: to the
     * main screen if logged in, or to login if not. From anywhere else the screen just closes back
     * to its caller.
     */
    private void navigateAfterSplash() {
        if (AppVersionHelper.hasShownGuide()) {
            if (jumpFrom != null && jumpFrom.equals("SplashActivity") && SessionStore.isLoggedIn(this)) {
                AppNavigator.openMain();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            } else if (jumpFrom != null && jumpFrom.equals("SplashActivity") && !SessionStore.isLoggedIn(this)) {
                AppNavigator.openLogin();
                overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
            }
        } else {
            startActivity(new Intent(WebViewActivity.this, GuideActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
        }
        finish();
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_web_view);
        actionBar = (ActionBar) findViewById(R.id.actionbar);

        actionBar.setBackAction(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                navigateAfterSplash();
            }
        });
        // Registered here and unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.share.success");//添加Action
        registerReceiver(shareSuccessReceiver, filter);
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void initData() {
        // Stays null when neither branch below matches, and then no page is loaded.
        String loadUrl = null;
        shareHelper = new WxShareHelper(WebViewActivity.this);
        overlayHelper = OverlayHelper.getInstance(WebViewActivity.this);
        if ("HomeActivity".equals(getIntent().getStringExtra("HomeActivity"))
                || SplashActivity.class.getSimpleName().equals(getIntent().getStringExtra("SplashActivity"))) {
            String loadUrlShare = getIntent().getStringExtra("href");
            if (!TextUtils.isEmpty(loadUrlShare)) {
                // A link marked "?type=innerApp" is loaded with the session token added and is
                // shared without the marker. For example, href "X?type=innerApp" loads
                // "X?type=innerApp&token=<token>" and shares "X/#/share_anchor_call2"; an unmarked
                // href is both loaded and shared as it is.
                if (loadUrlShare.contains("?type=innerApp")) {
                    loadUrl = loadUrlShare + "&token=" + SessionStore.getToken(this);
                    // the shared link points to the page's share callback anchor
                    loadUrlShare = loadUrlShare.replace("?type=innerApp", "") + "/#/share_anchor_call2";
                } else {
                    loadUrl = loadUrlShare;
                }
            } else {
                loadUrlShare = null;
            }
            actionBar.setTitle(getIntent().getStringExtra("title"));
            actionBar.setmBackImage(R.drawable.close_share);
            actionBar.hideRightButton();
            // Copied to a final local so the click listener can use it; it is null when no href
            // was given, and the share dialog then receives null.
            final String shareUrl = loadUrlShare;
            actionBar.setRightImage(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareAnchorView = v;//记录锚点视图
                    // Marks this as a native share, so the success broadcast shows the overlay
                    // instead of calling the page.
                    isJsShare = false;
                    ShareActivity.showShareDialog(WebViewActivity.this, shareHelper, shareUrl, getIntent().getStringExtra("title"), getIntent().getStringExtra("content"), false, null);
                }
            });
            jsBridge = new WebAppInterface();
        } else if ("RegisterActivity2".equals(getIntent().getStringExtra("register"))) {
            actionBar.setTitle("注册成功");
            actionBar.setmBackImage(R.drawable.close_share);
            loadUrl = "http://portal.example/login/success.html";
            // The post-registration page gets its own bridge and a fixed page; no share image is
            // set up in this branch.
            jsBridge = new RegisterJsBridge(WebViewActivity.this);
        }

        // webView and progressBar are assigned in initListener, so that hook has to have run
        // before this one.
        if (!TextUtils.isEmpty(loadUrl)) {
            webView.loadUrl(loadUrl);
        }
        // The bridge chosen above is exposed to the page's scripts as window.Android.
        webView.addJavascriptInterface(jsBridge, "Android");
        webView.setWebViewClient(new WebViewClient() {

            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            // Any SSL certificate error cancels the load.
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            // http and https links load in this WebView and return false. Any other scheme is
            // offered to other apps through an ACTION_VIEW intent and returns true; if no app
            // handles it, the page stays as it is.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean isIntent = false;
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                } else {
                    isIntent = true;
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                }
                return isIntent;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

            public void onProgressChanged(WebView view, int newProgress) {
                // Progress of 100 is left to onPageFinished, which hides the bar.
                if (newProgress < 100) {
                    progressBar.setProgress(newProgress);
                }
            }

            // The page's own title replaces the one set in initData.
            public void onReceivedTitle(WebView view, String title) {
                actionBar.setTitle(title);
            }
        });
    }

    @Override
    protected void initListener() {
        progressBar = (ProgressBar) findViewById(R.id.progress);
        webView = (WebView) findViewById(R.id.wv_service_agreement);

        // The page is fitted to the screen width and can be pinch-zoomed, but no on-screen zoom
        // buttons are shown.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);  //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  //显示缩放按钮
        webView.getSettings().setDisplayZoomControls(false);  //隐藏webview缩放按钮
        // Downloads are handed to another app through an ACTION_VIEW intent for their URL.
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        navigateAfterSplash();
    }

    /**
     * Methods the page calls through window.Android. WebView runs them off the UI thread, so view
     * changes are posted with runOnUiThread.
     */
    class WebAppInterface extends JsBridge {

        public WebAppInterface() {
        }

        /**
         * Ends the session: push is stopped, the stored session is cleared and login opens. The
         * call to finish then reaches this bridge's own finish below, which closes the activity.
         */
        @JavascriptInterface
        public void tokenEmpty() {
            JPushInterface.stopPush(activity);
            SessionStore.clearSession(activity);
            AppNavigator.openLogin();
            finish();
        }

        @JavascriptInterface
        public void tokenInvaild() {
            handleTokenInvalid();
        }

        @JavascriptInterface
        public void finish() {
            activity.finish();
        }

        /**
         * jsonStr is a JSON object with url, type, title, picUrl and content. Type "1" sets the
         * timeline flag, so a later success broadcast calls the page's appCallback; any other
         * type, or none, clears the flag.
         */
        @JavascriptInterface
        public void share(final String jsonStr) {
            AppLog.info(jsonStr);
            isJsShare = true;
            JSONObject json = JSON.parseObject(jsonStr);
            String url = json.getString("url");
            String type = json.getString("type");
            String title = json.getString("title");
            String picUrl = json.getString("picUrl");
            String description = json.getString("content");
            isShareTypeTimeline = TextUtils.equals(type, "1");
            ShareActivity.showShareDialog(WebViewActivity.this, shareHelper, url, title, description, true, picUrl);
        }

        @JavascriptInterface
        public void showOrHideIcon(final boolean visibility) {
            runOnUiThread(new Runnable() {
                public void run() {
                    actionBar.getRightIcon().setVisibility(visibility ? View.VISIBLE : View.GONE);
                }
            });
        }
    }

    /**
     * The WebView is detached from its parent before it is destroyed, and the field is nulled; the
     * receiver registered in initView is unregistered.
     */
    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        if (shareSuccessReceiver != null) unregisterReceiver(shareSuccessReceiver);
        super.onDestroy();
    }

    /**
     * When the page has history, the back key steps back in it and is consumed; otherwise the key
     * gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * JavaScript runs only while the screen is resumed: it is switched off on pause and back on at
     * resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        webView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.getSettings().setJavaScriptEnabled(true);
    }

    /** The page's session has ended: the user is asked to log in again. */
    protected void handleTokenInvalid() {
        // Posted to the UI thread because the bridge calls this from the page's thread.
        runOnUiThread(new Runnable() {
            public void run() {
                new ReLoginDialog(activity).show();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The current callers send one AdvertLink: its page opens as an advert's (the older home
        // screen's extras), and the splash advert's (type 3) goes on to the app when closed.
        AdvertLink webViewVo = (AdvertLink) getIntent().getSerializableExtra("webViewVo");
        if (webViewVo != null) {
            getIntent().putExtra("HomeActivity", "HomeActivity").putExtra("href", webViewVo.url)
                    .putExtra("title", webViewVo.title);
            if (webViewVo.type == 3) {
                getIntent().putExtra("jumpFrom", "SplashActivity");
            }
        }
        // the base class runs the page's hooks, which read the extras above
        super.onCreate(savedInstanceState);
        // Read after the extras above are filled in, so a type 3 advert gives "SplashActivity"
        // here.
        jumpFrom = getIntent().getStringExtra("jumpFrom");
    }
}
