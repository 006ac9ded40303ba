/*
 * Sets up the synthesizer once in the constructor from a SpeechConfig, then forwards speak and
 * stop to it; shutdown stops it and then releases it.
 */
package sjz.zhht.ipark.android.speech;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * Speaks through the speech synthesizer set up from a SpeechConfig.
 */
public class SpeechPlayerImpl implements SpeechPlayer {

    private SpeechSynthesizer synthesizer;

    public SpeechPlayerImpl(Context context, SpeechConfig config) {
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setSpeechSynthesizerListener(config.listener);
        synthesizer.setAppId(config.appId);
        synthesizer.setApiKey(config.apiKey, config.secretKey);
        // Each extra parameter is set one by one before initialisation; an empty map sets none.
        for (Map.Entry<String, String> param : config.params.entrySet()) {
            synthesizer.setParam(param.getKey(), param.getValue());
        }
        // initTts comes last, so the context, listener, keys and every parameter are in place
        // before the engine starts.
        synthesizer.initTts(config.ttsMode);
    }

    @Override
    public void speak(String text) {
        synthesizer.speak(text);
    }

    @Override
    public void stop() {
        synthesizer.stop();
    }

    @Override
    public void shutdown() {
        // Stop comes before release, so speech still playing ends before the synthesizer is
        // released.
        synthesizer.stop();
        synthesizer.release();
    }
}
