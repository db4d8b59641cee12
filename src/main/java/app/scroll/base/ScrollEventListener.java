package app.scroll.base;

/**
 * Common type of the targets that hear a list's scroll events.
 */
public interface ScrollEventListener {
    /** Drops what the target kept of the list (positions, views, pending scrolls). */
    void clearData();
}
