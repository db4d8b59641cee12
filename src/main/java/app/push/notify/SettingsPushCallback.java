/*
 * Handles the result of a network request by recording in LocalSettings that push settings were
 * applied.
 */
package app.push.notify;

import android.util.Log;

import app.common.helpers.MiscUtils;
import core.base.push.prefs.LocalSettings;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

public final class SettingsPushCallback implements MtopCallback {
    @Override
    public void onFinished(MtopResult result, Object obj) {
        MtopResponse response = result.response;
        Log.e("PushInit", MiscUtils.startBuilder("\u63a5\u53e3\u8fd4\u56de: ").append(response.getRetMsg()).toString());
        // The marker is stored only when the API call succeeded, data is present and its success
        // field is true. A missing success field throws JSONException, which is printed and
        // ignored.
        if (response.isApiSuccess()) {
            JSONObject dataJsonObject = response.getDataJsonObject();
            if (dataJsonObject != null) {
                try {
                    if (dataJsonObject.getBoolean("success")) {
                        Log.e("PushInit", "SettingsPushSuccess: " + dataJsonObject);
                        // Stores the string isSetting under the key SettingsPushSuccess.
                        LocalSettings.getInstance().putString("SettingsPushSuccess", "isSetting");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
