package lib.shared.callback;

/** Told when the feature video (not an ad) played to its end. */
public interface OnRealVideoCompletionListener {
    void onRealVideoCompletion();
}
