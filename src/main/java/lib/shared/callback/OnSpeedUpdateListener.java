package lib.shared.callback;

/** Told of the current download speed. */
public interface OnSpeedUpdateListener {
    void onSpeedUpdate(int speed);
}
