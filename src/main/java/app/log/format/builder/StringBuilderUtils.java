package app.log.format.builder;

import android.util.Log;

/** Builds debug log lines. */
public class StringBuilderUtils {

    /** Appends value to builder and logs the line under tag (debug level). */
    public static String appendAndLog(StringBuilder builder, int value, String tag) {
        String line = builder.append(value).toString();
        Log.d(tag, line);
        return line;
    }

    /** Appends first, then label and second, then the trailing label. */
    public static StringBuilder appendFlags(StringBuilder builder, boolean first, String label, boolean second, String trailing) {
        return builder.append(first).append(label).append(second).append(trailing);
    }
}
