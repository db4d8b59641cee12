package app.service.config;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Service switches of the live room (gifts, audio...) by key: a switch set open or closed is told
 * to the listeners of its key, with its start delay and the spm name it goes with.
 */
public class ServiceSwitchCenter {

    public interface OnSwitchChangedListener {
        void onChanged(String key, boolean isOpenService, int startDelay, String spmName);
    }

    private static final ServiceSwitchCenter INSTANCE = new ServiceSwitchCenter();

    public final Map<String, Boolean> switches = new ConcurrentHashMap<>();
    public final Map<String, List<OnSwitchChangedListener>> listeners = new ConcurrentHashMap<>();

    public static ServiceSwitchCenter getInstance() {
        return INSTANCE;
    }

    public void addListener(String key, OnSwitchChangedListener listener) {
        if (key == null || listener == null) {
            return;
        }
        List<OnSwitchChangedListener> list = listeners.computeIfAbsent(key, k -> new CopyOnWriteArrayList<>());
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void removeListener(String key, OnSwitchChangedListener listener) {
        List<OnSwitchChangedListener> list = key == null ? null : listeners.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Whether the switch is open; a switch never set counts as open. */
    public boolean isOpen(String key) {
        Boolean open = key == null ? null : switches.get(key);
        return open == null || open;
    }

    public void setSwitch(String key, boolean open, int startDelay, String spmName) {
        if (key == null) {
            return;
        }
        switches.put(key, open);
        List<OnSwitchChangedListener> list = listeners.get(key);
        if (list != null) {
            for (OnSwitchChangedListener listener : list) {
                listener.onChanged(key, open, startDelay, spmName);
            }
        }
    }
}
