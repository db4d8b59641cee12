/*
 * Feed listener that only stores an AutoPayPresenter and a PlayerContext in final fields, both set
 * once by the constructor.
 */
package app.smallvideo.adcard;

import com.youku.oneplayer.PlayerContext;

import app.feed.util2.FeedListener;

public class PlayerContextHolder implements FeedListener {

    public final AutoPayPresenter presenter;

    public final PlayerContext playerContext;

    public PlayerContextHolder(AutoPayPresenter presenter, PlayerContext playerContext) {
        this.presenter = presenter;
        this.playerContext = playerContext;
    }
}
