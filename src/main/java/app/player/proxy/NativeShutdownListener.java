/*
 * Single callback, OnNativeShotDown, for a shutdown signal from the native layer.
 */
package app.player.proxy;

public interface NativeShutdownListener {
    void OnNativeShotDown();
}
