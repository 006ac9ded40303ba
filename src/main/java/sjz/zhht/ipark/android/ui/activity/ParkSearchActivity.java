/*
 * Lets the user pick a destination and hands it back to the caller as a LocationInfo result. An
 * empty or blank search box shows the saved history list, which has a footer for clearing it. Any
 * other text sends a city-limited AMap input-tips query, and at most eight tips are shown. The
 * searchMode field decides both which adapter is on screen and which list a tapped position
 * indexes into, so switchMode must run before either list is used. Voice input opens a Baidu
 * recognition dialog activity, and its recognized text is written into the search box. That write
 * triggers the same text-watcher path as typing.
 */
package sjz.zhht.ipark.android.ui.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.analytics.agent.PageTracker;
import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DigitalDialogInput;
import com.baidu.voicerecognition.android.ui.recog.MyRecognizer;
import com.baidu.voicerecognition.android.ui.recog.listener.ChainRecogListener;
import com.baidu.voicerecognition.android.ui.recog.listener.StatusRecogListener;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

import sjz.zhht.ipark.android.R;
import sjz.zhht.ipark.android.stats.ReporterProvider;
import sjz.zhht.ipark.android.stats.model.ReportRequest;
import sjz.zhht.ipark.android.ui.adapter.ParkHistoryAdapter;
import sjz.zhht.ipark.android.ui.adapter.ParkSearchAdapter;
import sjz.zhht.ipark.android.ui.dialog.DialogUtil;
import sjz.zhht.ipark.android.ui.model.LocationInfo;
import sjz.zhht.ipark.android.ui.model.MessageInput;
import sjz.zhht.ipark.android.ui.navigation.ParkHistoryCache;
import sjz.zhht.ipark.android.util.AppUtils;
import sjz.zhht.ipark.android.util.ToastUtils;

@Route(path = "/AIpark/ParkSearchActivity")
public class ParkSearchActivity extends BaseActivity {

    @BindView(R.id.keyWord)
    EditText mEtSearch;

    @BindView(R.id.tv_no_history)
    TextView mTvNoHistory;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    /**
     * Latest AMap tips, indexed by click position in mode 2; stays null until the first tips
     * response arrives.
     */
    private ArrayList<Tip> searchTips;
    /**
     * History entries loaded by showHistory, indexed by click position in mode 1.
     */
    private List<Tip> tips;
    private DialogUtil dialogUtil;

    private ParkHistoryAdapter historyAdapter;
    private ParkSearchAdapter searchAdapter;

    private ParkHistoryCache historyManager;

    private View footerView;
    /**
     * Also read by TipsListener so that tip responses arriving after a switch back to history are
     * ignored.
     */
    private int searchMode; // 1搜索历史，2搜索关键字

    // 语音识别相关变量
    private MyRecognizer voiceRecognizer;
    private ChainRecogListener voiceListener;
    /**
     * True while the recognition dialog activity is open, so the onPause that opening it causes
     * does not release the recognizer the dialog is using.
     */
    private boolean voiceRunning = false;
    /**
     * Once set it stays true for this activity instance, so every later pick is reported as
     * "audios" instead of "texts".
     */
    private boolean usedVoice = false;

