/*
 * Shows the detail of one parking record: park name, plate, entry and exit times, amounts, a
 * refund link and the entry and exit photos. initData reads parkRecordId, parkType and accessType
 * from the intent, then uses parkType to request either the roadside detail or the cooperation
 * gate detail. Both replies arrive in onRequestResult, which fills the same views from the
 * ParkRecordVO object. The roadside path also drives the pay button and sets curbPending, which
 * onPause checks before dropping its registration. An InvoiceEvent posted on the EventBus
 * re-registers this screen and reloads the roadside detail.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.model.ImageItem;
import sjz.zhht.ipark.android.ui.activity.pagetype.InvoiceEvent;
import sjz.zhht.ipark.android.ui.fragment.CurbParkHisFragment;
import sjz.zhht.ipark.android.ui.fragment.ParkHisFragment;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.widget.banner.SimpleImageBanner;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.ParkingHistoryDetailEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.android.util.StringUtils;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;

public class ParkingHistoryDetailActivity extends BaseActivity implements View.OnClickListener {

  private TextView parkNameText;// -- 停车场名称

  private TextView carNumberText;// -- 车牌号

  private ImageView arrearsImage;// -- 欠费标签

  private TextView inTimeText;// -- 进场时间

  private TextView outTimeText;// -- 出场时间

  private RelativeLayout isPayLayout;

  private RelativeLayout discountLayout;// -- 优惠金额

  private LinearLayout rootLayout;// -- 根布局

  private TextView isPayText;// -- 已缴清

  private TextView payPlText;// -- 需补缴金额

  private RelativeLayout arrearsLayout;// -- 欠费

  private TextView totalOrderText;// -- 合计金额

  private TextView discountMoneyText;// -- 优惠金额

  private TextView totalMoneyText;// --实际支付需补缴

  private TextView plTipText;// -- PL标题

  private TextView refundSuccessText;// -- 退款成功

  private LoadingDialog loadingDialog;

  private Toolbar toolbar;

  private CoordinatorLayout offsetLayout;

  private Button payButton;

  private String parkRecordId;

  private Dialog actionSheetDialog;

  private SimpleImageBanner banner;

  /**
   * onBackPressed and the btn_back click return these to the caller, but only when lackMoneyTip is
   * non-empty.
   */
  private String totalMoney, lackMoney, orderState, lackMoneyTip;

  private int position;

  private String parkType;

  private String inImageUrl, outImageUrl;

  /**
   * Read from the intent with -1 when the extra is absent, so only an explicit 0 hides the photo
   * button.
   */
  private int accessType;//accessType为0时不显示图片

  /**
   * True from loadDetail until the roadside reply arrives; while it is set, onPause keeps the
   * roadside registration.
   */
  private boolean curbPending;

  /**
   * Rebuilt on each setupImageButton call and passed to ImagePagerActivity; it always holds two
   * entries, entry photo first.
   */
  ArrayList<ImageItem> imageList = new ArrayList<ImageItem>();

  /**
   * Whole values print without a decimal part and others as the double's own text: 12.0 gives
   * "12", 12.5 gives "12.5".
   */
  public static String formatAmount(double amount) {
    return Math.round(amount) - amount == 0 ? String.valueOf((long) amount) : String.valueOf(amount);
  }

  /**
   * curbPending is set before the request goes out, so an onPause during the request keeps this
   * activity registered for the reply.
   */
  private void loadDetail(String parkrecordId) {
    curbPending = true;
    loadingDialog.show();
    ParkingHistoryDetailEntity entity = new ParkingHistoryDetailEntity(parkrecordId);
    HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.CURB_PARK_DETAIL, entity, 66);
  }

  /*合作historydetail*/
  private void loadOrderDetail(String parkrecordId) {
    // Unlike loadDetail, this sets no pending flag; the gate registration lasts until onDestroy in
    // any case.
    loadingDialog.show();
    ParkingHistoryDetailEntity entity = new ParkingHistoryDetailEntity(parkrecordId);
    HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.PARK_GATE_DETAIL, entity, 108);
  }

  private void initViews() {
    actionBar = (ActionBar) findViewById(R.id.action_park_history_detail);
    actionBar.setTitle("停车详情");
    parkNameText = (TextView) findViewById(R.id.tv_park_name);
    carNumberText = (TextView) findViewById(R.id.tv_car_number);
    arrearsImage = (ImageView) findViewById(R.id.iv_arrears);
    inTimeText = (TextView) findViewById(R.id.tv_in_time);
    outTimeText = (TextView) findViewById(R.id.tv_out_time);
    isPayLayout = (RelativeLayout) findViewById(R.id.rl_is_pay);
    discountLayout = (RelativeLayout) findViewById(R.id.rl_discount_money);
    rootLayout = (LinearLayout) findViewById(R.id.ll_root);
    isPayText = (TextView) findViewById(R.id.tv_is_pay);
    payPlText = (TextView) findViewById(R.id.tv_pay_pl);
    arrearsLayout = (RelativeLayout) findViewById(R.id.rl_is_arrears);
    totalOrderText = (TextView) findViewById(R.id.tv_total_order);
    discountMoneyText = (TextView) findViewById(R.id.tv_discount_money);
    totalMoneyText = (TextView) findViewById(R.id.tv_total_money);
    plTipText = (TextView) findViewById(R.id.tv_pl_tip);
    refundSuccessText = (TextView) findViewById(R.id.tv_refund_success);
    toolbar = (Toolbar) findViewById(R.id.toolbar);
    payButton = (Button) findViewById(R.id.btn_topay);
    offsetLayout = (CoordinatorLayout) findViewById(R.id.view_need_offset);
    payButton.setOnClickListener(this);
    refundSuccessText.setOnClickListener(this);
  }


  /**
   * A missing URL is replaced by the same drawable placeholder, so the pager always gets an entry
   * slot and an exit slot.
   */
  private void setupImageButton() {
    imageList.clear();
    if (TextUtils.isEmpty(inImageUrl)) {
      imageList.add(new ImageItem("入场照片", "drawable://2130837954"));
    } else {
      imageList.add(new ImageItem("入场照片", inImageUrl));
    }

    if (TextUtils.isEmpty(outImageUrl)) {
      imageList.add(new ImageItem("出场照片", "drawable://2130837954"));
    } else {
      imageList.add(new ImageItem("出场照片", outImageUrl));
    }

    actionBar.getRightBtn().setTextColor(getResources().getColorStateList(R.color.color1_9_9CC813));
    actionBar.showRightButton("查看图片", new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Intent intent = new Intent(ParkingHistoryDetailActivity.this, ImagePagerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("image_urls", imageList);
        // Index 0 opens the pager on the entry photo.
        bundle.putInt("image_index", 0);
        intent.putExtras(bundle);
        startActivity(intent);
        // Zero animation ids turn off the opening transition.
        overridePendingTransition(0, 0);
      }
    });
  }

  @Override
  public void onRequestResult(int method, Object result, int flag) {
    super.onRequestResult(method, result, flag);
    // The dialog is dismissed for the result of either request, before the method is checked.
    loadingDialog.dismiss();

    if (method == ApiConstants.ApiCodes.CURB_PARK_DETAIL) {
      // Cleared on any roadside reply, success or failure, so onPause may unregister from then on.
      curbPending = false;
      if (flag == 0) {//路边获取是详情返回的结果
        rootLayout.setVisibility(View.VISIBLE);
        JSONObject jsonObject = JSON.parseObject(result.toString());
        JSONObject detailObject = jsonObject.getJSONObject("ParkRecordVO");
        String parkName = detailObject.getString("parkName");
        parkNameText.setText(parkName);
        String plateNumber = detailObject.getString("plateNumber");// -- 车牌号码
        String entryTime = detailObject.getString("entryTime");// -- 进场时间
        String exitTime = detailObject.getString("exitTime");// -- 出场时间
        // Inserts a middle dot after the first two characters, so "冀A12345" becomes "冀A·12345";
        // plateNumber needs at least two characters.
        carNumberText.setText(plateNumber.substring(0, 2) + "·" + plateNumber.substring(2, plateNumber.length()));
        String lackMoney = detailObject.getString("lackMoney");// -- 待支付金额
        String paidMoney = detailObject.getString("paidMoney");// -- 已支付金额
        String agioMoney = detailObject.getString("agioMoney");// -- 优惠金额
        String shouldPay = detailObject.getString("shouldPay");// -- 应收金额
        String actualPay = detailObject.getString("actualPay");// -- 实际支付
        // The value is unboxed into an int, so the reply is expected to carry refundState; 3 shows
        // the refund link below.
        int refundState = detailObject.getInteger("refundState");// -- 退款状态，3为退款成功
        inImageUrl = detailObject.getString("inParkImg");
        outImageUrl = detailObject.getString("outParkImg");
        inTimeText.setText(entryTime);
        totalOrderText.setText("¥ " + StringUtils.formatMoney(shouldPay));
        discountMoneyText.setText("¥ " + StringUtils.formatMoney(agioMoney));
        // The amount is set in two steps: a car still parked first shows shouldPay as due, and the
        // lackMoney check below can then override it.
        if (TextUtils.isEmpty(exitTime)) {
          outTimeText.setText(getString(R.string.not_leave));
          plTipText.setText("待支付：");
          totalMoneyText.setText("¥ " + StringUtils.formatMoney(shouldPay));
        } else {
          outTimeText.setText(exitTime);
        }

        // lackMoney must parse as a number. With lackMoney 5, the label reads "待支付", the amount is
        // 5 and the pay button shows. With lackMoney 0 after exit, the label reads "实付", the
        // amount is actualPay and the button is hidden. With lackMoney 0 while still parked,
        // shouldPay stays as the amount due and the button keeps its layout visibility.
        if (Double.valueOf(lackMoney) > 0) {/*待补缴*/
          plTipText.setText("待支付：");
          payButton.setVisibility(View.VISIBLE);
          totalMoneyText.setText("¥ " + StringUtils.formatMoney(lackMoney));
        } else if (!TextUtils.isEmpty(exitTime)) {
          plTipText.setText("实付：");
          payButton.setVisibility(View.GONE);
          totalMoneyText.setText("¥ " + StringUtils.formatMoney(actualPay));
        }
        refundSuccessText.setVisibility(refundState == 3 ? View.VISIBLE : View.GONE);
        // Roadside replies always get the photo button, unlike the gate branch, which checks
        // accessType first.
        setupImageButton();
      } else if (flag == 9999) { /*请求失败*/
        ToastUtils.show(this, result.toString());
      }
    } else if (method == ApiConstants.ApiCodes.PARK_GATE_DETAIL) {
      if (flag == 0) { /*合作历史详情*/
        rootLayout.setVisibility(View.VISIBLE);
        JSONObject jsonObject = JSON.parseObject(result.toString());
        JSONObject detailObject = jsonObject.getJSONObject("ParkRecordVO");
        String parkName = detailObject.getString("parkName");
        parkNameText.setText(parkName);
        String plateNumber = detailObject.getString("plateNumber");
        String entryTime = detailObject.getString("entryTime");
        String exitTime = detailObject.getString("exitTime");
        inImageUrl = detailObject.getString("inParkImg");
        outImageUrl = detailObject.getString("outParkImg");
        carNumberText.setText(plateNumber.substring(0, 2) + "·" + plateNumber.substring(2, plateNumber.length()));
        inTimeText.setText(entryTime);
        if (TextUtils.isEmpty(exitTime)) {
          outTimeText.setText(getString(R.string.not_leave));
        } else {
          outTimeText.setText(exitTime);
        }
        String shouldPay = detailObject.getString("shouldPay");// -- 应收
        String actualPay = detailObject.getString("actualPay");// -- 实收
        String agioMoney = detailObject.getString("agioMoney");// -- 优惠
        // Gate records always show the amount actually paid and never reveal the pay button.
        plTipText.setText("实付：");
        totalOrderText.setText("¥ " + StringUtils.formatMoney(shouldPay));
        totalMoneyText.setText("¥ " + StringUtils.formatMoney(actualPay));
        discountMoneyText.setText("¥ " + StringUtils.formatMoney(agioMoney));
        if (accessType != 0) {//accessType为0时不显示图片
          setupImageButton();
        }
      } else if (flag == 9999) { /*请求失败*/
        ToastUtils.show(this, result.toString());
      }
    }
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_parking_history_detail);
  }

  @Override
  protected void initData() {
    // Both codes are registered before either request so no reply is missed; loadingDialog and
    // actionBar come from initView, which must run first.
    EventManager.getInstance().register(ApiConstants.ApiCodes.CURB_PARK_DETAIL, this);
    EventManager.getInstance().register(ApiConstants.ApiCodes.PARK_GATE_DETAIL, this);
    parkRecordId = getIntent().getStringExtra("parkRecordId");
    parkType = getIntent().getStringExtra("parkType");
    accessType = getIntent().getIntExtra("accessType", -1);

    // parkType is compared with the fragments' simple class names; any other value sends no
    // request, so nothing is filled in.
    if (TextUtils.equals(parkType, CurbParkHisFragment.class.getSimpleName())) {//区分是否是路边
      loadDetail(parkRecordId);
    } else if (TextUtils.equals(parkType, ParkHisFragment.class.getSimpleName())) {
      if (accessType == 0) {//accessType为0时不显示图片
        // For gate records with accessType 0 the button is hidden here, and the gate branch of
        // onRequestResult also skips setupImageButton for them.
        actionBar.hideRightButton();
      }
      loadOrderDetail(parkRecordId);
    }

  }

  @Override
  protected void initView() {
    actionSheetDialog = new Dialog(this, R.style.ActionSheet);
    loadingDialog = new LoadingDialog(this);
    initViews();
    // This registration lets EventBus deliver InvoiceEvent to onEvent; onDestroy undoes it.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onBackPressed() {
    // A result is set only when lackMoneyTip is non-empty; otherwise the activity finishes without
    // returning data.
    if (!TextUtils.isEmpty(lackMoneyTip)) {
      Intent intent = new Intent();
      Bundle bundle = new Bundle();
      bundle.putInt("position", position);
      bundle.putString("lackMoney", lackMoney);
      bundle.putString("orderState", orderState);
      bundle.putString("totalMoney", totalMoney);
      intent.putExtras(bundle);
      setResult(Activity.RESULT_OK, intent);
    }
    finish();

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Returns the same result as onBackPressed before finishing.
      case R.id.btn_back:
        if (!TextUtils.isEmpty(lackMoneyTip)) {
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putInt("position", position);
          bundle.putString("lackMoney", lackMoney);
          bundle.putString("orderState", orderState);
          bundle.putString("totalMoney", totalMoney);
          intent.putExtras(bundle);
          setResult(Activity.RESULT_OK, intent);
        }
        finish();
        break;
      case R.id.tv_refund_success: /*退款成功*/
        // Only parkRecordId is set on the order passed to the refund-detail screen.
        OrderPayInfo orderVo = new OrderPayInfo();
        orderVo.order = new ParkOrderEntity();
        orderVo.order.parkRecordId = parkRecordId;
        AppNavigator.openRefundDetail(orderVo);
        break;
      case R.id.btn_topay:/*去支付*/
        // The pay screen receives the record id and the type "toGDetail".
        Intent payIntent = new Intent(this, ParkingPayActivity.class);
        payIntent.putExtra("type", "toGDetail");
        payIntent.putExtra("parkRecordId", parkRecordId);
        startActivity(payIntent);
        break;

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // This unregister is still needed when curbPending kept the roadside registration through
    // onPause.
    EventManager.getInstance().unregister(ApiConstants.ApiCodes.CURB_PARK_DETAIL, this);
    EventManager.getInstance().unregister(ApiConstants.ApiCodes.PARK_GATE_DETAIL, this);
    EventBus.getDefault().unregister(this);
  }

  /**
   * greenrobot EventBus calls this for each posted InvoiceEvent because of its onEvent name.
   * Registering first restores the roadside listener that onPause may have dropped, and the
   * roadside detail is then reloaded whichever parkType opened the screen.
   */
  public void onEvent(InvoiceEvent invoiceEvent) {
    EventManager.getInstance().register(ApiConstants.ApiCodes.CURB_PARK_DETAIL, this);
    loadDetail(parkRecordId);
  }

  @Override
  protected void onPause() {
    super.onPause();
    if (banner != null) {
      banner.pauseScroll();
    }
    // Only the curb registration is dropped here, and only while no curb request is in flight;
    // the gate one stays until onDestroy. Nothing shown registers curb again on resume except
    // onEvent.
    if (!curbPending) {
      EventManager.getInstance().unregister(ApiConstants.ApiCodes.CURB_PARK_DETAIL, this);
    }
  }
}
