package c.h.b.a;

import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Shared string-building and logging steps that several classes of the app call instead of
 * repeating them: builders started from a few parts, parts appended and finished, and a message
 * of a few parts written to the debug log under a tag.
 */
public final class a_2 {
    private a_2() {
    }

    /** A builder holding s. */
    public static StringBuilder m2(String s) {
        return new StringBuilder(s);
    }

    /** a followed by b. */
    public static String V0(String a, String b) {
        return a + b;
    }

    /** A builder holding a and b. */
    public static StringBuilder x2(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    /** A builder holding a, b and c. */
    public static StringBuilder y2(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** A builder holding the five parts. */
    public static StringBuilder C2(String a, String b, String c, String d, String e) {
        return new StringBuilder().append(a).append(b).append(c).append(d).append(e);
    }

    /** The builder's text with a and b appended. */
    public static String H1(StringBuilder builder, String a, String b) {
        return builder.append(a).append(b).toString();
    }

    /** The builder's text with a, b and c appended. */
    public static String J1(StringBuilder builder, String a, String b, String c) {
        return builder.append(a).append(b).append(c).toString();
    }

    /** The builder's text with the throwable's message appended. */
    public static String S1(Throwable th, StringBuilder builder) {
        return builder.append(th.getMessage()).toString();
    }

    /** Appends the entry's key and the separator to the builder; answers the entry's value. */
    public static Object I(StringBuilder builder, String key, String separator, Map.Entry<?, ?> entry) {
        builder.append(key).append(separator);
        return entry.getValue();
    }

    /** Puts value under key in node and answers an array holding item. */
    public static JSONArray s9(JSONObject node, String key, Object value, Object item) {
        node.put(key, value);
        JSONArray array = new JSONArray();
        array.add(item);
        return array;
    }

    /** Writes a and b to the debug log under tag. */
    public static void n6(String a, String b, String tag) {
        Log.d(tag, a + b);
    }

    /** Writes a, b and c to the debug log under tag. */
    public static void u6(String a, String b, String c, String tag) {
        Log.d(tag, a + b + c);
    }
}