    /**
     * Mode 1 attaches the history adapter and shows the empty-history text instead of the list
     * when loadHistory returns null or an empty list; any other mode attaches the search adapter
     * and always shows the list.
     */
    private void switchMode(int mode) {
        this.searchMode = mode;
        if (mode == 1) {
            mRecyclerView.setAdapter(historyAdapter);
            if (historyManager.loadHistory() == null || historyManager.loadHistory().size() == 0) {
                mTvNoHistory.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            } else {
                mTvNoHistory.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
            }
            // Removing all footers before adding keeps repeated showHistory calls from stacking
            // several clear-history footers.
            historyAdapter.removeAllFooterView();
            historyAdapter.addFooterView(footerView);
        } else {
            mRecyclerView.setAdapter(searchAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mTvNoHistory.setVisibility(View.GONE);
            historyAdapter.removeFooterView(footerView);
        }
    }

    @OnClick(R.id.iv_search_back)
    public void back() {
        finish();
        AppUtils.hideKeyboard(this);
    }

    private void init() {
        // Right-button clicks on this dialog clear the history, so dialogUtil must exist before
        // the footer can be tapped.
        dialogUtil = new DialogUtil(this, new ClearHistoryListener());
        mEtSearch.addTextChangedListener(new SearchTextWatcher());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new ParkHistoryAdapter();
        // Both adapters use the same listener type, which tells the two lists apart only through
        // searchMode.
        historyAdapter.setOnItemClickListener(new ResultClickListener());
        searchAdapter = new ParkSearchAdapter();
        searchAdapter.setOnItemClickListener(new ResultClickListener());

        // Must be set before showHistory runs, because switchMode and showHistory both read it.
        historyManager = ParkHistoryCache.getInstance(this);

        // 初始化语音识别
        initVoice();

        // The footer has to exist before showHistory, because switchMode adds it to the history
        // adapter.
        initFooter();

        // The caller must supply the "searchVo" extra; if it is absent, reading searchVo.mode
        // throws NullPointerException.
        MessageInput searchVo = (MessageInput) getIntent().getSerializableExtra("searchVo");
        if (searchVo.mode.equals(MessageInput.InputType.Voice)) {
            startVoiceRecognition();
            // In voice mode the history is filled 1000 ms after the dialog is launched instead of
            // right away.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showHistory();
                }
            }, 1000L);
        } else {
            showHistory();
        }

    }

    /**
     * 初始化语音绑定
     */
    private void initVoice() {
        // The status listener goes to the recognizer itself, and the chain listener is set as its
        // event listener; startVoiceRecognition hands both to the dialog.
        StatusRecogListener listener =
                new StatusRecogListener();
        voiceRecognizer = new MyRecognizer(
                this, listener);
        voiceListener = new ChainRecogListener();
        voiceRecognizer.setEventListener(voiceListener);
    }

    private void initFooter() {
        footerView = View.inflate(this, R.layout.item_footview, null);
        TextView tvName = (TextView) footerView.findViewById(R.id.tv_name);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the confirm (right) button reaches ClearHistoryListener.onRightClick and
                // erases anything.
                dialogUtil.showDialog("您确定要清空历史记录吗?", getString(R.string.cancel), getString(R.string.sure));
            }
        });
    }

    class ClearHistoryListener implements DialogUtil.ClickListener {

        @Override
        public void onLeftClick() {
            dialogUtil.dismiss();
        }

        @Override
        public void onRightClick() {
            // showHistory reloads after clearing, so the view switches to the empty-history text.
            dialogUtil.dismiss();
            historyManager.clearHistory();
            showHistory();
        }
    }

    /**
     * switchMode runs first so the history adapter is attached before its data is replaced, and
     * tips is refreshed so click positions match what is displayed.
     */
    private void showHistory() {
        switchMode(1);
        tips = historyManager.loadHistory();
        historyAdapter.replaceData(tips);
    }

    /**
     * The query is asynchronous and results arrive in TipsListener. Each call builds a new
     * Inputtips object, and with no debounce every keystroke sends its own request.
     */
    private void searchInputTips(String keyword) {
        switchMode(2);
        searchAdapter.setKeyword(keyword);
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, "石家庄");
        inputtipsQuery.setCityLimit(true);//限制在当前城市
        Inputtips inputtips = new Inputtips(ParkSearchActivity.this, inputtipsQuery);
        inputtips.setInputtipsListener(new TipsListener());
        inputtips.requestInputtipsAsyn();
    }

    private class ResultClickListener implements BaseQuickAdapter.OnItemClickListener {

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Tip result = null;
            // Only search results that carry coordinates are added to history; a point-less result
            // falls through to the toast below.
            if (searchMode == 2) {
                result = searchTips.get(position);
                if (result.getPoint() != null) {
                    historyManager.addHistory(result);
                }
            } else {
                result = tips.get(position);
            }

            LocationInfo mapVo = new LocationInfo();
            LatLonPoint latLonPoint = result.getPoint();
            // Without coordinates the activity stays open and only a toast is shown.
            if (latLonPoint != null) {
                mapVo.address = result.getName();
                mapVo.latitude = latLonPoint.getLatitude();
                mapVo.longitude = latLonPoint.getLongitude();
                AppUtils.hideKeyboard(ParkSearchActivity.this);
                // The caller reads the chosen place from the "mapVo" extra.
                setResult(RESULT_OK, new Intent().putExtra("mapVo", mapVo));
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                // The click report runs after finish(), tagged "home", with the input method and
                // the place name.
                ReporterProvider.getInstance(app).reportClick(new ReportRequest("home",
                        usedVoice ? "audios" : "texts", "", result.getName()));
            } else {
                ToastUtils.show("无此位置信息");
            }
        }
    }

    private class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Trimming means input made only of whitespace counts as empty and shows history
            // instead of searching.
            String keyword = s.toString().trim();
            if (TextUtils.isEmpty(keyword)) {
                showHistory();
            } else {
                searchInputTips(keyword);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    private class TipsListener implements Inputtips.InputtipsListener {
        @Override
        public void onGetInputtips(List<Tip> tipList, int rCode) {
            // rCode is not checked, and a null list is skipped. Example: 12 tips come back,
            // subList(8, 12).clear() removes indexes 8 to 11, and 8 are shown.
            if (searchMode == 2 && tipList != null) {
                if (tipList.size() > 8) {
                    tipList.subList(8, tipList.size()).clear();
                }
                searchTips = (ArrayList<Tip>) tipList;
                searchAdapter.replaceData(searchTips);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and the views bound before init(), because init uses mEtSearch
        // and mRecyclerView.
        setContentView(R.layout.activity_park_search);
        ButterKnife.bind(this);
        init();
    }

    /**
     * 重写onPause()方法
     */
    @Override
    public void onPause() {
        super.onPause();
        PageTracker.onPause(this);

        // 语音识别相关
        if (!voiceRunning && voiceRecognizer != null) {
            voiceRecognizer.release();
            voiceRecognizer = null;
        }
    }

    /**
     * 重写 onRequestPermissionsResult方法
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 申请结果数组
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 将结果转发给EasyPermissions
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        PageTracker.onResume(this);
        // Rebuilds the recognizer that onPause released, so voiceRecognizer is non-null again
        // before the next voice search.
        if (voiceRecognizer == null) {
            initVoice();
        }
    }

    @OnClick(R.id.iv_voice_search)
    public void voiceSearch() {
        // Repeated taps within the double-click window are ignored, so two dialogs are not
        // launched.
        if (!AppUtils.isFastDoubleClick()) {
            startVoiceRecognition();
        }
    }

    /**
     * 开始识别
     */
    public void startVoiceRecognition() {
        // Recognizer options, plus the raw sound resource ids the dialog plays on start, end,
        // success, error and cancel.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("decoder", 0);
        params.put("pid", 1536);
        params.put("vad.endpoint-timeout", 1000);
        params.put("sound_start", R.raw.bdspeech_recognition_start);
        params.put("sound_end", R.raw.bdspeech_speech_end);
        params.put("sound_success", R.raw.bdspeech_recognition_success);
        params.put("sound_error", R.raw.bdspeech_recognition_error);
        params.put("sound_cancel", R.raw.bdspeech_recognition_cancel);
        BaiduASRDigitalDialog
                .setInput(new DigitalDialogInput(voiceRecognizer, voiceListener, params));
        Intent intent = new Intent(this, BaiduASRDigitalDialog.class);
        // Set before startActivityForResult because launching the dialog pauses this activity, and
        // onPause checks this flag.
        voiceRunning = true;
        startActivityForResult(intent, 1);
        usedVoice = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared for every result, including cancellations and other request codes, so the next
        // onPause can release the recognizer.
        voiceRunning = false;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ArrayList<String> results = data.getStringArrayListExtra("results");
            if (results != null && results.size() > 0) {
                String msg = results.get(0).toString();
                // setText fires SearchTextWatcher, which runs searchInputTips on the recognized
                // text. Only the first result is used, and the cursor is moved to the end only
                // when the text has 10 characters or fewer.
                mEtSearch.setText(String.format("%s", msg));
                if (msg.length() <= 10) {
                    mEtSearch.setSelection(msg.length());
                }
            }
        }
    }
}
