package app.login.main;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;

/**
 * The upgrade prompt's preference store ("update_prefs").
 */
public class AdTextConstants {
    /** The application context the upgrade download runs with; set by the upgrade guide page. */
    public static Context appContext;

    public static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences("update_prefs", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor prefsEditor() {
        return prefs().edit();
    }
}
