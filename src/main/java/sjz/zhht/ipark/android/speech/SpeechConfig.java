/*
 * Holds, in final fields, everything SpeechPlayerImpl hands the synthesizer: the app id, the key
 * pair, the mode, the extra parameters and the listener.
 */
package sjz.zhht.ipark.android.speech;

import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;

import java.util.Map;

/**
 * What the speech synthesizer is set up with: keys, mode, parameters and the listener.
 */
public class SpeechConfig {
    public final String appId;
    /**
     * apiKey and secretKey go to the synthesizer together in one setApiKey call.
     */
    public final String apiKey;
    public final String secretKey;
    public final TtsMode ttsMode;
    /**
     * Kept by reference as passed in; SpeechPlayerImpl iterates it, so it must not be null.
     */
    public final Map<String, String> params;
    public final SpeechSynthesizerListener listener;

    public SpeechConfig(String appId, String apiKey, String secretKey, TtsMode ttsMode,
                        Map<String, String> params, SpeechSynthesizerListener listener) {
        this.appId = appId;
        this.apiKey = apiKey;
        this.secretKey = secretKey;
        this.ttsMode = ttsMode;
        this.params = params;
        this.listener = listener;
    }
}
