package lib.shared.callback;

/** Told when a pre-roll ad starts and ends. */
public interface OnPreAdListener {
    void onStartPlayAD(int value);

    void onEndPlayAD(int value);
}
