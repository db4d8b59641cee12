package ucenter.profile.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds the pages listening for each profile action (for example "com.youku.updateuserinfo").
 */
public class ListenerRegistry {
    private static final ListenerRegistry INSTANCE = new ListenerRegistry();

    public final HashMap<String, List<ResponseListener>> listeners = new HashMap<>();

    public static ListenerRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(String action, ResponseListener listener) {
        List<ResponseListener> list = listeners.get(action);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(action, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void register(String action, ResponseListener listener) {
        addListener(action, listener);
    }

    public synchronized List<ResponseListener> getListeners(String action) {
        List<ResponseListener> list = listeners.get(action);
        return list == null ? new ArrayList<ResponseListener>() : new ArrayList<>(list);
    }
}
