package player.quality;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import app.core.platform.api.config.RemoteConfig;

/**
 * Turns a quality's key (its stream tag, such as "hd3") into the name used in the quality
 * panel's spm ("fullplayer.qxd_<name>"): the remote name for the key when one is configured,
 * otherwise the key in lower case with anything but letters and digits as "_".
 */
public class LabelFormatter {
    private final Map<String, String> names = new HashMap<>();

    /** Reads the configured names ("youku_player_config"/"quality_spm_names", a JSON object). */
    public void init() {
        names.clear();
        String json = RemoteConfig.getString("youku_player_config", "quality_spm_names", "");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = JSON.parseObject(json);
            if (object != null) {
                for (String key : object.keySet()) {
                    names.put(key, object.getString(key));
                }
            }
        } catch (Exception e) {
            // an unreadable config leaves the plain names
        }
    }

    public String format(String key) {
        if (key == null) {
            return "";
        }
        String name = names.get(key);
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        return key.toLowerCase(java.util.Locale.US).replaceAll("[^a-z0-9]", "_");
    }
}
