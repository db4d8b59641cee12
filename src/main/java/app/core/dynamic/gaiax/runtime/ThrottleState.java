package app.core.dynamic.gaiax.runtime;

/**
 * Times of the current and the last accepted refresh, for throttling.
 */
public class ThrottleState {
    public static long currentTime;
    public static long lastTime;
}
