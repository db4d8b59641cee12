/*
 * Holds the cache-key prefixes and the cache expiry setting for reservation data. A lazily created
 * single instance registers, on first use, a listener for the KEY_NAME_SPACE config namespace, and
 * each time the listener fires it copies the expire_Duration value into DurationTime; until then
 * getDurationTime returns 5. The static key builders join a distinct prefix with show, user,
 * environment and, when present, version parts, so add, cancel and detail cache entries never
 * share a key.
 */
package com.youku.phone.reservation.manager.utils;

import app.common.helpers.MiscUtils;
import app.sdk.orange.OrangeConfigListener;

import com.taobao.orange.OrangeConfigImpl;

/**
 * 缓存过期时间及添加取消预约缓存key值配置项
 */
public class ReservationConfigUtils {
    public static final String TAG = "OrangeConfigUtils";
    //获取Orange配置信息的namespace
    public static final String KEY_NAME_SPACE = "Reserve_DE_CacheExpireDuration";
    //过期时间配置的key值
    public static final String EXPIRE_DURATION = "expire_Duration";
    //预约详情数据
    public static final String RESERVATION_DE_DATA = "reservation_de_data";
    //添加预约缓存数据
    public static final String RESERVATION_ADD_PREF = "reservation_add_data";
    //取消预约缓存数据
    public static final String RESERVATION_CANCEL_PREF = "reservation_cancel_data";
    //过期时间默认值
    private int DurationTime = 5;
    public static final int OFFICAL_DOMAIN = 0;
    public static final int PREOFFICAL_DOMAIN = 1;
    public static final int TEST_DOMAIN = 2;
    public static ReservationConfigUtils sInstance;

    /**
     * The first call builds the instance and runs init; later calls return that same instance, so
     * the listener is set up once per instance.
     */
    public static ReservationConfigUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ReservationConfigUtils();
            sInstance.init();
        }
        return sInstance;
    }

    private void init() {
        OrangeConfigImpl.a.k(new String[]{KEY_NAME_SPACE}, new OrangeConfigListener() {
            @Override
            public void onConfigUpdate(String group, boolean success) {
                String durationTime;
                durationTime = OrangeConfigImpl.a.a(KEY_NAME_SPACE, EXPIRE_DURATION, "5");
                // Integer.parseInt throws NumberFormatException on a non-numeric value, in which
                // case DurationTime keeps its previous value.
                DurationTime = Integer.parseInt(durationTime);
            }
        }, true);
    }

    public int getDurationTime() {
        return DurationTime;
    }

    public static String getKeyReservatioAddKey(String showId, String userId, String env, String version) {
        String key;
        // A null version drops the last part, so the same show, user and env give different keys
        // with and without a version.
        if (version != null) {
            key = MiscUtils.concat5(RESERVATION_ADD_PREF, showId, userId, env, version);
        } else {
            key = MiscUtils.concat4(RESERVATION_ADD_PREF, showId, userId, env);
        }
        return key;
    }

    public static String getKeyReservatioCancelKey(String showId, String userId, String env, String version) {
        String key;
        // Same shape as the add key, differing only in its prefix.
        if (version != null) {
            key = MiscUtils.concat5(RESERVATION_CANCEL_PREF, showId, userId, env, version);
        } else {
            key = MiscUtils.concat4(RESERVATION_CANCEL_PREF, showId, userId, env);
        }
        return key;
    }

    public static String getKeyReservationDEData(String showId, String userId, String env) {
        String key;
        // Here env, not version, is the optional part; a null env yields a three-part key.
        if (env != null) {
            key = MiscUtils.concat4(RESERVATION_DE_DATA, showId, userId, env);
        } else {
            key = MiscUtils.concat3(RESERVATION_DE_DATA, showId, userId);
        }
        return key;
    }
}
