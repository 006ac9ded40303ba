/* Stand-in for the Baidu speech recognition sample's StatusRecogListener: the recognizer's listener; there is
   no recognition engine here, so it keeps no state. */
package com.baidu.voicerecognition.android.ui.recog.listener;

public class StatusRecogListener implements IRecogListener {

    @Override
    public void onAsrFinalResult(String[] results) {
    }

    @Override
    public void onAsrExit() {
    }
}
