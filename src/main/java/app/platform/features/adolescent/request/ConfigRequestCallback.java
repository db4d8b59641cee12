package app.platform.features.adolescent.request;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import app.core.debug.api.config.DebugConfig;
import app.platform.features.adolescent.callback.MtopApiCallback;
import app.platform.features.adolescent.util.AdolescentLog;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

/**
 * Takes the youth-mode limits the server sends and stores them where the mode reads its local
 * values, so the next start uses them.
 */
public class ConfigRequestCallback extends MtopApiCallback {

    @Override
    public boolean interceptError(int retCode, MtopResponse mtopResponse) {
        AdolescentLog.log("ConfigRequestCallback", "config request failed: " + retCode);
        return true;
    }

    @Override
    public void onResult(JSONObject data) {
        JSONObject result = data != null ? data.optJSONObject("result") : null;
        Application app = DebugConfig.getApplication();
        if (result == null || app == null) {
            return;
        }
        SharedPreferences.Editor editor = app.getSharedPreferences("designate_mode_sp_name", Context.MODE_PRIVATE).edit();
        copyInt(result, "maxAllowableTime", editor, "adolescent_mode_max_allowable_time");
        copyInt(result, "forbiddenStartTime", editor, "adolescent_mode_forbiden_starttime");
        copyInt(result, "forbiddenEndTime", editor, "adolescent_mode_forbiden_endtime");
        editor.apply();
    }

    private static void copyInt(JSONObject from, String name, SharedPreferences.Editor editor, String key) {
        if (from.has(name)) {
            editor.putInt(key, from.optInt(name));
        }
    }
}
