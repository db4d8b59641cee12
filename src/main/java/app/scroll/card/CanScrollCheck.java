/*
 * Single-method check that reports whether scrolling is allowed.
 */
package app.scroll.card;

public interface CanScrollCheck {
    boolean canScroll();
}
