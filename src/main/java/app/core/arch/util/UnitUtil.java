package app.core.arch.util;

import android.content.Context;

/** Turns screen pixels into the density-independent units the card templates are laid out in. */
public class UnitUtil {

    /** widthPx in dp on this device's screen; widthPx itself when the density is unknown. */
    public static float convertWidth(Context context, int widthPx) {
        if (context == null) {
            return widthPx;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return density > 0 ? widthPx / density : widthPx;
    }
}
