package app.player.preload;

import app.media.ups.callback.DisplayCallback;
import app.player2.VideoInfoRequest;
import app.video.playback.error.GoPlayException;

import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Receives the completed data of a playing video and puts it into the video's info; a failure
 * goes to the holder's callback.
 */
public class FullDataCallback implements VideoInfoRequest.Callback2 {
    public final ConnectionHolder holder;
    public final ConnectionHolder.HolderCallback callback;
    public final SdkVideoInfo target;
    /** Whether the bit streams are rebuilt from the new data (else only the UPS answer is replaced). */
    public final boolean rebuildStreams;

    public FullDataCallback(ConnectionHolder holder, ConnectionHolder.HolderCallback callback, SdkVideoInfo target,
                            boolean rebuildStreams) {
        this.holder = holder;
        this.callback = callback;
        this.target = target;
        this.rebuildStreams = rebuildStreams;
    }

    @Override
    public void onPartial(DisplayCallback displayCallback) {
    }

    @Override
    public void onSuccess(SdkVideoInfo videoInfo) {
        if (videoInfo == null || videoInfo.upsResult == null || target == null) {
            return;
        }
        if (rebuildStreams) {
            target.setUpsResult(videoInfo.upsResult, holder.upsConfig);
        } else {
            target.upsResult = videoInfo.upsResult;
        }
    }

    @Override
    public void onFailed(GoPlayException error) {
        if (callback != null) {
            callback.onError(error);
        }
    }
}
