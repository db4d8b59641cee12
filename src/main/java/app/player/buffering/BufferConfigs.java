package app.player.buffering;

import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;

import java.util.HashSet;
import java.util.Set;

/**
 * The stall (caton) tips of the player, by type: 2 play the cached copy, 3 switch to automatic
 * quality, 4 switch to a lower quality, 5 lower the quality on a weak device, 6 turn on the Wi-Fi
 * plus cellular boost. Each type's text, limits and tracking keys have defaults that the remote
 * config ("youku_detail_player_hdr_config"/"caton_tip_config", a JSON object by type) overrides.
 */
public class BufferConfigs {
    /** The least time between two stall tips (ms). */
    public static int tipGapMillis = 300000;
    /** How long a stall lasts before its tip is offered (ms). */
    public static int tipDelayMillis = 10000;

    /** One type of stall tip. */
    public static class BufferConfig {
        public int type;
        public String text;
        public String rightButtonText;
        /** Tracking names of the tip's exposure and of a tap on its button. */
        public String tipEventKey;
        public String tipClickKey;
        /** The preference counting the user's closes, and how many closes stop the tip. */
        public String closeKey;
        public int closeLimit = 3;
        /** The quota the shows are counted in, and how many shows it allows. */
        public String quotaKey;
        public String quotaSubKey;
        public int dailyLimit = 3;
        /** A repeated request within this time is dropped (ms). */
        public long minIntervalMs = 60000;
        /** How long the tip stays (ms). */
        public int delayMillis = 5000;
        /** The screen states (ModeManager) the tip shows in; empty for all. */
        public Set<Integer> screenStates = new HashSet<>();

        @Override
        public String toString() {
            return "BufferConfig{type=" + type + ", text=" + text + ", closeKey=" + closeKey + ", quotaKey=" + quotaKey + "}";
        }
    }

    public final SparseArray<BufferConfig> configs = new SparseArray<>();

    public BufferConfigs() {
        add(2, "网络不给力，试试播放已缓存的视频", "播放缓存");
        add(3, "播放卡顿？试试自动清晰度", "切换");
        add(4, "播放卡顿？试试切换到更低清晰度", "切换");
        add(5, "播放卡顿？当前设备建议降低清晰度", "切换");
        add(6, "播放卡顿？开启WiFi与移动网络同时加速", "开启");
        String remote = OrangeConfigImpl.instance.getConfig("youku_detail_player_hdr_config", "caton_tip_config", null);
        if (remote == null) {
            return;
        }
        try {
            JSONObject root = JSON.parseObject(remote);
            for (int i = 0; i < configs.size(); i++) {
                BufferConfig config = configs.valueAt(i);
                JSONObject item = root != null ? root.getJSONObject(String.valueOf(config.type)) : null;
                if (item == null) {
                    continue;
                }
                config.text = item.containsKey("text") ? item.getString("text") : config.text;
                config.rightButtonText = item.containsKey("button") ? item.getString("button") : config.rightButtonText;
                config.closeLimit = item.containsKey("closeLimit") ? item.getIntValue("closeLimit") : config.closeLimit;
                config.dailyLimit = item.containsKey("dailyLimit") ? item.getIntValue("dailyLimit") : config.dailyLimit;
                config.minIntervalMs = item.containsKey("minInterval") ? item.getLongValue("minInterval") : config.minIntervalMs;
                config.delayMillis = item.containsKey("duration") ? item.getIntValue("duration") : config.delayMillis;
                JSONArray states = item.getJSONArray("screenStates");
                if (states != null) {
                    config.screenStates.clear();
                    for (int j = 0; j < states.size(); j++) {
                        config.screenStates.add(states.getIntValue(j));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void add(int type, String text, String rightButtonText) {
        BufferConfig config = new BufferConfig();
        config.type = type;
        config.text = text;
        config.rightButtonText = rightButtonText;
        config.tipEventKey = "caton_tip_show_" + type;
        config.tipClickKey = "caton_tip_click_" + type;
        config.closeKey = "caton_tip_close_" + type;
        config.quotaKey = "caton_tip_count_" + type;
        config.quotaSubKey = "caton";
        configs.put(type, config);
    }

    /** The config of the type; null for a type without tip. */
    public BufferConfig getConfig(int type) {
        return configs.get(type);
    }
}
