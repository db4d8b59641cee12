/*
 * Reads string settings from the ConfigCenter singleton and logs each lookup. Both holder classes
 * share one instance built with a null listener, which the constructor ignores.
 */
package app.util3;

import app.config.ConfigCenter;

public class OrangeConfigProxy {

    public static class OrangeConfigProxyHolder {
        public static final OrangeConfigProxy INSTANCE = new OrangeConfigProxy(null);
    }

    public OrangeConfigProxy(OrangeConfigListener listener) {
    }

    public String getConfig(String namespace, String key, String defVal) {
        android.util.Log.d("OrangeConfigProxy", String.format("getConfig, namespace=%s, key=%s, defVal=%s", namespace, key, defVal));

        // Falls back to defVal when no ConfigCenter instance exists.
        return ConfigCenter.getInstance() != null?ConfigCenter.getInstance().getValue(namespace, key, defVal):defVal;
    }

    /** The shared proxy, under the holder name callers use. */
    public static class Holder {
        public static final OrangeConfigProxy instance = OrangeConfigProxyHolder.INSTANCE;
    }
}
