package com.youku.live.livesdk.widgets.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * "dago-data-center" / "dg-data-center" weex module: a key/value store the room's pages share.
 */
public class DagoDataCenterModule extends WXModule {
    public static final Map<String, Object> DATA = new ConcurrentHashMap<>();

    @JSMethod
    public void putData(String key, Object value) {
        if (key == null) {
            return;
        }
        if (value == null) {
            DATA.remove(key);
        } else {
            DATA.put(key, value);
        }
    }

    @JSMethod
    public void getData(String key, JSCallback callback) {
        if (callback != null) {
            callback.invoke(key == null ? null : DATA.get(key));
        }
    }
}
