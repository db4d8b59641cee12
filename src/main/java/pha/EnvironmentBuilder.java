package pha;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;

import pha.page.PageInfo;

/**
 * Builds PHAEnvironment, the object a worker script reads to learn where it runs.
 */
public class EnvironmentBuilder {

    public static JSONObject build(PageInfo page) {
        JSONObject env = new JSONObject();
        env.put("os", "android");
        env.put("osVersion", Build.VERSION.RELEASE);
        env.put("model", Build.MODEL);
        env.put("brand", Build.BRAND);
        if (page != null) {
            if (page.uri != null) {
                env.put("url", page.uri.toString());
            }
            if (page.session != null) {
                env.put("isFragment", page.session.fragment);
            }
        }
        return env;
    }
}
