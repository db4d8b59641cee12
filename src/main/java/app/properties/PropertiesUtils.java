package app.properties;

import com.alibaba.fastjson.JSON;

import java.util.Properties;

/**
 * Helpers for the property sets sent with statistics, and for the JSON kept beside them.
 */
public class PropertiesUtils {

    /**
     * Sets key/value pairs given one after the other. A pair with a null key or value is skipped,
     * since Properties holds neither.
     */
    public static void putValues(Properties props, String... keyValues) {
        if (props == null || keyValues == null) {
            return;
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null && keyValues[i + 1] != null) {
                props.setProperty(keyValues[i], keyValues[i + 1]);
            }
        }
    }

    /** Sets key/value pairs given one after the other; a null value is put as "". */
    public static void putProps(Properties props, String... keyValues) {
        if (props == null || keyValues == null) {
            return;
        }
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i] != null) {
                props.setProperty(keyValues[i], orEmpty(keyValues[i + 1]));
            }
        }
    }

    public static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isMainThread() {
        return android.os.Looper.myLooper() == android.os.Looper.getMainLooper();
    }

    /**
     * Parses json into a clazz, or returns null when json is empty or not valid.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
