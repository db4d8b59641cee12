/*
 * Applies auto-play and playback speed to a player either at once on the calling thread or, when
 * looperPlay is set, as an immediate-priority CPU task named under the "svf_player_op" group. The
 * mode is fixed at construction. Arguments are captured as finals, so the task uses the values
 * passed at call time.
 */
package app.player.pip;

import app.feed.util2.PlayerUtils;
import app.player2.Player;
import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;

public class PlayerOperator {

    /**
     * 是否在子线程操作播放器
     */
    public boolean looperPlay;

    public PlayerOperator(boolean looperPlay) {
        this.looperPlay = looperPlay;
    }

    /**
     * Despite its name, this sets the player's auto-play to enable and leaves the looperPlay field
     * unchanged. It returns early with no context, no player, or when PlayerUtils reports the
     * player unavailable.
     */
    public void setLooperPlay(PlayerContext context, final boolean enable) {
        if (context == null || context.getPlayer() == null
                || PlayerUtils.isPlayerUnavailable(context)) {
            return;
        }
        final Player p = context.getPlayer();
        if (looperPlay) {
            ((TaskScheduler) null).runTask("svf_player_op", "svf_player_op_setLooperPlay",
                    TaskType.CPU, Priority.IMMEDIATE,
                    new Runnable() {
                        @Override
                        public void run() {
                            p.setAutoPlay(enable);
                        }
                    });
        } else {
            p.setAutoPlay(enable);
        }
    }

    /**
     * Unlike setLooperPlay, there is no availability check here, so p must be a usable player.
     */
    public void setPlaySpeed(final Player p, final double speed) {
        if (looperPlay) {
            ((TaskScheduler) null).runTask("svf_player_op", "svf_player_op_setPlaySpeed",
                    TaskType.CPU, Priority.IMMEDIATE,
                    new Runnable() {
                        @Override
                        public void run() {
                            p.setPlaySpeed(speed);
                        }
                    });
        } else {
            p.setPlaySpeed(speed);
        }
    }
}
