package app.auth.verify.callback;

/**
 * Marks a callback handed to a verification view (see c.a.v.listeners.ListenerAdapter).
 */
public interface ViewCallback {
}
