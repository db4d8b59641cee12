package web.bridge.core.api;

/** One bridge call from a web page: its session, the handler's namespace, the method and the JSON params. */
public class BridgeRequest {
    public String sessionId;
    public String namespace;
    public String method;
    public String params;
}
