/* Stand-in for the Baidu speech recognition sample's ChainRecogListener: the listener chain the voice
   dialog's callbacks go to; nothing is added to it here, so the callbacks end with it. */
package com.baidu.voicerecognition.android.ui.recog.listener;

public class ChainRecogListener implements IRecogListener {

    @Override
    public void onAsrFinalResult(String[] results) {
    }

    @Override
    public void onAsrExit() {
    }
}
