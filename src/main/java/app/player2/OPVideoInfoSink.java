package app.player2;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.core.player.data.VideoUrlInfo;

/**
 * Player that can be given OPVideoInfo updates.
 */
public interface OPVideoInfoSink extends Player {

    void updateVideoInfo(OPVideoInfo videoInfo);

    /** Asks the player to check (and fetch) what it needs to play this request. */
    void requestPlayable(com.youku.playerservice.PlayVideoInfo playVideoInfo);

    @Deprecated
    VideoUrlInfo getLegacyInfo();


}
