package feed.player.capability;

import com.youku.oneplayer.PlayerContext;

import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;

/** What a feed player may do, read from its player context. */
public class PlayerCapabilityUtils {

    /**
     * Where the feed player's messages about an item go: the item's card (component), which
     * passes them on to its items.
     */
    public static ModuleComponent getMessageBus(ComponentItem item) {
        return item.getComponent();
    }

    /**
     * Whether the card may play as the top card of a responsive layout: yes unless its extend
     * canPlayOnTop is "0".
     */
    public static boolean canPlayOnTop(ComponentItem item) {
        return !"0".equals(app.feed.interaction.FeedConfigs.getExtendValue(item, "canPlayOnTop"));
    }

    /**
     * Applies the launching link to the page's player: its "playerSource" parameter, when given,
     * becomes the player's source.
     */
    public static void applyUri(android.net.Uri uri, feed.playback.controller.FeedPlayerDelegate player) {
        if (uri == null || player == null || uri.isOpaque()) {
            return;
        }
        String source = uri.getQueryParameter("playerSource");
        if (!android.text.TextUtils.isEmpty(source)) {
            player.setSource(source);
        }
    }

    /** Whether the player is a big card's (extra "isBigCardPlayer" of the player context). */
    public static boolean isBigCardPlayer(PlayerContext playerContext) {
        return playerContext != null && playerContext.getExtras() != null
                && playerContext.getExtras().getBoolean("isBigCardPlayer", false);
    }

    /** Whether the player plays in search results (extra "isSearchPlayer" of the player context). */
    public static boolean isSearchPlayer(PlayerContext playerContext) {
        return playerContext != null && playerContext.getExtras() != null
                && playerContext.getExtras().getBoolean("isSearchPlayer", false);
    }

    /**
     * Whether a card may be pre-played by the booster (the AXP preloader): only when the AXP
     * switch is on, only for the home feed's player (source empty or "2.2"), and never for live.
     */
    public static boolean canBoosterPlay(ComponentItem item, String playerSource) {
        if (!app.player.helpers.AxpSwitch.isEnabled()) {
            return false;
        }
        if (playerSource != null && playerSource.length() > 0 && !"2.2".equals(playerSource)) {
            return false;
        }
        return item == null || !app.main.feed.common.util.FeedUtils.hasLive(app.main.feed.common.util.FeedUtils.getItemFeedValue(item));
    }

    /** Marks on the card that the booster pre-played its video (extend "boosterVid"). */
    public static void recordBoosterPlay(ComponentItem item, com.youku.playerservice.PlayVideoInfo playVideoInfo) {
        if (item != null && playVideoInfo != null && playVideoInfo.j != null) {
            app.feed.interaction.FeedConfigs.putExtendValue(item, "boosterVid", playVideoInfo.j);
        }
    }

    /** 1 when the booster pre-played the card's video, else 0. */
    public static int getBoosterType(ComponentItem item) {
        String vid = app.main.feed.common.util.FeedUtils.getVid(item);
        return vid != null && vid.equals(app.feed.interaction.FeedConfigs.getExtendValue(item, "boosterVid")) ? 1 : 0;
    }

    /** Whether the card has its place in the page (a component with a coordinate). */
    public static boolean hasIndex(ComponentItem item) {
        return item != null && item.getComponent() != null && item.getComponent().getCoordinate() != null;
    }

    /**
     * The play-track params of a booster play: whether it is the pre-play itself, the in-station
     * type, the card's index (-1: none), whether it is the card's first play and the booster type.
     */
    public static java.util.Map<String, String> buildBoosterParams(com.youku.playerservice.PlayVideoInfo playVideoInfo,
            String instationType, boolean preplay, int index, boolean firstPlay, int boosterType) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        params.put("boosterPreplay", preplay ? "1" : "0");
        if (instationType != null) {
            params.put("instationType", instationType);
        }
        params.put("cardIndex", String.valueOf(index));
        params.put("isFirstPlay", firstPlay ? "1" : "0");
        params.put("boosterType", String.valueOf(boosterType));
        if (playVideoInfo != null && playVideoInfo.j != null) {
            params.put("boosterVid", playVideoInfo.j);
        }
        return params;
    }

    /** Whether the player hides its mute button (extra "hideMute" of the player context). */
    public static boolean shouldHideMute(PlayerContext playerContext) {
        return playerContext != null && playerContext.getExtras() != null
                && playerContext.getExtras().getBoolean("hideMute", false);
    }

    /** Whether the item can play in the feed's player: it has a video to play. */
    public static boolean isSupported(ComponentItem item) {
        return item != null && !android.text.TextUtils.isEmpty(app.main.feed.common.util.FeedUtils.getVid(item));
    }
}
