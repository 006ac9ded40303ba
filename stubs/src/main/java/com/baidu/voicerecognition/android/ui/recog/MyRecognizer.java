/* Stand-in for the Baidu speech recognition sample's MyRecognizer: there is no recognition engine
   here; it holds its listener until it is released. */
package com.baidu.voicerecognition.android.ui.recog;

import android.content.Context;

import com.baidu.voicerecognition.android.ui.recog.listener.IRecogListener;

public class MyRecognizer {

    private final Context context;
    private IRecogListener eventListener;

    public MyRecognizer(Context context, IRecogListener listener) {
        this.context = context;
        this.eventListener = listener;
    }

    public void setEventListener(IRecogListener listener) {
        this.eventListener = listener;
    }

    public void release() {
        eventListener = null;
    }
}
