package app.media.network;

import java.util.Map;

/**
 * What one network request sends: url, method, headers, params, timeouts and charset.
 */
public class NetworkRequestConfig {
    public String url;
    public String baseUri;
    /** "GET" or "POST". */
    public String method = "GET";
    public Map<String, String> headers;
    public Map<String, String> params;
    /** Extra values for the caller's own bookkeeping; not sent. */
    public Map<String, String> ext;
    /** Body of a POST; the params go form-encoded when it is empty. */
    public String body;
    /** Body type of a POST; form encoding when empty. */
    public String contentType;
    public String charset = "UTF-8";
    public int connectTimeout = 5000;
    public int readTimeout = 5000;
    /** Whether the request skips the queue; requests here all run on their own thread. */
    public boolean realTime;
    /** How many more times a failed request is tried when needPartRetry is set. */
    public int checkPartRequestTimes;
    public boolean needPartRetry;
    /** How many more times a failed request is tried. */
    public int retryTimes;
    public boolean followRedirects = true;
    /** Responses are never cached here; kept for callers that set it. */
    public boolean cacheEnabled;
    /** Sent as the "seqid" header when set, so the server can match the request. */
    public String seqId;
}
