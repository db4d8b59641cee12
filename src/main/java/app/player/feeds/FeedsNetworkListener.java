/*
 * Forwards connectivity changes to the current player as playback parameter 982, with "2" for
 * Wi-Fi, "1" for mobile and "0" for any other network type.
 */
package app.player.feeds;

import com.youku.oneplayerbase.plugin.playererror.NetWorkBroadcastReceiver;
import com.youku.player2.plugin.baseplayer.FeedsPlayerCorePlugin;

public class FeedsNetworkListener implements NetWorkBroadcastReceiver.NetWorkCallBack
{
    public final FeedsPlayerCorePlugin plugin;
    
    public FeedsNetworkListener(final FeedsPlayerCorePlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public void onNetworkChanged(final NetWorkBroadcastReceiver.NetType netType) {
        // The player is looked up on each change, and the update is skipped while none is
        // attached, so a change during that time is not applied later.
        if (this.plugin.mPlayerContext.getPlayer() != null) {
            if (netType == NetWorkBroadcastReceiver.NetType.WIFI) {
                this.plugin.mPlayerContext.getPlayer().setPlaybackParam(982, "2");
            }
            else if (netType == NetWorkBroadcastReceiver.NetType.MOBILE) {
                this.plugin.mPlayerContext.getPlayer().setPlaybackParam(982, "1");
            }
            else {
                this.plugin.mPlayerContext.getPlayer().setPlaybackParam(982, "0");
            }
        }
    }
}
