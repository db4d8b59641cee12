package app.gesture.event.listener;

/**
 * Acts on recognised gestures (set as GestureManager.gestureHandler).
 */
public interface GestureHandler {
}
