/*
 * Checks an entered code against the device reset default password returned by the server. The
 * check passes only when deviceResetStatus is 1 and DesignateUtils.generateDefaultPwd of the
 * entered number equals defaultPwd. Either way the outcome goes to
 * CheckPassActivity.handleCheckResult, and errors count as failure.
 */
package app.mivefen.adolescent;

import android.text.TextUtils;

import com.youku.phone.mivefen.adolescent.CheckPassActivity;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.platform.features.adolescent.callback.MtopApiCallback;
import app.mivefen.util.DesignateUtils;

public class PasswordResetCallback extends MtopApiCallback {

    public final CheckPassActivity activity;
    public final String password;

    public PasswordResetCallback(CheckPassActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject response) {
        boolean pass = false;
        if (response != null) {
            JSONObject result = response.optJSONObject("result");
            if (result != null) {
                int deviceResetStatus = result.optInt("deviceResetStatus");
                String defaultPwd = result.optString("defaultPwd");
                // Any status other than 1, including a missing key read as 0, fails without
                // comparing.
                if (deviceResetStatus == 1) {
                    int code = 0;
                    try {
                        // "1234" becomes 1234. Input that is not a number, or is too large for an
                        // int, leaves code at 0. Leading zeros are lost, so "0123" becomes 123.
                        code = Integer.parseInt(password);
                    } catch (NumberFormatException ignored) {
                    }
                    // TextUtils.equals accepts nulls. A missing defaultPwd is read by optString as
                    // an empty string.
                    if (TextUtils.equals(DesignateUtils.generateDefaultPwd(code), defaultPwd)) {
                        pass = true;
                    }
                }
            }
        }
        if (pass) {
            activity.handleCheckResult(true, false);
        } else {
            activity.handleCheckResult(false, true);
        }
    }

    @Override
    public boolean onError(int retCode, MtopResponse mtopResponse) {
        activity.handleCheckResult(false, true);
        return true;
    }
}
