package app.player2;

import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.core.player.data.VideoUrlInfo;

/**
 * Player that can be given OPVideoInfo updates.
 */
public interface OPVideoInfoSink extends Player {

    void updateVideoInfo(OPVideoInfo videoInfo);

    @Deprecated
    VideoUrlInfo getLegacyInfo();


}
