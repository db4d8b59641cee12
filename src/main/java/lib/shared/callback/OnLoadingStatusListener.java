package lib.shared.callback;

/** Told when playback starts and stops waiting for data. */
public interface OnLoadingStatusListener {
    void onStartLoading();

    void onEndLoading();
}
