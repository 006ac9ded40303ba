/* Stand-in for the Baidu speech recognition sample's IRecogListener: the recognizer's callbacks. */
package com.baidu.voicerecognition.android.ui.recog.listener;

public interface IRecogListener {

    void onAsrFinalResult(String[] results);

    void onAsrExit();
}
