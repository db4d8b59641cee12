/*
 * Works out which playback speeds the player may offer, as decimal strings read from remote
 * config. getSpeedAbility chooses a speed list by comparing the device score with a configured
 * minimum. parseSpeedConfig turns that comma-separated list into a filtered array and caches the
 * last result in static fields. getQualitySpeedAbility then drops every speed above a cap that
 * depends on the current stream type. Missing or unparseable values fall back to built-in
 * defaults.
 */
package app.player.util5;

import android.text.TextUtils;

import app.config.ConfigCenter;
import app.player.helpers.PlayerUtils2;
import app.player2.Player;
import app.util3.Logger2;
import app.util3.OrangeConfigProxy;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.taobao.tlog.adapter.AdapterForTLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PlayerAbilityManager {
    private static final String KEY_DEFAULT_PLAY_SPEED = "default_play_speed";
    private static final String KEY_PLAY_SPEED = "play_speed";
    private static final String KEY_SPEED_MIN_DEVICE_SCORE = "speed_min_device_score";
    private static final String KEY_playSpeedMaxAbility = "default_max";

    /*
     * log TAG
     */
    private static final String TAG = "PlayerAbilityManager";

    /*
     * NAMESPACE_PLAYER_ABILITY = player_ability;
     */
    private static final String NAMESPACE_PLAYER_ABILITY = "player_ability";
    /**
     * Parsed form of the built-in "0.5,1.0,1.25,1.5,2.0" list. parseSpeedConfig returns this
     * shared array itself, so callers must not change its elements.
     */
    public static final String[] defaultSpeeds = {"0.5", "1.0", "1.25", "1.5", "2.0"};

    /*
     * 不同码流对应的最大播放倍速：
     */
    private static final String KEY_ORDERED_QUALITY_MAX = "ordered_quality_max";
    private final static String NAMESPACE_PLAY_SPEED_CONTROL = "play_speed_control";
    /**
     * Single-entry cache for parseSpeedConfig: the last parsed string and its result, shared by
     * all callers.
     */
    public static String lastSpeedConfig = null;
    public static String[] cachedSpeeds = null;

    /** The one manager the plugins share. */
    public static class Holder {
        public static final PlayerAbilityManager INSTANCE = new PlayerAbilityManager();
    }

    /** A value of the player's remote ability config; the default without a config provider. */
    public String getConfig(String namespace, String key, String defaultValue) {
        return ConfigCenter.getConfigProvider() != null
                ? ConfigCenter.getConfigProvider().getConfig(namespace, key, defaultValue) : defaultValue;
    }

    public static String[] getQualitySpeedAbility(Player player) {
        String videoStream = null;
        // Any failure here, such as missing media or stream info, leaves videoStream null, and
        // that skips the per-stream cap below.
        try {
            // 根据播放状态选择用于查询最大倍速的码流类型
            if (player.getMediaInfo().isScreenProjection()) {
                videoStream = player.getMediaInfo().getPlayVideoInfo().params.get("streamType");
            } else {
                videoStream = player.getMediaInfo().getStreamInfo().streamTypeName;
            }
            Logger2.log(TAG, "getQualitySpeedAbility: stream=" + videoStream);
        } catch (Exception e) {
            // ignore
        }

        final String defMAX = "3";
        // The cap starts at 3.0 and keeps that value if the configured default_max is not a
        // number.
        float max = 3.0f;
        try {
            Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                    NAMESPACE_PLAY_SPEED_CONTROL, KEY_playSpeedMaxAbility, defMAX);
            max = Float.parseFloat(ConfigCenter.getConfigProvider() != null
                    ? ConfigCenter.getConfigProvider().getConfig(NAMESPACE_PLAY_SPEED_CONTROL, KEY_playSpeedMaxAbility, defMAX)
                    : defMAX);
        } catch (Exception e) {
            // ignore
        }

        if (!TextUtils.isEmpty(videoStream)) {
            /*
             * 有序map：key为码流类型片段，value为该码流允许的最大倍速，
             * 取第一个被当前码流类型包含的key对应的值
             */
            Logger2.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                    NAMESPACE_PLAY_SPEED_CONTROL, KEY_ORDERED_QUALITY_MAX, "{}");
            // With no config provider the rule map is the empty JSON object, so only the default
            // cap applies.
            String stream_speed_config = ConfigCenter.getConfigProvider() != null
                    ? ConfigCenter.getConfigProvider().getConfig(NAMESPACE_PLAY_SPEED_CONTROL, KEY_ORDERED_QUALITY_MAX, "{}")
                    : "{}";
            // Malformed JSON or a null rule value throws inside this block and leaves the cap
            // unchanged.
            try {
                // OrderedField together with the LinkedHashMap type keeps the keys in config
                // order, and the first-match loop depends on that order.
                Map<String, Float> map = JSON.parseObject(stream_speed_config, new QualitySpeedMapType(), Feature.OrderedField);
                if (null != map) {
                    Logger2.log(TAG, "getQualitySpeedAbility: map=" + map);

                    for (Map.Entry<String, Float> en : map.entrySet()) {
                        // Substring match. For stream "hd3_hdr" and rules {"hdr":1.5,"hd3":2.0},
                        // "hdr" is tried first, so the cap becomes 1.5.
                        if (videoStream.contains(en.getKey())) {
                            max = en.getValue();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                //ignore
            }
        } else {
            AdapterForTLog.loge("YKPlayer-MelroVik", "streamType为空，不适用streamType限制");
        }

        Logger2.log(TAG, "getQualitySpeedAbility: speed_max=" + max);
        // Copied into a new list because getSpeedAbility may return the shared defaultSpeeds or
        // the cached array, and those must stay unchanged.
        List<String> list = new ArrayList<>(Arrays.asList(getSpeedAbility()));

        Iterator<String> iterator = list.iterator();
        for (; iterator.hasNext(); ) {
            String speedStr = iterator.next();
            float speedFlo = Float.parseFloat(speedStr);
            // Speeds equal to the cap are kept. With a cap of 1.5, the default list becomes 0.5,
            // 1.0, 1.25, 1.5.
            if (speedFlo > max) {
                iterator.remove();
            }
        }

        return list.toArray(new String[list.size()]);
    }

    /**
     * 返回支持的倍速；设备性能分低于配置的最低分时使用默认倍速配置
     *
     * @return 支持的倍速表
     */
    public static String[] getSpeedAbility() {
        String minDeviceScore;
        int deviceScore;
        OrangeConfigProxy config = OrangeConfigProxy.OrangeConfigProxyHolder.INSTANCE;
        //先获取最低手机性能分的配置
        minDeviceScore = config.getConfig(NAMESPACE_PLAYER_ABILITY, KEY_SPEED_MIN_DEVICE_SCORE, "0");
        deviceScore = PlayerUtils2.getDeviceScore();
        // A configured minimum score of "0" switches the check off. Any other value is passed to
        // Integer.parseInt, so it is expected to be an integer string.
        if (!"0".equals(minDeviceScore) && deviceScore < Integer.parseInt(minDeviceScore)) {
            //获取默认倍速配置
            Logger2.log(TAG, "getSpeedAbility: deviceScore < minDeviceScore, return KEY_DEFAULT_PLAY_SPEED");
            // Low-score devices and normal devices read separate keys but fall back to the same
            // built-in list.
            String defaultPlaySpeedConfig = config.getConfig(NAMESPACE_PLAYER_ABILITY, KEY_DEFAULT_PLAY_SPEED, "0.5,1.0,1.25,1.5,2.0");
            return parseSpeedConfig(defaultPlaySpeedConfig);
        }
        //获取倍速配置
        String apsSpeedConfig = config.getConfig(NAMESPACE_PLAYER_ABILITY, KEY_PLAY_SPEED, "0.5,1.0,1.25,1.5,2.0");
        Logger2.log(TAG, "getSpeedAbility: apsSpeedConfig=" + apsSpeedConfig);
        return parseSpeedConfig(apsSpeedConfig);
    }

    public static String[] parseSpeedConfig(String defaultPlaySpeedConfig) {
        // Empty or null input gives an empty array. The exact built-in list skips both parsing and
        // the cache.
        if (TextUtils.isEmpty(defaultPlaySpeedConfig)) {
            return new String[0];
        } else if (TextUtils.equals(defaultPlaySpeedConfig, "0.5,1.0,1.25,1.5,2.0")) {
            return defaultSpeeds;
        }
        // The cached array is returned when the input equals the last parsed string, so repeated
        // calls with the same config are not split again.
        if (TextUtils.equals(defaultPlaySpeedConfig, lastSpeedConfig) && cachedSpeeds != null) {
            return cachedSpeeds;
        }

        lastSpeedConfig = defaultPlaySpeedConfig;
        String[] split = defaultPlaySpeedConfig.split(",");
        List<String> resultList = new ArrayList<>();
        for (String speed : split) {
            try {
                // Entries that fail to parse or fall outside the range are dropped, and kept
                // entries stay as their original text. For example, "0.25,1.0,abc,3,9" gives
                // ["1.0", "3"].
                double speedNo = Double.parseDouble(speed);
                //只保留0.5到8.0之间的倍速
                if (speedNo >= 0.5 && speedNo <= 8) {
                    resultList.add(speed);
                }
            } catch (Exception e) {
                //ignore
            }
        }
        cachedSpeeds = new String[resultList.size()];
        resultList.toArray(cachedSpeeds);

        AdapterForTLog.loge("YKPlayer-MelroVik", "PlayerAbilityManager getSpeedAbility result : " + resultList);
        return cachedSpeeds;
    }

}
