/*
 * Connects PersonCenterActivity to its layout. The constructor looks up each view by id and
 * assigns it to the activity's field. For the ten tappable views it also attaches a
 * DebouncingOnClickListener that forwards to the activity's onClick. Those ten views are kept in
 * fields here so that unbind, after nulling the activity's fields, can detach their listeners;
 * unbind may run only once.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import sjz.zhht.ipark.android.R;

public class PersonCenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private PersonCenterActivity target;

  /**
   * Kept only so unbind can remove the click listener; there is one such field per view that has a
   * listener.
   */
  private View viewIvHead;

  private View viewIvChange;

  private View viewBtnBack;

  private View viewBtnSetting;

  private View viewRlPersonCar;

  private View viewRlPersonWallet;

  private View viewRlMonthTicket;

  private View viewRlParkingRecord;

  private View viewRlInvoce;

  private View viewRlShare;

  /**
   * source is the root view searched. Each Utils lookup fails with its description text when the
   * id is absent or the view has another type.
   */
  public PersonCenterActivity_ViewBinding(final PersonCenterActivity target, View source) {
    this.target = target;

    View view;
    // A view that is both a field and a click target is found once, cast, stored for unbind and
    // then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onClick'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CircleImageView.class);
    viewIvHead = view;
    // DebouncingOnClickListener filters repeated taps before calling doClick; the activity's
    // onClick then applies its own AppUtils.isFastClick check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without click handling are found and cast in one call.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_change, "field 'ivChange' and method 'onClick'");
    target.ivChange = Utils.castView(view, R.id.iv_change, "field 'ivChange'", ImageView.class);
    viewIvChange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClick'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting, "field 'btnSetting' and method 'onClick'");
    target.btnSetting = Utils.castView(view, R.id.btn_setting, "field 'btnSetting'", ImageButton.class);
    viewBtnSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvIsBind = Utils.findRequiredViewAsType(source, R.id.tv_isBind, "field 'tvIsBind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_person_car, "field 'rlPersonCar' and method 'onClick'");
    target.rlPersonCar = Utils.castView(view, R.id.rl_person_car, "field 'rlPersonCar'", RelativeLayout.class);
    viewRlPersonCar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_person_wallet, "field 'rlPersonWallet' and method 'onClick'");
    target.rlPersonWallet = Utils.castView(view, R.id.rl_person_wallet, "field 'rlPersonWallet'", RelativeLayout.class);
    viewRlPersonWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_month_ticket, "field 'rlMonthTicket' and method 'onClick'");
    target.rlMonthTicket = Utils.castView(view, R.id.rl_month_ticket, "field 'rlMonthTicket'", RelativeLayout.class);
    viewRlMonthTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_parking_record, "field 'rlParkingRecord' and method 'onClick'");
    target.rlParkingRecord = Utils.castView(view, R.id.rl_parking_record, "field 'rlParkingRecord'", RelativeLayout.class);
    viewRlParkingRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_invoce, "field 'rlInvoce' and method 'onClick'");
    target.rlInvoce = Utils.castView(view, R.id.rl_invoce, "field 'rlInvoce'", RelativeLayout.class);
    viewRlInvoce = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_share, "field 'rlShare' and method 'onClick'");
    target.rlShare = Utils.castView(view, R.id.rl_share, "field 'rlShare'", RelativeLayout.class);
    viewRlShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // clRoot is the view the activity's initActionBar passes to StatusBarUtil.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.cl_root, "field 'clRoot'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    PersonCenterActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.ivHead = null;
    target.ivBg = null;
    target.tvAge = null;
    target.tvPhone = null;
    target.ivChange = null;
    target.btnBack = null;
    target.btnSetting = null;
    target.toolbar = null;
    target.tvIsBind = null;
    target.rlPersonCar = null;
    target.tvBalance = null;
    target.rlPersonWallet = null;
    target.rlMonthTicket = null;
    target.rlParkingRecord = null;
    target.rlInvoce = null;
    target.rlShare = null;
    target.clRoot = null;

    // Listeners are removed so the views no longer hold the listeners that capture the activity as
    // target.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewIvChange.setOnClickListener(null);
    viewIvChange = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
    viewBtnSetting.setOnClickListener(null);
    viewBtnSetting = null;
    viewRlPersonCar.setOnClickListener(null);
    viewRlPersonCar = null;
    viewRlPersonWallet.setOnClickListener(null);
    viewRlPersonWallet = null;
    viewRlMonthTicket.setOnClickListener(null);
    viewRlMonthTicket = null;
    viewRlParkingRecord.setOnClickListener(null);
    viewRlParkingRecord = null;
    viewRlInvoce.setOnClickListener(null);
    viewRlInvoce = null;
    viewRlShare.setOnClickListener(null);
    viewRlShare = null;
  }
}
