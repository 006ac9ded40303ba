package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.entity.request.AddCarRequest;
import sjz.zhht.ipark.android.entity.response.CarResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.entity.response.entity.CarEntity;
import sjz.zhht.ipark.android.event.CarChangedEvent;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.ui.dialog.AddCarDialog;
import sjz.zhht.ipark.android.ui.dialog.ArrearDialog;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.PlateKeyboardDialog;
import sjz.zhht.ipark.android.ui.model.CarListVo;
import sjz.zhht.ipark.android.ui.navigation.AppNavigator;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.ToastUtils;

import com.analytics.agent.PageTracker;
import com.umeng.analytics.MobclickAgent;

/**
 * 添加车辆
 * <p>
 * Opened with "carTypeVo": the cars already bound (may be null) and hasMore, which is true when
 * the screen comes after login or register. The first box takes the city abbreviation from the
 * city keyboard, the others letters and digits from the letter keyboard. A plate has 7 boxes, or
 * 8 for a new-energy plate.
 */
@Route(path = "/AIpark/AddCarActivity")
public class AddCarActivity extends BaseActivity {

    /**
     * These fields are null until ButterKnife.bind runs in onCreate. AddCarActivity_ViewBinding
     * fills them from activity_add_car.
     */
    @BindView(R.id.action_add_vehicle)
    ActionBar mActionBar;
    @BindView(R.id.tv_license_input1)
    TextView tvLicenseInput1;
    @BindView(R.id.tv_license_input2)
    TextView tvLicenseInput2;
    @BindView(R.id.tv_license_input3)
    TextView tvLicenseInput3;
    @BindView(R.id.tv_license_input4)
    TextView tvLicenseInput4;
    @BindView(R.id.tv_license_input5)
    TextView tvLicenseInput5;
    @BindView(R.id.tv_license_input6)
    TextView tvLicenseInput6;
    @BindView(R.id.tv_license_input7)
    TextView tvLicenseInput7;
    @BindView(R.id.tv_license_input8)
    TextView tvLicenseInput8;
    @BindView(R.id.ll_license_view)
    LinearLayout llLicenseView;
    @BindView(R.id.btn_sure)
    Button btnSure;
    /**
     * The keyboards show at the bottom of this view (PlateKeyboardDialog reads it).
     */
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.rg_add_car)
    RadioGroup rgAddCar;

    private CarListVo carListVo;
    PlateKeyboardDialog keyboardDialog;
    private AddCarDialog addCarDialog;
    private ArrearDialog duplicateDialog;
    private LoadingDialog loadingDialog;

    //车牌号展示组件集合
    private final List<TextView> plateViews = new ArrayList<>();
    //当前选中的输入框
    private TextView currentView;
    //是否是新能源车辆,默认为普通车辆
    private boolean newEnergy = false;
    //车牌颜色: 0 蓝牌 1 黄牌 2 新能源 (see AddCarDialog.plateColorName)
    private int plateColor = 0;
    //用户输入的车牌号
    private String plateNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        ButterKnife.bind(this);

        carListVo = (CarListVo) getIntent().getSerializableExtra("carTypeVo");

        mActionBar.setTitle("添加车辆");

        loadingDialog = new LoadingDialog(this);
        addCarDialog = new AddCarDialog(this, new SureListener());
        duplicateDialog = new ArrearDialog(this, new DuplicateListener());
        // Both popups must exist before a box is tapped.
        keyboardDialog = new PlateKeyboardDialog(this);

        initPlateViews();
        initCityKeyboard();
        initLetterKeyboard();
        rgAddCar.setOnCheckedChangeListener(new ColorChangeListener());

        tvLicenseInput1.setText("冀");
    }

    @Override
    protected void onDestroy() {
        // Dismissing here stops the popups from outliving the activity.
        keyboardDialog.dismissAll();
        super.onDestroy();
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

    /**
     * Checks run in order: empty, length for the current plate kind, then already in the user's
     * list. The confirm dialog opens only if all three pass.
     */
    @OnClick(R.id.btn_sure)
    public void sure() {
        keyboardDialog.dismissAll();
        plateNumber = buildPlateNumber();
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.show("请输入车牌号");
        } else if (plateNumber.length() != getPlateLength()) {
            ToastUtils.show("请输入正确的车牌号码");
        } else if (containsPlate(carListVo.cars, plateNumber)) {
            showDuplicateDialog();
        } else {
            addCarDialog.showBindCar(plateNumber, plateColor);
        }
    }

    /**
     * 提交车辆车牌号
     */
    private void addCar() {
        loadingDialog.show();
        AddCarRequest request = new AddCarRequest();
        request.plateNumber = plateNumber;
        request.plateColor = plateColor;

        apiService.addCar(request).enqueue(new ApiCallback<RespData<CarResp>>() {
            @Override
            public void onFinish() {
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(Call<RespData<CarResp>> call, Response<RespData<CarResp>> response) {
                loadingDialog.dismiss();
                // My cars and the mine tab reload their cars. After login or register the user
                // goes on to the main screen, from My cars back to the list.
                EventBus.getDefault().post(new CarChangedEvent());
                if (carListVo.hasMore) {
                    AppNavigator.openMain();
                }
                finish();
            }

            @Override
            public void onError(Call<RespData<CarResp>> call, int errno, String errmsg) {
                if ("该车辆已添加,请不要重复添加".equals(errmsg)) {
                    showDuplicateDialog();
                } else if ("车辆已被他人绑定".equals(errmsg)) {
                    // The error page's "add again" closes it and comes back here.
                    AppNavigator.openAddCarError();
                } else {
                    super.onError(call, errno, errmsg);
                }
            }
        });
    }

    /**
     * 判断是否存在已绑定的车辆
     */
    private boolean containsPlate(List<CarEntity> userCars, String plateNumber) {
        if (userCars == null || userCars.isEmpty()) {
            return false;
        }
        for (CarEntity car : userCars) {
            if (plateNumber.equals(car.plateNumber)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 提示用户车辆已经添加; confirming also closes this screen.
     */
    private void showDuplicateDialog() {
        duplicateDialog.showTip("该车辆已添加", "请不要重复添加", getString(R.string.sure));
    }

    /**
     * 车牌号: the boxes of the current plate kind joined.
     */
    private String buildPlateNumber() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < getPlateLength(); i++) {
            builder.append(plateViews.get(i).getText());
        }
        return builder.toString();
    }

    /**
     * @return 7：普通车辆 8：新能源车辆
     */
    private int getPlateLength() {
        return newEnergy ? 8 : 7;
    }

    private void initPlateViews() {
        for (int i = 0; i < llLicenseView.getChildCount(); i++) {
            View view = llLicenseView.getChildAt(i);
            if (view instanceof TextView) {
                plateViews.add((TextView) view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPlateView((TextView) v);
                    }
                });
            }
        }
    }

    /**
     * Marks the box as selected and shows its keyboard: the city keyboard for the first box, the
     * letter keyboard for the others. Only one popup shows at a time.
     */
    private void selectPlateView(TextView view) {
        for (TextView plateView : plateViews) {
            plateView.setSelected(false);
        }
        view.setSelected(true);
        currentView = view;
        if (plateViews.indexOf(view) == 0) {
            if (keyboardDialog.letterPopup.isShowing()) {
                keyboardDialog.letterPopup.dismiss();
            }
            keyboardDialog.showCityKeyboard();
        } else {
            if (keyboardDialog.cityPopup.isShowing()) {
                keyboardDialog.cityPopup.dismiss();
            }
            keyboardDialog.showLetterKeyboard();
        }
    }

    /**
     * 初始化城市简拼键盘
     */
    private void initCityKeyboard() {
        LinearLayout keyboard = keyboardDialog.cityKeyboardLayout;
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View rowView = keyboard.getChildAt(i);
            if (rowView instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) rowView;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View key = row.getChildAt(j);
                    if (key instanceof Button) {
                        final String text = ((Button) key).getText().toString();
                        key.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A city key fills the first box and moves on to the second.
                                tvLicenseInput1.setText(text);
                                selectPlateView(tvLicenseInput2);
                            }
                        });
                    }
                }
            }
        }
        keyboardDialog.cityConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardDialog.dismissAll();
            }
        });
        keyboardDialog.cityDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete only clears the first box and keeps the city keyboard open.
                tvLicenseInput1.setText("");
            }
        });
    }

    /**
     * 初始化车牌号字母键盘
     */
    private void initLetterKeyboard() {
        LinearLayout keyboard = keyboardDialog.letterKeyboardLayout;
        for (int i = 0; i < keyboard.getChildCount(); i++) {
            View rowView = keyboard.getChildAt(i);
            if (rowView instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) rowView;
                for (int j = 0; j < row.getChildCount(); j++) {
                    View key = row.getChildAt(j);
                    // Keys with empty text get no listener and do nothing when pressed.
                    if (key instanceof Button && !"".equals(((Button) key).getText().toString())) {
                        final String text = ((Button) key).getText().toString();
                        key.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                currentView.setText(text);
                                int index = plateViews.indexOf(currentView);
                                // On the last box of the current plate kind input stays there and
                                // the keyboard closes. Otherwise input moves to the next box.
                                if (index == getPlateLength() - 1) {
                                    keyboardDialog.dismissAll();
                                } else {
                                    selectPlateView(plateViews.get(index + 1));
                                }
                            }
                        });
                    }
                }
            }
        }
        keyboardDialog.letterConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardDialog.dismissAll();
            }
        });
        keyboardDialog.letterDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty box moves back to the previous box; a filled box is cleared and keeps
                // the selection.
                if ("".equals(currentView.getText().toString())) {
                    selectPlateView(plateViews.get(plateViews.indexOf(currentView) - 1));
                } else {
                    currentView.setText("");
                }
            }
        });
    }

    /**
     * 车牌颜色: a new-energy plate has the eighth box.
     */
    class ColorChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            keyboardDialog.dismissAll();
            if (checkedId == R.id.rb_car_new_energy) {
                plateColor = 2;
                newEnergy = true;
                tvLicenseInput8.setVisibility(View.VISIBLE);
            } else {
                plateColor = checkedId == R.id.rb_car_yellow ? 1 : 0;
                newEnergy = false;
                // The hidden eighth box is emptied so it cannot stay in the plate.
                tvLicenseInput8.setText("");
                tvLicenseInput8.setVisibility(View.GONE);
            }
        }
    }

    class SureListener implements AddCarDialog.AddCarDialogListener {
        @Override
        public void onSure() {
            addCarDialog.dismiss();
            MobclickAgent.onEvent(AddCarActivity.this, "2018005");
            addCar();
        }
    }

    class DuplicateListener implements ArrearDialog.ArrearDialogListener {
        @Override
        public void onConfirm() {
            duplicateDialog.dismiss();
            finish();
        }
    }
}
