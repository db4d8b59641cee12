// Stand-in for the mobile-services SDK's result notice (lib.mobile.services.api.client): the
// client's config plus a description, as the JSON the callback gets.
package lib.mobile.services.api.client;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class NotifyPlan {
    public final Map<String, String> config;
    public String desc;

    public NotifyPlan(Map<String, String> config) {
        this.config = config;
    }

    public String resolve() {
        JSONObject json = new JSONObject();
        if (config != null) {
            json.putAll(config);
        }
        json.put("desc", desc);
        return json.toJSONString();
    }
}
