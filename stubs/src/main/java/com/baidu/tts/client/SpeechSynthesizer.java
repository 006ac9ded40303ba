/* Stand-in for the Baidu TTS SDK's SpeechSynthesizer: there is no speech engine here, so speak()
   writes the text to the log (tag "SpeechSynthesizer") and, on the main thread, reports onSpeechStart
   and onSpeechFinish for it to the listener, one text after the other. */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String PARAM_AUDIO_ENCODE = "audio_encode";
    public static final String PARAM_AUDIO_RATE = "audio_rate";

    public static final String MIX_MODE_DEFAULT = "MIX_MODE_DEFAULT";
    public static final String AUDIO_ENCODE_PCM = "pcm";
    public static final String AUDIO_BITRATE_PCM = "16000";

    public static final int ERROR_NOT_INITIALIZED = -1;
    public static final int ERROR_EMPTY_TEXT = -2;

    private static SpeechSynthesizer instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;
    private SpeechSynthesizerListener listener;
    private String appId;
    private String apiKey;
    private String secretKey;
    private TtsMode mode;
    private int nextUtterance;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        this.listener = listener;
    }

    public int setAppId(String appId) {
        this.appId = appId;
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        return 0;
    }

    /**
     * Key and value are ignored and 0 comes back, unlike Baidu's synthesizer, which applies the
     * parameter to later speech.
     */
    public int setParam(String key, String value) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        // Only checks that the fields are set; Baidu's initTts also checks the credentials.
        if (context == null || TextUtils.isEmpty(appId) || TextUtils.isEmpty(apiKey)
                || TextUtils.isEmpty(secretKey)) {
            return ERROR_NOT_INITIALIZED;
        }
        this.mode = mode;
        return 0;
    }

    public synchronized int speak(String text) {
        final String utteranceId = String.valueOf(nextUtterance++);
        final SpeechSynthesizerListener target = listener;
        if (mode == null || TextUtils.isEmpty(text)) {
            final int code = mode == null ? ERROR_NOT_INITIALIZED : ERROR_EMPTY_TEXT;
            if (target != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        target.onError(utteranceId, new SpeechError(code,
                                code == ERROR_NOT_INITIALIZED ? "tts not initialized" : "empty text"));
                    }
                });
            }
            return code;
        }
        Log.i("SpeechSynthesizer", text);
        if (target != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Start and finish come back to back; Baidu's synthesizer also reports
                    // synthesis and progress between them.
                    target.onSpeechStart(utteranceId);
                    target.onSpeechFinish(utteranceId);
                }
            });
        }
        return 0;
    }

    public int stop() {
        handler.removeCallbacksAndMessages(null);
        return 0;
    }

    public void release() {
        stop();
        listener = null;
        mode = null;
        context = null;
    }
}
