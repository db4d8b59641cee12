/*
 * Routes a click on an ad to its landing target and reports the outcome. handleClick lazily runs
 * initClickSdk, which builds the shared AdManager2 params from remote config and marks the manager
 * initialized. It then walks the item's landing entries in order, first letting app-level handlers
 * intercept each by type and otherwise handling the entry itself, and stops at the first entry
 * handled. isAdClickable and isFastClick gate clicks: the first filters landing entries against
 * config, the second throttles clicks through the static lastClickTime. The AdManager2 singleton's
 * clickBidInfoMap, callback and params are state shared across these calls.
 */
package app.ad.click;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.core.sdk.ad.internal.helper.AdStatsReporter;
import app.core.ads.AdConfig;
import ad.track.UtTracker;
import app.main.ads.base.weex.WeexClickHandler;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import ad.weex.util.AdHelper;
import ad.interaction.callback.ClickCallback;
import app.main.appconfig.AdAppConfig;
import app.core.base.channel.ChannelUtil;
import app.core.debug.api.config.DebugConfig;
import app.core.service.ServiceLocator;
import app.main.service.player.PlayerService;
import app.userinfo.UserInfoProvider;
import app.core.web.util.WebUtils;
import app.common.helpers.MiscUtils;
import app.ad.log.AdLog;
import app.ad.log.AdTrackParams;
import ad.model.AdItem2;
import ad.model.AdManager2;
import ad.model.AdParams;
import ad.model.DeepLinkHandler;
import ad.deeplink.config.DeepLinkConfig;
import ad.deeplink.config.NavigationListener;
import ad.deeplink.config.SchemeFilter;
import ad.deeplink.handler.ClickDuration;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.LandingInfo;
import com.alimm.xadsdk.click.activity.AdSystemWebViewActivity;
import com.alimm.xadsdk.click.activity.AdUCWebViewActivity;
import com.alimm.xadsdk.click.activity.AdWVWebViewActivity;
import com.youku.phone.keycenter.YkKeyCenterConstant;
import com.youku.xadsdk.base.nav.CoolScreenActivity;
import com.youku.xadsdk.config.model.AbTestConfigInfo;
import com.youku.xadsdk.config.model.AdClickConfigInfo;
import com.youku.xadsdk.config.model.CommonConfigInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; handleClick is an instance method but reads no instance fields, and all
 * shared state lives in the static lastClickTime and the AdManager2 singleton.
 */
public class AdClickProxy {

    /** The Last click time. */
    public static long lastClickTime;

