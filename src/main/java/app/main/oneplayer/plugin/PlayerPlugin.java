package app.main.oneplayer.plugin;

import com.youku.oneplayer.PlayerContext;

/**
 * State the player plug-ins share across pages: the player context of the live room that last
 * showed a pay page (set on "kubus://pay/request/pay_page_show"), so the pay flow acts on that
 * room's player.
 */
public final class PlayerPlugin {
    public static volatile PlayerContext playerContext;

    private PlayerPlugin() {
    }
}
