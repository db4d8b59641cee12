package com.youku.live.livesdk.widgets.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "dago-channel" weex module: a room page subscribes to a channel message type; native code
 * dispatches the messages to the subscribed callbacks.
 */
public class DagoChannelModule extends WXModule {
    public static final Map<String, JSCallback> SUBSCRIBERS = new ConcurrentHashMap<>();

    @JSMethod
    public void subscribe(String msgType, JSCallback callback) {
        if (msgType != null && callback != null) {
            SUBSCRIBERS.put(msgType, callback);
        }
    }

    @JSMethod
    public void unsubscribe(String msgType) {
        if (msgType != null) {
            SUBSCRIBERS.remove(msgType);
        }
    }

    /** Hands a channel message to the page that subscribed to its type. */
    public static void dispatch(String msgType, Object data) {
        JSCallback callback = msgType == null ? null : SUBSCRIBERS.get(msgType);
        if (callback != null) {
            callback.invokeAndKeepAlive(data);
        }
    }
}
