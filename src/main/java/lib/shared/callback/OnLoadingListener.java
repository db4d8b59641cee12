package lib.shared.callback;

/** Told when playback starts and stops waiting for data; onEndLoading gets the engine's message object. */
public interface OnLoadingListener {
    void onStartLoading();

    void onEndLoading(Object obj);
}
