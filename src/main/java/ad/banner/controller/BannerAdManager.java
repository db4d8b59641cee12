package ad.banner.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import app.common.helpers.MiscUtils;
import app.unic.util.CollectionUtils;
import app.ads2.AdSdkInitializer2;
import ad.callback.AdCallback;
import ad.callback.AdLoadListener;
import ad.casting.banner.BallAreaBannerAd;
import ad.casting.banner.BaseNovelBannerAdView;
import ad.casting.banner.CastingBannerAdView;
import ad.casting.banner.LunboBannerAdView;
import ad.casting.banner.NovelBannerAdView;
import ad.casting.banner.PlayerControlBannerAdView;
import ad.casting.banner.SimpleBannerAdView;
import app.ads.feed.player.listener.AdPageListener;
import app.ad.negfeedback.NegFeedbackStore;
import ad.util.AdUtil;
import app.ad.config.store.AdConfigManager;
import app.ad.config.store.cache.AdConfigCache;
import app.ad.config.store.cache.AdConfigHolder;
import app.ad.util3.OneAdLog;
import app.detail.switches.DetailIntentParser;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.noveladsdk.base.util.AdUtils;
import com.youku.oneadsdk.base.config.model.AdCloudConfigInfo;
import com.youku.oneadsdk.base.config.model.AdEmptyConfigInfo;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.monitor.ExposureInfo;
import com.youku.oneadsdk.request.AdRequestManager;
import com.youku.oneadsdk.request.builder.RequestInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Drives one banner slot: checks gates, requests ads, builds the matching view loader and reports
 * exposure. At most one loader is live; each new one releases the previous.
 */
public class BannerAdManager extends BaseAdController {
    public BaseNovelBannerAdView adLoader;
    public Context context;
    public AdvInfo advInfo;
    /**
     * Runs on the main looper. destroy and onAdShowed clear it, which also cancels a pending
     * video-position report.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public final HashMap<String, Object> requestParams = new HashMap<>();
    public boolean exposed;
    /**
     * Negative means no timeout is set on requests; zero and above are passed through as is.
     */
    public int delayTime = -1;
    public Map<String, Object> extraParams = new HashMap<>();
    /**
     * Set from elapsedRealtime just before each network request and passed to every bid report.
     */
    public long requestTime;

    public BannerAdManager(Context context) {
        // 1030 is only the starting type; getAd2 and requestAd overwrite it once their gates pass.
        super(1030);
        this.context = context;
        AdSdkInitializer2.INSTANCE.initialize();
    }

    /**
     * Parses an ad JSON and takes the requestAd path; no network request is made.
     */
    public void getAdByJson(String str, int i2, AdLoadListener adLoadListener) {
        if (OneAdLog.debugEnabled) {
            StringBuilder str2 = MiscUtils.logBuilder("getAd() called with: adJson = [", str, "], type = [", i2, "], listener = [");
            str2.append(adLoadListener);
            str2.append("]");
            OneAdLog.logLong("NovelBannerAdManager", str2.toString());
        }
        requestAd(AdUtils.parseAdInfo(str), i2, adLoadListener);
    }

