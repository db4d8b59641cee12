package vip.http.util;

import android.content.Context;

import java.util.UUID;

/**
 * Makes the id that traces one VIP request: the package name, the time and a random part.
 */
public final class TrackIdUtil {
    private TrackIdUtil() {
    }

    public static String generate(Context context) {
        String pkg = context != null ? context.getPackageName() : "";
        return pkg + "_" + System.currentTimeMillis() + "_" + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
