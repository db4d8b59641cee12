/*
 * Marker interface for the owner passed to AutoScrollController, with no methods.
 */
package app.autoscroll;

public interface AutoScrollHost {
}
