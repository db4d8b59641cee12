package app.velsaro.track.task;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every tracked action, with the nodes both paths built for it ("baseNode",
 * "userActionNode"), to the listeners of the behaviour side. Actions that come while no listener
 * is registered wait (the latest MAX_PENDING) until flush() or the next action finds one.
 */
public class TaskManager {
    public interface ActionListener {
        void onAction(String bizId, String actionType, String pageUri, Map<String, Object> nodes, Object extra);
    }

    public static class Dispatcher {
        public static final int MAX_PENDING = 100;

        private final List<ActionListener> listeners = new CopyOnWriteArrayList<>();
        private final List<Object[]> pending = new ArrayList<>();

        public void addListener(ActionListener listener) {
            if (listener != null) {
                listeners.add(listener);
                flush();
            }
        }

        public void removeListener(ActionListener listener) {
            listeners.remove(listener);
        }

        public void dispatch(String bizId, String actionType, String pageUri, Map<String, Object> nodes, Object extra) {
            synchronized (pending) {
                if (pending.size() >= MAX_PENDING) {
                    pending.remove(0);
                }
                pending.add(new Object[]{bizId, actionType, pageUri, nodes, extra});
            }
            flush();
        }

        /** Delivers the waiting actions, oldest first, when a listener is registered. */
        @SuppressWarnings("unchecked")
        public void flush() {
            if (listeners.isEmpty()) {
                return;
            }
            List<Object[]> actions;
            synchronized (pending) {
                actions = new ArrayList<>(pending);
                pending.clear();
            }
            for (Object[] a : actions) {
                for (ActionListener listener : listeners) {
                    listener.onAction((String) a[0], (String) a[1], (String) a[2], (Map<String, Object>) a[3], a[4]);
                }
            }
        }
    }

    private static final Dispatcher DISPATCHER = new Dispatcher();

    public static Dispatcher getDispatcher() {
        return DISPATCHER;
    }
}
