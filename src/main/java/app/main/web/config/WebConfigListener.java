package app.main.web.config;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;

import java.util.Map;

import app.sdk.orange.OrangeConfigListener;

/**
 * Takes each update of the web container's config group into WebConfig.value.
 */
public class WebConfigListener implements OrangeConfigListener {

    @Override
    public void onConfigUpdate(String namespace, boolean isFromCache) {
        Map<String, String> values = OrangeConfigImpl.a.h(namespace);
        if (values != null) {
            WebConfig.value = JSON.toJSONString(values);
        }
    }
}
