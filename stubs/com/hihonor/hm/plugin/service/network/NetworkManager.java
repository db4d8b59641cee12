// Stand-in for the Honor plug-in service's network manager (com.hihonor.hm.plugin.service.network):
// the common headers the service puts on its requests; a(builder) adds them to a request.
package com.hihonor.hm.plugin.service.network;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import http.HttpRequest;

public final class NetworkManager {
    public static final Map<String, String> commonHeaders = new ConcurrentHashMap<>();

    private NetworkManager() {
    }

    public static void a(HttpRequest.Builder builder) {
        for (Map.Entry<String, String> e : commonHeaders.entrySet()) {
            builder.header(e.getKey(), e.getValue());
        }
    }
}
