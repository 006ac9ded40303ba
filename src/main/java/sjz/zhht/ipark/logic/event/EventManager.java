package sjz.zhht.ipark.logic.event;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the answers of the older request layer to the screens registered for their code.
 * Used on the main thread only.
 */
public class EventManager {

    /** A screen that takes answers: status 0 with the answer's data, else the failure. */
    public interface Listener {
        void onRequestResult(int code, Object data, int status);
    }

    private static EventManager instance;

    private final SparseArray<List<Listener>> listeners = new SparseArray<>();

    public static synchronized EventManager getInstance() {
        if (instance == null) {
            instance = new EventManager();
        }
        return instance;
    }

    public void register(int code, Listener listener) {
        List<Listener> list = listeners.get(code);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(code, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregister(int code, Listener listener) {
        List<Listener> list = listeners.get(code);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Delivers to everyone registered for the code when it arrives. */
    public void post(int code, Object data, int status) {
        List<Listener> list = listeners.get(code);
        if (list == null) {
            return;
        }
        // A listener may unregister while it handles the answer.
        for (Listener listener : new ArrayList<>(list)) {
            listener.onRequestResult(code, data, status);
        }
    }
}
