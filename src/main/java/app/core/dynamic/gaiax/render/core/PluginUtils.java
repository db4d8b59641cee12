package app.core.dynamic.gaiax.render.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** Reads the plugin settings a GaiaX card's template params carry. */
public class PluginUtils {

    /** The player config of a template config (its "player" object); null when it has none or it does not parse. */
    public static com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig parsePlayerConfig(Map<String, ?> templateConfig) {
        Object player = templateConfig == null ? null : templateConfig.get("player");
        if (!(player instanceof com.alibaba.fastjson.JSONObject)) {
            return null;
        }
        try {
            return ((com.alibaba.fastjson.JSONObject) player).toJavaObject(com.youku.upgc.dynamic.gaiax.config.player.GaiaXPlayerConfig.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The plugin names under key ("disablePlugin", "enablePlugin"): a list, or one string of
     * comma-separated names; empty when the params have none.
     */
    public static List<String> getPluginList(String key, Map<String, ?> templateParams) {
        List<String> plugins = new ArrayList<>();
        Object value = templateParams == null ? null : templateParams.get(key);
        if (value instanceof Collection) {
            for (Object name : (Collection<?>) value) {
                if (name != null && !TextUtils.isEmpty(name.toString())) {
                    plugins.add(name.toString().trim());
                }
            }
        } else if (value instanceof String) {
            for (String name : ((String) value).split(",")) {
                if (!TextUtils.isEmpty(name.trim())) {
                    plugins.add(name.trim());
                }
            }
        }
        return plugins;
    }
}
