package lib.shared.service;

import com.youku.alixplayer.model.Playlist;
import com.youku.playerservice.data.SdkVideoInfo;

import app.media.player.info.BasicVideoInfo;

/** Builds the engine's playlist of a video from its online play info or its local (cached) info. */
public interface PlaylistBuilder {
    Playlist buildFromSdkVideoInfo(SdkVideoInfo info);

    Playlist buildFromBasicInfo(BasicVideoInfo info);
}
