package app.login.lib.base.http.route;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Laifeng HTTP urls that are served by the mtop gateway instead: url -> mtop api name, and
 * url -> api version. LFHttpClient sends a request for such a url through {@link ApiRouter}.
 */
public class ApiRouteTable {
    public static final ConcurrentHashMap<String, String> routes = new ConcurrentHashMap<>();
    public static final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    public static void register(String url, String apiName, String version) {
        routes.put(url, apiName);
        versions.put(url, version);
    }
}
