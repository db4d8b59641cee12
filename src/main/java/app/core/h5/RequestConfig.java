package app.core.h5;

import java.util.HashMap;
import java.util.Map;

/**
 * One H5 gateway request: the api and its version (or a full url), the method, headers and
 * params, the app key pair, timeouts in ms, retries, and an optional host to resolve the url's host
 * to (resolveHost) with the host put into the url (replaceHost).
 */
public class RequestConfig {
    public String api;
    public String version = "1.0";
    public String url;
    public String method = "GET";
    public Map<String, String> headers = new HashMap<>();
    public Map<String, String> params = new HashMap<>();
    public String appKey;
    public String appSecret;
    public int connectTimeout = 15000;
    public int readTimeout = 15000;
    public int pingInterval;
    public int retryCount;
    public String resolveHost;
    public String replaceHost;
}
