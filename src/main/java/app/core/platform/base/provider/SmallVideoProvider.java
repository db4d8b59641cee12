package app.core.platform.base.provider;

/**
 * What the short-video module tells other pages about its gesture (floating) window.
 */
public interface SmallVideoProvider {

    /** Whether paid-video (pugv) pages may open the gesture window. */
    boolean enablePugvGestureWindow();

    /** Whether the gesture window is allowed on low-end devices. */
    boolean enableGestureWindowOnLowLevel();

    /** Whether the gesture window opens regardless of the player's own switch. */
    boolean ignoreGestureWindowSwitch();
}
