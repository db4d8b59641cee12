package app.core.experiment;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Experiment (rule matching) configuration: holds the client properties that rule requests send
 * to the server as "propertyStr".
 */
public class ConfigCenter {

    /** Supplies the client's properties as one string for rule matching. */
    public interface PropertyProvider {
        String getPropertyString();
    }

    private static volatile ConfigCenter sInstance;

    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    private PropertyProvider propertyProvider = new PropertyProvider() {
        @Override
        public String getPropertyString() {
            JSONObject object = new JSONObject();
            synchronized (properties) {
                object.putAll(properties);
            }
            return object.toJSONString();
        }
    };

    private ConfigCenter() {
        properties.put("os", "Android");
        properties.put("osVer", String.valueOf(Build.VERSION.RELEASE));
        properties.put("brand", String.valueOf(Build.BRAND));
        properties.put("model", String.valueOf(Build.MODEL));
    }

    public static ConfigCenter getInstance() {
        if (sInstance == null) {
            synchronized (ConfigCenter.class) {
                if (sInstance == null) {
                    sInstance = new ConfigCenter();
                }
            }
        }
        return sInstance;
    }

    public PropertyProvider getPropertyProvider() {
        return propertyProvider;
    }

    public void setPropertyProvider(PropertyProvider provider) {
        if (provider != null) {
            this.propertyProvider = provider;
        }
    }

    public void putProperty(String key, String value) {
        synchronized (properties) {
            properties.put(key, value);
        }
    }
}
