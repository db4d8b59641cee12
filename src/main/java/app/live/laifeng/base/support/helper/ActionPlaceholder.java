package app.live.laifeng.base.support.helper;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;

/**
 * The last part of the room's ENDPOINT_TYPE report value: the screen size of the device.
 */
public class ActionPlaceholder {

    /** The screen size as "width*height" in pixels, URL-encoded; "" without a context. */
    public static String encode(Context context) {
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Uri.encode(metrics.widthPixels + "*" + metrics.heightPixels);
    }
}
