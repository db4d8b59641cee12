/*
 * Drives one banner ad slot from request to exposure reporting. Ad data arrives either from a JSON
 * string (getAdByJson, then requestAd) or from the network (getAd2, then requestFromNetwork, with
 * AdRequestCallback calling back into onResponse or the placeholder fallback). onResponse filters
 * and tags the items, and initAdLoader builds a view loader whose class depends on the type code.
 * adType, advInfo, advItem, requestParams and requestTime are shared across these steps, so each
 * must be set before the step that reads it. Exposure callbacks schedule and cancel a delayed
 * video-position report on a main-thread handler, and destroy releases the loader and drops any
 * pending report.
 */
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

public class BannerAdManager extends BaseAdController {
    /**
     * Current view loader; initAdLoader releases it before replacing it, and destroy sets it to
     * null.
     */
    public BaseNovelBannerAdView adLoader;
    public Context context;
    public AdvInfo advInfo;
    /**
     * Main-thread handler used only for the delayed video-position report; onAdShowed, destroy and
     * each new schedule clear all of its callbacks.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Replaced wholesale by setRequestParams. requestFromNetwork reads the keys p_list, searchKey,
     * addRequestParams and addExtInfoParams, and every loader receives the whole map through
     * setExtras.
     */
    public final HashMap<String, Object> requestParams = new HashMap<>();
    /**
     * Reset to false by each onResponse and set by onAdShowed; a pending video-position report is
     * skipped once it is true.
     */
    public boolean exposed;
    /**
     * Request timeout; the default -1, or any negative value, means setTimeout is never called on
     * the RequestInfo.
     */
    public int delayTime = -1;
    /**
     * Handed only to PlayerControlBannerAdView and BallAreaBannerAd loaders.
     */
    public Map<String, Object> extraParams = new HashMap<>();
    /**
     * Set from elapsedRealtime just before each network request and passed to every reportBid. The
     * JSON path never updates it, so its reports carry 0 before any network request, or the start
     * time of the last one.
     */
    public long requestTime;

    public BannerAdManager(Context context) {
        // 1030 stays the adType until getAd2 or requestAd assign the requested type.
        super(1030);
        this.context = context;
        AdSdkInitializer2.INSTANCE.initialize();
    }

    /**
     * Parses the JSON into an AdvInfo and then runs the same gating and response handling as
     * requestAd.
     */
    public void getAdByJson(String adJson, int type, AdLoadListener adLoadListener) {
        if (OneAdLog.debugEnabled) {
            StringBuilder log = MiscUtils.logBuilder("getAd() called with: adJson = [", adJson, "], type = [", type, "], listener = [");
            log.append(adLoadListener);
            log.append("]");
            OneAdLog.logLong("NovelBannerAdManager", log.toString());
        }
        requestAd(AdUtils.parseAdInfo(adJson), type, adLoadListener);
    }

