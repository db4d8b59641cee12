package feed.playback.controller;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;

import com.youku.oneplayer.PlayerContext;
import com.youku.onefeed.support.FeedListPlayControlDelegate;

import java.util.List;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.Coordinate;
import app.main.feed.common.util.FeedUtils;
import app.player2.Player;

/**
 * The feed player in use, app-wide: the feed list that became active sets itself here (and clears
 * itself when it goes), and everything else asks this holder about that list's player and
 * controls it. Without an active list every question gets "none".
 */
public class PlayerHolder {

    private static final PlayerHolder INSTANCE = new PlayerHolder();

    /** The play control of the feed list whose player is in use, or null. */
    public FeedListPlayControlDelegate activeDelegate;

    /** Whether a page that covers the player with a child-mode tip turns back to portrait. */
    public volatile boolean forcePortrait = true;

    public static PlayerHolder getInstance() {
        return INSTANCE;
    }

    /** The active list's player wrapper, or null. */
    public FeedPlayerDelegate getController() {
        FeedListPlayControlDelegate delegate = activeDelegate;
        return delegate == null || delegate.playerManager == null ? null : delegate.playerManager.getOrCreatePlayer();
    }

    public Player getPlayer() {
        FeedPlayerDelegate controller = getController();
        return controller == null ? null : controller.getPlayer();
    }

    public Player getCurrentPlayer() {
        return getPlayer();
    }

    /** The player whose video is shown now (callers read its play id). */
    public Player getCurrentVideo() {
        return getPlayer();
    }

    public PlayerContext getPlayerContext() {
        FeedPlayerDelegate controller = getController();
        return controller == null ? null : controller.getPlayerContext();
    }

    public PlayerContext getCurrentPlayerContext() {
        return getPlayerContext();
    }

    public PlayerContext getCurrentContext() {
        return getPlayerContext();
    }

    public PlayerContext getCurrent() {
        return getPlayerContext();
    }

    /** The item the player plays, or null. */
    public ComponentItem getPlayingItem() {
        FeedPlayerDelegate controller = getController();
        return controller == null ? null : controller.getIItem();
    }

    /**
     * The key the feed cards report for the item the player plays (its action's extra value, as a
     * card model's getSpm gives it), or "" when nothing plays.
     */
    public String getPlayingSpm() {
        return FeedUtils.getExtraValue(FeedUtils.getFeedItemValue(getPlayingItem()));
    }

    public ComponentItem getCurrentItem() {
        return getPlayingItem();
    }

    public Coordinate getPlayingCoordinate() {
        FeedPlayerDelegate controller = getController();
        return controller == null ? null : controller.getPlayerState();
    }

    /** The vid of the video playing, or null. */
    public String getPlayingVid() {
        Player player = getPlayer();
        return player == null || player.getCurrentVideoInfo() == null ? null : player.getCurrentVideoInfo().vid;
    }

    /** The player's state, 0 (idle) without a player. */
    public int getCurrentState() {
        Player player = getPlayer();
        return player == null ? 0 : player.getCurrentState();
    }

    public boolean isActive() {
        FeedPlayerDelegate controller = getController();
        return controller != null && controller.isActive();
    }

    public boolean isPlayerActive() {
        return isActive();
    }

    public boolean isReady() {
        FeedPlayerDelegate controller = getController();
        return controller != null && controller.isInitialized();
    }

    public boolean isPlaying() {
        Player player = getPlayer();
        return player != null && player.isPlaying();
    }

    public boolean isFullScreen() {
        FeedPlayerDelegate controller = getController();
        return controller != null && controller.isFullscreen();
    }

    /** Plays the item in the container, as the active list would. */
    public boolean play(int position, ViewGroup container, ComponentItem item, Bundle from,
            List<String> adapterList, List<String> margin) {
        FeedPlayerDelegate controller = getController();
        return controller != null && container != null && item != null
                && controller.playFromItem(position, container, item, from, adapterList, margin);
    }

    public void pausePlay() {
        Player player = getPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void resumePlay() {
        Player player = getPlayer();
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public void stopPlay() {
        FeedPlayerDelegate controller = getController();
        if (controller != null) {
            controller.stopPlayback();
        }
    }

    /** The mobile-data tip is showing: the feed video waits until the user answers it. */
    public void onTipShowing() {
        pausePlay();
    }

    /** Another player started: the feed video gives way. */
    public void notifyPlayStart() {
        pausePlay();
    }

    public void notifyConfigurationChanged(Configuration newConfig) {
        FeedPlayerDelegate controller = getController();
        if (controller != null) {
            controller.onConfigurationChanged(newConfig);
        }
    }

    public void dispatchConfigurationChanged(Configuration newConfig) {
        notifyConfigurationChanged(newConfig);
    }

    /** Brings a fullscreen player back to its place in the list. */
    public void restore() {
        FeedPlayerDelegate controller = getController();
        if (controller != null && controller.isFullscreen()) {
            controller.setFullscreen(false);
        }
    }

    public void clearPlayer() {
        FeedPlayerDelegate controller = getController();
        if (controller != null) {
            controller.clearPlayer();
        }
    }
}
