/*
 * Fills the five view fields of a ServiceMsgAdapter.ViewHolder from a row view, and clears them
 * again. Four are checked as TextView; `view` is fetched as a plain View with no type check.
 * unbind nulls every field and throws if called a second time.
 */
package sjz.zhht.ipark.android.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;

public class ServiceMsgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ServiceMsgAdapter.ViewHolder target;

  public ServiceMsgAdapter$ViewHolder_ViewBinding(ServiceMsgAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredView only requires the id to exist, because the field is typed View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvAdvisecontent = Utils.findRequiredViewAsType(source, R.id.tv_advisecontent, "field 'tvAdvisecontent'", TextView.class);
    target.tvServicereply = Utils.findRequiredViewAsType(source, R.id.tv_servicereply, "field 'tvServicereply'", TextView.class);
    target.tvServicecontent = Utils.findRequiredViewAsType(source, R.id.tv_servicecontent, "field 'tvServicecontent'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceMsgAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.view = null;
    target.tvTime = null;
    target.tvAdvisecontent = null;
    target.tvServicereply = null;
    target.tvServicecontent = null;
  }
}
