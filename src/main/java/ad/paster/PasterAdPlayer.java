/*
 * Drives paster ads for one player, and through static helpers builds report parameters for ad
 * requests and filters parsed ad responses. Each instance owns a PlayerAdContext holding plugins
 * keyed by ad type, containers, listeners and the state tracker. Most instance methods skip their
 * work once release has nulled it. buildReportParams records the request time that fetchAdInfo
 * later subtracts to report elapsed time. fetchAdInfo shares InteractionState.tag with
 * AdLoadCallbackWrapper to recognise a repeated live response.
 */
package ad.paster;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.widget.FrameLayout;

import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.PreConfigStore;
import app.ads.config.IntHolder;
import app.ad.bid2.PasterPresenter;
import app.ad.listener.AdPlayer;
import app.ad.listener.AdStateListener;
import app.ad.listener.PropertyProvider2;
import app.ad.model2.AdRequestParams;
import app.ad.listener.AdLoadCallback;
import app.core.debug.api.config.DebugConfig;
import ad.weex.util.AdHelper;
import app.pip.state.ResponsiveIntelligence;
import fenmenix.detail.FenmeNixController;
import ad.interaction.state.BidInfoCache;
import ad.interaction.state.InteractionState;
import ad.track.AdTracker;
import ad.track.UtTracker;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>
 * Paster广告播放管理器
 */
public class PasterAdPlayer {
    /**
     * app与播放器交互
     */
    public PlayerAdContext viewManager;
    /**
     * 最后一次请求时间
     */
    public static long lastRequestTime;

    /**
     * @param context        上下文
     * @param playerControl  播放器控制接口
     * @param adPropertyImpl 页面属性接口
     * @param timeOutHolder  为空时新建
     */
    public PasterAdPlayer(Context context, AdPlayer playerControl, PropertyProvider2 adPropertyImpl, IntHolder timeOutHolder) {
        // Both a context and a player are required; if either is null, the constructor throws
        // before any state is made.
        if (context == null || playerControl == null) {
            throw new RuntimeException("Constructor should set context and player instance!");
        }

        // A missing timeout holder is replaced by a new one, so the context never receives null
        // here.
        if (timeOutHolder == null) {
            timeOutHolder = new IntHolder();
        }
        viewManager = new PlayerAdContext(
                context, playerControl, adPropertyImpl, timeOutHolder);
    }

    /**
     * @param adInfo     广告信息
     * @param needHandle 是否强制处理
     */
    public static void reportAdExposure(AdInfo adInfo, boolean needHandle) {
        // Removal needs both conditions: responsive support or an ultra-low device, and either
        // landscape or a forced request.
        if ((ResponsiveIntelligence.isResponsiveSupported() || AdHelper.isUltraLowDevice())
                && (AdHelper.isLandscape() || needHandle)) {
            AdHelper.removeFocusAd(adInfo, "15");
        }
    }

    /**
     * 构建Paster广告的请求所需额外参数
     *
     * @return 广告请求所需额外参数
     */
    public static Map<String, String> buildReportParams(int adType) {
        if (adType == 7) {
            // Stored for fetchAdInfo, which subtracts it from the clock to get the time it
            // reports.
            lastRequestTime = SystemClock.elapsedRealtime();
            HashMap<String, String> utParams = new HashMap<>(16);
            utParams.put("is_offline", "0");
            AdHelper.fillDeviceParams(7, utParams);

            HashMap<String, String> cookie = new HashMap<>(32);
            // The request carries the device params gathered for the report.
            cookie.putAll(utParams);
            // When debug config is enabled, one extra entry is added on top of the device params.
            if (DebugConfig.isEnabled()) {
                cookie.put("", "0");
            }
            return cookie;
        }
        // Any other ad type gets null, not an empty map.
        return null;
    }

