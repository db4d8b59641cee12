/*
 * Static helpers for the ad and Weex layers: they build and send tracking payloads, read ad and
 * landing-page URLs, render tip text with clickable spans, measure screen notches, drive a shared
 * loading dialog and Lottie spinner, load cached ads from the offline pre-ad store, and register
 * Weex modules and components. Most reporting methods share one path: fillAdParams writes a
 * BidInfo's common fields into a fresh map, then caller parameters and the bid's extend map are
 * merged on top, with later putAll calls winning on key clashes, and UtTracker.sendTrace sends the
 * result. State that outlives a call sits in static fields: the loading dialog, the lazily built
 * Lottie drawable, and ShareClickGuard's last click time. loadCachedAd parses a cached response,
 * drops bids that cannot play, reports each dropped bid as a loss, and only then answers its
 * callback.
 */
package ad.weex.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ParagraphStyle;
import android.util.Log;
import android.util.Pair;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.helper.AppHelper;
import app.lib.stats.report.ad.util.AdStatsReporter;
import app.common.helpers.MiscUtils;
import app.logging.core.Logger2;
import app.ads.AdSdkManager;
import app.ad.log.AdLog;
import app.ad.log.FileUtils2;
import device.info.DeviceInfo2;
import upload.core.AdUtils2;
import app.context.AppContext;
import game.adapter.GameLog;
import app.zenmero.config.ZenmeRoConfigManager;
import app.playback.PlaybackFlags;
import app.pip.state.ResponsiveIntelligence;
import app.core.service.ServiceLocator;
import ad.weex.service.share.check.ToastHelper;
import app.core.base.toast.ToastUtil2;
import app.userinfo.UserInfoProvider;
import ad.weex.share.sdk.action.ShareClickGuard;
import ad.weex.share.sdk.action.ShareListener;
import ad.weex.share.sdk.dialog.ShareDialog;
import app.stats.StatsReporter;
import ad.weex.util.cache.AdCacheManager;
import core.app.weex.pandora.callback.PandoraCallback;
import ad.weex.util.richtext.html.HtmlImageGetter;
import ad.weex.util.richtext.html.HtmlTagHandler;
import ad.weex.util.richtext.html.SchemaHolder;
import org.ccil.cowan.tagsoup.Parser;
import ad.weex.xad.AdConfig;
import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.ad.util2.AdCachePaths;
import app.ad.util2.AntiShareCallback;
import app.ad.util2.CrmLeftLinkSpan;
import app.ad.util2.CrmRightLinkSpan;
import app.ad.util2.CrmTextRunnable;
import app.ad.util2.DefaultLeftLinkSpan;
import app.ad.util2.DefaultTextRunnable;
import app.ad.util2.SmartLeftLinkSpan;
import app.ad.util2.SmartRightLinkSpan;
import app.ad.util2.SmartTextRunnable;
import ad.interaction.view.InteractionUtils;
import ad.config.network.OneAdConfig;
import ad.track.AdTracker;
import ad.track.UtTracker;
import app.seltenex.util.SelteNexUtils;
import ad.paster.PlayerAdLayout;
import app.ad.listener.AdLoadCallback;
import app.ad.mid.cache.OfflinePreAdStore;
import app.ad.model2.AdRequestParams;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.alimm.xadsdk.base.model.point.FenmeNixLocInfo;
import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;
import com.taobao.weex.dom.WXAttr;
import com.taobao.weex.dom.WXLineHeightSpan;
import com.taobao.weex.ui.ExternalLoaderComponentHolderExt;
import com.taobao.weex.ui.ExternalLoaderModuleFactory;
import com.youku.android.paysdk.cashier.VipWeexModule;
import com.youku.arch.apm.core.evaluator.DeviceEvaluator;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.weex.component.list.WXListComponentExt;
import com.youku.weex.component.list.WXParallaxExt;
import com.youku.weex.component.lottie.OPLottieAnimationView;
import com.youku.weex.component.lottie.YKLottieAnimationView;
import com.youku.weex.component.nested.WXNestedChild;
import com.youku.weex.component.nested.WXNestedHeader;
import com.youku.weex.component.nested.WXNestedParent;
import com.youku.weex.component.richtext.HtmlToSpannedConverter;
import com.youku.weex.module.VICWeexLogModule;
import com.youku.weex.module.YouKuNavigatorModule;
import com.youku.weex.module.YoukuNotificationModule;
import com.youku.weex.module.YoukuUserSystemModule;
import com.youku.weex.pandora.model.PandoraType;
import com.youku.widget.YoukuLoading$LoadingDialog;
import com.youku.xadsdk.config.model.CommonConfigInfo;
import com.youku.xadsdk.playerad.model.AdFileModel;
import com.youku.xadsdk.playerad.model.VipErrorInfo;

import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

/**
 * Every member is static. The loading dialog and the Lottie drawable fields are read and replaced
 * without locking, so calls that touch them are meant to run on the thread that owns the views.
 */
public class AdHelper {
    /**
     * Read only through the synchronized getAdCacheManager. Because it is volatile, a value
     * assigned elsewhere is seen by later readers on any thread.
     */
    public static volatile AdCacheManager adCacheManager;
    /**
     * Holds the dialog from the latest successful showLoading call. dismissLoading resets it to
     * null, and isLoadingShowing reads it so that a second dialog is never stacked over a visible
     * one.
     */
    public static YoukuLoading$LoadingDialog loadingDialog;
    /**
     * Built once by initLottie and reused by stopLottie and hideLottie, so every caller shares one
     * animation state. Ending it from one view also ends it for any other view that shows the same
     * drawable.
     */
    public static LottieDrawable lottieDrawable;
    public static PlayerAdLayout adConfig;
    /** Hears the Weex landing page the last ad click opened (set by AdClickProxy). */
    public static ad.interaction.callback.ClickCallback clickCallback;

    /**
     * Builds the common parameters for VIP-error events. spm is always set: it is the fixed prefix
     * alone when keySpm is empty, otherwise the prefix and keySpm joined by
     * MiscUtils.joinWithSeparator with a "." separator. scm and source are added only when
     * non-empty, so an event with neither has exactly one key.
     */
    public static HashMap<String, String> buildParams(String keySpm, String keyScm, String keySource) {
        HashMap<String, String> params = new HashMap();
        String positionSpm = "a2hlv12.225885.benefittips";
        params.put("spm", TextUtils.isEmpty(keySpm) ? positionSpm : MiscUtils.joinWithSeparator(positionSpm, ".", keySpm));
        if (!TextUtils.isEmpty(keyScm)) {
            params.put("scm", keyScm);
        }
        if (!TextUtils.isEmpty(keySource)) {
            params.put("source", keySource);
        }
        return params;
    }

    /**
     * Returns true only when the bid, its interaction info and an interaction type of 42 are all
     * present. Any null along the chain gives false instead of throwing.
     */
    public static boolean isInteractionType42(BidInfo bidInfo) {
        if (bidInfo == null || bidInfo.getInteractionInfo() == null || bidInfo.getInteractionInfo().getType() != 42) {
            return false;
        }
        return true;
    }

    /**
     * Same null-safe chain as isInteractionType42, but matches interaction type 52.
     */
    public static boolean isInteractionType52(BidInfo bidInfo) {
        if (bidInfo == null || bidInfo.getInteractionInfo() == null || bidInfo.getInteractionInfo().getType() != 52) {
            return false;
        }
        return true;
    }

