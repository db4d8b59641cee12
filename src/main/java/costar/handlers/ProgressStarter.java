/*
 * First fetcher of the loading chain. It creates the activity's ProgressController with the
 * chain's emitter, so the controller settles that step.
 */
package costar.handlers;

import com.youku.game.CostarActivity;

import app.player.support.async.AsyncTaskHelper;

public class ProgressStarter
        implements AsyncTaskHelper.ImageFetcher {

    private final CostarActivity activity;

    public ProgressStarter(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void fetch(AsyncTaskHelper.ImageEmitter future) {
        // The controller is an inner instance of the activity. PromiseErrorHandler and
        // GameReadyHandler later clear this field.
        activity.progressController = activity.new ProgressController(100,
                                                                      1,
                                                                      10L,
                                                                      future);
    }

}
