/*
 * Holds one process-wide feed player and the container it is shown in, and tears both down when
 * the network turns to mobile or is lost. release() detaches the views and the player, unregisters
 * from network updates and clears the singleton. The next getInstance() then builds a new manager
 * with no container or player.
 */
package c.a.a.a.a.v0.livefeed;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.vase.v2.petals.livecustom.player.YKLiveFeedPlayerView;

public class FeedPlayerManager implements NetworkChangeManager.NetworkListener {
    public static volatile FeedPlayerManager instance;
    public ViewGroup container;
    public Context context;
    public YKLiveFeedPlayerView player;
    public boolean paused = false;
    /** Feed players start muted; the flag is handed to every player attached. */
    public boolean muted = true;

    public static FeedPlayerManager getInstance() {
        // Double-checked locking: the volatile field makes a fully built instance visible to
        // threads that skip the lock.
        if (instance == null) {
            synchronized (FeedPlayerManager.class) {
                if (instance == null) {
                    instance = new FeedPlayerManager();
                }
            }
        }
        return instance;
    }

    @Override // c.a.a.a.a.v0.livefeed.NetworkChangeManager.NetworkListener
    public void onMobileNetwork() {
        release();
    }

    @Override // c.a.a.a.a.v0.livefeed.NetworkChangeManager.NetworkListener
    public void onNoNetwork() {
        release();
    }

    /**
     * Switching to Wi-Fi leaves any current player running.
     */
    @Override // c.a.a.a.a.v0.livefeed.NetworkChangeManager.NetworkListener
    public void onWifiNetwork() {
    }

    public void release() {
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            viewGroup.setTag("");
            this.container.removeAllViews();
            this.container.setVisibility(View.GONE);
            this.container = null;
        }
        YKLiveFeedPlayerView yKLiveFeedPlayerView = this.player;
        if (yKLiveFeedPlayerView != null) {
            yKLiveFeedPlayerView.setPlayerResultCallback(null);
            this.player = null;
        }
        if (this.context != null) {
            // Unregister the network receiver and drop the current instance from its listeners
            NetworkChangeManager networkChangeManager = NetworkChangeManager.getInstance();
            Context context = this.context;
            // Read before instance is cleared below, so the removal targets the current singleton,
            // which need not be this object.
            FeedPlayerManager listener = FeedPlayerManager.instance;
            try {
                // Android throws IllegalArgumentException for a receiver that is not registered;
                // swallowing it lets a repeated release() still reach the steps below.
                context.unregisterReceiver(networkChangeManager.receiver);
            } catch (Exception ignored) {
            }
            if (listener != null) {
                networkChangeManager.listeners.remove(listener);
            }
        }
        instance = null;
    }

    static {
        new Pair<>("feed-play", "1006");
    }
}
