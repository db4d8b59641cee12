/*
 * Reports changes in network type to the active player as playback param 982: "2" for WiFi, "1"
 * for mobile and "0" for any other type. Nothing happens when the player context has no player.
 * Before setting the value, each branch writes the network state into the current play info's
 * trace log, and that step is skipped when plugin.player or its currentPlayInfo is null. The param
 * is set on the context's player while the log uses plugin.player, so each is null-checked on its
 * own.
 */
package app.player.feeds;

import com.youku.oneplayerbase.plugin.playererror.NetWorkBroadcastReceiver;
import com.youku.player2.plugin.baseplayer.PlayerCorePlugin;
import com.youku.playerservice.BasePlayerImpl;
import com.youku.playerservice.PlayVideoInfo;

import app.evnelor.util.PlayLog;

public class NetworkStateListener implements NetWorkBroadcastReceiver.NetWorkCallBack {
    public final PlayerCorePlugin plugin;
    
    public NetworkStateListener(PlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void onNetworkChanged(NetWorkBroadcastReceiver.NetType netType) {
        // The early return covers every branch, so each later getPlayer() call assumes the player
        // is still present.
        if (plugin.mPlayerContext.getPlayer() == null) return;
        
        if (netType == NetWorkBroadcastReceiver.NetType.WIFI) {
            BasePlayerImpl playerCombined = plugin.player;
            if (playerCombined != null) {
                PlayVideoInfo info = playerCombined.currentPlayInfo;
                if (info != null) {
                    PlayLog.log(info.traceLog, "用户网络状态--wifi");
                }
            }
            plugin.mPlayerContext.getPlayer().setPlaybackParam(982, "2");
        } else if (netType == NetWorkBroadcastReceiver.NetType.MOBILE) {
            BasePlayerImpl playerCombined = plugin.player;
            if (playerCombined != null) {
                PlayVideoInfo info = playerCombined.currentPlayInfo;
                if (info != null) {
                    PlayLog.log(info.traceLog, "用户网络状态--移动网络");
                }
            }
            plugin.mPlayerContext.getPlayer().setPlaybackParam(982, "1");
        } else {
            BasePlayerImpl playerCombined = plugin.player;
            if (playerCombined != null) {
                PlayVideoInfo info = playerCombined.currentPlayInfo;
                if (info != null) {
                    PlayLog.log(info.traceLog, "用户网络状态--无网");
                }
            }
            plugin.mPlayerContext.getPlayer().setPlaybackParam(982, "0");
        }
    }
}
