package app.live.laifeng.base.util.bridge;

import com.taobao.weex.bridge.JSCallback;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The JS callbacks of the room's pages by callback id, waiting for a JsInvokeEvent (keep-alive
 * callbacks, called any number of times) or a JsCallbackEvent (one-shot callbacks).
 */
public class JsBridgeRegistry {
    public static ConcurrentHashMap<String, JSCallback> callbacks = new ConcurrentHashMap<>();
    public static ConcurrentHashMap<String, JSCallback> keepAliveCallbacks = new ConcurrentHashMap<>();
}
