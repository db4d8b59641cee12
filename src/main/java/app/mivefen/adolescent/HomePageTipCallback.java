/*
 * Handles the server response behind the home page tip dialog. It records the server time, then
 * either opens the settings page when no password is set or switches the mode through an
 * AdolescentModeController. On success the controller dismisses the dialog through
 * DialogEnterListener.
 */
package app.mivefen.adolescent;

import android.text.TextUtils;

import com.youku.phone.designatemode.adolescent.HomePageTipDialog;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import c.q0.j4.adolescent.AdolescentModeController;
import app.platform.features.adolescent.callback.MtopApiCallback;

public class HomePageTipCallback extends MtopApiCallback {

    public final HomePageTipDialog dialog;

    public HomePageTipCallback(HomePageTipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response != null) {
            JSONObject result = response.optJSONObject("result");
            if (result != null) {
                // 以服务端时间为准
                if (result.has("timeStamp")) {
                    // Only replaced when the key exists, so an older value is kept otherwise.
                    AdolescentModeManager.lastServerTimestamp = result.optLong("timeStamp");
                }
                //  没有密码，直接进设置页
                if (TextUtils.isEmpty(result.optString("password"))) {
                    // optString returns an empty string for a missing key, so a response without
                    // password also opens the settings page.
                    dialog.openSettingPage();
                } else {
                    AdolescentModeController controller = new AdolescentModeController();
                    controller.callback = new DialogEnterListener(dialog);
                    // The callback is set before changeStatus, so the dialog is dismissed only
                    // after the switch reports success.
                    controller.changeStatus(0, 1);
                }
            }
        }
    }

    @Override
    public boolean onError(int retCode, MtopResponse mtopResponse) {
        // Always false, so no error is handled here.
        return false;
    }
}
