package app.core.oneplayer.manager;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import java.util.Map;

import app.core.arch.item.ComponentItem;
import app.player2.Player;
import feed.playback.controller.FeedPlayerController;
import feed.playback.controller.PlayConfig;

/**
 * The one inline player the cards of a page share: a card (its PlayConfig: play params with the
 * item under "iItem", and the container to play in) asks to play, and the card that played before
 * is stopped. Playback itself is the feed player controller's.
 */
public class OnePlayerManager2 {
    private static final OnePlayerManager2 INSTANCE = new OnePlayerManager2();

    public final FeedPlayerController controller = new FeedPlayerController();
    /** The card playing (or last asked to play); null when none. */
    public PlayConfig playConfig;

    public static OnePlayerManager2 getInstance() {
        return INSTANCE;
    }

    public void setPlayConfig(PlayConfig config) {
        this.playConfig = config;
    }

    public PlayConfig getPlayConfig() {
        return playConfig;
    }

    /** Plays the card's item in its container; false when the card cannot play now. */
    public boolean play(Context context, PlayConfig config) {
        if (context == null || config == null || !config.canPlay()) {
            return false;
        }
        Map<String, Object> params = config.getPlayParams();
        ViewGroup container = config.getPlayerContainer();
        Object item = params.get("iItem");
        if (container == null || !(item instanceof ComponentItem)) {
            return false;
        }
        if (playConfig != null && playConfig != config) {
            controller.stopPlayback();
        }
        playConfig = config;
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof String) {
                bundle.putString(entry.getKey(), (String) entry.getValue());
            }
        }
        controller.bindItem((ComponentItem) item);
        return controller.showPlayer(container, (ComponentItem) item, bundle);
    }

    /** Stops playback when config is the playing card (or null: whatever plays). */
    public void stop(PlayConfig config) {
        stopPlay(config);
    }

    /** Stops playback when holder is the playing card, or holder is null. */
    public void stopPlay(Object holder) {
        if (holder == null || holder == playConfig) {
            controller.stopPlayback();
        }
    }

    public void stopPlayer(Object holder) {
        stopPlay(holder);
    }

    /** Mutes or unmutes the player while config (or, with null, any card) is the one playing. */
    public void setMute(PlayConfig config, boolean mute) {
        if (config == null || config == playConfig) {
            controller.setMute(mute);
        }
    }

    public boolean isPlaying(Object holder) {
        return holder != null && holder == playConfig && controller.isActive();
    }

    /** The play position (ms) while holder (or, with null, any card) is the one playing; else 0. */
    public int getCurrentPosition(Object holder) {
        if (holder != null && holder != playConfig) {
            return 0;
        }
        Player player = controller.isPlayerCreated() ? controller.getPlayer() : null;
        return player != null ? player.getCurrentPosition() : 0;
    }

    /** The play position (ms) when item is the one the playing card plays; else 0. */
    public int getPlayPosition(Object item) {
        PlayConfig config = playConfig;
        if (item == null || config == null || config.getPlayParams().get("iItem") != item) {
            return 0;
        }
        return getCurrentPosition(config);
    }

    /**
     * Whether the player of the card showing item is created and attached to its page, so the
     * page an action opens can take the playback over.
     */
    public boolean isPreparedFor(Object item) {
        PlayConfig config = playConfig;
        return item != null && config != null && config.getPlayParams().get("iItem") == item
                && controller.isPlayerCreated() && controller.isActive();
    }
}
