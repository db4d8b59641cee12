package app.main.eye.engine.distance;

import app.core.ai.eye.EyeEngine;

/**
 * The eye engine's distance measuring: how often a camera frame is searched for a face, and the
 * stop of the measuring (the camera is let go).
 */
public class DistanceDetector {
    public final EyeEngine engine;
    /** Milliseconds between two searched frames; 0 or less keeps the engine's default (1 s). */
    public long interval;

    public DistanceDetector(EyeEngine engine) {
        this.engine = engine;
    }

    /** The interval the engine waits between two searched frames. */
    public long effectiveInterval() {
        return this.interval > 0 ? this.interval : EyeEngine.DETECT_INTERVAL_MS;
    }

    public void stop() {
        this.engine.stop();
    }
}
