/*
 * Marker subtype of the page callback; it adds no methods of its own.
 */
package app.boot.callback;

public interface HideCallback extends PageCallback {
}
