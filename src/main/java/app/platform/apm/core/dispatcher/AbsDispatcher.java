package app.platform.apm.core.dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands one kind of monitor event to its listeners.
 */
public abstract class AbsDispatcher<L> {
    protected final List<L> listeners = new CopyOnWriteArrayList<>();

    public void addListener(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(L listener) {
        listeners.remove(listener);
    }
}
