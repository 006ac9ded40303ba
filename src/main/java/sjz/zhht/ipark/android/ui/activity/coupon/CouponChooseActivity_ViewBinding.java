/*
 * Connects CouponChooseActivity's view fields and its noUseCoupon handler to views found by id in
 * the source view, and removes both in unbind. The cl_nouse_coupon view is looked up once, cast
 * for its field, and kept in noUseCouponView so unbind can detach its click listener. Each lookup
 * throws, naming the field or method, if the view is missing or has another type.
 */
package sjz.zhht.ipark.android.ui.activity.coupon;

import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

public class CouponChooseActivity_ViewBinding implements Unbinder {
    private CouponChooseActivity target;
    private View noUseCouponView;

    public CouponChooseActivity_ViewBinding(final CouponChooseActivity target, View source) {
        this.target = target;

        View view;
        target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", ActionBar.class);
        target.mLoading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'mLoading'", LoadingLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.cbCoupon = Utils.findRequiredViewAsType(source, R.id.cb_coupon, "field 'cbCoupon'", CheckBox.class);
        // One lookup feeds both the field and the click listener; castView then checks that the
        // view is a ConstraintLayout.
        view = Utils.findRequiredView(source, R.id.cl_nouse_coupon, "field 'clNouseCoupon' and method 'noUseCoupon'");
        target.clNouseCoupon = Utils.castView(view, R.id.cl_nouse_coupon, "field 'clNouseCoupon'", ConstraintLayout.class);
        noUseCouponView = view;
        // The debouncing listener ignores further clicks until the one being handled has been
        // released, so a fast double tap calls noUseCoupon once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.noUseCoupon();
            }
        });
    }

    @Override
    public void unbind() {
        CouponChooseActivity target = this.target;
        // A second unbind fails at once, because the first unbind clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbar = null;
        target.mLoading = null;
        target.mRecyclerView = null;
        target.cbCoupon = null;
        target.clNouseCoupon = null;

        // Removing the listener stops the view from keeping the anonymous listener, which refers
        // to the activity.
        noUseCouponView.setOnClickListener(null);
        noUseCouponView = null;
    }
}