    /**
     * Open cool screen.
     *
     * @param context the context
     * @param url     the url
     * @param adItem  the ad item
     */
    public static void openCoolScreen(Context context, String url, AdItem2 adItem) {
        // Stores the bid under the url key in the shared clickBidInfoMap before launching; when
        // the url is empty or the item has no bid nothing is stored, but the screen still opens.
        AdManager2 manager = AdManager2.InstanceHolder.instance;
        BidInfo bidInfo = adItem.bidInfo;
        if (!TextUtils.isEmpty(url) && bidInfo != null) {
            manager.clickBidInfoMap.put(url, bidInfo);
        }
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity, such as
        // the application context.
        Intent intent = new Intent(context, CoolScreenActivity.class);
        intent.putExtra("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否有手势点击链接
     *
     * @param adType  the ad type
     * @param bidInfo the bid info
     * @return the boolean
     */
    public static boolean hasGestureClick(int adType, BidInfo bidInfo) {
        // Needs the interaction info and creative info both present; without them this returns
        // false even when the bid has landing entries that would pass isAdClickable.
        if (bidInfo != null && bidInfo.getInteractionInfo() != null && bidInfo.getInteractionInfo().getCreativeInfo() != null) {
            // A gesture deep link or gesture link alone is enough, and then landing entries are
            // not checked at all.
            if (!TextUtils.isEmpty(bidInfo.getInteractionInfo().getCreativeInfo().getGestureDeepLink()) || !TextUtils.isEmpty(bidInfo.getInteractionInfo().getCreativeInfo().getGestureLink())) {
                return true;
            }
            // Falls back to the ordinary landing check, which can remove entries from the bid's
            // landing list.
            if (isAdClickable(adType, bidInfo)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 广告是否可点
     *
     * @param adType  the ad type
     * @param bidInfo the bid info
     * @return the boolean
     */
    public static boolean isAdClickable(int adType, BidInfo bidInfo) {
        // A null bid, or a null or empty landing list, is not clickable.
        if (bidInfo != null) {
            List<LandingInfo> landingInfoList = bidInfo.getLandingInfo();
            if (landingInfoList != null && !landingInfoList.isEmpty()) {
                List<LandingInfo> configFilterList = new ArrayList<>();
                List<Integer> supportCufList = null;
                // supportCuf, when configured for this ad type, lists the landing types allowed;
                // with no config for the type it stays null and no entry is dropped for its type.
                AdClickConfigInfo clickConfigInfo = AdOrangeConfigHolder.instance.getAdOrangeConfig().getClickConfigByAdType(adType);
                if (clickConfigInfo != null) {
                    supportCufList = clickConfigInfo.getSupportCuf();
                }
                for (LandingInfo landingInfo : landingInfoList) {
                    // An entry with no url is always dropped and reported as error_click_url, with
                    // its type and url joined by an ampersand.
                    if (TextUtils.isEmpty(landingInfo.getUrl())) {
                        if (AdConfig.debug) {
                            String message = "filterLandingIfo: landingInfo = " + landingInfo;
                        }
                        configFilterList.add(landingInfo);
                        HashMap<String, String> params = new HashMap<>(16);
                        params.put("landing", landingInfo.getType() + "&" + landingInfo.getUrl());
                        AdHelper.reportErrorDetect(bidInfo, adType, "error_click_url", params);
                    } else {
                        // An entry with a url is dropped only if a supported-type list exists and
                        // omits its type.
                        if (null != supportCufList && !supportCufList.contains(landingInfo.getType())) {
                            if (AdConfig.debug) {
                                String message = "filterLandingIfo: " + landingInfo;
                            }
                            configFilterList.add(landingInfo);
                        }
                    }
                }

                if (AdConfig.debug) {
                    String message = "isAdClickable: filteredList = " + configFilterList;
                }

                // Every entry was dropped, so the ad is traced as xad_click_error with its ad
                // params, extends and full landing info, and judged not clickable. Example:
                // supportCuf [1] with two entries that have urls, of types 1 and 12, drops one of
                // two, so the check continues.
                if (landingInfoList.size() == configFilterList.size()) {
                    HashMap<String, String> params = new HashMap<>(16);
                    AdHelper.fillAdParams(params, bidInfo);
                    if (bidInfo.getAllExtend() != null) {
                        params.putAll(bidInfo.getAllExtend());
                    }
                    params.put("landing_info", bidInfo.toString());
                    UtTracker.getInstance().sendTrace("xad_click_error", String.valueOf(bidInfo.getType()), "", params);
                    return false;
                }

                // Removes the dropped entries from the list object getLandingInfo returned; in the
                // example above that list keeps only the type 1 entry.
                landingInfoList.removeAll(configFilterList);

                if (AdConfig.debug) {
                    String message = "isAdClickable: adType = " + adType + ", landingInfoList = " + landingInfoList;
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Init click sdk.
     *
     * @param context the context
     */
    public static void initClickSdk(Context context) {
        // Each config read calls load with the expected class and then casts the store's config
        // field to that class, the same pattern used for every config read in this class.
        ConfigStore commonInfo = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
        AdParams.AdParamsBuilder builder = new AdParams.AdParamsBuilder();
        commonInfo.load(CommonConfigInfo.class);
        builder.hitTestTime = ((CommonConfigInfo) commonInfo.config).getHitTestTime();
        builder.debug = AdConfig.debug;
        String buildChannel = AdAppConfig.buildChannel;
        boolean enableAppDownLaod;
        // App download is turned off only for one fixed channel pid; every other pid keeps it on.
        if (TextUtils.equals("a1c0f66d02e2a816", ChannelUtil.getPid())) {
            AdLog.logInfo("AdClickProxy", "GooglePlay forbid download Application!");
            enableAppDownLaod = false;
        } else {
            enableAppDownLaod = true;
        }
        builder.enableAppDownload = enableAppDownLaod;
        //内置下载器
        commonInfo.load(CommonConfigInfo.class);
        builder.enableInternalDownloader = ((CommonConfigInfo) commonInfo.config).getEnableInternalDownloader();
        // target and source get empty anonymous implementations; a non-null source is what lets
        // handleClick run its interception step for each landing entry.
        builder.target = new SchemeFilter() {};
        builder.source = new NavigationListener() {};
        String userAgentExtra;
        // Builds the user agent suffix from the user info service: an app token and version, the
        // Android release, a tablet token when isPad, a fixed SDK token, then GUID, UTDID, package
        // name and app key, each added only when non-empty and ended by a semicolon, with a
        // closing parenthesis at the end.
        try {
            UserInfoProvider userInfo = ServiceLocator.getService(UserInfoProvider.class);
            if (userInfo != null) {
                StringBuilder userAgent = new StringBuilder();
                if (DebugConfig.isTudou()) {
                    userAgent.append(" Tudou/");
                } else {
                    userAgent.append(" Youku/");
                }
                userAgent.append(userInfo.getVersion());
                userAgent.append(" (Android ");
                userAgent.append(Build.VERSION.RELEASE);
                userAgent.append(";");
                if (userInfo.isPad()) {
                    if (DebugConfig.isTudou()) {
                        userAgent.append(" Tudou_HD;");
                    } else {
                        userAgent.append(" Youku_HD;");
                    }
                }
                userAgent.append(" Bridge_SDK;");
                if (!TextUtils.isEmpty(userInfo.getGUID())) {
                    userAgent.append(" GUID ");
                    userAgent.append(userInfo.getGUID());
                    userAgent.append(";");
                }
                if (!TextUtils.isEmpty(userInfo.getUtdid())) {
                    userAgent.append(" UTDID ");
                    userAgent.append(userInfo.getUtdid());
                    userAgent.append(";");
                }
                Context appContext = ServiceLocator.appContext;
                if (appContext != null) {
                    String packageName = appContext.getPackageName();
                    if (!TextUtils.isEmpty(packageName)) {
                        userAgent.append(" packageName ");
                        userAgent.append(packageName);
                        userAgent.append(";");
                    }
                }
                String appkeyRelease = YkKeyCenterConstant.getAppkeyRelease();
                if (!TextUtils.isEmpty(appkeyRelease)) {
                    userAgent.append(" appKey ");
                    userAgent.append(appkeyRelease);
                    userAgent.append(";");
                }
                userAgentExtra = userAgent.append(")").toString();
            } else {
                // No user info service gives an empty suffix.
                userAgentExtra = "";
            }
        } catch (Throwable e) {
            // Any throwable while building, including from the service lookup, also falls back to
            // an empty suffix so init continues.
            Log.e("AdSdk", AdLog.buildMessage("getUserAgentExtra exception."), e);
            userAgentExtra = "";
        }
        builder.userAgentExtra = userAgentExtra;
        ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getAbTestConfig();
        configStore.load(AbTestConfigInfo.class);
        // webViewType from the A/B test config later picks which web view activity handleClick
        // opens: 0, 2 or any other value.
        builder.webViewType = ((AbTestConfigInfo) configStore.config).getWebViewType();
        AdParams config = new AdParams(builder);
        if (AdConfig.debug) {
            String message = "initClickSdk: context = " + context + ", config = " + config;
        }
        AdManager2 manager = AdManager2.InstanceHolder.instance;
        // The null check comes after all config work, so a null context still runs the config
        // loads before throwing.
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        // Keeps the application context rather than the caller's, and the cast below relies on it
        // being an Application.
        Context appContext = manager.context = context.getApplicationContext();
        manager.params = config;
        ((Application) appContext).registerActivityLifecycleCallbacks(manager.clickLifecycle);
        // Set last, after params is stored; handleClick reads params once this flag is true and
        // skips init from then on, while a second direct call to initClickSdk would register the
        // lifecycle callbacks again.
        manager.initialized = true;
    }

    /**
     * Is click allowed boolean.
     *
     * @param adType  the ad type
     * @param bidInfo the bid info
     * @return the boolean
     */
    public static boolean isClickAllowed(int adType, BidInfo bidInfo) {
        // Short-circuits: isFastClick runs, and so updates lastClickTime, only when the ad is
        // clickable; isAdClickable may also trim the bid's landing list.
        return isAdClickable(adType, bidInfo) && !isFastClick(adType, bidInfo);
    }

    /**
     * Is fast click boolean.
     *
     * @param adType  the ad type
     * @param bidInfo the bid info
     * @return the boolean
     */
    public static boolean isFastClick(int adType, BidInfo bidInfo) {
        // elapsedRealtime is unaffected by wall-clock changes.
        long now = SystemClock.elapsedRealtime();
        long lastTime = lastClickTime;
        long time = now - lastTime;
        // lastClickTime 0 means no accepted click yet, so the first click is never fast.
        if (lastTime > 0) {
            ConfigStore commonInfo = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
            commonInfo.load(CommonConfigInfo.class);
            // A fast click is traced as xad_fast_click and returns without moving lastClickTime,
            // so the window counts from the last accepted click. Example: interval 1000 ms and an
            // accepted click at 5000; a click at 5600 gives 600, fast; one at 6200 gives 1200,
            // accepted and stored.
            if (time < ((CommonConfigInfo) commonInfo.config).getClickIntervalTime()) {
                HashMap<String, String> params = new HashMap<>();
                params.put("click_interval_time", String.valueOf(time));
                AdHelper.fillAdParams(params, bidInfo);
                UtTracker.getInstance().sendTrace("xad_fast_click", String.valueOf(adType), "", params);
                return true;
            }
        }
        // Reads the clock again instead of reusing now, so the stored time can be slightly later
        // than the one compared.
        lastClickTime = SystemClock.elapsedRealtime();
        return false;
    }

    /**
     * 广告点击处理
     *
     * @param context the context
     * @param adItem  the ad item
     */
    public void handleClick(Context context, AdItem2 adItem) {
        // A null context returns without any trace.
        if (context == null) {
            return;
        }
        BidInfo bidInfo = adItem.bidInfo;
        AdManager2 manager = AdManager2.InstanceHolder.instance;
        // Lazy init on the first click sets up WebUtils and the click SDK; the null-context
        // exception in initClickSdk cannot occur here because of the check above.
        if (!manager.initialized) {
            WebUtils.init();
            AdClickProxy.initClickSdk(context);
        }
        // The policy supplies the deep link rules for this ad type; it is null only when the item
        // has no bid, and that case goes to the else branch below.
        DeepLinkPolicy policy = bidInfo != null ? new DeepLinkPolicy(bidInfo.getType()) : null;
        boolean isInit = manager.initialized;
        BidInfo clickBidInfo = adItem.bidInfo;
        boolean result = false;
        // Both a not-initialized manager and a missing bid fall through to the no_init trace.
        if (isInit && clickBidInfo != null) {
            // Shared on the manager; the deep link step below reads it back from manager.callback.
            manager.callback = policy;

            // The item's own landing list wins; the bid's list is used only when the item's is
            // null or empty.
            List<LandingInfo> landingInfoList = adItem.landingInfos;
            if (landingInfoList == null || landingInfoList.isEmpty()) {
                landingInfoList = clickBidInfo.getLandingInfo();
            }
            if (AdLog.enabled) {
                String message = "onClick: landingInfoList = " + landingInfoList + ", size = " + (landingInfoList != null ? landingInfoList.size() : 0);
            }
            // With no landing entries nothing is opened and no click trace is sent.
            if (landingInfoList != null && !landingInfoList.isEmpty()) {
                // Clears bids recorded by earlier clicks; the cool screen and web view paths put
                // the current bid back under its url.
                manager.clickBidInfoMap.clear();
                NavigationListener listener = manager.params.source;
                boolean isWeex = false;

                // Entries are tried in order until one is handled; each goes first through app
                // interception and, if not intercepted, through the handling by type below.
                for (LandingInfo landingInfo : landingInfoList) {
                    // landing types the app opens by itself before the sdk handles them
                    if (listener != null) {
                        int type = landingInfo.getType();
                        String url = landingInfo.getUrl();
                        boolean intercepted;
                        // Type 2 plays the url as a video; it counts as intercepted even when the
                        // player call throws, so the loop stops.
                        if (type == 2) {
                            try {
                                ServiceLocator.getService(PlayerService.class).goPlay(context, url);
                            } catch (Exception e) {
                                AdLog.logError("AdClickProxy", "interceptClick VIDEO failed: video = " + url, e);
                            }
                            intercepted = true;
                        } else if (type == 10) {
                            openCoolScreen(context, url, adItem);
                            intercepted = true;
                        } else if (type == 11) {
                            MiscUtils.openUrl(context, url);
                            intercepted = true;
                        } else if (type == 41) {
                            MiscUtils.openUrl(context, url);
                            intercepted = true;
                        } else if (type == 1 || type == 5) {
                            if (!TextUtils.isEmpty(url)) {
                                try {
                                    // The wh_weex query flag marks a weex page; a url that fails
                                    // to parse leaves the flag false.
                                    isWeex = Uri.parse(url).getBooleanQueryParameter("wh_weex", false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (isWeex) {
                                // The weex handler records the click time, a ClickDuration
                                // starting at that time, the bid and the url, then the page opens
                                // through the app's weex scheme with the url appended.
                                WeexClickHandler weexHandler = new WeexClickHandler();
                                BidInfo weexBidInfo = adItem.bidInfo;
                                if (!TextUtils.isEmpty(url)) {
                                    long clickTime = weexHandler.clickTime = System.currentTimeMillis();
                                    weexHandler.duration = new ClickDuration();
                                    weexHandler.duration.startTime = clickTime;
                                    weexHandler.bidInfo = weexBidInfo;
                                    weexHandler.url = url;
                                    if (!TextUtils.isEmpty(url)) {
                                        MiscUtils.openUrl(context, MiscUtils.concat("youku://advertisementweex?url=", url));
                                        ClickCallback callback = weexHandler.callback;
                                        // The handler's callback is published as the static
                                        // AdHelper.clickCallback under the AdHelper class lock,
                                        // replacing any earlier one.
                                        synchronized (AdHelper.class) {
                                            AdHelper.clickCallback = callback;
                                        }
                                    }
                                }
                                // Counts as intercepted even if the url was empty and nothing
                                // opened.
                                intercepted = true;
                            } else if (!TextUtils.isEmpty(url) && url.startsWith("youku://miniapp")) {
                                MiscUtils.openUrl(context, url);
                                intercepted = true;
                            } else {
                                ConfigStore commonInfo = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
                                commonInfo.load(CommonConfigInfo.class);
                                boolean enableWebViewKuping = ((CommonConfigInfo) commonInfo.config).getEnableWebViewKuping();
                                // Matches the flag in plain or encoded form; contains is case
                                // sensitive, so of the encoded forms only lower case %3d matches.
                                boolean isKupingUrl = !TextUtils.isEmpty(url)
                                        && (url.contains("enable_kuping=true") || url.contains("enable_kuping%3dtrue"));
                                // The cool screen opens only when both the config switch and the
                                // url flag are on; otherwise the entry is left to the sdk handling
                                // below.
                                if (!enableWebViewKuping || !isKupingUrl) {
                                    intercepted = false;
                                } else {
                                    openCoolScreen(context, url, adItem);
                                    intercepted = true;
                                }
                            }
                        } else {
                            // Any other type is not intercepted.
                            intercepted = false;
                        }
                        result = intercepted;
                    } else {
                        // Without a navigation listener the interception step is skipped.
                        result = false;
                    }

                    if (!result) {
                        DeepLinkConfig deepLinkConfig = manager.callback;
                        int type = landingInfo.getType();
                        String url = landingInfo.getUrl();
                        // An entry with an empty url is never handled, so the loop moves to the
                        // next entry.
                        if (!TextUtils.isEmpty(url)) {
                            // Type 0 views the url with a browsable activity, starting it only if
                            // at least one activity resolves the intent.
                            if (type == 0) {
                                PackageManager packageManager = context.getPackageManager();
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                                intent.addCategory(Intent.CATEGORY_DEFAULT);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.setDataAndType(Uri.parse(url), null);
                                if (packageManager.queryIntentActivities(intent, 32).size() > 0) {
                                    context.startActivity(intent);
                                }
                                result = true;
                            } else if (type == 1 || type == 5) {
                                boolean useYkWeb;
                                try {
                                    // useYkWeb=1 in the query sends the url to the app's router
                                    // instead of an ad web view; a parse failure counts as not
                                    // set.
                                    useYkWeb = !TextUtils.isEmpty(url)
                                            && TextUtils.equals("1", Uri.parse(url).getQueryParameter("useYkWeb"));
                                } catch (Exception e) {
                                    useYkWeb = false;
                                }
                                if (useYkWeb) {
                                    MiscUtils.openUrl(context, url);
                                } else {
                                    // adItem.priority is passed as forceOrientation unless it
                                    // equals 2, and adItem.id becomes clickSessionId.
                                    int orientation = adItem.priority;
                                    long sessionId = adItem.id;
                                    AdManager2 webManager = AdManager2.InstanceHolder.instance;
                                    BidInfo webBidInfo = adItem.bidInfo;
                                    // Records the bid under this url, as openCoolScreen does.
                                    if (!TextUtils.isEmpty(url) && webBidInfo != null) {
                                        webManager.clickBidInfoMap.put(url, webBidInfo);
                                    }
                                    Intent intent = new Intent();
                                    boolean useSystemWeb;
                                    try {
                                        // useSystemWeb=1 forces the system web view; otherwise
                                        // webViewType picks it: 0 gives AdWVWebViewActivity, 2
                                        // gives AdSystemWebViewActivity, anything else
                                        // AdUCWebViewActivity.
                                        useSystemWeb = !TextUtils.isEmpty(url)
                                                && TextUtils.equals("1", Uri.parse(url).getQueryParameter("useSystemWeb"));
                                    } catch (Exception e) {
                                        useSystemWeb = false;
                                    }
                                    if (useSystemWeb) {
                                        intent.setClass(context, AdSystemWebViewActivity.class);
                                    } else {
                                        int webViewType = AdManager2.InstanceHolder.instance.params.webViewType;
                                        if (webViewType == 0) {
                                            intent.setClass(context, AdWVWebViewActivity.class);
                                        } else if (webViewType == 2) {
                                            intent.setClass(context, AdSystemWebViewActivity.class);
                                        } else {
                                            intent.setClass(context, AdUCWebViewActivity.class);
                                        }
                                    }
                                    intent.putExtra("url", url);
                                    intent.putExtra("clickSessionId", sessionId);
                                    // launchTime is wall-clock milliseconds at the moment of
                                    // starting.
                                    intent.putExtra("launchTime", System.currentTimeMillis());
                                    if (orientation != 2) {
                                        intent.putExtra("forceOrientation", orientation);
                                    }
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(intent);
                                }
                                result = true;
                            } else if (type == 12) {
                                try {
                                    BidInfo deepLinkBidInfo = adItem.bidInfo;
                                    if (AdLog.enabled) {
                                        String message = "handleDeepLinkForward = " + deepLinkConfig.isStrictMode()
                                                + ", clickWhiteScheme = " + deepLinkConfig.autoWhiteList();
                                    }
                                    // Deep links are forwarded only in strict mode; otherwise the
                                    // failure is reported and the loop tries the next entry.
                                    if (deepLinkConfig.isStrictMode()) {
                                        List<String> schemeList = deepLinkConfig.autoWhiteList();
                                        if (!TextUtils.isEmpty(url)) {
                                            String scheme = Uri.parse(url).getScheme();
                                            if (AdLog.enabled) {
                                                String message = "handleDeepLinkForward: schemeList = " + schemeList
                                                        + ", scheme = " + scheme;
                                            }
                                            // A null auto whitelist lets any scheme through, as
                                            // does a "*" entry; a scheme missing from a non-null
                                            // list is reported and not followed.
                                            if (schemeList != null && !schemeList.contains(scheme) && !schemeList.contains("*")) {
                                                AdStatsReporter.reportDeepLinkFailure(deepLinkBidInfo, 3);
                                                result = false;
                                            } else {
                                                // The deep link handler's return value decides
                                                // whether the loop stops here.
                                                result = DeepLinkHandler.InstanceHolder.instance.forwardToDeepLink(context, url, deepLinkBidInfo);
                                            }
                                        } else {
                                            AdStatsReporter.reportDeepLinkFailure(deepLinkBidInfo, 2);
                                            result = false;
                                        }
                                    } else {
                                        AdStatsReporter.reportDeepLinkFailure(deepLinkBidInfo, 1);
                                        result = false;
                                    }
                                } catch (Exception e) {
                                    // Any exception during the deep link step counts as not
                                    // handled.
                                    result = false;
                                }
                            } else if (type == 22) {
                                BidInfo downloadBidInfo = adItem.bidInfo;
                                if (AdLog.enabled) {
                                    String message = "downloadAndInstallApp: context = " + context
                                            + ", url = " + url + ", bidInfo = " + downloadBidInfo;
                                }
                                // Type 22 hands the url and bid to the download reporter and
                                // counts as handled.
                                if (!TextUtils.isEmpty(url) && downloadBidInfo != null) {
                                    AdStatsReporter.downloadApp(context, downloadBidInfo, url, 0, 0L);
                                }
                                result = true;
                            } else {
                                result = false;
                            }
                        } else {
                            result = false;
                        }
                        // handle_type is 0 for sdk handling and 1 for app interception; it is
                        // overwritten for each entry tried, so the trace shows the last one.
                        clickBidInfo.putExtend("handle_type", "0");
                    } else {
                        clickBidInfo.putExtend("handle_type", "1");
                    }
                    if (result) {
                        break;
                    }
                    // Clears the weex flag before the next entry so it cannot carry over.
                    isWeex = false;
                }
                // One xad_click trace per click, with handled 1 or 0, the ad params, the landing
                // string, the item id as ci and every extend on the bid, including the two just
                // set.
                clickBidInfo.putExtend("handled", result ? "1" : "0");
                HashMap<String, String> params = new HashMap<>(16);
                AdTrackParams.initAd(params, clickBidInfo);
                params.put("landing", clickBidInfo.getLandingInfoString());
                params.put("ci", String.valueOf(adItem.id));
                if (clickBidInfo.getAllExtend() != null) {
                    params.putAll(clickBidInfo.getAllExtend());
                }
                AdStatsReporter.sendTrace("xad_trace", "xad_click", String.valueOf(clickBidInfo.getType()), "", params);
            }
        } else {
            //未初始化化SDK时统计
            HashMap<String, String> params = new HashMap<>(16);
            // type stays 0 when there is no bid; otherwise the bid's type and ad params are sent,
            // tagged no_init.
            String type = "0";
            if (clickBidInfo != null) {
                type = String.valueOf(clickBidInfo.getType());
                AdTrackParams.initAd(params, clickBidInfo);
            }
            AdStatsReporter.sendTrace("xad_trace", "xad_click", type, "no_init", params);
        }
    }
}
