// Stand-in for the Honor plug-in service's network manager (com.hihonor.hm.plugin.service.network):
// the common headers the service puts on its requests; a(builder) adds them to a request. It keeps
// the service's context and environment, and its API is the plug-in market stand-in.
package com.hihonor.hm.plugin.service.network;

import android.content.Context;

import com.hihonor.hm.plugin.service.enums.Env;
import com.hihonor.hm.plugin.service.market.PluginMarketService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import http.HttpRequest;

public final class NetworkManager {
    public static final Map<String, String> commonHeaders = new ConcurrentHashMap<>();
    private static final NetworkManager INSTANCE = new NetworkManager();

    public Context context;
    public Env env = Env.SIT;

    private NetworkManager() {
    }

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Env env) {
        this.context = context.getApplicationContext();
        this.env = env;
    }

    public static ApiService getApiService() {
        return PluginMarketService.INSTANCE;
    }

    public static void a(HttpRequest.Builder builder) {
        for (Map.Entry<String, String> e : commonHeaders.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
    }
}
