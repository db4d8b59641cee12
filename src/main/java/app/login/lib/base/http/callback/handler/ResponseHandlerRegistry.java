package app.login.lib.base.http.callback.handler;

import java.util.concurrent.ConcurrentHashMap;

/** The {@link ResponseHandler} class to run on each successful response, keyed by request url. */
public class ResponseHandlerRegistry {
    public static final ConcurrentHashMap<String, Class<? extends ResponseHandler>> handlers = new ConcurrentHashMap<>();

    public static void register(String url, Class<? extends ResponseHandler> handler) {
        handlers.put(url, handler);
    }
}