    public void getAd2(String str, String str2, int i2, AdLoadListener adLoadListener) {
        if (OneAdLog.debugEnabled) {
            StringBuilder str3 = MiscUtils.logBuilder("getAd() called with: showid = [", str, "], vid = [", str2, "], type = [");
            str3.append(i2);
            str3.append("]");
            OneAdLog.logLong("NovelBannerAdManager", str3.toString());
        }
        // The throttle check runs before the close-rule check. this.adType is updated only after
        // both pass, so a rejected call reports the previous type.
        if (isFastRequestType(i2) && AdUtils.isFastClick(i2)) {
            AdUtil.reportAdLoss(this.adType, "3", null);
            adLoadListener.onAdGetFailed();
            return;
        }
        if (!NegFeedbackStore.getInstance().canShowAd(i2)) {
            if (adLoadListener != null) {
                adLoadListener.onAdGetFailed();
            }
            NegFeedbackStore.getInstance().reportCloseRule(i2);
            return;
        }
        this.adType = i2;
        // These types also get a loader started before the network request, under a loader code
        // that differs from the request type.
        if (i2 == 1046 || i2 == 1047) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", MiscUtils.logBuilder("start request: ").append(System.currentTimeMillis()).toString());
            }
            initAdLoader(str, str2, 267776, false, adLoadListener);
            requestFromNetwork(str, str2, i2, adLoadListener);
            return;
        }
        if (i2 == 1055) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", MiscUtils.logBuilder("start request: ").append(System.currentTimeMillis()).toString());
            }
            initAdLoader(str, str2, 270080, false, adLoadListener);
            requestFromNetwork(str, str2, i2, adLoadListener);
            return;
        }
        if (i2 != 22006) {
            requestFromNetwork(str, str2, i2, adLoadListener);
        } else {
            // 5633536 is the code initAdLoader turns into BallAreaBannerAd.
            initAdLoader(str, str2, 5633536, false, adLoadListener);
            requestFromNetwork(str, str2, i2, adLoadListener);
        }
    }

    /**
     * Replaces all earlier params; they affect only loaders and requests made afterwards. A null
     * map throws NullPointerException.
     */
    public void setRequestParams(Map<String, Object> map) {
        this.requestParams.clear();
        this.requestParams.putAll(map);
    }

    public void destroy() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "destroy");
        }
        // Pending handler tasks, including the delayed video-position report, are dropped. A later
        // initAdLoader can still build a new loader.
        BaseNovelBannerAdView baseNovelBannerAdView = this.adLoader;
        if (baseNovelBannerAdView != null) {
            baseNovelBannerAdView.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.adLoader = null;
    }

    public void onAdExposeClose() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onAdExposeClose");
        }
        // The close is recorded under the current adType before the exposure close is sent for the
        // current advItem.
        NegFeedbackStore.getInstance().addCloseRecord(this.adType);
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeClose");
        }
        ExposeWrapper.getInstance().reportCloseMonitor(this.advItem, true, false);
    }

    public void onAdShowed() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onAdShowed");
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeEnd");
        }
        // Marks the ad as fully shown, so a delayed video-position report that is still pending is
        // skipped.
        this.exposed = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public void onAdExposeStart() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onAdShowed");
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeStart");
        }
        ExposeWrapper.getInstance().reportExposure(this.advItem, null, true, false);
        // Only the last monitor's send time is kept, in seconds. Example: entries with 3 and 5
        // give one report after 5000 ms. Zero or less schedules nothing.
        int videoPosition = 0;
        if (this.advItem != null) {
            ArrayList<ExposureInfo> videoPosMonitorList = this.advItem.getVideoPosMonitorList();
            if (videoPosMonitorList != null && videoPosMonitorList.size() > 0) {
                for (ExposureInfo exposureInfo : videoPosMonitorList) {
                    videoPosition = exposureInfo.getSendTime();
                }
            }
        }
        if (videoPosition > 0) {
            // Drops any earlier pending report so only one is scheduled.
            this.handler.removeCallbacksAndMessages(null);
            final int i2 = videoPosition;
            // Report the video-position exposure unless the ad was already shown in full.
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("NovelBannerAdManager", "run: postDelayed exposeSu");
                    }
                    if (!BannerAdManager.this.exposed) {
                        ExposeWrapper.getInstance().reportVideoPosition(BannerAdManager.this.advItem, i2, null, true);
                    }
                }
            }, videoPosition * 1000);
        }
    }

    public void requestAd(AdvInfo advInfo, int i2, AdLoadListener adLoadListener) {
        // Types of zero or less skip the enabled check. A disabled type fails without a loss
        // report.
        if (i2 <= 0 || AdConfigManager.getInstance().isEnabled(i2)) {
            if (isFastRequestType(i2) && AdUtils.isFastClick(i2)) {
                if (adLoadListener != null) {
                    adLoadListener.onAdGetFailed();
                }
                AdUtil.reportAdLoss(this.adType, "3", null);
                OneAdLog.logInfo("NovelBannerAdManager", "isFast Request");
                return;
            }
            this.adType = i2;
            if (AdUtils.hasAdItems(advInfo)) {
                // Locally supplied ads carry no showId or vid and are flagged with true for the
                // loader.
                onResponse(advInfo, "", "", true, adLoadListener);
                return;
            }
            AdUtil.reportAdLoss(this.adType, "3", null);
            adLoadListener.onAdGetFailed();
            AdUtil.reportBid(this.context, this.adType, advInfo, null, false, false, this.requestTime);
            return;
        }
        if (adLoadListener != null) {
            adLoadListener.onAdGetFailed();
        }
    }

    public final void onResponse(AdvInfo advInfo, String str, String str2, boolean z, AdLoadListener adLoadListener) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onResponse");
        }
        this.advInfo = advInfo;
        this.exposed = false;
        if (AdUtil.hasAdItems(this.advInfo) && this.advInfo.getAdCount() > 1 && this.adType == 1020) {
            // Casting banners only support templates 501 and 502.
            ArrayList<AdvItem> arrayList = new ArrayList<>();
            for (AdvItem advItem : this.advInfo.getAdvItemList()) {
                if (advItem != null && (advItem.getTemplateId() == 501 || advItem.getTemplateId() == 502)) {
                    arrayList.add(advItem);
                }
            }
            this.advInfo.setAdvItemList(arrayList);
        }
        // Picked after the template filter, so the chosen item always comes from the list the
        // loader sees.
        this.advItem = AdUtils.getFirstValidItem(this.advInfo);
        if (this.advItem != null) {
            boolean valid = true;
            // An item without a resource URL fails the whole response.
            if (TextUtils.isEmpty(this.advItem.getResUrl())) {
                OneAdLog.logInfo("NovelBannerAdManager", "This ad is invalid.");
                valid = false;
            }
            if (valid) {
                try {
                    int type = this.advInfo.getType();
                    Iterator it = this.advInfo.getAdvItemList().iterator();
                    while (it.hasNext()) {
                        AdvItem advItem2 = (AdvItem) it.next();
                        if (advItem2 != null) {
                            // A positive response type overrides every item's type; otherwise each
                            // item's adTypeId copies its own type. Example: response type 7 turns
                            // an item of type 3 into type 7 with adTypeId 7.
                            if (type > 0) {
                                advItem2.setType(type);
                                advItem2.setAdTypeId(type);
                            } else {
                                advItem2.setAdTypeId(advItem2.getType());
                            }
                            if (!TextUtils.isEmpty(this.advInfo.getRequestId())) {
                                advItem2.putExtra("reqId", this.advInfo.getRequestId());
                            }
                        }
                    }
                    // Built only after the items are updated, so the loader sees the final type
                    // and reqId. Any throw here is reported as a failure.
                    initAdLoader(str, str2, this.adType, z, adLoadListener);
                    // The bid is reported under the response type, not this.adType.
                    AdUtil.reportBid(this.context, type, this.advInfo, this.advItem, true, false, this.requestTime);
                    return;
                } catch (Throwable th) {
                    th.printStackTrace();
                    adLoadListener.onAdGetFailed();
                    AdUtil.reportBid(this.context, this.advInfo.getType(), this.advInfo, this.advItem, false, true, this.requestTime);
                    return;
                }
            }
        }
        adLoadListener.onAdGetFailed();
        AdUtil.reportBid(this.context, this.advInfo.getType(), this.advInfo, this.advItem, false, true, this.requestTime);
    }

    public final void initAdLoader(String str, String str2, int i2, boolean z, AdLoadListener adLoadListener) {
        // The old loader is released before it is replaced, so only one loader holds resources.
        if (this.adLoader != null) {
            this.adLoader.release();
        }
        // Types 25 and 22013 to 22019 all use the LunboBannerAdView loader below.
        if (i2 != 25) {
            switch (i2) {
                case 22013:
                case 22014:
                case 22015:
                case 22016:
                case 22017:
                case 22018:
                case 22019:
                    break;
                default:
                    // Checks run in this order, so a type matching several predicates takes the
                    // first. Every loader is built from the current advInfo and advItem fields, so
                    // callers set or clear them first.
                    if (i2 == 1020) {
                        this.adLoader = new CastingBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
                    } else if (PlayerControlBannerAdView.isPlayerControlAdType(i2)) {
                        this.adLoader = new PlayerControlBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem, this.extraParams);
                    } else if (SimpleBannerAdView.isSupportedCode(i2)) {
                        this.adLoader = new SimpleBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
                    } else if (i2 == 22006 || i2 == 5633536) {
                        this.adLoader = new BallAreaBannerAd(this.context, adLoadListener, this.advInfo, this.advItem, this.extraParams);
                    } else {
                        this.adLoader = new NovelBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
                    }
                    // Extras are set before requestAd so the loader sees the current request
                    // params.
                    this.adLoader.setExtras(this.requestParams);
                    this.adLoader.requestAd(str, str2, i2, z);
                    return;
            }
        }
        this.adLoader = new LunboBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
        this.adLoader.setExtras(this.requestParams);
        this.adLoader.requestAd(str, str2, i2, z);
    }

    public final void requestFromNetwork(String str, String str2, int i2, AdLoadListener adLoadListener) {
        int codeType;
        RequestInfo requestInfo = new RequestInfo();
        if (!TextUtils.isEmpty(str)) {
            requestInfo.addExtraParams("s", str);
        }
        if (!TextUtils.isEmpty(str2)) {
            requestInfo.addExtraParams("v", str2);
        }
        // A String p_list is sent instead of the ad type. Values of these keys with the wrong type
        // are ignored.
        if (this.requestParams.get("p_list") instanceof String) {
            requestInfo.addExtraParams("p_list", (String) this.requestParams.get("p_list"));
        } else {
            requestInfo.setAdType(i2);
        }
        if (this.requestParams.get("searchKey") instanceof String) {
            requestInfo.addExtraParams("k", (String) this.requestParams.get("searchKey"));
        }
        if (this.requestParams.get("addRequestParams") instanceof Map) {
            requestInfo.addExtraParams(normalizeParams((Map) this.requestParams.get("addRequestParams")));
        }
        if (this.requestParams.get("addExtInfoParams") instanceof Map) {
            requestInfo.addExtInfoParams(normalizeParams((Map) this.requestParams.get("addExtInfoParams")));
        }
        if (this.delayTime >= 0) {
            requestInfo.setTimeout(this.delayTime);
        }
        String bidToken = "";
        // A TTAdSdk bidding token is fetched only when bidding is enabled and a code id is found.
        // The config key toutiao_ad_code_<type> overrides the default; types without a default get
        // no token unless config supplies one.
        if (CollectionUtils.isToutiaoAdEnabled()) {
            // Default toutiao code id per ad type, overridable by config.
            String strValueOf = "";
            if (i2 == 1042) {
                strValueOf = "TOUTIAO_CODE_ID_1042";
            } else if (i2 != 1044) {
                if (i2 == 1050) {
                    strValueOf = "TOUTIAO_CODE_ID_1050";
                } else if (i2 == 1055) {
                    strValueOf = "TOUTIAO_CODE_ID_1055";
                } else if (i2 != 22009) {
                    if (i2 != 22025) {
                        if (i2 == 22005) {
                            strValueOf = "TOUTIAO_CODE_ID_22005";
                        } else if (i2 == 22006) {
                            strValueOf = "TOUTIAO_CODE_ID_22006";
                        } else {
                            switch (i2) {
                                case 1046:
                                    strValueOf = "TOUTIAO_CODE_ID_1046";
                                    break;
                                case 1047:
                                    strValueOf = "TOUTIAO_CODE_ID_1047";
                                    break;
                                case 1048:
                                    strValueOf = "TOUTIAO_CODE_ID_1048";
                                    break;
                            }
                        }
                    } else {
                        strValueOf = "TOUTIAO_CODE_ID_22025";
                    }
                } else {
                    strValueOf = "TOUTIAO_CODE_ID_22009";
                }
            } else {
                strValueOf = "TOUTIAO_CODE_ID_1044";
            }
            String config = AdUtil.getConfig("toutiao_ad_code_" + i2, strValueOf);
            if (!TextUtils.isEmpty(config)) {
                AdSlot adSlotBuild = new AdSlot.Builder().setCodeId(config).setImageAcceptedSize(640, 320).setAdCount(1).setAdLoadType(TTAdLoadType.PRELOAD).build();
                TTAdManager adManager = TTAdSdk.getAdManager();
                // The code type is 9 for 22025, 5 for the other listed types and 0 otherwise;
                // toutiao_ad_type_<type> overrides it.
                if (i2 != 1042 && i2 != 1044 && i2 != 1050 && i2 != 1055 && i2 != 22009) {
                    if (i2 == 22025) {
                        codeType = 9;
                    } else if (i2 != 22005 && i2 != 22006) {
                        switch (i2) {
                            case 1046:
                            case 1047:
                            case 1048:
                                codeType = 5;
                                break;
                            default:
                                codeType = 0;
                                break;
                        }
                    } else {
                        codeType = 5;
                    }
                } else {
                    codeType = 5;
                }
                bidToken = adManager.getBiddingToken(adSlotBuild, false, AdUtil.getIntConfig("toutiao_ad_type_" + i2, codeType));
                if (OneAdLog.debugEnabled) {
                    MiscUtils.logWithTag("get toutiao bidtoken: ", bidToken, "NovelBannerAdManager");
                }
            }
        }
        // An empty token adds nothing, so the request goes out without a bidding token.
        if (!TextUtils.isEmpty(bidToken)) {
            requestInfo.addExtInfoParams("csj_token", bidToken);
        }
        // Set before the request so bid reports measure from this moment.
        this.requestTime = SystemClock.elapsedRealtime();
        Context context = this.context;
        HashMap<String, String> map = new HashMap<>(16);
        map.put("adType", String.valueOf(i2));
        map.put("url", "https://ads.example/ui");
        AdPageListener adPageListener = new AdPageListener();
        adPageListener.vid = str2;
        adPageListener.showId = str;
        DetailIntentParser.reportAdRequest(context, i2, adPageListener, "oad_req", map);
        // The state keeps i2 for the fallback path, while the request itself uses this.adType;
        // getAd2 sets both equal before calling.
        BannerAdRequestState requestState = new BannerAdRequestState(this, str, str2, adLoadListener, i2);
        AdRequestManager.getInstance().request(this.adType, requestInfo, new AdRequestCallback(this, requestState));
    }

    public static boolean isFastRequestType(int i2) {
        // Only these types go through fast-click throttling; all others skip it.
        if (i2 == 1020 || i2 == 1030 || i2 == 1040 || i2 == 1044 || i2 == 11001 || i2 == 1052 || i2 == 1053 || i2 == 21003 || i2 == 21004) {
            return true;
        }
        switch (i2) {
            case 1046:
            case 1047:
            case 1048:
            case 1049:
            case 1050:
                return true;
            default:
                switch (i2) {
                    case 1055:
                    case 1056:
                    case 1057:
                        return true;
                    default:
                        switch (i2) {
                            case 22004:
                            case 22005:
                            case 22006:
                                return true;
                            default:
                                return false;
                        }
                }
        }
    }

    /**
     * Whether an empty placeholder may be shown for this ad type when no ad was delivered.
     */
    public static boolean canShowAd(BannerAdManager bannerAdManager, int i2) {
        // Types of zero or less skip the config and depend only on the type list below.
        if (i2 > 0) {
            AdConfigHolder adConfigHolder = AdConfigManager.getInstance().getAdService(i2, false);
            AdConfigCache adConfigCache;
            if (adConfigHolder instanceof AdConfigCache) {
                adConfigCache = (AdConfigCache) adConfigHolder;
            } else {
                adConfigCache = null;
            }
            if (adConfigCache != null) {
                // The config is loaded lazily, once per cache, under the cache's lock. A missing
                // or unparsable preference gives the default config.
                synchronized (adConfigCache) {
                    if (adConfigCache.config == null) {
                        try {
                            adConfigCache.config = JSON.parseObject(adConfigCache.application.getSharedPreferences("ad-player-control", 0)
                                    .getString("ad-player-control", ""), AdEmptyConfigInfo.class,
                                    new Feature[]{Feature.IgnoreNotMatch});
                        } catch (Exception e) {
                            // Falls back to the default config below.
                        }
                        if (adConfigCache.config == null) {
                            adConfigCache.config = adConfigCache.createDefaultConfig();
                        }
                    }
                }
                AdCloudConfigInfo configInfo = adConfigCache.config;
                // A config that forbids empty placeholders refuses every type. Otherwise, or with
                // no cache, only player-control types, 22006 and 5633536 qualify.
                if (configInfo != null && !((AdEmptyConfigInfo) configInfo).getAllowEmptyPlaceholder()) {
                    return false;
                }
            }
        }
        return PlayerControlBannerAdView.isPlayerControlAdType(i2) || i2 == 22006 || i2 == 5633536;
    }

    public final Map<String, String> normalizeParams(Map map) {
        // Null gives an empty map that cannot be modified.
        if (map == null) {
            return Collections.emptyMap();
        }
        boolean z = true;
        Iterator it = map.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            if (!((it.next()) instanceof String)) {
                z = false;
                break;
            }
        }
        Iterator it2 = map.values().iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            if (!((it2.next()) instanceof String)) {
                z = false;
                break;
            }
        }
        // If every key and value is a String, the same map is returned without copying. Otherwise
        // non-String keys and null values are dropped and other values go through String.valueOf.
        // Example: {"a": 1, "b": null, 2: "c"} becomes {"a": "1"}.
        if (!z) {
            HashMap map2 = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry.getKey() instanceof String) {
                    if (entry.getValue() instanceof String) {
                        map2.put((String) entry.getKey(), (String) entry.getValue());
                    } else if (entry.getValue() != null) {
                        map2.put((String) entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return map2;
        }
        return map;
    }

    /**
     * Carries the arguments of a network request to {@link AdRequestCallback}.
     */
    public static class BannerAdRequestState implements AdCallback<AdvInfo> {
        /**
         * adType is kept per request because the owner's adType can change before the response
         * arrives.
         */
        public final BannerAdManager owner;
        public final String showId;
        public final String vid;
        public final AdLoadListener listener;
        public final int adType;

        public BannerAdRequestState(BannerAdManager owner, String showId, String vid, AdLoadListener listener, int adType) {
            this.owner = owner;
            this.showId = showId;
            this.vid = vid;
            this.listener = listener;
            this.adType = adType;
        }
    }
}
