package com.youku.playerservice.axp.axpinterface;

import java.util.Map;

/**
 * The player core's callbacks: preparing, loading, position and buffering, ads, quality, language
 * and seek results, screenshots, previews, errors and the named events (onPlayerEvent). A
 * listener overrides those it needs.
 */
public interface InternalPlayerEventListener {

    /** Where an ad plays: before the video, or elsewhere. */
    enum ADType {
        PRE_AD,
        MID_AD,
        POST_AD,
        OTHER;

        /** The type as a number (its position above: 0 before the video). */
        public int getValue() {
            return ordinal();
        }
    }

    default void onPrepared() {}

    default void onRealVideoStart() {}

    default void onStartLoading() {}

    default void onEndLoading() {}

    default void onPause() {}

    default void onComplete() {}

    default void stop() {}

    default void onError(int errorCode) {}

    default void onInfo(int what, int extra, int extra2, Object data) {}

    default void onPlayerEvent(String eventName, Map<String, Object> data) {}

    default void onBufferingUpdate(int percent) {}

    default void onPositionUpdate(int position) {}

    default void onVideoSizeChanged(int width, int height) {}

    default void onAdStart(ADType type, Map<String, Object> data) {}

    default void onAdEnd(ADType type, Map<String, Object> data) {}

    default void onAdCountUpdate(int count) {}

    default void onQualityChangeFinish(boolean success, Object data) {}

    default void onLanguageChangeFinish(boolean success, Map<String, Object> data) {}

    default void onSeekComplete(boolean success, Map<String, String> data) {}

    default void onPreviewChange(Object preview) {}

    default void onPreviewEnd() {}

    default void onScreenShotProgress(int progress) {}

    default void onScreenShotFinished() {}

    default void onScreenShotError(int errorCode) {}

    default void onScreenShotVideoEncoderMode(int mode) {}
}
