package app.boot.task2;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import app.sdk.orange.OrangeConfigListener;

/**
 * Keeps the crash reporter's config group ("crash_reporter_config") in preferences of the same
 * name each time it updates; the crash reporter reads them when it starts.
 */
public class TabModule implements OrangeConfigListener {

    public final Context context;

    public TabModule(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigUpdate(String namespace, boolean isFromCache) {
        Map<String, String> values = OrangeConfigImpl.a.h(namespace);
        if (values == null || context == null) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences(namespace, Context.MODE_PRIVATE).edit();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            edit.putString(entry.getKey(), entry.getValue());
        }
        edit.apply();
    }
}
