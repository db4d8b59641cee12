package app.youku.player.plugin.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.player2.Player;

import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

/**
 * Recovers playback that failed for want of a network: a player error while the device is offline
 * is remembered, and once the network is back the video is played again from where it stopped.
 */
public class NetworkPlugin extends BroadcastReceiver {
    public final PlayerContext playerContext;
    public boolean failedOffline;
    public int failedPosition;

    public NetworkPlugin(PlayerContext playerContext) {
        this.playerContext = playerContext;
        playerContext.getEventBus().register(this);
        playerContext.getContext().registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) playerContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_error"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerError(Event event) {
        Player player = playerContext.getPlayer();
        if (player != null && !isConnected()) {
            failedOffline = true;
            failedPosition = player.getCurrentPosition();
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_new_request", "kubus://player/notification/on_real_video_start"},
            priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlaying(Event event) {
        failedOffline = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Player player = playerContext.getPlayer();
        if (failedOffline && player != null && isConnected()) {
            failedOffline = false;
            player.replay();
            if (failedPosition > 0) {
                player.seekTo(failedPosition);
            }
        }
    }

    @Subscribe(eventType = {"kubus://player/notification/on_player_destroy"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
        try {
            playerContext.getContext().unregisterReceiver(this);
        } catch (IllegalArgumentException ignored) {
            // not registered any more
        }
    }
}
