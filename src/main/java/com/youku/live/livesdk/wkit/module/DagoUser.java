package com.youku.live.livesdk.wkit.module;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import app.live.container.feature.module.data.local.prefs.LocalPrefs;

/**
 * "dago-user" weex module: gives a room page the device's guid that the room reports with.
 */
public class DagoUser extends WXModule {
    @JSMethod
    public void getGuid(JSCallback callback) {
        if (callback == null) {
            return;
        }
        if (mWXSDKInstance == null || mWXSDKInstance.s == null) {
            callback.invoke("");
            return;
        }
        callback.invoke(LocalPrefs.get(mWXSDKInstance.s, "guid"));
    }
}
