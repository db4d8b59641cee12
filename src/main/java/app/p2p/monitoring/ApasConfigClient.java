/*
 * Wraps the Apas configuration service behind a class-presence check made once in the static
 * block. When Apas is absent, getConfigValue returns the caller's default and the two setters do
 * nothing, so callers need no check of their own. Otherwise each call goes straight to Apas or
 * ApasServiceManager.
 */
package app.p2p.monitoring;

import com.youku.arch.beast.apas.Apas;
import com.youku.arch.beast.apas.remote.ApasServiceManager;
import com.youku.arch.beast.apas.remote.IApasUpdateListenerInterface;

import java.util.HashMap;

public class ApasConfigClient {

    public static boolean apasAvailable;

    public HashMap<String, IApasUpdateListenerInterface.Stub> listeners = new HashMap<>();

    /**
     * The JVM creates the one shared instance when InstanceHolder is first initialized.
     */
    public static class InstanceHolder {

        public static final ApasConfigClient instance = new ApasConfigClient();
    }

    static {
        try {
            Class.forName("com.youku.arch.beast.apas.Apas");
            apasAvailable = true;
        } catch (ClassNotFoundException e) {
            apasAvailable = false;
        }
    }

    public ApasConfigClient() {
    }

    public String getConfigValue(String namespace, String key, String defaultValue) {
        if (!apasAvailable) {
            return defaultValue;
        }
        return ApasServiceManager.getInstance().getConfig(namespace, key, defaultValue);
    }

    public void setExtraDyfilcInfo2(String key, String value) {
        if (apasAvailable) {
            Apas.getInstance().setExtraDyfilcInfo(key, value);
        }
    }

    public void setRequestInfo(String key, String value) {
        if (apasAvailable) {
            ApasServiceManager.getInstance().setRequestExtraInfo(key, value);
        }
    }
}
