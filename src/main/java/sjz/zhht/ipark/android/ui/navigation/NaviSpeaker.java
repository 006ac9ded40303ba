/*
 * Turns navigation events into spoken prompts: it listens to AMap navigation callbacks and feeds
 * their texts to a speech player built on the Baidu TTS client. Texts are appended to
 * messageQueue, and each one posts a message to handler. That message posts a second one, which
 * removes and speaks the oldest text, so every queued text gets one speaking turn on the handler's
 * thread. init must run before anything is spoken; stop clears the queue and shutdown releases the
 * player. A successful route calculation also closes the navigation activity's progress dialog and
 * starts navigation, while most other listener methods are empty.
 */
package sjz.zhht.ipark.android.ui.navigation;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapModelCross;
import com.amap.api.navi.model.AMapNaviCameraInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviTrafficFacilityInfo;
import com.amap.api.navi.model.AMapServiceAreaInfo;
import com.amap.api.navi.model.AimLessModeCongestionInfo;
import com.amap.api.navi.model.AimLessModeStat;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import sjz.zhht.ipark.android.speech.SpeechConfig;
import sjz.zhht.ipark.android.speech.SpeechPlayer;
import sjz.zhht.ipark.android.speech.SpeechPlayerImpl;
import sjz.zhht.ipark.android.ui.activity.AMapNaviActivity;

public class NaviSpeaker implements AMapNaviListener, SpeechSynthesizerListener {
    public static NaviSpeaker instance;
    private Context context;
    /**
     * Texts waiting to be spoken, oldest first; only the handler removes from it, and stop clears
     * it.
     */
    private LinkedList<String> messageQueue;

    private NaviSpeaker(Context context) {
        this.context = context;
        this.messageQueue = new LinkedList<>();
    }

    /**
     * The first caller's context is kept for good; contexts passed on later calls are ignored.
     */
    public static NaviSpeaker getInstance(Context context) {
        if (instance == null) {
            instance = new NaviSpeaker(context);
        }
        return instance;
    }

