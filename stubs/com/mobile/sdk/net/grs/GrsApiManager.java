// Stand-in for the Honor GRS SDK (com.mobile.sdk.net.grs): the route lookups of one base info: its
// cache, query executor and services store; parseServiceUrl reads an address from a routes JSON
// {"services": {service: {key: address}}} (or {service: {key: address}}).
package com.mobile.sdk.net.grs;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.framework.network.grs.GrsBaseInfo;
import com.mobile.sdk.net.grs.cache.GrsCacheManager;
import com.mobile.sdk.net.grs.cache.GrsCacheStore;
import com.mobile.sdk.net.grs.request.GrsQueryExecutor;

import org.json.JSONException;
import org.json.JSONObject;

public class GrsApiManager {
    public final GrsBaseInfo baseInfo;
    public final GrsQueryExecutor executor;
    public final GrsCacheManager cacheManager;
    public final GrsCacheStore cacheStore;

    public GrsApiManager(Context context, GrsBaseInfo baseInfo) {
        this.baseInfo = baseInfo;
        this.executor = new GrsQueryExecutor();
        this.cacheManager = new GrsCacheManager(context, executor);
        this.cacheStore = cacheManager.cacheStore;
    }

    /** The address of key in service, or "" when the content has none. */
    public static String parseServiceUrl(String content, String serviceName, String key) {
        if (TextUtils.isEmpty(content) || serviceName == null || key == null) {
            return "";
        }
        try {
            JSONObject json = new JSONObject(content);
            JSONObject services = json.optJSONObject("services");
            JSONObject service = (services != null ? services : json).optJSONObject(serviceName);
            return service == null ? "" : service.optString(key, "");
        } catch (JSONException e) {
            return "";
        }
    }
}
