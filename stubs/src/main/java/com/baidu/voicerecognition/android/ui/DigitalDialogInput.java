/* Stand-in for the Baidu speech recognition sample's DigitalDialogInput: what the voice dialog is
   started with; the dialog uses its listener chain. */
package com.baidu.voicerecognition.android.ui;

import com.baidu.voicerecognition.android.ui.recog.MyRecognizer;
import com.baidu.voicerecognition.android.ui.recog.listener.ChainRecogListener;

import java.util.Map;

public class DigitalDialogInput {

    private final ChainRecogListener listener;

    public DigitalDialogInput(MyRecognizer myRecognizer, ChainRecogListener listener,
                              Map<String, Object> startParams) {
        this.listener = listener;
    }

    public ChainRecogListener getChainRecogListener() {
        return listener;
    }
}
