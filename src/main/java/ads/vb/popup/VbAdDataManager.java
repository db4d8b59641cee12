/*
 * Manages the data for a VB ad slot. Remote JSON is parsed into AdInfo and VbAdvertInfo, checked
 * against its effective time window and Wi-Fi rule, persisted through LoginHelper in the
 * xadsdk_vb_ad store and kept in cacheMap under a key built from adSlot. showTip handles fresh
 * remote data, hide decides whether persisted data may be reused, and getAdInfo serves either the
 * boot manager's bid or the cached entry. On failure, onDataFail clears the persisted keys. The
 * refreshing flag set by showTip steers getAdInfo and is returned by isShowing.
 */
package ads.vb.popup;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.VbConfigInfo;
import com.youku.xadsdk.vb.model.VbAdvertInfo;

import java.util.HashMap;
import java.util.Map;

import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import app.ad.util.AdBidUtil;
import app.lib.stats.report.ad.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.core.ads.AdConfig;
import ad.boot.BootAdManager;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.play.api.AdViewHost;
import xad.banner.ut.BannerTracker;
import app.seltenex.util.SelteNexUtils;
import app.core.device.api.util.DeviceUtils;
import app.core.common.api.account.LoginHelper;
import ad.weex.util.AdHelper;

public class VbAdDataManager implements AdViewHost {

    /**
     * The cacheMap key is built from this slot name; a null slot makes clearCache empty the whole
     * map.
     */
    public String adSlot;
    /**
     * This flag is set by showTip; while it is true, getAdInfo ignores BootAdManager's bid and
     * reads cacheMap instead.
     */
    public boolean refreshing = false;
    /**
     * Holds VbAdvertInfo values keyed by SelteNexUtils.buildAdVbKey(adSlot); showTip and hide
     * write entries and clearCache removes them.
     */
    public Map<String, Object> cacheMap = new HashMap<>();

    public VbAdDataManager(String adSlot) {
        this.adSlot = adSlot;
    }

    /**
     * Parses JSON into AdInfo and stamps each bid with the ad type and request id. It returns null
     * for empty input or on a parse error, which is logged.
     */
    public static AdInfo parseAdInfo(String ad) {
        if (TextUtils.isEmpty(ad)) {
            return null;
        }

        try {
            AdInfo ret = JSON.parseObject(ad, AdInfo.class);
            if (AdBidUtil.hasBidInfo(ret)) {
                // Bids are numbered from 1 in list order. Example: three bids get indexes 1, 2 and
                // 3, each with reqid set to the ad's request id.
                for (int i = 0; i < ret.getBidInfoList().size(); i++) {
                    ret.getBidInfoList().get(i).setType(ret.getType());
                    ret.getBidInfoList().get(i).setIndex(i + 1);
                    ret.getBidInfoList().get(i).putExtend("reqid", ret.getRequestId());
                }
            }
            return ret;
        } catch (Exception e) {
            AdLog.logError("DataLoadManager", "parseAd failed.", e);
            return null;
        }
    }

    @Override
    public boolean isShowing() {
        return refreshing;
    }

