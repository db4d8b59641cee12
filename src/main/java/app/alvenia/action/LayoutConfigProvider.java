package app.alvenia.action;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.upgc.dynamic.alvenia.config.layout.AlveNiaLayoutConfig;

import java.util.Map;

/**
 * The layout of a template from its configuration: the entry "layout_&lt;type&gt;" for the item
 * type when there is one, else "layout". Null when the configuration has neither.
 */
public class LayoutConfigProvider {

    public static AlveNiaLayoutConfig getLayoutConfig(int type, Map<String, ?> config) {
        if (config == null) {
            return null;
        }
        Object layout = config.get("layout_" + type);
        if (layout == null) {
            layout = config.get("layout");
        }
        if (layout == null) {
            return null;
        }
        if (layout instanceof AlveNiaLayoutConfig) {
            return (AlveNiaLayoutConfig) layout;
        }
        try {
            JSONObject json = layout instanceof JSONObject ? (JSONObject) layout
                    : layout instanceof Map ? new JSONObject((Map<String, Object>) layout)
                    : JSON.parseObject(String.valueOf(layout));
            return json == null ? null : json.toJavaObject(AlveNiaLayoutConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static AlveNiaLayoutConfig getConfig(int type, Map<String, ?> config) {
        return getLayoutConfig(type, config);
    }
}
