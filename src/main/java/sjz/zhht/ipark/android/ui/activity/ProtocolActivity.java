/*
 * Shows a user or purchase agreement in a WebView. initData reads a SelectItem from the
 * "pageTypeVo" extra, using its code for the title and its label as the URL. initView configures
 * the WebView, progress bar and link handling, and it needs the fields bound in initLayout. The
 * agree button closes the screen, and the back key steps through page history first. JavaScript is
 * on only between onResume and onPause, and onDestroy detaches and destroys the WebView.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.model.SelectItem;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

@Route(path = "/AIpark/ProtocolActivity")
public class ProtocolActivity extends BaseActivity {

    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.btn_agree)
    Button btnAgree;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    ProgressBar mProgress;

    private SelectItem pageType;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_protocol);
        // Fills the @BindView fields, so initView and initData can use them only after this.
        ButterKnife.bind(this);

    }

    @Override
    protected void initData() {
        pageType = (SelectItem) getIntent().getSerializableExtra("pageTypeVo");
        if (pageType != null) {
            //1 用户协议  2 购买协议
            if (pageType.code == 1) {
                actionbar.setTitle("用户协议");
            } else if (pageType.code == 2) {
                actionbar.setTitle("购买协议");
            }
            // label holds the URL; empty or null leaves the page blank.
            if (!TextUtils.isEmpty(pageType.label)) {
                mWebView.loadUrl(pageType.label);
            }
        }
    }

    @Override
    protected void initView() {
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // Text is scaled to 250% of normal.
        mWebView.getSettings().setTextZoom(250);// 把WebView的字体设置为我们需要的大小
        // Pinch zoom is allowed while both on-screen zoom controls stay off.
        mWebView.getSettings().setSupportZoom(true);// 支持缩放
        mWebView.getSettings().setBuiltInZoomControls(false);
        mWebView.getSettings().setDisplayZoomControls(false);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Web links load inside the view. Other schemes are handed to an external app
                // through ACTION_VIEW, and if no app handles it the exception is swallowed.
                // Returning true keeps the WebView from loading that URL itself.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    view.loadUrl(url);
                    return false;
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse
                                (url));
                        ProtocolActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.getMessage();
                    }
                    return true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view,
                                           SslErrorHandler handler, SslError error) {
                // 证书校验失败时不加载网页
                handler.cancel();
            }

        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Values under 100 move the bar; at 100 onPageFinished hides it instead.
                if (newProgress < 100) {
                    mProgress.setProgress(newProgress);
                }
            }

            // Empty, so page titles never replace the action bar title.
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }

        });
    }

    @OnClick(R.id.btn_agree)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before destroy, and the field is nulled.
        if (mWebView != null) {
            mWebView.clearHistory();

            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through WebView history first and leaves the screen only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // JavaScript is switched off while paused and back on in onResume.
        mWebView.getSettings().setJavaScriptEnabled(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.getSettings().setJavaScriptEnabled(true);

    }
}
