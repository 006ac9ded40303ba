/* Stand-in for the Baidu TTS SDK's SpeechError: an error of the synthesizer (its code and description are
   taken and not kept). */
package com.baidu.tts.client;

public class SpeechError {

    public SpeechError(int code, String description) {
    }
}
