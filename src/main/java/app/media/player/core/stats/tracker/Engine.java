package app.media.player.core.stats.tracker;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the live player's page states and tracking events to the listeners registered for them
 * (the player's own statistics), after the UT service has sent them.
 */
public final class Engine {

    /** Told of the tracked pages and events. */
    public interface Listener {
        void onPageState(String pageName, String spm, boolean appear, boolean isFragment);

        void onEvent(String pageName, int eventId, String arg1, String arg2, String arg3);
    }

    private static final Engine INSTANCE = new Engine();

    public static Engine getInstance() {
        return INSTANCE;
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    private Engine() {
    }

    public void addListener(Listener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void onPageState(String pageName, String spm, boolean appear, boolean isFragment) {
        for (Listener listener : listeners) {
            listener.onPageState(pageName, spm, appear, isFragment);
        }
    }

    public void onEvent(String pageName, int eventId, String arg1, String arg2, String arg3) {
        for (Listener listener : listeners) {
            listener.onEvent(pageName, eventId, arg1, arg2, arg3);
        }
    }
}
