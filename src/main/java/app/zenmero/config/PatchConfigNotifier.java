/*
 * Turns the outcome of a multi-scene CRM fetch into change notifications. For each scene code it
 * wraps that scene's part of the response as {"CRM": ...}, compares it with the entry cached in
 * ConfigCache through ZenmeRoConfigManager.isConfigChanged, and on a change calls the listener
 * registered for that scene with sourceKey and logs an event. A failed fetch runs the same loop
 * with no data.
 */
package app.zenmero.config;

import java.util.List;

import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.sdk.common.CommonParams;
import app.logging.core.Logger2;

public final class PatchConfigNotifier implements ConfigCache.ConfigListener {
    public final List sceneCodes;
    public final String sourceKey;

    public PatchConfigNotifier(List list, String str) {
        this.sceneCodes = list;
        this.sourceKey = str;
    }

    /**
     * Each scene is handled in its own try, so a failure for one scene, such as no listener
     * registered under it, is logged and the rest still run.
     */
    public final void notifyRegisteredListeners(JSONObject newConfig) {
        Logger2.info("ZenmeRoSDK-MainApi", MiscUtils.newMessage("notifyPatchConfigChangeByScenes:notifyRegisterListener: availableSceneCodes = ")
                .append(this.sceneCodes).append(", patchConfig = ").append(newConfig == null ? "null" : newConfig.toString()).toString());
        for (String scene : (List<String>) this.sceneCodes) {
            try {
                JSONObject crmConfig = new JSONObject();
                // A scene absent from newConfig, or a null newConfig, leaves crmConfig as {}.
                // Against a null cache entry that counts as changed and the listener gets {};
                // against a cached entry, isConfigChanged finds no "CRM" key and reports no
                // change.
                if (newConfig != null && newConfig.has(scene)) {
                    crmConfig.put("CRM", newConfig.getJSONObject(scene));
                }
                JSONObject cachedConfig = ConfigCache.cache.get(scene);
                Logger2.info("ZenmeRoSDK-MainApi", "notifyPatchConfigChangeByScenes:notifyRegisterListener: sceneCode = " + scene + " newConfig = " + crmConfig.toString() + ", cachedConfig = " + (cachedConfig == null ? "null" : cachedConfig.toString()));
                if (ZenmeRoConfigManager.isConfigChanged(crmConfig, cachedConfig)) {
                    ((ZenmeRoConfigManager.ConfigChangeListener) ZenmeRoConfigManager.registeredCallbacks.get(scene)).onConfigChanged(scene, this.sourceKey, crmConfig, cachedConfig);
                    CommonParams.logEvent("YKSmartCRMManager_ACCS", "ACCS_crm_push:" + scene, null);
                }
            } catch (Exception e) {
                Logger2.error("ZenmeRoSDK-MainApi", MiscUtils.sceneErrorMessage("notifyPatchConfigChangeByScenes:notifyRegisterListener: sceneCode = ", scene, " error ").append(e.getMessage()).toString());
            }
        }
    }

    // ConfigListener
    @Override
    public void onSuccess(JSONObject result) {
        Logger2.info("ZenmeRoSDK-MainApi", MiscUtils.newMessage("notifyPatchConfigChangeByScenes: get crm config success, response = ")
                .append(result.toString()).toString());
        notifyRegisteredListeners(result);
    }

    // ConfigListener
    @Override
    public void onFailed(String errorMsg) {
        Logger2.info("ZenmeRoSDK-MainApi", "notifyPatchConfigChangeByScenes: get crm config failed");
        notifyRegisteredListeners(null);
    }
}
