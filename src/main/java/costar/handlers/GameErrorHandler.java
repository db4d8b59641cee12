/*
 * Reacts to game engine errors in one of two ways, depending on preparation state. While
 * preparation is pending, it rejects the preparation emitter with the error reason. After
 * preparation it closes the activity, under the same rules as GameDestroyedHandler.
 */
package costar.handlers;

import com.alibaba.fastjson.JSON;
import com.youku.game.CostarActivity;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import game.adapter.GameLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

import java.util.Map;

public class GameErrorHandler
        implements
        EngineConfig.GameErrorCallback {

    private final CostarActivity activity;
    private final AsyncTaskHelper.ImageEmitter callback;

    public GameErrorHandler(CostarActivity activity,
                            AsyncTaskHelper.ImageEmitter callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onError(
            EngineConfig game,
            int reason,
            Map<String, Object> extra) {
        // extra is serialized with fastjson only for the log message.
        GameLog.warn("GA>>>Costar",
                     MiscUtils.buildErrorMessage("onGameError() - error:", reason, " extra:")
                             .append(JSON.toJSONString(extra)).toString());
        // the preparation is still pending, so it fails
        if (activity.sceneReady)
        {
            // The reason code is wrapped as the rejection value. The callback must be a
            // PromiseEmitter, or the cast throws.
            ImageResult image = ImageResult.of(reason);
            ((AsyncTaskHelper.PromiseEmitter) callback).reject(image);
        } else if (!activity.isFinishing() && 5 != activity.activityState)
        {
            EngineConfig current = activity.player;
            if (current == null || current == game) {
                GameLog.info("GA>>>Costar",
                             "handleGameEngineError() - finish");
                activity.finish();
            }
        }
    }

}
