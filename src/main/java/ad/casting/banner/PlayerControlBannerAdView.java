/*
 * Builds the banner ad shown in the player control bar. requestAd checks the callback, the network
 * and canShowAd, then takes one of three paths by adType: a template ad from advItem whose image
 * is loaded first and later rendered by loadTemplateAd through GaiaX, a default image banner from
 * a configured URL when there is no advItem, or a dark placeholder for types 267776 and 270080.
 * The caller's extras3 map acts as a cache: cacheAdView stores the last built view under
 * "cacheInfoView" and takeCachedAdView detaches it for reuse. For type 1055, layoutState carries
 * the measured width from WidthUpdateListener to getAdWidth.
 */
package ad.casting.banner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import anet.channel.status.NetworkStatusHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.gaiax.GaiaX;
import com.youku.gaiax.LoadType;
import com.youku.noveladsdk.base.expose.ExposeWrapper;
import com.youku.oneadsdk.model.AdvInfo;
import com.youku.oneadsdk.model.AdvItem;

import ad.callback.AdInteractionListener;
import ad.callback.AdLoadListener;
import ad.analytics.UtAnalyticsSender;
import ad.util.AdUtil;
import app.detail.switches.DetailIntentParser;
import app.ad.util3.OneAdLog;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.tracking.spm.SpmHolder;
import layout.engine.geometry.MeasureSize;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 播放器控制条Banner广告视图
 */
public class PlayerControlBannerAdView extends BaseNovelBannerAdView {

    /**
     * Map handed in by the caller that outlives this view; it holds the cached view under
     * "cacheInfoView" and an optional "cacheEpisodeAdWidth", and when null both caching and the
     * cached width are skipped.
     */
    public Map<String, Object> extras3;

    /**
     * Lists the same five types requestAd handles; requestAd does not call this, so the two lists
     * must be kept in step.
     */
    public static boolean isPlayerControlAdType(int adType) {
        return adType == 1046 || adType == 1047 || adType == 1055 || adType == 270080 || adType == 267776;
    }

    public PlayerControlBannerAdView(Context context, AdLoadListener callback, AdvInfo info, AdvItem item, Map<String, Object> extras3) {
        super(context, callback, info, item);
        this.extras3 = extras3;
    }

