/* Stand-in for the Baidu speech recognition dialog (an Activity): there is no microphone or
   recognition engine here. It finishes at once: with RESULT_OK and the "results" it was started with
   when its Intent carries that extra (a string list), otherwise with RESULT_CANCELED. The results go
   to the input's listener too. */
package com.baidu.voicerecognition.android.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.voicerecognition.android.ui.recog.listener.IRecogListener;

import java.util.ArrayList;

public class BaiduASRDigitalDialog extends Activity {

    private static DigitalDialogInput input;

    public static void setInput(DigitalDialogInput dialogInput) {
        input = dialogInput;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IRecogListener listener = input == null ? null : input.getChainRecogListener();
        ArrayList<String> results = getIntent().getStringArrayListExtra("results");
        if (results != null) {
            if (listener != null) {
                listener.onAsrFinalResult(results.toArray(new String[0]));
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("results", results);
            setResult(RESULT_OK, data);
        } else {
            setResult(RESULT_CANCELED);
        }
        if (listener != null) {
            listener.onAsrExit();
        }
        finish();
    }
}
