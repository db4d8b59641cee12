package app.main.base.framework.event;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The task SDK's event center: the init and report answers are posted under their event names
 * (EVENT_ACTION_INIT_RESPONSE, EVENT_ACTION_REPORT_RESPONSE) to the listeners of that name.
 */
public class TaskEventCenter {

    /** Told of an event posted under the name it is registered for. */
    public interface Listener {
        void onEvent(String name, Object data);
    }

    private static final TaskEventCenter INSTANCE = new TaskEventCenter();

    private final Map<String, List<Listener>> listeners = new ConcurrentHashMap<>();

    public static TaskEventCenter getInstance() {
        return INSTANCE;
    }

    public void register(String name, Listener listener) {
        List<Listener> list = listeners.computeIfAbsent(name, k -> new CopyOnWriteArrayList<>());
        list.add(listener);
    }

    public void unregister(String name, Listener listener) {
        List<Listener> list = listeners.get(name);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void post(String name, Object data) {
        List<Listener> list = listeners.get(name);
        if (list != null) {
            for (Listener listener : list) {
                listener.onEvent(name, data);
            }
        }
    }
}
