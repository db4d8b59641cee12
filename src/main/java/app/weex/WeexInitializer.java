package app.weex;

import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.youku.weex.module.YouKuNavigatorModule;
import com.youku.weex.module.YoukuNotificationModule;
import com.youku.weex.module.YoukuUserSystemModule;

/**
 * Gets the page engine ready for a feature's pages: registers the app's common modules
 * (navigator, notification, user system) once, before the feature registers its own.
 */
public class WeexInitializer {

    private static final String TAG = "WeexInitializer";

    private static boolean done;

    public static synchronized void init() {
        if (done) {
            return;
        }
        try {
            register("pw-navigator", YouKuNavigatorModule.class);
            register("YKNotification", YoukuNotificationModule.class);
            register("pw-userSystem", YoukuUserSystemModule.class);
            done = true;
        } catch (Exception e) {
            Log.e(TAG, "init", e);
        }
    }

    private static void register(String name, Class<?> module) throws Exception {
        if (!WXSDKEngine.MODULES.containsKey(name)) {
            WXSDKEngine.registerModule(name, module);
        }
    }
}
