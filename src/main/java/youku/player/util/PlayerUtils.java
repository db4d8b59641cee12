/*
 * Static helpers shared by the player and the detail page. Most calls go to a service
 * implementation that is loaded by class name through ServiceLoader2 on first use, kept in a
 * public static field and reused; load or call failures are logged and turned into a default of
 * null, false or no action. The other helpers work out player sizes and fold or unfold height
 * animations, filter and target multiscreen devices, show projection toasts, and build JSON, URL
 * and query strings. They also keep a small versioned preferences store, read remote switches and
 * turn detail-page actions and first-slice preloads into events or cache requests. The shared
 * mutable state is the provider caches, currentClient and the fallback feed-guide service;
 * currentClient must be set before sendCloudCastCmd if a specific target is wanted.
 */
package youku.player.util;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.youku.oneplayer.layer.LayerManager;
import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.context.holder.AppContextHolder;
import app.core.debug.DebugFlags;
import app.main.cast.AdPlayState;
import com.youku.multiscreen.CloudCastCmdSender;
import app.config.ConfigCenter;
import app.main.detail.cms.item.base.DetailItem;
import app.detail.anim.FullScreenAnimUpdater;
import app.detail.anim.UnfoldAnimUpdater;
import app.style.helper.ColorTokenHelper;
import com.youku.newdetail.business.feed.guide.FeedGuideTipsServiceImpl;
import app.core.detail.api.listener.AnthologyActionListener;
import app.main.detail.data.lock.LockStateCheckTask;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.halfscreen.h5card.H5HalfScreenCard;
import detail.scenes.cmsfragment.ActivityStateController;
import activity.stack.ActivityStack;
import app.logging.LogProxy;
import app.main.middleware.provider.biz.module.ModuleProvider;
import app.main.middleware.provider.biz.reservation.ReservationCallback;
import app.main.middleware.provider.biz.reservation.ReservationCancelCallback;
import app.main.middleware.provider.biz.reservation.ReservationProvider;
import app.main.middleware.provider.biz.subscribe.AdSource;
import app.main.middleware.provider.biz.subscribe.FollowStatusListener;
import app.main.middleware.provider.biz.subscribe.SubscribeCallback;
import app.main.middleware.provider.biz.subscribe.SubscribeStatusCallback;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.middleware.provider.resource.AppPerfProvider;
import app.main.middleware.provider.resource.UiProvider;
import app.main.service.api.task.TaskScheduler;
import app.core.im.sdk.base.util.DatabaseHelperLogger;
import app.core.onepage.page.ActivityPage;
import app.core.service.base.ServiceComponent;
import player.ups.cache.CacheManager;
import app.stream.BaseStream;
import app.stream.NamedRank;
import app.main.playback.core.video.PlayVideoInfo;
import app.pip.state.ResponsiveIntelligence;
import app.pip.state.ResponsiveLayout;
import app.log3.Logger2;
import app.stream.StreamSlice;
import app.multiscreen.sdk.core.base.common.util.AssertUtil;
import app.multiscreen.sdk.core.base.common.util.LogEx;
import app.multiscreen.sdk.core.base.common.util.StrUtil;
import util.reflect.ServiceLoader2;
import lib.net.log.NetLog;
import app.api.ApiLogger;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.orange.OrangeConfigImpl;
import com.ut.device.UTDevice;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.mtop.common.DeviceType;
import com.youku.multiscreen.Client;
import com.youku.multiscreen.CloudMultiScreenCmdMgr;
import com.youku.multiscreen.mtop.CloudCastCmdInfo;
import com.youku.newdetail.business.feed.guide.IFeedGuideTipsService;
import com.youku.newdetail.cms.framework.component.DetailComponent;
import com.youku.onepage.factory.ServiceFactory;
import com.youku.onepage.service.core.ProxyManager;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.oneplayer.PlayerContext;
import com.youku.resource.widget.YKImageView;
import com.youku.style.StyleVisitor;
import com.youku.utils.ToastUtil;
import com.yunos.tvhelper.support.api.SupportApiBu;
import com.yunos.tvhelper.support.api.ocfg.AppOCfg_multiscreen;
import com.yunos.tvhelper.support.biz.orange.Orange;
import com.yunos.tvhelper.youku.dlna.api.DlnaApiBu;
import com.yunos.tvhelper.youku.dlna.api.DlnaPublic;
import com.yunos.tvhelper.youku.dlna.biz.proj.DlnaProjMgr;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Never instantiated in the shown code; every member is static, so the cached providers and
 * currentClient are shared by all callers in the process.
 */
public class PlayerUtils {
    /**
     * Provider caches: each stays null until a wrapper below first needs it, then holds the loaded
     * instance for later calls. A load that throws leaves the field null, so the next call tries
     * again. Because the fields are public, a value assigned here beforehand makes the wrappers
     * skip the loader and use it.
     */
    public static PluginThumbnailProvider pluginThumbnailProvider;
    public static AppPerfProvider appPerfProvider;
    public static UiProvider uiProvider;
    public static ModuleProvider moduleProvider;
    public static ReservationProvider reservationProvider;
    public static AdSource subscribeProvider;
    public static PlayerSupportProvider playerSupportProvider;
    /**
     * Fallback returned by getFeedGuideTipsService when the page proxy yields nothing of the right
     * type; created on first need and then shared by every activity.
     */
    public static IFeedGuideTipsService feedGuideTipsService;
    public static PlayerRemoteProvider playerRemoteProvider;
    public static ScreenShotProvider screenShotProvider;
    /**
     * Target for sendCloudCastCmd, copied into the command manager on each send; null is copied as
     * well.
     */
    public static Client currentClient = null;

    /**
     * Full screen width, except on large screens where it is capped at 406 dp in pixels; e.g.
     * density 2.0 and a 1600 px wide screen give min(1600, 812) = 812.
     */
    public static int getPlayerWidth(Context context) {
        int screenWidth = DisplayUtils.getScreenWidth(context);
        if (DisplayUtils.isLargeScreen(context)) {
            return Math.min(screenWidth, (int) dipToPx(context, 406.0f));
        }
        return screenWidth;
    }

    /**
     * Rounds to the nearest whole pixel by adding 0.5 before the int cast, yet returns a float;
     * e.g. 406 dp at density 2.75 is 1116.5, plus 0.5 is 1117.0, cast to 1117.
     */
    public static float dipToPx(Context context, float dip) {
        return ((int) ((dip * context.getResources().getDisplayMetrics().density) + 0.5f));
    }

    /**
     * Delegates to MiscUtils.applyDimension with unit code 1 and needs no Context;
     * isSquareLikeScreen uses it to turn the responsive base width into pixels.
     */
    public static float dpToPixel(float dp) {
        return MiscUtils.applyDimension(1, dp);
    }

