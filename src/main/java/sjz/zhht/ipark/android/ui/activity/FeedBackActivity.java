/*
 * Collects a free-text feedback message of at most 100 characters and sends it to the server. A
 * text watcher updates a live character count, cuts back any character typed past maxLength, and
 * refreshes the trimmed text in feedbackText so the submit button is enabled only when that text
 * is non-empty. On submit the text is checked for emoji and sent through apiService while a
 * loading dialog shows. On success a result dialog appears whose dismissal closes the activity,
 * and a click report carrying the text is sent.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import retrofit2.Call;
import retrofit2.Response;

import com.analytics.agent.PageTracker;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.network.callback.ApiCallback;
import sjz.zhht.ipark.android.entity.request.FeedBackRequest;
import sjz.zhht.ipark.android.entity.response.FeedBackResp;
import sjz.zhht.ipark.android.entity.response.RespData;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.dialog.LoadingDialog;
import sjz.zhht.ipark.android.ui.dialog.ResultDialog;
import sjz.zhht.ipark.android.ui.widget.ActionBar;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.ToastUtils;
import sjz.zhht.ipark.android.util.ValidateUtils;

@Route(path = "/AIpark/FeedBackActivity")
public class FeedBackActivity extends BaseActivity {
    @BindView(R.id.actionbar)
    ActionBar actionbar;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.btn_sure)
    Button btnSure;
    private LoadingDialog loadingDialog;
    private ResultDialog resultDialog;
    /**
     * Upper bound enforced in afterTextChanged. The counter label's 100 is written separately into
     * its format string, so changing this value alone leaves the label as it is.
     */
    private int maxLength = 100;
    /**
     * Trimmed copy of the field's text, refreshed by updateSureState on every change; this, not
     * the raw field, is what sure() checks and submits.
     */
    private String feedbackText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        actionbar.setTitle(getString(R.string.feedback));
        // Closing the result dialog goes through CloseListener, which finishes this activity, so
        // the screen ends after a successful submit.
        resultDialog = new ResultDialog(this, new CloseListener());
        loadingDialog = new LoadingDialog(this);
        etFeedback.addTextChangedListener(new TextLimitWatcher());
        etFeedback.setFocusable(true);
        etFeedback.requestFocus();
        AppUtils.showSoftInput(this, etFeedback);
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

    @OnClick(R.id.btn_sure)
    public void sure() {
        // Emoji stop the submit before the loading dialog is shown, so nothing needs dismissing on
        // this path.
        if (ValidateUtils.containsEmoji(feedbackText)) {
            ToastUtils.show("不能提交表情符号");
            return;
        }
        loadingDialog.show();
        FeedBackRequest feedBackRequest = new FeedBackRequest();
        feedBackRequest.content = feedbackText;
        apiService.submitFeedback(feedBackRequest).enqueue(new ApiCallback<RespData<FeedBackResp>>() {
            @Override
            public void onSuccess(Call<RespData<FeedBackResp>> call, Response<RespData<FeedBackResp>> response) {
                resultDialog.showTip(R.mipmap.chenggong, getString(R.string.submit_success));
                // Sent only on success, with the submitted text as the last argument of the
                // report.
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("feedback", "confirm", "", feedbackText));
            }

            @Override
            public void onFinish() {
                // The loading dialog is closed here rather than in onSuccess, so it is hidden
                // whenever the callback reaches onFinish.
                loadingDialog.dismiss();
            }
        });
    }

    @OnClick(R.id.iv_delete)
    public void delete() {
        etFeedback.setText("");
    }

    class CloseListener implements ResultDialog.ResultDialogListener {

        @Override
        public void onDismiss2() {
            finish();
        }
    }

    class TextLimitWatcher implements TextWatcher {
        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
            updateSureState();
        }

        @Override
        public void afterTextChanged(Editable s) {
            tvTextNum.setText(String.format("%s/100", temp.length()));
            editStart = etFeedback.getSelectionStart();
            editEnd = etFeedback.getSelectionEnd();
            // Drop the character just typed once the text exceeds maxLength
            if (temp.length() > maxLength) {
                // Example: 101 characters with the cursor after the last one gives editStart 101,
                // so delete(100, 101) removes that character and the cursor returns to 100.
                // setText fires this watcher again, but the text is then 100 long and this branch
                // is skipped.
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart - 1;
                etFeedback.setText(s);
                etFeedback.setSelection(tempSelection);
            }
        }
    }

    private void updateSureState() {
        feedbackText = etFeedback.getText().toString().trim();
        // Whitespace-only input trims to empty and keeps the button disabled.
        boolean canSubmit = !TextUtils.isEmpty(feedbackText);
        btnSure.setEnabled(canSubmit);
    }
}
