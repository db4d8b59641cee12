/*
 * Switches the "advertisement" plugin on or off from the current video's type list: the plugin is
 * enabled unless that list contains "politics_sensitive". Nothing happens without a player
 * context.
 */
package app.player;

import app.common.helpers.MiscUtils;
import app.core.player.data.VideoUrlInfo;
import com.youku.noveladsdk.base.util.AdUtils;

import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.player2.PlayerImpl;

import java.util.Arrays;

public class PoliticsUpdateTask implements Runnable {


    public final PlayerImpl playerImpl;

    public PoliticsUpdateTask(PlayerImpl playerImpl) {
        this.playerImpl = playerImpl;
    }

    @Override
    public void run() {
        PlayerContext playerContext = playerImpl.playerContext;
        if (playerContext != null) {
            PluginManager pluginManager = playerContext.getPluginManager();
            VideoUrlInfo videoInfoHolder = playerImpl.videoInfoHolder;
            // Any exception from the chain of getters, such as a missing UPS result or video, is
            // logged and leaves the plugin state unchanged.
            try {
                AdUtils.controlPluginState(pluginManager, "advertisement", !Arrays.asList(videoInfoHolder.sdkVideoInfo.getActiveUpsResult().getVideo().type).contains("politics_sensitive"));
            } catch (Exception e) {
                MiscUtils.logException("updatePolitics with Exception ",e, "AdUtil");
            }
        }
    }
}
