package app.tinywindow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.player2.Player;
import app.player.dispatch.PlayerService;
import player.core2.PlayInfoTarget;

import com.youku.tinywindow.TinyWindowConfig;

import java.util.Objects;

/**
 * Reacts to screen on, screen off and user-present broadcasts. The callback must be set before any
 * broadcast arrives, and must be an AppConfigManager.ScreenListener, or the cast throws.
 */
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
        public String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                // Screen on only requires a callback; playback resumes later, on user present.
                Objects.requireNonNull(callback);
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // Pause whichever player the tiny window currently uses
                TinyWindowConfig config = ((AppConfigManager.ScreenListener) callback).this$0.config;
                // useExPlayer picks playInfoTarget over player, and the other one is ignored. A
                // null target makes this a no-op.
                if (config.useExPlayer) {
                    PlayInfoTarget target = config.playInfoTarget;
                    if (target != null) {
                        ((PlayerService) target).pause();
                    }
                } else {
                    Player player = config.player;
                    if (player != null) {
                        player.pause();
                    }
                }
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                TinyWindowConfig config = ((AppConfigManager.ScreenListener) callback).this$0.config;
                if (config.useExPlayer) {
                    PlayInfoTarget target = config.playInfoTarget;
                    if (target != null) {
                        ((PlayerService) target).start();
                    }
                } else {
                    Player player = config.player;
                    if (player != null) {
                        player.start();
                    }
                }
            }
        }
    }
}
