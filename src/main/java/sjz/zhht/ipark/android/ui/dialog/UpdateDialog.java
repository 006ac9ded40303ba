/*
 * Presents an app update offer built from an UpdateEntity and starts UpdateService to download it.
 * The constructor inflates and binds the layout once. Show fills in the text, applies
 * forced-update mode, and registers a dismiss hook that stores or clears the user's toggle choice.
 * It then shows the window at 85% of the display height. Clicks on the close icon, the toggle and
 * the download button all go through onClick, which reads the entity stored by show, so show must
 * run before any click.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import pub.devrel.easypermissions.EasyPermissions;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.config.AppConfig;
import sjz.zhht.ipark.android.entity.response.entity.UpdateEntity;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.ui.navigation.AdvertHelper;
import sjz.zhht.ipark.android.ui.model.ToggleState;
import sjz.zhht.ipark.android.ui.service.UpdateService;

public class UpdateDialog {

    @BindView(R.id.iv_update_close)
    ImageView ivUpdateClose;
    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;
    @BindView(R.id.tv_update_number)
    TextView tvUpdateNumber;
    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;
    @BindView(R.id.tv_check)
    TextView tvCheck;
    @BindView(R.id.btn_experience)
    Button btnExperience;

    private Activity activity;
    private Dialog dialog;

    public UpdateDialog(Context context) {
        // Inflating goes through activity, so the context passed in has to be an Activity for
        // initDialog to work.
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        if (dialog == null) {
            dialog = new Dialog(context, R.style.InvoiceDialog);
            initDialog();
        }
    }

    private void initDialog() {
        dialog.setCanceledOnTouchOutside(false);
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_update, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * Holds the toggle state, which starts as selected. It survives across show calls on the same
     * instance and decides what the dismiss hook saves.
     */
    private boolean checked = true;

    public void show(UpdateEntity updateEntity) {
        this.updateEntity = updateEntity;
        tvCheck.setSelected(checked);
        tvUpdateContent.setText(updateEntity.content);
        tvUpdateVersion.setText(updateEntity.versionName);
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // A value of 1 marks a forced update. The close icon and toggle are hidden and back is
        // disabled, which leaves the download button as the remaining control.
        if (updateEntity.isMustUpdate == 1) {
            ivUpdateClose.setVisibility(View.GONE);
            tvCheck.setVisibility(View.GONE);
            dialog.setCancelable(false);
        }
        // This hook runs whenever the window closes. A selected toggle saves an enabled
        // ToggleState whose count is the entity's versionNum; otherwise the stored update info is
        // cleared.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (checked) {
                    ToggleState state = new ToggleState();
                    state.enabled = true;
                    state.count = UpdateDialog.this.updateEntity.versionNum;
                    AdvertHelper.saveUpdateInfo(activity, state);
                } else {
                    AdvertHelper.clearUpdateInfo(activity);
                }
            }
        });

        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
            Window dialogWindow = dialog.getWindow();
            WindowManager m = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            Display d = m.getDefaultDisplay();
            WindowManager.LayoutParams p = dialogWindow.getAttributes();

            Point point = new Point();
            d.getSize(point);

            // The height is computed from the full display size, so on a display 2000 pixels tall
            // the dialog becomes 1700 pixels.
            p.height = (int) (point.y * 0.85);
            dialogWindow.setAttributes(p);
        }
    }

    private UpdateEntity updateEntity;

    @OnClick({R.id.iv_update_close, R.id.tv_check, R.id.btn_experience})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_update_close:
                dismiss();
                break;
            case R.id.tv_check:
                checked = !checked;
                tvCheck.setSelected(checked);
                break;
            case R.id.btn_experience:
                // Without storage permission, the request is made with code 1 and the click ends.
                // The user has to tap again once permission is granted.
                if (!EasyPermissions.hasPermissions(activity, AppConfig.storagePermissions)) {
                    EasyPermissions.requestPermissions(activity, "需要获取您的文件夹权限", 1, AppConfig.storagePermissions);
                    return;
                }
                Intent intent = new Intent(activity, UpdateService.class);
                intent.putExtra("entity", updateEntity);
                boolean running = AppUtils.isServiceRunning(activity, UpdateService.class.getName());
                // If a download is already running or the entity has no url, the tap does nothing,
                // so a second service start is never issued.
                if (running || TextUtils.isEmpty(updateEntity.url)) {
                    return;
                }
                ToastUtils.show(activity.getString(R.string.start_download));
                activity.startService(intent);
                // A forced update keeps the dialog up after the download starts. Otherwise it
                // closes, which also fires the dismiss hook.
                if (updateEntity.isMustUpdate == 1) {
                    return;
                }
                dismiss();
                break;
        }
    }
}
