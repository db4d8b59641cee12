package app.main.novelad.ui.streaming;

/**
 * The player events a streaming (in-video) ad follows: its ad JSON, the play progress, ad breaks
 * starting and ending (by ad type and index), resets, and screen-mode changes.
 */
public interface StreamingAdCallback {

    /** A map holding "streamingAdJson" (String) and "opVideoInfo" (OPVideoInfo). */
    void setAdJson(Object adInfo);

    void onProgressUpdate(int position, int duration);

    void onAdStart2(int adType, int position);

    void onAdEnd2(int adType, int position);

    void onAdDismissed();

    void onAdReset();

    boolean isShowing();

    void onScreenModeChange();

    void onMultiScreenChanged(boolean showingSame);
}
