package app.netconfig.provider;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContext;
import f.a.w.a_2;

/**
 * Keeps the network library's settings in the app's preferences ("network_config").
 */
public class NetConfigProvider implements a_2.b_3 {

    private SharedPreferences prefs() {
        Context context = AppContext.getAppContext();
        return context != null ? context.getSharedPreferences("network_config", Context.MODE_PRIVATE) : null;
    }

    @Override
    public String read(String key) {
        SharedPreferences prefs = prefs();
        return prefs != null ? prefs.getString(key, null) : null;
    }

    @Override
    public void write(String key, String value) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, value).apply();
        }
    }
}
