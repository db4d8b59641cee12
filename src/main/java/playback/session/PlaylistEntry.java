/*
 * Wraps a playlist as a player: prepare() hands the stored playlist to setTimeline, and the player
 * id is the tag given.
 */
package playback.session;

import com.youku.alixplayer.model.Playlist;

import player.core.BasePlayer;

public class PlaylistEntry extends BasePlayer {

    public String tag;

    public PlaylistEntry(Playlist playlist, String tag) {
        this.timeline = playlist;
        this.tag = tag;
    }

    @Override
    public void prepare() {
        setTimeline(timeline);
    }

    @Override
    public String getPlayerId() {
        return tag;
    }
}
