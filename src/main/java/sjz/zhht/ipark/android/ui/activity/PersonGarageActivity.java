/*
 * Shows the signed-in user's bound cars as a swipeable list, where the user can unbind a car, add
 * one (up to five) or dial a help line. Each resume clears the list and requests CAR_LIST again.
 * onRequestResult parses the reply, keeps only the qualifying cars in bindCars and rebuilds
 * GarageAdapter over that same list. A delete tap opens a confirm dialog, then sends UNBIND_CAR. A
 * success clears the cached auto-pay flags and reloads, while the two known refusal messages open
 * an error dialog that also reloads when closed.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.android.ui.view.SlideListView;
import sjz.zhht.ipark.logic.HttpRequester;
import sjz.zhht.ipark.logic.entity.UnBindCarEntity;
import sjz.zhht.ipark.logic.event.EventManager;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

import static sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes.CAR_LIST;
import static sjz.zhht.ipark.logic.protocol.ApiConstants.ApiCodes.UNBIND_CAR;

@Route(path = "/AIpark/PersonGarageActivity")
public class PersonGarageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Wraps the list and add button; hidden until the first successful CAR_LIST reply, and its
     * height is adjusted after every load.
     */
    LinearLayout connCarLayout;
    private Button addCarButton;
    private SlideListView bindCarList;
    /**
     * Shared by reference with the adapter and handed to BindCarActivity, so clearing it here
     * empties the visible rows too.
     */
    List<CommonDataInfo> bindCars = new ArrayList<CommonDataInfo>();
    private LinearLayout emptyBindLayout;
    private GarageAdapter adapter;
    private RelativeLayout networkErrorLayout;
    /**
     * Set true after the first adapter is built and never reset, so from then on getView
     * overwrites cached flags instead of only appending.
     */
    private boolean adapterReady = false;
    /**
     * Taken from the last reply entry whose isBingding is 1; only written here, not read.
     */
    private String plateNumber;
    private boolean enabled = true;
    private ImageView helpIcon;
    /**
     * Per-row cache of each car's autoPay value, indexed by list position and filled as rows are
     * drawn.
     */
    private List<Integer> autoPayFlags;
    private LoadingDialog loadingDialog;

    /**
     * Adapter over the caller's list; position doubles as item id, so ids shift when the list is
     * reloaded.
     */
    class GarageAdapter extends BaseAdapter {

        Context context;
        List<CommonDataInfo> cars;

        public GarageAdapter(Context context, List<CommonDataInfo> cars) {
            this.context = context;
            this.cars = cars;
        }

        @Override
        public int getCount() {
            return cars.size();
        }

        @Override
        public Object getItem(int position) {
            return cars.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent; the holder then caches the child views so recycled
                // rows skip the lookups.
                convertView = View.inflate(PersonGarageActivity.this, R.layout.bind_car_item, null);
                holder.plateText = (TextView) convertView.findViewById(R.id.tv_bind_car_num);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_car_is_select);
                holder.divider = (View) convertView.findViewById(R.id.view);
                holder.deleteText = (TextView) convertView.findViewById(R.id.tv_car_item_delete);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final CommonDataInfo carInfo = cars.get(position);
            // Runs on every row draw: exactly five cars hides the add button and fewer shows it,
            // so the limit tracks the current list size.
            if (cars.size() == 5) {
                addCarButton.setVisibility(View.GONE);
            } else if (cars.size() < 5) {
                addCarButton.setVisibility(View.VISIBLE);
            }
            String plate = carInfo.getString("plateNumber");
            final String carId = carInfo.getString("carId");
            int autoPay = carInfo.getInt("autoPay");
            // Remember the auto-pay flag per row; refresh it once the list has been reloaded
            if (autoPayFlags.size() == position) {
                autoPayFlags.add(autoPay);
            } else if (adapterReady) {
                autoPayFlags.set(position, autoPay);
            }
            holder.plateText.setText(plate);
            holder.deleteText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the car id, not the plate text, to the confirm dialog.
                    showUnbindConfirm(carId);
                }
            });
            // The icon comes from the cached flag, so any value other than 0 or 1 leaves whatever
            // image the recycled view already had.
            final int autoPayFlag = autoPayFlags.get(position);
            if (autoPayFlag == 1) {
                holder.selectIcon.setImageResource(R.drawable.zidong);
            } else if (autoPayFlag == 0) {
                holder.selectIcon.setImageResource(R.drawable.buzidong);
            }
            return convertView;
        }

        class ViewHolder {
            TextView plateText;
            ImageView selectIcon;
            View divider;
            TextView deleteText;
        }
    }

    /**
     * Builds a one-line confirm dialog; the argument is forwarded unchanged to unbindCar as the id
     * of the car to remove.
     */
    private void showUnbindConfirm(final String plate) {
        final Dialog dialog = new Dialog(PersonGarageActivity.this, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_one_line);
        TextView titleText = (TextView) dialog.findViewById(R.id.dialog_title_one);
        titleText.setText("您确定要解除绑定吗？");
        TextView sureText = (TextView) dialog.findViewById(R.id.sure_text_one);
        sureText.setText("解绑");
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request starts before the dialog closes; the result arrives later in
                // onRequestResult.
                unbindCar(plate);
                dialog.dismiss();
            }
        });
        TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_text_one);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancelling also reloads the list, which rebuilds every row from the server data.
                loadBindCars();
            }
        });
        dialog.show();
    }

    /**
     * Registers for UNBIND_CAR on each call, shows the loading dialog that onRequestResult
     * dismisses, and sends the car id in an UnBindCarEntity.
     */
    private void unbindCar(String plate) {
        loadingDialog.show("正在操作，请稍候...");
        EventManager.getInstance().register(UNBIND_CAR, this);
        UnBindCarEntity requestEntity = new UnBindCarEntity(plate);
        HttpRequester.getInstance(this).request(UNBIND_CAR, requestEntity, 12);
    }

    /**
     * Error dialog for a refused unbind: 1 and 2 pick the title, any other value keeps the
     * layout's default title; closing it reloads the list.
     */
    private void showUnbindError(int i) {
        final Dialog dialog = new Dialog(PersonGarageActivity.this, R.style.selectorDialog);
        dialog.setContentView(R.layout.normal_dialog_view_one_button);
        TextView contextText = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView infoText = (TextView) dialog.findViewById(R.id.tv_dialog_message);
        switch (i) {
            case 1:
                contextText.setText("您当前的车辆为欠费状态");
                break;
            case 2:
                contextText.setText("您当前的车辆为在场状态");
                break;
        }
        infoText.setText("不能解绑");
        TextView sure = (TextView) dialog.findViewById(R.id.dialog_sure_text);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                loadBindCars();
            }
        });
        dialog.show();
    }

    /**
     * Fires the list request with no body; the reply reaches onRequestResult only because initData
     * registered for CAR_LIST.
     */
    private void loadBindCars() {
        HttpRequester.getInstance(this).request(CAR_LIST, null, 6);
    }

    private void setAddCarListener() {
        addCarButton.setOnClickListener(this);
    }

    @Override
    public void onRequestResult(int apiCode, Object object, int code) {
        super.onRequestResult(apiCode, object, code);
        // Dismissed for every reply, including ones for other api codes that reach this method.
        loadingDialog.dismiss();
        if (apiCode == CAR_LIST) {
            if (code == 0) {
                connCarLayout.setVisibility(View.VISIBLE);
                networkErrorLayout.setVisibility(View.GONE);
                addCarButton.setVisibility(View.VISIBLE);
                JSONObject result = JSON.parseObject(object.toString());
                JSONArray array = result.getJSONArray("info");
                // Cleared before parsing so a reload never duplicates rows; an empty or missing
                // info array leaves it empty.
                bindCars.clear();
                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        JSONObject json = array.getJSONObject(i);
                        String carInfo = json.toJSONString();
                        CommonDataInfo car = new CommonDataInfo(carInfo);
                        int isBind = car.getInt("isBingding");
                        // A car is listed only when isBingding is 0, isBind is 1 and d is 0;
                        // entries with isBingding 1 just hide the empty view and record a plate.
                        if (isBind == 0) {
                            if (car.getInt("isBind") == 1) {
                                if (car.getInt("d") == 0) {
                                    connCarLayout.setVisibility(View.VISIBLE);
                                    emptyBindLayout.setVisibility(View.GONE);
                                    bindCars.add(car);
                                }
                            }
                        } else if (isBind == 1) {
                            emptyBindLayout.setVisibility(View.GONE);
                            plateNumber = car.getString("plateNumber");
                        }
                    }
                    // A new adapter is built on every non-empty reply rather than notifying the
                    // old one.
                    adapter = new GarageAdapter(this, bindCars);
                    bindCarList.setAdapter(adapter);
                    adapterReady = true;
                }
                // Checked after the loop because filtering can drop every entry even when the
                // array was non-empty.
                if (bindCars.size() == 0) {
                    emptyBindLayout.setVisibility(View.VISIBLE);
                    connCarLayout.setVisibility(View.GONE);
                }
                // With many cars, cap the list height at 8/11 of the screen
                if (bindCars.size() > 9) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenHeight = dm.heightPixels;
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) connCarLayout.getLayoutParams();
                    // Integer division runs first: a 1920 px screen gives 1920 / 11 = 174, then
                    // 174 * 8 = 1392 px.
                    params.height = screenHeight / 11 * 8;
                    connCarLayout.setLayoutParams(params);
                } else {
                    // Nine or fewer cars fall back to wrap-content so the list shrinks to fit.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    connCarLayout.setLayoutParams(params);
                }
            } else {
                // On failure the reply object is shown as toast text, so it is expected to be a
                // message.
                ToastUtils.show(this, object.toString());
            }
        }
        if (apiCode == UNBIND_CAR) {
            if (code == 0) {
                // Cleared so the redraw after the reload appends fresh flags from position 0
                // onward.
                autoPayFlags.clear();
                loadBindCars();
            } else {
                // The two refusals are recognised only by exact message text; any other wording
                // falls through to a toast.
                if ("欠费车辆不可解绑".equals(object.toString())) {
                    showUnbindError(1);
                } else if ("车辆未出场无法解绑".equals(object.toString())) {
                    showUnbindError(2);
                } else {
                    ToastUtils.show(this, object.toString());
                }
            }
        }
    }

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_person_garage);
        // actionBar is not declared here, so it comes from BaseActivity.
        actionBar = (ActionBar) findViewById(R.id.action_person_garage);
        loadingDialog = new LoadingDialog(this);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle("我的车辆");
    }

    @Override
    protected void initData() {
        // Registration must happen before any CAR_LIST request is sent, or the reply would not
        // reach onRequestResult; the spinner shown here is dismissed by that reply.
        EventManager.getInstance().register(CAR_LIST, this);
        loadingDialog.show();
    }

    @Override
    protected void initView() {
        connCarLayout = (LinearLayout) this.findViewById(R.id.ll_conn_car);
        // Starts hidden so nothing shows before the first reply.
        connCarLayout.setVisibility(View.GONE);
        addCarButton = (Button) this.findViewById(R.id.btn_add_car);
        bindCarList = (SlideListView) this.findViewById(R.id.lv_bind_car_list);
        emptyBindLayout = (LinearLayout) this.findViewById(R.id.ll_bind_null);
        networkErrorLayout = (RelativeLayout) this.findViewById(R.id.rl_car_no_net);
        helpIcon = (ImageView) this.findViewById(R.id.iv_person_garage_help);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_car:
                // Records an analytics event before opening the add-car screen.
                com.umeng.analytics.MobclickAgent.onEvent(this, "2018004");
                Intent intent = new Intent(PersonGarageActivity.this, BindCarActivity.class);
                // Passes the current list so the next screen receives the already-bound cars.
                intent.putExtra("userCar", (Serializable) bindCars);
                intent.putExtra("type", "info");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created after super.onCreate, so it exists before onResume triggers the first getView.
        autoPayFlags = new ArrayList<Integer>();
        // addCarButton and helpIcon are only assigned in initView, so these calls rely on
        // super.onCreate having already run the init hooks.
        setAddCarListener();
        helpIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(PersonGarageActivity.this, R.style.selectorDialog);
                dialog.setContentView(R.layout.normal_dialog_one_line);
                TextView contentText = (TextView) dialog.findViewById(R.id.dialog_title_one);
                TextView sureText = (TextView) dialog.findViewById(R.id.sure_text_one);
                TextView cancelText = (TextView) dialog.findViewById(R.id.cancel_text_one);
                cancelText.setTextColor(getResources().getColor(R.color.color_grey2));
                contentText.setText("呼叫：400-555-0100");
                cancelText.setText("取消");
                sureText.setText("呼叫");
                sureText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // ACTION_CALL dials straight away instead of opening the dialer.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-555-0100"));
                        startActivity(intent);
                    }
                });
                cancelText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both codes are dropped here; UNBIND_CAR may have been registered several times by
        // repeated unbinds.
        EventManager.getInstance().unregister(CAR_LIST, this);
        EventManager.getInstance().unregister(UNBIND_CAR, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing and notifying first empties the screen until the fresh reply arrives, so
        // returning from BindCarActivity shows the updated list.
        bindCars.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        loadBindCars();
    }
}
