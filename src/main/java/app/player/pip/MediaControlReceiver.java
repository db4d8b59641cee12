/*
 * Receives the picture-in-picture control broadcasts that PipController.createControlAction
 * builds, and turns the control-type extra into pause, start, or a 15-second seek on the player
 * taken from the PlayerContext at construction. A static timestamp shared by all instances drops
 * any broadcast that arrives within 500 ms of the last one let through, before the action is even
 * checked.
 */
package app.player.pip;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.common.helpers.MiscUtils;
import app.player2.Player;

import com.youku.oneplayer.PlayerContext;

/**
 * 小窗用
 */
public class MediaControlReceiver extends BroadcastReceiver {
    /**
     * With a null context the player stays null, so every control case below does nothing.
     */
    public MediaControlReceiver(PlayerContext context) {
        if (context != null) {
            this.player = context.getPlayer();
        }
    }

    public static class ClickDebounce {
        /**
         * Static, so the debounce window is shared by every receiver instance and survives
         * re-registration.
         */
        public static long lastEventTime = 0;
    }
    //video player
    public Player player;

    @Override
    public void onReceive(Context context, Intent intent) {
        //click debounce
        long eventTime = System.currentTimeMillis();
        // Example: an event accepted at 1000 ms and the next at 1300 ms give an interval of 300,
        // so the second is dropped. An interval of 0 or less, from the same millisecond or a clock
        // step back, is not treated as a quick click.
        long interval = eventTime - ClickDebounce.lastEventTime;
        boolean quickClick = 0 < interval && interval < 500;
        if (quickClick) {
            return;
        }
        // This is stamped before the action check, so an intent with the wrong action still
        // restarts the 500 ms window. Dropped clicks do not move it.
        ClickDebounce.lastEventTime = eventTime;
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        // A missing extra falls back to CONTROL_TYPE_OTHER, which matches no case and is ignored.
        int controlType = intent.getIntExtra(EXTRA_CONTROL_TYPE, CONTROL_TYPE_OTHER);
        switch (controlType) {
            case CONTROL_TYPE_PAUSE:
                if (player != null) {
                    player.pause();
                }
                break;
            case CONTROL_TYPE_PLAY:
                if (player != null) {
                    player.start();
                }
                break;
            // Example: from position 30000 ms this seeks to 45000. Any upper bound is left to the
            // player.
            case CONTROL_TYPE_FORWARD:
                if (player != null) {
                    //快进15s
                    player.seekTo(Math.max(player.getCurrentPosition() + 15000, 0));
                }
                break;
            // Example: from 10000 ms, 10000 - 15000 = -5000 is clamped to 0, so a rewind near the
            // start lands at the beginning.
            case CONTROL_TYPE_REWIND:
                if (player != null) {
                    //快退15s
                    player.seekTo(Math.max(player.getCurrentPosition() - 15000, 0));
                }
                break;
        }
    }

    static final String ACTION = "action_media_control";
    static final String EXTRA_CONTROL_TYPE = "extra_control_type";
    static final int CONTROL_TYPE_OTHER = 0x00;
    static final int CONTROL_TYPE_FORWARD = 1001;
    static final int CONTROL_TYPE_REWIND = 1002;
    static final int CONTROL_TYPE_PAUSE = 1003;
    static final int CONTROL_TYPE_PLAY = 1004;
}
