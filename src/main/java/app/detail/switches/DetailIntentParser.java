package app.detail.switches;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.collection.LruCache;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import ad.analytics.UtAnalyticsSender;
import ad.click.AdvClickProcessor;
import ad.click.DeepLinkManager;
import ad.util.AdUtil;
import app.channel.page.ChannelPageHost;
import app.channel.page.PagePresenter;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.core.common.api.account.LoginHelper;
import app.core.debug.api.config.DebugConfig;
import app.core.onepage.page.ActivityPage;
import app.core.platform.api.config.RemoteConfig;
import app.core.stats.StatsReporter;
import app.detail.data.DetailVideoInfo;
import app.home.detail.request.api.boost.preload.PreloadTask;
import app.node.header.channel.PageViewController;
import app.player.halfscreen.HalfScreenCardManager;
import app.player2.Player;
import app.ui.BaseCard;
import c.q0.u2.api.app.stream.ServiceFacade;
import node.page.support.NodeUriParams;
import play.continuous.context.EmptyDetailPageContext;

import com.youku.arch.v2.IModule;
import com.youku.arch.v2.adapter.VBaseAdapter;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.ModelValue;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.pom.property.MaterialInfo;
import com.youku.newdetail.data.dto.PlayerIntentData;
import com.youku.newdetail.pageservice.halfscreen.HalfScreenService;
import com.youku.newdetail.pageservice.property.DetailPageContextService;
import com.youku.newdetail.pageservice.tips.DetailTipsService;
import com.youku.newdetail.ui.scenes.halfscreen.halfcard.common.container.CommonHalfScreenFragment;
import com.youku.noveladsdk.base.promotion.AdPromotionCenter;
import com.youku.noveladsdk.base.promotion.AdPromotionInfo;
import com.youku.oneadsdk.model.AdvItem;
import com.youku.oneadsdk.model.point.ParamsInfo;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.onepage.service.core.ProxyManager;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.smartpaysdk.service.SmartService;
import com.youku.usercenter.passport.api.Passport;

/**
 * Helpers shared by the detail page and the feeds around it: reading the launch intent, the
 * detail page switches (remote config), the page services of a detail activity, attaching the
 * player view to feed containers, node/page data lookups and small reports. The static fields are
 * process-wide caches and the pending objects handed between callers.
 */
public class DetailIntentParser {
    private static final String TAG = "DetailIntentParser";

    /** Remote-config namespace of the detail page switches. */
    private static final String DETAIL_NAMESPACE = "one_config_detail_page";
    private static final String PUGV_NAMESPACE = "pugvpage_opt_config";

    /** Tab url of the video (play) tab of the detail page. */
    private static final String DETAIL_TAB = "detail";

    // View caches of the detail activity (PlayerViewCache, CmsViewCache, TabItemViewCache,
    // PageItemViewCache, CardViewCache, ItemViewCache), created once per process and prepared per
    // activity.
    public static BaseCard nodeDataCache;
    public static BaseCard activityDataCache;
    public static BaseCard pageDataCache;
    public static BaseCard playerDataCache;
    public static BaseCard sessionDataCache;
    public static BaseCard videoDataCache;
    /** Tab title views inflated ahead for the detail tab bar. */
    public static BaseCard viewCache;

    /** Node page background styles by page url, restored from preferences once per process. */
    public static LruCache<String, String> paramCache;

    /** Head of the chain of pending page preloads; the next batch cancels it. */
    public static PreloadTask presenterDataCache;

    /** The half-screen fragment currently shown, and the one the half-screen callback drives. */
    public static CommonHalfScreenFragment currentHalfScreenFragment;
    public static CommonHalfScreenFragment commonHalfScreenFragment;

    /** Login listener of an ad click waiting for login before its promotion is submitted. */
    public static AdvClickProcessor promotionListener;

    // ---------------------------------------------------------------- intent