    /**
     * 预加载广告
     *
     * @param params   广告请求信息
     * @param listener 广告请求的回调
     */
    public static void requestPreloadAd(AdRequestParams params, AdLoadCallback listener){
        // Whatever the preload flag holds, the request below is always made as type 7 with the
        // main-thread callback flag off.
        PreConfigStore preConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
        preConfig.load(PreConfigInfo.class);
        preConfig.config.getPreloadPreAdEnabled();
        OfflineAdManager.Holder.INSTANCE.requestPasterAd(7, params, listener, false);
    }

    /**
     * 广告结果处理
     *
     * @param rsp    广告返回结果
     * @param vps    设置的私密数组
     * @param isLive 是否是直播
     */
    public static AdInfo fetchAdInfo(String rsp, String[] vps, boolean isLive, int adType, Map<String, String> backUpAdParams){
        final AdInfo adInfo = app.ad.util2.AdHelper.parseAdInfo(rsp, false, isLive);
        // Example: if buildReportParams ran at 10,000 ms of elapsed realtime and this runs at
        // 10,350, time is "350". If it never ran, lastRequestTime is 0 and the value is the time
        // since boot.
        long adTime = SystemClock.elapsedRealtime() - lastRequestTime;
        HashMap<String, String> params = new HashMap<>(16);
        params.put("is_live", isLive ? "1" : "0");
        String reqId = "";
        int count = 0;
        if (adInfo != null) {
            count = adInfo.getAdCount();
            reqId = adInfo.getRequestId();
        }
        params.put("cache", "0");
        params.put("reqid", reqId);
        params.put("time", String.valueOf(adTime));
        params.put("count", String.valueOf(count));
        // Backup entries go in last, so they override is_live, cache, reqid, time or count when
        // they share a key.
        if (backUpAdParams != null) {
            params.putAll(backUpAdParams);
        }
        // 记录广告请求时间
        UtTracker.getInstance().sendTrace("xad_req_time",
                String.valueOf(7), "200", params);
        // The request-time trace has already been sent when this check returns null after
        // reporting code 6400.
        if (app.ad.util2.AdHelper.isPoliticsDisabled(vps)) {
            AdHelper.reportRequestError(7, null, "6400", 0L);
            return null;
        }
        try {
            if (adInfo != null) {
                if (isLive) {
                    PreConfigStore preConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                    preConfig.load(PreConfigInfo.class);
                    // With live ads disabled, or ordinary ads disabled in the branch below, a
                    // no-ad report is sent and null is returned.
                    if (!preConfig.config.getLiveEnabled()) {
                        reportNoAd(adInfo, true);
                        return null;
                    }
                    // 直播缓存的情况
                    if (TextUtils.equals(InteractionState.tag, adInfo.getRequestId())) {
                        for (int i = 0; i <= InteractionState.pendingCount; i++) {
                            if (adInfo.getBidInfoList() != null && adInfo.getBidInfoList().size() > 0) {
                                if (i == (InteractionState.pendingCount)) {
                                    adInfo.getBidInfoList().get(0).getMonitorList("").clear();
                                } else {
                                    adInfo.getBidInfoList().get(0).getDuration();
                                    adInfo.getBidInfoList().remove(0);
                                }
                            }
                        }
                    } else {
                        // A new request id is remembered, so a later response with the same id is
                        // trimmed as above.
                        InteractionState.tag = adInfo.getRequestId();
                    }
                } else {
                    if (!AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig().isNormalEnabled()) {
                        // 点播的情况
                        reportNoAd(adInfo, false);
                        return null;
                    }
                }
                HashMap<String, String> utParams = new HashMap<>(16);
                utParams.put("is_live", isLive ? "1" : "0");
                utParams.put("cache", "0");
                // Reached only when the ad type is enabled; the node report is tagged as not
                // coming from the cache.
                AdTracker.reportNodes(adInfo, null, 7, utParams);
            }
        } catch (Exception e) {
        }
        // Exceptions in filtering or reporting are swallowed, and the parsed adInfo is still
        // returned; it is null only when parsing gave null.
        return adInfo;
    }

