/*
 * Error step of the preparation chain. It logs the failure reason and tears down any pending
 * progress controller. It then shows the preparation error UI.
 */
package costar.handlers;

import android.app.Dialog;

import com.youku.game.CostarActivity;

import game.adapter.GameLog;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;

public class PromiseErrorHandler
        implements AsyncTaskHelper.ErrorMapper {

    private final CostarActivity activity;

    public PromiseErrorHandler(CostarActivity activity) {
        this.activity = activity;
    }

    @Override
    public ImageResult mapError(ImageResult response) {
        GameLog.warn("GA>>>Costar",
                     "catchPromise() - reason:" + response);
        // The stack trace is printed only when the rejection value is an Exception. A plain reason
        // code, as GameErrorHandler sends, is only logged.
        if (response.value instanceof Exception) {
            ((Exception) response.value).printStackTrace();
        }
        CostarActivity.ProgressController controller = activity.progressController;
        if (null != controller) {
            // The timer is stopped before resolving, so it cannot advance the progress after it is
            // settled.
            controller.stopTimer();
            Integer progress = 100;
            if (controller.progressDialog == null) {
                GameLog.trace("GA>>>Costar",
                              "dismissProgressBar() - progress dialog not showing");
                // Both branches resolve the progress emitter with 100 and set settled. They differ
                // only in dismissing the dialog.
                ImageResult done = ImageResult.of(progress);
                ((AsyncTaskHelper.PromiseEmitter) controller.callback).resolve(done);
                controller.settled = true;
            } else {
                ImageResult done = ImageResult.of(progress);
                ((AsyncTaskHelper.PromiseEmitter) controller.callback).resolve(done);
                controller.settled = true;
                Dialog dialog = controller.progressDialog;
                if (dialog != null) {
                    dialog.dismiss();
                    controller.progressDialog = null;
                }
            }
            // The field is cleared so a second error finds no controller to settle again.
            activity.progressController = null;
        }
        CostarActivity.showPrepareError(activity, response);
        // Returns null because the error is handled here and no recovered value continues the
        // chain.
        return null;
    }

}
