package com.youku.resource.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

/**
 * The switches set on the device with the debug tool: config "woodpecker_local_config" /
 * "configs" holds a json array of {"id", "radios": [{"value", "isChecked"}]}.
 */
public final class WoodpeckerLocalConfigCenter {
    private static final String TAG = "WoodpeckerConfig";

    private WoodpeckerLocalConfigCenter() {
    }

    /** The value of the checked radio of the switch with this id; null when none is checked. */
    public static String getCheckedVal(String id) {
        String configs = OrangeConfigImpl.a.a("woodpecker_local_config", "configs", "");
        try {
            JSONArray array = JSON.parseArray(configs);
            if (array == null) {
                return null;
            }
            for (int i = 0; i < array.size(); i++) {
                JSONObject item = array.getJSONObject(i);
                if (item == null || !id.equals(item.getString("id"))) {
                    continue;
                }
                JSONArray radios = item.getJSONArray("radios");
                for (int j = 0; radios != null && j < radios.size(); j++) {
                    JSONObject radio = radios.getJSONObject(j);
                    if (radio != null && "true".equals(radio.getString("isChecked"))) {
                        return radio.getString("value");
                    }
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "bad woodpecker config", e);
        }
        return null;
    }
}
