/*
 * Declares how to build a Playlist or a play URL: from an SdkVideoInfo with a StreamInfo and a
 * tsPoint, from its default, or from a BasicVideoInfo.
 */
package app.player2;

import com.youku.alixplayer.model.Playlist;
import com.youku.playerservice.data.SdkVideoInfo;

import app.player2.model.BasicVideoInfo;
import lib.player.sdk.stream.StreamInfo;
public interface PlaylistProvider {

    Playlist createPlaylist(SdkVideoInfo videoInfo, StreamInfo stream, int tsPoint);

    Playlist createDefaultPlaylist(SdkVideoInfo videoInfo);

    String getPlayUrl(SdkVideoInfo videoInfo);

    String getStreamUrl(BasicVideoInfo videoInfo);

    Playlist createStreamPlaylist(BasicVideoInfo bottomVideoInfo);
}
