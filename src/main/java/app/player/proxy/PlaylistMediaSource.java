/*
 * Adapts a Playlist into a BasePlayer. The playlist is stored as the timeline at construction and
 * passed to setTimeline on prepare, where a null playlist is only logged. The tag is returned as
 * the player id.
 */
package app.player.proxy;

import android.util.Log;

import com.youku.alixplayer.model.Playlist;

import player.core.BasePlayer;

public class PlaylistMediaSource extends BasePlayer {
    public String tag;

    public PlaylistMediaSource(Playlist playlist, String tag) {
        this.timeline = playlist;
        this.tag = tag;
    }

    @Override
    public void prepare() {
        if (this.timeline != null) {
            setTimeline(timeline);
        } else {
            Log.e("ProxyMediaSource", "Playlist is null");
        }
    }

    @Override
    public String getPlayerId() {
        return tag;
    }
}
