package lib.provider;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The preferences where the launch monitor keeps its process start times.
 */
public class ActivityProvider {
    public static SharedPreferences getPreferences() {
        return AppContext.getAppContext().getSharedPreferences("yk_boot_monitor", Context.MODE_PRIVATE);
    }
}
