/*
 * Speaks a text aloud, stops the current speech, or shuts the speaker down.
 */
package sjz.zhht.ipark.android.speech;

/**
 * Speaks texts.
 */
public interface SpeechPlayer {

    void speak(String text);

    void stop();

    void shutdown();
}
