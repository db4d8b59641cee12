package app.media.player.plugin.novel;

import android.text.TextUtils;

import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player2.Player;
import app.plugin.config.PluginConfig;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;

import java.util.Map;

/**
 * The purchase step of a novel (in-video) ad: when the ad asks for it, playback pauses and the
 * membership purchase page opens, at the ad's own purchase link when the ad gives one.
 */
public class VelroRaPurchasePlugin extends AbsPlugin {
    public static final String SPM_D = "fullplayer.novel_ad_purchase";

    public VelroRaPurchasePlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        playerContext.getEventBus().register(this);
    }

    @Subscribe(eventType = {"kubus://function/notification/novel_ad_purchase_show"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onPurchaseShow(Event event) {
        if (!isEnable()) {
            return;
        }
        Player player = mPlayerContext.getPlayer();
        if (player != null && player.isPlaying()) {
            player.pause();
        }
        Object link = event.data instanceof Map ? ((Map<?, ?>) event.data).get("url") : null;
        String spm = PlayerUtHelper.buildSpm(SPM_D);
        if (link instanceof String && !TextUtils.isEmpty((String) link)) {
            PlayerUtils3.jumpToVipPayWithLink(mPlayerContext, null, spm, (String) link);
        } else {
            PlayerUtils3.jumpToVipPay(mPlayerContext, null, spm);
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        mPlayerContext.getEventBus().unregister(this);
    }
}
