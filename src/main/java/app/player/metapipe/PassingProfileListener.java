/*
 * Marker interface, with no methods, for the receiver of the passing-profile result.
 */
package app.player.metapipe;

public interface PassingProfileListener<T> {
}
