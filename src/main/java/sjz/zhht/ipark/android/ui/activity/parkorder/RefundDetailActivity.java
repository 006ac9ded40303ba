/*
 * Shows the refund amount and reason for the parking record carried in the "orderVo" intent extra.
 * initView sets the title, registers a retry listener, reads the extra and starts the first load.
 * loadRefundDetail is the single request path, used both at start and on each retry tap. On
 * success the loading layout switches to content and the two text views are filled; on failure the
 * error code chooses between the retry view and a toast.
 */
package sjz.zhht.ipark.android.ui.activity.parkorder;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.analytics.agent.PageTracker;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.OrderDetailRequest;
import sjz.zhht.ipark.android.entity.response.RefundResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.RefundEntity;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.model.OrderPayInfo;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.ui.widget.LoadingLayout;
import sjz.zhht.ipark.android.util.ToastUtils;

@Route(path = "/AIpark/RefundDetailActivity")
public class RefundDetailActivity extends BaseActivity {
    /**
     * Must hold a non-null nested order, because loadRefundDetail reads parkRecordId from it
     * without any check.
     */
    private OrderPayInfo orderVo;

    @BindView(R.id.actionbar)
    ActionBar mActionBar;
    @BindView(R.id.loading)
    LoadingLayout mLoading;
    @BindView(R.id.tv_refund_amount)
    TextView tvRefundAmount;
    @BindView(R.id.tv_refund_reason)
    TextView tvRefundReason;

    /**
     * Maps the server's refund type code to a label: 1, 2 and 3 have their own texts, and any
     * other value, such as 0 or 4, becomes "其他".
     */
    private String getRefundReason(int type) {
        switch (type) {
            case 1:
                return "出场延时";
            case 2:
                return "重复扣费";
            case 3:
                return "车牌扣错";
            default:
                return "其他";
        }
    }

    private void initView() {
        mActionBar.setTitle(getString(R.string.refund_detail));

        // Retry sends the same request again, built from the orderVo already read, with nothing
        // else reset.
        mLoading.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRefundDetail();
            }
        });

        // Read before the first load because loadRefundDetail depends on it.
        orderVo = (OrderPayInfo) getIntent().getSerializableExtra("orderVo");
        loadRefundDetail();
    }

    private void loadRefundDetail() {
        OrderDetailRequest request = new OrderDetailRequest();
        request.parkRecordId = orderVo.order.parkRecordId;
        apiService.getRefundDetail(request).enqueue(new ApiCallback<RespData<RefundResp>>() {
            @Override
            public void onError(Call<RespData<RefundResp>> call, int code, String failMessage) {
                // -3: network failure, show the retry view
                if (code == -3) {
                    mLoading.showError();
                } else {
                    // For any other failure the loading layout is left as it is and only the
                    // message is shown.
                    ToastUtils.show(failMessage);
                }
            }

            @Override
            public void onSuccess(Call<RespData<RefundResp>> call, Response<RespData<RefundResp>> response) {
                // Switched to content before the text is set, so a successful retry also clears
                // the error view.
                mLoading.showContent();
                RefundEntity refund = response.body().data.RefundRecordDetail;
                tvRefundAmount.setText(String.format("%s元", refund.refundActualPay));
                // The amount is shown as the server sends it, with only the "元" suffix added.
                tvRefundReason.setText(getRefundReason(refund.refundType));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund_detail);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }
}
