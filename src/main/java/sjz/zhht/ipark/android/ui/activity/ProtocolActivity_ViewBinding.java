/*
 * Binds ProtocolActivity's four view fields from a root view and routes agree button clicks to its
 * onClick, and unbind reverses both. Each lookup uses a required-view helper that is given a field
 * description for its error message. unbind throws IllegalStateException on a second call because
 * target is nulled on the first.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

public class ProtocolActivity_ViewBinding implements Unbinder {
  private ProtocolActivity target;

  private View btnAgreeView;

  public ProtocolActivity_ViewBinding(final ProtocolActivity target, View source) {
    this.target = target;

    View view;
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onClick'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", Button.class);
    // The button view is kept so unbind can remove its listener.
    btnAgreeView = view;
    // DebouncingOnClickListener drops taps that arrive too close together before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ProtocolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbar = null;
    target.btnAgree = null;
    target.mWebView = null;
    target.mProgress = null;

    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
