/*
 * Holds lazily cached boost switches and a prebuilt JSON description of boost entries. The static
 * initializer serializes a list of boost entries into boostInfoJson and joins a device list with
 * "|". isBoostEnabled reads the master switch from remote config once and caches it. The nav and
 * action checks both go through that master switch first, then read and cache their own flag.
 */
package com.youku.osfeature.boost.config;

import app.core.platform.api.config.RemoteConfig;
import app.boost.presets.BoostInfoPresets;
import app.common.helpers.MiscUtils;

import com.alibaba.fastjson.JSON;
import com.youku.osfeature.boost.bean.BoostInfoOrangeBean;
import com.youku.osfeature.boost.bean.BoostLevel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OSBoostOneConfigUtil {
    /**
     * Null means the flag has not been read yet. Once set, the cached value is returned without
     * querying config again, so later config changes are not seen unless the field is reset to
     * null.
     */
    public static Boolean boostEnabled;
    public static Boolean navBoostEnabled;
    public static Boolean actionBoostEnabled;

    public static Boolean boostFlag;


    public static String boostInfoJson;


    public static Map<String, Boolean> boostSwitchMap;

    public static Map<String, Boolean> boostSwitchCache;

    static {
        List<BoostInfoOrangeBean> bean = new ArrayList<>();
        try {
            // Each entry pairs a key with a boost level and the number 10000. This one uses the
            // literal level 3; the next uses the VERY_HIGH level's value.
            bean.add(new BoostInfoOrangeBean("play", 3, 10000));
            bean.add(new BoostInfoOrangeBean("page_playpage#page_playpage_fullplayer_shotsharereturn#2201", BoostLevel.VERY_HIGH.getBoostValue(), 10000));

            bean.add(BoostInfoPresets.firstPreset);
            bean.add(BoostInfoPresets.secondPreset);
            bean.add(BoostInfoPresets.thirdPreset);

            // If building any entry or serializing throws, the stack trace is printed and
            // boostInfoJson stays null.
            boostInfoJson = JSON.toJSONString(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }


        //机型列表，以 | 拼接
        List<String> devices = new ArrayList<String>() {{
            add("PDEM10#30");
            add("PDET10#29");
            add("MI 9#29");
            add("Mi 10#29");
            add("NEX A#29");
            add("V1938CT#29");
        }};
        StringBuilder allDevices = new StringBuilder();
        int length = devices.size();
        // The separator is appended only between entries, never after the last, so entries a, b, c
        // give "a|b|c".
        for (int i = 0; i < length; i++) {
            String device = devices.get(i);
            allDevices.append(device);
            if (i < length - 1) {
                allDevices.append("|");
            }
        }
    }

    public static boolean isNavBoostEnabled() {
        // The master switch is checked on every call, so a false master switch wins even when
        // navBoostEnabled was already cached as true.
        if (!isBoostEnabled()) {
            return false;
        }
        if (null != navBoostEnabled) {
            return navBoostEnabled;
        }
        // Defaults to "1", so once the master switch is on, nav boost is on unless config says
        // otherwise.
        navBoostEnabled = MiscUtils.getBoolean("os_feature_boost", "enable_nav_boost", "1");
        return navBoostEnabled;
    }

    public static boolean isActionBoostEnabled() {
        // Same gating as isNavBoostEnabled: master switch first, then the cached or freshly read
        // action flag.
        if (!isBoostEnabled()) {
            return false;
        }
        if (null != actionBoostEnabled) {
            return actionBoostEnabled;
        }
        actionBoostEnabled = MiscUtils.getBoolean("os_feature_boost", "enable_action_boost", "1");
        return actionBoostEnabled;
    }

    public static boolean isBoostEnabled() {
        if (null != boostEnabled) {
            return boostEnabled;
        }
        // Only the exact string "1" enables boosting; a missing key falls back to "0", so boosting
        // is off by default.
        boostEnabled = "1".equals(RemoteConfig.getConfig("os_feature_boost", "enable_boost", "0"));
        return boostEnabled;
    }

}
