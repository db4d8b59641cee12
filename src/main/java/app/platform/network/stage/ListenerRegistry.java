package app.platform.network.stage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of the network library's request stages.
 */
public class ListenerRegistry {
    public interface Listener {
        void onNetworkStage(String url, String stage, long timeMillis);
    }

    public static class Holder {
        public static final ListenerRegistry INSTANCE = new ListenerRegistry();
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public void add(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Tells the listeners that the request to url reached stage. */
    public void onStage(String url, String stage) {
        long now = System.currentTimeMillis();
        for (Listener listener : listeners) {
            listener.onNetworkStage(url, stage, now);
        }
    }
}
