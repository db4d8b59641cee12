package com.youku.live.dago.widgetlib.ailproom.adapter.chatlist.dago.medals;

import android.text.TextUtils;

import app.login.lib.base.http.config.ApiConfig;

import com.youku.laifeng.baselib.support.http.LFHttpClient;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.thread.ILiveThreadFactory;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Loads the list of Laifeng medals (id, type, icon and its size) into {@link MedalsConfig}, on the
 * live thread pool, once per process; a failed load may be tried again.
 */
public class MedalLoader {

    private static volatile boolean loaded;

    public void startLoadMedal() {
        if (loaded) {
            return;
        }
        Dsl.getService(ILiveThreadFactory.class).excute(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    private void load() {
        try {
            LFHttpClient.OkHttpResponse<String> response = LFHttpClient.getInstance().getTyped(null,
                    ApiConfig.getInstance().medalListUrl, new HashMap<String, String>(), String.class);
            if (response == null || TextUtils.isEmpty(response.responseData)) {
                return;
            }
            JSONObject json = new JSONObject(response.responseData);
            JSONArray list = json.optJSONArray("medals");
            if (list == null) {
                return;
            }
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                MedalsConfig.Medal medal = new MedalsConfig.Medal();
                medal.id = item.optInt("id");
                medal.type = item.optInt("type");
                medal.url = item.optString("url", null);
                medal.width = item.optInt("width");
                medal.height = item.optInt("height");
                MedalsConfig.getInstance().put(medal);
            }
            loaded = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