    public static void reportNoAd(AdInfo adInfo, boolean isLive) {
        HashMap<String, String> utParams = new HashMap<>(16);
        utParams.put("is_live", isLive ? String.valueOf(1) : String.valueOf(0));
        List<BidInfo> bidInfoList = adInfo.getBidInfoList();
        // One impression report is sent per bid, each with the same arguments; an empty or missing
        // list sends none.
        if (bidInfoList != null && bidInfoList.size() > 0) {
            for (int i = 0; i < bidInfoList.size(); i++) {
                AdTracker.reportImpressions(adInfo, null, 7,
                        "501", 0, 0, utParams);
            }
        }
    }

    /**
     * 展示广告
     *
     * @param adType 广告播放类型
     */
    public void showAd(int adType, FrameLayout adContainer) {
        if (viewManager != null) {
            viewManager.attachContainer(adType, adContainer);
        }
    }

    public void showOverlayAd(FrameLayout adContainer, int adType, int windowType) {
        // Type 1 with a container is attached under key 3; any other call sends plugin event 2008
        // with the window type instead.
        if (adType == 1 && adContainer != null) {
            if (viewManager != null) {
                viewManager.attachContainer(3, adContainer);
            }
        } else {
            viewManager.eventDispatcher.onAdPluginEvent(2008, 100, windowType);
        }
    }

    /*
     * 暂停浮层广告播放
     *
     */
    public void pauseAdView(int adType) {
        if (viewManager != null) {
            // Plugins are keyed by ad type, so only the plugin for this type is paused.
            FenmeNixController adController = viewManager.plugins.get(adType);
            if (adController != null) {
                adController.onPause();
            }
        }
    }

    /**
     * 播放器释放
     */
    public void release() {
        // Teardown runs once: viewManager is nulled at the end, so later calls find nothing to
        // release.
        PlayerAdContext manager = viewManager;
        if (manager != null) {
            FrameLayout adContainer = manager.pauseContainer;
            if (adContainer != null) {
                adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(manager.bannerLayoutListener);
            }
            FrameLayout overlayContainer = manager.overlayContainer;
            if (overlayContainer != null) {
                overlayContainer.getViewTreeObserver().removeOnGlobalLayoutListener(manager.overlayLayoutListener);
            }
            for (int i = 0; i < manager.plugins.size(); i++) {
                manager.plugins.valueAt(i).destroy();
            }
            if (manager.midAdHandler != null) {
                manager.midAdHandler.sceneAds.clear();
                manager.midAdHandler.softAds.clear();
                manager.midAdHandler.keyframeAds.clear();
            }
            // The receiver is unregistered and then nulled, so a second release cannot unregister
            // it again.
            if (manager.loginReceiver != null) {
                manager.context.unregisterReceiver(manager.loginReceiver);
                manager.loginReceiver = null;
            }
            manager.midAdHandler = null;
            // Only the type 7 timestamp in the shared BidInfoCache is dropped; entries for other
            // types stay.
            SparseArray<Long> requestTimes = BidInfoCache.getInstance().timestamps;
            if (requestTimes != null) {
                requestTimes.remove(7);
            }
            viewManager = null;
        }
    }

    /**
     * 设置静音状态
     *
     * @param isMute true 为需要静音
     */
    public void setMuted(boolean isMute) {
        if (viewManager != null) {
            for (int i = 0; i < viewManager.plugins.size(); i++) {
                FenmeNixController adController = viewManager.plugins.valueAt(i);
                // Only plugins that are PasterPresenter receive the flag, which is passed to
                // setAdVisible as given.
                if (adController instanceof PasterPresenter) {
                    PasterPresenter adPresenter = (PasterPresenter) adController;
                    adPresenter.setAdVisible(isMute);
                }
            }
        }
    }

    /**
     * Paster广告数据监听器
     *
     * @param listener Paster广告数据的监听器
     */
    public void setAdEventListener(AdStateListener listener) {
        if (viewManager != null) {
            // Replaces the tracker that AdLoadCallbackWrapper notifies when a load fails or brings
            // no bids.
            viewManager.adStateTracker = listener;
        }
    }
}
