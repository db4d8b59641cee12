/*
 * Static helpers for the video detail page. They read the page's data holder (ActivityData2 with
 * its property and presenter providers), the current player and its media info, remote config
 * switches and stored preferences, and answer questions such as the play mode, the video and show
 * ids, the cover and stage images, screen and player widths, and whether a video is local,
 * vertical, paid or a replay. Most lookups walk a chain of null checks or fallbacks and return
 * null, 0, false or an empty string as soon as a link is missing. Some process-wide state lives in
 * public static fields: cachedScreenSize, simpleMode, the default-style switch cached in
 * DetailFeatureSwitches and the alarm provider held by BackInterceptManager. Many later methods
 * are thin wrappers that forward to an earlier helper.
 */
package detail.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.fold.util.DisplayUtils;
import app.common.helpers.MiscUtils;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.base.util.Logger;
import app.log3.ViewUtils;
import preload.DetailPerformanceConfig;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.detail.switches.DetailMulInstanceManager;
import app.detail.playend.DetailInfo;
import app.main.detail.page.base.helper.ActivityDataFinder;
import detail.common.util.DetailViewUtils;
import app.main.detail.page.holder.ActivityDataHolder;
import app.detail.activity.ActivityData2;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.scenes.cmsfragment.CmsFragmentHost;
import app.detail.tab.TabLayoutPresenter;
import app.detail.data.DetailVideoInfo;
import app.service.play.CurrentVideoInfo;
import app.main.platform.api.barrage.BackInterceptManager;
import app.core.platform.api.config.RemoteConfig;
import app.main.platform.api.danmaku.BarrageAlarmProvider;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.base.common.switches.TaskScheduler;
import app.core.common.api.account.LoginHelper;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.main.middleware.provider.biz.subscribe.AdSource;
import c.q0.j4.adolescent.MiveFenManager;
import core.lib.engine.info.AudioTrackInfo;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.core.player.data.VideoUrlInfo;
import app.player.util.PlayerUtils;
import app.player.helpers.AbrQualityHelper;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtils2;
import video.prefs.VideoPreferences;
import app.pip.state.ResponsiveIntelligence;
import app.core.service.lookup.TLogReporter;
import feed.playback.controller.PlayerHolder;
import app.ui.listener.AnimationListenerAdapter;
import app.main.shared.lang.AudioLanguageItem;
import app.platform.service.api.ui.ToastUtil2;
import app.style.PixelStyleParser;
import tools.reflect.Reflector;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.arch.v2.core.IContext;
import com.youku.detail.constant.PageMode;
import com.youku.detail.dto.DetailBaseItemValue;
import com.youku.detail.dto.anthology.AnthologyComponentValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.newdetail.cms.card.anthology.utils.AnthologyActivityHelperProvider;
import com.youku.newdetail.cms.card.introduction.MiniScoreVO;
import com.youku.newdetail.cms.framework.component.DetailComponent;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.scenes.fragment.SingleWeexFragment;
import com.youku.newdetail.vo.VideoCacheConfig;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.action.bean.ReportBean;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.onepage.service.subscribe.SubscribeResultInfo;
import com.youku.onepage.service.subscribe.SubscribeService;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.service.download.DownloadInfo;
import com.youku.simple.plugin.orientation.DetailOrientationPluginPad;
import com.youku.usercenter.passport.api.Passport;
import com.youku.vip.info.VipUserService;

