package app.base.remote;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import app.lib.middleware.api.remote.ConfigEvents;

/**
 * The remote config service the ad config stores read their groups from.
 */
public class RemoteConfig {

    public static OrangeConfigImpl getService() {
        return OrangeConfigImpl.instance;
    }

    public static Map<String, String> getConfigs(String group) {
        return getService().getConfigs(group);
    }

    /** The listener hears of every update of the group, without the changed values. */
    public static void registerListener(String group, final ConfigEvents.ConfigListener listener) {
        getService().registerListener(new String[]{group}, new Object() {
            @SuppressWarnings("unused")
            public void onConfigUpdate(String namespace, boolean fromCache) {
                listener.onConfigUpdate(namespace, null, null);
            }
        }, true);
    }
}
