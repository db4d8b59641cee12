package app.login;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the cast connection's events to the registered listeners.
 */
public class ConnectionManager {
    private static final ConnectionManager INSTANCE = new ConnectionManager();

    public final List<ConnectionListener> listeners = new CopyOnWriteArrayList<ConnectionListener>();

    public static ConnectionManager getInstance() {
        return INSTANCE;
    }
}
