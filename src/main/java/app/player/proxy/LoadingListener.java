/*
 * Callback pair that signals when loading starts and when it ends.
 */
package app.player.proxy;

public interface LoadingListener {
    void onStartLoading();

    void onEndLoading();
}
