package app.main.feedback.orange;

import android.content.Context;
import android.content.SharedPreferences;

import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import app.context.AppContext;
import app.sdk.orange.OrangeConfigListener;

/**
 * Keeps the feedback config group ("youku_feebback") in preferences of the same name each time
 * it updates, for the feedback pages to read.
 */
public class FeedbackConfigListener implements OrangeConfigListener {

    @Override
    public void onConfigUpdate(String namespace, boolean isFromCache) {
        Map<String, String> values = OrangeConfigImpl.a.h(namespace);
        Context context = AppContext.getAppContext();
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
