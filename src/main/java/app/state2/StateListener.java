/*
 * Callback interface with a single no-argument state change notification.
 */
package app.state2;

public interface StateListener {
    void onStateChanged();
}
