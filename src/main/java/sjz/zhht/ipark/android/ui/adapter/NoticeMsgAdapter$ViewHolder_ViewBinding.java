/*
 * Fills the time, title and content TextViews of a notice row from the source view into the
 * NoticeMsgAdapter holder, requiring each to exist and be a TextView. The holder's
 * ButterKnife.bind call creates this binding. unbind clears the target before the fields, so it
 * can succeed only once and throws afterwards.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class NoticeMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NoticeMsgAdapter.ViewHolder target;

  public NoticeMsgAdapter$ViewHolder_ViewBinding(NoticeMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  public void unbind() {
    NoticeMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTime = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
