/*
 * Runs when an AdolescentModeController reports a successful switch started from
 * CheckPassActivity. It tracks the switch from the activity's old mode to its new mode, then
 * finishes the activity with RESULT_OK.
 */
package app.mivefen.adolescent;

import android.app.Activity;

import com.youku.phone.mivefen.adolescent.CheckPassActivity;

import java.util.HashMap;

import c.q0.j4.adolescent.AdolescentModeController;
import app.task.util.AppUtils2;

public class PasswordVerifySuccessCallback implements AdolescentModeController.SwitchCallback {

    public final CheckPassActivity activity;

    public PasswordVerifySuccessCallback(CheckPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void success() {
        HashMap<String, String> map = new HashMap<>();
        // Key holds the old mode, value the new one: oldMode 0 and newMode 1 track
        // {"MiveFen0": "1"}.
        map.put("MiveFen" + activity.oldMode, activity.newMode + "");
        AppUtils2.trackAdolescent(map);
        // The result is set before finish so the caller receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
