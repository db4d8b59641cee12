/*
 * Marker interface with no methods; FloatingManager casts its callback to FloatingWindowManager
 * before using it.
 */
package app.floating.display;

public interface FloatingCallback {
}
