package app.tools.build.outline;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;

import java.util.HashMap;
import java.util.Map;

import app.live.room.core.monitor.AlarmReporter;

/**
 * Small shared steps of the gift board's code, each named for what it does: build a text from a
 * builder and a value, put values into a parameter map, make one-entry maps and filters, open a
 * page, report an alarm failure.
 */
public final class Outlines {

    /** The spm a.b of the live room pages when the parameters name none. */
    public static final String DEFAULT_SPM_AB = "a2h08.8176999";

    private Outlines() {
    }

    public static String appendIntAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendNumberAndBuild(StringBuilder builder, long value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String appendTextAndBuild(StringBuilder builder, String value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static IntentFilter intentFilterOf(String actionOne, String actionTwo) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(actionOne);
        filter.addAction(actionTwo);
        return filter;
    }

    /** Opens the url through the app's navigator; nothing happens for an empty url. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        new Nav(context).k(url);
    }

    /** Puts first + second under key and gives back value, the next text to use. */
    public static String putAndConcat(Map<String, String> params, String key, String value, String first, String second) {
        params.put(key, first + second);
        return value;
    }

    /** Puts the builder's text plus suffix under key. */
    public static void putBuilt(StringBuilder builder, String suffix, Map<String, String> params, String key) {
        params.put(key, builder.append(suffix).toString());
    }

    /** Puts first + second under key. */
    public static void putConcat(String first, String second, Map<String, String> params, String key) {
        params.put(key, first + second);
    }

    /** Puts the number plus suffix under key. */
    public static void putInt(int value, String suffix, Map<String, String> params, String key) {
        params.put(key, value + suffix);
    }

    /** Puts both entries and gives back a new builder for the next value. */
    public static StringBuilder putTwoAndNewBuilder(Map<String, String> params, String keyOne, String valueOne,
                                                    String keyTwo, String valueTwo) {
        params.put(keyOne, valueOne);
        params.put(keyTwo, valueTwo);
        return new StringBuilder();
    }

    public static void reportError(AlarmReporter reporter, String code, String message) {
        AlarmReporter.reportFailure(reporter, code, message);
    }

    public static Map<String, Object> singletonHashMap(String key, Object value) {
        Map<String, Object> map = new HashMap<>(1);
        map.put(key, value);
        return map;
    }

    public static Map<String, Object> sizedHashMap(int size, String key, Object value) {
        Map<String, Object> map = new HashMap<>(size);
        map.put(key, value);
        return map;
    }

    /** The spm a.b the parameters hold under key, else the live room's default. */
    public static String spmBase(Map<String, String> params, String key) {
        String value = params == null ? null : params.get(key);
        return TextUtils.isEmpty(value) ? DEFAULT_SPM_AB : value;
    }
}
