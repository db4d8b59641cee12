package app.core.media;

/**
 * Told when the first video frame is actually shown.
 */
public interface OnRealVideoStartListener {
    void onRealVideoStart();
}
