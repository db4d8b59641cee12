/*
 * The Mtop callback for the adolescent-mode config. On success it caches the "result" object as a
 * JSON string under "ado_config" in "designate_mode_sp_name". It then parses the same object into
 * a ConfigDTO and stores it in AppUtils2.designateConfig. A response without "result" changes
 * nothing.
 */
package designate.mode.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.platform.features.adolescent.callback.MtopApiCallback;
import app.platform.features.adolescent.util.AdolescentLog;
import app.task.util.AppUtils2;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.youku.phone.designatemode.config.ConfigDTO;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

public final class ConfigHelper extends MtopApiCallback {
    @Override
    public boolean onError(int code, MtopResponse mtopResponse) {
        // The error is only logged, and true is handed back to MtopApiCallback.
        AdolescentLog.log("ConfigHelper", mtopResponse.toString());
        return true;
    }

    @Override
    public void onSuccess(JSONObject response) {
        if (response == null) {
            return;
        }
        try {
            JSONObject result = response.optJSONObject("result");
            if (result != null) {
                String resultText = result.toString();
                if (!TextUtils.isEmpty(resultText)) {
                    // The inner try keeps a storage failure, such as a null application, from
                    // stopping the parse below.
                    try {
                        SharedPreferences sharedPreferences = DebugConfig.getApplication().getSharedPreferences("designate_mode_sp_name", 0);
                        if (sharedPreferences != null) {
                            // apply() writes asynchronously, unlike the commit() calls in the mode
                            // classes.
                            sharedPreferences.edit().putString("ado_config", resultText).apply();
                        }
                    } catch (Exception e) {
                        AdolescentLog.log("ConfigHelper", e.getMessage());
                    }
                }
                // The parse runs even when the cache write was skipped. If it throws, the outer
                // catch logs the error and the previous designateConfig is kept.
                AppUtils2.designateConfig = JSON.parseObject(result.toString()).toJavaObject(ConfigDTO.class);
            }
        } catch (Exception e) {
            AdolescentLog.log("ConfigHelper", e.getMessage());
        }
    }
}
