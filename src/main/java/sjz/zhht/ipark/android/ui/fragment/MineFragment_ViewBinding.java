/*
 * Connects a MineFragment to its layout. The constructor finds each required view by id and stores
 * the display views into the fragment's fields. It also gives seven menu views debounced listeners
 * that call the fragment's onClick. The menu views are kept here only so unbind can remove those
 * listeners. unbind clears the fragment's fields and the listeners, and throws if called a second
 * time.
 */
package sjz.zhht.ipark.android.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sjz.zhht.ipark.android.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks cleared bindings.
     */
    private MineFragment target;

    /**
     * Click-only views; the fragment has no fields for them, so these are the only references
     * unbind can use.
     */
    private View viewProfileEdit;
    private View viewParkOrder;
    private View viewMonthTicket;
    private View viewPersonCar;
    private View viewPersonWallet;
    private View viewCustomerService;
    private View viewSetting;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        target.ivChange = Utils.findRequiredViewAsType(source, R.id.iv_change, "field 'ivChange'", CircleImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
        target.tvRedPoint = Utils.findRequiredViewAsType(source, R.id.tv_red_point, "field 'tvRedPoint'", TextView.class);
        target.mNewCoupon = Utils.findRequiredViewAsType(source, R.id.iv_new_coupon, "field 'mNewCoupon'", ImageView.class);
        target.tvArrearTip = Utils.findRequiredViewAsType(source, R.id.tv_arrear_tip, "field 'tvArrearTip'", TextView.class);
        target.tvIsBind = Utils.findRequiredViewAsType(source, R.id.tv_isBind, "field 'tvIsBind'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_profile_edit, "method 'onClick'");
        viewProfileEdit = view;
        // Debounced: a second tap before the first is handled is dropped, so one navigation
        // starts.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view so onClick can switch on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_parkorder, "method 'onClick'");
        viewParkOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_monthticket, "method 'onClick'");
        viewMonthTicket = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_person_car, "method 'onClick'");
        viewPersonCar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.cl_person_wallet, "method 'onClick'");
        viewPersonWallet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_customerservice, "method 'onClick'");
        viewCustomerService = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting, "method 'onClick'");
        viewSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // A null target means unbind already ran; the field is cleared before the views, so a
        // later call fails at once.
        MineFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivChange = null;
        target.tvPhone = null;
        target.tvAge = null;
        target.tvLogin = null;
        target.tvRedPoint = null;
        target.mNewCoupon = null;
        target.tvArrearTip = null;
        target.tvIsBind = null;
        target.tvBalance = null;

        // Removing the listeners drops the views' references to the fragment held by the anonymous
        // listeners.
        viewProfileEdit.setOnClickListener(null);
        viewProfileEdit = null;
        viewParkOrder.setOnClickListener(null);
        viewParkOrder = null;
        viewMonthTicket.setOnClickListener(null);
        viewMonthTicket = null;
        viewPersonCar.setOnClickListener(null);
        viewPersonCar = null;
        viewPersonWallet.setOnClickListener(null);
        viewPersonWallet = null;
        viewCustomerService.setOnClickListener(null);
        viewCustomerService = null;
        viewSetting.setOnClickListener(null);
        viewSetting = null;
    }
}
