/*
 * Runs when the engine finishes preparing. It marks preparation as no longer pending, sets the
 * progress for this game url to 100, and attaches the engine to the activity and its container. It
 * then resolves the preparation emitter with the engine.
 */
package costar.handlers;

import com.youku.game.CostarActivity;

import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import game.adapter.GameLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class GamePreparedHandler
        implements
        EngineConfig.GamePreparedCallback {


    private final CostarActivity activity;
    private final String gameUrl;
    private final AsyncTaskHelper.ImageEmitter callback;

    public GamePreparedHandler(CostarActivity activity,
                               String gameUrl,
                               AsyncTaskHelper.ImageEmitter callback) {
        this.activity = activity;
        this.gameUrl = gameUrl;
        this.callback = callback;
    }

    @Override
    public void onPrepared(
            EngineConfig game,
            GameInfo info) {
        GameLog.trace("GA>>>Costar",
                      "onGamePrepared()");
        // From here on, GameErrorHandler finishes the activity on error instead of rejecting the
        // emitter.
        activity.sceneReady = false;
        // Forces the progress to 100, whatever progress the engine reported.
        CostarActivity.updateProgress(activity,
                                      gameUrl,
                                      100);
        // Attaching happens before resolving so the engine is already in its container when
        // GameReadyHandler runs.
        game.attachTo(activity);
        game.attachContainer(activity.gameContainer);
        // GameReadyHandler reads this engine back as the third combined result.
        ImageResult response = ImageResult.of(game);
        ((AsyncTaskHelper.PromiseEmitter) callback).resolve(response);
    }
}
