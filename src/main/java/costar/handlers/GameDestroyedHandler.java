/*
 * Closes the co-star activity when its game engine reports that it was destroyed, unless a newer
 * engine has replaced it.
 */
package costar.handlers;

import com.youku.game.CostarActivity;

import app.main.game.EngineConfig;
import game.adapter.GameLog;

public class GameDestroyedHandler
        implements
        EngineConfig.GameDestroyCallback {

    private final CostarActivity activity;
    private final EngineConfig game;

    public GameDestroyedHandler(CostarActivity activity,
                                EngineConfig game) {
        this.activity = activity;
        this.game = game;
    }

    @Override
    public void onDestroyed() {
        GameLog.debug("GA>>>Costar",
                      "onGameDestroyed()");
        // Does nothing if the activity is already finishing or activityState is 5.
        if (!activity.isFinishing() && 5 != activity.activityState) {
            EngineConfig current = activity.player;
            // The activity finishes only when the destroyed engine is the current player or no
            // player is set. Destroying a replaced engine leaves the activity open.
            if (current == null || current == game) {
                GameLog.info("GA>>>Costar",
                             "handleGameEngineDestroyed() - finish");
                activity.finish();
            }
        }
    }

}
