package com.youku.service.push.weex;

import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.youku.weex.module.YoukuNotificationModule;

/** Gets the page engine ready for the push pages: their notification module ("YKNotification"). */
public class WxPushUtils {

    public static void initWeex() {
        try {
            if (!WXSDKEngine.MODULES.containsKey("YKNotification")) {
                WXSDKEngine.registerModule("YKNotification", YoukuNotificationModule.class);
            }
        } catch (Exception e) {
            Log.e("WxPushUtils", "initWeex", e);
        }
    }
}
