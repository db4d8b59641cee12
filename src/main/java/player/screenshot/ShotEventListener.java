/*
 * Marker interface with no methods, implemented by ShotSessionImpl.
 */
package player.screenshot;

public interface ShotEventListener {
}
