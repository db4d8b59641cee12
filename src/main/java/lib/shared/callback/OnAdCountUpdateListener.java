package lib.shared.callback;

/** Told of the seconds left of the playing ad. */
public interface OnAdCountUpdateListener {
    void onCountUpdate(int count);
}
