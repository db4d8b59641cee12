package shared.comic.core.base.util;

import android.content.Context;

/**
 * Screen measures of the comic reader.
 */
public class DisplayHelper {

    /** The screen's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** dp in whole pixels. */
    public static int dipToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** The screen's height in pixels: a page of the paged (horizontal) reader is never lower. */
    public static int getMinPageHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The device's performance score; -1 when unknown. */
    public static int getDeviceScore() {
        return app.platform.service.api.ui.ToastUtil2.getDeviceScore();
    }
}
