package app.media.network.quality.score;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.context.AppContext;

/**
 * A 0-100 score of the current network, kept up to date from the connectivity callbacks: 0 with
 * no network, 100 on Wi-Fi or Ethernet, otherwise the downstream bandwidth in 100 kbps steps
 * (capped at 100).
 */
public class NetworkScore {
    public volatile int score;

    public static class Holder {
        public static final NetworkScore instance = new NetworkScore(AppContext.getAppContext());
    }

    public NetworkScore(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        Network active = manager.getActiveNetwork();
        score = scoreOf(active == null ? null : manager.getNetworkCapabilities(active));
        try {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {
                @Override
                public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
                    score = scoreOf(capabilities);
                }

                @Override
                public void onLost(Network network) {
                    score = 0;
                }
            });
        } catch (RuntimeException e) {
            // Too many callbacks or no permission: the score stays as first read.
        }
    }

    public static int scoreOf(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return 0;
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return 100;
        }
        return Math.max(0, Math.min(100, capabilities.getLinkDownstreamBandwidthKbps() / 100));
    }
}
