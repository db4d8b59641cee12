package web.bridge.core.api;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands web pages' bridge calls to the handler registered for their namespace; a call to an
 * unknown namespace fails with "NO_HANDLER".
 */
public class BridgeDispatcher {

    /** Answers a call with its JSON result. */
    public interface SuccessCallback {
        void onSuccess(String result);
    }

    /** Fails a call with a code and message. */
    public interface FailCallback {
        void onFail(String code, String message);
    }

    /** Handles the calls of one namespace. */
    public interface Handler {
        void handle(Context context, BridgeRequest request, SuccessCallback success, FailCallback fail);
    }

    private static final BridgeDispatcher INSTANCE = new BridgeDispatcher();

    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();

    public static BridgeDispatcher getInstance() {
        return INSTANCE;
    }

    public void register(String namespace, Handler handler) {
        if (handler == null) {
            handlers.remove(namespace);
        } else {
            handlers.put(namespace, handler);
        }
    }

    public void dispatch(Context context, BridgeRequest request, SuccessCallback success, FailCallback fail) {
        Handler handler = request == null || request.namespace == null ? null : handlers.get(request.namespace);
        if (handler == null) {
            if (fail != null) {
                fail.onFail("NO_HANDLER", "no handler for " + (request == null ? null : request.namespace));
            }
            return;
        }
        try {
            handler.handle(context, request, success, fail);
        } catch (Exception e) {
            if (fail != null) {
                fail.onFail("HANDLER_ERROR", e.getMessage());
            }
        }
    }
}
