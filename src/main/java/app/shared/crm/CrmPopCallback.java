package app.shared.crm;

import android.util.Log;

import app.zenmero.config.ZenmeRoConfigManager;

import com.youku.cache.commonui.YKCacheCommonDialog;

import org.json.JSONObject;

/**
 * Takes the CRM answer for the download tips pop: the link of its first content becomes the
 * dialog's confirm link.
 */
public class CrmPopCallback implements ZenmeRoConfigManager.SceneConfigCallback {
    private static final String TAG = "CrmPopCallback";

    public final YKCacheCommonDialog dialog;

    public CrmPopCallback(YKCacheCommonDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onConfigReady(String configType, JSONObject result) {
        JSONObject crm = result == null ? null : result.optJSONObject("CRM");
        JSONObject firstContent = crm == null ? null : crm.optJSONObject("firstContent");
        if (firstContent != null) {
            dialog.firstContentLink = firstContent.optString("link", null);
        }
    }

    @Override
    public void onFailed(String errorMsg) {
        Log.i(TAG, "no CRM content for the download pop: " + errorMsg);
    }
}
