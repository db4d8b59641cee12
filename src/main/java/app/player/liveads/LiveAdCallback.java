/*
 * Marker interface with no methods; the plugin holds an anonymous instance.
 */
package app.player.liveads;

public interface LiveAdCallback {
}
