/*
 * Shows the confirmation screen opened after a complaint upload succeeds. initLayout sets the
 * layout and action bar and binds btnComplaintResult through ButterKnife. onCreate then gives that
 * button a listener that opens PersonGarageActivity and finishes this screen, so going back does
 * not return here.
 */
package sjz.zhht.ipark.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.ui.view.ActionBar;

public class ComplaintResultActivity extends BaseActivity {

    @BindView(R.id.btn_complaint_result)
    Button btnComplaintResult;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_complaint_result);
        actionBar = (ActionBar) findViewById(R.id.action_complaint_result);
        actionBar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actionBar.setTitle("申诉审核");
        // Bound after setContentView, since the lookup by id needs the inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // btnComplaintResult is set only by ButterKnife.bind in initLayout, so binding must have run
        // by the time this line runs.
        btnComplaintResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ComplaintResultActivity.this, PersonGarageActivity.class);
                startActivity(intent);
                ComplaintResultActivity.this.finish();
            }
        });

    }

    @Override
    protected void initListener() {

    }

}
