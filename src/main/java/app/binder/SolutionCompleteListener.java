/*
 * Receives a SolutionTask's result code and turns it into a response for the waiting
 * ApiRequest.ResponseCallback. Both branches take the ResolutionHelper from the owner, read and
 * then reset the error message for a code, put it in a NotifyPlan built from the helper's config,
 * and deliver plan.resolve(). A result of 0 also invalidates the SessionManager session first and
 * broadcasts the SESSION_INVALID action, limited to the app's own package, after the callback has
 * answered.
 */
package app.binder;

import android.content.Intent;

import lib.helpers.common.logging.LogHelper;
import lib.mobile.services.api.client.ApiRequest;
import lib.mobile.services.api.client.NotifyPlan;
import app.base.util.Logger;
import lib.mobile.services.utils.SessionManager;

// Solution complete callback.
public class SolutionCompleteListener implements SolutionTask.ResultListener {

    public final ResolutionHelper.ResolutionCallback callback;

    public final ResolutionHelper.ResolutionOwner holder;

    public SolutionCompleteListener(ResolutionHelper.ResolutionOwner holder, ResolutionHelper.ResolutionCallback callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void onComplete(int result) {
        LogHelper.logWithCode("complete handleSolutionForHMS, result: ", result, "BaseAdapter");
        // Success is reported under code 11 rather than 0: a result of 0 sends the message for 11,
        // while a result of 3 sends the message for 3.
        if (result == 0) {
            ResolutionHelper helper = holder.getHelper();
            SessionManager.getInstance(helper.context).invalidate();
            String message = helper.getErrorMessage(11);
            helper.resetCode(11);
            NotifyPlan plan = new NotifyPlan(helper.config);
            plan.desc = message;
            String resolution = plan.resolve();
            ((ApiRequest.ResponseCallback) this.callback).onResult(resolution);
            // Tell the app's own receivers that the current session is no longer valid.
            if (helper.context == null) {
                Logger.warn("BaseAdapter", "sendBroadcastAfterResolutionHms, context is null");
            } else {
                Intent intent = new Intent("com.huawei.hms.core.action.SESSION_INVALID");
                // If setPackage throws, the method returns without broadcasting, but the callback
                // has already received its result.
                try {
                    intent.setPackage(helper.context.getPackageName());
                } catch (IllegalArgumentException e) {
                    Logger.warn("BaseAdapter",
                            "IllegalArgumentException when sendBroadcastAfterResolutionHms intent.setPackage");
                    return;
                }
                helper.context.sendBroadcast(intent);
            }
        } else {
            // Any nonzero result is passed through unchanged as the error code.
            ResolutionHelper helper = holder.getHelper();
            String message = helper.getErrorMessage(result);
            helper.resetCode(result);
            NotifyPlan plan = new NotifyPlan(helper.config);
            plan.desc = message;
            String resolution = plan.resolve();
            ((ApiRequest.ResponseCallback) this.callback).onResult(resolution);
        }
    }
}
