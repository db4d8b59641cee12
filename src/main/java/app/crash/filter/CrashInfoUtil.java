/*
 * Helpers for the crash listeners and callbacks. threadRankingSummary renders the CounterRegistry
 * counters as text sorted by count. putResourceIfAbsent and getStringResource copy a named string
 * resource into a crash payload under a short key.
 */
package app.crash.filter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.runtime.counter.CounterRegistry;

public class CrashInfoUtil {

    /**
     * With counters a=3 and b=5 this builds "{ b=5, a=3}": each entry appends a space, name=value
     * and a comma, then the last comma is removed. No counters gives "{}". An exception keeps
     * whatever text was built and still closes the brace.
     */
    public static String threadRankingSummary() {
        StringBuilder builder = new StringBuilder("{");
        List<Map.Entry<String, Integer>> ranking = null;
        try {
            String key;
            Integer value;
            Map<String, Integer> counters = CounterRegistry.getCounters();
            ranking = new ArrayList<Map.Entry<String, Integer>>(counters.entrySet());
            // EntryValueComparator puts the largest counts first.
            Collections.sort(ranking, new EntryValueComparator());

            for (Map.Entry<String, Integer> ref : ranking) {
                key = ref.getKey();
                value = ref.getValue();
                builder.append(" ");
                builder.append(key);
                builder.append("=");
                builder.append(value);
                builder.append(",");
            }

            int rankingSize = ranking.size();
            if (rankingSize > 0) {
                int rankLast = builder.lastIndexOf(",");
                builder.deleteCharAt(rankLast);
            }
        } catch (Exception ignore) {
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * An existing key is left untouched. Nothing is added when the resource is missing or empty,
     * so this never writes a null or empty value.
     */
    public static void putResourceIfAbsent(Map<String, Object> payload, Context context, String crashKey, String resourceName) {

        if (!payload.containsKey(crashKey)) {
            String value = getStringResource(context, resourceName);
            if (!TextUtils.isEmpty(value)) {
                payload.put(crashKey, value);
            }
        }
    }

    /**
     * Resolves a string resource by name in the context's own package. Returns null for a null
     * context, an unknown name or a failed identifier lookup, since each of these leaves the id at
     * 0.
     */
    public static String getStringResource(Context context, String name) {

        if (context == null) {
            return null;
        }
        int resourceId = 0;
        String string = "string";
        try {
            Resources resources = context.getResources();
            String packageName = context.getPackageName();
            resourceId = resources.getIdentifier(name, string, packageName);
        } catch (Exception ignore) {
        }
        return resourceId != 0 ? context.getString(resourceId) : null;
    }
}
