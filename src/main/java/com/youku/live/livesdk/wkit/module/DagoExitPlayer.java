package com.youku.live.livesdk.wkit.module;

import android.app.Activity;
import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

/**
 * "dago-exit-player" weex module: lets a room page close the live room.
 */
public class DagoExitPlayer extends WXModule {
    @JSMethod
    public void exit() {
        Context context = mWXSDKInstance == null ? null : mWXSDKInstance.s;
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
