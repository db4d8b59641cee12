package lib.shared.alix;

/** Told of each new playback position (ms) by the engine. */
public interface OnCurrentPositionChangeListener {
    void onPositionChange(int position);
}
