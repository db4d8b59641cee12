package app.boot.task2;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import app.context.AppContext;
import app.sdk.orange.OrangeConfigListener;

/**
 * Keeps the "yk_mtop_switch_config" group in preferences of the same name each time it updates,
 * so the mtop switches are known at the next start before the config arrives.
 */
public class MtopSwitchConfigListener implements OrangeConfigListener {

    public MtopSwitchConfigListener(OrangeConfigTask task) {
    }

    @Override
    public void onConfigUpdate(String namespace, boolean isFromCache) {
        Map<String, String> values = OrangeConfigImpl.a.h(namespace);
        if (values == null) {
            return;
        }
        SharedPreferences.Editor edit = AppContext.getAppContext().getSharedPreferences(namespace, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            edit.putString(entry.getKey(), entry.getValue());
        }
        edit.apply();
    }
}
