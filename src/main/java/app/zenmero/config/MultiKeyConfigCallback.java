/*
 * Handles a config response whose data holds a "result" object with one entry per cache key. It
 * reports to an optional ConfigListener, then stores or drops each key's entry in ConfigCache, and
 * writes any error text into the caller's one-element errorHolder array. Whatever the outcome,
 * ConfigFetchManager's current request is cancelled once onFinished ends.
 */
package app.zenmero.config;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.zenmero.mtop.ConfigFetchManager;
import net.request.callback.RequestCallback;
import net.request.callback.RequestResult;

public final class MultiKeyConfigCallback implements RequestCallback {
    /**
     * Shared one-element slot; index 0 is overwritten with the error text before a failure is
     * reported, so the caller can read it afterwards.
     */
    public final String[] errorHolder;
    public final ConfigCache.ConfigListener listener;
    public final String[] cacheKeys;

    public MultiKeyConfigCallback(String[] errorHolder, ConfigCache.ConfigListener configListener, String[] cacheKeys) {
        this.errorHolder = errorHolder;
        this.listener = configListener;
        this.cacheKeys = cacheKeys;
    }

    /**
     * Reports first, then removes every key, so a failed fetch leaves no earlier cached value for
     * these keys.
     */
    public final void notifyFailure(String error) {
        if (this.listener != null) {
            this.listener.onFailed(error);
        }
        for (String key : this.cacheKeys) {
            ConfigCache.cache.remove(key);
        }
    }

    /**
     * The listener runs before the cache is written, so a listener that reads ConfigCache during
     * onSuccess still sees the previous values.
     */
    public final void notifySuccess(JSONObject result) {
        if (this.listener != null) {
            this.listener.onSuccess(result);
        }
        for (String key : this.cacheKeys) {
            try {
                // A key missing from result throws here; the catch logs it and moves on, so the
                // other keys are still cached and this key keeps its old entry.
                ConfigCache.cache.put(key, result.getJSONObject(key));
            } catch (JSONException e) {
                Logger2.error("ZenmeRoSDK-CRMApi", MiscUtils.newMessage("notifySuccess: exception ")
                        .append(e.getMessage())
                        .toString());
            }
        }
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
            if (result == null || !result.has("result")) {
                this.errorHolder[0] = "response result json is null";
                Logger2.error("ZenmeRoSDK-CRMApi", "onFinished: success, but " + this.errorHolder[0]);
                notifyFailure(this.errorHolder[0]);
                return;
            }
            JSONObject result2 = result.getJSONObject("result");
            Logger2.info("ZenmeRoSDK-CRMApi", "onFinished: success, result = " + result2.toString());
            notifySuccess(result2);
        } catch (Exception e) {
            // An exception from above, including one thrown by the listener's onSuccess, is
            // reported as a failure, which also clears the keys.
            this.errorHolder[0] = "response error = " + e.getMessage();
            Logger2.error("ZenmeRoSDK-CRMApi", "onFinished: " + this.errorHolder[0]);
            notifyFailure(this.errorHolder[0]);
        } finally {
            // Runs after every path, including the early returns.
            ConfigFetchManager.getInstance().cancelRequest();
        }
    }
}
