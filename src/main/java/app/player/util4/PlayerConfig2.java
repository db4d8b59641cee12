/*
 * Reads player feature switches and tuning values from ConfigCenter, some of which system
 * properties can override. Most methods read a config namespace and key with a string default and
 * compare the result against "1" or "true". shouldSkipPlugin caches its second switch in the
 * static value. shouldLimit draws random numbers against configured thresholds to decide whether a
 * request for an spm is degraded.
 */
package app.player.util4;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.config.ConfigCenter;
import app.player.util3.PlayerUtils;

import java.util.Random;
import java.util.Set;

public class PlayerConfig2 {
    /**
     * Cached enable_skip_plugin value; empty means it has not been read yet.
     */
    public static String value = "";

    /**
     * 是否走精简插件播放
     *
     * @return
     */
    public static boolean shouldSkipPlugin() {

        // When the vod switch is "0", which is also its default, plugin skipping is forced on and
        // the cached switch is not consulted.
        if (ConfigCenter.getInstance().getConfig("player_axp_config", "enable_vod_axp_player", "0").equals("0")) {
            return true;
        }


        // Read once: since the config default is "0", the cache normally fills on the first call,
        // and later config changes are not seen.
        if ("".equals(value)) {
            value = ConfigCenter.getInstance().getConfig("axp_player_switch", "enable_skip_plugin", "0");
        }

        return value.equals("1");
    }

    /**
     * qget接口对应spm是否降级处理
     *
     * @param spm
     * @return
     */
    public static boolean shouldLimit(String spm) {

        // Any exception, such as malformed JSON, ends in false.
        try {
            if (TextUtils.isEmpty(spm)) {
                return false;
            }

            String limit_config = ConfigCenter.getInstance().getConfig("axp_qget_limit_config", "open", "false");

            // true 灰度打开，false 灰度关闭
            if ("true".equalsIgnoreCase(limit_config)) {
                // {"open":"true","permile":"50"}全局按百分比降级
                String global_limit = ConfigCenter.getInstance().getConfig("axp_qget_limit_config", "all_limit", null);
                JSONObject global_jsonObject = JSON.parseObject(global_limit);

                // true 表示开启全局机制，false表示按spm对应的百分比降级处理
                if (global_jsonObject != null && "true".equalsIgnoreCase(global_jsonObject.getString("open"))) {

                    // With the global rule open, the spm list is not consulted. nextInt(101) gives
                    // 0 to 100, so permile 50 limits when the draw is 51 to 100, and permile 100
                    // never limits. A missing permile never limits.
                    Integer permile = global_jsonObject.getInteger("permile");
                    Random rand = new Random();
                    int randInt = rand.nextInt(101);

                    if (permile != null && randInt > permile) { // 降级
                        return true;
                    }
                } else {
                    // {"shareplay":"100","pushplay":"50", "pugv":"20"} 按spm对应的百分比降级处理
                    String spm_limit = ConfigCenter.getInstance().getConfig("axp_qget_limit_config", "spm_limit", null);
                    JSONObject spm_jsonObject = JSON.parseObject(spm_limit);

                    if (spm_jsonObject != null) {
                        Set<String> set = spm_jsonObject.keySet();
                        // Keys match by substring, and each matching key draws independently, so
                        // an spm containing two keys gets two chances to be limited.
                        for (String str : set) {
                            if (spm.contains(str)) {
                                Integer permile = spm_jsonObject.getInteger(str);
                                Random rand = new Random();
                                int randInt = rand.nextInt(101);

                                if (permile != null && randInt > permile) { // 降级
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 是否开启holder空容错
     *
     * @return
     */
    public static boolean isHolderNullEnabled() {
        return isSwitchOn("enable_holder_null", false);
    }

    /**
     * 配置的minVideo以及cache匹配校验值是否与给定值一致
     *
     * @return
     */
    public static boolean isMinVideoCacheMatch(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // data must equal the configured value exactly, whose default is "1.1"; empty data is
        // never a match.
        String enable = ConfigCenter.getInstance().getConfig("middle_play_config", "enableMinVideoCacheCheck", "1.1");
        if (!TextUtils.isEmpty(enable)) {
            return enable.equals(data);
        }
        return false;
    }

    public static boolean isSwitchOn(String key, boolean defaultValue) {
        // The boolean default is turned into "1" or "0", so an unset key reports defaultValue.
        String value = ConfigCenter.getInstance().getConfig("axp_player_switch", key, defaultValue ? "1" : "0");
        return "1".equals(value);
    }

    // 是否开启playInfo response缓存
    public static boolean isPlayInfoResponseCacheEnabled() {
        String value = ConfigCenter.getInstance().getConfig("player_axp_config", "enable_playinforesponse_cache", "1");
        return "1".equals(value);
    }

    /**
     * 性能统计开关，系统属性debug.axplayer.performance可强制打开(1)或关闭(-1)
     *
     * @return
     */
    public static boolean isPerformanceDebugEnabled() {
        // The property wins when it is "1" or "-1"; any other value defers to the remote config,
        // which defaults to off.
        String value = PlayerUtils.getSystemProperty("debug.axplayer.performance", "0");
        if ("1".equals(value)) {
            return true;
        } else if ("-1".equals(value)) {
            return false;
        }
        return "1".equals(ConfigCenter.getInstance().getConfig("player_vpm_config", "enable_play_performance", "0"));
    }

    /**
     * 是否使用 mtop unit 接口
     *
     * @return
     */
    public static boolean isUpsMtopUnitEnabled() {
        String value = ConfigCenter.getInstance().getConfig("player_network_config", "ups_mtop_unit", "1");
        return "1".equals(value);
    }

    public static String getUpsMtopDomain() {
        return ConfigCenter.getInstance().getConfig("player_network_config", "ups_mtop_domain", "un-acs.example");
    }

    public static int getReuseInvalidTime() {
        String vn = ConfigCenter.getInstance().getConfig("player_axp_config", "reuse_invalid_time", "5");
        int n = 5;
        try {
            // Non-numeric config falls back to 5.
            n = Integer.parseInt(vn);
        } catch (Exception exc) {
        }
        return n;
    }

    public static String getDebugView() {
        String dv = null;
        try {
            dv = ConfigCenter.getInstance().getConfig("debug_view", "debug.axplayer.debug.view", null);
        } catch (Exception exc) {
        }
        return dv;
    }
}
