/*
 * Final success step of the preparation chain. It unpacks the combined results into the activity's
 * material paths and player and drops the progress controller. If the activity is in state 2 and
 * not finishing, it resumes a paused engine.
 */
package costar.handlers;

import com.youku.game.CostarActivity;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import game.adapter.GameLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class GameReadyHandler
        implements AsyncTaskHelper.ResultMapper {

    private final CostarActivity activity;

    public GameReadyHandler(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public ImageResult map(ImageResult response) {
        GameLog.trace("GA>>>Costar",
                      "onFullFilled() - all are prepared");
        // The value must be an array in a fixed order: index 0 is the video path, 1 the cover
        // path, 2 the engine. Reordering the combined steps breaks these casts.
        ImageResult[] results = (ImageResult[]) response.value;
        activity.pageSource = (String) results[0].value;
        activity.gameTitle = (String) results[1].value;
        activity.player = (EngineConfig) results[2].value;
        if (GameLog.enabled) {
            GameLog.trace("GA>>>Costar",
                          MiscUtils.startMessage("onFullFilled() - videoPath:").append(
                                  activity.pageSource).append(
                                  " coverPath:").append(activity.gameTitle).append(
                                  " gameInstance:").append(
                                  activity.player).toString());
        }
        // Clearing the controller means a later PromiseErrorHandler run skips the progress
        // cleanup.
        activity.progressController = null;
        // The paused engine is only resumed when activityState is 2.
        if (2 == activity.activityState && !activity.isFinishing()) {
            EngineConfig game = activity.player;
            if (null != game && game.isPaused()) {
                game.play();
            }
        }
        // Returns null because this is the last step and no later mapper uses its result.
        return null;
    }

}
