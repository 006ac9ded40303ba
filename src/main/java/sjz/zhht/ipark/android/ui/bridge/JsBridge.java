package sjz.zhht.ipark.android.ui.bridge;

/**
 * The object a web page reaches as "Android" (WebView.addJavascriptInterface); each page kind
 * adds its own @JavascriptInterface methods.
 */
public abstract class JsBridge {
}
