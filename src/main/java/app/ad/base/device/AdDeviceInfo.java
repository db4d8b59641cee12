package app.ad.base.device;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

/**
 * The device as ad requests describe it: the screen size (px, 0 until read) and the advertising
 * id (aaid), which is kept in the "ad_device_info" preferences once known.
 */
public class AdDeviceInfo {

    private static final String PREFS = "ad_device_info";

    public final Context context;
    public int width;
    public int height;
    public String aaid;

    public AdDeviceInfo(Context context) {
        this.context = context;
    }

    /** Reads the screen size again (after a rotation or a fold the sides may change). */
    public void refreshScreenSize() {
        if (context == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;
    }

    /** The value stored under key, or "" when none is (or there is no context). */
    public String readValue(Context context, String key) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    /** Keeps the advertising id, in memory and under "device_aaid". */
    public void saveAaid(String aaid) {
        this.aaid = aaid;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("device_aaid", aaid).apply();
        }
    }
}
