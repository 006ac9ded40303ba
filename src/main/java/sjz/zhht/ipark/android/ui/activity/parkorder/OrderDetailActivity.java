/*
 * Shows one parking order's details. onCreate binds the views, reads the OrderPayInfo passed as
 * the "orderVo" extra, and calls loadOrderDetail, which picks a request by the order's pay state
 * and enqueues it. On success, showOrder fills the text views and stores the entry and exit image
 * URLs that watchPhoto hands to the photo dialog. A failed load with code -3 switches the loading
 * layout to its error view, whose retry button calls loadOrderDetail again. The refund label opens
 * the refund detail with the same OrderPayInfo.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.agent.PageTracker;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.response.ParkOrderResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.ParkOrderEntity;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.dialog.PhotoBrowseDialog;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;

@Route(path = "/AIpark/OrderDetailActivity")
public class OrderDetailActivity extends BaseActivity {

  @BindView(R.id.actionbar) ActionBar mActionBar;

  @BindView(R.id.tv_refund_success) TextView tvRefundSuccess;

  @BindView(R.id.tv_price) TextView tvPrice;
  @BindView(R.id.tv_park_name) TextView tvParkName;
  @BindView(R.id.tv_platenumber) TextView tvPlatenumber;
  @BindView(R.id.tv_enter_time) TextView tvEnterTime;
  @BindView(R.id.tv_exit_time) TextView tvExitTime;
  @BindView(R.id.cl_exittime) ConstraintLayout clExittime;
  @BindView(R.id.tv_park_time) TextView tvParkTime;
  @BindView(R.id.tv_total_money) TextView tvTotalMoney;
  @BindView(R.id.tv_discount_money) TextView tvDiscountMoney;
  @BindView(R.id.cl_discount) ConstraintLayout clDiscount;
  @BindView(R.id.ll_order_detail) LinearLayout llOrderDetail;
  @BindView(R.id.tv_actual_money) TextView tvActualMoney;
  @BindView(R.id.tv_watch_photo) TextView tvWatchPhoto;
  @BindView(R.id.ll_content) LinearLayout llContent;
  @BindView(R.id.loading) LoadingLayout mLoading;

  private PhotoBrowseDialog photoDialog;
  /**
   * Filled by showOrder with the entry image first and the exit image second, which is the order
   * the photo dialog receives.
   */
  private List<String> photoUrls;

  /**
   * Read from the intent in onCreate. loadOrderDetail dereferences its order and state, so the
   * extra must be present.
   */
  private OrderPayInfo orderVo;

  /**
   * The parameter orderVo shadows the field of the same name, so every orderVo below is the loaded
   * ParkOrderEntity, not the OrderPayInfo from the intent.
   */
  private void showOrder(ParkOrderEntity orderVo) {
    mLoading.showContent();
    llContent.setVisibility(View.VISIBLE);
    llOrderDetail.setVisibility(View.VISIBLE);
    clExittime.setVisibility(View.VISIBLE);

    tvPrice.setText(orderVo.actualPay);
    tvParkName.setText(orderVo.parkName);
    tvPlatenumber.setText(orderVo.plateNumber);
    tvEnterTime.setText(orderVo.entryTime);
    tvExitTime.setText(orderVo.exitTime);
    tvParkTime.setText(orderVo.parkMinuteStr);
    tvTotalMoney.setText(String.format("%s元", orderVo.shouldPay));

    // Both amounts must parse as numbers, since Double.valueOf throws otherwise. When both are
    // positive, the coupon text overwrites the first one: agioMoney "2" and couponMoney "5" leave
    // "－5元" shown.
    if (Double.valueOf(orderVo.agioMoney) > 0) {
      tvDiscountMoney.setText(String.format("\uff0d%s元", orderVo.agioMoney));
      clDiscount.setVisibility(View.VISIBLE);
    }
    if (Double.valueOf(orderVo.couponMoney) > 0) {
      tvDiscountMoney.setText(String.format("\uff0d%s元", orderVo.couponMoney));
      clDiscount.setVisibility(View.VISIBLE);
    }

    tvActualMoney.setText(String.format("%s元", orderVo.actualPay));
    // Only refundState 3 shows the refund label; any other value hides it.
    tvRefundSuccess.setVisibility(orderVo.refundState == 3 ? View.VISIBLE : View.GONE);

    photoUrls = new ArrayList<>();
    photoUrls.add(orderVo.inParkImg);
    photoUrls.add(orderVo.outParkImg);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_park_detail);
    ButterKnife.bind(this);

    mActionBar.setTitle(getString(R.string.parkdetail));

    mLoading.setRetryListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        loadOrderDetail();
      }
    });

    photoDialog = new PhotoBrowseDialog(this);

    orderVo = (OrderPayInfo) getIntent().getSerializableExtra("orderVo");

    loadOrderDetail();
  }

  /**
   * 根据数据类型的不同加载停车详情
   */
  private void loadOrderDetail() {
    Call call;
    ApiCallback callback;
    OrderDetailRequest req = new OrderDetailRequest();
    req.parkRecordId = orderVo.order.parkRecordId;
    // Only two states load anything: singleArrear uses getOrderDetail and payB uses
    // getOrderRecord, both with the same callback body. Any other state returns before a request
    // is made, leaving the loading layout as it is.
    if (orderVo.state.equals(OrderPayInfo.PayState.singleArrear)) {
      call = apiService.getOrderDetail(req);
      callback = new ApiCallback<RespData<ParkOrderResp>>() {
        @Override public void onError(Call<RespData<ParkOrderResp>> call, int code, String message) {
          super.onError(call, code, message);
          // Only code -3 shows the error view with its retry button; other codes get just the base
          // ApiCallback handling.
          if (code == -3) {
            mLoading.showError();
          }
        }

        @Override public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
          ParkOrderResp res = response.body().data;
          showOrder(res.ParkRecordVO);
        }
      };
    } else if (orderVo.state.equals(OrderPayInfo.PayState.payB)) {
      // The photo button is shown for payB orders unless accessType is 0; for singleArrear orders
      // its visibility is left as the layout sets it.
      if (orderVo.order.accessType == 0) {
        tvWatchPhoto.setVisibility(View.GONE);
      } else {
        tvWatchPhoto.setVisibility(View.VISIBLE);
      }

      call = apiService.getOrderRecord(req);
      callback = new ApiCallback<RespData<ParkOrderResp>>() {
        @Override public void onError(Call<RespData<ParkOrderResp>> call, int code, String message) {
          super.onError(call, code, message);
          if (code == -3) {
            mLoading.showError();
          }
        }

        @Override public void onSuccess(Call<RespData<ParkOrderResp>> call, Response<RespData<ParkOrderResp>> response) {
          ParkOrderResp res = response.body().data;
          showOrder(res.ParkRecordVO);
        }
      };
    } else {
      return;
    }
    call.enqueue(callback);
  }

  @Override public void onPause() {
    super.onPause();
    PageTracker.onPause(this);
  }

  @Override public void onResume() {
    super.onResume();
    PageTracker.onResume(this);
  }

  @OnClick(R.id.tv_watch_photo)
  public void watchPhoto() {
    // The empty check guards the dialog call; after showOrder the list holds two entries, even if
    // either URL is null.
    if (!photoUrls.isEmpty()) {
      photoDialog.showPhotos(photoUrls);
    }
  }

  /**
   * 跳转到退款申请详情
   */
  @OnClick(R.id.tv_refund_success)
  public void toRefundDetail() {
    // Passes the OrderPayInfo from the intent, not the loaded order entity.
    AppNavigator.openRefundDetail(orderVo);
  }
}
