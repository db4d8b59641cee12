package lib.shared.callback;

/** Told of each new playback position (ms). */
public interface OnPositionUpdateListener {
    void onCurrentPositionUpdate(int position, int extra);
}
