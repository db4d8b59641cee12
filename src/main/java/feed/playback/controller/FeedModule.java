package feed.playback.controller;

import android.app.Activity;

import app.player2.VideoParams;

import com.youku.oneplayer.PlayerContext;

/**
 * The player context of an inline feed player: a player context of the card's activity with the
 * feed's player params.
 */
public class FeedModule extends PlayerContext {

    public FeedModule(Activity activity, VideoParams playerConfig) {
        super(activity, playerConfig);
    }
}