    public void getAd2(String showId, String vid, int type, AdLoadListener adLoadListener) {
        if (OneAdLog.debugEnabled) {
            StringBuilder log = MiscUtils.logBuilder("getAd() called with: showid = [", showId, "], vid = [", vid, "], type = [");
            log.append(type);
            log.append("]");
            OneAdLog.logLong("NovelBannerAdManager", log.toString());
        }
        // Fast-click rejection applies only to types listed by isFastRequestType. The loss is
        // reported under this.adType, which still holds the previous request's type because it is
        // assigned further down.
        if (isFastRequestType(type) && AdUtils.isFastClick(type)) {
            AdUtil.reportAdLoss(this.adType, "3", null);
            adLoadListener.onAdGetFailed();
            return;
        }
        // A negative-feedback rule fed by onAdExposeClose can block the type; the blocked attempt
        // is then reported back to the same store.
        if (!NegFeedbackStore.getInstance().canShowAd(type)) {
            if (adLoadListener != null) {
                adLoadListener.onAdGetFailed();
            }
            NegFeedbackStore.getInstance().reportCloseRule(type);
            return;
        }
        // Must be set before requestFromNetwork, which sends this.adType rather than its type
        // argument.
        this.adType = type;
        // Player-control types 1046 and 1047 build a loader under the code 267776 before the
        // request goes out, using whatever advInfo and advItem the manager holds at that moment; a
        // successful onResponse later replaces that loader.
        if (type == 1046 || type == 1047) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", MiscUtils.logBuilder("start request: ").append(System.currentTimeMillis()).toString());
            }
            initAdLoader(showId, vid, 267776, false, adLoadListener);
            requestFromNetwork(showId, vid, type, adLoadListener);
            return;
        }
        // Type 1055 follows the same pattern with the code 270080.
        if (type == 1055) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", MiscUtils.logBuilder("start request: ").append(System.currentTimeMillis()).toString());
            }
            initAdLoader(showId, vid, 270080, false, adLoadListener);
            requestFromNetwork(showId, vid, type, adLoadListener);
            return;
        }
        // Other types have no loader until the response arrives. 22006 instead builds one first
        // under 5633536, a code that initAdLoader pairs with 22006 for BallAreaBannerAd.
        if (type != 22006) {
            requestFromNetwork(showId, vid, type, adLoadListener);
        } else {
            initAdLoader(showId, vid, 5633536, false, adLoadListener);
            requestFromNetwork(showId, vid, type, adLoadListener);
        }
    }

    /**
     * Clears before copying, so keys absent from the new map do not survive; a null map makes
     * putAll throw.
     */
    public void setRequestParams(Map<String, Object> map) {
        this.requestParams.clear();
        this.requestParams.putAll(map);
    }

    /**
     * Releases the loader and drops pending handler callbacks, so a scheduled video-position
     * report never fires after destroy. Nulling adLoader keeps a later initAdLoader from releasing
     * it a second time.
     */
    public void destroy() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "destroy");
        }
        BaseNovelBannerAdView baseNovelBannerAdView = this.adLoader;
        if (baseNovelBannerAdView != null) {
            baseNovelBannerAdView.release();
        }
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
        this.adLoader = null;
    }

    /**
     * Records the close for this adType, which getAd2 later consults through
     * NegFeedbackStore.canShowAd, then reports the close monitor for the current advItem.
     */
    public void onAdExposeClose() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onAdExposeClose");
        }
        NegFeedbackStore.getInstance().addCloseRecord(this.adType);
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeClose");
        }
        ExposeWrapper.getInstance().reportCloseMonitor(this.advItem, true, false);
    }

    /**
     * Marks the ad as fully exposed and cancels the pending video-position report scheduled by
     * onAdExposeStart.
     */
    public void onAdShowed() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onAdShowed");
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeEnd");
        }
        this.exposed = true;
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Reports exposure at once, then schedules one video-position report after the send time of
     * the monitor list's last entry, counted in seconds.
     */
    public void onAdExposeStart() {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onAdShowed");
        }
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("BasePageAdController", "onAdExposeStart");
        }
        ExposeWrapper.getInstance().reportExposure(this.advItem, null, true, false);
        int videoPosition = 0;
        if (this.advItem != null) {
            ArrayList<ExposureInfo> videoPosMonitorList = this.advItem.getVideoPosMonitorList();
            if (videoPosMonitorList != null && videoPosMonitorList.size() > 0) {
                // Each iteration overwrites videoPosition, so the last entry wins; send times [3,
                // 5] give 5 and a delay of 5000 ms.
                for (ExposureInfo exposureInfo : videoPosMonitorList) {
                    videoPosition = exposureInfo.getSendTime();
                }
            }
        }
        // A send time of 0 or less, a null advItem or an empty list schedules nothing.
        if (videoPosition > 0) {
            // Clearing first keeps at most one report pending when exposure starts again.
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

    /**
     * Handles ad data already in hand. The type must be 0 or less or enabled in AdConfigManager;
     * otherwise the listener simply fails.
     */
    public void requestAd(AdvInfo advInfo, int type, AdLoadListener adLoadListener) {
        if (type <= 0 || AdConfigManager.getInstance().isEnabled(type)) {
            // As in getAd2, the loss is reported under the previous adType because this.adType is
            // assigned after this check.
            if (isFastRequestType(type) && AdUtils.isFastClick(type)) {
                if (adLoadListener != null) {
                    adLoadListener.onAdGetFailed();
                }
                AdUtil.reportAdLoss(this.adType, "3", null);
                OneAdLog.logInfo("NovelBannerAdManager", "isFast Request");
                return;
            }
            this.adType = type;
            if (AdUtils.hasAdItems(advInfo)) {
                // Empty show id and vid, together with isLocal true, mark the data as not coming
                // from the network.
                onResponse(advInfo, "", "", true, adLoadListener);
                return;
            }
            // With no items the loss is reported, the listener fails, and reportBid is called with
            // both of its flags false.
            AdUtil.reportAdLoss(this.adType, "3", null);
            adLoadListener.onAdGetFailed();
            AdUtil.reportBid(this.context, this.adType, advInfo, null, false, false, this.requestTime);
            return;
        }
        if (adLoadListener != null) {
            adLoadListener.onAdGetFailed();
        }
    }

    /**
     * Stores the response, picks its first valid item and, if that item has a resource URL, stamps
     * every item and builds the loader. Any other outcome fails the listener and reports the bid
     * with the failure flag set.
     */
    public final void onResponse(AdvInfo advInfo, String showId, String vid, boolean isLocal, AdLoadListener adLoadListener) {
        if (OneAdLog.debugEnabled) {
            OneAdLog.logLong("NovelBannerAdManager", "onResponse");
        }
        this.advInfo = advInfo;
        this.exposed = false;
        // Filtering applies only to type 1020 with more than one item; templates [501, 600, 502]
        // become [501, 502], while a single item is kept whatever its template.
        if (AdUtil.hasAdItems(this.advInfo) && this.advInfo.getAdCount() > 1 && this.adType == 1020) {
            // Casting banners only support templates 501 and 502.
            ArrayList<AdvItem> validItems = new ArrayList<>();
            for (AdvItem advItem : this.advInfo.getAdvItemList()) {
                if (advItem != null && (advItem.getTemplateId() == 501 || advItem.getTemplateId() == 502)) {
                    validItems.add(advItem);
                }
            }
            this.advInfo.setAdvItemList(validItems);
        }
        this.advItem = AdUtils.getFirstValidItem(this.advInfo);
        if (this.advItem != null) {
            boolean valid = true;
            // An item without a resource URL drops straight to the failure report after this
            // block.
            if (TextUtils.isEmpty(this.advItem.getResUrl())) {
                OneAdLog.logInfo("NovelBannerAdManager", "This ad is invalid.");
                valid = false;
            }
            if (valid) {
                try {
                    // A positive response type overrides each item's type and adTypeId, so 1020
                    // makes both 1020. A type of 0 or less leaves the item's type as it is and
                    // copies it into adTypeId.
                    int type = this.advInfo.getType();
                    Iterator it = this.advInfo.getAdvItemList().iterator();
                    while (it.hasNext()) {
                        AdvItem advItem2 = (AdvItem) it.next();
                        if (advItem2 != null) {
                            if (type > 0) {
                                advItem2.setType(type);
                                advItem2.setAdTypeId(type);
                            } else {
                                advItem2.setAdTypeId(advItem2.getType());
                            }
                            // The response's request id travels with every item under the extra
                            // key reqId.
                            if (!TextUtils.isEmpty(this.advInfo.getRequestId())) {
                                advItem2.putExtra("reqId", this.advInfo.getRequestId());
                            }
                        }
                    }
                    // The loader is chosen by this.adType, while the bid report uses the
                    // response's own type.
                    initAdLoader(showId, vid, this.adType, isLocal, adLoadListener);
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

    /**
     * Builds the view loader for a type code from the current advInfo and advItem, so callers set
     * or clear those fields first. The old loader is released before it is replaced. Every new
     * loader receives requestParams as extras and then its own requestAd call.
     */
    public final void initAdLoader(String showId, String vid, int type, boolean isLocal, AdLoadListener adLoadListener) {
        if (this.adLoader != null) {
            this.adLoader.release();
        }
        // Type 25 and types 22013 to 22019 skip the chain below and get a LunboBannerAdView. For
        // the rest, the first matching check in the order below wins, and NovelBannerAdView takes
        // any type that none of them accept.
        if (type != 25) {
            switch (type) {
                case 22013:
                case 22014:
                case 22015:
                case 22016:
                case 22017:
                case 22018:
                case 22019:
                    break;
                default:
                    if (type == 1020) {
                        this.adLoader = new CastingBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
                    } else if (PlayerControlBannerAdView.isPlayerControlAdType(type)) {
                        this.adLoader = new PlayerControlBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem, this.extraParams);
                    } else if (SimpleBannerAdView.isSupportedCode(type)) {
                        this.adLoader = new SimpleBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
                    } else if (type == 22006 || type == 5633536) {
                        this.adLoader = new BallAreaBannerAd(this.context, adLoadListener, this.advInfo, this.advItem, this.extraParams);
                    } else {
                        this.adLoader = new NovelBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
                    }
                    this.adLoader.setExtras(this.requestParams);
                    this.adLoader.requestAd(showId, vid, type, isLocal);
                    return;
            }
        }
        this.adLoader = new LunboBannerAdView(this.context, adLoadListener, this.advInfo, this.advItem);
        this.adLoader.setExtras(this.requestParams);
        this.adLoader.requestAd(showId, vid, type, isLocal);
    }

    /**
     * Builds the RequestInfo from the ids, requestParams and timeout, and adds a TTAdSdk bidding
     * token when enabled. It then reports the request and sends it with an AdRequestCallback that
     * carries this call's arguments.
     */
    public final void requestFromNetwork(String showId, String vid, int type, AdLoadListener adLoadListener) {
        int codeType;
        RequestInfo requestInfo = new RequestInfo();
        if (!TextUtils.isEmpty(showId)) {
            requestInfo.addExtraParams("s", showId);
        }
        if (!TextUtils.isEmpty(vid)) {
            requestInfo.addExtraParams("v", vid);
        }
        // A String p_list replaces the ad type on the request, so setAdType is called only when
        // p_list is absent.
        if (this.requestParams.get("p_list") instanceof String) {
            requestInfo.addExtraParams("p_list", (String) this.requestParams.get("p_list"));
        } else {
            requestInfo.setAdType(type);
        }
        if (this.requestParams.get("searchKey") instanceof String) {
            requestInfo.addExtraParams("k", (String) this.requestParams.get("searchKey"));
        }
        if (this.requestParams.get("addRequestParams") instanceof Map) {
            // Both maps are normalized to String keys and values before being added.
            requestInfo.addExtraParams(normalizeParams((Map) this.requestParams.get("addRequestParams")));
        }
        if (this.requestParams.get("addExtInfoParams") instanceof Map) {
            requestInfo.addExtInfoParams(normalizeParams((Map) this.requestParams.get("addExtInfoParams")));
        }
        if (this.delayTime >= 0) {
            requestInfo.setTimeout(this.delayTime);
        }
        String bidToken = "";
        // A bidding token is fetched only when CollectionUtils enables it and a code id resolves
        // for the type.
        if (CollectionUtils.isToutiaoAdEnabled()) {
            // Default toutiao code id per ad type, overridable by config.
            String strValueOf = "";
            // Types other than 1042, 1044, 1046 to 1048, 1050, 1055, 22005, 22006, 22009 and 22025
            // get an empty default code id.
            if (type == 1042) {
                strValueOf = "TOUTIAO_CODE_ID_1042";
            } else if (type != 1044) {
                if (type == 1050) {
                    strValueOf = "TOUTIAO_CODE_ID_1050";
                } else if (type == 1055) {
                    strValueOf = "TOUTIAO_CODE_ID_1055";
                } else if (type != 22009) {
                    if (type != 22025) {
                        if (type == 22005) {
                            strValueOf = "TOUTIAO_CODE_ID_22005";
                        } else if (type == 22006) {
                            strValueOf = "TOUTIAO_CODE_ID_22006";
                        } else {
                            switch (type) {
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
            // A config value under toutiao_ad_code_ plus the type overrides the default; an empty
            // result skips the token.
            String config = AdUtil.getConfig("toutiao_ad_code_" + type, strValueOf);
            if (!TextUtils.isEmpty(config)) {
                // The slot asks for one preloaded ad with a 640 by 320 image size.
                AdSlot adSlotBuild = new AdSlot.Builder().setCodeId(config).setImageAcceptedSize(640, 320).setAdCount(1).setAdLoadType(TTAdLoadType.PRELOAD).build();
                TTAdManager adManager = TTAdSdk.getAdManager();
                // Default token type: 9 for 22025, 5 for every other type that has a default code
                // id (1050 gives 5), and 0 otherwise. The config key toutiao_ad_type_ plus the
                // type can override it.
                if (type != 1042 && type != 1044 && type != 1050 && type != 1055 && type != 22009) {
                    if (type == 22025) {
                        codeType = 9;
                    } else if (type != 22005 && type != 22006) {
                        switch (type) {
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
                bidToken = adManager.getBiddingToken(adSlotBuild, false, AdUtil.getIntConfig("toutiao_ad_type_" + type, codeType));
                if (OneAdLog.debugEnabled) {
                    MiscUtils.logWithTag("get toutiao bidtoken: ", bidToken, "NovelBannerAdManager");
                }
            }
        }
        // The token is sent only when non-empty, under the ext-info key csj_token.
        if (!TextUtils.isEmpty(bidToken)) {
            requestInfo.addExtInfoParams("csj_token", bidToken);
        }
        // Stamped just before the request; onResponse and AdRequestCallback later pass it to
        // reportBid.
        this.requestTime = SystemClock.elapsedRealtime();
        Context context = this.context;
        HashMap<String, String> map = new HashMap<>(16);
        map.put("adType", String.valueOf(type));
        map.put("url", "https://ads.example/ui");
        AdPageListener adPageListener = new AdPageListener();
        adPageListener.vid = vid;
        adPageListener.showId = showId;
        // Reports the outgoing request with its type, show id and vid before it is sent.
        DetailIntentParser.reportAdRequest(context, type, adPageListener, "oad_req", map);
        // The state keeps type for the fallback path, while the request itself uses this.adType;
        // getAd2 sets both equal before calling.
        BannerAdRequestState requestState = new BannerAdRequestState(this, showId, vid, adLoadListener, type);
        // AdRequestCallback casts the AdCallback it receives back to BannerAdRequestState, so the
        // state must be passed in this form.
        AdRequestManager.getInstance().request(this.adType, requestInfo, new AdRequestCallback(this, requestState));
    }

    /**
     * Types subject to the fast-click guard: 1020, 1030, 1040, 1044, 1046 to 1050, 1052, 1053,
     * 1055 to 1057, 11001, 21003, 21004 and 22004 to 22006. Every other type returns false.
     */
    public static boolean isFastRequestType(int type) {
        if (type == 1020 || type == 1030 || type == 1040 || type == 1044 || type == 11001 || type == 1052 || type == 1053 || type == 21003 || type == 21004) {
            return true;
        }
        switch (type) {
            case 1046:
            case 1047:
            case 1048:
            case 1049:
            case 1050:
                return true;
            default:
                switch (type) {
                    case 1055:
                    case 1056:
                    case 1057:
                        return true;
                    default:
                        switch (type) {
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
    public static boolean canShowAd(BannerAdManager bannerAdManager, int type) {
        // Types of 0 or less skip the config check. For other types, a config that forbids empty
        // placeholders returns false before the type test.
        if (type > 0) {
            AdConfigHolder adConfigHolder = AdConfigManager.getInstance().getAdService(type, false);
            AdConfigCache adConfigCache;
            if (adConfigHolder instanceof AdConfigCache) {
                adConfigCache = (AdConfigCache) adConfigHolder;
            } else {
                adConfigCache = null;
            }
            if (adConfigCache != null) {
                // Locked so that only the first caller finding config null parses it; later
                // callers reuse the cached result.
                synchronized (adConfigCache) {
                    if (adConfigCache.config == null) {
                        try {
                            adConfigCache.config = JSON.parseObject(adConfigCache.application.getSharedPreferences("ad-player-control", 0)
                                    .getString("ad-player-control", ""), AdEmptyConfigInfo.class,
                                    new Feature[]{Feature.IgnoreNotMatch});
                        } catch (Exception e) {
                            // Falls back to the default config below.
                        }
                        // A failed or null parse leaves config null, so the default config is
                        // created and cached instead.
                        if (adConfigCache.config == null) {
                            adConfigCache.config = adConfigCache.createDefaultConfig();
                        }
                    }
                }
                AdCloudConfigInfo configInfo = adConfigCache.config;
                // The cached config must be an AdEmptyConfigInfo for this cast to succeed.
                if (configInfo != null && !((AdEmptyConfigInfo) configInfo).getAllowEmptyPlaceholder()) {
                    return false;
                }
            }
        }
        // Only player-control types, 22006 and 5633536 can show a placeholder; for example, 22006
        // with placeholders allowed gives true.
        return PlayerControlBannerAdView.isPlayerControlAdType(type) || type == 22006 || type == 5633536;
    }

    /**
     * Returns the same map when every key and value is a String. Otherwise it copies the map,
     * dropping entries with a non-String key or a null value and converting other values with
     * String.valueOf, so {a=1, b=x, 2=y, c=null} becomes {a="1", b="x"}. A null map gives an empty
     * map.
     */
    public final Map<String, String> normalizeParams(Map map) {
        if (map == null) {
            return Collections.emptyMap();
        }
        boolean allStrings = true;
        Iterator it = map.keySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            // Each scan stops at the first non-String element, since one is enough to force the
            // copy.
            if (!((it.next()) instanceof String)) {
                allStrings = false;
                break;
            }
        }
        Iterator it2 = map.values().iterator();
        while (true) {
            if (!it2.hasNext()) {
                break;
            }
            if (!((it2.next()) instanceof String)) {
                allStrings = false;
                break;
            }
        }
        if (!allStrings) {
            HashMap stringMap = new HashMap();
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                if (entry.getKey() instanceof String) {
                    if (entry.getValue() instanceof String) {
                        stringMap.put((String) entry.getKey(), (String) entry.getValue());
                    } else if (entry.getValue() != null) {
                        stringMap.put((String) entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            return stringMap;
        }
        // The caller's own instance is returned here, not a copy.
        return map;
    }

    /**
     * Carries the arguments of a network request to {@link AdRequestCallback}.
     */
    public static class BannerAdRequestState implements AdCallback<AdvInfo> {
        public final BannerAdManager owner;
        public final String showId;
        public final String vid;
        public final AdLoadListener listener;
        /**
         * The type the request was made for. The fallback path in AdRequestCallback uses it for
         * the bid report, canShowAd and initAdLoader instead of the owner's current adType.
         */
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
