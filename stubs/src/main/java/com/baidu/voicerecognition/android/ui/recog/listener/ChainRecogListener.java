/* Stand-in for the Baidu speech recognition sample's ChainRecogListener: passes each callback on to
   the listeners added to it. */
package com.baidu.voicerecognition.android.ui.recog.listener;

import java.util.ArrayList;
import java.util.List;

public class ChainRecogListener implements IRecogListener {

    private final List<IRecogListener> listeners = new ArrayList<IRecogListener>();

    public void addListener(IRecogListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onAsrFinalResult(String[] results) {
        for (IRecogListener listener : listeners) {
            listener.onAsrFinalResult(results);
        }
    }

    @Override
    public void onAsrExit() {
        for (IRecogListener listener : listeners) {
            listener.onAsrExit();
        }
    }
}
