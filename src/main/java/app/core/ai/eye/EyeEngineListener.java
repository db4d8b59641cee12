package app.core.ai.eye;

/**
 * Hears the eye engine's distance measures; a listener overrides what it wants to know.
 */
public interface EyeEngineListener {
    /** The viewer's face is about this far (cm) from the screen. */
    default void onDistance(float distanceCm) {
    }
}
