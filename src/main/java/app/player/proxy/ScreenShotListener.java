package app.player.proxy;

/**
 * Told how a screenshot or short clip cut from the playing video goes: progress, the preview,
 * errors and the end.
 */
public interface ScreenShotListener {

    void onScreenShotProgress(int progress);

    void onScreenShotError(int errCode);

    void onScreenShotFinished();

    void onPreviewEnd();

    void onPreviewChange(Object info);

    void onScreenShotVideoEncoderMode(int mode);
}