    /**
     * Pattern shared by the subscribe wrappers: load SubscribeProviderImpl on first use, forward
     * the call, and on any Throwable from the load or the call log it under the "OneService" tag
     * and return. The callback is not invoked from this method, so on failure a caller waiting for
     * it hears nothing.
     */
    public static void changeSubscribeStatus(AdSource.SubscribeSource subscribeSource, SubscribeCallback subscribeCallback) {
        try {
            if (subscribeProvider == null) {
                subscribeProvider = (AdSource) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl").create().instance;
            }
            subscribeProvider.changeSubscribeStatus(subscribeSource, subscribeCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Forwards the target id with its subscribed and notify flags through the same cached
     * subscribe provider; failures are only logged.
     */
    public static void setSubscribeTargetInfo(AdSource.SubscribeSource subscribeSource, String targetId, boolean subscribed, boolean notify) {
        try {
            if (subscribeProvider == null) {
                subscribeProvider = (AdSource) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl").create().instance;
            }
            subscribeProvider.setSubscribeTargetInfo(subscribeSource, targetId, subscribed, notify);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Same as setSubscribeTargetInfo but also passes a target type and an extras map, which
     * selects the provider's six-argument overload.
     */
    public static void setSubscribeTargetInfoWithMap(AdSource.SubscribeSource subscribeSource, String targetId, int targetType, boolean subscribed, boolean notify, Map<String, String> extras) {
        try {
            if (subscribeProvider == null) {
                subscribeProvider = (AdSource) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl").create().instance;
            }
            subscribeProvider.setSubscribeTargetInfo(subscribeSource, targetId, targetType, subscribed, notify, extras);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Passing a SubscribeStatusCallback instead of a SubscribeCallback selects the provider's
     * other changeSubscribeStatus overload; loading and error handling match
     * changeSubscribeStatus.
     */
    public static void changeSubscribeStatusWithListener(AdSource.SubscribeSource subscribeSource, SubscribeStatusCallback subscribeStatusCallback) {
        try {
            if (subscribeProvider == null) {
                subscribeProvider = (AdSource) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl").create().instance;
            }
            subscribeProvider.changeSubscribeStatus(subscribeSource, subscribeStatusCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Shows the loading indicator for the given context through the cached UI provider;
     * dismissLoading uses the same cached instance to hide it.
     */
    public static void showLoading(Context context) {
        try {
            if (uiProvider == null) {
                uiProvider = (UiProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.YoukuUIProviderImpl").create().instance;
            }
            uiProvider.loadingShow(context);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.YoukuUIProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Hides the loading indicator; if the UI provider cannot be loaded, the failure is logged and
     * nothing else happens.
     */
    public static void dismissLoading() {
        try {
            if (uiProvider == null) {
                uiProvider = (UiProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.YoukuUIProviderImpl").create().instance;
            }
            uiProvider.loadingDismiss();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.YoukuUIProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Reservation wrappers share reservationProvider, loaded on first use. On failure they log and
     * return without calling the callback.
     */
    public static void reservationAdd(Context context, String contentId, String contentType, Map<String, String> extras, String source, ReservationCallback reservationCallback) {
        try {
            if (reservationProvider == null) {
                reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
            }
            reservationProvider.reservationAdd(context, contentId, contentType, extras, source, reservationCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Cancels a reservation through the shared provider; the callback is only reached if the
     * provider loads and its call does not throw.
     */
    public static void reservationCancel(Context context, String contentId, String contentType, String source, ReservationCancelCallback reservationCancelCallback) {
        try {
            if (reservationProvider == null) {
                reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
            }
            reservationProvider.reservationCancel(context, contentId, contentType, source, reservationCancelCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Same as reservationAdd with an extra bizId forwarded to the provider's
     * reservationAddWithBizId.
     */
    public static void reservationAddWithBizId(Context context, String contentId, String contentType, Map<String, String> extras, String source, String bizId, ReservationCallback reservationCallback) {
        try {
            if (reservationProvider == null) {
                reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
            }
            reservationProvider.reservationAddWithBizId(context, contentId, contentType, extras, source, bizId, reservationCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Cancel counterpart of reservationAddWithBizId; bizId is passed through as given.
     */
    public static void reservationCancelWithBizId(Context context, String contentId, String contentType, String source, String bizId, ReservationCancelCallback reservationCancelCallback) {
        try {
            if (reservationProvider == null) {
                reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
            }
            reservationProvider.reservationCancelWithBizId(context, contentId, contentType, source, bizId, reservationCancelCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Forwards to reservationAdd4Promotion with the promotion id, toast flag and a single extra
     * string instead of a map.
     */
    public static void reservationAddForPromotion(Context context, String contentId, String contentType, String promotionId, boolean showToast, String source, String extra, ReservationCallback reservationCallback) {
        try {
            if (reservationProvider == null) {
                reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
            }
            reservationProvider.reservationAdd4Promotion(context, contentId, contentType, promotionId, showToast, source, extra, reservationCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Cancel counterpart of reservationAddForPromotion; it takes no promotion id.
     */
    public static void reservationCancelForPromotion(Context context, String contentId, String contentType, boolean showToast, String source, ReservationCancelCallback reservationCancelCallback) {
        try {
            if (reservationProvider == null) {
                reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
            }
            reservationProvider.reservationCancel4Promotion(context, contentId, contentType, showToast, source, reservationCancelCallback);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl  Throwable: "), "OneService");
        }
    }

    /**
     * Shows its fixed toast only while a projection is in the PLAYING state and the ad play flag
     * is set; in any other state it does nothing.
     */
    public static void showAdPlayingToast() {
        if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING && AdPlayState.getInstance().playing) {
            ToastUtil.showToast(AppContextHolder.mAppCtx, "广告播放中，请稍后重试", 0);
        }
    }

    /**
     * Unconditional fixed toast on the application context, with no state check.
     */
    public static void showCastStartingToast() {
        ToastUtil.showToast(AppContextHolder.mAppCtx, "投屏启动中，请稍后重试", 0);
    }

    /**
     * Unconditional fixed toast on the application context, like showCastStartingToast.
     */
    public static void showCastErrorToast() {
        ToastUtil.showToast(AppContextHolder.mAppCtx, "投屏异常，请稍后重试或重新投屏", 0);
    }

    /**
     * Chooses between two wordings for each feature: the first pair when a projection is PLAYING
     * to a device that isYunosClient rejects, the second pair otherwise. getCurReq() is reached
     * only in the PLAYING state because of the short-circuit.
     */
    public static void showUnsupportedFeatureToast(String feature) {
        String danmakuTip;
        String speedTip;
        if (((DlnaProjMgr) DlnaApiBu.api().proj()).stat == DlnaPublic.DlnaProjStat.PLAYING && !isYunosClient(((DlnaProjMgr) DlnaApiBu.api().proj()).getCurReq().mDev)) {
            danmakuTip = "您的电视不支持弹幕功能，请在电视端打开酷喵APP后使用";
            speedTip = "您的电视不支持倍速功能，请在电视端打开酷喵APP后使用";
        } else {
            danmakuTip = "您的电视暂不支持弹幕功能";
            speedTip = "您的电视暂不支持倍速功能";
        }
        // Only the codes "DANMA" and "SPEED" show a toast; any other code, null included, shows
        // nothing.
        if ("DANMA".equals(feature)) {
            ToastUtil.showToast(AppContextHolder.mAppCtx, danmakuTip, 0);
        } else if ("SPEED".equals(feature)) {
            ToastUtil.showToast(AppContextHolder.mAppCtx, speedTip, 0);
        }
    }

    /**
     * Unlike most wrappers this getter has no try block, so a load failure propagates to the
     * caller and the field stays null.
     */
    public static PluginThumbnailProvider getPluginThumbnailProvider() {
        if (pluginThumbnailProvider == null) {
            pluginThumbnailProvider = (PluginThumbnailProvider) ServiceLoader2.load("com.youku.player.service_impl.PluginThumbnailViewProviderImpl").create().instance;
        }
        return pluginThumbnailProvider;
    }

    /**
     * Also without a try block: the reservation provider is loaded here if needed and returned,
     * and a load failure propagates instead of being logged.
     */
    public static ReservationProvider getReservationProvider() {
        if (reservationProvider == null) {
            reservationProvider = (ReservationProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.reservation.ReservationProviderImpl").create().instance;
        }
        return reservationProvider;
    }

    /**
     * Returns the SubscribeSource the provider binds to the view and listener, or null when the
     * provider cannot be loaded or binding throws.
     */
    public static AdSource.SubscribeSource bindSubscribeSource(Context context, View view, FollowStatusListener followStatusListener) {
        try {
            if (subscribeProvider == null) {
                subscribeProvider = (AdSource) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl").create().instance;
            }
            return subscribeProvider.bindSubscribeSource(context, view, followStatusListener);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.subscribe.SubscribeProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Both support-status getters share playerSupportProvider and return null, not an empty
     * string, on any failure.
     */
    public static String getSupportFvvStatus() {
        try {
            if (playerSupportProvider == null) {
                playerSupportProvider = (PlayerSupportProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl").create().instance;
            }
            return playerSupportProvider.getSupportFvvStatus();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Same loading and failure handling as getSupportFvvStatus, reading the other status string.
     */
    public static String getSupportHbrStatus() {
        try {
            if (playerSupportProvider == null) {
                playerSupportProvider = (PlayerSupportProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl").create().instance;
            }
            return playerSupportProvider.getSupportHbrStatus();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerSupportManagerProviderImpl  Throwable: "), "OneService");
            return null;
        }
    }

    /**
     * Writes the JSON text by hand: entries with a null key or value are skipped, keys are
     * JSON-quoted, and values take the branch chain below. Example: {a="12", b=true, c="x"} gives
     * {"a":12,"b":true,"c":"x"} in the map's iteration order; a null or empty map gives {}.
     */
    public static String mapToJsonString(Map<String, Object> map) {
        StringBuilder builder = MiscUtils.builderWithCapacity(64, "{");
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (!(key == null || value == null)) {
                    try {
                        builder.append(JSON.toJSONString(key));
                        builder.append(":");
                        // This branch must come before the digits check, because
                        // TextUtils.isDigitsOnly accepts an empty string.
                        if (TextUtils.isEmpty(value.toString())) {
                            builder.append(JSON.toJSONString(value));
                        } else if (TextUtils.isDigitsOnly(value.toString())) {
                            builder.append(value);
                        } else if (Boolean.TRUE.equals(value)) {
                            builder.append(true);
                        } else if (Boolean.FALSE.equals(value)) {
                            builder.append(false);
                        } else {
                            builder.append(JSON.toJSONString(value));
                        }
                        builder.append(",");
                    } catch (Throwable e) {
                        MiscUtils.appendAndLogError(MiscUtils.builderWithCapacityOf(64, "[converMapToDataStr] convert key=", key, ",value=", value), " to dataStr error.", "mtopsdk.ReflectUtil", null, e);
                    }
                }
            }
            // Drops the trailing comma; a length of 1 means only "{" was written, so nothing is
            // removed.
            int length = builder.length();
            if (length > 1) {
                builder.deleteCharAt(length - 1);
            }
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * True when the screen is both wide and close to square: width must exceed the responsive base
     * width in pixels and long side over short side must be at most 1.5. E.g. 1800 x 2200 gives
     * 1.22 and passes if 1800 px exceeds the base width; 1080 x 2400 gives 2.22 and fails.
     */
    public static boolean isSquareLikeScreen(Context context) {
        float width = (float) DisplayUtils.getScreenWidth(context);
        float height = (float) DisplayUtils.getScreenHeight(context);
        float ratio = Math.max(width, height) / Math.min(width, height);
        if (width > dpToPixel((float) ResponsiveLayout.getBaseWidth()) && ratio <= 1.5f) {
            return true;
        }
        return false;
    }

    /**
     * The AppPerf checks share appPerfProvider and answer false on any failure, so a provider that
     * cannot load reads as not blacklisted, not enabled and not forbidden.
     */
    public static boolean isInSimpleLayoutBlackList(int type) {
        try {
            if (appPerfProvider == null) {
                appPerfProvider = (AppPerfProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl").create().instance;
            }
            return appPerfProvider.isInSimpleLayoutBlackList(type);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Page-name version of the blacklist check; false on failure, as above.
     */
    public static boolean isInSimpleLayoutPageBlackList(String pageName) {
        try {
            if (appPerfProvider == null) {
                appPerfProvider = (AppPerfProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl").create().instance;
            }
            return appPerfProvider.isInSimpleLayoutPageBlackList(pageName);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Simple-layout switch from the AppPerf provider; false when it cannot be read.
     */
    public static boolean isOpenSimpleLayout() {
        try {
            if (appPerfProvider == null) {
                appPerfProvider = (AppPerfProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl").create().instance;
            }
            return appPerfProvider.isOpenSimpleLayout();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * GIF restriction from the AppPerf provider; a failure reads as GIFs allowed.
     */
    public static boolean isGifImgForbidden() {
        try {
            if (appPerfProvider == null) {
                appPerfProvider = (AppPerfProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl").create().instance;
            }
            return appPerfProvider.isForbidGifImg();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * The player-remote checks share playerRemoteProvider and fall back to false on failure.
     */
    public static boolean shouldUseSystemPlayer() {
        try {
            if (playerRemoteProvider == null) {
                playerRemoteProvider = (PlayerRemoteProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl").create().instance;
            }
            return playerRemoteProvider.shouldUseSystemPlayer();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * doUnfoldAnim2 uses this answer to decide whether to animate at all; a provider failure means
     * false, so the animation runs.
     */
    public static boolean isCurrentSystemPlayer() {
        try {
            if (playerRemoteProvider == null) {
                playerRemoteProvider = (PlayerRemoteProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl").create().instance;
            }
            return playerRemoteProvider.isCurrentSystemPlayer();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * False both when the library is not ready and when the provider cannot be loaded; callers
     * cannot tell the two apart.
     */
    public static boolean isPlayerSoReady() {
        try {
            if (playerRemoteProvider == null) {
                playerRemoteProvider = (PlayerRemoteProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl").create().instance;
            }
            return playerRemoteProvider.playerSoHasReady();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Remote-player support flag; false on any failure.
     */
    public static boolean isPlayerRemoteSupported() {
        try {
            if (playerRemoteProvider == null) {
                playerRemoteProvider = (PlayerRemoteProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl").create().instance;
            }
            return playerRemoteProvider.supportPlayerRemote();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku.player.PlayerRemoteProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Another AppPerf switch; false on any failure.
     */
    public static boolean isZalmeRexVisualOptiEnabled() {
        try {
            if (appPerfProvider == null) {
                appPerfProvider = (AppPerfProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl").create().instance;
            }
            return appPerfProvider.isUseZalmeRexVisualOpti();
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.youku_resource.AppPerfABUtilsProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Returns the UI container of the "layer_video" layer, or null when the context or its layer
     * manager is null, the layer is missing, or the lookup throws LMLayerDataSourceException.
     */
    public static FrameLayout getVideoLayerView(PlayerContext playerContext) {
        if (playerContext != null && playerContext.getLayerManager() != null) {
            try {
                LayerManager.Layer layer = playerContext.getLayerManager().getLayer("layer_video", playerContext.getContext());
                if (layer != null) {
                    // The container is cast to FrameLayout; a container of another type throws
                    // ClassCastException, which this catch does not cover.
                    return (FrameLayout) layer.getUIContainer();
                }
            } catch (LMLayerDataSourceException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Delegates the size check to the screenshot provider; false when the provider cannot be
     * loaded or throws.
     */
    public static boolean isSafeVideoSize(int size) {
        try {
            if (screenShotProvider == null) {
                screenShotProvider = (ScreenShotProvider) ServiceLoader2.load("com.youku.player.service_impl.ScreenShotProviderImpl").create().instance;
            }
            return screenShotProvider.isSafeVideoSizeValue(size);
        } catch (Throwable e) {
            MiscUtils.logThrowable(e, MiscUtils.builder("Create AutoProxyClass instance error, implClassName: com.youku.player.service_impl.ScreenShotProviderImpl  Throwable: "), "OneService");
            return false;
        }
    }

    /**
     * Creates a new Random on each call. A length of 0 gives an empty string; a negative length
     * makes the StringBuilder constructor throw before the loop runs.
     */
    public static String randomDigits(int length) {
        Random random = new Random();
        StringBuilder sb = new StringBuilder(length);
        // each step appends one random digit and returns the next index
        for (int index = 0; index < length; index = MiscUtils.appendRandomDigit(random, 10, sb, index, 1)) {
        }
        return sb.toString();
    }

    /**
     * Returns "" when the device id lookup throws an Exception; otherwise it returns whatever the
     * library gives.
     */
    public static String getUtdid() {
        try {
            return UTDevice.getUtdid(AppContextHolder.context);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String replaceUrlHost(String url, String host) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host)) {
            return url;
        }
        try {
            // URI.create throws on malformed input, and getHost returns null when there is no
            // authority; both cases land in the catch and return url as given. The old host is
            // used as a regular expression and the new one as replacement text.
            return url.replaceFirst(URI.create(url).getHost(), host);
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * Replaces the value of every occurrence of the named parameter; e.g. "p?x=1&y=2" with y and 3
     * gives "p?x=1&y=3". An absent parameter is not appended, and an empty url is returned as is.
     */
    public static String replaceUrlParam(String url, String name, String value) {
        if (!TextUtils.isEmpty(url)) {
            // Group 1 keeps the start, "?" or "&" before the name; quoting the name makes regex
            // characters in it match literally, and quoting the replacement copies "$" or "\" in
            // name or value as plain text.
            return url.replaceAll(MiscUtils.concat3("(^|[?&])", Pattern.quote(name), "=[^&]*"), "$1" + Matcher.quoteReplacement(name + "=" + value));
        }
        return url;
    }

    /**
     * Reads an Android system property through reflection, falling back to defaultValue, and logs
     * the key, result and default on every call.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        String value;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            // SystemProperties.get(String, String) is static, so the Class object passed as
            // receiver is ignored; any reflection or invocation failure is caught and yields
            // defaultValue.
            value = (String) cls.getMethod("get", String.class, String.class).invoke(cls, key, defaultValue);
        } catch (Exception e) {
            LogEx.debug("CloudCastUtils", "getSystemProperty failed");
            value = defaultValue;
        }
        LogEx.debug("CloudCastUtils", "getSystemProperty,key:" + key + ",value:" + value + ",default:" + defaultValue);
        return value;
    }

    /**
     * Does nothing unless the command manager already exists, since hasInstance is checked before
     * getInstance. It also does nothing when the manager has no sender.
     */
    public static void sendCloudCastCmd(CloudCastCmdInfo cloudCastCmdInfo) {
        if (CloudMultiScreenCmdMgr.hasInstance()) {
            // currentClient overwrites the manager's target on every send, even when null, so the
            // send below always goes to whatever currentClient held.
            CloudMultiScreenCmdMgr.getInstance().targetClient = currentClient;
            CloudMultiScreenCmdMgr cmdMgr = CloudMultiScreenCmdMgr.getInstance();
            CloudCastCmdSender cmdSender = cmdMgr.cmdSender;
            if (cmdSender != null) {
                cmdSender.send(cmdMgr.targetClient, cloudCastCmdInfo);
            }
        }
    }

    /**
     * Returns a new list of the non-null clients that are both cloud devices and online; the input
     * list itself must not be null.
     */
    public static List<Client> filterOnlineCloudDevs(List<Client> clients) {
        ArrayList<Client> result = new ArrayList<>();
        for (Client client : clients) {
            if (client != null && client.isCloudDev() && client.isOnline()) {
                result.add(client);
            }
        }
        return result;
    }

    /**
     * True when the first list is empty but the second holds at least one online cloud device; the
     * cast holds because filterOnlineCloudDevs returns an ArrayList.
     */
    public static boolean hasOnlineCloudDevOnly(List<Client> clients, List<Client> allClients) {
        return clients.isEmpty() && !((ArrayList) filterOnlineCloudDevs(allClients)).isEmpty();
    }

    /**
     * Keeps non-null clients that are cooperate devices, counted only when includeCooperate is
     * set, or whose manufacturer contains the marker string and are not cloud devices. A client
     * meeting both tests is added once.
     */
    public static List<Client> filterYunosDevs(List<Client> clients, boolean includeCooperate) {
        ArrayList<Client> result = new ArrayList<>();
        for (Client client : clients) {
            boolean cooperate = includeCooperate && client != null && client.isCooperateDev();
            boolean yunos = client != null && client.getManufacturer() != null && client.getManufacturer().contains("www.yunos.com") && !client.isCloudDev();
            if (cooperate || yunos) {
                result.add(client);
            }
        }
        return result;
    }

    /**
     * Walks the activity stack's weak references, skipping cleared ones, and stops at the first
     * activity in picture-in-picture mode; a null or empty stack gives false.
     */
    public static boolean isAnyActivityInPip() {
        List<WeakReference<Activity>> activities = ActivityStack.getInstance().activities;
        if (activities != null && activities.size() != 0) {
            for (WeakReference<Activity> reference : activities) {
                Activity activity = reference.get();
                if (activity != null && activity.isInPictureInPictureMode()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Decides H.265 support from the device UPC, but only when the multiscreen switch enables it
     * and the manufacturer matches a whitelist entry ignoring case. The result is logged on every
     * call, to logcat in debug builds and always through the support logger.
     */
    public static boolean supportH265ByUpc(Client client) {
        boolean supported = false;
        try {
            if (AppOCfg_multiscreen.enableUPCH265()) {
                // The whitelist comes from remote config as a JSON array of manufacturer strings;
                // an unparseable value throws into the catch and leaves the result false.
                String whiteList = ((Orange) SupportApiBu.api().orange()).config().upc_white_list;
                String manufacturer = client.getManufacturer();
                JSONArray manufacturers = JSON.parseArray(whiteList);
                if (!TextUtils.isEmpty(manufacturer) && manufacturers != null) {
                    boolean matched = false;
                    for (int index = 0; index < manufacturers.size(); index++) {
                        // A non-string whitelist entry makes the cast throw, which also ends in
                        // the catch with the result still false.
                        if (manufacturer.equalsIgnoreCase((String) manufacturers.get(index))) {
                            String upc = client.getUPC();
                            // The UPC must be exactly 12 decimal digits; anything else leaves
                            // matched unchanged for this entry.
                            if (!TextUtils.isEmpty(upc) && upc.length() == 12 && TextUtils.isDigitsOnly(upc)) {
                                int firstDigit = Character.digit(upc.charAt(0), 10);
                                String middle = upc.substring(1, 10);
                                // Needs a first digit of 0 or 1, nine zeros at indexes 1 to 9, and
                                // a binary string for the digit at index 10 that starts with '1',
                                // which holds for every digit except 0. E.g. "000000000030": first
                                // 0, middle "000000000", digit 3 is "11", so it matches.
                                if ((firstDigit == 0 || firstDigit == 1) && middle.equals("000000000") && Integer.toBinaryString(Character.digit(upc.charAt(10), 10)).charAt(0) == '1') {
                                    matched = true;
                                }
                            }
                        }
                    }
                    // matched is never reset inside the loop, so one matching whitelist entry is
                    // enough.
                    supported = matched;
                }
            }
        } catch (Exception e) {
            LogEx.info("CastUtils", "supportH265ByUPC:" + e.toString());
        }
        if (DatabaseHelperLogger.isDebug()) {
            Log.e("CastUtils", "supportH265ByUPC:" + supported + ",UPC:" + client.getUPC());
        }
        // Logged outside the try, so the message is built even when the check above failed.
        ApiLogger supportLog = SupportApiBu.api().logger();
        String message = "supportH265ByUPC:" + supported + ",UPC:" + client.getUPC();
        if (supportLog != null) {
            supportLog.logInfo("CastUtils", message);
        }
        return supported;
    }

    /**
     * Posts the end-of-animation notification with the mode under "video_mode"; playerContext must
     * be non-null.
     */
    public static void notifyVerticalVideoShowAnimEnd(PlayerContext playerContext, int videoMode) {
        Event event = new Event("kubus://player/notification/on_vertical_video_show_anim_end");
        HashMap hashMap = new HashMap();
        hashMap.put("video_mode", Integer.valueOf(videoMode));
        event.data = hashMap;
        playerContext.getEventBus().post(event);
    }

    /**
     * Animates the video height from the 3:4 portrait size down to the 16:9 size of the activity's
     * display width; e.g. width 1080 goes from ceil(1440.0) = 1440 to ceil(607.5) = 608. A null
     * context, container or video layer means no animator is created and the listener gets no
     * callbacks.
     */
    public static void doFoldAnim2(PlayerContext playerContext, long duration, AnimatorListenerAdapter animatorListenerAdapter) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("PlayerAnimUtils", "doFoldAnim() called");
        }
        if (playerContext != null) {
            ViewGroup playerContainerView = playerContext.getPlayerContainerView();
            if (playerContainerView != null) {
                FrameLayout videoLayerView = getVideoLayerView(playerContext);
                if (videoLayerView != null) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    ((WindowManager) playerContext.getActivity().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                    // Uses the window's display metrics, not the current view size, so both ends
                    // of the animation follow the screen width.
                    int widthPixels = displayMetrics.widthPixels;
                    int endHeight = (int) Math.ceil((double) (((float) (widthPixels * 9)) / 16.0f));
                    ValueAnimator animator = ValueAnimator.ofInt(new int[]{(int) Math.ceil((double) (((float) (widthPixels * 4)) / 3.0f)), endHeight});
                    // FullScreenAnimUpdater receives the animator along with both views and
                    // applies each animated height.
                    animator.addUpdateListener(new FullScreenAnimUpdater(playerContext, animator, videoLayerView, playerContainerView));
                    animator.addListener(animatorListenerAdapter);
                    animator.setDuration(duration);
                    animator.start();
                }
            }
        }
    }

    /**
     * Reverse of doFoldAnim2: height grows from the 16:9 size to the 3:4 size, e.g. 608 to 1440
     * for a 1080 px wide display, applied by UnfoldAnimUpdater.
     */
    public static void doUnfoldAnim2(PlayerContext playerContext, long duration, AnimatorListenerAdapter animatorListenerAdapter) {
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logVerbose("PlayerAnimUtils", "doUnfoldAnim() called with: playerContext = [" + playerContext + "], animDuration = [" + duration + "]");
        }
        if (playerContext != null) {
            ViewGroup playerContainerView = playerContext.getPlayerContainerView();
            if (playerContainerView != null) {
                FrameLayout videoLayerView = getVideoLayerView(playerContext);
                if (videoLayerView != null) {
                    // While the system player is in use no animator starts, so the listener passed
                    // in gets no callbacks.
                    if (!isCurrentSystemPlayer()) {
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        ((WindowManager) playerContext.getActivity().getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
                        int widthPixels = displayMetrics.widthPixels;
                        int startHeight = (int) Math.ceil((double) (((float) (widthPixels * 9)) / 16.0f));
                        int endHeight = (int) Math.ceil((double) (((float) (widthPixels * 4)) / 3.0f));
                        if (debugEnabled) {
                            Logger2.logVerbose("PlayerAnimUtils", "doUnfoldAnim() called with: start = [" + startHeight + "], end = [" + endHeight + "]");
                        }
                        ValueAnimator animator = ValueAnimator.ofInt(new int[]{startHeight, endHeight});
                        animator.addUpdateListener(new UnfoldAnimUpdater(videoLayerView, playerContainerView));
                        animator.addListener(animatorListenerAdapter);
                        animator.setDuration(duration);
                        animator.start();
                    }
                }
            }
        }
    }

    /**
     * Binds the style's primary fill color as background when the style defines that token;
     * otherwise sets the default placeholder drawable as foreground. A null image view is ignored.
     */
    public static void bindPlaceholderStyle(StyleVisitor styleVisitor, YKImageView imageView) {
        if (imageView == null) {
            return;
        }
        if (styleVisitor != null && styleVisitor.hasStyleStringByToken("ykn_primaryFillColor")) {
            styleVisitor.bindStyleBgColor(imageView, "ykn_primaryFillColor");
        } else {
            imageView.setPlaceHoldForeground(imageView.getResources().getDrawable(R.drawable.detailbase_default_place_hold_img));
        }
    }

    /**
     * Looks up the default color before checking the view, so the token lookup runs even for a
     * null view. The style color wins when its token exists.
     */
    public static void bindPrimaryInfoColor(StyleVisitor styleVisitor, TextView textView) {
        int defaultColor = ColorTokenHelper.getColor("ykn_primaryInfo");
        if (textView != null) {
            if (styleVisitor != null && styleVisitor.hasStyleStringByToken("ykn_primaryInfo")) {
                styleVisitor.bindStyleColor(textView, "ykn_primaryInfo");
            } else {
                textView.setTextColor(defaultColor);
            }
        }
    }

    /**
     * Same flow as bindPrimaryInfoColor with the tertiary token.
     */
    public static void bindTertiaryInfoColor(StyleVisitor styleVisitor, TextView textView) {
        int defaultColor = ColorTokenHelper.getColor("ykn_tertiaryInfo");
        if (textView != null) {
            if (styleVisitor != null && styleVisitor.hasStyleStringByToken("ykn_tertiaryInfo")) {
                styleVisitor.bindStyleColor(textView, "ykn_tertiaryInfo");
            } else {
                textView.setTextColor(defaultColor);
            }
        }
    }

    /**
     * Drops the first character and parses the rest; "C123" gives 123. "C" leaves an empty string,
     * which passes isDigitsOnly but makes parseInt throw, so it returns -1, as do null, empty,
     * non-digit and int-overflowing input.
     */
    public static int parseCloudNumber(String code) {
        try {
            if (!TextUtils.isEmpty(code)) {
                String digits = code.substring(1);
                if (TextUtils.isDigitsOnly(digits)) {
                    return Integer.parseInt(digits);
                }
            }
        } catch (Exception e) {
            LogEx.error("CloudCastUtils", e.toString());
        }
        return -1;
    }

    /**
     * Matches on the manufacturer containing the marker string; a null client or manufacturer
     * gives false.
     */
    public static boolean isYunosClient(Client client) {
        return client != null && client.getManufacturer() != null && client.getManufacturer().contains("www.yunos.com");
    }

    /**
     * True when the manufacturer contains the matched substring. The debug property below
     * overrides the check.
     */
    public static boolean isKonkaClient(Client client) {
        boolean konka = false;
        if (client != null && !TextUtils.isEmpty(client.getManufacturer()) && client.getManufacturer().contains("konka Technologies")) {
            konka = true;
        }
        // When the debug property reads "1", the method returns true for any client, null
        // included.
        if (!"1".equals(DatabaseHelperLogger.getSystemProperty("debug.multiscreen.kanka", ""))) {
            return konka;
        }
        return true;
    }

    /**
     * URL-encodes each pair with the given charset and joins them with "&"; null keys are skipped
     * and null values become empty. In values "+" is turned into "%20", in keys it is not; e.g.
     * {"a b":"c d"} gives "a+b=c%20d". A null or empty map returns "".
     */
    public static String encodeParams(Map<String, String> params, String charset) {
        if (params == null || params.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder(64);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null) {
                    sb.append(URLEncoder.encode(entry.getKey(), charset));
                    sb.append("=");
                    String value = entry.getValue();
                    if (value == null) {
                        value = "";
                    }
                    sb.append(URLEncoder.encode(value, charset).replace("+", "%20"));
                    sb.append("&");
                }
            }
            // Removes the trailing "&" left after the last pair.
            sb.deleteCharAt(sb.length() - 1);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset is logged and whatever was built before the failure is
            // returned.
            NetLog.error("Request", "format params failed", null, e);
        }
        return sb.toString();
    }

    /**
     * Removes one key from the versioned device preferences store.
     */
    public static void removeSharedPreference(String key) {
        AssertUtil.assertTrue(StrUtil.isValidStr("nfc_device"));
        boolean editing = true;
        AssertUtil.assertTrue(true);
        // Mode 0 is Context.MODE_PRIVATE; saveStringToNfcPrefs opens the same store name, so both
        // methods share one file and one version stamp.
        SharedPreferences sharedPreferences = AppContextHolder.appContext.getSharedPreferences("NfcDeviceStore_nfc_device", 0);
        // A missing version reads as -1, so a store that was never stamped is cleared and marked
        // version 1 on first use.
        int savedVer = sharedPreferences.getInt("_saved_ver", -1);
        LogEx.info("SharedPrefUtil2", MiscUtils.builderOfStringInt("name: ", "nfc_device", ", saved ver: ", savedVer, ", new ver: ").append(1).toString());
        // older stored versions are wiped before the current version is written
        if (1 > savedVer) {
            LogEx.warn("SharedPrefUtil2", "clear all and update ver");
            sharedPreferences.edit().clear().putInt("_saved_ver", 1).apply();
        }
        LogEx.info("SharedPrefUtil2", "hit");
        // The removal uses a second editor created after the clear was applied; apply() updates
        // memory at once, so the clear is already visible when the key is removed.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        AssertUtil.assertTrueMsg("have you start edit?", editor == null ? false : editing);
        AssertUtil.assertTrue(StrUtil.isValidStr(key));
        editor.remove(key);
        if (editor != null) {
            LogEx.info("SharedPrefUtil2", "hit");
            editor.apply();
        }
    }

    /**
     * Returns defaultValue for null, for a blank string form, and for "null" in any case after
     * trimming, e.g. " NULL "; other text is returned untrimmed.
     */
    public static String toStringOrDefault(Object value, String defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String text = value.toString();
        if (text == null || text.trim().length() == 0 || "null".equalsIgnoreCase(text.trim())) {
            return defaultValue;
        }
        return text;
    }

    /**
     * True for null, blank text and "null" in any letter case, because toStringOrDefault already
     * maps all of them to "".
     */
    public static boolean isNullOrEmptyString(Object value) {
        return toStringOrDefault(value, "").trim().length() == 0 || toStringOrDefault(value, "").equals("null");
    }

    /**
     * Fold is checked before pad, so a device reporting both counts as a folder; without
     * responsive support the answer is always PHONE.
     */
    public static DeviceType.Type getDeviceType() {
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            if (DeviceUtils.isFoldDevice()) {
                return DeviceType.Type.FOLDER;
            }
            if (DeviceUtils.isPad()) {
                return DeviceType.Type.PAD;
            }
        }
        return DeviceType.Type.PHONE;
    }

    /**
     * Entry point for the remote switches read below; namespace, key and default are passed
     * through and the result is returned unchanged.
     */
    public static String getOrangeConfig(String namespace, String key, String defaultValue) {
        return OrangeConfigImpl.a.a(namespace, key, defaultValue);
    }

    /**
     * Whether the detail player must open in portrait whatever the reported configuration says:
     * the "force_portrait" switch of the "player_config" remote namespace, off unless set to "1".
     */
    public static boolean isForcePortrait() {
        // Only the exact string "1" turns the switch on; "true" or "01" count as off.
        return "1".equals(getOrangeConfig("player_config", "force_portrait", "0"));
    }

    /**
     * Writes one string into the same versioned store as removeSharedPreference, after the same
     * version check and clear.
     */
    public static void saveStringToNfcPrefs(String key, String value) {
        AssertUtil.assertTrue(StrUtil.isValidStr("nfc_device"));
        boolean editing = true;
        AssertUtil.assertTrue(true);
        SharedPreferences sharedPreferences = AppContextHolder.appContext.getSharedPreferences("NfcDeviceStore_nfc_device", 0);
        int savedVer = sharedPreferences.getInt("_saved_ver", -1);
        LogEx.info("SharedPrefUtil2", MiscUtils.builderOfStringInt("name: ", "nfc_device", ", saved ver: ", savedVer, ", new ver: ").append(1).toString());
        if (1 > savedVer) {
            LogEx.warn("SharedPrefUtil2", "clear all and update ver");
            sharedPreferences.edit().clear().putInt("_saved_ver", 1).apply();
        }
        LogEx.info("SharedPrefUtil2", "hit");
        SharedPreferences.Editor editor = sharedPreferences.edit();
        AssertUtil.assertTrueMsg("have you start edit?", editor != null);
        AssertUtil.assertTrue(StrUtil.isValidStr(key));
        // The value is asserted to be non-null before it is stored.
        AssertUtil.assertTrue(value == null ? false : editing);
        editor.putString(key, value);
        if (editor != null) {
            LogEx.info("SharedPrefUtil2", "hit");
            editor.apply();
        }
    }

    /**
     * Rebuilds a component and an item from their raw nodes in the page context and posts a
     * "doAction" event on the player event bus. Nothing is posted when either node, the activity
     * data or any step of the chain to the page context is null.
     */
    public static void postDoAction(ActivityData2 activityData2, Node componentNode, Node itemNode, View view) {
        if (itemNode != null && !(componentNode == null || activityData2 == null || activityData2.getPresenterProvider() == null || ((DetailPageComponents) activityData2.getPresenterProvider()).getPlaybackController() == null || ((ActivityStateController) ((DetailPageComponents) activityData2.getPresenterProvider()).getPlaybackController()).getPageContext() == null)) {
            DetailComponent detailComponent = new DetailComponent(((ActivityStateController) ((DetailPageComponents) activityData2.getPresenterProvider()).getPlaybackController()).getPageContext(), componentNode);
            detailComponent.initProperties(componentNode);
            DetailItem detailItem = new DetailItem(((ActivityStateController) ((DetailPageComponents) activityData2.getPresenterProvider()).getPlaybackController()).getPageContext(), itemNode);
            detailItem.initProperties(itemNode);
            // The item is linked to its component before the event is built, so handlers can reach
            // the component through the item.
            detailItem.setComponent(detailComponent);
            HashMap hashMap = new HashMap(3);
            // The event carries the item's level and the item, a "container" scope, the tapped
            // view and a forced big refresh flag.
            hashMap.put("action_level", detailItem.getProperty().getLevel());
            hashMap.put("action_item", detailItem);
            hashMap.put("targetScope", "container");
            hashMap.put("action_view", view);
            hashMap.put("action_force_big_refresh", Boolean.TRUE);
            Event event = new Event("doAction");
            event.data = hashMap;
            activityData2.getPropertyProvider().getPlayerEventBus().post(event);
        }
    }

    /**
     * Looks up the feed-guide service for the activity's page, registering the page first if
     * needed. If the page is registered but has no such service, one is created through
     * ServiceFactory and stored on the page. The static fallback is used when no usable service
     * results.
     */
    public static IFeedGuideTipsService getFeedGuideTipsService(Activity activity) {
        ServiceComponent pageService;
        String pageName = ActivityPage.getPageName(activity);
        if (!ProxyManager.getInstance().isPageRegistered(pageName)) {
            ProxyManager.getInstance().registerActivityPage(activity);
        }
        ServiceComponent service = ProxyManager.getInstance().getService(pageName, "com.youku.newdetail.business.feed.guide.IFeedGuideTipsService");
        // The page's own service is kept when found, or when the page still is not registered
        // after the attempt; only a registered page without one gets a new instance.
        if (service != null || !ProxyManager.getInstance().isPageRegistered(pageName)) {
            pageService = service;
        } else {
            pageService = ServiceFactory.create("com.youku.newdetail.business.feed.guide.FeedGuideTipsServiceImpl");
            ProxyManager.getInstance().updateService(pageName, pageService);
        }
        // The instanceof check also covers a null result and services of other types, which both
        // fall through to the fallback.
        if (pageService instanceof IFeedGuideTipsService) {
            return (IFeedGuideTipsService) pageService;
        }
        if (feedGuideTipsService == null) {
            feedGuideTipsService = new FeedGuideTipsServiceImpl();
        }
        return feedGuideTipsService;
    }

    /**
     * Posts a request to switch the view type back to 0, and only when the current type is not
     * already 0.
     */
    public static void resetPlayerViewType(PlayerContext playerContext) {
        if (playerContext.getPlayerConfig().playerViewType != 0) {
            Event event = new Event("kubus://player/request/request/request_replace_player_view_type");
            HashMap hashMap = new HashMap();
            hashMap.put("value", 0);
            event.data = hashMap;
            playerContext.getEventBus().post(event);
        }
    }

    /**
     * Boolean.parseBoolean accepts only "true" in any letter case, so any other config value turns
     * this off; a failure while reading the config also gives false.
     */
    public static boolean isRequestTimeoutEnabled() {
        try {
            return Boolean.parseBoolean(getOrangeConfig("http_request", "request_timeout", "false"));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Dispatches on the action type. The expand-URL type opens a half-screen H5 card with the URL
     * and, when present, the extra's title and title color. The two jump types both go to
     * jumpToUrl, and other types or a null action are ignored.
     */
    public static void handleAction(ActionBean actionBean, ActivityData2 activityData2) {
        if (actionBean != null) {
            if ("JUMP_TO_EXPAND_URL".equals(actionBean.getType())) {
                H5HalfScreenCard panel = new H5HalfScreenCard(activityData2);
                Bundle bundle = new Bundle();
                bundle.putString("url", actionBean.getValue());
                ActionBean.ExtraBean extra = actionBean.getExtra();
                if (extra != null) {
                    bundle.putString("title", extra.getText());
                    bundle.putString("titleColor", extra.getTextColor());
                }
                panel.parseArguments(bundle);
                // Arguments must be parsed before show2 so the card has its URL and title when it
                // appears.
                panel.show2();
            } else if ("JUMP_TO_URL".equals(actionBean.getType())) {
                jumpToUrl(actionBean, activityData2);
            } else if ("JUMP_TO_NATIVE".equals(actionBean.getType())) {
                jumpToUrl(actionBean, activityData2);
            }
        }
    }

    /**
     * Sends the action value to Nav for the activity; an empty value does nothing, and any
     * Throwable, such as a null activity data chain, is logged at verbose level and swallowed.
     */
    public static void jumpToUrl(ActionBean actionBean, ActivityData2 activityData2) {
        if (!TextUtils.isEmpty(actionBean.getValue())) {
            try {
                FragmentActivity activity = activityData2.getPropertyProvider().getActivity();
                new Nav(activity).k(actionBean.getValue());
            } catch (Throwable e) {
                Logger2.logVerbose("JumpActionUtil", "processJumpUrl error actionBean.getValue =" + actionBean.getValue());
            }
        }
    }

    /**
     * For each stream matching the current quality, asks the cache manager to preload either the
     * first HLS slice or the first MP4 segment. Streams of other qualities are skipped.
     */
    public static void preloadVideoSlices(PlayVideoInfo videoInfo) {
        for (BaseStream stream : videoInfo.streams) {
            if (videoInfo.currentQuality == stream.quality) {
                StreamSlice firstSlice = stream.firstSlice;
                // Both paths send preload_size "512000" and biz_type "vod"; only the HLS path adds
                // slice_id.
                HashMap params = MiscUtils.hashMapOf("preload_size", "512000", "biz_type", "vod");
                // A stream with a first slice is treated as HLS. It never falls through to the
                // segment path, even when the slice URL is empty and nothing is preloaded.
                if (firstSlice != null) {
                    params.put("slice_id", "" + firstSlice.sequence_num);
                    ArrayList<String> urls = new ArrayList<>();
                    if (!TextUtils.isEmpty(firstSlice.slice_url)) {
                        urls.add(firstSlice.slice_url);
                        String cacheDir = CacheManager.getInstance().getCacheDir();
                        if (DebugFlags.enabled) {
                            StringBuilder message = MiscUtils.builder("HLS首分片网络预下载 vid=");
                            message.append(videoInfo.getVid());
                            message.append(" slice_id=");
                            message.append(firstSlice.sequence_num);
                            message.append(" url=");
                            MiscUtils.appendAndLog(message, firstSlice.slice_url, "Pugv-MelroVik");
                        }
                        CacheManager.getInstance().preloadUrls(cacheDir, DebugConfig.getContext(), urls, params, null);
                    }
                    continue;
                }
                List<NamedRank> segments = stream.segments;
                // The MP4 path preloads only the first segment's name used as a URL, and only when
                // that name is not empty.
                if (segments != null && segments.size() > 0) {
                    String preloadEnabled = "1";
                    LogProxy.logFormat("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "middle_play_config", "enable_pugv_mp4_preload", "1");
                    // Without a ConfigCenter instance the default "1" stands and preloading stays
                    // enabled.
                    if (ConfigCenter.getInstance() != null) {
                        preloadEnabled = ConfigCenter.getInstance().getConfig("middle_play_config", "enable_pugv_mp4_preload", "1");
                    }
                    // A value of "0" returns from the whole method, so no later matching stream is
                    // preloaded either.
                    if ("0".equals(preloadEnabled)) {
                        return;
                    }
                    ArrayList<String> urls = new ArrayList<>();
                    String url = stream.segments.get(0).name;
                    if (!TextUtils.isEmpty(url)) {
                        urls.add(stream.segments.get(0).name);
                        String cacheDir = CacheManager.getInstance().getCacheDir();
                        if (DebugFlags.enabled) {
                            Log.e("Pugv-MelroVik", MiscUtils.builder("MP4首分片网络预下载 vid=").append(videoInfo.getVid()).append(" url=").append(url).toString());
                        }
                        CacheManager.getInstance().preloadUrls(cacheDir, DebugConfig.getContext(), urls, params, null);
                    }
                }
            }
        }
    }

    /**
     * Queues the lock-state check with TaskScheduler as an IO task at normal priority in the
     * "yk_lock_state_group" group.
     */
    public static void checkLockState(String videoId, AnthologyActionListener anthologyActionListener) {
        TaskScheduler.runTask("yk_lock_state_group", "yk_lock_state_check", TaskType.IO, Priority.NORMAL, new LockStateCheckTask(videoId, anthologyActionListener));
    }

    /** The offline downloader starts only once its engine has loaded (switch deferred_init, default off). */
    public static boolean isDeferredInit() {
        return cdn.segment.download.ConfigReader.parseBoolean(cdn.segment.download.ConfigReader.getConfig("deferred_init"), false);
    }

    /** Whether H5 gateway calls report a timeout of their own (remote switch, on by default). */
    public static boolean isTimeoutEnabled() {
        // Any value except exactly "0", including an empty string or "false", counts as on.
        return !"0".equals(getOrangeConfig("mtop_h5_config", "enableTimeout", "1"));
    }
}
