package app.upassword.layer;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;
import app.upassword.UPasswordContext;

/**
 * The password feature's settings store ("isOpenUpassword", "intervalTime"), written by the config
 * listener and read before each clipboard check.
 */
public class UPasswordPrefs {
    private static volatile UPasswordPrefs instance;

    public final SharedPreferences prefs;

    private UPasswordPrefs(Context context) {
        prefs = context.getSharedPreferences("upassword_config", Context.MODE_PRIVATE);
    }

    public static UPasswordPrefs getInstance() {
        if (instance == null) {
            synchronized (UPasswordPrefs.class) {
                if (instance == null) {
                    Context context = UPasswordContext.appContext != null
                            ? UPasswordContext.appContext : AppContext.getAppContext();
                    instance = new UPasswordPrefs(context);
                }
            }
        }
        return instance;
    }
}
