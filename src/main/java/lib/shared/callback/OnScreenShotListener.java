package lib.shared.callback;

/** Told how a screenshot/clip recording of the player goes. */
public interface OnScreenShotListener {
    void onScreenShotFinished();

    void onScreenShotProgress(int progress);

    void onScreenShotError(int code);

    void onPreviewEnd();

    void onPreviewChange(Object obj);

    void onScreenShotVideoEncoderMode(int mode);
}
