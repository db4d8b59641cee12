package com.youku.phone;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import app.context.AppContext;

/**
 * Remote settings of the link page ("yk_nav_config"), kept in the preferences "nav_config" so they
 * apply from the next start.
 */
public class NavConfig {
    private static final String NAMESPACE = "yk_nav_config";
    private static final String PREFS = "nav_config";

    public static final NavConfig instance = new NavConfig();

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Refusing the privacy terms from a widget switches to browse mode and restarts ("1"). */
    public static boolean widgetRestart() {
        return "1".equals(prefs().getString("widgetRestart", "0"));
    }

    /** Stores the namespace's values whenever they change. */
    public void registerOrangeListener() {
        OrangeConfigImpl.a.k(new String[]{NAMESPACE}, new Object() {
            public void onConfigUpdate(String namespace, boolean isFromCache) {
                Map<String, String> values = OrangeConfigImpl.a.h(NAMESPACE);
                if (values == null) {
                    return;
                }
                SharedPreferences.Editor editor = prefs().edit();
                for (Map.Entry<String, String> entry : values.entrySet()) {
                    editor.putString(entry.getKey(), entry.getValue());
                }
                editor.apply();
            }
        }, true);
    }
}
