/*
 * Turns the server's password check response into a call to CheckPassActivity.handleCheckResult.
 * Only a response whose boolean result is true counts as success. A null response, a missing or
 * false result, and any error are all reported as failure.
 */
package app.mivefen.adolescent;

import com.youku.phone.mivefen.adolescent.CheckPassActivity;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.platform.features.adolescent.callback.MtopApiCallback;

public class PasswordCheckCallback extends MtopApiCallback {

    public final CheckPassActivity activity;
    public final String password;

    public PasswordCheckCallback(CheckPassActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            // optBoolean returns false when the key is absent, so a response without result counts
            // as a failure.
            boolean result = response.optBoolean("result");
            if (result) {
                activity.handleCheckResult(true, false);
            } else {
                activity.handleCheckResult(false, true);
            }
        } else {
            activity.handleCheckResult(false, true);
        }
    }

    @Override
    public boolean onError(int retCode, MtopResponse mtopResponse) {
        activity.handleCheckResult(false, true);
        // Returning true marks the error as handled after reporting failure to the activity.
        return true;
    }
}
