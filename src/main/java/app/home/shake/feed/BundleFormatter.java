/*
 * Turns a Bundle into one string by appending each key and value, in keySet order, into a pooled
 * StringBuilder.
 */
package app.home.shake.feed;

import android.os.Bundle;

import app.log3.ParamUtils;

/**
 * Formats a Bundle as {key=value;key=value;}.
 */
public class BundleFormatter {

    public static BundleFormatter INSTANCE;

    public boolean enabled = true;

    /**
     * A null bundle or any exception gives null, and an empty bundle gives "{}". Example: a=1 and
     * b="x" give "{a=1;b=x;}". The builder is cleared before release so the pool gets it back
     * empty.
     */
    public final String format(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        try {
            StringBuilder builder = ParamUtils.obtainStringBuilder();
            builder.append("{");
            for (String key : bundle.keySet()) {
                builder.append(key);
                builder.append("=");
                builder.append(bundle.get(key));
                builder.append(";");
            }
            builder.append("}");
            String result = builder.toString();
            builder.setLength(0);
            ParamUtils.STRING_BUILDER_POOL.release(builder);
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
