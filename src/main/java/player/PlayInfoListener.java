package player;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

/**
 * Hears the live player's play-info requests: a new request, and its success or failure (with the
 * error code, the old error code as extra, and the message).
 */
public interface PlayInfoListener {
    void onNewRequest();

    void onPlayInfoSuccess(OPVideoInfo videoInfo);

    void onPlayInfoFailed(OPVideoInfo videoInfo, int errorCode, int extra, String errorMsg);
}
