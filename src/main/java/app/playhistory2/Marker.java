/*
 * An interface with no methods, used only as a type tag.
 */
package app.playhistory2;

public interface Marker {
}
