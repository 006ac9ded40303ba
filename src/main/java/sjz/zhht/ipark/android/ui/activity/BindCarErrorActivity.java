/*
 * Shown when the plate the user tried to bind belongs to someone else, offering to try again or to
 * file a complaint. The plate and the user's car list come in as intent extras. "Add again"
 * reopens BindCarActivity with the car list, and "complaint" opens ComplaintActivity with the
 * plate; both close this screen.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.Serializable;
import java.util.List;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;
import sjz.zhht.ipark.logic.util.CommonDataInfo;

public class BindCarErrorActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_add_car_again)
    TextView tvAddCarAgain;
    @BindView(R.id.tv_add_car_complaint)
    TextView tvAddCarCmplaint;

    private String plateNumber;

    private List<CommonDataInfo> userCars;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bind_car_error);
        actionBar = (ActionBar) findViewById(R.id.action_bind_car_error);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle("添加失败");
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.tv_add_car_again:   //重新添加
                intent = new Intent(this, BindCarActivity.class);
                // The car list goes back so the new bind screen can still run its local duplicate
                // check.
                intent.putExtra("userCar", (Serializable) userCars);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_add_car_complaint: //投诉
                intent = new Intent(this, ComplaintActivity.class);
                intent.putExtra("plate_number", plateNumber);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        plateNumber = intent.getStringExtra("plate_number");
        userCars = (List<CommonDataInfo>) intent.getSerializableExtra("userCar");
        // These fields are filled by ButterKnife.bind in initLayout, so super.onCreate has to have
        // run that first.
        tvAddCarAgain.setOnClickListener(this);
        tvAddCarCmplaint.setOnClickListener(this);
    }
}