    /**
     * With the VB config disabled, this reports a 501 loss, carrying the first bid if there is
     * one, and stops. Otherwise it reports the request and then persists and caches the parsed ad,
     * or falls back to onDataFail.
     */
    @Override
    public void showTip(boolean refreshing, final String remote) {
        this.refreshing = refreshing;
        ConfigStore vbConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getVbConfig();
        // load is called with VbConfigInfo before config is cast to that type on the next line.
        vbConfig.load(VbConfigInfo.class);
        if (!((VbConfigInfo) vbConfig.config).getEnabled()) {
            AdInfo adInfo = parseAdInfo(remote);
            Map<String, String> args = MiscUtils.createMap(16, "loss_type", "501");
            if (adInfo != null && adInfo.getBidInfoList() != null && adInfo.getBidInfoList().size() > 0) {
                BannerTracker.putBidInfo(args, adInfo.getBidInfoList().get(0));
            }
            BannerTracker.sendUt("xad_loss", "2002", "", args);
            return;
        }

        // These args, with the refresh flag added, are also what onDataFail passes on to its loss
        // tracking.
        Map<String, String> args = MiscUtils.createMap(1, "pre_request", "0");
        args.put("refresh", refreshing ? "1" : "0");
        args.put("cache", "0");
        AdStatsReporter.reportRequest(2002, 200, 0L, 0, args);

        if (!TextUtils.isEmpty(remote)) {
            // The raw response is stored before parsing so that hide can re-read it later;
            // onDataFail removes it again if parsing yields no bid.
            LoginHelper.putString("xadsdk_vb_ad", "VbAdData", remote);
            VbAdvertInfo vbAdvertInfo = parseVbAdvert(remote, false, refreshing);
            if (AdConfig.debug) {
                String message = "handleRemote : parse remote data , vbAdvertInfo = " + vbAdvertInfo;
            }
            if (vbAdvertInfo != null && vbAdvertInfo.getBidInfo() != null) {
                vbAdvertInfo.getBidInfo().putExtend("cache", "0");
                // The ad is cached and its display conditions persisted only when parsing produced
                // a bid; hide later checks these stored values.
                cacheMap.put(SelteNexUtils.buildAdVbKey(adSlot), vbAdvertInfo);
                LoginHelper.putBoolean("xadsdk_vb_ad", "isAppleBusiness", vbAdvertInfo.isAppleAd());
                LoginHelper.putString("xadsdk_vb_ad", "applePlaceHolderImg", vbAdvertInfo.getStaticImage());
                LoginHelper.putInt("xadsdk_vb_ad", "showOnlyWifi", vbAdvertInfo.isShowOnlyWifi());
                LoginHelper.putInt("xadsdk_vb_ad", "splashBind", vbAdvertInfo.getSplashBind());
                LoginHelper.putString("xadsdk_vb_ad", "splashIe", vbAdvertInfo.getSplashIe());
                LoginHelper.putLong("xadsdk_vb_ad", "effectiveStartTime", vbAdvertInfo.getEffectiveStartTime());
                LoginHelper.putLong("xadsdk_vb_ad", "effectiveEndTime", vbAdvertInfo.getEffectiveEndTime());
                vbAdvertInfo.getSplashIe();
            } else {
                onDataFail(refreshing, args);
            }
        } else {
            onDataFail(refreshing, args);
        }
    }

