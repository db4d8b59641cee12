package app.player.config2;

import android.os.Handler;
import android.os.Looper;

import com.youku.oneplayer.PlayerContext;

import func.config.PlayerConfigManager;

/**
 * The listener a player sets on PlayerConfigManager.listener: its owner holds the player whose
 * events tell that the global config finished loading, and whether the request has finished.
 */
public class ConfigListenerImpl implements PlayerConfigManager.ConfigListener {
    public final Owner owner;

    public ConfigListenerImpl(PlayerContext playerContext) {
        this.owner = new Owner(playerContext);
    }

    /** The player side of the listener: its context, the finished flag, and its main thread. */
    public static class Owner {
        public final PlayerContext mPlayerContext;
        /** Set once the config request finished, successfully or not. */
        public volatile boolean mHasRequestFinish;
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public Owner(PlayerContext playerContext) {
            this.mPlayerContext = playerContext;
        }

        /** Runs the task on the main thread. */
        public void post(Runnable task) {
            mainHandler.post(task);
        }
    }
}
