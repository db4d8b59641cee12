/*
 * Pauses the tiny window's player when the screen turns off and restarts it when the user unlocks,
 * using a BroadcastReceiver built in the constructor. Both the pause and restart branches read the
 * AppConfigManager singleton's config on each broadcast. They pick the shared player service when
 * reusePlayer is set and the config's own player otherwise. Nothing here registers the receiver.
 */
package app.tinywindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.youku.playerservice.BasePlayerImpl;
import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;

import com.youku.tinywindow.TinyWindowConfig;

import java.util.Objects;

public class ScreenStateMonitor {
    public interface ScreenTarget {
    }
    public ScreenTarget callback;
    public Context context;
    public ScreenReceiver receiver;

    public ScreenStateMonitor(Context context) {
        this.context = context;
        receiver = new ScreenReceiver();
    }

    public class ScreenReceiver extends BroadcastReceiver {
        /**
         * Holds the last broadcast action; it is overwritten on every broadcast and stays null
         * until the first one.
         */
        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                Objects.requireNonNull(callback);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Pause whichever player the tiny window currently uses
                TinyWindowConfig config = AppConfigManager.getInstance().config;
                if (config.reusePlayer) {
                    // The stored target is cast to PlayerService to pause it, and a null target is
                    // skipped.
                    PlayInfoTarget target = config.playerService;
                    if (target != null) {
                        ((PlayerService) target).pause();
                    }
                } else {
                    BasePlayerImpl player = config.player;
                    if (player != null) {
                        player.pause();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                TinyWindowConfig config = AppConfigManager.getInstance().config;
                // Playback resumes on user-present rather than on screen-on, so it waits for the
                // device to be unlocked.
                if (config.reusePlayer) {
                    PlayInfoTarget target = config.playerService;
                    if (target != null) {
                        ((PlayerService) target).start();
                    }
                } else {
                    BasePlayerImpl player = config.player;
                    if (player != null) {
                        player.start();
                    }
                }
            }
        }
    }
}
