package app.login.common;

import android.content.Context;

import app.context.AppContext;
import app.login.storage.prefs.PrefStore;

/**
 * The player debug ("egg") settings of this process, read from the egg page's store: the saved
 * environment's api name and whether the UPS mock is on. reloadConfig reads them again after the
 * egg page saved new ones.
 */
public class AdTextConstants {
    public static String eggApi = "";
    public static boolean upsMock;

    public static void reloadConfig() {
        Context context = AppContext.getAppContext();
        if (context == null) {
            return;
        }
        eggApi = PrefStore.getString(context, "eggApi");
        upsMock = "1".equals(PrefStore.getString(context, "debug.ups.get.mock"));
    }
}
