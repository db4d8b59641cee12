package app.dimen;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The search pages' settings from the "soku_android_orange" remote namespace: the page switches,
 * the style values of each group ("dimens", "colors", ... each a JSON object of name to value),
 * and the user bucketing of its experiments. prepare takes a snapshot of the namespace, start
 * applies its switches and each load reads one style group of it.
 */
public class ConfigLoader {
    public static final String NAMESPACE = "soku_android_orange";

    /** Whether the result page is preloaded while the search page opens; on unless "0". */
    public static boolean preloadEnabled = true;
    /** Whether the search pages' performance points are uploaded; on unless "0". */
    public static boolean uploadEnabled = true;
    /** Whether an empty answer shows the "no result" card; on only when "1". */
    public static boolean showEmptyResult;
    /** Reloads everything when the namespace changes; registered by the search initializer. */
    public static OrangeConfigListener listener;
    /** Style values by group, then by name. */
    public static final Map<String, Map<String, String>> styles = new ConcurrentHashMap<>();

    private static volatile Map<String, String> snapshot;

    public static void prepare() {
        Map<String, String> values = OrangeConfigImpl.a.h(NAMESPACE);
        snapshot = values;
    }

    public static void start() {
        preloadEnabled = !"0".equals(value("preload_enabled"));
        uploadEnabled = !"0".equals(value("perf_upload_enabled"));
        showEmptyResult = "1".equals(value("show_empty_result"));
    }

    public static void loadDimens() {
        loadGroup("dimens");
    }

    public static void loadColors() {
        loadGroup("colors");
    }

    public static void loadTexts() {
        loadGroup("texts");
    }

    public static void loadScales() {
        loadGroup("scales");
    }

    public static void loadPaddings() {
        loadGroup("paddings");
    }

    public static void loadMargins() {
        loadGroup("margins");
    }

    public static void loadRadius() {
        loadGroup("radius");
    }

    public static void loadFonts() {
        loadGroup("fonts");
    }

    public static void loadSizes() {
        loadGroup("sizes");
    }

    /** The group's values replace the earlier ones; a missing or broken group leaves it empty. */
    private static void loadGroup(String group) {
        Map<String, String> values = new ConcurrentHashMap<>();
        String text = value(group);
        if (!TextUtils.isEmpty(text)) {
            try {
                JSONObject json = JSON.parseObject(text);
                if (json != null) {
                    for (Map.Entry<String, Object> entry : json.entrySet()) {
                        if (entry.getValue() != null) {
                            values.put(entry.getKey(), entry.getValue().toString());
                        }
                    }
                }
            } catch (RuntimeException e) {
                SearchLog.logError("soku config group " + group + " broken", e);
            }
        }
        styles.put(group, values);
    }

    private static String value(String key) {
        Map<String, String> values = snapshot;
        return values == null ? null : values.get(key);
    }

    /**
     * Whether the user falls in [start, end]: the user's bucket is the id's hash modulo mod (both
     * as numbers), e.g. with mod "100" a range 0-9 takes a tenth of the users. An empty id or a
     * non-number gives false.
     */
    public static boolean inRange(String userId, String mod, String start, String end) {
        if (TextUtils.isEmpty(userId)) {
            return false;
        }
        try {
            int modulus = Integer.parseInt(mod);
            if (modulus <= 0) {
                return false;
            }
            int bucket = Math.abs(userId.hashCode() % modulus);
            return bucket >= Integer.parseInt(start) && bucket <= Integer.parseInt(end);
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
