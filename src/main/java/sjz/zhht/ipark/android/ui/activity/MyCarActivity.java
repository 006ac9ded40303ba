/*
 * Shows the user's bound cars in a list, opens the add-car screen, and unbinds a car after
 * confirmation. loadCars fetches the list and switches between the empty panel, the content panel
 * and the no-network panel; it also refreshes MineFragment when that fragment exists. An unbind
 * flows from the adapter's delete callback to pendingCar, then the confirm dialog, then unbindCar
 * and the deleteCar request. On success a CarChangedEvent is posted, which this activity also
 * receives through EventBus and answers with loadCars. onCreate calls initToolbar, which creates
 * the dialogs, before initRecyclerView, whose first loadCars needs loadingDialog.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.event.CarChangedEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.DeleteCarRequest;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.adapter.CarAdapter;
import sjz.zhht.ipark.android.ui.dialog.ArrearDialog;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResultDialog;
import sjz.zhht.ipark.android.ui.fragment.MineFragment;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.util.ToastUtils;

import com.analytics.agent.PageTracker;

/**
 * 我的车辆
 */

@Route(path = "/AIpark/MyCarActivity")
public class MyCarActivity extends BaseActivity {

    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinator;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.btn_bind_car)
    Button btnBindCar;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.btn_add_car)
    Button btnAddCar;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.cl_nonet)
    ConstraintLayout clnonet;
    /**
     * Created in initRecyclerView; its openedSwipeLayout is closed whenever an unbind is cancelled
     * or refused with the arrears dialog.
     */
    private CarAdapter carAdapter;
    private DialogUtil confirmDialog;
    private ArrearDialog arrearDialog;
    private ResultDialog resultDialog;
    /**
     * Replaced wholesale by each successful loadCars; bindCar hands this same list to the add-car
     * screen.
     */
    private List<CarEntity> carList = new ArrayList<>();
    /**
     * The car chosen for deletion, held from the moment the confirm dialog opens until its right
     * button calls unbindCar.
     */
    private CarEntity pendingCar;
    private LoadingDialog loadingDialog;


    /**
     * Both the empty-state button and the add button below the list lead here.
     */
    @OnClick({R.id.btn_add_car, R.id.btn_bind_car})
    public void bindCar(){
        CarListVo vo=new CarListVo();
        // Passes the cars already bound along with hasMore set to false.
        vo.cars=this.carList;
        vo.hasMore=false;
        AppNavigator.openAddCar(vo);
    }

    private void unbindCar(final CarEntity car) {

        // Shown before the request and dismissed in the callback's onFinish.
        loadingDialog.show();

        DeleteCarRequest request = new DeleteCarRequest();
        request.carId = car.carId;

        apiService.deleteCar(request).enqueue(new ApiCallback<RespData>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            // The posted CarChangedEvent also reaches this activity's own onEventCar, so the list
            // reloads without a direct loadCars call here.
            @Override
            public void onSuccess(Call<RespData> call, Response<RespData> response) {
                // 解绑成功
                EventBus.getDefault().post(new CarChangedEvent());
                resultDialog.showTip(R.mipmap.chenggong, "解绑成功");
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("unband","confirm"));
            }

            @Override
            public void onError(Call<RespData> call, int errno, String errmsg) {
                // The error text is compared with the unbindcar_arrear and unbindcar_noleave
                // string resources: each match opens the arrears dialog with a fixed message, and
                // any other text is shown as a toast.
                if (getString(R.string.unbindcar_arrear).equals(errmsg)) {
                    arrearDialog.showMessage("您当前的车辆为欠费状态\n不能解绑", getString(R.string.sure));

                } else if (getString(R.string.unbindcar_noleave).equals(errmsg)) {
                    arrearDialog.showMessage("您当前的车辆为在场状态\n不能解绑", getString(R.string.sure));

                } else {
                    ToastUtils.show( errmsg);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycar);
        ButterKnife.bind(this);

        // Registered here and unregistered in onDestroy, so every CarChangedEvent posted during
        // the activity's lifetime triggers loadCars.
        EventBus.getDefault().register(this);

        // Order matters: initToolbar creates loadingDialog, and the loadCars started by
        // initRecyclerView shows it immediately.
        initToolbar();
        initRecyclerView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventCar(CarChangedEvent carChangedEvent) {
        loadCars();
    }

    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageTracker.onResume(this);
    }

    private void initToolbar() {
        setSupportActionBar(this.mToolbar);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this));


        loadingDialog = new LoadingDialog(this);

        resultDialog = new ResultDialog(this, new NoOpResultListener());

        confirmDialog = new DialogUtil(this, new UnbindDialogListener());
        arrearDialog = new ArrearDialog(this, new ArrearDialogCloseListener());
    }

    private void initRecyclerView() {
        carAdapter = new CarAdapter(this, new CarItemListener());
        mRecyclerview.setAdapter(carAdapter);
        loadCars();
    }

    private void loadCars() {
        loadingDialog.show();
        apiService.getCarList().enqueue(new ApiCallback<RespData<CarResp>>() {

            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<CarResp>> call, Response<RespData<CarResp>> response) {
                // The server list replaces carList. An empty list shows llEmpty and hides
                // llContent without updating the adapter.
                carList = response.body().data.info;
                // Any successful response hides the no-network panel that an earlier errno -3 may
                // have shown.
                clnonet.setVisibility(View.GONE);
                if (carList.isEmpty()) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    llContent.setVisibility(View.VISIBLE);
                    carAdapter.setCars(carList);
                }
                // MineFragment.instance is a static reference, so it is checked for null and the
                // mine page reloads its car info only when it exists.
                if (MineFragment.instance!=null){
                    MineFragment.instance.loadCarInfo();
                }
                // At three or more cars the add button is hidden: 2 cars keep it visible, 3 hide
                // it.
                btnAddCar.setVisibility(carList.size()>=3?View.GONE:View.VISIBLE);

            }

            @Override
            public void onError(Call<RespData<CarResp>> call, int errno, String errmsg) {
                ToastUtils.show(errmsg);
                // Only errno -3 reveals the no-network panel, whose tv_refresh_net tap calls
                // reload; other errors only toast.
                if (errno==-3){
                    clnonet.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Confirming the arrears dialog also closes the swiped row that was opened for deletion.
     */
    class ArrearDialogCloseListener implements ArrearDialog.ArrearDialogListener {
        @Override
        public void onConfirm() {
            arrearDialog.dismiss();
            carAdapter.openedSwipeLayout.close();
        }
    }

    class CarItemListener implements CarAdapter.CarDeleteListener {
        @Override
        public void onCarDelete(CarEntity car) {

            // Saved because the dialog answers later through UnbindDialogListener, whose callbacks
            // carry no car argument.
            pendingCar = car;

            confirmDialog.showDialog("您确定要解除绑定吗？", getString(R.string.cancel), getString(R.string.unbind));
        }
    }

    class UnbindDialogListener implements DialogUtil.ClickListener {
        @Override
        public void onLeftClick() {
            confirmDialog.dismiss();
            carAdapter.openedSwipeLayout.close();
        }

        @Override
        public void onRightClick() {
            // The dialog closes first, then the stored car is unbound; unbindCar shows its own
            // loading dialog.
            confirmDialog.dismiss();
            unbindCar(pendingCar);
        }
    }

    /**
     * A result needs no follow-up here, so the dismiss callback is empty.
     */
    class NoOpResultListener implements ResultDialog.ResultDialogListener {
        @Override
        public void onDismiss2() {
        }
    }
    /**
     * The retry control in the no-network panel reloads the list the same way start-up does.
     */
    @OnClick(R.id.tv_refresh_net)
    public void reload(){
        loadCars();

    }

}
