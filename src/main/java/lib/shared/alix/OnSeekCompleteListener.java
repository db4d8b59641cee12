package lib.shared.alix;

/** Told when the engine finished a seek. */
public interface OnSeekCompleteListener {
    void onSeekComplete();
}
