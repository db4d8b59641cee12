package app.push.notify.util;


import app.context.AppContext;
import app.main.service.push.notify.PushUtils;

import com.taobao.orange.OrangeConfigImpl;

/**
 * Settings of the push floating window, read once from the push remote config
 * ("youku_push_config") when push starts (init), and its permission.
 */
public class FloatingUtils {
    private static volatile boolean ready;
    private static volatile boolean floatingEnabled;
    private static volatile boolean agooSync;

    /** Reads the switches: "floating_open" (default on) and "agoo_sync_register" (default off). */
    public static void init() {
        floatingEnabled = !"false".equals(OrangeConfigImpl.a.getConfig("youku_push_config", "floating_open", "true"));
        agooSync = "1".equals(OrangeConfigImpl.a.getConfig("youku_push_config", "agoo_sync_register", "0"));
        ready = true;
    }

    /** Whether init ran. */
    public static boolean isReady() {
        return ready;
    }

    /** Whether floating-window pushes are on. */
    public static boolean isFloatingEnabled() {
        return floatingEnabled;
    }

    /** Whether the push channel registers at once (else in a background task). */
    public static boolean isAgooReady() {
        return agooSync;
    }

    /** Whether the app may draw over other apps (the user grants it from Android 6 on). */
    public static boolean hasPermission() {
        return PushUtils.canShowFloating(AppContext.getAppContext());
    }
}