    /**
     * Reads the detail launch parameters from the intent's extras, then from its data uri, into
     * {@code target} (a new object when null). {@code savedState} values win over both.
     */
    public static PlayerIntentData parseIntentExtras(Intent intent, Bundle savedState, Uri data, PlayerIntentData target) {
        PlayerIntentData result = target != null ? target : new PlayerIntentData();
        Bundle extras = new Bundle();
        if (intent != null) {
            if (intent.getExtras() != null) {
                extras.putAll(intent.getExtras());
            }
            if (data == null) {
                data = intent.getData();
            }
        }
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                if (!extras.containsKey(name)) {
                    extras.putString(name, data.getQueryParameter(name));
                }
            }
        }
        if (savedState != null) {
            extras.putAll(savedState);
        }
        result.bundle = extras;
        result.id = firstString(extras, "video_id", "vid", "id");
        result.showId = firstString(extras, "showid", "showId", "show_id");
        result.playListId = firstString(extras, "playlist_id", "playListId");
        result.title = firstString(extras, "title");
        result.mStagePhoto = firstString(extras, "stagePhoto", "stage_photo");
        result.playMode = firstString(extras, "playMode", "play_mode");
        result.from = firstString(extras, "from", "source");
        result.ak = firstString(extras, "ak");
        result.adscm = firstString(extras, "adscm");
        result.langCode = firstString(extras, "lang_code", "langCode");
        result.tabIndex = firstString(extras, "tabIndex", "tab_index");
        result.tabType = firstString(extras, "tabType", "tab_type");
        result.detailAction = firstString(extras, "detailAction", "detail_action");
        result.openHalfUrl = firstString(extras, "openHalfUrl");
        result.mHighlightPoint = firstString(extras, "point", "highlightPoint");
        result.mSessionId = firstString(extras, "sessionId", "session_id");
        result.externalImgUrl = firstString(extras, "externalImgUrl");
        result.externalUrl = firstString(extras, "externalUrl");
        result.mPlayTrigger = parseInt(firstString(extras, "playTrigger", "play_trigger"), 0);
        result.wt_from = parseInt(firstString(extras, "wt_from"), 0);
        result.isNoAdv = parseBoolean(firstString(extras, "isNoAdv"));
        result.isPoliticsSensitive = parseBoolean(firstString(extras, "politicsSensitive"));
        result.isExternal = parseBoolean(firstString(extras, "isExternal"));
        result.isFromCache = parseBoolean(firstString(extras, "isFromCache", "is_from_cache"));
        result.point = parseInt(firstString(extras, "point"), -1);
        result.videoStage = parseInt(firstString(extras, "videoStage", "video_stage"), 0);
        result.tipSource = firstString(extras, "tipSource", "tip_source");
        result.isSkipPlayNext = parseBoolean(firstString(extras, "isSkipPlayNext", "skipPlayNext"));
        result.setRequestId(firstString(extras, "requestId", "request_id"));
        String autoPip = firstString(extras, "autoPip", "auto_pip");
        result.autoPip = TextUtils.isEmpty(autoPip) ? null : parseInt(autoPip, 0);
        String ups = firstString(extras, "upsExtras");
        if (!TextUtils.isEmpty(ups)) {
            try {
                result.upsExtras = JSON.parseObject(ups);
            } catch (Exception e) {
                Log.w(TAG, "bad upsExtras: " + ups);
            }
        }
        return result;
    }

    private static String firstString(Bundle bundle, String... keys) {
        for (String key : keys) {
            Object value = bundle.get(key);
            if (value != null && !TextUtils.isEmpty(String.valueOf(value))) {
                return String.valueOf(value);
            }
        }
        return null;
    }

    private static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    private static boolean parseBoolean(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value);
    }

    /**
     * Background colour the launching intent asks for (uri parameter or extra "bgColor"), or
     * {@code defaultColor} when there is none or it does not parse.
     */
    public static int getIntentBackgroundColor(Context context, int defaultColor) {
        Activity activity = unwrapActivity(context);
        if (activity == null || activity.getIntent() == null) {
            return defaultColor;
        }
        Intent intent = activity.getIntent();
        String color = intent.getStringExtra("bgColor");
        Uri uri = intent.getData();
        if (TextUtils.isEmpty(color) && uri != null && uri.isHierarchical()) {
            color = uri.getQueryParameter("bgColor");
        }
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }

    /** The page colour asked for by the intent, else {@code defaultColor}. */
    public static int resolveColor(Context context, int defaultColor) {
        return getIntentBackgroundColor(context, defaultColor);
    }

    /** True when the node page was opened as a channel (uri parameter isChannel=1). */
    public static boolean isChannelLaunch(Context context) {
        Activity activity = unwrapActivity(context);
        if (activity instanceof ChannelPageHost) {
            NodeUriParams params = ((ChannelPageHost) activity).getNodeParser();
            return params != null && params.isChannel();
        }
        return false;
    }

    public static Object getMapValue(Map<String, Object> map, String key) {
        return map == null || key == null ? null : map.get(key);
    }

    public static boolean isActionType(ActionBean actionBean, String type) {
        return actionBean != null && !TextUtils.isEmpty(type) && type.equals(actionBean.getType());
    }

    // ---------------------------------------------------------------- switches

    /** Continuous play of the detail page list. */
    public static boolean isPlayContinuouslyEnabled() {
        return RemoteConfig.getBoolean(DETAIL_NAMESPACE, "enable_play_continuously", false);
    }

    public static boolean isPugvLaunchOptEnabled() {
        return PugvOrangeConfig.isLaunchOptEnabled();
    }

    public static boolean isPugvSpecialEnabled() {
        return RemoteConfig.getBoolean(PUGV_NAMESPACE, "enable_pugv_special", false);
    }

    public static boolean isPugvOptEnabledA() {
        return RemoteConfig.getBoolean(PUGV_NAMESPACE, "enable_pugv_opt_a", false);
    }

    /** Shorter first scroll delay of the anthology list. */
    public static boolean isFastScroll() {
        return RemoteConfig.getBoolean(DETAIL_NAMESPACE, "enable_anthology_fast_scroll", false);
    }

    /** Debug builds may switch experiments off with the "experimental_debug" switch. */
    public static boolean isExperimentalDebug() {
        return DebugConfig.isDebug() && RemoteConfig.getBoolean(DETAIL_NAMESPACE, "experimental_debug", false);
    }

    public static boolean isOppoOneHopEnabled() {
        return isOppoDevice() && RemoteConfig.getBoolean(DETAIL_NAMESPACE, "enable_oppo_one_hop", true);
    }

    /** True in the restricted (adolescent) mode. */
    public static boolean isRestricted() {
        Context context = DebugConfig.getContext();
        return context != null && ServiceFacade.isAdolescentMode(context);
    }

    public static boolean isHonorDevice() {
        return "HONOR".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.BRAND);
    }

    public static boolean isOppoDevice() {
        String maker = Build.MANUFACTURER;
        return "OPPO".equalsIgnoreCase(maker) || "OnePlus".equalsIgnoreCase(maker) || "realme".equalsIgnoreCase(maker);
    }

    // ---------------------------------------------------------------- detail page services

    private static <T> T findService(String pageCode, Class<?> type) {
        return ProxyManager.getInstance().getService(pageCode, type.getName());
    }

    /** The page context of the detail activity; an empty context when it has none. */
    public static DetailPageContextService getDetailPageContextService(Activity activity) {
        return getDetailPageContextServiceByName(ActivityPage.resolvePageCode(activity));
    }

    public static DetailPageContextService getDetailPageContextServiceByName(String pageCode) {
        DetailPageContextService service = findService(pageCode, DetailPageContextService.class);
        return service != null ? service : new EmptyDetailPageContext();
    }

    /** Same as {@link #getDetailPageContextService(Activity)}. */
    public static DetailPageContextService resolve(Activity activity) {
        return getDetailPageContextService(activity);
    }

    public static DetailTipsService getDetailTipsService(Activity activity) {
        return findService(ActivityPage.resolvePageCode(activity), DetailTipsService.class);
    }

    public static DetailTipsService getTipsService(Activity activity) {
        return getDetailTipsService(activity);
    }

    public static HalfScreenService getHalfScreenService(Activity activity) {
        return getHalfScreenServiceByName(ActivityPage.resolvePageCode(activity));
    }

    public static HalfScreenService getHalfScreenServiceByName(String pageCode) {
        return findService(pageCode, HalfScreenService.class);
    }

    /** The tiny window service of the activity's page, or null. */
    public static com.youku.onepage.service.detail.tinywindow.DetailTinyWindowService getTinyWindowService(Activity activity) {
        return findService(ActivityPage.resolvePageCode(activity), com.youku.onepage.service.detail.tinywindow.DetailTinyWindowService.class);
    }

    /** The half-screen card manager offered by the activity's page, or null. */
    public static HalfScreenCardManager getHalfScreenCardManager(Activity activity) {
        return findService(ActivityPage.resolvePageCode(activity), HalfScreenCardManager.class);
    }

    /** Tabs with a url that is not a web address are native tab pages. */
    public static boolean isTabPage(String url) {
        return !TextUtils.isEmpty(url) && !url.startsWith("http://") && !url.startsWith("https://");
    }

    /** True for the video tab, whose tag/url is "detail". */
    public static boolean isDetailPlayMode(Object tabTag) {
        return DETAIL_TAB.equals(tabTag);
    }

    // ---------------------------------------------------------------- player views

    public static Activity unwrapActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static Activity getActivity(Context context) {
        return unwrapActivity(context);
    }

    public static View getDecorView(Activity activity) {
        return activity == null || activity.getWindow() == null ? null : activity.getWindow().getDecorView();
    }

    public static View getRootView(Activity activity) {
        return getDecorView(activity);
    }

    /** The activity's content frame. */
    public static ViewGroup getActivityRootView(Activity activity) {
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    /** Full-screen players are laid over the whole window, so their container is the decor view. */
    public static ViewGroup findFullScreenContainer(Activity activity) {
        View decor = getDecorView(activity);
        return decor instanceof ViewGroup ? (ViewGroup) decor : null;
    }

    public static boolean isHomeActivity(Activity activity) {
        return activity != null && activity.getClass().getName().endsWith("HomePageEntry");
    }

    public static AudioManager getAudioManager() {
        return (AudioManager) DebugConfig.getContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /** A frame that feed and node pages add the player into. */
    /**
     * A node page's content built in code: a frame that holds the refresh layout (id refresh_layout)
     * around the page's list (id recycler_view).
     */
    public static View createPlayerContainerView(Context context) {
        FrameLayout frame = new FrameLayout(context);
        frame.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        com.youku.cmsui.YKSmartRefreshLayout refreshLayout = new com.youku.cmsui.YKSmartRefreshLayout(context);
        refreshLayout.setId(com.hihonor.youku.video.R.id.refresh_layout);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(com.hihonor.youku.video.R.id.recycler_view);
        refreshLayout.addView(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        frame.addView(refreshLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return frame;
    }

    public static View getPlayerContainerView(PlayerContext playerContext) {
        return playerContext == null ? null : playerContext.getPlayerContainerView();
    }

    public static View getPlayerContainerGroup(PlayerContext playerContext) {
        return getPlayerContainerView(playerContext);
    }

    public static View getPlayerView(PlayerContext playerContext) {
        return playerContext == null ? null : playerContext.getVideoView();
    }

    /** True while the player's container is inside a view tree. */
    public static boolean isAttached(PlayerContext playerContext) {
        View container = getPlayerContainerView(playerContext);
        return container != null && container.getParent() != null;
    }

    public static boolean isFullScreenMode(PlayerContext playerContext) {
        return playerContext != null && (ModeManager.isFullScreen(playerContext) || ModeManager.isVerticalFullScreen(playerContext));
    }

    public static void attachPlayerView(ViewGroup parent, PlayerContext playerContext) {
        attachPlayerViewWithSize(parent, playerContext, -1, -1, -1);
    }

    public static void attachPlayerViewWithSize(ViewGroup parent, PlayerContext playerContext, int width, int height, int index) {
        attachPlayerViewInternal(parent, playerContext, width, height, index, true);
    }

    /**
     * Moves the player's container into {@code parent} at {@code index} (the end when out of
     * range), sized width x height (match parent where not positive). With keepScreenOn the
     * container keeps the screen on while shown.
     */
    public static void attachPlayerViewInternal(ViewGroup parent, PlayerContext playerContext, int width, int height, int index, boolean keepScreenOn) {
        View container = getPlayerContainerView(playerContext);
        if (parent == null || container == null) {
            return;
        }
        ViewParent oldParent = container.getParent();
        if (oldParent == parent) {
            return;
        }
        if (oldParent instanceof ViewGroup) {
            ((ViewGroup) oldParent).removeView(container);
        }
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.MATCH_PARENT);
        parent.addView(container, index >= 0 && index <= parent.getChildCount() ? index : -1, params);
        container.setVisibility(View.VISIBLE);
        if (keepScreenOn) {
            container.setKeepScreenOn(true);
        }
    }

    public static void setContainerKeepScreenOn(boolean on, PlayerContext playerContext) {
        View container = getPlayerContainerView(playerContext);
        if (container != null) {
            container.setKeepScreenOn(on);
        }
    }

    public static void setPlayerKeepScreenOn(boolean on, PlayerContext playerContext) {
        setContainerKeepScreenOn(on, playerContext);
    }

    /** Marks the context as playing a feed video; the container keeps the screen on meanwhile. */
    public static void setPlayingFlag(boolean playing, PlayerContext playerContext) {
        if (playerContext == null) {
            return;
        }
        playerContext.put("feed_playing", playing);
        setContainerKeepScreenOn(playing, playerContext);
    }

    /** Page name the play history is recorded under: the page's "pageName" extra or the activity's. */
    public static String getPlayerPageName(PlayerContext playerContext) {
        if (playerContext == null) {
            return null;
        }
        Bundle extras = playerContext.getExtras();
        if (extras != null && !TextUtils.isEmpty(extras.getString("pageName"))) {
            return extras.getString("pageName");
        }
        Activity activity = playerContext.getActivity();
        return activity == null ? null : activity.getClass().getSimpleName();
    }

    // ---------------------------------------------------------------- play info

    public static String getVideoPlayId(Player player) {
        if (player == null) {
            return null;
        }
        SdkVideoInfo info = player.getVideoInfo();
        return info == null ? null : info.getVideoId();
    }

    public static String getPlayingVid(Player player) {
        return getVideoPlayId(player);
    }

    /** Feed plays: the feed flag set, no ad, start from the beginning. */
    public static void applyDefaults(PlayVideoInfo videoInfo) {
        setFeedMode(videoInfo);
        videoInfo.startPoint = 0;
        videoInfo.startPosition = 0;
    }

    public static void setFeedMode(PlayVideoInfo videoInfo) {
        videoInfo.feedPlay = true;
        videoInfo.putBoolean("isFeedMode", true);
        videoInfo.putExtra("playMode", "feed");
    }

    /** Position (ms) the accelerated stream starts from. */
    public static void setAccStartTime(PlayVideoInfo videoInfo, int position) {
        videoInfo.putExtra("accStartTime", String.valueOf(Math.max(0, position)));
    }

    public static void setStartPoint(PlayVideoInfo videoInfo, int position) {
        videoInfo.startPoint = Math.max(0, position);
        videoInfo.startPosition = Math.max(0, position);
    }

    /** Stores play trigger and style of the current play for the vv report. */
    public static void setPlayParams(PlayVideoInfo videoInfo, String playTrigger, String playStyle) {
        if (videoInfo == null) {
            return;
        }
        videoInfo.playParams.put("playTrigger", playTrigger);
        videoInfo.playParams.put("playStyle", playStyle);
    }

    /**
     * Title and id of the current continuous-play video: from the player, else the cms info, else
     * the launch intent.
     */
    public static PlayVideoInfo createVideoParams(Player player, DetailVideoInfo cmsVideoInfo, PlayerIntentData intentData) {
        PlayVideoInfo params = new PlayVideoInfo();
        SdkVideoInfo sdkInfo = player == null ? null : player.getVideoInfo();
        if (sdkInfo != null) {
            params.videoId = sdkInfo.getVideoId();
            params.title = sdkInfo.getTitle();
        }
        if (cmsVideoInfo != null) {
            if (TextUtils.isEmpty(params.videoId)) {
                params.videoId = cmsVideoInfo.getVideoId();
            }
            if (TextUtils.isEmpty(params.title)) {
                params.title = cmsVideoInfo.getTitle();
            }
        }
        if (intentData != null) {
            if (TextUtils.isEmpty(params.videoId)) {
                params.videoId = intentData.id;
            }
            if (TextUtils.isEmpty(params.title)) {
                params.title = intentData.title;
            }
        }
        params.vid = params.videoId;
        return params;
    }

    /** A source matches when the video ids are equal and the languages are equal (null counts as ""). */
    public static boolean matchesDefaultSource(String vid, String langCode, String otherVid, String otherLangCode) {
        return !TextUtils.isEmpty(vid) && TextUtils.equals(vid, otherVid)
                && TextUtils.equals(langCode == null ? "" : langCode, otherLangCode == null ? "" : otherLangCode);
    }

    /** Play triggers "2" (auto next) and "3" (scroll) start without a click. */
    public static boolean isAutoPlayTrigger(String playTrigger) {
        return "2".equals(playTrigger) || "3".equals(playTrigger);
    }

    public static boolean isAutoTrigger(String playTrigger) {
        return isAutoPlayTrigger(playTrigger);
    }

    public static boolean isThreeMode(String playTrigger) {
        return isAutoPlayTrigger(playTrigger);
    }

    /** vv reason of a feed continuous ("lianbo") play, by its trigger. */
    public static String getLianBoFeedTag(String playTrigger) {
        return isAutoPlayTrigger(playTrigger) ? "lianbo_feed_auto_" + playTrigger : "lianbo_feed_click";
    }

    /** "1.2万" style counts: plain below 10,000, then in ten-thousands and hundred-millions. */
    public static String formatPlayCount(long count) {
        if (count < 10000L) {
            return String.valueOf(Math.max(0L, count));
        }
        if (count < 100000000L) {
            String wan = trimZero(count / 10000.0);
            if (!"10000".equals(wan)) {
                return wan + "万";
            }
        }
        return trimZero(count / 100000000.0) + "亿";
    }

    private static String trimZero(double value) {
        String text = String.format(java.util.Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    // ---------------------------------------------------------------- feed lists

    public static LinearLayoutManager getLinearLayoutManager(RecyclerView recyclerView) {
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            return (LinearLayoutManager) recyclerView.getLayoutManager();
        }
        return null;
    }

    /** Adapter position of the component's first row in its page, or -1 when not in the page. */
    public static int computeItemOffset(ModuleComponent component) {
        if (component == null || component.getContainer() == null || component.getAdapter() == null) {
            return -1;
        }
        List<VBaseAdapter> adapters = component.getContainer().getChildAdapters();
        if (adapters == null) {
            return -1;
        }
        int offset = 0;
        for (VBaseAdapter adapter : adapters) {
            if (adapter == component.getAdapter()) {
                return offset;
            }
            offset += adapter.getItemCount();
        }
        return -1;
    }

    /** Index of the component among all components of its page, or -1. */
    public static int getComponentIndex(ModuleComponent component) {
        if (component == null || component.getContainer() == null || component.getContainer().getModules() == null) {
            return -1;
        }
        int index = 0;
        for (Object module : component.getContainer().getModules()) {
            List<ModuleComponent> components = ((IModule) module).getComponents();
            if (components == null) {
                continue;
            }
            int at = components.indexOf(component);
            if (at >= 0) {
                return index + at;
            }
            index += components.size();
        }
        return -1;
    }

    // ---------------------------------------------------------------- node pages

    /**
     * The node the page loaded: the "pageData" node its loader published in the context's map or
     * bundle, else the page container's property.
     */
    public static Node getPageNode(IContext context) {
        if (context == null) {
            return null;
        }
        Object pageData = context.getConcurrentMap() == null ? null : context.getConcurrentMap().get("pageData");
        if (!(pageData instanceof Node) && context.getBundle() != null) {
            pageData = context.getBundle().getSerializable("pageData");
        }
        if (pageData instanceof Node) {
            return (Node) pageData;
        }
        PageHost host = pageHostOf(context);
        Object property = host == null ? null : host.getProperty();
        return property instanceof Node ? (Node) property : null;
    }

    private static PageHost pageHostOf(IContext context) {
        if (context == null) {
            return null;
        }
        if (context.getPageContainer() != null) {
            return context.getPageContainer();
        }
        return context.getFragment() == null ? null : context.getFragment().getPageContainer();
    }

    /** Data of the page node of the context, or null. */
    public static JSONObject getPageData(IContext context) {
        Node node = getPageNode(context);
        return node == null ? null : node.getData();
    }

    public static String getPageString(IContext context, String key) {
        JSONObject data = getPageData(context);
        return data == null ? null : data.getString(key);
    }

    public static String getPageName(IContext context) {
        return context == null ? null : context.getPageName();
    }

    /** The value under key in the node's data as type, or null when missing or not convertible. */
    public static <T> T getNodeData(Node node, String key, Class<T> type) {
        if (node == null || node.getData() == null) {
            return null;
        }
        try {
            return node.getData().getObject(key, type);
        } catch (Exception e) {
            return null;
        }
    }

    /** The page data's "indexPositionResult" array, or null. */
    public static JSONArray getIndexPosition(JSONObject pageData) {
        return pageData == null ? null : pageData.getJSONArray("indexPositionResult");
    }

    /** The index position with the given positionTag, or null. */
    public static MaterialInfo getMaterialInfo(JSONArray indexPositions, String positionTag) {
        if (indexPositions == null) {
            return null;
        }
        for (int i = 0; i < indexPositions.size(); i++) {
            JSONObject position = indexPositions.getJSONObject(i);
            if (position != null && TextUtils.equals(positionTag, position.getString("positionTag"))) {
                try {
                    return position.toJavaObject(MaterialInfo.class);
                } catch (Exception e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** All index positions of the page property. */
    public static List<MaterialInfo> getIndexPositionMaterials(ModelValue property) {
        JSONArray positions = property == null ? null : getIndexPosition(property.getData());
        if (positions == null) {
            return null;
        }
        List<MaterialInfo> result = new ArrayList<>(positions.size());
        for (int i = 0; i < positions.size(); i++) {
            JSONObject position = positions.getJSONObject(i);
            if (position != null) {
                result.add(position.toJavaObject(MaterialInfo.class));
            }
        }
        return result;
    }

    /**
     * The first material value of the page's index position tagged {@code positionTag}, as JSON,
     * or null.
     */
    public static JSONObject getMaterialJson(IContext context, String positionTag) {
        JSONArray positions = getIndexPosition(getPageData(context));
        if (positions == null) {
            return null;
        }
        for (int i = 0; i < positions.size(); i++) {
            JSONObject position = positions.getJSONObject(i);
            if (position == null || !TextUtils.equals(positionTag, position.getString("positionTag"))) {
                continue;
            }
            JSONArray materials = position.getJSONArray("materialInfoList");
            if (materials == null || materials.isEmpty() || materials.getJSONObject(0) == null) {
                return null;
            }
            try {
                return JSON.parseObject(materials.getJSONObject(0).getString("materialValue"));
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /** nav_style 6: transparent header with a second tab row. */
    public static boolean isLayoutSix(int navStyle) {
        return navStyle == 6;
    }

    /** nav_style 7: transparent header with double top tabs. */
    public static boolean isLayoutSeven(int navStyle) {
        return navStyle == 7;
    }

    /** nav_style 5: the track page, whose root node is merged with the selected channel. */
    public static boolean isStatusFive(NodeUriParams nodeParser) {
        return nodeParser != null && nodeParser.getNavStyle() == 5;
    }

    /** The activity node's "layoutType" (2 tab header, 3/4 multi-tab), 0 when unset. */
    public static int computeLayoutType(Node activityNode) {
        if (activityNode == null || activityNode.getData() == null) {
            return 0;
        }
        return activityNode.getData().getIntValue("layoutType");
    }

    /** Presenter type of a node page: the node's layout type when set, else the layout mode. */
    public static int resolvePresenterType(Node activityNode, int layoutMode) {
        int type = computeLayoutType(activityNode);
        return type != 0 ? type : Math.max(layoutMode, 0);
    }

    public static int getPresenterKey(Node activityNode, int navStyle) {
        return resolvePresenterType(activityNode, navStyle);
    }

    /** Node pages have one presenter implementation, whatever the type. */
    public static PagePresenter createPresenter(int type, ChannelPageHost host) {
        return new PageViewController(host);
    }

    public static PagePresenter newPagePresenter(int key, ChannelPageHost host) {
        return createPresenter(key, host);
    }

    /** Drops null children and children without data from the node's header. */
    public static void filterHeaderChildren(Node node) {
        if (node == null || node.header == null || node.header.children == null) {
            return;
        }
        Iterator<Node> it = node.header.children.iterator();
        while (it.hasNext()) {
            Node child = it.next();
            if (child == null || child.getData() == null) {
                it.remove();
            }
        }
    }

    /** Removes children whose data marks them reserved ("reserved": true), at every level. */
    public static void removeReservedNodes(Node node) {
        if (node == null || node.children == null) {
            return;
        }
        Iterator<Node> it = node.children.iterator();
        while (it.hasNext()) {
            Node child = it.next();
            if (child != null && child.getData() != null && child.getData().getBooleanValue("reserved")) {
                it.remove();
            } else {
                removeReservedNodes(child);
            }
        }
    }

    /** Lets the page's header re-read its state after the selected page changed. */
    public static void postPageUpdate(final GenericActivity activity) {
        if (activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                View content = activity.findViewById(android.R.id.content);
                if (content != null) {
                    content.requestLayout();
                }
            }
        });
    }

    /** Dark status bar text when {@code lightStatusBar} (a light background). */
    public static void setLightStatusBar(Activity activity, boolean lightStatusBar) {
        if (activity == null || activity.getWindow() == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = lightStatusBar ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    // ---------------------------------------------------------------- utilities

    /** Non-empty trimmed parts of {@code text} split at {@code separator}. */
    public static List<String> splitString(String text, String separator) {
        List<String> result = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(separator)) {
            return result;
        }
        int start = 0;
        while (start <= text.length()) {
            int end = text.indexOf(separator, start);
            if (end < 0) {
                end = text.length();
            }
            String part = text.substring(start, end).trim();
            if (!part.isEmpty()) {
                result.add(part);
            }
            start = end + separator.length();
        }
        return result;
    }

    /** Experiment bucket of a key, 0 to 999. */
    public static int hashBucket(String key) {
        if (key == null) {
            return 0;
        }
        return (key.hashCode() & Integer.MAX_VALUE) % 1000;
    }

    public static void logDebugMessage(String tag, String message) {
        if (DebugConfig.isDebug()) {
            Log.d(tag, message);
        }
    }

    // ---------------------------------------------------------------- ads

    /**
     * Opens an ad click: login-and-promote clicks (click type 2) ask for login first when needed,
     * deep links (nav type 2) are tried before the landing page, anything else opens its nav url.
     */
    public static void processAdClick(Context context, AdvItem advItem, Object adContext) {
        if (advItem == null) {
            return;
        }
        Context ctx = context != null ? context : DebugConfig.getContext();
        if (advItem.getClickInfo() != null && advItem.getClickInfo().getType() == 2) {
            if (!LoginHelper.isLoggedIn()) {
                // Only the latest click waits for the login.
                if (promotionListener != null) {
                    Passport.Z(promotionListener);
                }
                promotionListener = new AdvClickProcessor(advItem);
                Passport.N(promotionListener);
                LoginHelper.startLogin(ctx);
            } else {
                handleMrpPromotion(advItem);
            }
            return;
        }
        if (advItem.getNavType() == 2 && !TextUtils.isEmpty(advItem.getNavUrlEx())
                && DeepLinkManager.DeepLinkManagerHolder.INSTANCE.forwardToDeepLink(ctx, advItem)) {
            return;
        }
        openUrl(ctx, advItem.getNavUrl());
    }

    /** Click on a player-plugin ad: the same handling as {@link #processAdClick}. */
    public static void handleAdClick(Context context, AdvItem advItem, Object adContext) {
        processAdClick(context, advItem, null);
    }

    /** Submits the promotion of a login-and-promote ad once the user is logged in. */
    public static void handleMrpPromotion(AdvItem advItem) {
        if (advItem == null || advItem.getClickInfo() == null || advItem.getClickInfo().getParamsInfo() == null) {
            return;
        }
        ParamsInfo params = advItem.getClickInfo().getParamsInfo();
        AdPromotionInfo promotion = new AdPromotionInfo();
        promotion.setEname(params.getEname());
        promotion.setAsac(params.getAsac());
        promotion.setPromotion(params.getPromotion());
        promotion.setScene(params.getScene());
        AdPromotionCenter.requestPromotion(LoginHelper.getUserId(), promotion);
    }

    private static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(context.getPackageName());
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.w(TAG, "cannot open " + url, e);
        }
    }

    /** Page spm prefix (a.b) of the page the context shows, or "" when unknown. */
    public static String getSpmPrefix(Context context) {
        Map<String, String> properties = context == null ? null : UtAnalyticsSender.getInstance().buildHeaders(context);
        String spm = properties == null ? null : properties.get("spm-cnt");
        if (TextUtils.isEmpty(spm)) {
            return "";
        }
        String[] parts = spm.split("\\.");
        return parts.length >= 2 ? parts[0] + "." + parts[1] : spm;
    }

    private static void reportAd(String event, String code, int adType, Map<String, String> params) {
        Map<String, String> args = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        args.put("adType", String.valueOf(adType));
        StatsReporter.report("oneadsdk", 19999, event, code, "", args);
    }

    /** Result of an ad request ("oad_bid") with its code. */
    public static void reportAdEvent(Context context, int adType, Object pageInfo, String event, String code, Map<String, String> params) {
        reportAd(event, code, adType, params);
    }

    /** An ad request being sent ("oad_req"). */
    public static void reportAdRequest(Context context, int adType, Object pageListener, String event, Map<String, String> params) {
        reportAd(event, "", adType, params);
    }

    public static void reportRequestEvent(Context context, int adType, Object pageListener, String event, Map<String, String> params) {
        reportAdRequest(context, adType, pageListener, event, params);
    }

    /**
     * An ad lost its showing: switched to full screen, or blocked by another view. Subscript ads
     * (daos of package ad.subscript) are type 1010, the others fusion ads of type 23.
     */
    public static void reportAdLoss(Object dao, Object adContext, boolean fullScreen) {
        int adType = dao != null && dao.getClass().getName().startsWith("ad.subscript.") ? 1010 : 23;
        AdUtil.reportAdLoss(adType, fullScreen ? "full_screen" : "show_blocked", null);
    }

    // ---------------------------------------------------------------- reports

    private static final String PLAY_PAGE = "page_playpage";

    /** State of a one-hop (handoff) exchange under its spm. */
    public static void reportPlaypageState(String spm, String state) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        args.put("state", state);
        StatsReporter.report(PLAY_PAGE, 19999, "onehop_state", spm, state, args);
    }

    /** One-hop ability log line. */
    public static void reportPlayAbility(String message) {
        HashMap<String, String> args = new HashMap<>();
        args.put("msg", message);
        StatsReporter.report(PLAY_PAGE, 19999, "onehop_ability", message, null, args);
    }

    /** A pugv page module loaded on retry, from "local" cache or "remote". */
    public static void reportPugvRetrySuccess(String source) {
        HashMap<String, String> args = new HashMap<>();
        args.put("source", source);
        StatsReporter.report(PLAY_PAGE, 19999, "pugv_retry_success", source, null, args);
    }

    public static void reportPv(Activity activity, String pageName, String spmA) {
        StatsReporter.reportPageView(activity, pageName, spmA, null);
    }

    /** Behaviour record of a finished play (timestamp in seconds). */
    public static void reportRecordTs(long ts, String pageName, String showId, String videoId, int halfCount) {
        HashMap<String, String> args = new HashMap<>();
        args.put("ts", String.valueOf(ts));
        args.put("showId", showId);
        args.put("videoId", videoId);
        args.put("halfCount", String.valueOf(halfCount));
        StatsReporter.report(PLAY_PAGE, 19999, "recommend_record_ts", pageName, null, args);
    }

    /** Video-info result of a feed play. */
    public static void reportVideoInfo(String playTrigger, Player player) {
        HashMap<String, String> args = new HashMap<>();
        args.put("playTrigger", playTrigger);
        args.put("vid", getVideoPlayId(player));
        StatsReporter.report("page_feed", 19999, "feed_video_info", playTrigger, getVideoPlayId(player), args);
    }

    /** Time from the play request to the first frame. */
    public static void recordPlayCost(Player player, long startTime) {
        if (startTime <= 0) {
            return;
        }
        long cost = System.currentTimeMillis() - startTime;
        HashMap<String, String> args = new HashMap<>();
        args.put("cost", String.valueOf(cost));
        args.put("vid", getVideoPlayId(player));
        StatsReporter.report("page_feed", 19999, "feed_play_cost", String.valueOf(cost), getVideoPlayId(player), args);
    }

    /**
     * Tells the smart-pay service that the user left the detail page while playing: a "leave"
     * action event for the video, then the retain forecast for the detail page.
     */
    public static void handleLeaveDetailEvents(Object payDelegate, PlayerContext playerContext) {
        if (playerContext == null) {
            return;
        }
        Player player = playerContext.getPlayer();
        String vid = getVideoPlayId(player);
        JSONObject action = new JSONObject();
        action.put("biz", "detail");
        action.put("behaviorType", "leave");
        action.put("behaviorDimension", "detail_page");
        action.put("dimensionValue", vid == null ? "" : vid);
        SmartService.addActionEvent(action.toJSONString());
        JSONObject forecast = new JSONObject();
        forecast.put("eventId", "detail-crm-retain-forecast");
        forecast.put("pageName", "leave-detail");
        SmartService.getForecast(forecast.toJSONString());
    }
}
