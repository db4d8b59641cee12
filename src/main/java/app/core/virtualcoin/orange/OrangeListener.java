package app.core.virtualcoin.orange;

import android.content.Context;

import app.core.virtualcoin.api.VirtualCoinApi;

import com.taobao.orange.OrangeConfigImpl;

import org.json.JSONObject;

import java.util.Map;

/** Hands the remote "zalvevel_config" values to the virtual coin SDK as its server settings. */
public class OrangeListener {
    public final Context context;

    public OrangeListener(Context context) {
        this.context = context;
    }

    public void onConfigUpdate(String namespace, boolean fromCache) {
        Map<String, String> values = OrangeConfigImpl.a.h(namespace);
        if (values == null || values.isEmpty()) {
            return;
        }
        JSONObject config = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : values.entrySet()) {
                String value = entry.getValue();
                Object parsed = value;
                if (value != null && value.trim().startsWith("[")) {
                    parsed = new org.json.JSONArray(value);
                } else if (value != null && value.trim().startsWith("{")) {
                    parsed = new JSONObject(value);
                } else if ("true".equals(value) || "false".equals(value)) {
                    parsed = Boolean.valueOf(value);
                }
                config.put(entry.getKey(), parsed);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        VirtualCoinApi.initConfig(config);
    }
}
