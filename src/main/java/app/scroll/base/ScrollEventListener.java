package app.scroll.base;

/**
 * Common type of the targets that hear a list's scroll events.
 */
public interface ScrollEventListener {
}
