/* Stand-in for the Baidu speech recognition sample's StatusRecogListener: keeps the recognizer's
   state. */
package com.baidu.voicerecognition.android.ui.recog.listener;

public class StatusRecogListener implements IRecogListener {

    public static final int STATUS_NONE = 2;
    public static final int STATUS_FINISHED = 6;

    protected int status = STATUS_NONE;

    @Override
    public void onAsrFinalResult(String[] results) {
        status = STATUS_FINISHED;
    }

    @Override
    public void onAsrExit() {
        status = STATUS_NONE;
    }
}
