package app.core.child.designate.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.mivefen.adolescent.AdolescentModeManager;
import app.platform.features.adolescent.callback.MtopApiCallback;
import c.q0.j4.adolescent.AdolescentModeController;

import com.youku.phone.designatemode.adolescent.SettingPageActivity;

import org.json.JSONObject;

/**
 * The youth-mode server message of a signed-in user who asked to turn the mode on: with a
 * password already set on the server the mode is switched on at once; without one the setting
 * page opens, and the mode's switch broadcast then reports the result.
 */
public class ModeSwitchListener extends MtopApiCallback {

    public final Context context;
    public final AdolescentModeController.SwitchCallback callback;

    public ModeSwitchListener(Context context, AdolescentModeController.SwitchCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onSuccess(JSONObject response) {
        JSONObject result = response.optJSONObject("result");
        if (result == null) {
            return;
        }
        if (result.has("timeStamp")) {
            AdolescentModeManager.lastServerTimestamp = result.optLong("timeStamp");
        }
        if (TextUtils.isEmpty(result.optString("password"))) {
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
            IntentFilter filter = new IntentFilter();
            filter.addAction(ModeSwitchReceiver.ACTION);
            broadcastManager.registerReceiver(new ModeSwitchReceiver(broadcastManager, callback), filter);
            context.startActivity(new Intent(context, SettingPageActivity.class));
        } else {
            AdolescentModeController controller = new AdolescentModeController();
            controller.callback = callback;
            controller.changeStatus(0, 1);
        }
    }
}
