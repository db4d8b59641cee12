package com.youku.phone.keycenter;

import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

/**
 * The app's keys and service names (app keys, platform ids, policy URLs, request codes).
 * They are read once from the resource {@code /ykkeycenter.properties}; a key that is not there
 * reads as an empty string.
 */
public class YkKeyCenterConstant {
    private static final String TAG = "YkKeyCenterConstant";
    private static final String RESOURCE = "/ykkeycenter.properties";
    private static Properties sKeys;

    private static synchronized Properties keys() {
        if (sKeys == null) {
            Properties p = new Properties();
            try (InputStream in = YkKeyCenterConstant.class.getResourceAsStream(RESOURCE)) {
                if (in != null) {
                    p.load(in);
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot read " + RESOURCE, e);
            }
            sKeys = p;
        }
        return sKeys;
    }

    private static String get(String key) {
        return keys().getProperty(key, "");
    }

    public static String getAuthSdkInfo(boolean debug) {
        return get(debug ? "authSdkInfo.daily" : "authSdkInfo.release");
    }

    public static String getAppName() {
        return get("appName");
    }

    public static String getAppidHonor() {
        return get("appidHonor");
    }

    public static String getAppidMm() {
        return get("appidMm");
    }

    public static String getAppidQq() {
        return get("appidQq");
    }

    public static String getAppkeyDaily() {
        return get("appkeyDaily");
    }

    public static String getAppkeyRelease() {
        return get("appkeyRelease");
    }

    public static String getChildPrivacyUrl() {
        return get("childPrivacyUrl");
    }

    public static String getDailyMtopDomain() {
        return get("dailyMtopDomain");
    }

    public static String getDemoAppIdOnline() {
        return get("demoAppIdOnline");
    }

    public static String getDemoAppIdTest() {
        return get("demoAppIdTest");
    }

    public static String getHomePlatoBizKey() {
        return get("homePlatoBizKey");
    }

    public static String getHomeReqApiName() {
        return get("homeReqApiName");
    }

    public static String getHomeReqMsCodesDaily() {
        return get("homeReqMsCodesDaily");
    }

    public static String getHomeReqMsCodesRelease() {
        return get("homeReqMsCodesRelease");
    }

    public static String getICPBeiAnHao() {
        return get("iCPBeiAnHao");
    }

    public static String getKnowledgeRightUrl() {
        return get("knowledgeRightUrl");
    }

    /**
     * The name (index) under which the device's security store keeps the key the live play control
     * encrypts its client value with; empty when the key center has none, and then no key is used.
     */
    public static String getLiveKeyIndex() {
        return get("liveKeyIndex");
    }

    public static String getLiveCcodePlay() {
        return get("liveCcodePlay");
    }

    public static String getOfficialMtopDomain() {
        return get("officialMtopDomain");
    }

    public static String getPreMtopDomain() {
        return get("preMtopDomain");
    }

    public static String getPrivacySummaryUrl() {
        return get("privacySummaryUrl");
    }

    public static String getPrivacyUrl() {
        return get("privacyUrl");
    }

    public static String getRSAPublishKeyTlog() {
        return get("rSAPublishKeyTlog");
    }

    public static String getShareDingdingAppKey() {
        return get("shareDingdingAppKey");
    }

    public static String getThirdSdkListUrl() {
        return get("thirdSdkListUrl");
    }

    public static String getUMengChannel() {
        return get("uMengChannel");
    }

    public static String getUMengKey() {
        return get("uMengKey");
    }

    public static String getUpsCCodePlay() {
        return get("upsCCodePlay");
    }

    public static String getUserAgreeUrl() {
        return get("userAgreeUrl");
    }

    public static String getUsercenterPlatoBizKey() {
        return get("usercenterPlatoBizKey");
    }

    public static String getVipPlatoBizKey() {
        return get("vipPlatoBizKey");
    }

    public static String getWirelessChannelid() {
        return get("wirelessChannelid");
    }

    public static String getWirelessPid() {
        return get("wirelessPid");
    }
}
