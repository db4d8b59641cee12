package app.gesture.event.listener;

/**
 * Receives camera frames for recognition (passed to PreviewFrameCallback).
 */
public interface GestureListener {
}
