package com.youku.live.dago.widgetlib;

import android.app.Application;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.youku.live.dago.widgetlib.ailpbaselib.utils.AppContextUtils;
import com.youku.live.dago.widgetlib.module.DagoNativeInfoModule;
import com.youku.live.dago.widgetlib.module.DagoOpenPanelModule;
import com.youku.live.dago.widgetlib.module.DagoVelroRaModule;

/**
 * Entry of the Dago widget library: keeps the application for the library's helpers and registers
 * the library's Weex modules once.
 */
public final class DagoWidgetLib {
    private static boolean registered;

    private DagoWidgetLib() {
    }

    public static synchronized void registerAll(Application application) {
        AppContextUtils.init(application);
        if (registered) {
            return;
        }
        registered = true;
        try {
            WXSDKEngine.registerModule("dago-velrora", DagoVelroRaModule.class);
            WXSDKEngine.registerModule("dago-open-panel", DagoOpenPanelModule.class);
            WXSDKEngine.registerModule("dago-native-info", DagoNativeInfoModule.class);
        } catch (WXException e) {
            e.printStackTrace();
        }
    }
}
