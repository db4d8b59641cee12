package lib.shared.callback;

/** Told when a mid-roll ad starts and ends. */
public interface OnMidAdListener {
    void onStartPlayMidAD(int value);

    void onEndPlayMidAD(int value);
}
