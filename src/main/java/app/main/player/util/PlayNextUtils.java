package app.main.player.util;

import app.player.helpers.SpecialPlayerUtils;

import com.youku.oneplayer.PlayerContext;

/** How the player's "next" button acts on a page. */
public class PlayNextUtils {
    /**
     * True when the page handles "next" itself (a special player, which hears
     * on_iv_play_next_clicked) instead of the player playing the next item.
     */
    public static boolean isCustomNext(PlayerContext playerContext) {
        return SpecialPlayerUtils.isSpecialPlayer(playerContext);
    }
}
