/*
 * Lets the user type a vehicle plate on two custom popup keyboards and submit it so the car is
 * bound to their account. The plate appears as a row of one-character TextViews inside
 * carNumContainer. Tapping a cell opens the prefix keyboard for position 0, or the letter keyboard
 * for any later position. Each key writes into the selected cell and moves the selection on. After
 * each edit, refreshPlateState joins the cells into plateNumber and enables submit only at the
 * expected length. Submitting opens a confirmation dialog, checks the plate locally, then sends an
 * ADD_CAR request whose outcome comes back through onRequestResult.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.util.ClickUtil;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.util.PlateNumberUtil;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.AddCarEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.protocol.ApiConstants;
import sjz.zhht.ipark.logic.util.CommonDataInfo;
import sjz.zhht.ipark.android.util.AppUtils;

public class BindCarActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, View.OnLayoutChangeListener {
    /**
     * Set to true by setupLetterKeyboard once the keys are wired. showKeyboardFor clears it when
     * it swaps to the prefix keyboard, and reads it to decide whether the letter popup must be
     * dismissed first.
     */
    private boolean letterKeyboardReady;   //字母键盘是否正在展示

    private boolean cityKeyboardShowing;   //城市简拼键盘是否正在展示

    private Button cityConfirmButton;      //确定按钮--城市简拼键盘

    private Button cityDeleteButton;       //删除按钮--城市简拼键盘

    private Button letterConfirmButton;    //确定按钮--字母键盘

    private Button letterDeleteButton;     //删除按钮--字母键盘

    private Button switchButton;           //新能源车辆/普通车辆 切换

    private LinearLayout cityKeyboardLayout;    //城市简拼键盘

    private LinearLayout letterKeyboardLayout;  //字母键盘

    private PopupWindow letterPopup;            //字母键盘弹窗

    private PopupWindow cityPopup;              //城市简拼键盘弹窗

    private LoadingDialog loadingDialog;        //加载进度条

    private Button submitButton;                //保存按钮

    private TextView carNumView1;               //车牌号第一位(城市简拼)

    private TextView carNumView2;               //车牌号第二位

    private TextView carNumView3;               //车牌号第三位

    private TextView carNumView4;               //车牌号第四位

    private TextView carNumView5;               //车牌号第五位

    private TextView carNumView6;               //车牌号第六位

    private TextView carNumView7;               //车牌号第七位

    private TextView carNumView8;               //车牌号第八位

    private LinearLayout carNumContainer;       //车牌号载体

    private RelativeLayout rootView;            //根视图

    private int minKeyboardOffset = 0;          //键盘展开偏移量(未使用)

    /**
     * Left at 0, so in onLayoutChange any shrink of the root view's bottom counts as the input
     * method opening. For example, a bottom going from 1920 to 1100 gives a difference of 820,
     * which is above 0, so both popups close.
     */
    private int keyboardThreshold = 0;          //键盘高度阈值,大于该阈值判定为键盘已展开

    /**
     * Flipped by the switch button. It drives getPlateLength, the visibility of the eighth cell
     * and the rule passed to PlateNumberUtil.isValid.
     */
    private boolean newEnergy = false;          //是否是新能源车辆,默认为普通车辆

    private Dialog confirmDialog;               //提交确认框

    private TextView plateNumberText;           //展示确认框中车牌号码

    /**
     * Replaced with a new builder on every refreshPlateState call, so characters from earlier
     * edits never pile up.
     */
    StringBuilder plateBuilder;                 //车牌号码构造器

    String unusedText = "";

    /**
     * Read from the "userCar" extra and may be null. containsPlate treats null as no cars. The
     * list is handed on to BindCarErrorActivity so it can reopen this screen with the same data.
     */
    private List<CommonDataInfo> userCars;      //用户绑定的车辆

    /**
     * Null until the first refreshPlateState call. After that it is the concatenation of all
     * cells; empty cells add nothing, so its length counts only the filled cells.
     */
    String plateNumber = null;                  //用户输入的车牌号

    /**
     * Filled by bindPlateInputs from the TextView children of carNumContainer in layout order.
     * indexOf on this list gives a cell's plate position, which the keyboards use to choose the
     * next or previous cell.
     */
    final List<TextView> plateViews = new ArrayList<>();//车牌号展示组件集合

    @Override
    protected void initLayout() {
        setContentView(R.layout.add_car_view);
        actionBar = (ActionBar) findViewById(R.id.action_add_car);

        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.cancel();
                finish();
            }
        });
        actionBar.setTitle("添加车辆");

        // The dialog and plateNumberText are created here, so they exist before the submit click
        // handler fills and shows them.
        initConfirmDialog();
    }

    @Override
    protected void initData() {
        // Results for ADD_CAR come back through onRequestResult; onDestroy removes this
        // registration.
        EventManager.getInstance().register(ApiConstants.ApiCodes.ADD_CAR, this);
        Intent intent = getIntent();
        // Unchecked cast of the serialized extra; the result is null when the caller sent no list.
        userCars = (List<CommonDataInfo>) intent.getSerializableExtra("userCar");
    }

    @Override
    protected void initView() {
        loadingDialog = new LoadingDialog(this);
        submitButton = (Button) findViewById(R.id.add_submit);
        rootView = (RelativeLayout) findViewById(R.id.rl_rootview);
        switchButton = (Button) findViewById(R.id.btn_switch);
        carNumView1 = (TextView) findViewById(R.id.tv_car_num1);
        carNumView2 = (TextView) findViewById(R.id.tv_car_num2);
        carNumView3 = (TextView) findViewById(R.id.tv_car_num3);
        carNumView4 = (TextView) findViewById(R.id.tv_car_num4);
        carNumView5 = (TextView) findViewById(R.id.tv_car_num5);
        carNumView6 = (TextView) findViewById(R.id.tv_car_num6);
        carNumView7 = (TextView) findViewById(R.id.tv_car_num7);
        carNumView8 = (TextView) findViewById(R.id.tv_car_num8);
        carNumContainer = (LinearLayout) findViewById(R.id.ll_car_num);

        submitButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideSoftInput(this);
        switch (v.getId()) {
            case R.id.add_submit:
                // The plate is placed right after an eight-character prefix, which is why start is
                // 8.
                String destString = "请确认您是否绑定" + plateNumber + ",\n如有欠费将不能解绑";
                //车牌号从前缀"请确认您是否绑定"之后开始
                int start = 8;
                // The red span covers exactly the plate: for a normal seven-character plate it
                // runs from index 8 up to, but not including, 15; for a new-energy plate it ends
                // at 16.
                int end = getPlateLength() + start;
                SpannableString spannableString = new SpannableString(destString);
                spannableString.setSpan(new ForegroundColorSpan(Color.RED), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                plateNumberText.setText(spannableString);
                confirmDialog.show();
                break;
            case R.id.btn_switch:
                // The cells are cleared before newEnergy flips. So clearPlateInputs blanks cell 8
                // only when leaving new-energy mode, and its refresh uses the old length. With
                // only the prefix left, submit ends up disabled either way.
                clearPlateInputs();
                newEnergy = !newEnergy;
                if (newEnergy) {
                    switchButton.setText(getResources().getString(R.string.bind_car_switch_normal));
                    // In new-energy mode the eighth cell becomes the right-hand end of the row, so
                    // the seventh takes the middle background. The else branch restores the
                    // seventh as the end.
                    carNumView8.setVisibility(View.VISIBLE);
                    carNumView8.setBackground(getResources().getDrawable(R.drawable.input_right));
                    carNumView7.setBackground(getResources().getDrawable(R.drawable.input_center));
                } else {
                    switchButton.setText(getResources().getString(R.string.bind_car_new_energy));
                    carNumView8.setVisibility(View.GONE);
                    carNumView7.setBackground(getResources().getDrawable(R.drawable.input_right));
                }
                break;
            default:
                break;
        }
    }

    @Override
    @TargetApi(19)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs while the cells are still empty, so plateNumber becomes non-null and submit starts
        // disabled. The body uses views found during initialization, so those must already be set
        // by super.onCreate.
        refreshPlateState();
        // The default prefix is written after the refresh, so plateNumber stays empty until the
        // next key press recomputes it.
        carNumView1.setText("冀");
        // With null, no cell is selected and no keyboard opens; the call only collects the cells
        // and attaches their click listeners.
        bindPlateInputs(null);
        // Both popups must exist before any cell is tapped, because showKeyboardFor and its
        // helpers call into them.
        initCityKeyboard();
        initLetterKeyboard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        EventManager.getInstance().unregister(ApiConstants.ApiCodes.ADD_CAR, this);
        // Dismissing before the activity goes away keeps the dialog window from outliving it.
        confirmDialog.dismiss();
        confirmDialog = null;
    }

    /**
     * 回调接口
     */
    @Override
    public void onRequestResult(int pai, Object object, int resultCode) {
        super.onRequestResult(pai, object, resultCode);

        // The loading dialog is dismissed for every request code, not only ADD_CAR.
        loadingDialog.dismiss();
        if (pai == ApiConstants.ApiCodes.ADD_CAR) {
            // resultCode 0 counts as success: a broadcast with action "action.success.bind" goes
            // out and the screen closes.
            if (resultCode == 0) {
                Intent intent = new Intent();
                intent.setAction("action.success.bind");
                sendBroadcast(intent);
                finish();
                submitButton.setEnabled(true);
            } else if ("该车辆已添加,请不要重复添加".equals(object.toString())) {
                showDuplicateDialog();
            } else if ("车辆已被他人绑定".equals(object.toString())) {
                Intent intent = new Intent(this, BindCarErrorActivity.class);
                intent.putExtra("plate_number", plateNumber);
                intent.putExtra("userCar", (Serializable) userCars);
                startActivity(intent);
                finish();
            } else {
                // Any other failure shows the server text and re-enables submit so the user can
                // try again.
                ToastUtils.show(context, object.toString());
                submitButton.setEnabled(true);
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Any view that gains focus closes whichever plate keyboard is open.
        if (hasFocus) {
            if (cityPopup.isShowing()) {
                cityPopup.dismiss();
            }
            if (letterPopup.isShowing()) {
                letterPopup.dismiss();
            }
        }
    }

    /**
     * 展示字母键盘
     *
     */
    private void setupLetterKeyboard(View currentView) {
        final TextView finalCurrentView = (TextView) currentView;
        // Key listeners capture finalCurrentView, so every call re-wires all keys to write into
        // the cell now selected.
        for (int i = 0; i < letterKeyboardLayout.getChildCount(); i++) {
            View rowView = letterKeyboardLayout.getChildAt(i);
            if (rowView instanceof LinearLayout) {
                LinearLayout linearLayout = (LinearLayout) rowView;
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View viewButton = linearLayout.getChildAt(j);
                    if (viewButton instanceof Button) {
                        Button button = (Button) viewButton;
                        // Buttons with empty text get no listener.
                        if (!"".equals(button.getText().toString())) {
                            final String tempText = button.getText().toString();
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finalCurrentView.setText(tempText);
                                    final int currentIndex = plateViews.indexOf(finalCurrentView);
                                    // On the last position (index 6 for normal, 7 for new-energy)
                                    // the cell stays selected and the popup closes. Otherwise
                                    // selection moves one cell right; typing in index 3, for
                                    // example, selects index 4. bindPlateInputs then calls back
                                    // here to re-wire the keys for that cell.
                                    if (currentIndex == getPlateLength() - 1) {
                                        bindPlateInputs(finalCurrentView);
                                        letterPopup.dismiss();
                                    } else {
                                        final TextView nextView = plateViews.get(currentIndex + 1);
                                        bindPlateInputs(nextView);
                                    }
                                    // Recomputed after the selection change so the submit state
                                    // matches the new text.
                                    refreshPlateState();
                                }
                            });
                        }
                    }
                }
            }

            // Confirm closes both keyboards and leaves the typed cells unchanged.
            letterConfirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (letterPopup.isShowing()) {
                        letterPopup.dismiss();
                        cityPopup.dismiss();
                    }
                }
            });

            letterDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the current cell is empty, delete only moves the selection one cell
                    // left and does not clear that cell. From index 1 this selects index 0, so
                    // showKeyboardFor swaps to the prefix keyboard.
                    if ("".equals(finalCurrentView.getText())) {
                        final int currentIndex = plateViews.indexOf(finalCurrentView);
                        final TextView preView = plateViews.get(currentIndex - 1);
                        bindPlateInputs(preView);
                    } else {
                        finalCurrentView.setText("");
                    }
                    refreshPlateState();
                }
            });
            letterKeyboardReady = true;
        }
        // Shown anchored to the bottom of the root layout, covering the lower part of the screen.
        letterPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 展示键盘
     */
    private void showKeyboardFor(View currentView, int index) {
        // Position 0 holds the prefix; every other position uses the letter keyboard. The open
        // popup of the other kind is dismissed first so only one keyboard shows.
        if (index == 0) {   //城市简称键盘
            if (letterKeyboardReady) {  //字母键盘是否在展示
                letterPopup.dismiss();
                letterKeyboardReady = false;
            }
            showCityKeyboard();
        } else {            //字母键盘
            if (cityKeyboardShowing) {  //城市简拼键盘是否在展示
                cityPopup.dismiss();
                cityKeyboardShowing = false;
            }
            setupLetterKeyboard(currentView);
        }
    }

    /**
     * 车牌号各个输入框状态管理
     *
     * @param currentView 当前选中状态的输入框组件
     */
    private void bindPlateInputs(TextView currentView) {
        // Each call walks every child of the container and re-attaches the click listeners. The
        // tag records the child's index inside the container.
        for (int i = 0; i < carNumContainer.getChildCount(); i++) {
            View view = carNumContainer.getChildAt(i);
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                //车牌号各个输入框集合类
                plateViews.add(textView);
                //绑定'car_num'与输入框
                textView.setTag(i);
                // When a target cell is given, its keyboard opens and only that cell is marked
                // selected, using its position in plateViews.
                if (currentView != null) {
                    int index = plateViews.indexOf(currentView);
                    //展示键盘
                    showKeyboardFor(currentView, index);
                    for (int j = 0; j < plateViews.size(); j++) {
                        plateViews.get(j).setSelected(false);
                    }
                    plateViews.get(index).setSelected(true);
                }

                // A tap on a cell opens the matching keyboard and moves the selected state to that
                // cell alone.
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取出对应的选中状态
                        int index = plateViews.indexOf(v);
                        //展示键盘
                        showKeyboardFor(v, index);
                        for (int i = 0; i < plateViews.size(); i++) {
                            plateViews.get(i).setSelected(false);
                        }
                        v.setSelected(true);
                    }
                });
            }
        }
    }

    /**
     * 判断是否存在已绑定的车辆
     *
     * @param userCars    已绑定的车辆
     * @param plateNumber 目标查询车辆
     */
    private boolean containsPlate(List<CommonDataInfo> userCars, String plateNumber) {
        // A null or empty list means there is nothing to match, so the answer is false.
        if (userCars == null || userCars.isEmpty()) {
            return false;
        }

        for (CommonDataInfo car : userCars) {
            // Exact string match against each car's "plateNumber" value, so it must be formatted
            // the same way as the joined cells.
            if (car.getString("plateNumber").equals(plateNumber)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 初始化城市简拼键盘
     */
    private void initCityKeyboard() {
        View keyboardView = LayoutInflater.from(this).inflate(R.layout.keyboard_view_city, null);
        // The constructor passes true for focusable, but setFocusable(false) below overrides it,
        // so the popup does not take input focus from the activity window.
        cityPopup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cityKeyboardLayout = (LinearLayout) keyboardView.findViewById(R.id.keyboard_city_main);
        cityConfirmButton = (Button)keyboardView.findViewById(R.id.btn_key_city_confirm);
        cityDeleteButton = (Button) keyboardView.findViewById(R.id.btn_key_city_delete);
        cityPopup.setTouchable(true);
        cityPopup.setFocusable(false);
        cityPopup.setOutsideTouchable(true);
        cityPopup.setAnimationStyle(R.style.AnimationPop);
        cityPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A background drawable is set because PopupWindow needs one for outside touches to
        // dismiss it on older platform versions.
        cityPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 初始化提交确认框
     */
    private void initConfirmDialog() {
        confirmDialog = new Dialog(this, R.style.selectorDialog);
        confirmDialog.setContentView(R.layout.dialog_bind_car);
        plateNumberText = (TextView) confirmDialog.findViewById(R.id.tv_platenumber);
        Button cancelButton = (Button) confirmDialog.findViewById(R.id.cancel);
        Button confirmButton = (Button) confirmDialog.findViewById(R.id.confirm);
        // The add-car dialog shares this layout: this screen shows its own pair of buttons instead.
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        confirmDialog.findViewById(R.id.dialog_sure_text).setVisibility(View.GONE);
        confirmDialog.findViewById(R.id.dialog_cancel_text).setVisibility(View.GONE);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                // Records an analytics event before the plate is checked and sent.
                MobclickAgent.onEvent(BindCarActivity.this, "2018005");
                // Validation happens only after the user confirms, so an invalid plate still
                // reaches this dialog first.
                submitPlate();
            }
        });
    }

    /**
     * 展示城市简拼键盘
     */
    private void showCityKeyboard() {
        // Unlike the letter keyboard, every button is wired here, including ones with empty text.
        for (int i = 0; i < cityKeyboardLayout.getChildCount(); i++) {
            View rowView = cityKeyboardLayout.getChildAt(i);
            if (rowView instanceof LinearLayout) {

                LinearLayout linearLayout = (LinearLayout) rowView;
                for (int j = 0; j < linearLayout.getChildCount(); j++) {
                    View viewButton = linearLayout.getChildAt(j);
                    if (viewButton instanceof Button) {
                        Button button = (Button) viewButton;
                        final String text = button.getText().toString();
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Choosing a prefix moves the selection to the second cell. That
                                // goes through bindPlateInputs and showKeyboardFor, which closes
                                // this popup and opens the letter keyboard.
                                carNumView1.setText(text);
                                bindPlateInputs(carNumView2);
                                refreshPlateState();
                            }
                        });
                    }
                }
            }
        }

        cityConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cityPopup.isShowing()) {
                    cityPopup.dismiss();
                    letterPopup.dismiss();
                }
            }
        });

        cityDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete clears only the prefix cell; the selection and the other cells stay as
                // they are.
                carNumView1.setText("");
                refreshPlateState();
            }
        });
        // showKeyboardFor reads this flag to close the prefix popup when a letter cell is chosen.
        cityKeyboardShowing = true;
        cityPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

    }

    /**
     * 初始化车牌号字母键盘
     */
    private void initLetterKeyboard() {
        View keyboardView = LayoutInflater.from(this).inflate(R.layout.keyboard_view_letter, null);
        // Configured the same way as the prefix popup: non-focusable, touchable, dismissed by
        // outside touches.
        letterPopup = new PopupWindow(keyboardView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        letterKeyboardLayout = (LinearLayout) keyboardView.findViewById(R.id.keyboardLetterMain);
        letterConfirmButton = (Button) keyboardView.findViewById(R.id.btnKeyLetterConfirm);
        letterDeleteButton = (Button) keyboardView.findViewById(R.id.btnKeyLetterDelete);
        letterPopup.setTouchable(true);
        letterPopup.setFocusable(false);
        letterPopup.setOutsideTouchable(true);
        letterPopup.setAnimationStyle(R.style.AnimationPop);
        letterPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        letterPopup.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * 提交车辆车牌号
     */
    private void submitPlate() {
        // Checks run in order: empty plate, format check for the current vehicle type, duplicate
        // in the user's own list. Only a plate that passes all three is sent.
        if (TextUtils.isEmpty(plateNumber)) {
            ToastUtils.show(this, "请输入车牌号");
        } else if (!PlateNumberUtil.isValid(plateNumber,newEnergy)) {
            ToastUtils.show(this, "请输入正确的车牌号码");
        } else if (containsPlate(userCars, plateNumber)) {
            showDuplicateDialog();
        } else {
            loadingDialog.show();
            AddCarEntity entity = new AddCarEntity(plateNumber);
            HttpRequester.getInstance(this).request(ApiConstants.ApiCodes.ADD_CAR, entity, 7);
            // Submit stays disabled while the request runs; the success and generic-failure paths
            // in onRequestResult turn it back on.
            submitButton.setEnabled(false);
        }
    }

    /**
     * 提示用户车辆已经添加
     */
    private void showDuplicateDialog() {
        // A new dialog is built on each call; acknowledging it also finishes the activity.
        final Dialog dialogToast = new Dialog(BindCarActivity.this, R.style.selectorDialog);
        dialogToast.setContentView(R.layout.normal_dialog_view_one_button);
        TextView title = (TextView) dialogToast.findViewById(R.id.tv_dialog_title);
        TextView message = (TextView) dialogToast.findViewById(R.id.tv_dialog_message);
        title.setText("该车辆已添加");
        message.setText("请不要重复添加");
        TextView button = (TextView) dialogToast.findViewById(R.id.dialog_sure_text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogToast.dismiss();
                finish();
                submitButton.setEnabled(true);
            }
        });
        dialogToast.show();
    }

    /**
     * 清空车牌号码
     */
    private void clearPlateInputs() {
        // The prefix cell is kept; the reset below writes the default prefix again.
        carNumView2.setText("");
        carNumView3.setText("");
        carNumView4.setText("");
        carNumView5.setText("");
        carNumView6.setText("");
        carNumView7.setText("");
        // Called before newEnergy flips, so this still sees the old mode and clears cell 8 only
        // when it was in use.
        if (newEnergy) {
            carNumView8.setText("");
        }

        resetPlateInput();
    }

    /**
     * 添加车辆,重绘组件
     */
    private void resetPlateInput() {
        // Recomputed from the cleared cells, so plateNumber holds the prefix at most and submit is
        // disabled.
        refreshPlateState();
        carNumView2.setSelected(true);
        carNumView1.setText("冀");
        bindPlateInputs(null);
        // Both popups are rebuilt, replacing the earlier instances and their key listeners.
        initCityKeyboard();
        initLetterKeyboard();
        //模拟点击第二个输入框
        int[] location = new int[2];
        int x = location[0];
        int y = location[1];
        carNumView2.getLocationOnScreen(location);
        ClickUtil.simulateClick(carNumView2, x, y);
    }

    /**
     * 输入后车牌号状态刷新
     */
    private void refreshPlateState() {
        // Empty cells add nothing. For example, a prefix plus six letters gives seven characters:
        // that enables submit in normal mode, but new-energy mode waits for an eighth.
        plateBuilder = new StringBuilder();
        plateNumber = plateBuilder.append(carNumView1.getText())
                .append(carNumView2.getText())
                .append(carNumView3.getText())
                .append(carNumView4.getText())
                .append(carNumView5.getText())
                .append(carNumView6.getText())
                .append(carNumView7.getText())
                .append(carNumView8.getText()).toString();
        if (plateNumber.length() == getPlateLength()) {
            submitButton.setEnabled(true);
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
            submitButton.setEnabled(false);
        }
    }

    /**
     * 判断是新能源车还是普通车辆
     *
     * @return 7：普通车辆
     * 8：新能源车辆
     */
    private int getPlateLength() {
        return newEnergy ? 8 : 7;
    }

    /**
     * 监听键盘是否展开,视图底部上移超过阈值时判定输入法已展开,收起车牌键盘
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero so the first layout pass, where the old bottom is 0, is
        // ignored. A bottom that moves up by more than the threshold closes both plate keyboards.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            if (cityPopup.isShowing()) {
                cityPopup.dismiss();
            }
            if (letterPopup.isShowing()) {
                letterPopup.dismiss();
            }
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            //键盘收起事件
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hooks onLayoutChange to the root view so the input method opening can close the plate
        // keyboards.
        rootView.addOnLayoutChangeListener(this);
    }
}
