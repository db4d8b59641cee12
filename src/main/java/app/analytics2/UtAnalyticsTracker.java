/*
 * Sends custom events and control hits through the UT SDK, enriching each with shared properties.
 * sendEvent and sendControl follow the same path: a null props becomes an empty one, network props
 * come from NetworkInfoReporter.instance, and VIP session and cast fields are added. The result is
 * logged, then every string property is copied into a hit builder and sent through getTracker.
 * Host-app mode uses UT's default tracker. Otherwise the constructor registers appConfig with UT
 * and hits go to an app-key tracker. addScreencastParams separately builds a map of cast
 * identifiers, with device counts packed into a JSON field.
 */
package app.analytics2;

import android.text.TextUtils;

import app.api.IAnalytics;
import app.core.config.AppConfig;
import app.debug.DebugCfg;
import app.util2.Logger2;
import app.util2.Preconditions;
import app.util2.StringUtils;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import cast.stats.CastStatsReporter;
import cast.stats.VipSessionInfo;
import common.props.PropertiesUtils;

import com.alibaba.fastjson.JSON;
import com.ta.utdid2.device.UTUtdid;
import com.ut.mini.IUTApplication;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageHitHelper;
import com.ut.mini.UTTracker;
import com.ut.mini.core.sign.IUTRequestAuthentication;
import com.ut.mini.core.sign.UTSecuritySDKRequestAuthentication;
import com.ut.mini.crashhandler.IUTCrashCaughtListner;
import com.ut.mini.internal.UTTeamWork;
import com.youku.vip.info.VipUserService;
import com.youku.vip.info.entity.VipUserInfo;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class UtAnalyticsTracker implements IAnalytics {

    /**
     * Read by other classes such as NetworkInfoReporter through the support API.
     */
    public static UtAnalyticsTracker instance;

    //
    // implements IAnalytics
    //

    /** Commits a custom event with its properties (the same as sendEvent). */
    public void commitEvt(String evt, Properties props) {
        sendEvent(evt, props);
    }

    @Override
    public void sendEvent(String evt, Properties props) {
        // An invalid event name fails the precondition before any props are touched.
        Preconditions.check(StringUtils.isValidStr(evt));

        // A caller's non-null Properties is written into directly, so a reused object keeps the
        // keys added here.
        if (null == props) {
            props = new Properties();
        }
        // attach the common network props when the reporter exists
        NetworkInfoReporter reporter = NetworkInfoReporter.instance;
        if (null != reporter) {
            Preconditions.check(null != reporter);
            NetworkInfoReporter.instance.fillProperties(props);
        }

        long sessionId = VipSessionInfo.getInstance().sessionId;
        // A session id of zero or less leaves tp_sessionid out entirely.
        if (sessionId > 0) {
            PropertiesUtils.setProps(props, "tp_sessionid", String.valueOf(sessionId));
        }

        String trialType = VipSessionInfo.getInstance().trialTypeMobile;
        // Null, empty or "unknown" becomes "no_trial" for the mobile trial type only;
        // trialtype_ott is passed through as stored.
        if (TextUtils.isEmpty(trialType) || "unknown".equals(trialType)) {
            trialType = "no_trial";
        }

        VipUserInfo vipInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
        // An empty string is recorded when no VIP user is available.
        PropertiesUtils.setProps(props, "ytid", vipInfo != null ? vipInfo.ytid : "");
        PropertiesUtils.setProps(props, "verified_mobile", VipSessionInfo.getInstance().verifiedMobile);
        // Only the exact string "true" maps to "1"; null or any other value maps to "0". The ott
        // flag below is reported with String.valueOf instead.
        PropertiesUtils.setProps(props, "issppay_mobile", "true".equals(VipSessionInfo.getInstance().spPayMobile) ? "1" : "0");
        PropertiesUtils.setProps(props, "trialtype_mobile", trialType);
        PropertiesUtils.setProps(props, "verified_ott", VipSessionInfo.getInstance().verifiedOtt);
        PropertiesUtils.setProps(props, "issppay_ott", String.valueOf(VipSessionInfo.getInstance().spPayOtt));
        PropertiesUtils.setProps(props, "trialtype_ott", VipSessionInfo.getInstance().trialTypeOtt);
        PropertiesUtils.setProps(props, "vip_limit_switch", AppOCfg_multiscreen.enableLimit() ? "1" : "0");
        PropertiesUtils.setProps(props, "tv_from", VipSessionInfo.getInstance().tvFrom);
        PropertiesUtils.setProps(props, "utparam", CastStatsReporter.getUtParam());

        Logger2.info(Logger2.tag(this), "evt: " + evt + ", prop: " + PropertiesUtils.toLogString(props));

        // with UT only
        try {
            // Event ids are lowercased, so "Cast_Start" is sent as "cast_start".
            final UTHitBuilders.UTCustomHitBuilder b = new UTHitBuilders.UTCustomHitBuilder(evt.toLowerCase());
            // Custom hits carry UT's current page name; control hits below set no page.
            b.setEventPage(UTPageHitHelper.getInstance().getCurrentPageName());
            // stringPropertyNames yields only entries whose key and value are both Strings,
            // including defaults, so other entries are not sent.
            Set<String> props_s = props.stringPropertyNames();
            Iterator<String> iter_s = props_s.iterator();

            while (iter_s.hasNext()) {
                String k = iter_s.next();
                b.setProperty(k, props.getProperty(k));
            }
            getTracker().send(b.build());
        } catch (IllegalArgumentException e) {
            Logger2.error(Logger2.tag(this), "evt: " + evt + ", IllegalArgumentException: " + e.toString());
        }
    }

    /**
     * Adds the screencast related params; "device_type" is moved into the "screencast" json.
     */
    public final Map<String, String> addScreencastParams(Map<String, String> params) {
        // A non-null map is modified in place and returned, not copied.
        if (null == params) {
            params = new HashMap<String, String>();
        }

        VipUserInfo vipInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
        // Unlike sendEvent, ytid is omitted rather than set to an empty string when there is no
        // user.
        if (vipInfo != null) {
            params.put("ytid", vipInfo.ytid);
        }
        params.put("tv_from", VipSessionInfo.getInstance().tvFrom);
        params.put("utparam", CastStatsReporter.getUtParam());

        // "show_id" <-> "en_sid"
        params.put("show_id", CastStatsReporter.getCurrentCast().showId);
        // The same show id goes under both keys, and the video id is handled the same way below.
        params.put("en_sid", CastStatsReporter.getCurrentCast().showId);

        // "video_id" <-> "en_vid"
        params.put("video_id", CastStatsReporter.getCurrentCast().videoId);
        params.put("en_vid", CastStatsReporter.getCurrentCast().videoId);

        int total = CastStatsReporter.getCurrentCast().totalDeviceCount;
        int success = CastStatsReporter.getCurrentCast().successDeviceCount;
        int failed = CastStatsReporter.getCurrentCast().failedDeviceCount;

        HashMap<String, String> screencast = new HashMap<String, String>();
        // The counts are joined as total_success_failed; for example, 3 devices with 2 successes
        // and 1 failure give "3_2_1".
        String deviceNum = "" + total + "_" + success + "_" + failed;
        screencast.put("device_num", deviceNum);

        // device_type is moved into the screencast JSON only when non-empty, but is removed from
        // the top level in every case. For example, device_type "tv" yields screencast
        // {"device_num":"3_2_1","device_type":"tv"}.
        String deviceType = params.get("device_type");
        if (!TextUtils.isEmpty(deviceType)) {
            screencast.put("device_type", deviceType);
        }
        params.remove("device_type");

        String screenCast = JSON.toJSONString(screencast);
        params.put("screencast", screenCast);
        return params;
    }

    public static UTTracker getTracker() {
        // Outside the host app the tracker uses the same app key that appConfig passes to UT
        // request authentication.
        return DatabaseHelperLogger.isHostApp() ?
                UTAnalytics.getInstance().getDefaultTracker() :
                UTAnalytics.getInstance().getTrackerByAppkey("YOUR_UT_APP_KEY");
    }

    @Override
    public String getUtdid() {
        // NetworkInfoReporter hashes this value to compute ut_bucket.
        return UTUtdid.instance(AppConfig.appInfo.mAppCtx).getValue();
    }

    @Override
    public void sendControl(String control, Properties props) {
        // Control hits require PropertiesUtils to be ready, in addition to a valid control name.
        Preconditions.check(PropertiesUtils.isReady());
        Preconditions.check(StringUtils.isValidStr(control));

        if (null == props) {
            props = new Properties();
        }
        // attach the common network props when the reporter exists
        NetworkInfoReporter reporter = NetworkInfoReporter.instance;
        if (null != reporter) {
            Preconditions.check(null != reporter);
            NetworkInfoReporter.instance.fillProperties(props);
        }

        // Enrichment failures are logged and swallowed, so the hit is still sent with whatever
        // props were set before the failure.
        try {
            long sessionId = VipSessionInfo.getInstance().sessionId;
            if (sessionId > 0) {
                PropertiesUtils.setProps(props, "tp_sessionid", String.valueOf(sessionId));
            }

            String trialType = VipSessionInfo.getInstance().trialTypeMobile;
            if (TextUtils.isEmpty(trialType) || "unknown".equals(trialType)) {
                trialType = "no_trial";
            }

            VipUserInfo vipInfo = VipUserService.InstanceHolder.instance.getCurrentUserInfo();
            PropertiesUtils.setProps(props, "ytid", vipInfo != null ? vipInfo.ytid : "");
            PropertiesUtils.setProps(props, "verified_mobile", VipSessionInfo.getInstance().verifiedMobile);
            PropertiesUtils.setProps(props, "issppay_mobile", "true".equals(VipSessionInfo.getInstance().spPayMobile) ? "1" : "0");
            PropertiesUtils.setProps(props, "trialtype_mobile", trialType);
            PropertiesUtils.setProps(props, "verified_ott", VipSessionInfo.getInstance().verifiedOtt);
            PropertiesUtils.setProps(props, "issppay_ott", String.valueOf(VipSessionInfo.getInstance().spPayOtt));
            PropertiesUtils.setProps(props, "trialtype_ott", VipSessionInfo.getInstance().trialTypeOtt);
            PropertiesUtils.setProps(props, "vip_limit_switch", AppOCfg_multiscreen.enableLimit() ? "1" : "0");
            PropertiesUtils.setProps(props, "tv_from", VipSessionInfo.getInstance().tvFrom);
            PropertiesUtils.setProps(props, "utparam", CastStatsReporter.getUtParam());
        } catch(Exception e) {
            Logger2.error(Logger2.tag(this), "setCommonUtInfo e:"+ e.toString());
        }
        Logger2.info(Logger2.tag(this), "ctrl: " + control + ", prop: " + PropertiesUtils.toLogString(props));

        try {
            // Built like a custom hit, but as a control hit with no event page.
            final UTHitBuilders.UTHitBuilder b = new UTHitBuilders.UTControlHitBuilder(control.toLowerCase());
            Set<String> props_s = props.stringPropertyNames();
            Iterator<String> iter_s = props_s.iterator();
            while (iter_s.hasNext()) {
                String k = iter_s.next();
                b.setProperty(k, props.getProperty(k));
            }
            getTracker().send(b.build());
        } catch (IllegalArgumentException e) {
            Logger2.error(Logger2.tag(this), "ctrl: " + control + ", IllegalArgumentException: " + e.toString());
        }
    }

    /**
     * Registered with UT only outside the host app. It disables UT logging and UT's crash handler,
     * so no crash listener is needed, and reports the app's channel and version name.
     */
    public IUTApplication appConfig = new IUTApplication() {
        @Override
        public boolean isAliyunOsSystem() {
            return false;
        }

        @Override
        public IUTRequestAuthentication getUTRequestAuthInstance() {
            return new UTSecuritySDKRequestAuthentication("YOUR_UT_APP_KEY");
        }

        @Override
        public boolean isUTLogEnable() {
            return false;
        }

        @Override
        public boolean isUTCrashHandlerDisable() {
            return true;
        }

        @Override
        public IUTCrashCaughtListner getUTCrashCraughtListener() {
            return null;
        }

        @Override
        public String getUTChannel() {
            return AppConfig.getChannel();
        }

        @Override
        public String getUTAppVersion() {
            return AppConfig.appInfo.mVerName;
        }
    };

    public UtAnalyticsTracker() {
        if (!DatabaseHelperLogger.isHostApp()) {
            // Registration happens before any tracker is requested, which getTracker relies on in
            // SDK mode.
            UTAnalytics.getInstance().setAppApplicationInstance4sdk(AppConfig.appInfo.mAppCtx, this.appConfig);
        }

        // In debug builds UT real-time debugging is switched on, keyed by "<short name>-<version
        // name>" and with sampling enabled.
        if (DebugCfg.getInstance().isDebug()) {
            final HashMap<String, String> devCfg = new HashMap<String, String>();
            devCfg.put("debug_api_url", "https://ut-debug.example/online/UploadRecords.do");
            devCfg.put("debug_key",
                    new StringBuilder().
                            append(AppConfig.appInfo.mAppShortName).append("-").
                            append(AppConfig.appInfo.mVerName).
                            toString());
            devCfg.put("debug_sampling_option", "true");
            UTTeamWork.getInstance().turnOnRealTimeDebug(devCfg);
        }
    }
}
