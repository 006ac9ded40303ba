/*
 * Attaches the view fields of RefundDetailActivity to views found under a given root view, and
 * detaches them again later. The constructor must run after the layout holding these ids is in
 * place, because it looks up each field's view by id. unbind is the matching teardown: it can run
 * once, after which the activity's fields are null.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class RefundDetailActivity_ViewBinding implements Unbinder {
    private RefundDetailActivity target;

    public RefundDetailActivity_ViewBinding(RefundDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required. A missing id or a view of another class makes ButterKnife
        // throw, and the quoted field description is used in that error message.
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.tvRefundState = Utils.findRequiredViewAsType(source, R.id.tv_refund_state, "field 'tvRefundState'", TextView.class);
        target.tvRefundMoney = Utils.findRequiredViewAsType(source, R.id.tv_refund_money, "field 'tvRefundMoney'", TextView.class);
        target.tvRefundAccount = Utils.findRequiredViewAsType(source, R.id.tv_refund_account, "field 'tvRefundAccount'", TextView.class);
        target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    }

    @Override
    public void unbind() {
        RefundDetailActivity target = this.target;
        // Because the target is cleared on the first call, calling unbind twice is an error rather
        // than a silent no-op.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.llContent = null;
        target.tvRefundState = null;
        target.tvRefundMoney = null;
        target.tvRefundAccount = null;
        target.tvRefundReason = null;
    }
}