import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class DetailUtil {
    public static long lastCheckTime = 0;
    public static volatile boolean isUpdating = false;

    public static int cachedFlag = -1;
    /**
     * Last screen size in pixels computed by getPlayerWidth or cacheScreenSize. Each call of
     * either method overwrites it, so it holds whichever ran last. The guide-line result of
     * getPlayerWidth is returned but never stored here.
     */
    public static int cachedScreenSize = 0;

    /**
     * True when the key is null, empty or exactly "default", so callers can treat all three as "no
     * value". For example, "default" gives true and "en" gives false. isSameLanguage and
     * getOpVideoId rely on this to fold these cases together.
     */
    public static boolean isDefaultValue(String key){
        return !"default".equals(key)&&!TextUtils.isEmpty(key)?false:true;
    }

    public static boolean isCollectionEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * Returns true as soon as the media info reports isVipOnly. Otherwise it returns the SDK video
     * info's phone-stream flag. A null player, or missing info on both sides, gives false.
     */
    public static boolean isLiveStream(Player player) {
        boolean bool = false;
        if (player == null)
            return false;
        VideoInfoAccessor mediaInfo = player.getMediaInfo();
        SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
        if (mediaInfo != null && mediaInfo.isVipOnly())
            return true;
        if (sdkVideoInfo != null && sdkVideoInfo.isPhoneStreamMode())
            bool = true;
        return bool;

    }

    /**
     * Either source reporting a local video is enough. The media info is checked first, then the
     * SDK video info's local-source flag. A null player gives false.
     */
    public static boolean isLocalVideo(Player player) {
        boolean isLocal = false;
        if (player == null)
            return false;
        VideoInfoAccessor mediaInfo = player.getMediaInfo();
        SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
        if (mediaInfo != null && mediaInfo.isLocalVideo())
            return true;
        if (sdkVideoInfo != null && sdkVideoInfo.isLocalSource())
            isLocal = true;
        return isLocal;
    }

    /**
     * The answer comes only from the VipUserService holder's singleton.
     */
    public static boolean isVipUser() {
        int state = VipUserService.initTrigger;
        return VipUserService.Holder.INSTANCE.isVip();
    }

    /**
     * Compares the main looper's thread with the calling thread. Use it before touching views,
     * which must be changed on the main thread.
     */
    public static boolean isMainThread() {
        return (Looper.getMainLooper().getThread() == Thread.currentThread());
    }

    /**
     * Responsive layout is turned off only when the remote switch
     * "disable_responsive_in_adolescent" is "1" (its default is "0") and the app context is in
     * adolescent mode. In every other case the answer is ResponsiveIntelligence's support flag.
     */
    public static boolean isResponsiveEnabled() {
        if ("1".equals(RemoteConfig.getConfigValue("detail_page_config", "disable_responsive_in_adolescent", "0"))) {
            if (MiveFenManager.isAdolescentMode(DebugConfig.getAppContext()))
                return false;
        }
        return ResponsiveIntelligence.isResponsiveSupported();
    }

    /**
     * Needs both responsive support and a pad or foldable device. A phone with responsive support
     * gives false.
     */
    public static boolean isPadLayout() {
        return (ResponsiveIntelligence.isResponsiveSupported() && (DeviceUtils.isPadDevice() || DeviceUtils.isFoldDevice()));
    }

    /**
     * Compares with the literal "ncr". Because getPlayMode falls back to the normal mode, missing
     * page data gives false.
     */
    public static boolean isNcrPlayMode(ActivityData2 activityData2) {
        return TextUtils.equals("ncr", getPlayMode(activityData2));
    }

    /**
     * Starts from the normal page mode and replaces it only with a non-empty playMode from the
     * intent data. For example, a null holder, null intent data or an empty playMode all give the
     * normal mode, while "pugv" is returned as is.
     */
    public static String getPlayMode(ActivityData2 activityData2) {
        String pageMode = PageMode.NORMAL.getPageMode();
        if (activityData2 != null && activityData2.getPropertyProvider() != null) {
            if (activityData2.getPropertyProvider().getPlayerIntentData() == null)
                return pageMode;
            String playMode = activityData2.getPropertyProvider().getPlayerIntentData().playMode;
            if (!TextUtils.isEmpty(playMode))
                pageMode = playMode;
        }
        return pageMode;
    }

    /** Whether the play mode is the pugv one, whose videos share as mid-length videos. */
    public static boolean isMidVideo(String playMode) {
        return PageMode.PUGV.getPageMode().equals(playMode);
    }

    /** The title the page's video is shared with, from the page data; null when it names none. */
    public static String getShareTitle(ActivityData2 activityData2) {
        if (activityData2 == null || activityData2.getPropertyProvider() == null) {
            return null;
        }
        // The detail video info is checked with instanceof, so any other DetailVideoInfo type
        // gives null rather than a cast failure.
        Object info = activityData2.getPropertyProvider().getDetailVideoInfo();
        return info instanceof app.detail.playend.DetailInfo ? ((app.detail.playend.DetailInfo) info).shareTitle : null;
    }

    /** Whether a page in this page mode may open the tiny window: only the pugv mode may. */
    public static boolean isTinyWindowPage(String pageMode) {
        return PageMode.PUGV.getPageMode().equals(pageMode);
    }

    /**
     * Asks the PlayModeService registered for this page key for its current mode. An empty key, no
     * service, or no current mode each give the normal page mode, so callers always get a non-null
     * string.
     */
    public static String getCurrentPageMode(String pageKey) {
        if (TextUtils.isEmpty(pageKey))
            return PageMode.NORMAL.getPageMode();
        PlayModeService playModeService = TLogReporter.getPlayModeService(pageKey);
        if (playModeService == null)
            return PageMode.NORMAL.getPageMode();
        PageMode currentPlayMode = playModeService.getCurrentPlayMode();
        if (currentPlayMode == null)
            return PageMode.NORMAL.getPageMode();
        return currentPlayMode.getPageMode();
    }

    /**
     * The parser's value is cast to Integer and unboxed. A null value for the token throws
     * NullPointerException, and a non-Integer value throws ClassCastException. getDimension below
     * reads the same parser through getStyleValue, which returns an int directly.
     */
    public static int getConfigInt(Context context, String token) {
        return ((Integer)PixelStyleParser.getInstance().getValue(context, token)).intValue();
    }

    /**
     * Same lookup as getConfigInt with the column-spacing token. It carries the same unboxing
     * rules.
     */
    public static int getColumnSpacing(Context context) {
        return ((Integer)PixelStyleParser.getInstance().getValue(context, "youku_column_spacing")).intValue();
    }

    public static int getMarginLeft(Context context) {
        return ((Integer)PixelStyleParser.getInstance().getValue(context, "youku_margin_left")).intValue();
    }

    public static int getMarginRight(Context context) {
        return ((Integer)PixelStyleParser.getInstance().getValue(context, "youku_margin_right")).intValue();
    }

    /**
     * True only when the whole chain media info → pay info → trial detail exists and the trial
     * type is "time", compared without regard to case. Any missing link gives false.
     */
    public static boolean isTimeSeekPlay(Player player) {
        return player != null && player.getMediaInfo() != null && player.getMediaInfo().getPayInfo() != null && player.getMediaInfo().getPayInfo().trialDetail != null && "time".equalsIgnoreCase(player.getMediaInfo().getPayInfo().trialDetail.type);
    }

    /**
     * A null info gives true. An info that is not a DetailInfo gives false. A DetailInfo gives the
     * inverse of its live flag.
     */
    public static boolean isNotLiveVideo(DetailVideoInfo detailVideoInfo) {
        return (detailVideoInfo == null) ? true : (!(detailVideoInfo instanceof DetailInfo)) ? false : (!((DetailInfo)detailVideoInfo).live);
    }

    /**
     * Walks the active UPS result's video type array and returns true on the first entry equal to
     * "fee", ignoring case. For example, {"vip","FEE"} gives true. A missing result, video or type
     * array gives false, and so does an empty array.
     */
    public static boolean isFeeVideo(SdkVideoInfo paramSdkVideoInfo) {
        if (paramSdkVideoInfo == null || paramSdkVideoInfo.getActiveUpsResult() == null || paramSdkVideoInfo.getActiveUpsResult().getVideo() == null || paramSdkVideoInfo.getActiveUpsResult().getVideo().type == null)
            return false;
        String[] arrayOfString = paramSdkVideoInfo.getActiveUpsResult().getVideo().type;
        int i = arrayOfString.length;
        for (int b = 0; b < i; b++) {
            String str = arrayOfString[b];
            if ("fee".equalsIgnoreCase(str))
                return true;
        }
        return false;
    }

    /**
     * When activityData2 is non-null, its property provider must be non-null too, because it is
     * dereferenced before any check. The result is the SDK info's fps value when it is positive,
     * otherwise the media info's definition. For example, fps 0 with definition 3 returns 3.
     * Missing detail info, player or media info gives 0.
     */
    public static int getVideoDuration(ActivityData2 activityData2) {
        if (activityData2 == null || activityData2.getPropertyProvider().getDetailVideoInfo() == null)
            return 0;
        Player player = activityData2.getPropertyProvider().getPlayer();
        if (player == null)
            return 0;
        VideoInfoAccessor info = player.getMediaInfo();
        if (info == null)
            return 0;
        SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
        int i = (sdkVideoInfo != null) ? sdkVideoInfo.getFpsValue() : 0;
        return (i <= 0) ? info.getDefinition() : i;
    }

    /**
     * Compares enum identity, so a null pageMode gives false.
     */
    public static boolean isPugvOrPushMode(PageMode pageMode) {
        boolean isPugvOrPush = false;
        if (PageMode.PUGV == pageMode || PageMode.PUSH == pageMode)
            isPugvOrPush = true;
        return isPugvOrPush;
    }

    /**
     * A null intent or a null playMode gives false before the string comparison runs.
     */
    public static boolean isPugvOrPushData(PlayerIntentData playerIntentData) {
        return (playerIntentData == null) ? false : ((playerIntentData.playMode == null) ? false : isPugvOrPushPlayMode(playerIntentData.playMode));
    }

    /** The page plays in the PUGV (creators' videos) mode. */
    public static boolean isPugv(ActivityData2 activityData2) {
        return isPugvMode(getPlayMode(activityData2));
    }

    /** The player's video is taller than wide; false before its size is known. */
    public static boolean isVerticalVideo(Player player) {
        return player != null && player.getVideoWidth() > 0 && player.getVideoHeight() > player.getVideoWidth();
    }

    /** The player has its video's streams and media info loaded (a live stream, type 9, never counts). */
    public static boolean isPlayerReady(Player player) {
        return player != null && player.getMediaInfo() != null && player.getMediaInfo().getStreamInfo() != null
                && player.getVideoInfo() != null && player.getVideoInfo().getVideoType() != 9
                && player.getMediaInfo().isAvailable();
    }

    /** The metrics of the activity's own window (its resources), which follow split screen and small windows. */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        return activity.getResources().getDisplayMetrics();
    }

    /** The player shows its play-end card (asked on the player's bus; false without an answer). */
    public static boolean isPlayEndCardShowing(PlayerContext playerContext) {
        // The player's event bus must exist before the request is sent. Without one, the method
        // answers false without asking.
        return playerContext != null && playerContext.getEventBus() != null
                && app.player.util3.PlayerUtils.requestBoolean(playerContext, "kubus://player/request/is_play_end_showing");
    }

    /** The page's VIP panel is switched off by the detail config ("enable_vip_panel", on by default). */
    public static boolean isVipPanelDisabled() {
        return !DetailFeatureSwitches.getDetailConfigFlag("enable_vip_panel", true);
    }

    /** The cover of the page's video: the detail video's cover, else its image; null when neither is known. */
    public static String getCoverUrl(ActivityData2 activityData2) {
        IPropertyProvider provider = activityData2 == null ? null : activityData2.getPropertyProvider();
        DetailVideoInfo info = provider == null ? null : provider.getDetailVideoInfo();
        if (info == null) {
            return null;
        }
        // An empty cover string counts as missing, the same as null, so the image URL is used.
        return TextUtils.isEmpty(info.getCoverUrl()) ? info.getImgUrl() : info.getCoverUrl();
    }

    /** The icon of the page's launcher shortcut: the detail video's image, else the intent's stage photo. */
    public static String getShortcutIcon(ActivityData2 activityData2) {
        IPropertyProvider provider = activityData2 == null ? null : activityData2.getPropertyProvider();
        if (provider == null) {
            return null;
        }
        String icon = provider.getDetailVideoInfo() != null ? provider.getDetailVideoInfo().getImgUrl() : null;
        // The intent's stage photo is used only when the detail image is null or empty and intent
        // data exists. The result can still be null.
        if (TextUtils.isEmpty(icon) && provider.getPlayerIntentData() != null) {
            icon = provider.getPlayerIntentData().mStagePhoto;
        }
        return icon;
    }

    /**
     * Resolves the play mode with the normal-mode fallback of getPlayMode. A page without data
     * therefore counts as neither PUGV nor PUSH.
     */
    public static boolean isPugvOrPushPage(ActivityData2 activityData2) {
        String playMode = getPlayMode(activityData2);
        return isPugvOrPushPlayMode(playMode);
    }

    /** Whether the play mode is the PUGV (creators' videos) page's. */
    public static boolean isPugvMode(String playMode) {
        return TextUtils.equals(PageMode.PUGV.getPageMode(), playMode);
    }

    /**
     * TextUtils.equals accepts null, so a null playMode gives false rather than throwing.
     */
    public static boolean isPugvOrPushPlayMode(String playMode) {
        return (TextUtils.equals(PageMode.PUGV.getPageMode(), playMode) || TextUtils.equals(PageMode.PUSH.getPageMode(), playMode));
    }

    /**
     * A null item or an item without a page context gives false. Otherwise the work is passed on
     * to isPushOrPugvContext.
     */
    public static boolean isPushOrPugvPage(ComponentItem<?> item) {
        if (item == null)
            return false;
        IContext iContext = item.getPageContext();
        return (iContext == null) ? false : isPushOrPugvContext(iContext);
    }

    /**
     * The page's data holder is found through the context's event bus. A missing bus, holder or
     * activity data gives false. Otherwise the answer comes from the page's play mode.
     */
    public static boolean isPushOrPugvContext(IContext iContext) {
        if (iContext == null || iContext.getEventBus() == null)
            return false;
        ActivityDataHolder activityDataHolder = ActivityDataFinder.fromEventBus(iContext.getEventBus());
        return (activityDataHolder == null || activityDataHolder.getActivityData() == null) ? false : isPugvOrPushPage(activityDataHolder.getActivityData());
    }

    /**
     * Only the player's current state is checked, through isValidType. A null context or player
     * gives false.
     */
    public static boolean isPlayerPlaying(PlayerContext playerContext) {
        return (playerContext == null) ? false : ((playerContext.getPlayer() == null) ? false : app.player.util3.PlayerUtils.isValidType(playerContext.getPlayer().getCurrentState()));
    }

    /**
     * The presenter provider is cast to DetailPageComponents and its network controller to
     * TabLayoutPresenter. Any other implementation throws ClassCastException. This method returns
     * that presenter's planet fragment, or null when a link is missing.
     */
    public static Fragment getFragment(ActivityDataHolder activityDataHolder) {
        return (activityDataHolder != null && activityDataHolder.getActivityData() != null && activityDataHolder.getActivityData().getPresenterProvider() != null && ((DetailPageComponents)activityDataHolder.getActivityData().getPresenterProvider()).getNetworkController() != null) ? ((TabLayoutPresenter)((DetailPageComponents)activityDataHolder.getActivityData().getPresenterProvider()).getNetworkController()).getPlanetFragment() : null;
    }

    /**
     * Same chain and casts as getFragment, but returns the presenter's comment fragment.
     */
    public static Fragment getCurrentFragment(ActivityDataHolder activityDataHolder) {
        return (activityDataHolder != null && activityDataHolder.getActivityData() != null && activityDataHolder.getActivityData().getPresenterProvider() != null && ((DetailPageComponents)activityDataHolder.getActivityData().getPresenterProvider()).getNetworkController() != null) ? ((TabLayoutPresenter)((DetailPageComponents)activityDataHolder.getActivityData().getPresenterProvider()).getNetworkController()).getCommentFragment() : null;
    }

    /**
     * Opens the prompt route with origUrl appended unencoded, and only when the debug config
     * enables the prompt and a context is given. The return value tells whether navigation was
     * started.
     */
    public static boolean showOldVersionPrompt(Context context, String origUrl) {
        if (!DebugConfig.isOldVersionPromptEnabled() || context == null)
            return false;
        Nav nav = new Nav(context);
        nav.k("videoapp://old_ver_prompt?origUrl=" + origUrl);
        return true;
    }

    /**
     * The checks run in a fixed order. A disabled PLANET module shows the old-version prompt. A
     * user who is not logged in is sent to login. Only after both does a null score end the call.
     * When the jump URL is non-empty, the planet page opens with "withUrl" and "spm" (empty when
     * the score has none). Failures are swallowed and printed only when Logger.DEBUG is set.
     */
    public static void openComment(Context context, MiniScoreVO miniScore) {
        if (!TaskScheduler.isModuleEnabled("PLANET")) {
            showOldVersionPrompt(context, "comment");
            return;
        }
        if (!Passport.isLogin()) {
            Passport.startLoginActivity(context);
            return;
        }
        if (miniScore == null)
            return;
        String spm = TextUtils.isEmpty(miniScore.mSPM) ? "" : miniScore.mSPM;
        if (!TextUtils.isEmpty(miniScore.mJumpUrl))
            try {
                HashMap<String, Object> pageParams = new HashMap<String, Object>();
                pageParams.put("withUrl", miniScore.mJumpUrl);
                pageParams.put("spm", spm);
                RemoteConfig.openPlanetPage(pageParams);
            } catch (Exception exception) {
                if (Logger.DEBUG)
                    exception.printStackTrace();
            }
    }

    /**
     * Case-insensitive replace or append of one query parameter. For example, url "a?x=1&y=2" with
     * name "x" and value "5": "?x=" is found at 1, the value starts at 1+1+2=4, ends at the '&' at
     * 5, so the result is "a?x=5&y=2". For "a" the result is "a?x=5". Any empty argument returns
     * url unchanged. The value is inserted without URL encoding.
     */
    public static String replaceUrlParam(String url, String name, String value) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(value))
            try {
                String lowerUrl = url.toLowerCase();
                String lowerName = name.toLowerCase();
                // The search needs a preceding '?' or '&', so a name that only ends another
                // parameter name (such as "x" inside "ax=") is not matched.
                int i = lowerUrl.indexOf("?" + lowerName + "=");
                if (-1 == i)
                    i = lowerUrl.indexOf("&" + lowerName + "=");
                if (-1 == i) {
                    // 63 is the char code of '?'. If the URL already has a query, the new
                    // parameter is joined with '&', otherwise with '?'.
                    url = url + ((-1 != lowerUrl.indexOf(63))?'&':'?') + name + "=" + value;
                } else {
                    // Skips the separator character and '=' (the +2) so that i points at the first
                    // character of the old value.
                    i += lowerName.length() + 2;
                    int j = lowerUrl.indexOf("&", i);
                    if (-1 == j)
                        j = lowerUrl.length();
                    url = url.substring(0, i) + value + url.substring(j);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        return url;
    }

    /**
     * True only when saveDailyFlag stored today's date for this key in the "detail_prefs" store.
     * This pair uses the eight-digit getTodayDate format and is separate from the counters of
     * incrementDailyCount, which use another store and date format.
     */
    public static boolean isSavedToday(String key) {
        String today = getTodayDate();
        String savedDate = LoginHelper.getString("detail_prefs", key, "");
        return today.equals(savedDate);
    }

    /**
     * Writes today's date under the key. A failing write is printed and ignored, so isSavedToday
     * keeps answering false.
     */
    public static void saveDailyFlag(String key) {
        String today = getTodayDate();
        try {
            LoginHelper.putString("detail_prefs", key, today);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Daily limiter. countKey is the counter key, dateKey is the key holding the last
     * reset date, and maxCount is the daily maximum. It returns true and counts the call while the
     * count is below the maximum. With a maximum of 3, the first three calls in a day return true
     * and the fourth returns false. A maximum of 0 or less never returns true.
     */
    public static boolean incrementDailyCount(String countKey, String dateKey, int maxCount) {
        // Today's date uses the "yyyy_MM_dd" pattern. Each preference read or write has its own
        // try block, so a failing step is printed and the next step still runs, with 0 or "" as
        // the fallback value.
        String today = MiscUtils.formatDate(new SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()));
        String savedDate = "";
        try {
            savedDate = DetailViewUtils.getPlayerSharedPreferences().getString(dateKey, "");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // On the first call of a new day, both the stored date and the counter are reset before
        // the count is read. Yesterday's calls therefore do not count against today's maximum.
        if (!today.equals(savedDate)) {
            try {
                DetailViewUtils.getPreferencesEditor().putString(dateKey, today).apply();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            try {
                DetailViewUtils.getPreferencesEditor().putInt(countKey, 0).apply();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        int count = 0;
        try {
            count = DetailViewUtils.getPlayerSharedPreferences().getInt(countKey, 0);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The incremented count is written back with apply, which is asynchronous. The return
        // value depends only on the count read just above.
        if (count < maxCount) {
            count++;
            try {
                DetailViewUtils.getPreferencesEditor().putInt(countKey, count).apply();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return true;
        }
        return false;
    }

    /**
     * Formats the current time as eight digits (year, month, day) in the device's default time
     * zone. It is used by the isSavedToday and saveDailyFlag pair.
     */
    public static String getTodayDate() {
        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        return simpleDateFormat.format(date);
    }

    public static boolean isNcrMode(PlayerIntentData playerIntentData) {
        // Exact, case-sensitive comparison with "ncr". A null intent or a null play mode gives
        // false.
        return (playerIntentData == null) ? false : ((playerIntentData.playMode == null) ? false : "ncr".equals(playerIntentData.playMode));
    }

    public static boolean isDspMode(PlayerIntentData playerIntentData) {
        // "dsp".equals tolerates a null playMode, so only a null intent needs a guard.
        return (playerIntentData == null) ? false : ("dsp".equals(playerIntentData.playMode));
    }

    /**
     * Reads the current player from the global PlayerHolder, not from a page. The state must pass
     * isValidType and must not be 17. Any exception during the lookup gives false.
     */
    public static boolean isPlayerActive() {
        boolean bool = false;
        try {
            Player player = PlayerHolder.getInstance().getCurrentPlayer();
            if (player != null) {
                int i = player.getCurrentState();
                bool = app.player.util3.PlayerUtils.isValidType(i);
                if (!bool || i == 17)
                    bool = false;
            }
        } catch (Exception exception) {
            return false;
        }
        return bool;
    }

    /**
     * When the start info marks a multi-instance replay and a play video info exists, the answer
     * is that info's "isMulInstanceReplay" boolean. In every other case with a start info, the
     * flag is written as FALSE into the play video info's booleanExtras, so later readers of the
     * info see false too. The method itself returns false then.
     */
    public static boolean isMulInstanceReplay(DetailMulInstanceManager.PageStartInfo params) {
        if (params != null) {
            DetailStartPlayInfo startPlayInfo = params.startPlayInfo;
            if (startPlayInfo != null) {
                if (params.playVideoInfo != null && startPlayInfo.isFromMulInstanceReplay())
                    return params.playVideoInfo.getBooleanParam("isMulInstanceReplay", false);
                PlayVideoInfo playVideoInfo = params.playVideoInfo;
                if (playVideoInfo != null)
                    playVideoInfo.booleanExtras.put("isMulInstanceReplay", Boolean.FALSE);
            }
        }
        return false;
    }

    public static boolean hasPugvCache(String videoId, String showId) {
        // The cache key combines the video id, the show id and the PUGV page mode. The same ids
        // cached under another mode are not found here.
        String cacheKey = TLogReporter.getGlobalCacheDataService().makeDetailKey(videoId, showId, PageMode.PUGV.getPageMode());
        if (TLogReporter.getGlobalCacheDataService().getCacheData(cacheKey) != null) {
            DebugConfig.isDebugEnabled();
            return true;
        }
        return false;
    }

    public static boolean hasLongVideoCache(String videoId, String showId) {
        // Same lookup as hasPugvCache under the normal page mode. A hit is logged only when
        // DetailPerformanceConfig enables logging.
        String cacheKey = TLogReporter.getGlobalCacheDataService().makeDetailKey(videoId, showId, PageMode.NORMAL.getPageMode());
        if (TLogReporter.getGlobalCacheDataService().getCacheData(cacheKey) != null) {
            DebugConfig.isDebugEnabled();
            if (DetailPerformanceConfig.isLogEnabled())
                Log.e("NewPF", "checkLongVideoLocalCache()：命中缓存");
            return true;
        }
        return false;
    }

    /**
     * Fallback order: the player media info's show id, then the now-playing show id, then the detail
     * info's show id, then the intent's showId. Each step runs only while the result is still
     * empty.
     */
    public static String getShowId2(ActivityData2 activityData2) {
        String showId = null;
        try {
            IPropertyProvider iPropertyProvider = (activityData2 == null) ? null : activityData2.getPropertyProvider();
            if (iPropertyProvider != null && iPropertyProvider.getPlayer() != null) {
                VideoInfoAccessor videoInfoAccessor = iPropertyProvider.getPlayer().getMediaInfo();
                if (videoInfoAccessor != null)
                    showId = videoInfoAccessor.getShowId();
            }
            if (TextUtils.isEmpty(showId) && iPropertyProvider != null && iPropertyProvider.getNowPlayingVideo() != null)
                showId = iPropertyProvider.getNowPlayingVideo().getShowId();
            if (TextUtils.isEmpty(showId) && iPropertyProvider != null && iPropertyProvider.getDetailVideoInfo() != null)
                showId = iPropertyProvider.getDetailVideoInfo().getShowId();
            // Unlike the earlier steps, this one does not check the intent data for null. A
            // failure there is caught below, and the show id found so far (null or empty) is
            // returned.
            if (TextUtils.isEmpty(showId) && iPropertyProvider != null)
                showId = iPropertyProvider.getPlayerIntentData().showId;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return showId;
    }

    /**
     * playerContext must be non-null, because it is dereferenced after the first check. With the
     * PUGV-to-short-video flag on, a transition player mode is enough. Otherwise the current play
     * video info must carry the play parameter "transitionPlay" equal to "1".
     */
    public static boolean isTransitionPlay(PlayerContext playerContext) {
        if (PlayerFeatureFlags.isPugvToSvEnabled() && PlayerUtils2.isTransitionPlayerMode(playerContext))
            return true;
        boolean isTransition = false;
        Player player = playerContext.getPlayer();
        if (player != null) {
            String transitionPlay;
            PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
            if (playVideoInfo == null) {
                transitionPlay = null;
            } else {
                transitionPlay = playVideoInfo.playParams.get("transitionPlay");
            }
            isTransition = "1".equals(transitionPlay);
        }
        return isTransition;
    }

    // Resume position in ms: -1 if never played, 0 if within the last minute.
    public static int getDownloadDuration(DownloadInfo downloadInfo) {
        // The downloadInfo argument must be non-null. For example, with duration 100 and
        // playTime 30, the result is 30*1000 = 30000. With playTime 45, which is greater than
        // 100-60 = 40, the result is 0.
        return (downloadInfo.playTime == 0) ? -1 : ((downloadInfo.playTime > downloadInfo.duration - 60) ? 0 : (downloadInfo.playTime * 1000));
    }

    /**
     * Goes from the item's page context to its event bus and the data holder there, then resolves
     * the video id with getVideoId2. A missing link gives null.
     */
    public static String getVidFromComponent(ComponentItem<?> item) {
        if (item != null && item.getPageContext() != null && item.getPageContext().getEventBus() != null) {
            ActivityDataHolder activityDataHolder = ActivityDataFinder.fromEventBus(item.getPageContext().getEventBus());
            if (activityDataHolder != null && activityDataHolder.getActivityData() != null)
                return getVideoId2(activityDataHolder.getActivityData());
        }
        return null;
    }

    /**
     * Fallback order, each step tried only while the id is still empty: the media info's file id,
     * the current play video info's vid, the detail info's video id, the now-playing video's id,
     * then the property provider's own id. An exception is printed, and the id found so far is
     * returned.
     */
    public static String getVideoId2(ActivityData2 activityData2) {
        String videoId = null;
        if (activityData2 == null)
            return null;
        try {
            IPropertyProvider iPropertyProvider = activityData2.getPropertyProvider();
            if (iPropertyProvider != null && iPropertyProvider.getPlayer() != null) {
                VideoInfoAccessor videoInfoAccessor = iPropertyProvider.getPlayer().getMediaInfo();
                if (videoInfoAccessor != null)
                    videoId = videoInfoAccessor.getFileId();
            }
            if (TextUtils.isEmpty(videoId) && iPropertyProvider != null && iPropertyProvider.getPlayer() != null) {
                PlayVideoInfo currentVideoInfo = iPropertyProvider.getPlayer().getCurrentVideoInfo();
                if (currentVideoInfo != null)
                    videoId = currentVideoInfo.getVid();
            }
            if (TextUtils.isEmpty(videoId) && iPropertyProvider != null && iPropertyProvider.getDetailVideoInfo() != null)
                videoId = iPropertyProvider.getDetailVideoInfo().getVideoId();
            if (TextUtils.isEmpty(videoId) && iPropertyProvider != null && iPropertyProvider.getNowPlayingVideo() != null)
                videoId = iPropertyProvider.getNowPlayingVideo().getVideoId();
            if (TextUtils.isEmpty(videoId) && iPropertyProvider != null)
                videoId = iPropertyProvider.getId();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return videoId;
    }

    public static String getStageId(ActivityData2 activityData2) {
        try {
            // The guard checks the presenter provider, but the lookups below go through the
            // property provider.
            if (activityData2 == null || activityData2.getPresenterProvider() == null)
                return null;
            Player player = activityData2.getPropertyProvider().getPlayer();
            if (player == null)
                return null;
            PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
            if (playVideoInfo == null)
                return null;
            // The current play video info's stage photo wins. The later fallbacks are tried only
            // when it is empty and the page has detail video info.
            String stagePhoto = playVideoInfo.stagePhoto;
            if (!TextUtils.isEmpty(stagePhoto))
                return stagePhoto;
            if (activityData2.getPropertyProvider().getDetailVideoInfo() != null) {
                String videoKey;
                stagePhoto = null;
                if (activityData2.getPropertyProvider().getPlayerIntentData() != null)
                    stagePhoto = activityData2.getPropertyProvider().getPlayerIntentData().mStagePhoto;
                if (!TextUtils.isEmpty(stagePhoto))
                    return stagePhoto;
                DetailVideoInfo detailVideoInfo = activityData2.getPropertyProvider().getDetailVideoInfo();
                // Only a DetailInfo carries the image and cover fields. Any other detail info type
                // ends the search with null after the intent photo.
                if (!(detailVideoInfo instanceof DetailInfo))
                    return null;
                // The remaining order is image URL, then cover URL, then the video key. Each is
                // returned only when non-empty. Any exception along the chain gives null.
                String imageUrl = ((DetailInfo)detailVideoInfo).imgUrl;
                if (!TextUtils.isEmpty(imageUrl))
                    return imageUrl;
                imageUrl = ((DetailInfo)detailVideoInfo).coverUrl;
                if (!TextUtils.isEmpty(imageUrl))
                    return imageUrl;
                videoKey = detailVideoInfo.getVideoKey();
                if (!TextUtils.isEmpty(videoKey))
                    return videoKey;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
        return null;
    }

    public static VideoUrlInfo requestVideoInfo(PlayerContext playerContext) {
        // Sends the request synchronously on the player's event bus and casts the response body.
        // The body must be a VideoUrlInfo or null.
        return playerContext == null || playerContext.getEventBus() == null ? null : (VideoUrlInfo) MiscUtils.requestEvent("kubus://player/request/getyouku_video_info", playerContext.getEventBus()).body;
    }

    public static boolean isNoAdvAbHit() {
        // The experiment runs only when the remote "is_enable_AB" value is "1", which is also its
        // default. Any other value gives false without asking the AB service.
        if (!"1".equals(RemoteConfig.getConfigValue("detail_no_adv_config", "is_enable_AB", "1"))) {
            return false;
        }
        Logger.d("DetailUtil", MiscUtils.startMessage("oneconfig配置实验：").append(RemoteConfig.getConfigValue("detail_no_adv_config", "hitAB", "1369")).toString());
        // The experiment id comes from remote config. The bucket the AB service returns for it is
        // compared with the configured target bucket.
        String bucket = ServiceFacade.hitAbTest(RemoteConfig.getConfigValue("detail_no_adv_config", "hitAB", "1369"));
        Logger.d("DetailUtil", MiscUtils.concatPair("实验命中分桶:", bucket));
        Logger.d("DetailUtil", MiscUtils.startMessage("oneconfig配置分桶:").append(RemoteConfig.getConfigValue("detail_no_adv_config", "hitAB_nobelid", "3201")).toString());
        // The configured value is on the left of equals, so a null bucket gives false instead of
        // throwing.
        return RemoteConfig.getConfigValue("detail_no_adv_config", "hitAB_nobelid", "3201").equals(bucket);
    }

    /**
     * activityData2 must be non-null. Only its property provider and detail info are checked.
     */
    public static String getShowIdFromDetail(ActivityData2 activityData2) {
        IPropertyProvider iPropertyProvider = activityData2.getPropertyProvider();
        if (iPropertyProvider == null)
            return null;
        DetailVideoInfo detailVideoInfo = iPropertyProvider.getDetailVideoInfo();
        return (detailVideoInfo == null) ? null : detailVideoInfo.getShowId();
    }

    public static boolean isVerticalStyle(Activity activity) {
        boolean enabled = false;
        if (activity != null) {
            // With debug enabled the style flag is forced on. Otherwise the config value is read
            // once and cached in DetailFeatureSwitches.useDefaultStyleCache, and later calls reuse
            // it. A null activity leaves the flag off.
            if (DebugConfig.isDebugEnabled()) {
                enabled = true;
            } else if (DetailFeatureSwitches.useDefaultStyleCache != null) {
                enabled = DetailFeatureSwitches.useDefaultStyleCache.booleanValue();
            }else {
                DetailFeatureSwitches.useDefaultStyleCache= MiscUtils.getBooleanConfig("detail_enable_use_default_style", "is_enable", "0", "1");
                enabled= DetailFeatureSwitches.useDefaultStyleCache;
            }
        }
        if (enabled) {
            // The page context service for the activity is used without a null check. The final
            // answer comes from the intent data's own vertical-style flag.
            IPropertyProvider iPropertyProvider = DetailIntentParser.getDetailPageContextService(activity).getPropertyProvider();
            if (iPropertyProvider != null) {
                PlayerIntentData playerIntentData = iPropertyProvider.getPlayerIntentData();
                if (playerIntentData != null)
                    return playerIntentData.isVerticalStyle();
            }
        }
        return false;
    }

    /** Runs the task on the view's thread after its next layout pass; nothing without a view. */
    public static void postOnView(View view, Runnable task) {
        if (view != null && task != null) {
            view.post(task);
        }
    }

    public static int measureWidth(View view) {
        if (view == null)
            return 0;
        // A measure spec of 0 is MeasureSpec.UNSPECIFIED with size 0, so the view reports its
        // wanted size free of its parent. This overwrites the view's last measured size until the
        // next layout pass.
        view.measure(0, 0);
        return view.getMeasuredWidth();
    }

    public static int measureHeight(View view) {
        if (view == null)
            return 0;
        // Same unspecified measurement as measureWidth, read for the height.
        view.measure(0, 0);
        return view.getMeasuredHeight();
    }

    public static float getScaleByWidth(int width) {
        // Pads get 3.0 above a width of 1100 and 2.0 otherwise. For example, 1200 gives 3.0 and
        // 1100 gives 2.0. Phones always get 2.6, whatever the width.
        return DeviceUtils.isPadDevice() ? ((width > 1100) ? 3.0F : 2.0F) : 2.6F;
    }

    public static boolean hasTransitionAnimation(PlayerIntentData playerIntentData) {
        // With the PUGV-to-short-video flag on, any PUGV or PUSH intent counts as animated.
        // Otherwise either the transition or the cover animator flag is enough, and a null intent
        // gives false.
        if (PlayerFeatureFlags.isPugvToSvEnabled() && isPugvOrPushData(playerIntentData))
            return true;
        return !(playerIntentData == null || (!playerIntentData.enableTransitionAnimator && !playerIntentData.enableCoverAnimator));
    }

    public static void setTextWithLabel(TextView textView, String text, String label) {
        // Passes fixed colors: -1 is the label background and -4473925 the label text color for
        // RoundedTagSpan.
        setSpannedText(textView, text, label, -1, -4473925);
    }

    /**
     * Builds "label text" into the view: label is the label and text is the text.
     * An empty text leaves the view untouched. label must be non-null once the text is
     * non-empty.
     */
    public static void setSpannedText(TextView textView, String text, String label, int labelBackgroundColor, int labelColor) {
        float textSize = textView.getTextSize();
        if (!TextUtils.isEmpty(text)) {
            float radius = dpToPx(textView.getContext(), 2.0F);
            // Clears the old text first, so a failure while building the spans leaves the view
            // empty rather than stale.
            textView.setText(null);
            Context context = textView.getContext();
            int textSizePx = (int)textSize;
            // For example, label "VIP" and text "Hi" give "VIP Hi". The label occupies 0..3 and
            // the text span covers 3..6, which includes the space.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(MiscUtils.joinStrings(label, " ", text));
            // The rounded tag covers only the label characters. Flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at the label edges is not tagged. The
            // corner radius is 2dp and the view's text size is passed as textSizePx.
            spannableStringBuilder.setSpan(new RoundedTagSpan(labelColor, labelBackgroundColor, (int)radius, textSizePx, null), 0, label.length(), 33);
            // The label is fixed at 10sp (scaledDensity follows the user's font scale). Flag 18 is
            // SPAN_EXCLUSIVE_INCLUSIVE.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int)(10.0F * (context.getResources().getDisplayMetrics()).scaledDensity)), 0, label.length(), 18);
            // Everything after the label, including the joining space, keeps the view's own text
            // size in pixels.
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSizePx), label.length(), spannableStringBuilder.length(), 18);
            SpannableStringBuilder labeledText = new SpannableStringBuilder();
            labeledText.append((CharSequence)spannableStringBuilder);
            textView.setText((CharSequence)labeledText);
        }
    }

    public static float dpToPx(Context context, float dp) {
        // Adds 0.5 and truncates to int, which rounds to the nearest pixel for positive values.
        // For example, 2dp at density 2.75 gives 5.5+0.5=6.0, so 6. The result is whole even
        // though the return type is float.
        return (int)(dp * (context.getResources().getDisplayMetrics()).density + 0.5F);
    }

    /** The width (px) the detail page takes: its root view's, else the screen's. */
    public static int getPageWidth(app.detail.activity.ActivityData2 activityData) {
        if (activityData == null || activityData.getPropertyProvider() == null) {
            return 0;
        }
        android.view.View root = activityData.getPropertyProvider().getRootView();
        // A root view that has not been laid out yet reports width 0, so the screen width from the
        // activity's metrics is used instead.
        if (root != null && root.getWidth() > 0) {
            return root.getWidth();
        }
        android.app.Activity activity = activityData.getPropertyProvider().getActivity();
        return activity == null ? 0 : activity.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPxDefault(float dp) {
        // Uses the app context from DebugConfig, so the result follows the app's density rather
        // than any one activity's.
        return (int)dpToPx(DebugConfig.getAppContext(), dp);
    }

    /** dp to whole pixels with the app context's density; same as {@link #dpToPxDefault(float)}. */
    public static int dpToPxInt(int dp) {
        return dpToPxDefault(dp);
    }

    public static boolean isPlayUri(Intent intent) {
        boolean isPlay = false;
        if (intent != null && intent.getData() != null) {
            String scheme = intent.getData().getScheme();
            String host = intent.getData().getHost();
            String path = intent.getData().getPath();
            // With the nav-path switch on, the app's own scheme with host "play" always matches.
            // The first web host matches with either show-path prefix under any scheme. The second
            // web host matches with its video-path prefix only over http or https.
            if (DetailFeatureSwitches.getNavPathEnabled()) {
                boolean matchesVPath = false;
                if ("v.video.example".equals(host) && !TextUtils.isEmpty(path) && (path.startsWith("/pad_show/id_") || path.startsWith("/v_show/id_")))
                    matchesVPath = true;
                boolean matchesMPath = false;
                if ("m.video.example".equals(host) && !TextUtils.isEmpty(path) && path.startsWith("/video/id_"))
                    matchesMPath = true;
                if ("videoapp".equals(scheme) && "play".equals(host)) {
                    isPlay = true;
                } else if (matchesVPath) {
                    isPlay = true;
                } else if (matchesMPath && ("http".equals(scheme) || "https".equals(scheme))) {
                    isPlay = true;
                }
            } else {
                // With the switch off, the app play URI matches, or either web host with the plain
                // "http" scheme. https and paths are not checked in this branch.
                return ("videoapp".equals(scheme) && "play".equals(host)) ? true : (!((!"v.video.example".equals(host) && !"m.video.example".equals(host)) || !"http".equals(scheme)));
            }
        }
        return isPlay;
    }

    public static Activity getActivity3(ActivityDataHolder activityDataHolder) {
        // Each link from the holder to the activity is null-checked, so the result is null as soon
        // as one is missing.
        return (activityDataHolder != null && activityDataHolder.getActivityData() != null && activityDataHolder.getActivityData().getPropertyProvider() != null) ? activityDataHolder.getActivityData().getPropertyProvider().getActivity() : null;
    }

    public static VideoCacheConfig getVideoCacheConfig(ActivityDataHolder activityDataHolder) {
        if (activityDataHolder != null) {
            // The detail video info's cache config is preferred. The holder's own config is used
            // only when the page has no detail video info yet.
            if (activityDataHolder.getActivityData() != null && activityDataHolder.getActivityData().getPropertyProvider() != null && activityDataHolder.getActivityData().getPropertyProvider().getDetailVideoInfo() != null)
                return activityDataHolder.getActivityData().getPropertyProvider().getDetailVideoInfo().getCacheConfig();
            return activityDataHolder.getCacheConfig();
        }
        return null;
    }

    public static boolean hasBenefitTag(String paramString1, String paramString2) {
        // A non-empty first string is enough. Otherwise only the exact "SVIP_COLORFUL" value of
        // the second gives true.
        return (!TextUtils.isEmpty(paramString1) || "SVIP_COLORFUL".equals(paramString2));
    }

    public static boolean isAnthologyEmpty(ActivityData2 activityData2) {
        // The page's anthology component (type 10013) from the page's data service.
        Activity activity = activityData2 == null || activityData2.getPropertyProvider() == null ? null : activityData2.getPropertyProvider().getActivity();
        Object anthology = activity == null ? null : TLogReporter.getModule(activity).getComponentByType(10013);
        // The component must be a ModuleComponent whose property is an AnthologyComponentValue.
        // Any other shape gives a null value here.
        AnthologyComponentValue anthologyComponentValue = anthology instanceof app.core.arch.model.ModuleComponent && ((app.core.arch.model.ModuleComponent) anthology).getProperty() instanceof AnthologyComponentValue
                ? (AnthologyComponentValue) ((app.core.arch.model.ModuleComponent) anthology).getProperty() : null;
        // True only for a found anthology whose video count is exactly 0. A page without that
        // component counts as not empty.
        return (anthologyComponentValue == null) ? false : ((anthologyComponentValue.getAnthologyComponentData().videoCount == 0));
    }

    public static EventBus getPlayerEventBus(ActivityData2 activityData2) {
        IPropertyProvider iPropertyProvider = (activityData2 == null) ? null : activityData2.getPropertyProvider();
        return (iPropertyProvider != null) ? iPropertyProvider.getPlayerEventBus() : null;
    }

    public static CmsFragmentHost getPlayerPresenter(ActivityData2 activityData2) {
        // The presenter provider is cast to DetailPageComponents. Its playback controller is
        // returned without a further check, so it may be null.
        return (activityData2 != null && activityData2.getPresenterProvider() != null) ? ((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController() : null;
    }

    public static EventBus getEventBus2(ActivityData2 activityData2) {
        // Reaches the event bus of the playback controller's page context, which is cast to
        // ActivityStateController. Null whenever any link is missing.
        return (activityData2 != null && activityData2.getPresenterProvider() != null && ((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController() != null && ((ActivityStateController)((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController()).getPageContext() != null) ? ((ActivityStateController)((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController()).getPageContext().getEventBus() : null;
    }

    /** The width a dialog takes by default: the short side of the screen. */
    public static int getDefaultWidth(Activity activity) {
        // Uses the shorter screen side, so the default width does not change with rotation.
        return Math.min(DisplayUtils.getScreenWidth(activity), DisplayUtils.getScreenHeight(activity));
    }

    /** The screen's current width, px. */
    public static int getScreenWidth(Context context) {
        return DisplayUtils.getScreenWidth(context);
    }

    public static boolean isRegionR(boolean enableResponsive, String responsivePosition) {
        // Exact, case-sensitive match on "R", and only when responsive layout is on.
        return (enableResponsive && "R".equals(responsivePosition));
    }

    public static int getMaxPlayerWidth(Context context) {
        int longSide;
        // Pads depend on the guide line. Without it they use the short side; with it, 60% of the
        // long side. Phones depend on orientation: portrait uses the short side and landscape 60%
        // of the long side. For example, a 2400x1080 phone in landscape gives
        // (int)(2400*0.6)=1440.
        if (DeviceUtils.isPadDevice()) {
            if (!GuideLineUtil.hasGuideLine()) {
                return Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
            } else {
                longSide = Math.max(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
            }
        } else if (!DetailOrientationPluginPad.isLandscape(context)) {
            return Math.min(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        } else {
            longSide = Math.max(DisplayUtils.getScreenWidth(context), DisplayUtils.getScreenHeight(context));
        }
        return (int)(longSide * 0.6F);
    }

    /**
     * Records the screen size in cachedScreenSize: the current screen width under responsive
     * support, otherwise the shorter side of the real display metrics.
     */
    public static int getPlayerWidth(Context context) { if (ResponsiveIntelligence.isResponsiveSupported()) {
            cachedScreenSize = DisplayUtils.getScreenWidth(context);
        } else {
            cachedScreenSize = Math.min(getRealDisplayMetrics(context).widthPixels, getRealDisplayMetrics(context).heightPixels);
        }
        // With a guide line, the result is 60% of the screen width. The cached size keeps the full
        // value.
        if (GuideLineUtil.hasGuideLine()) {
            return  (int)(DisplayUtils.getScreenWidth(context) * 0.6F);
        }
        return cachedScreenSize;
    }

    public static int getPlayerViewWidth(ActivityData2 activityData2) {
        // The cast chain must reach an ActivityStateController with a cms fragment, or the result
        // is 0.
        if (activityData2 == null || activityData2.getPresenterProvider() == null || ((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController() == null || ((ActivityStateController)((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController()).cmsFragment == null)
            return 0;
        // The fragment's view width is returned as is, so it is 0 before the first layout. Only
        // when the fragment has no view does getPlayerWidth run, and that also updates
        // cachedScreenSize.
        View view = ((ActivityStateController)((DetailPageComponents)activityData2.getPresenterProvider()).getPlaybackController()).cmsFragment.getView();
        if (view != null)
            return view.getWidth();
        return (activityData2.getPropertyProvider() == null || activityData2.getPropertyProvider().getActivity() == null) ? 0 : getPlayerWidth(activityData2.getPropertyProvider().getActivity());
    }

    public static boolean isSmallScreen(ActivityData2 activityData2) {
        // The small-screen state comes from ModeManager for the page's player context. Missing
        // data gives false.
        return (activityData2 == null || activityData2.getPropertyProvider() == null || activityData2.getPropertyProvider().getPlayerContext() == null) ? false : ModeManager.isSmallScreen(activityData2.getPropertyProvider().getPlayerContext());
    }

    public static boolean isNotRestricted(Context context) {
        // True whenever the context is not in adolescent mode.
        return !ServiceFacade.isAdolescentMode(context);
    }


    public static void applyBrandTint(ImageView imageView) {
        // The tint is applied only when the user config enables brand tint. It replaces the
        // background tint with the brand info color from the view's resources.
        if (imageView != null && app.base.user.UserConfig.isBrandTintEnabled()) {
            if (imageView.getContext() == null || imageView.getContext().getResources() == null)
                return;
            imageView.setBackgroundTintList(ColorStateList.valueOf(imageView.getContext().getResources().getColor(R.color.ykn_brand_info)));
        }
    }

    /**
     * getRealMetrics covers the whole display, system bars included, unlike the window metrics of
     * getDisplayMetrics. The result is null when the context gives no window manager.
     */
    public static DisplayMetrics getRealDisplayMetrics(Context context) {
        DisplayMetrics realMetrics = null;
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            realMetrics = new DisplayMetrics();
            display.getRealMetrics(realMetrics);
        }
        return realMetrics;
    }

    public static void fadeOut(View view, AnimationListenerAdapter paramAnimationListenerAdapter) {
        if (view == null)
            return;
        try {
            // A 300 ms fade from opaque to transparent. Fill-after keeps the view drawn
            // transparent after the end, but its visibility stays unchanged.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            alphaAnimation.setDuration(300L);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
            // The callbacks call the listener without a check, so fadeOut needs a non-null
            // listener. fadeIn accepts null.
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            paramAnimationListenerAdapter.onAnimationEnd(animation);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            // The repeat callback only checks that the listener is non-null and
                            // forwards nothing.
                            Objects.requireNonNull(paramAnimationListenerAdapter);
                        }

                        @Override
                        public void onAnimationStart(Animation animation) {
                            paramAnimationListenerAdapter.onAnimationStart(animation);
                        }
                    });
        } catch (Exception exception) {
            // If setting up the animation throws, the listener still gets an end callback with a
            // null animation, so callers waiting for the end are not left hanging.
            paramAnimationListenerAdapter.onAnimationEnd(null);
            if (DebugConfig.isDebugEnabled())
                Log.e("DetailUtil", Log.getStackTraceString(exception));
        }
    }

    public static void fadeIn(View view, final AnimationListenerAdapter listener) {
        if (view != null) {
            // Mirror of fadeOut: 300 ms from transparent to opaque with fill-after. Unlike
            // fadeOut, it has no exception handling.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(300L);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
            // The listener is attached only when one is given, so a null listener just runs the
            // animation.
            if (listener != null)
                alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                listener.onAnimationEnd(animation);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                                Objects.requireNonNull(listener);
                            }

                            @Override
                            public void onAnimationStart(Animation animation) {
                                listener.onAnimationStart(animation);
                            }
                        });
        }
    }

    public static String getPlayingVideoKey(ActivityData2 activityData2) {
        String videoKey = "";
        // The property provider must be non-null when activityData2 is. The result is an empty
        // string, never null, when the detail info, player or media info is missing.
        if (activityData2 != null && activityData2.getPropertyProvider().getDetailVideoInfo() != null) {
            Player player = activityData2.getPropertyProvider().getPlayer();
            if (player == null)
                return "";
            VideoInfoAccessor videoInfoAccessor = player.getMediaInfo();
            if (videoInfoAccessor == null)
                return "";
            SdkVideoInfo sdkVideoInfo = player.getVideoInfo();
            // A downloaded (local) video is keyed by its own id.
            if (sdkVideoInfo != null && sdkVideoInfo.isLocalSource()) {
                videoKey = sdkVideoInfo.getVid();
            } else {
                // Streamed videos are keyed by the media info's show id, so all episodes of a show
                // share one key.
                videoKey = videoInfoAccessor.getShowId();
            }
        }
        return videoKey;
    }

    public static int getDolbyLevel() {
        int quality = VideoPreferences.getVideoQuality();
        // The level is 4 only when the saved quality is 99 and AbrQualityHelper's monthly mark for
        // this key reports true. Otherwise the saved quality is returned unchanged.
        return (quality == 99 && AbrQualityHelper.updateMonthlyMark("firstTimeOfThisMonthForDolby")) ? 4 : quality;
    }

    /**
     * Same choice as the first half of getPlayerWidth, without the guide-line case. When the real
     * display metrics are unavailable, it falls back to DisplayUtils' screen width.
     */
    public static int cacheScreenSize(Context context) { if (ResponsiveIntelligence.isResponsiveSupported()) {
            cachedScreenSize = DisplayUtils.getScreenWidth(context);
        } else {
            DisplayMetrics metrics = getRealDisplayMetrics(context);
            if (metrics != null) {
                cachedScreenSize = Math.min(metrics.widthPixels, metrics.heightPixels);
            } else {
                cachedScreenSize = DisplayUtils.getScreenWidth(context);
            }
        }
        return cachedScreenSize;
    }

    public static String getOpVideoId(ActivityData2 activityData2) {
        String videoId = null;
        if (activityData2 != null && activityData2.getPropertyProvider() != null) {
            try {
                try {
                    // Asks the player's event bus for the current video info. The id taken from it
                    // is the audio track's trackId. A failing request is printed and the fallbacks
                    // below still run.
                    OPVideoInfo opVideoInfo = (OPVideoInfo) MiscUtils.requestEvent("kubus://player/request/get_op_video_info", activityData2.getPropertyProvider().getPlayerContext().getEventBus()).body;
                    if (opVideoInfo != null) {
                        AudioTrackInfo audioTrackInfo = opVideoInfo.audioTrackInfo;
                        if (audioTrackInfo != null)
                            videoId = audioTrackInfo.trackId;
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // When no track id was found, the current play video info's language code is used.
                // If that is null, empty or "default", the now-playing video's id is used instead.
                // Any Throwable in these steps is printed, and the value found so far is returned.
                if (TextUtils.isEmpty(videoId) && activityData2.getPropertyProvider().getPlayer() != null
                        && activityData2.getPropertyProvider().getPlayer().getVideoInfo() != null) {
                    videoId = activityData2.getPropertyProvider().getPlayer().getCurrentVideoInfo().languageCode;
                    if (isDefaultValue(videoId))
                        videoId = activityData2.getPropertyProvider().getNowPlayingVideo().getVideoId();
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        return videoId;
    }

    public static boolean isErrorComponent(ComponentItem<?> item) {
        // A missing item or component counts as an error. Only a DetailComponent can report its
        // own error flag. Every other component type counts as valid.
        if (item == null)
            return true;
        ModuleComponent moduleComponent = item.getComponent();
        if (moduleComponent == null)
            return true;
        if (moduleComponent instanceof DetailComponent)
            return ((DetailComponent)moduleComponent).isErrorData();
        return false;
    }

    /**
     * An empty string or unparsable JSON gives null, and the parse failure is always logged. A
     * parsed object goes through getBusinessData.
     */
    public static JSONObject parseBusinessData(String json) {
        if (TextUtils.isEmpty(json)) {
            if (Logger.DEBUG)
                Logger.e("DetailUtil", "getBusinessDataJsonObj() - no response");
            return null;
        }
        JSONObject response;
        try {
            response = JSON.parseObject(json);
        } catch (Exception exception) {
            Logger.e("DetailUtil", MiscUtils.buildErrorMessage("getBusinessDataJsonObj() - caught exception:", exception));
            return null;
        }
        return getBusinessData(response);
    }

    /**
     * Reads response → "data" → the fixed business key → "data" and returns that innermost object.
     * Each missing level gives null, logged only when Logger.DEBUG is set.
     */
    public static JSONObject getBusinessData(JSONObject response) {
        if (response == null) {
            if (Logger.DEBUG)
                Logger.e("DetailUtil", "getBusinessDataJsonObj() - no response json obj");
            return null;
        }
        JSONObject data = response.getJSONObject("data");
        if (data == null) {
            if (Logger.DEBUG)
                Logger.e("DetailUtil", "getBusinessDataJsonObj() - no data");
            return null;
        }
        JSONObject business = data.getJSONObject("2023082500");
        if (business == null) {
            if (Logger.DEBUG)
                Logger.e("DetailUtil", "getBusinessDataJsonObj() - no business");
            return null;
        }
        return business.getJSONObject("data");
    }

    public static boolean isLandscapeRotation(Activity activity) {
        boolean isLandscape = false;
        // Rotation values 1 and 3 are Surface.ROTATION_90 and ROTATION_270. A null activity counts
        // as rotation 0, so it is not landscape.
        int rotation = activity != null ? activity.getWindowManager().getDefaultDisplay().getRotation() : 0;
        if (rotation == 1 || rotation == 3)
            isLandscape = true;
        return isLandscape;
    }

    // The alarm provider is created lazily by reflection on first use.
    public static void sendBarrageAlarm(ActivityData2 activityData2, String code, String message) {
        // The video id comes from getVideoId2's fallback chain and may be null.
        String videoId = getVideoId2(activityData2);
        // An empty message uses the two-argument alarm with code and video id. Otherwise the
        // message is passed too. The provider is kept in the shared BackInterceptManager field, so
        // one instance serves all pages. A failure is logged under "OneService" and the alarm is
        // dropped.
        if (TextUtils.isEmpty(message)) {
            try {
                if (BackInterceptManager.alarmProvider == null)
                    BackInterceptManager.alarmProvider = (BarrageAlarmProvider) Reflector.on("com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl").create().target;
                BackInterceptManager.alarmProvider.alarm(code, videoId);
            } catch (Throwable throwable) {
                MiscUtils.logError(throwable, MiscUtils.startMessage("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl  Throwable: "), "OneService");
            }
        } else {
            try {
                if (BackInterceptManager.alarmProvider == null)
                    BackInterceptManager.alarmProvider = (BarrageAlarmProvider) Reflector.on("com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl").create().target;
                BackInterceptManager.alarmProvider.alarm(code, message, videoId);
            } catch (Throwable throwable) {
                MiscUtils.logError(throwable, MiscUtils.startMessage("Create AutoProxyClass instance error, implClassName: com.youku.danmakunew.provideservice.BarrageAlarmProviderImpl  Throwable: "), "OneService");
            }
        }
    }

    public static void fillReferFromBundle(DetailComponent component, DetailPageParams pageParams) {
        if (component != null && component.getPageContext() != null && component.getPageContext().getBundle() != null) {
            try {
                // Only a DetailPageParams stored under "pageParams" in the page bundle is read.
                // Its refer is copied only when the given pageParams has none, so an existing
                // refer is kept. Any Throwable is printed only in debug.
                Object object = component.getPageContext().getBundle().get("pageParams");
                if (object instanceof DetailPageParams) {
                    String refer = ((DetailPageParams)object).getRefer();
                    if (TextUtils.isEmpty(pageParams.getRefer()))
                        pageParams.setRefer(refer);
                }
            } catch (Throwable throwable) {
                if (DebugConfig.isDebugEnabled())
                    throwable.printStackTrace();
            }
        }
    }

    /**
     * The URL travels in the fragment's argument bundle under "url". A failing setArguments is
     * printed, and the fragment is returned without arguments.
     */
    public static Fragment createWeexFragment(String url) {
        Fragment fragment = new SingleWeexFragment();
        Bundle bundle = MiscUtils.createBundle("url", url);
        try {
            fragment.setArguments(bundle);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return fragment;
    }

    /**
     * The context must be an Activity, because it is cast for the subscribe service. Calls are
     * throttled to one per 1000 ms. An empty paramString1 shows the not-supported toast instead of
     * subscribing.
     */
    public static void toggleSubscribe(final Context context, String paramString1, AdSource.SubscribeSource subscribeSource, final String followTip, final String unfollowTip) {
        if (context == null)
            return;
        if (((ViewUtils)null).isClickAllowed(1000L)) {
            if (TextUtils.isEmpty(paramString1)) {
                ((ToastUtil2)null).showToast(context.getString(R.string.account_no_support));
                return;
            }
            ((TLogReporter)null).getSubscribeService((Activity)context).changeSubscribeStatus(subscribeSource, new SubscribeService.SubscribeCallback() {
                        @Override
                        public void onSubscribeChanged(SubscribeResultInfo.SubscribeChangeInfo changeInfo) {
                            // Toasts appear only for changes triggered by a click. If either
                            // custom tip is null, the service's result message is shown. Otherwise
                            // the follow or unfollow tip matches the new state.
                            if (changeInfo.isTriggerFromClick) {
                                if (followTip == null || unfollowTip == null) {
                                    ToastUtil2.showToast(context, changeInfo.resultMsg);
                                    return;
                                }
                                if (changeInfo.isFollow) {
                                    ToastUtil2.showToast(context, followTip);
                                } else {
                                    ToastUtil2.showToast(context, unfollowTip);
                                }
                            }
                        }
                    });
        }
    }

    public static void setReportSpm(View view, ActionBean actionBean) {
        // Runs only with debug enabled. In other builds the view gets no test tag.
        if (!DebugConfig.isDebugEnabled())
            return;
        if (view == null || actionBean == null || actionBean.getReport() == null)
            return;
        ReportBean reportBean = actionBean.getReport();
        String componentId = null;
        if (reportBean.getTrackInfo() != null)
            componentId = reportBean.getTrackInfo().getComponent_id();
        // The tag is spmAB and spmC joined by '.', prefixed with the component id and '.' when one
        // exists. For example, component "c1", AB "a.b" and C "c" give "c1.a.b.c".
        String spmTag = reportBean.getSpmAB() + "." + reportBean.getSpmC();
        if (!TextUtils.isEmpty(componentId)) {
            spmTag = MiscUtils.joinStrings(componentId, ".", spmTag);
            PlayerUtils.setViewAutoTestTag(view, spmTag);
        } else {
            PlayerUtils.setViewAutoTestTag(view, spmTag);
        }
    }

    public static boolean matchesAudioVid(ComponentItem<?> item, String itemVid, String playingVid) {
        // Passes a null language code. Through isSameLanguage, that matches items whose language
        // is null, empty or "default".
        return matchesAudioLanguage(item, itemVid, playingVid, null);
    }

    /**
     * Checks whether an item matches the playing video (playingVid) in language langCode.
     * The item's own vid (itemVid) is tested first, then its audio-language list. A selected
     * sales item never matches.
     */
    public static boolean matchesAudioLanguage(ComponentItem<?> item, String itemVid, String playingVid, String langCode) {
        if (item == null)
            return false;
        if (TextUtils.isEmpty(itemVid) || TextUtils.isEmpty(playingVid))
            return false;
        if (!(item.getProperty() instanceof DetailBaseItemValue))
            return false;
        if (AnthologyActivityHelperProvider.INS.hasSalesSelected(item))
            return false;
        DetailBaseItemValue detailBaseItemValue = (DetailBaseItemValue)item.getProperty();
        List<AudioLanguageItem> list = detailBaseItemValue.getAudioLanguageList();
        // Different vids still match when DetailDataUtil treats the pair as views of one
        // multi-view video.
        boolean vidMatches = !TextUtils.equals(itemVid, playingVid) ? DetailDataUtil.isMultiViewVideo(item, itemVid, playingVid) : true;
        // Both codes go through isDefaultValue first, so null, empty and "default" all count as
        // one "no language" value.
        boolean languageMatches = isSameLanguage(langCode, detailBaseItemValue.getLangCode());
        if (vidMatches && languageMatches)
            return true;
        if (isCollectionEmpty(list))
            return false;
        for (AudioLanguageItem audioLanguageItem : list) {
            // A list entry matches only if its vid equals the playing vid and its language equals
            // langCode. A vid match in the wrong language keeps scanning.
            if (audioLanguageItem != null && playingVid.equals(audioLanguageItem.vid)) {
                if (Logger.DEBUG)
                    Logger.d("detail.util", MiscUtils.buildMessage("itemVidMatchCurPlayingVid  videoId:", playingVid, "     langCode:", langCode, "itemValue.getLangCode()").append(detailBaseItemValue.getLangCode()).toString());
                if (isSameLanguage(langCode, audioLanguageItem.langCode))
                    return true;
            }
        }
        return false;
    }

    public static boolean isSameLanguage(String first, String second) {
        // Each side is mapped to null when it is empty or "default", then compared
        // case-sensitively. For example, "default" and null are equal, while "en" and "EN" are
        // not.
        return TextUtils.equals(isDefaultValue(first) ? null : first, isDefaultValue(second) ? null : second);
    }

    /** The style config's pixel value of the named token (0 when the token is unknown). */
    public static int getDimension(Context context, String token) {
        return PixelStyleParser.getInstance().getStyleValue(context, token);
    }

    /** A card list's padding before its first item: the page's left margin. */
    public static int getStartPadding(Context context) {
        return getDimension(context, "youku_margin_left");
    }

    /** A card list's padding after its last item: the page's right margin. */
    public static int getEndPadding(Context context) {
        return getDimension(context, "youku_margin_right");
    }

    /** The gap between two items of a card list: the page's column spacing. */
    public static int getItemGap(Context context) {
        return getDimension(context, "youku_column_spacing");
    }

    /** A card item that has nothing to show: an error component or no property. */
    public static boolean isInvalid(ComponentItem<?> item) {
        // isErrorComponent returns true for a null item first, so the property read never sees a
        // null item.
        return isErrorComponent(item) || item.getProperty() == null;
    }

    public static boolean isEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    /** Gives the view the report (spm) of the card's action. */
    public static void bindAction(View view, ActionBean actionBean) {
        setReportSpm(view, actionBean);
    }

    /** The id of the video the item's page plays. */
    public static String getPlayingVideoId(ComponentItem<?> item) {
        // Reads the item's "videoId" string parameter through MiscUtils.
        return MiscUtils.getStringParam(item, "videoId");
    }

    public static boolean isResponsive() {
        return isResponsiveEnabled();
    }

    public static int dp2px(float dp) {
        // Truncates dpToPxDefault's rounded value with the app context's density.
        return dpToPxDefault(dp);
    }

    /** dp to pixels (rounded) with the context's density, as a float. */
    public static float dp2pxFloat(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** The page's left margin (px), from the style config. */
    public static int getLeftPadding(Context context) {
        return PixelStyleParser.getInstance().getStyleValue(context, "youku_margin_left");
    }

    /** The page's right margin (px), from the style config. */
    public static int getRightPadding(Context context) {
        return PixelStyleParser.getInstance().getStyleValue(context, "youku_margin_right");
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** A title mark shows when it has text to show. */
    public static boolean isMarkVisible(String text, String style) {
        return !isBlank(text);
    }

    /**
     * Whether a card's complete description starts with the performers: on every page but the
     * PUGV (uploader) pages, whose videos have none.
     */
    public static boolean isShowPerformers(ActivityData2 activityData) {
        return activityData != null && !isPugv(activityData);
    }

    /**
     * Whether the page shows in its simple mode (no binge-watch tracking and guide); the intro card
     * sets it from the page's mode when it binds.
     */
    public static boolean simpleMode;

    /** Whether the device can show the in-app tiny window over other apps (Android 8 and later, not a TV). */
    public static boolean isTinyWindowSupported(Context context) {
        return context != null && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O
                && !app.core.device.api.util.DeviceUtils.isTv();
    }

    /** Same as parseBusinessData: the innermost business object of a response's JSON text, or null. */
    public static JSONObject parseJson(String json) {
        return parseBusinessData(json);
    }

    /** Same as parseBusinessData: the business object of a page response's JSON text, or null. */
    public static JSONObject parseJsonObject(String json) {
        return parseBusinessData(json);
    }

    /** Same as parseBusinessData: the business object of a module response's raw JSON text, or null. */
    public static JSONObject parseRawData(String json) {
        return parseBusinessData(json);
    }

    /** The page uses the responsive (wide screen) layout: responsive support on a pad layout. */
    public static boolean isResponsiveLayout() {
        return app.pip.state.ResponsiveIntelligence.isResponsiveSupported() && isPadLayout();
    }
}
