package app.gesture.event.listener;

/**
 * Receives the gesture engine's run status (set as GestureManager.statusCallback).
 */
public interface GestureCallback {
}
