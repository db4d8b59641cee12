/*
 * Runnable posted to the UI thread when the game asks to close. It detaches and resets the current
 * engine unless the activity is finishing or in state 5.
 */
package costar.handlers;

import com.youku.game.CostarActivity;

import app.main.game.EngineConfig;

public class GameResetTask
        implements
        Runnable {


    private final CostarActivity activity;

    public GameResetTask(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && 5 != activity.activityState) {
            EngineConfig game = activity.player;
            // The field is cleared before reset(), so any handler that reads activity.player
            // during or after the reset sees null.
            activity.player = null;
            if (null != game) {
                game.reset();
            }
        }
    }
}
