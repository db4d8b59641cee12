package velsaro.alias;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import velsaro.config.VelsaRoConfig;

/**
 * Topic aliases from the "topicAliasMap" config, a JSON object from topic to alias, e.g.
 * {"Page_Detail_Show":"detail"}. The parsed map is kept until the config text changes.
 */
public class TopicAliasManager {
    private static final TopicAliasManager INSTANCE = new TopicAliasManager();

    private String raw;
    private JSONObject aliases;

    public static TopicAliasManager getInstance() {
        return INSTANCE;
    }

    /** The topic's alias, or the topic itself when it has none. */
    public synchronized String resolveAlias(String topic) {
        if (TextUtils.isEmpty(topic)) {
            return topic;
        }
        String config = VelsaRoConfig.getString("topicAliasMap", "{}");
        if (aliases == null || !TextUtils.equals(config, raw)) {
            aliases = JSON.parseObject(config);
            raw = config;
        }
        String alias = aliases == null ? null : aliases.getString(topic);
        return TextUtils.isEmpty(alias) ? topic : alias;
    }
}
