/*
 * Handles the response of a single-scene CRM config request. On API success with a data object it
 * passes the whole object to the optional ConfigListener and then caches it under cacheKey; every
 * failure writes a message into errorHolder[0], calls onFailed and removes cacheKey from
 * ConfigCache. The fetch manager's current request is cancelled in all cases.
 */
package app.zenmero.config;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONObject;

import app.logging.core.Logger2;
import app.zenmero.mtop.ConfigFetchManager;
import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

public final class SingleKeyConfigCallback implements RequestCallback {
    public final String[] errorHolder;
    public final ConfigCache.ConfigListener listener;
    public final String cacheKey;

    public SingleKeyConfigCallback(String[] errorHolder, ConfigCache.ConfigListener configListener, String cacheKey) {
        this.errorHolder = errorHolder;
        this.listener = configListener;
        this.cacheKey = cacheKey;
    }

    public final void notifyFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailed(error);
        }
        // With the key gone, a later isConfigChanged for this scene sees no cached config and
        // treats any pushed config as changed.
        ConfigCache.cache.remove(this.cacheKey);
    }

    // mtop回调
    @Override
    public void onFinished(RequestResult mtopResult, Object obj) {
        try {
            MtopResponse respose = mtopResult != null ? mtopResult.response : null;
            if (respose == null || !respose.isApiSuccess()) {
                this.errorHolder[0] = "response not success";
                Logger2.error("ZenmeRoSDK-CRMApi", "onFinished: " + this.errorHolder[0]);
                notifyFailure(this.errorHolder[0]);
                return;
            }
            Logger2.info("ZenmeRoSDK-CRMApi", "onFinished: success");
            JSONObject result = respose.getDataJsonObject();
            // Unlike MultiKeyConfigCallback, the data object is passed and cached as is, without
            // unwrapping a "result" field.
            if (result != null) {
                Logger2.info("ZenmeRoSDK-CRMApi", "onFinished: success, result = " + result.toString());
                if (this.listener != null) {
                    this.listener.onSuccess(result);
                }
                // Cached only after the listener returns; if onSuccess throws, the catch reports a
                // failure and removes the key instead.
                ConfigCache.cache.put(this.cacheKey, result);
                return;
            }
            this.errorHolder[0] = "response result json is null";
            Logger2.error("ZenmeRoSDK-CRMApi", "onFinished: success, but " + this.errorHolder[0]);
            notifyFailure(this.errorHolder[0]);
        } catch (Exception e) {
            this.errorHolder[0] = "response error = " + e.getMessage();
            Logger2.error("ZenmeRoSDK-CRMApi", "onFinished: " + this.errorHolder[0]);
            notifyFailure(this.errorHolder[0]);
        } finally {
            // Runs after the early returns as well.
            ConfigFetchManager.getInstance().cancelRequest();
        }
    }
}
