package app.common.util;

import android.content.Context;

import java.util.UUID;

/** Helpers of the account SDK around the calling app. */
public class ContextUtils {
    /** A new id for one account call (for matching its logs). */
    public static String getTransId(Context context) {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The package the calling app runs as (null without a context). */
    public static String resolvePackageName(Context context) {
        return context == null ? null : context.getApplicationContext().getPackageName();
    }
}
