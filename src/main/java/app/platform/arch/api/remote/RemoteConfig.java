package app.platform.arch.api.remote;

import android.content.Context;

import app.context.AppContext;
import app.platform.arch.api.listener.ConfigListeners;

import java.util.Map;

/**
 * The remote config groups, read through {@link app.base.remote.RemoteConfig}.
 */
public class RemoteConfig {

    /** The context the config service runs in; null before the application is set up. */
    public static Context getConfigContext() {
        return AppContext.getAppContext();
    }

    public static Map<String, String> getConfigMap(String group) {
        return app.base.remote.RemoteConfig.getConfigs(group);
    }

    /** The listener hears of every update of the group. */
    public static void registerListener(String group, final ConfigListeners.ConfigListener listener) {
        app.base.remote.RemoteConfig.getService().registerListener(new String[]{group}, new Object() {
            @SuppressWarnings("unused")
            public void onConfigUpdate(String namespace, boolean fromCache) {
                listener.onConfigUpdate(namespace, null, null);
            }
        }, true);
    }
}
