package lib.shared.callback;

/** Told when a post-roll ad starts and ends. */
public interface OnPostAdListener {
    void onStartPlayPostAD(int value);

    void onEndPlayPostAD(int value);
}