    /**
     * Returns BootAdManager's bid, wrapped as non-local data, unless refreshing is set. Otherwise
     * it returns this slot's cached entry, or null when there is none.
     */
    @Override
    public VbAdvertInfo getAdInfo() {
        BidInfo bidInfo = BootAdManager.INSTANCE.bidInfo;
        if (bidInfo != null && !refreshing) {
            VbAdvertInfo vbAdvertInfo = new VbAdvertInfo(bidInfo);
            vbAdvertInfo.setLocalData(false);
            return vbAdvertInfo;
        } else {
            try {
                if (cacheMap.containsKey(SelteNexUtils.buildAdVbKey(adSlot))) {
                    return (VbAdvertInfo) cacheMap.get(SelteNexUtils.buildAdVbKey(adSlot));
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        return null;
    }

    /**
     * The event is mapped to a code, with -1 as the fallback, and reported as a request for 2002.
     */
    @Override
    public void reportEvent(final String event, String msg) {
        Map<String, String> args = MiscUtils.createMapWithPairs(16, "pre_request", "0", "cache", "0");
        AdStatsReporter.reportRequest(2002, AdTrackParams.parseCode(event, -1), 0L, 0, args);
    }

    /**
     * Reuse is allowed when BootAdManager holds a bid and refused when nothing is stored.
     * Otherwise the stored splash binding, Wi-Fi and time window settings decide.
     */
    @Override
    public void hide() {
        VbAdvertInfo vbAdvertInfo = null;
        Map<String, String> map = new HashMap<>(16);
        // Cached data is usable when local data exists, or when the stored ad still matches splash, network and time window
        boolean isCache;
        if (BootAdManager.INSTANCE.bidInfo != null) {
            isCache = true;
        } else if (TextUtils.isEmpty(LoginHelper.getString("xadsdk_vb_ad", "VbAdData"))) {
            isCache = false;
        } else {
            boolean bindSplash = LoginHelper.getInt("xadsdk_vb_ad", "splashBind") == 1;
            String tag = LoginHelper.getString("xadsdk_vb_ad", "splashIe");
            boolean onlyWifi = LoginHelper.getInt("xadsdk_vb_ad", "showOnlyWifi") == 1;
            long startTime = LoginHelper.getLong("xadsdk_vb_ad", "effectiveStartTime");
            long endTime = LoginHelper.getLong("xadsdk_vb_ad", "effectiveEndTime");
            boolean isNotSameSplash = !TextUtils.equals(BootAdManager.INSTANCE.dialogTag, tag);
            boolean require;
            // Example: with splashBind set to 1 and a stored splashIe that differs from dialogTag,
            // require is true and the cache is dropped. When the two match, or binding is off, the
            // Wi-Fi and time checks decide.
            if (!bindSplash || !isNotSameSplash) {
                // The current time is converted to seconds for comparison with the stored start
                // and end times.
                long time = System.currentTimeMillis() / 1000L;
                boolean wifiMissed = onlyWifi && (!DeviceUtils.isWifi());
                // Both bounds are inclusive. Example: with start 100 and end 200, a time of 200
                // passes, while 250 or 50 misses the window.
                boolean timeMissed = time > endTime || time < startTime;
                require = wifiMissed || timeMissed;
            } else {
                require = true;
            }
            isCache = !require;
        }
        if (isCache) {
            // The data is parsed as local and not refreshed, so parseVbAdvert skips the node
            // report and can still return null if the time or Wi-Fi check now fails.
            vbAdvertInfo = parseVbAdvert(LoginHelper.getString("xadsdk_vb_ad", "VbAdData"), true, false);
            if (vbAdvertInfo != null && vbAdvertInfo.getBidInfo() != null) {
                vbAdvertInfo.getBidInfo().putExtend("keep_cache", "1");
                cacheMap.put(SelteNexUtils.buildAdVbKey(adSlot), vbAdvertInfo);
                BannerTracker.trackEvent("xad_action", "cacheDataSuccess", vbAdvertInfo.getBidInfo(), map);
                vbAdvertInfo.getSplashIe();
                if (AdConfig.debug) {
                    String message = "handleCache : parse cache data , vbAdvertInfo = " + vbAdvertInfo;
                }
            }
        } else {
            // When reuse is refused, only the in-memory entry is removed; the persisted keys stay.
            clearCache();
        }
    }

    /**
     * Removes every persisted VB key, including cache_play_count, and tracks a dataFail loss with
     * the caller's args. The in-memory entry is dropped only on refresh, so a failed first load
     * keeps an earlier cacheMap entry while a failed refresh removes it.
     */
    public final void onDataFail(boolean refresh, Map<String, String> args) {
        LoginHelper.remove("xadsdk_vb_ad", "VbAdData");
        LoginHelper.remove("xadsdk_vb_ad", "cache_play_count");
        LoginHelper.remove("xadsdk_vb_ad", "isAppleBusiness");
        LoginHelper.remove("xadsdk_vb_ad", "applePlaceHolderImg");
        LoginHelper.remove("xadsdk_vb_ad", "showOnlyWifi");
        LoginHelper.remove("xadsdk_vb_ad", "splashBind");
        LoginHelper.remove("xadsdk_vb_ad", "splashIe");
        LoginHelper.remove("xadsdk_vb_ad", "effectiveStartTime");
        LoginHelper.remove("xadsdk_vb_ad", "effectiveEndTime");

        if (refresh) {
            clearCache();
        }
        BannerTracker.trackLoss("dataFail", null, args);
    }


    /**
     * Removes the entry under this slot's key; with a null slot, the map is emptied instead.
     */
    public void clearCache() {
        if (adSlot == null) {
            cacheMap.clear();
        } else {
            if (cacheMap.containsKey(SelteNexUtils.buildAdVbKey(adSlot)))
                cacheMap.remove(SelteNexUtils.buildAdVbKey(adSlot));
        }
    }

    /**
     * Builds a VbAdvertInfo from JSON and returns null when the current time is outside its
     * effective window, tracked as adEffect, or when it needs Wi-Fi and there is none, tracked as
     * netNotMatch. At most one of these losses is tracked, because the Wi-Fi check runs only after
     * the window check passes.
     */
    public final VbAdvertInfo parseVbAdvert(String remoteData, boolean isCache, boolean isRefresh) {
        try {
            AdInfo vbInfo = null;
            VbAdvertInfo vbAdvertInfo = null;
            Map<String, String> args = new HashMap<>(16);
            args.put("cache", isCache ? "1" : "0");
            args.put("refresh", isRefresh ? "1" : "0");
            vbInfo = parseAdInfo(remoteData);


            // Any exception from here on is caught below, and the method then returns null.
            vbAdvertInfo = new VbAdvertInfo(vbInfo);
            vbAdvertInfo.setLocalData(isCache);

            boolean require = false;

            long time = System.currentTimeMillis() / 1000;
            require = require || time > vbAdvertInfo.getEffectiveEndTime() ||
                time < vbAdvertInfo.getEffectiveStartTime();
            if (require) {
                BannerTracker.trackLoss("adEffect", vbAdvertInfo.getBidInfo(), args);
            }

            if (!require) {
                require = require || vbAdvertInfo.isShowOnlyWifi() == 1 && !DeviceUtils.isWifi();
                if (require) {
                    BannerTracker.trackLoss("netNotMatch", vbAdvertInfo.getBidInfo(), args);
                }
            }

            if (require) {
                return null;
            }

            // Node events are reported only for fresh remote data, not for data re-read from
            // storage.
            if (!isCache) {
                AdHelper.reportNodeEvents("xad_node", vbInfo, null, vbInfo.getType(), args);
            }
            return vbAdvertInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