    /**
     * The URL counts as native when wh_ttid is exactly "native" or when _wx_tpl is present and
     * non-empty; either one is enough. An empty or null url returns false before parsing.
     */
    public static boolean isNativeWeexUrl(String url) {
        boolean isNative = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        try {
            // getQueryParameter throws UnsupportedOperationException on an opaque URI such as one
            // with no "//" part. The catch turns that case into false.
            if (TextUtils.equals("native", uri.getQueryParameter("wh_ttid")) || !TextUtils.isEmpty(uri.getQueryParameter("_wx_tpl"))) {
                isNative = true;
            }
            return isNative;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * True when wh_weex reads as a true boolean query value or _wx_tpl is non-empty. Android's
     * getBooleanQueryParameter treats "false" and "0" (any case) as false, any other present value
     * as true, and uses the default false when the key is missing.
     */
    public static boolean isWeexUrl(String url) {
        boolean isWeex = false;
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url);
            if (uri.getBooleanQueryParameter("wh_weex", false) || !TextUtils.isEmpty(uri.getQueryParameter("_wx_tpl"))) {
                isWeex = true;
            }
            return isWeex;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Runs only when hideTitleBar is present, and returns true only after the callback has
     * received the title-bar config, so a caller can try other handlers when it returns false.
     * Example: ?hideTitleBar=true&showClose=1 sends visible "0", showClose "1", version "0" and a
     * null themeType.
     */
    public static boolean handleHideTitleBar(PandoraType pandoraType, Uri uri, PandoraCallback callback) {
        if (uri == null || callback == null) {
            return false;
        }
        String hiddenTitleBar = uri.getQueryParameter("hideTitleBar");
        if (TextUtils.isEmpty(hiddenTitleBar)) {
            return false;
        }
        boolean z;
        // visible is the inverse of hideTitleBar. Only "1" or "true" hide the bar; any other
        // non-empty value, such as "0" or "yes", leaves visible set to "1".
        boolean z2 = !("1".equals(hiddenTitleBar) || "true".equals(hiddenTitleBar));
        String showClose = uri.getQueryParameter("showClose");
        if (TextUtils.isEmpty(showClose)) {
            z = false;
        } else if ("1".equals(showClose) || "true".equals(showClose)) {
            z = true;
        } else {
            z = false;
        }
        // themeType goes to the callback unchanged and may be null when absent. version maps to
        // "1" only for the exact string "1"; anything else becomes "0".
        String themeType = uri.getQueryParameter("themeType");
        String version = uri.getQueryParameter("version");
        boolean isTrial;
        if ("1".equals(version)) {
            isTrial = true;
        } else {
            isTrial = false;
        }
        JSONObject data = new JSONObject();
        data.put("visible", z2 ? "1" : "0");
        data.put("showClose", z ? "1" : "0");
        data.put("themeType", themeType);
        data.put("version", isTrial ? "1" : "0");
        callback.onTitleBarConfig(pandoraType, data);
        return true;
    }

    /**
     * Passes the title query value to the callback as {"title": ...}. It returns false without
     * calling back when the uri or callback is null or the title is empty.
     */
    public static boolean handleTitleParam(PandoraType pandoraType, Uri uri, PandoraCallback callback) {
        if (uri == null || callback == null) {
            return false;
        }
        String title = uri.getQueryParameter("title");
        if (TextUtils.isEmpty(title)) {
            return false;
        }
        JSONObject msg = new JSONObject();
        msg.put("title", title);
        callback.onSetTitle(pandoraType, msg);
        return true;
    }

    /**
     * A null uri or a parsing failure gives "", but a key missing from a valid uri gives
     * getQueryParameter's null. Callers must therefore handle both "" and null.
     */
    public static String getQueryParam(Uri url, String key) {
        if (url == null) {
            return "";
        }
        try {
            return url.getQueryParameter(key);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Opens the Weex page activity, with serializeParams carried as the "url" extra and title as
     * "title". Each extra is added only when non-empty. Launch failures are swallowed, so the
     * caller gets no signal that the page did not open.
     */
    public static void openWeexPage(Context context, String serializeParams, String title, Bundle weexInitParams) {
        Bundle bundle = new Bundle();
        if (!TextUtils.isEmpty(serializeParams)) {
            bundle.putString("url", serializeParams);
        }
        if (!TextUtils.isEmpty(title)) {
            bundle.putString("title", title);
        }
        Intent intent = new Intent();
        intent.setClassName(context, "com.youku.weex.WXPageActivity");
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        String toastTag = ToastUtil2.tag;
        // -1 when the running activities could not be read
        int activityCount = -1;
        try {
            // Reads the process's ActivityThread.mActivities map through reflection to count live
            // activity records. If the class, method or field can't be reached, the catch leaves
            // activityCount at -1.
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            Object currentActivityThread = activityThread.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThread.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map localActivities = (Map) activitiesField.get(currentActivityThread);
            if (localActivities != null) {
                activityCount = localActivities.size();
            }
        } catch (Exception e) {
            if (Logger2.DEBUG) {
            }
        }
        // Only an exact count of zero adds the LAUNCHER category, which covers the case where no
        // activity of this process exists yet. The -1 failure value does not add it.
        if (activityCount == 0) {
            intent.addCategory("android.intent.category.LAUNCHER");
        }
        intent.putExtras(bundle);
        try {
            // Any Throwable from startActivity, such as ActivityNotFoundException, is caught here
            // and not rethrown.
            context.startActivity(intent);
        } catch (Throwable e) {
            if (Logger2.DEBUG) {
            }
        }
    }

    /**
     * With useSmooth the list animates back to position 0. Otherwise the layout manager jumps
     * there at once; if none is attached yet, nothing happens.
     */
    public static void scrollToTop(RecyclerView mRcyclerView, boolean useSmooth) {
        if (useSmooth) {
            mRcyclerView.smoothScrollToPosition(0);
            return;
        }
        RecyclerView.LayoutManager layoutManager = mRcyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
    }

    public static void reportVipError(String keySpm, String keyScm, String keySource) {
        if (AdConfig.enabled) {
        }
        // Sends the VIP-error event with code 2201 and the parameters from buildParams. The span
        // builders below call it once for each button shown and once for the whole tip.
        StatsReporter.reportEventWithCode("YoukuAdSdkShowVipError", 2201, "", "", "showVipError", buildParams(keySpm, keyScm, keySource));
    }

    public static void showVipError(String keySpm, String keyScm, String keySource) {
        if (AdConfig.enabled) {
        }
        // Same event name and parameters as reportVipError, but sent through reportEvent without a
        // numeric code.
        StatsReporter.reportEvent("YoukuAdSdkShowVipError", "showVipError", buildParams(keySpm, keyScm, keySource));
    }

    public static boolean isLandscape() {
        AppContext.checkContext();
        // Reads the application-wide configuration held by AppContext, not an activity's own
        // configuration. ORIENTATION_SQUARE and ORIENTATION_UNDEFINED both count as not landscape.
        return AppContext.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * True only when the device evaluator reports the ultra-low level. If the evaluator or its
     * level is missing, toString throws a NullPointerException, which is caught, so the answer
     * falls back to false.
     */
    public static boolean isUltraLowDevice() {
        boolean isUltraLow = false;
        try {
            Enum deviceLevel = DeviceEvaluator.instance.getEvaluator().level;
            deviceLevel.toString();
            if (deviceLevel == DeviceEvaluator.DeviceLevel.DEVICE_LEVEL_ULTRA_LOW) {
                isUltraLow = true;
            }
            return isUltraLow;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Changes the caller's map in place by adding req_source, whose label depends on whether
     * OneAdConfig holds the ad point as a key. A null map is replaced by a local one.
     * AdStatsReporter then receives 0 in the slot where reportAdRequest passes the ad count.
     */
    public static void reportRequest(int keySpm, int keyScm, long keySource, Map<String, String> params) {
        if (params == null) {
            params = new HashMap(16);
        }
        params.put("req_source", OneAdConfig.Holder.instance.hasKey(String.valueOf(keySpm)) ? "youku" : "mama");
        AdStatsReporter.reportRequest(keySpm, keyScm, keySource, 0, params);
    }

    /**
     * Reports a finished request with status 200 and the response's ad count. When adInfo is null,
     * params are not touched (and may stay null), and the count reported is 0.
     */
    public static void reportAdRequest(int key, AdInfo adInfo, long keyTimeStamp, Map<String, String> params) {
        int adCount = 0;
        if (adInfo != null) {
            if (params == null) {
                params = new HashMap(16);
            }
            // reqid and req_source are added only when there is a response. Like reportRequest,
            // this changes the caller's map in place.
            params.put("reqid", adInfo.getRequestId());
            params.put("req_source", OneAdConfig.Holder.instance.hasKey(String.valueOf(key)) ? "youku" : "mama");
            adCount = adInfo.getAdCount();
        }
        AdStatsReporter.reportRequest(key, 200, keyTimeStamp, adCount, params);
    }

    /**
     * Builds the xad_action payload: the bid's common fields first, then its extend map, which
     * overrides any key it shares with them. A null bid sends an empty payload under the same
     * point and action.
     */
    public static void reportAction(int keyPoint, String keyAction, BidInfo bidInfo) {
        Map params = new HashMap(16);
        if (bidInfo != null) {
            fillAdParams(params, bidInfo);
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }
        }
        UtTracker.getInstance().sendTrace("xad_action", String.valueOf(keyPoint), keyAction, params);
    }

    /**
     * Writes the common bid fields into params and does nothing for a null bid. vid and
     * template_id are skipped when empty or zero. Every other key is always written, even when its
     * getter returns null, so readers must allow null values.
     */
    public static void fillAdParams(Map<String, String> params, BidInfo bidInfo) {
        if (bidInfo != null) {
            params.put("ad_type", String.valueOf(bidInfo.getType()));
            params.put("rs", bidInfo.getCreativeUrl());
            params.put("rst", bidInfo.getCreativeType());
            if (!TextUtils.isEmpty(bidInfo.getVideoId())) {
                params.put("vid", bidInfo.getVideoId());
            }
            params.put("ie", bidInfo.getCreativeId());
            params.put("pst", String.valueOf(bidInfo.getSspId()));
            params.put("impid", bidInfo.getImpressionId());
            params.put("ad_index", String.valueOf(bidInfo.getIndex()));
            params.put("ca", bidInfo.getGroupId());
            if (bidInfo.getTemplateId() != 0) {
                params.put("template_id", String.valueOf(bidInfo.getTemplateId()));
            }
        }
    }

    /**
     * bidInfo must not be null: fillAdParams skips a null bid, but the next line reads its release
     * start time and would throw. sta, end and al hold the release window and duration, and the
     * extend map is merged last, so it wins on clashes.
     */
    public static void reportNodePrepared(BidInfo bidInfo, int key) {
        Map params = new HashMap();
        fillAdParams(params, bidInfo);
        params.put("sta", String.valueOf(bidInfo.getReleaseStartTime()));
        params.put("end", String.valueOf(bidInfo.getReleaseEndTime()));
        params.put("al", String.valueOf(bidInfo.getDuration()));
        if (bidInfo.getAllExtend() != null) {
            params.putAll(bidInfo.getAllExtend());
        }
        UtTracker.getInstance().sendTrace("xad_node_prepared", String.valueOf(key), "", params);
    }

    /**
     * Nothing happens when adRequest is null. Otherwise vid and session_id come from the request's
     * format and tag, info is merged over them, and fillDeviceParams adds device fields before
     * handing the map to AdStatsReporter.appendDeviceInfo under errorCode.
     */
    public static void reportErrorWithInfo(int errorCode, AdRequestParams adRequest, Map<String, String> info) {
        if (adRequest != null) {
            Map params = new HashMap(16);
            params.put("vid", adRequest.format);
            params.put("session_id", adRequest.tag);
            if (info != null) {
                params.putAll(info);
            }
            fillDeviceParams(errorCode, params);
        }
    }

    /**
     * info must not be null, because HashMap.putAll(null) throws. It is merged last, so its
     * entries override both the bid fields and the bid's extend map.
     */
    public static void reportErrorDetect(BidInfo bidInfo, int keyPoint, String keyAction, Map<String, String> info) {
        if (bidInfo != null) {
            Map params = new HashMap();
            fillAdParams(params, bidInfo);
            if (bidInfo.getAllExtend() != null) {
                params.putAll(bidInfo.getAllExtend());
            }
            params.putAll(info);
            UtTracker.getInstance().sendTrace("xad_error_detect", String.valueOf(keyPoint), keyAction, params);
        }
    }

    /**
     * Forwards to reportErrorWithTime unchanged.
     */
    public static void reportRequestError(int errorCode, AdRequestParams sessionId, String error, long timeStamp) {
        reportErrorWithTime(errorCode, sessionId, error, timeStamp);
    }

    /**
     * Forwards to reportErrorWithTime unchanged, so status and request-error events share the
     * xad_error name.
     */
    public static void reportStatus(int errorCode, AdRequestParams sessionId, String error, long timeStamp) {
        reportErrorWithTime(errorCode, sessionId, error, timeStamp);
    }

    /**
     * vid and session_id are included only when a request is given; cur_time is always sent. The
     * error string becomes the trace's third argument under the xad_error event, keyed by
     * errorCode.
     */
    public static void reportErrorWithTime(int errorCode, AdRequestParams sessionId, String error, long timeStamp) {
        Map params = new HashMap(16);
        if (sessionId != null) {
            params.put("vid", sessionId.format);
            params.put("session_id", sessionId.tag);
        }
        params.put("cur_time", String.valueOf(timeStamp));
        UtTracker.getInstance().sendTrace("xad_error", String.valueOf(errorCode), error, params);
    }

    /**
     * Writes device identifiers and the device level and class into the caller's map, then chooses
     * req_source by whether OneAdConfig holds key. The map, now filled in, goes to
     * AdStatsReporter.appendDeviceInfo.
     */
    public static void fillDeviceParams(int key, Map<String, String> params) {
        params.put("utdid", DeviceInfo2.InstanceHolder.instance.getUtdid());
        params.put("aid", DeviceInfo2.InstanceHolder.instance.getAndroidId());
        params.put("imei", DeviceInfo2.InstanceHolder.instance.getImei());
        params.put("mac", DeviceInfo2.InstanceHolder.instance.getMacAddress());
        params.put("aaid", DeviceInfo2.InstanceHolder.instance.getAaid());
        String deviceLevel = String.valueOf(DeviceInfo2.InstanceHolder.instance.getDeviceLevel());
        params.put("dvw", deviceLevel);
        deviceLevel = String.valueOf(DeviceInfo2.InstanceHolder.instance.getDeviceClass());
        params.put("dvh", deviceLevel);
        params.put("req_source", OneAdConfig.Holder.instance.hasKey(String.valueOf(key)) ? "youku" : "mama");
        AdStatsReporter.appendDeviceInfo(key, params);
    }

    /**
     * Groups floating-location entries by type: 0 goes to scene, 8 to soft, 103 to corner and 104
     * to bottom. Other types are ignored. A key is written only when at least one entry of its
     * type exists. Example: two type-103 entries with [10,20,30] and [40,50,60] give corner =
     * "10-20-30;40-50-60". floatLocList must not be null.
     */
    public static void fillTimeParams(Map<String, String> params, List<FenmeNixLocInfo> floatLocList) {
        if (!floatLocList.isEmpty()) {
            StringBuilder sceneInfo = null;
            StringBuilder corner = null;
            StringBuilder bottom = null;
            StringBuilder soft = null;
            for (int i = 0; i < floatLocList.size(); i++) {
                switch (floatLocList.get(i).getType()) {
                    case 0:
                        // Each builder is created on first use, so an empty builder never reaches
                        // params and a missing type leaves its key absent.
                        if (sceneInfo == null) {
                            sceneInfo = new StringBuilder();
                        }
                        appendTimeRange(sceneInfo, floatLocList.get(i).getTimeList());
                        break;
                    case 8:
                        if (soft == null) {
                            soft = new StringBuilder();
                        }
                        appendTimeRange(soft, floatLocList.get(i).getTimeList());
                        break;
                    case 103:
                        if (corner == null) {
                            corner = new StringBuilder();
                        }
                        appendTimeRange(corner, floatLocList.get(i).getTimeList());
                        break;
                    case 104:
                        if (bottom == null) {
                            bottom = new StringBuilder();
                        }
                        appendTimeRange(bottom, floatLocList.get(i).getTimeList());
                        break;
                    default:
                        break;
                }
            }
            if (sceneInfo != null) {
                params.put("scene", sceneInfo.toString());
            }
            if (corner != null) {
                params.put("corner", corner.toString());
            }
            if (bottom != null) {
                params.put("bottom", bottom.toString());
            }
            if (soft != null) {
                params.put("soft", soft.toString());
            }
        }
    }

    /**
     * Appends the first three values joined by "-", with a leading ";" when the builder already
     * holds a range. Example: a builder holding "1-2-3" and the list [4,5,6] becomes
     * "1-2-3;4-5-6". A list with fewer than three values throws inside the try, the exception is
     * swallowed, and whatever was appended before the failure stays.
     */
    public static void appendTimeRange(StringBuilder sb, ArrayList<Integer> timeRange) {
        try {
            if (sb.length() == 0) {
                sb.append(timeRange.get(0));
                sb.append("-");
                sb.append(timeRange.get(1));
                sb.append("-");
                sb.append(timeRange.get(2));
                return;
            }
            sb.append(";");
            sb.append(timeRange.get(0));
            sb.append("-");
            sb.append(timeRange.get(1));
            sb.append("-");
            sb.append(timeRange.get(2));
        } catch (Exception e) {
        }
    }

    public static void reportBidError(BidInfo bidInfo, int key, String data, Map<String, String> params, String error) {
        // Forwards to reportLossEvent unchanged.
        reportLossEvent(bidInfo, key, data, params, error);
    }

    /**
     * Sends one xad_loss trace per call and does nothing for a null bid. Merge order matters: the
     * bid fields, loss_type and the release window come first, then params, then the bid's extend
     * map, so on a shared key the extend value wins. error becomes the trace's third argument.
     */
    public static void reportLossEvent(BidInfo bidInfo, int key, String data, Map<String, String> params, String error) {
        if (bidInfo != null) {
            Map map = new HashMap();
            fillAdParams(map, bidInfo);
            map.put("loss_type", data);
            map.put("sta", String.valueOf(bidInfo.getReleaseStartTime()));
            map.put("end", String.valueOf(bidInfo.getReleaseEndTime()));
            if (params != null) {
                map.putAll(params);
            }
            if (bidInfo.getAllExtend() != null) {
                map.putAll(bidInfo.getAllExtend());
            }
            UtTracker.getInstance().sendTrace("xad_loss", String.valueOf(key), error, map);
        }
    }

    /** A pop ad's event for ad point key; data names what happened (e.g. the player display switch). */
    public static void reportPopEvent(BidInfo bidInfo, int key, String data, Map<String, String> params, String error) {
        // Unlike reportLossEvent, a null bid still sends a trace, carrying only params and error.
        Map map = new HashMap(16);
        if (bidInfo != null) {
            fillAdParams(map, bidInfo);
        }
        if (params != null) {
            map.putAll(params);
        }
        // error is added as a map entry and only when non-null; data, not error, is the trace's
        // third argument.
        if (error != null) {
            map.put("error", error);
        }
        UtTracker.getInstance().sendTrace("xad_pop", String.valueOf(key), data, map);
    }

    /** A player-side event of ad point key (e.g. why no request went out), at the player's position. */
    public static void reportPlayerEvent(int key, AdRequestParams videoInfo, String event, int position) {
        // vid and session_id are taken from the request's format and tag only when a request is
        // given; position is always sent.
        Map map = new HashMap(8);
        if (videoInfo != null) {
            map.put("vid", videoInfo.format);
            map.put("session_id", videoInfo.tag);
        }
        map.put("position", String.valueOf(position));
        UtTracker.getInstance().sendTrace("xad_player", String.valueOf(key), event, map);
    }

    /** An ad request of ad point key is going out for this video. */
    public static void reportRequestStart(int key, AdRequestParams videoInfo, Map<String, String> params) {
        // params are copied first, so the request's vid and session_id overwrite any values params
        // gave for those keys. The trace's third argument is null.
        Map map = new HashMap(8);
        if (params != null) {
            map.putAll(params);
        }
        if (videoInfo != null) {
            map.put("vid", videoInfo.format);
            map.put("session_id", videoInfo.tag);
        }
        UtTracker.getInstance().sendTrace("xad_req_start", String.valueOf(key), null, map);
    }

    /**
     * Sends xad_action with a point string instead of an int point. Merge order is: bid fields and
     * landing_info, then the extend map, then params. For bids with an interaction, interaction
     * and trade_rst are written last, so they win over both.
     */
    public static void reportInteraction(String point, String key, BidInfo bidInfo, Map<String, String> params) {
        if (bidInfo != null) {
            Map map = new HashMap(16);
            fillAdParams(map, bidInfo);
            map.put("landing_info", bidInfo.getLandingInfoString());
            if (bidInfo.getAllExtend() != null) {
                map.putAll(bidInfo.getAllExtend());
            }
            if (params != null) {
                map.putAll(params);
            }
            if (InteractionUtils.hasInteraction(bidInfo)) {
                InteractionInfo interactionInfo = bidInfo.getInteractionInfo();
                if (interactionInfo != null) {
                    map.put("interaction", String.valueOf(interactionInfo.getType()));
                    map.put("trade_rst", interactionInfo.getCreativeType());
                }
            }
            UtTracker.getInstance().sendTrace("xad_action", point, key, map);
        }
    }

    /**
     * bidInfo may be null, because fillAdParams then adds nothing. reqid is set only when the
     * response has a bid list. The session tag, or "" without a request, becomes the trace's third
     * argument, while error and data are stored as error_code and loss_type.
     */
    public static void reportLoss(AdInfo adInfo, BidInfo bidInfo, AdRequestParams sessionId, int key, String data, String error) {
        Map params = new HashMap(16);
        String sessionIds = sessionId != null ? sessionId.tag : "";
        fillAdParams(params, bidInfo);
        if (!(adInfo == null || adInfo.getBidInfoList() == null)) {
            params.put("reqid", adInfo.getRequestId());
        }
        params.put("error_code", error);
        params.put("loss_type", data);
        UtTracker.getInstance().sendTrace("xad_loss", String.valueOf(key), sessionIds, params);
    }

    /**
     * Sends a copy of params, or an empty map when params is null, under xad_debug, with data as
     * the third argument.
     */
    public static void reportDebug(BidInfo bidInfo, int key, String data, Map<String, String> params) {
        Map debugParams = new HashMap();
        if (params != null) {
            debugParams.putAll(params);
        }
        UtTracker.getInstance().sendTrace("xad_debug", String.valueOf(key), data, debugParams);
    }

    /**
     * Sends one eventName trace per non-null bid. Unlike the node reports, sta here comes from the
     * bid's scene start time and is left out when there is no scene info.
     */
    public static void reportSceneEvents(String eventName, List<BidInfo> bidInfos, int id) {
        if (bidInfos != null) {
            for (int i = 0; i < bidInfos.size(); i++) {
                BidInfo bidInfo = bidInfos.get(i);
                if (bidInfo != null) {
                    Map map = new HashMap();
                    fillAdParams(map, bidInfo);
                    if (bidInfo.getSceneInfo() != null) {
                        map.put("sta", String.valueOf(bidInfo.getSceneInfo().getStartTime()));
                    }
                    if (bidInfo.getAllExtend() != null) {
                        map.putAll(bidInfo.getAllExtend());
                    }
                    UtTracker.getInstance().sendTrace(eventName, String.valueOf(id), "", map);
                }
            }
        }
    }

    /**
     * Forwards to reportNodeEvents unchanged.
     */
    public static void reportNode(String eventName, AdInfo adInfo, AdRequestParams sessionId, int id, Map<String, String> params) {
        reportNodeEvents(eventName, adInfo, sessionId, id, params);
    }

    /**
     * Sends one eventName trace per non-null bid in the response, each tagged with reqid, the
     * release window and the duration. params override those fields, and the bid's extend map
     * overrides params. The catch is around the whole loop, so an exception on one bid silently
     * skips every bid after it.
     */
    public static void reportNodeEvents(String eventName, AdInfo adInfo, AdRequestParams sessionId, int id, Map<String, String> params) {
        try {
            if (adInfo != null) {
                if (adInfo.getBidInfoList() != null) {
                    String sessionIds = "";
                    if (sessionId != null) {
                        sessionIds = sessionId.tag;
                    }
                    for (int i = 0; i < adInfo.getBidInfoList().size(); i++) {
                        if (adInfo.getBidInfoList().get(i) != null) {
                            Map eventParams = new HashMap();
                            BidInfo bidInfo = adInfo.getBidInfoList().get(i);
                            fillAdParams(eventParams, bidInfo);
                            eventParams.put("reqid", adInfo.getRequestId());
                            eventParams.put("sta", String.valueOf(bidInfo.getReleaseStartTime()));
                            eventParams.put("end", String.valueOf(bidInfo.getReleaseEndTime()));
                            eventParams.put("al", String.valueOf(bidInfo.getDuration()));
                            if (params != null) {
                                eventParams.putAll(params);
                            }
                            if (bidInfo.getAllExtend() != null) {
                                eventParams.putAll(bidInfo.getAllExtend());
                            }
                            UtTracker.getInstance().sendTrace(eventName, String.valueOf(id), sessionIds, eventParams);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Queues a download for each bid whose video id is not yet listed under key in the offline
     * store, and records the new bid there. adInfo, the store, adFileList and the list returned by
     * queryList must all be non-null.
     */
    public static void cacheVideoFiles(AdInfo adInfo, OfflinePreAdStore offlinePreAdStore, List<AdFileModel> adFileList, String key) {
        if (AdConfig.enabled) {
        }
        List<String> cache = offlinePreAdStore.queryList(key);
        List<BidInfo> bList = adInfo.getBidInfoList();
        if (bList != null && bList.size() > 0) {
            for (int i = 0; i < bList.size(); i++) {
                BidInfo bidInfo = bList.get(i);
                String videoId = bidInfo.getVideoId();
                if (cache.contains(videoId)) {
                    if (AdConfig.enabled) {
                        bidInfo.getVideoId();
                    }
                } else {
                    // The download entry pairs the video id with the creative URL. The store
                    // record pairs the same video id with the creative id, under key.
                    adFileList.add(new AdFileModel(bidInfo.getVideoId(), bidInfo.getCreativeUrl()));
                    offlinePreAdStore.saveRecord(key, bidInfo.getVideoId(), bidInfo.getCreativeId());
                    if (AdConfig.enabled) {
                        bidInfo.getVideoId();
                        bidInfo.getGroupId();
                    }
                }
            }
        }
    }

    /**
     * Uploads the alarm through AdUtils2.uploadAlarm, using pair.first as the business type and
     * pair.second as the error code. pair must not be null. The builder gathers the same fields
     * into one line for MiscUtils.appendTagged.
     */
    public static void reportAlarm(Pair<String, String> pair, String msg, String error) {
        AdUtils2.uploadAlarm(pair.first, pair.second, msg, error);
        StringBuilder sb = new StringBuilder();
        sb.append("AlarmUtil alarm  bizType:");
        sb.append(pair.first);
        sb.append(" errorCode:");
        MiscUtils.appendAll(sb, pair.second, " errorMsg:", msg, " bizData:");
        MiscUtils.appendTagged(sb, error, "AlarmUtil");
    }

    /**
     * Unlike cacheVideoFiles, this does not check the store: every bid is tagged cache=1 and
     * is_live=0, queued for download and recorded under key. An exception partway through stops
     * the loop and leaves the earlier bids queued and recorded.
     */
    public static void prepareCacheFiles(AdInfo adInfo, OfflinePreAdStore offlinePreAdStore, List<AdFileModel> adFileList, String key) {
        try {
            if (AdConfig.enabled) {
            }
            List<BidInfo> bList = adInfo.getBidInfoList();
            if (bList != null && bList.size() > 0) {
                for (int i = 0; i < bList.size(); i++) {
                    BidInfo bidInfo = bList.get(i);
                    bidInfo.putExtend("cache", "1");
                    bidInfo.putExtend("is_live", "0");
                    adFileList.add(new AdFileModel(bidInfo.getVideoId(), bidInfo.getCreativeUrl()));
                    offlinePreAdStore.saveRecord(key, bidInfo.getVideoId(), bidInfo.getCreativeId());
                    if (AdConfig.enabled) {
                        bidInfo.getVideoId();
                        bidInfo.getGroupId();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hides the label for a missing or marketing bid. Otherwise it shows the ad string, followed
     * by "·" and the DSP name when one is set. Example: a DSP name "Acme" shows the ad string,
     * then "·Acme".
     */
    public static void bindAdLabel(TextView adLabel, BidInfo bidInfo) {
        if (bidInfo == null || bidInfo.isMarketing()) {
            adLabel.setVisibility(View.GONE);
            return;
        }
        String retContent = adLabel.getContext().getString(R.string.xadsdk_ad);
        if (TextUtils.isEmpty(bidInfo.getDspName())) {
            adLabel.setText(retContent);
        } else {
            adLabel.setText(String.format("%s·%s", new Object[]{retContent, bidInfo.getDspName()}));
        }
        adLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the DSP name only when the bid has a non-empty one; every other case hides the label.
     */
    public static void bindDspName(TextView dspLabel, BidInfo bidInfo) {
        if (bidInfo != null && !TextUtils.isEmpty(bidInfo.getDspName())) {
            dspLabel.setText(bidInfo.getDspName());
            dspLabel.setVisibility(View.VISIBLE);
            return;
        }
        dspLabel.setVisibility(View.GONE);
    }

    /**
     * Calls a vendor notch utility through reflection. On devices without that class, loadClass
     * throws, and the catch leaves the result false.
     */
    public static boolean isHuaweiNotch(Context context) {
        boolean hasNotch = false;
        try {
            Class notchSize = context.getClassLoader().loadClass("com.huawei.android.util.HwNotchSizeUtil");
            hasNotch = ((Boolean) notchSize.getMethod("hasNotchInScreen").invoke(notchSize, new Object[0])).booleanValue();
        } catch (Exception e) {
        }
        if (AdConfig.enabled) {
            String brand = Build.BRAND;
        }
        return hasNotch;
    }

    /**
     * True only when the ro.miui.notch system property is "1" and the lower-cased brand contains
     * the matching vendor string. Both must hold.
     */
    public static boolean isXiaomiNotch() {
        String brand = Build.BRAND.toLowerCase();
        boolean miuiNotch = AppHelper.getSystemPropertyWithDefault("ro.miui.notch", "0").equals("1");
        if (AdConfig.enabled) {
        }
        if (!miuiNotch || TextUtils.isEmpty(brand) || !brand.contains("xiaomi")) {
            return false;
        }
        return true;
    }

    /**
     * Returns the top notch height in pixels. On API 28 and later, with an Activity whose window
     * is attached, the display cutout's safe top inset is used directly. Otherwise the vendor
     * probes run in order, and any one that reports a notch gives a fixed height of 44 passed
     * through MiscUtils.applyDimension. With no notch the result is 0.
     */
    public static int getNotchHeight(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (context instanceof Activity)) {
            // getRootWindowInsets returns null before the decor view is attached. In that case,
            // and when there is no cutout, control falls through to the vendor probes instead of
            // returning 0.
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            if (insets != null) {
                DisplayCutout cutout = insets.getDisplayCutout();
                if (cutout != null) {
                    return cutout.getSafeInsetTop();
                }
            }
        }
        boolean hasNotch;
        if (!isHuaweiNotch(context)) {
            String brand = Build.BRAND.toLowerCase();
            boolean isLenovoNotch = false;
            // This system-property probe runs only when the brand string matches, so other brands
            // skip it and start with the package-feature probe.
            if (!TextUtils.isEmpty(brand) && brand.contains("lenovo")) {
                isLenovoNotch = AppHelper.getSystemPropertyWithDefault("config_screen_has_notch", "0").equals("1");
            }
            if (AdConfig.enabled) {
            }
            if (!isLenovoNotch) {
                boolean isOppoNotch;
                try {
                    // hasSystemFeature reports the vendor's screen-shape feature. Any exception is
                    // logged and treated as no notch, so the next probe still runs.
                    isOppoNotch = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
                } catch (Exception e) {
                    AdLog.logError("NotchCompatUtils", "isOppoNotchDevice", e);
                    isOppoNotch = false;
                }
                if (!isOppoNotch) {
                    // the vivo check result does not decide the notch
                    try {
                        Class ftFeature = context.getClassLoader().loadClass("android.util.FtFeature");
                        ((Boolean) ftFeature.getMethod("isFeatureSupport", new Class[]{Integer.TYPE}).invoke(ftFeature, new Object[]{Integer.valueOf(32)})).booleanValue();
                    } catch (Exception e2) {
                        AdLog.logError("NotchCompatUtils", "isVivoNotchDevice", e2);
                    }
                    // When every earlier probe says no, the system-property and brand check alone
                    // decides hasNotch.
                    hasNotch = isXiaomiNotch();
                } else {
                    hasNotch = true;
                }
            } else {
                hasNotch = true;
            }
        } else {
            hasNotch = true;
        }
        if (hasNotch) {
            // Any probe that reports a notch yields the same fixed height, because those vendor
            // APIs give no size here.
            return (int) MiscUtils.applyDimension(1, 44.0f);
        }
        return 0;
    }

    public static void showLoading(Context context) {
        // Does nothing when a dialog is already showing or the context is null. For an Activity
        // that is finishing or destroyed, it creates no dialog, since showing one on a dead window
        // would fail.
        if (!isLoadingShowing() && context != null) {
            if (!(context instanceof Activity) || (!((Activity) context).isFinishing() && !((Activity) context).isDestroyed())) {
                loadingDialog = new YoukuLoading$LoadingDialog(context);
                loadingDialog.setCanceledOnTouchOutside(false);
                try {
                    // If show() throws, the field still holds the dialog, but isShowing() is
                    // false, so isLoadingShowing returns false and a later showLoading will build
                    // a new dialog.
                    loadingDialog.show();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Reflects the dialog's real visibility, not just whether a reference is held.
     */
    public static boolean isLoadingShowing() {
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            return false;
        }
        return true;
    }

    /**
     * Dismisses only a dialog that is showing and still has a window, then always clears the
     * field. A second call is therefore harmless.
     */
    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing() && loadingDialog.getWindow() != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }

    /**
     * Hides the text view when there is no error info or when both the tip and the link text are
     * empty. Otherwise it renders through the remote-config scene path when that switch is on,
     * falling back to setSpannableText.
     */
    public static void showVipErrorText(Context ctx, TextView errorText, VipErrorInfo vipErrorInfo) {
        if (vipErrorInfo == null) {
            errorText.setVisibility(View.GONE);
            return;
        }
        String tips = vipErrorInfo.getTips();
        String buttonText1 = vipErrorInfo.getLinkTips();
        String link1 = vipErrorInfo.getLink();
        if (TextUtils.isEmpty(tips) && TextUtils.isEmpty(buttonText1)) {
            errorText.setVisibility(View.GONE);
            return;
        }
        if (AdConfig.enabled) {
        }
        // Only the exact string "true" enables the scene path; the default "false" and any other
        // value go straight to the default rendering.
        if (OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "YoukuAdSdkShowVipErrorSwitch", "false").equals("true")) {
            try {
                // The extend parameters are parsed as JSON, with a built-in default when the
                // config has none. They are passed to the scene lookup together with
                // AntiShareCallback, and the method returns without rendering here.
                JSONObject scene = JSON.parseObject(OrangeConfigImpl.a.a("yk_pay_sdk_common_config", "YoukuAdSdkShowVipErrorExtendParams", "{\"operationChannel\":\"dialog\"}"));
                ZenmeRoConfigManager.getConfigByScene("CRM_PRIOR", "custom_anti_share", (Map) scene, new AntiShareCallback(ctx, errorText, tips, buttonText1, link1, scene));
                return;
            } catch (Exception e) {
                Log.e("VipUtils", "showVipErrorText: error", e);
                AdUtils2.report("YoukuAdSdkshowVipError", "6207", "免费视频命中防分享：渲染Tips提示异常 Exception= [" + e.toString() + "]");
            }
        }
        setSpannableText(ctx, errorText, tips, buttonText1, link1);
    }

    /**
     * Builds tip + button text and gives the button range a DefaultLeftLinkSpan. The button is
     * appended only when both its text and its link are non-empty. Example: a 17-character tip
     * with the button "Join" gives the span 17..21. Without a button the span is set on the empty
     * range 0..0.
     */
    public static void setSpannableText(Context ctx, TextView errorText, String sText, String buttonText1, String link1) {
        int end1;
        int start1;
        if (AdConfig.enabled) {
        }
        String text = "";
        if (!TextUtils.isEmpty(sText)) {
            text = MiscUtils.concat(text, sText);
        }
        if (TextUtils.isEmpty(buttonText1) || TextUtils.isEmpty(link1)) {
            start1 = 0;
            end1 = 0;
        } else {
            start1 = text.length();
            text = MiscUtils.concat(text, buttonText1);
            end1 = text.length();
            reportVipError("button1", "", "default");
        }
        SpannableString ss = new SpannableString(text);
        // 17 is Spanned.SPAN_INCLUSIVE_EXCLUSIVE, so text inserted at the span's start joins the
        // span and text inserted at its end does not.
        ss.setSpan(new DefaultLeftLinkSpan(link1, ctx), start1, end1, 17);
        // Posting through the view's Runnable applies the text on the view's message queue, not at
        // once.
        errorText.post(new DefaultTextRunnable(errorText, ss));
        // After any per-button event, one more event with an empty spm marks the whole tip as
        // shown, with source "default".
        reportVipError("", "", "default");
    }

    /**
     * Builds up to two buttons after sText, trimming each first. sText must not be null, because
     * its length is read. Each button needs both text and link. When both appear, a joining
     * character goes between them. Example: a 4-character tip, button1 "A" and button2 "BB" give
     * spans 4..5 and 6..8.
     */
    public static void setClickableSpans(Context ctx, TextView errorText, String sText, String link1, String buttonText1, String link2, String buttonText2, String adInfo, String utparam) {
        if (AdConfig.enabled) {
        }
        boolean firstDisplay = false;
        if (!TextUtils.isEmpty(buttonText1)) {
            buttonText1 = buttonText1.trim();
        }
        if (!TextUtils.isEmpty(buttonText2)) {
            buttonText2 = buttonText2.trim();
        }
        String text = sText;
        int firstStart = 0;
        int firstEnd = 0;
        int secondStart = 0;
        int secondEnd = 0;
        if (!(TextUtils.isEmpty(buttonText1) || TextUtils.isEmpty(link1))) {
            firstDisplay = true;
            firstStart = text.length();
            text = MiscUtils.concat(text, buttonText1);
            firstEnd = text.length();
            reportVipError("button1", utparam, "crm");
        }
        if (!TextUtils.isEmpty(buttonText2) && !TextUtils.isEmpty(link2)) {
            if (firstDisplay) {
                // The joiner is added only when the first button was shown, so a lone second
                // button follows the tip directly.
                text = MiscUtils.concat(text, "或");
            }
            secondStart = text.length();
            text = MiscUtils.concat(text, buttonText2);
            secondEnd = text.length();
            reportVipError("button2", utparam, "crm");
        }
        SpannableString ss = new SpannableString(text);
        // Both spans are always set; an absent button leaves its span on the empty range 0..0.
        // utparam travels to both spans and every reported event, with source "crm".
        ss.setSpan(new CrmLeftLinkSpan(link1, ctx, utparam), firstStart, firstEnd, 17);
        ss.setSpan(new CrmRightLinkSpan(adInfo, ctx, link2, utparam), secondStart, secondEnd, 17);
        errorText.post(new CrmTextRunnable(errorText, ss));
        reportVipError("", utparam, "crm");
    }

    /**
     * Lays out tip, button1, then buttonText as plain unlinked text, then button2. buttonText is
     * added whenever it is non-empty, even without either button. Example: tip "Tip:" (4), button1
     * "A", buttonText "or", button2 "B" give spans 4..5 and 7..8. sText must not be null.
     */
    public static void setIntelligenceSpans(Context ctx, TextView errorText, String sText, String buttonText, String link1, String buttonText1, String link2, String buttonText2, String adInfo) {
        int firstEnd = 0;
        if (AdConfig.enabled) {
        }
        String text = sText;
        int firstStart = 0;
        int secondStart = 0;
        int secondEnd = 0;
        if (!(TextUtils.isEmpty(buttonText1) || TextUtils.isEmpty(link1))) {
            firstStart = text.length();
            text = MiscUtils.concat(text, buttonText1);
            firstEnd = text.length();
            reportVipError("button1", "", "intelligence");
        }
        if (!TextUtils.isEmpty(buttonText)) {
            text = MiscUtils.concat(text, buttonText);
        }
        if (!(TextUtils.isEmpty(buttonText2) || TextUtils.isEmpty(link2))) {
            secondStart = text.length();
            text = MiscUtils.concat(text, buttonText2);
            secondEnd = text.length();
            reportVipError("button2", "", "intelligence");
        }
        SpannableString ss = new SpannableString(text);
        // Spans for a missing button sit on 0..0. Events are sent with source "intelligence" and
        // no utparam.
        ss.setSpan(new SmartLeftLinkSpan(link1, ctx), firstStart, firstEnd, 17);
        ss.setSpan(new SmartRightLinkSpan(ctx, link2), secondStart, secondEnd, 17);
        errorText.post(new SmartTextRunnable(errorText, ss));
        reportVipError("", "", "intelligence");
    }

    public static void reportOneAds(String page, String eventName, Map<String, String> params) {
        if (AdLog.enabled) {
            try {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null) {
                        key = key + "=" + value;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The payload always goes to the SDK's user tracker under event id 19999, with page and
        // eventName as its arguments. The logging block above it does not change params.
        AdSdkManager.SingletonHolder.INSTANCE.getUserTracker().trace("oneadsdk", 19999, page, eventName, null, params);
    }

    public static int dpToPx(Context ctx, float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for positive values. Example:
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) ((dp * ctx.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Builds the shared drawable once. The asset composition loads asynchronously, and the
     * listener attaches it when ready, so a drawable used right after this call may have no
     * composition yet. The drawable is cached even if starting the load throws.
     */
    public static void initLottie(Context context) {
        if (lottieDrawable == null) {
            LottieDrawable drawable = new LottieDrawable();
            try {
                LottieCompositionFactory.fromAsset(context, "loading_sphere.json").addListener(drawable::setComposition);
                drawable.setRepeatCount(LottieDrawable.INFINITE);
            } catch (Exception e) {
            }
            lottieDrawable = drawable;
        }
    }

    /**
     * Makes sure the shared drawable exists, then ends it only when it is animating and both ctx
     * and view are non-null. isNull is true exactly when the drawable is animating.
     */
    public static void stopLottie(Context ctx, ImageView view) {
        boolean isNull;
        boolean hasArgs = true;
        initLottie(ctx);
        if (lottieDrawable == null || !lottieDrawable.isAnimating()) {
            isNull = false;
        } else {
            isNull = true;
        }
        if (ctx == null || view == null) {
            hasArgs = false;
        }
        if (isNull && hasArgs) {
            lottieDrawable.endAnimation();
        }
    }

    /**
     * Despite its name, this attaches the shared drawable to view and starts it, doing so only
     * when it is not already animating and both arguments are non-null. That keeps a running
     * animation from being restarted.
     */
    public static void hideLottie(Context ctx, ImageView view) {
        boolean isNull;
        boolean hasArgs = true;
        initLottie(ctx);
        if (lottieDrawable == null || !lottieDrawable.isAnimating()) {
            isNull = false;
        } else {
            isNull = true;
        }
        if (ctx == null || view == null) {
            hasArgs = false;
        }
        if (!isNull && hasArgs) {
            view.setImageDrawable(lottieDrawable);
            lottieDrawable.playAnimation();
        }
    }

    /**
     * Collects device identifiers, the logged-in user's ytid through ServiceLocator, the device
     * level and class, a fixed channel value, and the two IDs SelteNexUtils holds in its cache,
     * all tagged with adUnit.
     */
    public static Map<String, String> buildAdParams(Context context, String adUnit) {
        Map<String, String> param = new HashMap();
        param.put("utdid", DeviceInfo2.InstanceHolder.instance.getUtdid());
        param.put("oaid", DeviceInfo2.InstanceHolder.instance.getOaid());
        param.put("ytid", ServiceLocator.getService(UserInfoProvider.class).getYtid());
        param.put("aid", DeviceInfo2.InstanceHolder.instance.getAndroidId());
        param.put("imei", DeviceInfo2.InstanceHolder.instance.getImei());
        param.put("mac", DeviceInfo2.InstanceHolder.instance.getMacAddress());
        param.put("aaid", DeviceInfo2.InstanceHolder.instance.getAaid());
        String deviceLevel = String.valueOf(DeviceInfo2.InstanceHolder.instance.getDeviceLevel());
        param.put("dvw", deviceLevel);
        deviceLevel = String.valueOf(DeviceInfo2.InstanceHolder.instance.getDeviceClass());
        param.put("dvh", deviceLevel);
        param.put("adm_channel", "honor");
        param.put("hw_oaid", SelteNexUtils.getCachedSecondaryIdAsync(context));
        param.put("hn_oaid", SelteNexUtils.getCachedPrimaryIdAsync(context));
        param.put("ad_unit_id", adUnit);
        return param;
    }

    public static void shareLink(Activity activity, String shareUrl, String title) {
        // Does nothing for a null activity or an empty URL.
        if (activity == null || TextUtils.isEmpty(shareUrl)) {
            if (AdConfig.enabled) {
            }
            return;
        }
        try {
            // The share is marked as a web-link share from the ad SDK, carrying the URL and title;
            // nothing else is filled in.
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.shareSourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_YOUKUADSDK;
            shareInfo.contentOutputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            shareInfo.url = shareUrl;
            shareInfo.title = title;
            // The dialog opens only when ToastHelper.canShare allows it and the debounce below
            // lets the click through.
            if (ToastHelper.canShare(activity, shareInfo)) {
                long currentTime = System.currentTimeMillis();
                // ignore repeated share requests within 1.5 seconds
                boolean eventIntercepted = currentTime - ShareClickGuard.lastClickTime < 1500;
                if (!eventIntercepted) {
                    // Only accepted clicks move the shared timestamp, so the window is measured
                    // from the last share shown. Example: clicks at 0, 1000 and 1600 ms show a
                    // dialog at 0 and 1600 and drop the one at 1000.
                    ShareClickGuard.lastClickTime = currentTime;
                }
                if (!eventIntercepted) {
                    ShareDialog shareDialog = new ShareDialog((Context) activity, shareInfo, (IShareCallback) null, (ShareListener) null);
                    shareDialog.shareListener = null;
                    shareDialog.show();
                }
            }
            if (AdConfig.enabled) {
            }
        } catch (Throwable e) {
            // Any failure, including while building the dialog, is swallowed; it is logged only
            // when AdConfig.enabled is set.
            if (AdConfig.enabled) {
                AdLog.logError("ShareUtils", "shareLink: failed.", e);
            }
        }
    }

    public static boolean isAppInForeground(Activity activity) {
        // "activity" is Context.ACTIVITY_SERVICE. getRunningAppProcesses can return null, and that
        // is treated as background.
        List<ActivityManager.RunningAppProcessInfo> appProcesses = ((ActivityManager) activity.getSystemService("activity")).getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. Only the entry whose
            // name matches this app's process counts.
            if (appProcess.importance == 100 && appProcess.processName.equals(activity.getApplicationInfo().processName)) {
                if (Logger2.DEBUG) {
                }
                return true;
            }
        }
        if (Logger2.DEBUG) {
        }
        return false;
    }

    /**
     * Loads the cached ad stored under the request's format, keeps only bids that can play
     * offline, and answers through exactly one callback call. The call is onFailed(-3) when the
     * remote switch is off, onFailed(-1) when nothing usable remains, and onAdLoaded otherwise.
     * adRequest and callback must not be null.
     */
    public static void loadCachedAd(AdRequestParams adRequest, AdLoadCallback callback) {
        SystemClock.elapsedRealtime();
        AdInfo adInfo = null;
        List<BidInfo> bidInfos = null;
        try {
            String rootPath = AdCachePaths.getOfflinePreAdVideoPath();
            String cacheFile = FileUtils2.buildFilePath(AdCachePaths.getOfflinePreAdPath(), adRequest.format);
            // With no cache file, adInfo stays null, which leads to onFailed(-1) at the end.
            if (FileUtils2.fileExists(cacheFile)) {
                adInfo = app.ad.util2.AdHelper.parseAdInfo(FileUtils2.readFile(cacheFile), true, false);
            }
            if (adInfo != null) {
                boolean enableNormal = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig().isNormalEnabled();
                if (!enableNormal) {
                    callback.onFailed(-3, "enableNormal orange is disable.");
                    return;
                } else if (isLowPerformanceDevice()) {
                    removeFocusAd(adInfo, "13");
                }
            }
            if (adInfo != null) {
                bidInfos = adInfo.getBidInfoList();
                if (bidInfos != null) {
                    try {
                        // The loop runs from the end because bidInfos.remove(i) shifts only later
                        // indices, which have already been visited.
                        for (int i = bidInfos.size() - 1; i >= 0; i--) {
                            BidInfo _bidInfo = bidInfos.get(i);
                            // Every bid visited is tagged type=off, including bids removed later
                            // in the same pass.
                            _bidInfo.putExtend("type", "off");
                            String filePath = FileUtils2.buildFilePath(rootPath, _bidInfo.getVideoId());
                            // Release times are compared in seconds, and both ends of the window
                            // are inclusive.
                            long currentTime = System.currentTimeMillis() / 1000;
                            if (currentTime >= _bidInfo.getReleaseStartTime() && currentTime <= _bidInfo.getReleaseEndTime()) {
                                if (FileUtils2.fileExists(filePath)) {
                                    _bidInfo.setCreativePath(filePath);
                                    if (!_bidInfo.isCacheable()) {
                                        _bidInfo.getVideoId();
                                        // The file exists but the bid is not cacheable, so it is
                                        // removed and reported as loss "10" under point 7.
                                        // removeFocusAd uses the same pattern.
                                        AdTracker.reportLoss(bidInfos.remove(i), adRequest, 7, "10", null);
                                    }
                                } else {
                                    _bidInfo.getVideoId();
                                    // The bid is inside its window, but its video file is missing
                                    // locally, so it is removed and reported as loss "8".
                                    AdTracker.reportLoss(bidInfos.remove(i), adRequest, 7, "8", null);
                                }
                            } else {
                                _bidInfo.getVideoId();
                                // The current time is outside the release window, so the bid is
                                // removed and reported as loss "9".
                                AdTracker.reportLoss(bidInfos.remove(i), adRequest, 7, "9", null);
                            }
                        }
                    } catch (Throwable e) {
                    }
                }
            }
        } catch (Throwable e) {
        }
        if (AdConfig.enabled) {
            SystemClock.elapsedRealtime();
        }
        // Success needs at least one bid left after filtering. An exception anywhere above was
        // swallowed, and the state it left behind decides the outcome here.
        if (adInfo == null || bidInfos == null || bidInfos.isEmpty()) {
            callback.onFailed(-1, "advInfo is null.");
        } else {
            callback.onAdLoaded(adInfo);
        }
    }

    public static boolean isLowPerformanceDevice() {
        // Either the responsive-intelligence support flag or an ultra-low device level marks the
        // device as low-performance.
        if (ResponsiveIntelligence.isResponsiveSupported() || isUltraLowDevice()) {
            return true;
        }
        return false;
    }

    /**
     * Checks only the first bid. When that bid is a focus ad, it is removed from the list and
     * reported through reportLossEvent, with the bid's own type as the point and creativeType
     * stored as loss_type.
     */
    public static void removeFocusAd(AdInfo adInfo, String creativeType) {
        if (app.ad.util2.AdHelper.hasBidInfoList(adInfo)) {
            BidInfo bidInfo = adInfo.getBidInfoList().get(0);
            if (app.ad.util2.AdHelper.isFocusAd(bidInfo)) {
                String message = "delete cache focus ad , bidInfo=" + bidInfo;
                adInfo.getBidInfoList().remove(0);
                reportLossEvent(bidInfo, bidInfo.getType(), creativeType, null, "");
            }
        }
    }

    public static Map<String, String> buildBidParams(BidInfo bidInfo) {
        // Returns only the common fields from fillAdParams, with no extend map and no caller
        // values; a null bid gives an empty map.
        Map<String, String> params = new HashMap(16);
        fillAdParams(params, bidInfo);
        return params;
    }

    /**
     * Boolean.parseBoolean accepts only "true", in any case, so any other text gives false. A null
     * attrs or a value that is not a String throws inside the try and also gives false.
     */
    public static boolean getBooleanAttr2(WXAttr attrs, String attr) {
        boolean ret = false;
        try {
            if (!TextUtils.isEmpty(attr)) {
                String value = (String) attrs.get(attr);
                if (!TextUtils.isEmpty(value)) {
                    ret = Boolean.parseBoolean(value);
                }
            }
        } catch (Throwable t) {
            GameLog.error("CCGame", "getBooleanAttr() - caught exception:" + t);
            t.printStackTrace();
        }
        return ret;
    }

    /**
     * Locks on the class; because the field is volatile, the lock is not needed for the read to be
     * up to date.
     */
    public static synchronized AdCacheManager getAdCacheManager() {
        return adCacheManager;
    }

    /**
     * Copies the request into a paster request field by field; for example, tag becomes the
     * session id, format the vid, and loaded maps to 1 or 0 for offline video. reqFrom is fixed at
     * 1 and the cookie flag is always true. adReq must not be null.
     */
    public static PasterAdRequestInfo buildPasterRequest(int adType, AdRequestParams adReq) {
        PasterAdRequestInfo adRequestInfo = new PasterAdRequestInfo();
        adRequestInfo.setLiveAdFlag(adReq.height);
        adRequestInfo.setLiveState(adReq.width);
        adRequestInfo.setOfflineVideo(adReq.loaded ? 1 : 0);
        adRequestInfo.setReqFrom(1);
        adRequestInfo.setLiveId(adReq.source);
        adRequestInfo.setFullScreen(adReq.preload);
        adRequestInfo.setAdType(adType);
        adRequestInfo.setMediaType(adReq.retryCount);
        adRequestInfo.setQuality(adReq.adId);
        adRequestInfo.setVert(adReq.shown);
        adRequestInfo.setSessionId(adReq.tag);
        adRequestInfo.setVid(adReq.format);
        adRequestInfo.setSupportHttps(adReq.clickable);
        adRequestInfo.setNeedAddCookie(true);
        return adRequestInfo;
    }

    /**
     * ctx must be an Activity, or the cast throws ClassCastException. The transition takes effect
     * only when called right after startActivity or finish.
     */
    public static void applyOpenTransition(Context ctx) {
        ((Activity) ctx).overridePendingTransition(R.anim.activity_open_enter, R.anim.activity_open_exit);
    }

    /**
     * Registers the general Weex modules and components in order; each call can throw WXException,
     * which stops the remaining registrations. The ExternalLoader entries name a target, sometimes
     * a second name, and the method names exposed to scripts. The last two lines register one
     * module class under two names.
     */
    public static void registerWeexModules() throws WXException {
        WXSDKEngine.registerModule("pw-navigator", YouKuNavigatorModule.class);
        WXSDKEngine.registerModule("YKNotification", YoukuNotificationModule.class);
        WXSDKEngine.registerModule("pw-userSystem", YoukuUserSystemModule.class);
        WXSDKEngine.registerComponent("pw-parallax", WXParallaxExt.class);
        // One component class serves both tag names given in the array.
        WXSDKEngine.registerComponent(WXListComponentExt.class, false, new String[]{"pw-list", "pw-vlist"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.audio"), false, new String[]{"pw-audio"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.video"), false, new String[]{"pw-video"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.ime.full", "pw.ime.full", new String[]{"sendStatus", "blur", "setSelectionRange", "getSelectionRange", "focusByStore", "replaceData", "setSendState", "resignKeyboard"}), false, new String[]{"pw-ime-full"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.ime", "pw.ime", new String[]{"sendStatus", "blur", "focus", "setSelectionRange", "getSelectionRange", "focusByStore", "replaceData"}), false, new String[]{"pw-ime"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.mask", "yk.mask"), false, new String[]{"ykmask"});
        WXSDKEngine.registerModuleWithFactory("pw-ime-dom-register", new ExternalLoaderModuleFactory("pw.ime.dom.register", "pw.ime.dom.register", new String[]{"register"}), false);
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("pw.rich.text", "pw.rich.text"), false, new String[]{"pw-rich-text"});
        WXSDKEngine.registerModuleWithFactory("pw-upload", new ExternalLoaderModuleFactory("pw.upload", new String[]{"uploadImage", "uploadImageList", "uploadAudio", "uploadVideo", "uploadVideoEx", "cancelVideoUpload"}), false);
        WXSDKEngine.registerModuleWithFactory("pw-player", new ExternalLoaderModuleFactory("pw.player", new String[]{"initPlayer", "destoryPlayer"}), false);
        WXSDKEngine.registerModuleWithFactory("pw-dom-register", new ExternalLoaderModuleFactory("pw.dom.register", "pw.dom.register", new String[]{"register"}), false);
        WXSDKEngine.registerModuleWithFactory("yksv-upload", new ExternalLoaderModuleFactory("yksv.upload", "yksv.upload", new String[]{"addObserver", "removeObserver", "retryUpload"}), false);
        WXSDKEngine.registerComponent("yk-lottie", YKLottieAnimationView.class);
        WXSDKEngine.registerComponent("op-lottie", OPLottieAnimationView.class);
        WXSDKEngine.registerComponent("nested-parent", WXNestedParent.class);
        WXSDKEngine.registerComponent("nested-header", WXNestedHeader.class);
        WXSDKEngine.registerComponent("nested-child", WXNestedChild.class);
        WXSDKEngine.registerModule("YoukuDebugLog", VICWeexLogModule.class);
        WXSDKEngine.registerModule("VICWeexLogModule", VICWeexLogModule.class);
    }

    /**
     * Registers the live-page modules and components. Every entry names the same first argument
     * and uses its own tag as the second name, and each lists the methods scripts may call.
     */
    public static void registerLiveModules() throws WXException {
        WXSDKEngine.registerModuleWithFactory("ykl-chat-input", new ExternalLoaderModuleFactory("yk.live", "ykl-chat-input", new String[]{"open", "close", "addChatListMessage"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-page", new ExternalLoaderModuleFactory("yk.live", "ykl-page", new String[]{"exitWxPage", "setBackNotify"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-screen", new ExternalLoaderModuleFactory("yk.live", "ykl-screen", new String[]{"setOrientation", "setAutoRotate", "setFullScreen"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-mclient", new ExternalLoaderModuleFactory("yk.live", "ykl-mclient", new String[]{"setConfig", "send", "connect", "disconnect", "register", "unregister"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-chatroom", new ExternalLoaderModuleFactory("yk.live", "ykl-chatroom", new String[]{"createChatRoom", "subscribeChatRoom", "registerMessage", "unSubscribeChatRoom", "subscribeChatRoomAppId", "registerMessageAppId", "unSubscribeChatRoomAppId"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-maldives", new ExternalLoaderModuleFactory("yk.live", "ykl-maldives", new String[]{"getCCode", "getCKey"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-stream-address", new ExternalLoaderModuleFactory("yk.live", "ykl-stream-address", new String[]{"setPcdnFailedCount", "getPcdnFailedCount", "startPcdn", "stopPcdn", "getPcdnAddress", "getDRMValue"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-free-flow", new ExternalLoaderModuleFactory("yk.live", "ykl-free-flow", new String[]{"freeFlowResult"}), false);
        WXSDKEngine.registerModuleWithFactory("ykl-download", new ExternalLoaderModuleFactory("yk.live", "ykl-download", new String[]{"checkList"}), false);
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.live", "ykl-chat-list", new String[]{"setTag", "setMaxSize", "setLimitSize", "setMessageDelay"}), false, new String[]{"ykl-chat-list"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.live", "ykl-animation", new String[]{"play", "cancel", "destroy", "stepToPercentage", "stepToFrame", "defaultPlay"}), false, new String[]{"ykl-animation"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.live", "ykl-progress-animation-component", new String[]{"setProgressType", "setProgress", "setProgressColor", "backgroundProgressColor", "setLineWidth", "setBackgroundImageUrl", "setBackgroundProgressImageUrl"}), false, new String[]{"ykl-progress-animation-component"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.live", "ykl-like-view", new String[]{"setlikeViewSrc", "setFlow"}), false, new String[]{"ykl-like-view"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.live", "ykl-player", new String[]{"features", "getTime", "getNetWorkSpeed", "setAdjectiveSourceUrls", "getOnlineConfiguration", "playByTime", "config", "config", "control", "getInfo", "doAction", "showProjectionScreenPanel", "setPlayInfo", "setPlayerFeatures", "playerControl", "playerConfig", "YKLPageStateChanged", "showPauseAd", "playPostAd", "getSeamlessTransitionData", "seamlessTransitionDisappear"}), false, new String[]{"ykl-player"});
        WXSDKEngine.registerComponent(new ExternalLoaderComponentHolderExt("yk.live", "ykl-danmaku", new String[]{"setConfig", "clear", "insert"}), false, new String[]{"ykl-danmaku"});
    }

    /**
     * Registers the payment modules through ExternalLoader factories, then VipWeexModule as a
     * directly loaded class. A WXException from any call stops the rest.
     */
    public static void registerVipModules() throws WXException {
        WXSDKEngine.registerModuleWithFactory("vip_stream", new ExternalLoaderModuleFactory("vip_stream", "vip_stream", new String[]{"show_loading_progress", "hide_loading_progress", "fetch_pay_result", "fetch_pay_guess_data", "fetch", "fetch_xtop", "fetch_cms"}), false);
        WXSDKEngine.registerModuleWithFactory("vip_event", new ExternalLoaderModuleFactory("vip_event", "vip_event", new String[]{"log", "get_cur_env", "get_vip_sdk_ver", "get_cur_phone_info", "get_cur_phone_brand", "get_cur_phone_model", "get_cur_vip_name", "jump_detail", "show_no_data_find", "show_network_unavailable", "call_service", "jump_h5", "jump_native", "show_toast", "jump_cycle_buy_sign", "continue_pay", "jump_back", "jump_identity_detail", "jump_pay_result_pop_ad", "buy_vip", "goCashier", "goHalfScreenCashier", "jump_action", "load_page", "confirm_lianxu_baoyue_cancel", "lianxu_baoyue_open", "identity_pay_statistic", "collect_event_page_spm_extend", "remote_debugger_log", "appMonitorStatCommit", "creatOrder", "getUserLogo", "getUserName", "getUserVipIcon", "getMendianWelfare", "getAlipayUserInfo", "goFullScreenVideoForPaySuccess", "goMendianWelfare", "goMyWelfare", "goHuiYuanMaService", "goHelp", "checkLoginStatus", "initInsideCode", "isBindTaobao", "bindTaobaoAccount"}), false);
        WXSDKEngine.registerModuleWithFactory("vipTransaction", new ExternalLoaderModuleFactory("vipTransaction", "vipTransaction", new String[]{"onPayResult", "goBack", "goLogin", "log", "creatOrder", "jump_h5", "goVodExchange", "goHalfScreenCashier"}), false);
        WXSDKEngine.registerModuleWithFactory("plugin_pay_event", new ExternalLoaderModuleFactory("plugin_pay_event", "plugin_pay_event", new String[]{"logger", "log", "goBack", "jump_back", "jump_h5", "closePayPage", "rePlay", "refreshplayer", "goLogin", "actionHandler", "goCashierByWeeexUrl", "goVodExchange", "creatOrder"}), false);
        WXSDKEngine.registerModuleWithFactory("yk_inside", new ExternalLoaderModuleFactory("yk_inside", "yk_inside", new String[]{"preCheck", "auth", "generateCode", "unAuth", "queryPay", "handleInsidePush", "enablePush", "disablePush", "sendACCSRequest"}), false);
        WXSDKEngine.registerModuleWithFactory("payModule", new ExternalLoaderModuleFactory("payModule", "payModule", new String[]{"log", "hide_loading_progress", "jump_h5", "jump_back", "jump_native", "close_view", "creatOrder", "continue_pay", "notity", "regiestLifeCycle", "getLocalXmiRenderInfo", "getPayAtionToWeex"}), false);
        WXSDKEngine.registerModule("VipWeexModule", VipWeexModule.class);
    }

    /**
     * True only when the common config enables preview and PlaybackFlags.previewFlag equals the
     * string MiscUtils.concatInt builds from the fixed prefix and preadSource. requireNonNull
     * throws when the config holder has no common config.
     */
    public static boolean isPreviewEnabled(int preadSource) {
        ConfigStore configStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getCommonConfig();
        Objects.requireNonNull(configStore);
        // load must run before configStore.config is read, because the cast below relies on the
        // config it fills in.
        configStore.load(CommonConfigInfo.class);
        CommonConfigInfo commonConfigInfo = (CommonConfigInfo) configStore.config;
        if (!commonConfigInfo.getEnablePreview()) {
            return false;
        }
        if (TextUtils.equals(MiscUtils.concatInt("999999999_", preadSource), PlaybackFlags.previewFlag)) {
            return true;
        }
        return false;
    }

    /**
     * Reads the preview file for adType and parses it with Feature.IgnoreNotMatch, so fields that
     * match nothing in AdInfo are skipped instead of failing. An empty file, a parse error or a
     * read error returns null.
     */
    public static AdInfo readPreviewAd(int adType) {
        AdInfo ifNotificationMoreTwoLines = null;
        try {
            String strAd = FileUtils2.readFile(getPreviewAdPath(adType));
            if (!TextUtils.isEmpty(strAd)) {
                ifNotificationMoreTwoLines = JSON.parseObject(strAd, AdInfo.class, new Feature[]{Feature.IgnoreNotMatch});
            }
        } catch (Exception e) {
            MiscUtils.logException("getPreviewAdInfo: exception ", e);
        }
        return ifNotificationMoreTwoLines;
    }

    /**
     * Maps ad types 7, 8, 10, 1433218285, 12 and 25 to fixed JSON file names under adtool/ad/ on
     * external storage. Any other type returns "".
     */
    public static String getPreviewAdPath(int adType) {
        String adDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/adtool/ad/";
        String filePath = "";
        if (adType == 7) {
            filePath = MiscUtils.concat(adDir, "pre_ad.json");
        } else if (adType == 8) {
            filePath = MiscUtils.concat(adDir, "mid_ad.json");
        } else if (adType == 10) {
            filePath = MiscUtils.concat(adDir, "pause_ad.json");
        } else if (adType == 1433218285) {
            filePath = MiscUtils.concat(adDir, "banner_ad.json");
        } else if (adType == 12) {
            filePath = MiscUtils.concat(adDir, "splash_ad.json");
        } else if (adType == 25) {
            filePath = MiscUtils.concat(adDir, "loop_ad.json");
        }
        if (AdConfig.enabled) {
        }
        return filePath;
    }

    public static Spanned fromHtml(String source, HtmlImageGetter is, HtmlTagHandler htmlTagHandler, int lineHeight, int flag, String utdid) {
        // A new TagSoup parser is built on every call and given the shared schema; if the property
        // cannot be set, the SAX exception becomes a RuntimeException.
        Parser tagSoupParser = new Parser();
        try {
            tagSoupParser.setProperty("http://www.ccil.org/~cowan/tagsoup/properties/schema", SchemaHolder.schema);
        } catch (SAXNotRecognizedException e) {
            throw new RuntimeException(e);
        } catch (SAXNotSupportedException e) {
            throw new RuntimeException(e);
        }
        HtmlToSpannedConverter htmlToSpannedConverter = new HtmlToSpannedConverter(source, is, null, tagSoupParser, flag, utdid);
        // The converter serves as the parser's SAX content handler, so parsing its own html fills
        // converter.text. Parse failures are rethrown as RuntimeException.
        htmlToSpannedConverter.parser.setContentHandler(htmlToSpannedConverter);
        try {
            htmlToSpannedConverter.parser.parse(new InputSource(
                    new StringReader(htmlToSpannedConverter.html)));
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (SAXException e) {
            throw new RuntimeException(e);
        }
        if (lineHeight > 0) {
            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE; the line-height span covers the whole text
            // only when lineHeight is positive.
            WXLineHeightSpan lineHeightSpan = new WXLineHeightSpan(lineHeight);
            htmlToSpannedConverter.text.setSpan(lineHeightSpan, 0, htmlToSpannedConverter.text.length(), 33);
        }
        // Paragraph spans are trimmed so that a span ending in a blank line loses its final
        // newline. Example: a span over "Hello\n\n" (0..7) becomes 0..6.
        Object[] paragraphSpans = htmlToSpannedConverter.text.getSpans(0, htmlToSpannedConverter.text.length(), ParagraphStyle.class);
        for (int i = 0; i < paragraphSpans.length; i++) {
            int start = htmlToSpannedConverter.text.getSpanStart(paragraphSpans[i]);
            int end = htmlToSpannedConverter.text.getSpanEnd(paragraphSpans[i]);
            // drop the trailing blank line of a paragraph span
            if (end - 2 >= 0 && htmlToSpannedConverter.text.charAt(end - 1) == '\n' && htmlToSpannedConverter.text.charAt(end - 2) == '\n') {
                end--;
            }
            // A span that shrinks to nothing is removed. The rest are set again with 51,
            // Spanned.SPAN_PARAGRAPH, which requires both ends to sit at a line start or at the
            // text's end; trimming only one newline keeps the end on a newline boundary.
            if (end == start) {
                htmlToSpannedConverter.text.removeSpan(paragraphSpans[i]);
            } else {
                htmlToSpannedConverter.text.setSpan(paragraphSpans[i], start, end, 51);
            }
        }
        return htmlToSpannedConverter.text;
    }

    /** dp in pixels of the context's display, rounded. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values. Example: 3
        // dp at density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
