/*
 * Offers a bottom action sheet with a wheel of four invoice types. The constructor inflates and
 * binds the layout, configures the wheel, then sizes the window to full width and pins it to the
 * bottom. Each wheel selection stores the shown label in selectedType. Tapping confirm dismisses
 * the sheet and passes that label to the TypeListener, while cancel only dismisses it.
 */
package sjz.zhht.ipark.android.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import sjz.zhht.ipark.android.R;

/**
 * 类型对话框
 */

public class InvoiceTypeDialog {

    @BindView(R.id.wheelview)
    WheelView mWheelview;

    private Dialog dialog;
    private Activity activity;
    private String selectedType;
    private TypeListener listener;

    public InvoiceTypeDialog(Activity activity, TypeListener listener) {
        this.activity = activity;
        this.listener = listener;
        if (dialog == null) {
            // The ActionSheet style is applied, and the window is set up once per instance.
            dialog = new Dialog(activity, R.style.ActionSheet);
            setupWindow(dialog);
        }
    }

    //设置窗口
    private void setupWindow(Dialog dialog) {
        // Binding must come before initWheel, which uses mWheelview.
        View root = activity.getLayoutInflater().inflate(R.layout.dialog_invoice_type, null);
        ButterKnife.bind(this, root);
        initWheel();

        Window window = dialog.getWindow();
        // Clearing the decor padding lets the content reach both screen edges; the attributes
        // below make the window match the screen width, wrap its height and sit at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        attr.gravity = Gravity.BOTTOM;
        // Applies the edited attributes to the dialog's window.
        dialog.onWindowAttributesChanged(attr);
        dialog.setContentView(root);
    }

    //初始化轮转
    private void initWheel() {
        ArrayWheelAdapter adapter = new ArrayWheelAdapter(activity);
        mWheelview.setWheelAdapter(adapter);
        // Three rows of the wheel are visible at a time.
        mWheelview.setWheelSize(3);

        mWheelview.setSkin(WheelView.Skin.Holo);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.backgroundColor = Color.WHITE;
        style.textColor = Color.GRAY;
        style.holoBorderColor = Color.parseColor("#aaD4D4D4");
        style.selectedTextColor = Color.BLACK;
        style.selectedTextSize = 20;
        // Unselected rows are drawn at 30% opacity, and the selected row is zoomed by a factor of
        // 2.
        style.textAlpha = 0.3f;
        style.selectedTextZoom = 2;
        mWheelview.setStyle(style);

        List<String> data = new ArrayList<>();
        data.add(activity.getString(R.string.company));
        data.add(activity.getString(R.string.person));
        data.add(activity.getString(R.string.institution));
        data.add(activity.getString(R.string.other));
        // 先设监听，装入数据时选中的第一项也会回调，未滚动直接确定时类型不为空
        mWheelview.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String con) {
                // The listener receives the label string itself, such as the company entry's
                // resource text, not a position or code.
                selectedType = con;
            }
        });
        mWheelview.setWheelData(data);
    }

    /**
     * 取消对话框
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing() && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (dialog != null && !dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }

    @OnClick({R.id.tv_sure, R.id.tv_cancel})
    public void onClick(View view) {
        // Both buttons dismiss the sheet first; only tv_sure reports a type, so a cancel produces
        // no callback.
        dismiss();
        switch (view.getId()) {
            case R.id.tv_sure:
                listener.onTypeSelected(selectedType);
                break;
        }
    }

    /**
     * 选择回调类
     */
    public interface TypeListener {
        void onTypeSelected(String type);
    }

}
