package app.ad.request;

import java.util.Map;

public class RequestConfig {

    public String url;
    public Map<String, String> headers;
    public Map<String, String> params;
    /** The params meant for the request body (dot requests set them next to params). */
    public Map<String, String> bodyParams;
    /**
     * Defaults: 5000 ms timeouts, GET, UTF-8, no retries, follow redirects.
     */
    public int connectTimeout = 5000;
    public int readTimeout = 5000;
    public String method = "GET";
    public String charset = "UTF-8";

    public int retryCount = 0;
    public boolean followRedirects = true;
    /** Retries the network layer makes when only part of the answer arrived, and whether it must. */
    public int checkPartRequestTimes;
    public boolean needPartRetry;
    /** Extra values handed to the network layer as they are. */
    public Map<String, String> ext;

}
