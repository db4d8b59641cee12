package player.quality;

import com.youku.player2.plugin.playerror.NetworkBroadcastReceiver;

/**
 * On a switch to Wi-Fi, has the quality plugin prefetch its quality intro images, which it
 * otherwise only fetches when playback starts or the panel opens.
 */
public class NetworkListener implements NetworkBroadcastReceiver.NetworkChangeListener {
    public final ChangeQualityPlugin plugin;

    public NetworkListener(ChangeQualityPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public void onNetworkChanged(NetworkBroadcastReceiver.NetType type) {
        if (type == NetworkBroadcastReceiver.NetType.WIFI && plugin.getPlayerContext() != null) {
            plugin.prefetchIntroImages();
        }
    }
}