    /**
     * Null until init runs; while it is null, speaking turns do nothing and their texts stay
     * queued.
     */
    private SpeechPlayer speaker;
    // 1: speak the next queued text, 2: schedule speaking
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The Handler is bound to the looper of the thread that constructs this object, so
            // both steps and the speak calls run there. Returning false lets the Handler's own
            // handleMessage run as well.
            switch (message.what) {
                case 1:
                    // A turn that finds the queue empty, as after stop, or finds no player yet, is
                    // a no-op; a text left in the queue waits for the next turn, which again takes
                    // the oldest.
                    if (speaker != null && !messageQueue.isEmpty()) {
                        speaker.speak(messageQueue.removeFirst());
                    }
                    break;
                case 2:
                    handler.obtainMessage(1).sendToTarget();
                    break;
            }
            return false;
        }
    });

    public void init() {
        // Builds the player in online mode with the parameters below and passes this object in the
        // config as the synthesizer listener, so the speech callbacks at the end of the class are
        // the ones wired in.
        SpeechConfig config = new SpeechConfig("YOUR_APP_ID", "YOUR_API_KEY", "YOUR_SECRET_KEY", TtsMode.ONLINE, getSpeechParams(), this);
        speaker = new SpeechPlayerImpl(context, config);
    }

    /**
     * Returns a fresh map on every call; being protected, it can be overridden by a subclass to
     * change voice, volume, speed, pitch or audio format before init reads it.
     */
    protected Map<String, String> getSpeechParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0");
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9");
        params.put(SpeechSynthesizer.PARAM_SPEED, "5");
        params.put(SpeechSynthesizer.PARAM_PITCH, "5");
        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_DEFAULT);
        params.put(SpeechSynthesizer.PARAM_AUDIO_ENCODE, SpeechSynthesizer.AUDIO_ENCODE_PCM);
        params.put(SpeechSynthesizer.PARAM_AUDIO_RATE, SpeechSynthesizer.AUDIO_BITRATE_PCM);
        return params;
    }

    /**
     * Stops speaking and drops the texts not yet spoken; the synthesizer stays ready.
     */
    public void stop() {
        messageQueue.clear();
        if (speaker != null) {
            speaker.stop();
        }
    }

    /**
     * Unlike stop, this leaves queued texts in place and only delegates to the player's shutdown.
     */
    public void shutdown() {
        if (speaker != null) {
            speaker.shutdown();
        }
    }

    @Override
    public void onInitNaviFailure() {

    }

    @Override
    public void onInitNaviSuccess() {

    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    /**
     * The overload with a type is ignored; only the text-only overload queues speech.
     */
    @Override
    public void onGetNavigationText(int type, String text) {

    }

    @Override
    public void onGetNavigationText(String text) {
        // Called for each navigation text; the text joins the queue and one speaking turn is
        // scheduled for it.
        messageQueue.addLast(text);
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onEndEmulatorNavi() {

    }

    @Override
    public void onArriveDestination() {

    }

    @Override
    public void onCalculateRouteFailure(int i) {
        // Each of these texts schedules one speaking turn, as navigation texts do; each
        // turn takes the oldest text first.
        messageQueue.addLast("路线规划失败");
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onReCalculateRouteForYaw() {
        messageQueue.addLast("重新规划路线");
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        messageQueue.addLast("前方路线拥堵,重新规划路线");
        handler.obtainMessage(2).sendToTarget();
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    @Override
    public void onServiceAreaUpdate(AMapServiceAreaInfo[] aMapServiceAreaInfos) {

    }

    @Override
    public void showCross(AMapNaviCross aMapNaviCross) {

    }

    @Override
    public void hideCross() {

    }

    @Override
    public void showModeCross(AMapModelCross aMapModelCross) {

    }

    @Override
    public void hideModeCross() {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo[] aMapLaneInfos, byte[] bytes, byte[] bytes1) {

    }

    @Override
    public void showLaneInfo(AMapLaneInfo aMapLaneInfo) {

    }

    @Override
    public void hideLaneInfo() {

    }

    @Override
    public void onCalculateRouteSuccess(int[] ints) {
        // Depends on AMapNaviActivity.instance and its progressDialog being set. The dialog is
        // cancelled only if it is still showing, and then navigation starts through the shared
        // AMapNavi instance built from the stored context.
        if (AMapNaviActivity.instance.progressDialog.isShowing()) {
            AMapNaviActivity.instance.progressDialog.cancel();
        }
        AMapNavi.getInstance(context).startNavi(1);
    }

    @Override
    public void notifyParallelRoad(int i) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo aMapNaviTrafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

    }

    @Override
    public void OnUpdateTrafficFacility(AMapNaviTrafficFacilityInfo[] aMapNaviTrafficFacilityInfos) {

    }

    @Override
    public void updateCameraInfo(AMapNaviCameraInfo[] aMapNaviCameraInfos) {

    }

    @Override
    public void updateIntervalCameraInfo(AMapNaviCameraInfo aMapNaviCameraInfo, AMapNaviCameraInfo aMapNaviCameraInfo1, int i) {

    }

    @Override
    public void onPlayRing(int i) {

    }

    @Override
    public void onSpeechStart(String s) {

    }

    @Override
    public void onSpeechProgressChanged(String s, int i) {

    }

    @Override
    public void onSpeechFinish(String s) {

    }

    @Override
    public void onError(String s, SpeechError speechError) {

    }

    @Override
    public void onSynthesizeStart(String s) {

    }

    @Override
    public void onSynthesizeDataArrived(String s, byte[] bytes, int i) {

    }

    @Override
    public void onSynthesizeFinish(String s) {

    }

    @Override
    public void updateAimlessModeStatistics(AimLessModeStat aimLessModeStat) {

    }

    @Override
    public void updateAimlessModeCongestionInfo(AimLessModeCongestionInfo aimLessModeCongestionInfo) {

    }
}