    /**
     * Checks in order: the remote switch (on by default), adolescent or elder mode, then the
     * comma-separated blacklist config matched exactly against either name. Empty scene or
     * activity names skip the blacklist and allow the ad; adType is not consulted. Example:
     * blacklist "a,b" with sceneName "b" returns false.
     */
    public final boolean canShowAd(int adType, String sceneName, String activityName) { // region utils
        boolean isOrangeEnable = AdUtil.getBoolConfig("enable_player_control_banner_ad", true);
        if (!isOrangeEnable) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PlayerControlBannerAdView", "cannot show ad because orange disable.");
            }
            return false;
        }
        // 青少年模式和长辈模式不请求广告
        if (ServiceFacade.isAdolescentMode(DebugConfig.getContext())
                || ServiceFacade.isElderModeInContext(DebugConfig.getContext())) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PlayerControlBannerAdView", "cannot show ad because inappropriate mode.");
            }
            return false;
        }
        if (TextUtils.isEmpty(sceneName) || TextUtils.isEmpty(activityName)) {
            return true;
        }
        // 判断是否在黑名单
        String blacklist = AdUtil.getConfig("player_control_banner_ad_blacklist", "");
        if (TextUtils.isEmpty(blacklist)) {
            return true;
        }
        // Entries are not trimmed, so "a, b" does not match "b"; ",," splits to an empty list,
        // which allows the ad.
        List<String> blacklistScenes = Arrays.asList(blacklist.split(","));
        if (blacklistScenes == null || blacklistScenes.size() == 0) {
            return true;
        }
        if (blacklistScenes.contains(sceneName) || blacklistScenes.contains(activityName)) {
            if (OneAdLog.debugEnabled) {
                OneAdLog.logLong("PlayerControlBannerAdView", "cannot show ad because in blacklist.");
            }
            return false;
        }
        return true;
    }

    /**
     * Detaches the cached view from its old parent so it can be added again, and returns it only
     * if that left it parentless (a non-ViewGroup parent gives null). The entry stays in extras3,
     * so the same view can be taken again later.
     */
    public final CachedAdView takeCachedAdView() {
        if (extras3 == null) {
            return null;
        }
        Object o = extras3.get("cacheInfoView");
        if (o instanceof CachedAdView) {
            CachedAdView cachedAdView = (CachedAdView) o;
            View adView = cachedAdView.adView;
            if (adView.getParent() != null && (adView.getParent() instanceof ViewGroup)) {
                ((ViewGroup)adView.getParent()).removeView(adView);
            }
            if (adView.getParent() == null) {
                return cachedAdView;
            }
        }
        return null;
    }

    /**
     * 52dp in pixels, or 0 once release() has cleared context.
     */
    public final float getBannerHeight() {
        if (context == null) {
            return 0;
        }
        return AdUtil.dpToPx(context, 52);
    }

    /**
     * For type 1055, prefers the width measured into layoutState, then an Integer
     * "cacheEpisodeAdWidth" from extras3; other types, and 1055 before either is known, use 218dp.
     * Example: 1055 with layoutState.width 900 returns 900 whatever the cached width is.
     */
    public final float getAdWidth(int adType) {
        if (adType == 1055 && layoutState.width > 0) {
            return layoutState.width;
        }
        if (adType == 1055 && extras3 != null
                && extras3.get("cacheEpisodeAdWidth") instanceof Integer) {
            return (int) extras3.get("cacheEpisodeAdWidth");
        }
        return context != null ? AdUtil.dpToPx(context, 218) : 0;
    }

    /**
     * The MATCH_PARENT width for type 1055 only takes effect if the inflated root came with layout
     * params.
     */
    public final FrameLayout createAdLayout(int adType) {
        FrameLayout frameLayout = createView(R.layout.novel_banner_layout); // 广告布局
        if (adType == 1055 && frameLayout.getLayoutParams() != null) {
            frameLayout.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        return frameLayout;
    }

    /**
     * Stores the view together with the data it was built from so a later request can check for a
     * match; null adInfo removes the entry instead. The default-image path passes its URL, the
     * template path the AdvItem.
     */
    public final void cacheAdView(Object adInfo, View adView) {
        if (extras3 == null) {
            return;
        }
        CachedAdView cachedAdView = new CachedAdView();
        cachedAdView.adData = adInfo;
        cachedAdView.adView = adView;
        if (adInfo == null) {
            extras3.remove("cacheInfoView");
        } else {
            extras3.put("cacheInfoView", cachedAdView);
        }
    } // endregion

    /**
     * 请求广告
     */
    @Override
    public void requestAd(String sceneName, String activityName, int adType, boolean needLogin) {
        // Without a callback there is no one to report to, so nothing is built.
        if (callback == null) {
            return;
        }
        if (!NetworkStatusHelper.e()) {
            // 无网络时，不请求广告
            callback.onAdGetFailed();
            return;
        }
        if (adType == 1046
                || adType == 1047
                || adType == 1055) {
            if (!canShowAd(adType, sceneName, activityName)) { // 不能展示广告
                if (callback != null) {
                    callback.onAdGetFailed();
                }
                return;
            }
            if (advItem != null) {
                if (advItem != null) {
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", "start load ad view: " + System.currentTimeMillis());
                    }
                    int[] DEFAULT_MATERIAL_TEMPLATE = new int[]{110460, 110470, 110550};
                    int[] DEFAULT_MATERIAL_TEMPLATE_SECOND = new int[]{110461, 110471, 110551};
                    // binarySearch needs sorted arrays, and both lists are ascending. A template
                    // id in either list marks a material ad whose image must load before it is
                    // rendered; any other id fails at once.
                    boolean isDefaultImageAd = Arrays.binarySearch(DEFAULT_MATERIAL_TEMPLATE, advItem.getTemplateId()) >= 0
                            || Arrays.binarySearch(DEFAULT_MATERIAL_TEMPLATE_SECOND, advItem.getTemplateId()) >= 0; // 是否是物料广告
                    if (isDefaultImageAd) {
                        // 加载图片资源
                        String resourceUrl = advItem.getResUrl();
                        // No callback is invoked here; the two listeners receive the outcome of
                        // this image load for this adType.
                        DebugModule.loadLormedorImage(resourceUrl,
                                new ImageLoadSuccessListener(this, adType),
                                new ImageLoadFailListener(this, adType));
                    } else {
                        if (callback != null) {
                            callback.onAdGetFailed();
                        }
                    }
                } else {
                    if (callback != null) {
                        callback.onAdGetFailed();
                    }
                }
            } else { // 加载默认的ad
                // Remote config can override the built-in URL; the value also serves as the cache
                // key checked below.
                String defaultAdImageUrl = AdUtil.getConfig("player_control_banner_ad",
                        "https://gw.alicdn.com/imgextra/i3/O1CN01hMwm9E1LjvtI2mu6b_!!6000000001336-2-tps-654-156.png");
                // 尝试使用缓存
                CachedAdView cachedAdView = takeCachedAdView();
                // Reuse only when a cached view exists and its adData equals the current URL, so a
                // changed config URL forces a rebuild; takeCachedAdView has already detached the
                // view, so it can be handed out again.
                boolean isCachedAdRequested = !(defaultAdImageUrl == null || cachedAdView == null
                        || cachedAdView.adData == null || cachedAdView.adView == null || !cachedAdView.adData.equals(defaultAdImageUrl));
                if (isCachedAdRequested) { // 使用缓存的ad
                    if (callback != null) {
                        callback.onAdGetSucceed(cachedAdView.adView, 0);
                    }
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("PlayerControlBannerAdView", "use cached default ad view.");
                    }
                } else { // 请求新的ad
                    // default ad
                    FrameLayout frameLayout = createAdLayout(adType);
                    frameLayout.setOnClickListener(new PlayerBannerClickListener(this, adType));
                    TUrlImageView tUrlImageView = (TUrlImageView) frameLayout.findViewById(R.id.novel_banner_image); // 广告主view
                    // An empty configured URL ends in onAdGetFailed rather than an empty banner.
                    if (!TextUtils.isEmpty(defaultAdImageUrl) && canShowAd(adType, sceneName, activityName)) {
                        if (defaultAdImageUrl.endsWith("gif")) {
                            tUrlImageView.setSkipAutoSize(true);
                        } else {
                            tUrlImageView.setSkipAutoSize(false);
                        }
                        tUrlImageView.setImageUrl(defaultAdImageUrl);
                        tUrlImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        // Sizes come from getAdWidth and getBannerHeight, so type 1055 may use a
                        // measured width, and both become 0 after release().
                        tUrlImageView.getLayoutParams().width = (int) getAdWidth(adType);
                        tUrlImageView.getLayoutParams().height = (int) getBannerHeight();
                        // Exposure
                        Map<String, String> map = new HashMap<>();
                        map.put("adType", String.valueOf(adType));
                        // Built from the page prefix, a fixed segment and the type: prefix "a.b"
                        // with type 1046 gives "a.b.novel_ad_sdk.1046".
                        map.put("spm", DetailIntentParser.getSpmPrefix(context) + ".novel_ad_sdk." + adType);
                        map.put("spm-url", SpmHolder.spmMap.get("spm-url"));
                        // Exposure is reported before the view is handed to the callback.
                        UtAnalyticsSender.getInstance().report(
                                "page_noveladsdk", 2201,
                                "novel_ad_exposure", "", "", map);
                        if (callback != null) {
                            callback.onAdGetSucceed(frameLayout, 0);
                        }
                        if (OneAdLog.debugEnabled) {
                            OneAdLog.logLong("PlayerControlBannerAdView", "on default ad view return.");
                        }
                        if (OneAdLog.debugEnabled) {
                            OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", "load ad default: " + System.currentTimeMillis());
                        }
                        // Cached with the URL as its data, so the next request with the same URL
                        // reuses this frame; the fail listener is attached after the view has been
                        // handed out.
                        cacheAdView(defaultAdImageUrl, frameLayout);
                        // On an image failure, a PlayerBannerFailListener for this view receives a
                        // new ImageFailEvent built from the failure event.
                        tUrlImageView.failListener(event -> new PlayerBannerFailListener(this).onHappen(new image.loader.event.ImageFailEvent(event.b, event.c)));
                    } else { // 不允许展示广告
                        if (callback != null) {
                            callback.onAdGetFailed();
                        }
                    }
                }
            }
        } else if (adType == 267776 || adType == 270080) {
            // placeholder for new ads
            if (canShowAd(adType, sceneName, activityName)) {
                // placeholder
                CachedAdView cachedAdView = takeCachedAdView(); // 使用缓存的adView
                // Unlike the default path, any cached view is reused whatever data it was built
                // from, and this path caches nothing, so it only picks up views stored by the
                // other paths.
                if (cachedAdView != null && cachedAdView.adView != null) {
                    if (callback != null) {
                        callback.onAdGetSucceed(cachedAdView.adView, 0);
                    }
                } else {
                    // 创建新的adView
                    FrameLayout frameLayout = createAdLayout(adType);
                    TUrlImageView tUrlImageView = (TUrlImageView) frameLayout.findViewById(R.id.novel_banner_image); // 广告主view
                    if (tUrlImageView.getLayoutParams() != null) {
                        tUrlImageView.getLayoutParams().width = (int) getAdWidth(adType);
                        tUrlImageView.getLayoutParams().height = (int) getBannerHeight();
                    }
                    // Alpha 69 of 255 gives a translucent dark fill in place of an image.
                    tUrlImageView.setBackgroundColor(Color.argb(69, 69, 69, 77));
                    // Type 270080 gets no rounded outline; instead it fills the parent width and
                    // registers a PlayerBannerLayoutListener on the frame's global layouts.
                    if (adType != 270080) {
                        AdUtil.setRoundedOutline(context, tUrlImageView, 7);
                    }
                    if (adType == 270080) {
                        if (tUrlImageView.getLayoutParams() != null) {
                            tUrlImageView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        }
                        PlayerBannerLayoutListener layoutListener = new PlayerBannerLayoutListener(this, frameLayout);
                        if (frameLayout.getViewTreeObserver() != null) {
                            // Registered before the view is returned, so the listener also sees
                            // the first layout after the caller attaches the frame.
                            frameLayout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
                        }
                    }
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("PlayerControlBannerAdView", "on placeholder ad view return.");
                    }
                    if (callback != null) {
                        callback.onAdGetSucceed(frameLayout, 0);
                    }
                    if (OneAdLog.debugEnabled) {
                        OneAdLog.logLong("PLAYER_CONTROL_AD_TIMER", "placeholder finish: " + System.currentTimeMillis());
                    }
                }
            } else { // 不展示placeholder
                if (callback != null) {
                    callback.onAdGetFailed();
                }
            }
        } else { // 广告类型不正确
            if (callback != null) {
                callback.onAdGetFailed();
            }
        }
    }

    public static class CachedAdView {
        public Object adData; // 广告说明
        public View adView; // 广告view
    }

    /**
     * Per-view width state used for type 1055: written by WidthUpdateListener and read by
     * getAdWidth, so later builds on this view use the last measured width.
     */
    public final LayoutState layoutState = new LayoutState();

    /**
     * Renders a template ad for advItem into a new banner layout through GaiaX and reports
     * exposure. The template id selects the template name: ids in the first list use
     * "ykad-110460", those in the second "ykad-110461"; any other id, or no advItem, fails through
     * callback. Example: id 110551 is in the second list, so the name is "ykad-110461".
     */
    public static void loadTemplateAd(PlayerControlBannerAdView playerControlBannerAdView, int adType) {
        int[] DEFAULT_MATERIAL_TEMPLATE = new int[]{110460, 110470, 110550};
        int[] DEFAULT_MATERIAL_TEMPLATE_SECOND = new int[]{110461, 110471, 110551};
        AdvItem advItem = playerControlBannerAdView.advItem;
        if (advItem == null) {
            AdInteractionListener adInteractionListener = playerControlBannerAdView.callback;
            if (adInteractionListener != null) {
                adInteractionListener.onAdGetFailed();
                return;
            }
            return;
        }
        boolean isTemplateAd = false;
        String clickUrl = "";
        if (Arrays.binarySearch(DEFAULT_MATERIAL_TEMPLATE, advItem.getTemplateId()) >= 0) {
            isTemplateAd = true;
            clickUrl = "ykad-110460";
        } else if (Arrays.binarySearch(DEFAULT_MATERIAL_TEMPLATE_SECOND, advItem.getTemplateId()) >= 0) {
            isTemplateAd = true;
            clickUrl = "ykad-110461";
        }
        if (!isTemplateAd) {
            AdInteractionListener adInteractionListener2 = playerControlBannerAdView.callback;
            if (adInteractionListener2 != null) {
                adInteractionListener2.onAdGetFailed();
                return;
            }
            return;
        }
        String actUrl = clickUrl;
        FrameLayout frameLayout = playerControlBannerAdView.createAdLayout(adType);
        TUrlImageView tUrlImageView = frameLayout.findViewById(R.id.novel_banner_image);
        tUrlImageView.getLayoutParams().width = (int) playerControlBannerAdView.getAdWidth(adType);
        tUrlImageView.getLayoutParams().height = (int) playerControlBannerAdView.getBannerHeight();
        // The template data is {"data": advItem}, with a default DSPNAME when none is set.
        JSONObject data = playerControlBannerAdView.buildJsonData();

        LoadType loadType = LoadType.ASYNC_NORMAL;

        Float width = playerControlBannerAdView.getAdWidth(adType);
        String templateVersion = "";
        String templateBiz = "ykad_oneadsdk";
        GaiaX.m_2 alveNiaParams = new GaiaX.m_2(actUrl, templateVersion, templateBiz, frameLayout.getContext(), frameLayout, data, new MeasureSize<>(width, null), null);
        alveNiaParams.j = false;
        alveNiaParams.k = false;
        alveNiaParams.a(loadType);
        alveNiaParams.v = null;
        alveNiaParams.x = 0;
        alveNiaParams.o_4 = new PlayerBannerEventListener(playerControlBannerAdView, frameLayout, adType);
        alveNiaParams.q = new PlayerBannerViewCallback(playerControlBannerAdView, frameLayout);
        // Type 1055 attaches an exposure listener to the frame; the other types report exposure
        // right away, before the template has been submitted.
        if (adType == 1055) {
            ExposeWrapper.getInstance().attachExposeListener(frameLayout, playerControlBannerAdView.advItem, null, true, false);
        } else {
            ExposeWrapper.getInstance().reportExposure(playerControlBannerAdView.advItem, null, true, false);
        }
        if (adType == 1055) { // 剧集controller需要监听width
            // For 1055 the same layoutState and a WidthUpdateListener over these params go to a
            // GlobalLayoutAttachListener on the frame, so a width change resubmits the template
            // and is stored for getAdWidth.
            final LayoutState layoutState = playerControlBannerAdView.layoutState;
            final WidthUpdateListener updateListener = new WidthUpdateListener(layoutState, frameLayout, alveNiaParams);
            frameLayout.addOnAttachStateChangeListener(new GlobalLayoutAttachListener(layoutState, frameLayout, updateListener)); // 监听width变化
        }
        GaiaX alveNia = GaiaX.a;
        GaiaX.i().e(alveNiaParams);
        // Cached with the AdvItem as its data; the placeholder path reuses any cached view, while
        // the default path reuses it only if adData equals its URL.
        playerControlBannerAdView.cacheAdView(playerControlBannerAdView.advItem, frameLayout);
    }

}
