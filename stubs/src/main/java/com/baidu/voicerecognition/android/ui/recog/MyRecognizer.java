/* Stand-in for the Baidu speech recognition sample's MyRecognizer: there is no recognition engine
   here, so it keeps nothing. */
package com.baidu.voicerecognition.android.ui.recog;

import android.content.Context;

import com.baidu.voicerecognition.android.ui.recog.listener.IRecogListener;

public class MyRecognizer {

    public MyRecognizer(Context context, IRecogListener listener) {
    }

    public void setEventListener(IRecogListener listener) {
    }

    public void release() {
    }
}
