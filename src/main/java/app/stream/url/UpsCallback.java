package app.stream.url;

import app.media.ups.callback.DisplayCallback;
import app.video.playback.error.GoPlayException;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Hears how a play-info (UPS) request ends: the full video info, a partial answer that can
 * already be shown, or the failure.
 */
public interface UpsCallback {

    void onSuccess(SdkVideoInfo videoInfo);

    void onPartial(DisplayCallback displayCallback);

    void onFailed(GoPlayException error);
}
