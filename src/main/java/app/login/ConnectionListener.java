package app.login;

/** Hears the cast connection's events. */
public interface ConnectionListener {
    void onEvent(ConnectionEvent event);
}
