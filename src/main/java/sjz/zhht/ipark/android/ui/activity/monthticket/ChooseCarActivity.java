/*
 * Car-choice screen that inflates its layout and binds the action bar, the list and the confirm
 * button through ButterKnife. The generated binding also routes confirm-button taps to sure().
 */
package sjz.zhht.ipark.android.ui.activity.monthticket;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.activity.BaseActivity;
import sjz.zhht.ipark.android.ui.widget.ActionBar;

/**
 * 选择车辆
 */
public class ChooseCarActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.btn_sure)
    Button btnSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_car);
        ButterKnife.bind(this);
    }

    /**
     * Called by the binding's debouncing click listener registered on btn_sure.
     */
    @OnClick(R.id.btn_sure)
    public void sure(){

    }
}
