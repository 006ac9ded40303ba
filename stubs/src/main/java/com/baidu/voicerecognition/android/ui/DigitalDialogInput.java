/* Stand-in for the Baidu speech recognition sample's DigitalDialogInput: what the voice dialog is
   started with. */
package com.baidu.voicerecognition.android.ui;

import com.baidu.voicerecognition.android.ui.recog.MyRecognizer;
import com.baidu.voicerecognition.android.ui.recog.listener.ChainRecogListener;

import java.util.Map;

public class DigitalDialogInput {

    private final MyRecognizer myRecognizer;
    private final ChainRecogListener listener;
    private final Map<String, Object> startParams;

    public DigitalDialogInput(MyRecognizer myRecognizer, ChainRecogListener listener,
                              Map<String, Object> startParams) {
        this.myRecognizer = myRecognizer;
        this.listener = listener;
        this.startParams = startParams;
    }

    public ChainRecogListener getChainRecogListener() {
        return listener;
    }
}
