package app.player.live.room.playback.ui.plugins.zalvavo;

import com.youku.oneplayer.PlayerContext;

import app.plugin.config.PluginConfig;
import com.youku.player2.plugin.paytip.PayTipPlugin;

/**
 * The live room's buy-VIP guide ("player_buy_vip_guide"): the player's pay tip, the button over a
 * trial that leads the viewer to buying.
 */
public class BuyZalvaVoPlugin extends PayTipPlugin {

    public BuyZalvaVoPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
    }
}
