/*
 * Totals are fetched by calling MemoryInfo methods by name through ReflectionHelper, and any
 * Throwable from the call is treated as failure.
 */
package app.page.metrics;

import android.os.Debug;

import app.page.core.reflect.util.ReflectionHelper;

/**
 * Reflection-based MemoryReader implementation.
 *
 * If the total RSS method cannot be called, the dalvik, native and other
 * RSS fields are summed instead.
 */
public class ReflectiveMemoryReader implements MemoryReader {
    @Override
    public int getTotalRss(Debug.MemoryInfo memInfo) {
        try {
            return (Integer) ReflectionHelper.wrap(memInfo).call("getTotalRss").value;
        } catch (Throwable t) {
            int dalvikRss = readIntField(memInfo, "dalvikRss", 0);
            int nativeRss = readIntField(memInfo, "nativeRss", 0);
            int otherRss = readIntField(memInfo, "otherRss", 0);
            return dalvikRss + nativeRss + otherRss;
        }
    }

    @Override
    public int getTotalUss(Debug.MemoryInfo memInfo) {
        try {
            return (Integer) ReflectionHelper.wrap(memInfo).call("getTotalUss").value;
        } catch (Throwable t) {
            // Unlike RSS, there is no field fallback: the trace is printed and -1 is returned.
            t.printStackTrace();
            return -1;
        }
    }

    public final int readIntField(Object obj, String fieldName, int defaultValue) {
        try {
            // A missing field, a null value or a non-Integer value all end in the default, so
            // absent RSS parts count as 0 in the fallback sum.
            return (Integer) ReflectionHelper.wrap(obj).field(fieldName).value;
        } catch (Throwable t) {
            return defaultValue;
        }
    }
}
