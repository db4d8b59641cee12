package app.base.designate.adolescent.ui;

import app.platform.features.adolescent.callback.MtopApiCallback;
import app.platform.features.adolescent.util.DesignateUtils;
import app.platform.service.api.ui.ToastUtil2;

import com.hihonor.youku.video.R;
import com.youku.phone.designatemode.adolescent.SetNewPassWordActivity;

import org.json.JSONObject;

/**
 * Answer to saving the new adolescent-mode password on the server: when the server accepted it
 * ("result" true) the password is also kept locally and the page goes on; otherwise the user is
 * asked to retry.
 */
public class SavePasswordCallback extends MtopApiCallback {
    public final SetNewPassWordActivity activity;
    public final String password;

    public SavePasswordCallback(SetNewPassWordActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onResult(JSONObject data) {
        if (data != null && data.optBoolean("result")) {
            DesignateUtils.savePassword(activity, password);
            activity.savePassword(password);
        } else {
            ToastUtil2.showToastRes(R.string.ado_server_error_pls_retry);
        }
    }
}
