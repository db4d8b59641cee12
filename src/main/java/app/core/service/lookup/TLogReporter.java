package app.core.service.lookup;

import android.app.Activity;

import com.youku.detail.constant.PageMode;
import com.youku.onepage.service.detail.action.ActionService;
import com.youku.onepage.service.detail.action.bean.ActionBean;
import com.youku.onepage.service.detail.log.LogReportService;
import com.youku.onepage.service.detail.playcontinuously.PlayContinuouslyService;
import com.youku.onepage.service.detail.playmode.PlayModeService;
import com.youku.onepage.service.subscribe.SubscribeService;
import com.youku.player2.api.IDetailDataService;

import java.util.HashMap;

import app.player.detail.DetailDataProxy;
import app.service.play.CurrentVideoInfo;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The services of a detail page, kept per activity: the page registers each service under its
 * name when it makes it, and the page's parts look it up by activity. Dropped with the activity.
 */
public class TLogReporter {
    public static final String PLAY_CONTINUOUSLY = "play_continuously";
    public static final String DETAIL_DATA = "detail_data";

    private static final Map<Activity, Map<String, Object>> SERVICES = new WeakHashMap<>();

    public static synchronized void register(Activity activity, String name, Object service) {
        Map<String, Object> services = SERVICES.get(activity);
        if (services == null) {
            services = new HashMap<>();
            SERVICES.put(activity, services);
        }
        services.put(name, service);
    }

    /** The activity's service of this name, or null while none is registered. */
    public static synchronized Object getService(Activity activity, String name) {
        Map<String, Object> services = SERVICES.get(activity);
        return services == null ? null : services.get(name);
    }

    public static final String ACTION = "action";
    public static final String SUBSCRIBE = "subscribe";
    public static final String PLAY_MODE = "play_mode";

    /** The app's remote log. */
    public static LogReportService getLogReportService() {
        return tlog.report.TLogReporter.getInstance();
    }

    /** The page's action service; without one, an action is only logged. */
    public static ActionService getActionService(Activity activity) {
        Object service = getService(activity, ACTION);
        if (service instanceof ActionService) {
            return (ActionService) service;
        }
        return new ActionService() {
            @Override
            public void doAction(ActionBean action) {
                getLogReportService().reportTLog("OneService", "ActionService",
                        "no action service for " + activity + ", dropped " + (action == null ? null : action.getType()));
            }
        };
    }

    public static final String FAVORITE = "favorite";

    /** The page's favorite service; the app's favorite service when the page registered none. */
    public static com.youku.onepage.service.favorite.FavoriteService getFavoriteService(Activity activity) {
        Object service = getService(activity, FAVORITE);
        if (service instanceof com.youku.onepage.service.favorite.FavoriteService) {
            return (com.youku.onepage.service.favorite.FavoriteService) service;
        }
        return app.core.service.ServiceLocator.get(com.youku.onepage.service.favorite.FavoriteService.class);
    }

    /** The page's follow service; the app's follow service when the page registered none. */
    public static SubscribeService getSubscribeService(Activity activity) {
        Object service = getService(activity, SUBSCRIBE);
        return service instanceof SubscribeService ? (SubscribeService) service : app.video.social.subscribe.TLogReporter.getInstance(activity);
    }

    public static final String PRAISE = "praise";
    /** Name of the page's continuous-play updater (a PlayQueueSource). */
    public static final String CURR_VID_UPDATER = "curr_vid_updater";

    /** The page's like target; made and registered on first use. */
    public static synchronized com.youku.onepage.service.praise.PraiseService getPraiseService(Activity activity) {
        Object service = getService(activity, PRAISE);
        if (service instanceof com.youku.onepage.service.praise.PraiseService) {
            return (com.youku.onepage.service.praise.PraiseService) service;
        }
        com.youku.onepage.service.praise.PraiseService created = new com.youku.onepage.service.praise.PraiseService();
        if (activity != null) {
            register(activity, PRAISE, created);
        }
        return created;
    }

    public static final String SUBSCRIBE_STATE = "subscribe_state";

    /** The follow states the page has learned, by owner uid; made and registered on first use. */
    public static synchronized SubscribeStates getSubscribeReporter(Activity activity) {
        Object states = getService(activity, SUBSCRIBE_STATE);
        if (states instanceof SubscribeStates) {
            return (SubscribeStates) states;
        }
        SubscribeStates created = new SubscribeStates();
        if (activity != null) {
            register(activity, SUBSCRIBE_STATE, created);
        }
        return created;
    }

    /** Follow state per owner uid, as last reported by a follow result. */
    public static class SubscribeStates {
        private final Map<String, Boolean> states = new java.util.concurrent.ConcurrentHashMap<>();

        public void updateSubcribeState(String ownerUid, boolean followed) {
            if (ownerUid != null) {
                states.put(ownerUid, followed);
            }
        }

        /** The last known state, or null when none was reported for this uid. */
        public Boolean getSubcribeState(String ownerUid) {
            return ownerUid == null ? null : states.get(ownerUid);
        }
    }

    /**
     * The page's play mode, kept per activity: NORMAL until the page changes it. Made and
     * registered on first use.
     */
    public static synchronized PlayModeState getPlayModeService(Activity activity) {
        Object service = getService(activity, PLAY_MODE);
        if (service instanceof PlayModeState) {
            return (PlayModeState) service;
        }
        PlayModeState state = new PlayModeState(service instanceof PlayModeService
                ? ((PlayModeService) service).getCurrentPlayMode() : PageMode.NORMAL);
        if (activity != null) {
            register(activity, PLAY_MODE, state);
        }
        return state;
    }

    /** The play mode of the page with this page code (see ActivityPage.resolvePageCode). */
    public static PlayModeState getPlayModeService(String pageCode) {
        return getPlayModeService(findActivity(pageCode));
    }

    /** The same play mode under the names other parts of the page ask for it by. */
    /** The activity with services here whose page code is the given one, or null. */
    public static synchronized Activity findActivity(String pageCode) {
        if (pageCode == null) {
            return null;
        }
        for (Activity activity : SERVICES.keySet()) {
            if (activity != null && pageCode.equals(app.core.onepage.page.ActivityPage.resolvePageCode(activity))) {
                return activity;
            }
        }
        return null;
    }

    /** A page's play mode that the page switches as it changes scenes. */
    public static class PlayModeState implements PlayModeService {
        private volatile PageMode mode;

        public PlayModeState(PageMode mode) {
            this.mode = mode == null ? PageMode.NORMAL : mode;
        }

        @Override
        public PageMode getCurrentPlayMode() {
            return mode;
        }

        /** An empty mode means NORMAL (see PageMode.fromPageMode). */
        public void changePlayMode(String pageMode) {
            this.mode = PageMode.fromPageMode(pageMode);
        }
    }

    private static final Map<String, PageDataState> PAGE_DATA = new java.util.concurrent.ConcurrentHashMap<>();

    /** The loaded page data of the page with this page code, made on first use. */
    public static PageDataState getPageDataService(String pageCode) {
        String key = pageCode == null ? "" : pageCode;
        PageDataState state = PAGE_DATA.get(key);
        if (state == null) {
            state = new PageDataState();
            PAGE_DATA.put(key, state);
        }
        return state;
    }

    /**
     * Which loaded page (by page id in the page data store) a page now shows, and the video info
     * of that page.
     */
    public static final String PAGE_CONFIG = "page_config";

    /** The page's display settings (registered by the page), or defaults when it registered none. */
    public static synchronized PageConfig getPageConfig(Activity activity) {
        Object config = getService(activity, PAGE_CONFIG);
        if (config instanceof PageConfig) {
            return (PageConfig) config;
        }
        PageConfig pageConfig = new PageConfig();
        if (activity != null) {
            register(activity, PAGE_CONFIG, pageConfig);
        }
        return pageConfig;
    }

    /** How a detail page shows itself: its style and where its binge-watch (zhui) entry is. */
    public static class PageConfig {
        /** The page's style; empty or "default" for the standard detail page. */
        public String detailStyle = "";
        public boolean bingeWatchStyleType;
        public boolean bingeWatchDataInIntro;
        public boolean bingeWatchShowingInBottomBar;

        public String getDetailStyle() {
            return detailStyle;
        }

        public boolean isBingeWatchStyleType() {
            return bingeWatchStyleType;
        }

        public boolean hasBingeWatchDataInIntro() {
            return bingeWatchDataInIntro;
        }

        public boolean isBingeWatchShowingInBottomBar() {
            return bingeWatchShowingInBottomBar;
        }

        public void setBingeWatchShowingInBottomBar(boolean showing) {
            bingeWatchShowingInBottomBar = showing;
        }
    }

    public static class PageDataState {
        private volatile String pageId;

        public void setPageId(String pageId) {
            this.pageId = pageId;
        }

        public String getPageId() {
            return pageId;
        }

        /** The video info of the shown page; null before a page was loaded. */
        public app.detail.data.DetailVideoInfo getDetailVideoInfo() {
            if (pageId == null) {
                return null;
            }
            com.youku.newdetail.data.dto.DetailPageData data = ((app.detail.playend.DetailPageDataStore)
                    app.detail.playend.DetailPageDataStore.instance).getPageData2(pageId, 1);
            return data == null ? null : data.getVideoInfo();
        }
    }

    public static final String EVENT_BUS = "event_bus";

    /** The page's own event bus (its parts talk over it), made on first use. */
    public static synchronized com.youku.kubus.EventBus getEventBus(Activity activity) {
        Object bus = getService(activity, EVENT_BUS);
        if (bus instanceof com.youku.kubus.EventBus) {
            return (com.youku.kubus.EventBus) bus;
        }
        com.youku.kubus.EventBus eventBus = new com.youku.kubus.EventBus();
        if (activity != null) {
            register(activity, EVENT_BUS, eventBus);
        }
        return eventBus;
    }

    /** The event bus of the page with this page code (a fresh one when no such page is open). */
    public static com.youku.kubus.EventBus getBus(String pageCode) {
        return getEventBus(findActivity(pageCode));
    }

    /** Registers listeners on the page's own event bus, each at most once. */
    public static EventBusHelper getEventBusHelper(Activity activity) {
        return new EventBusHelper(getEventBus(activity));
    }

    /** Same as getEventBusHelper: registers page parts on the page's own event bus. */
    public static EventBusHelper getEventService(Activity activity) {
        return getEventBusHelper(activity);
    }

    /** Same as getEventBusHelper. */
    public static EventBusHelper getInstance(Activity activity) {
        return getEventBusHelper(activity);
    }

    /** Registers and unregisters a listener on one event bus without doing either twice. */
    public static class EventBusHelper {
        public final com.youku.kubus.EventBus eventBus;

        public EventBusHelper(com.youku.kubus.EventBus eventBus) {
            this.eventBus = eventBus;
        }

        public void safeRegisterEventBus(Object subscriber) {
            if (eventBus != null && subscriber != null && !eventBus.isRegistered(subscriber)) {
                eventBus.register(subscriber);
            }
        }

        public void safeUnregisterEventBus(Object subscriber) {
            if (eventBus != null && subscriber != null && eventBus.isRegistered(subscriber)) {
                eventBus.unregister(subscriber);
            }
        }
    }

    /** The page's detail data (the video it shows and the one playing); null while none is registered. */
    public static com.youku.onepage.service.detail.data.DetailDataManagerService getDetailDataService(Activity activity) {
        Object service = getService(activity, DETAIL_DATA);
        return service instanceof com.youku.onepage.service.detail.data.DetailDataManagerService
                ? (com.youku.onepage.service.detail.data.DetailDataManagerService) service : null;
    }

    /** The detail page's load tracking (one page loads at a time). */
    public static PageTrackService getDetailTrackService() {
        return PageTrackService.getInstance();
    }

    /** The app's detail page cache. */
    public static com.youku.onepage.service.cache.GlobalCacheDataService getGlobalCacheDataService() {
        return com.youku.onepage.service.cache.DetailDataCacheStore.getInstance();
    }

    public static PlayContinuouslyService getPlayContinuouslyService(Activity activity) {
        Object service = getService(activity, PLAY_CONTINUOUSLY);
        return service instanceof PlayContinuouslyService ? (PlayContinuouslyService) service : null;
    }

    public static final String MULTI_SCREEN = "multi_screen";

    /** The page's multi-screen service, or null while the page registered none. */
    public static com.youku.onepage.service.multiscreen.MultiScreenService getMultiScreenService(Activity activity) {
        Object service = getService(activity, MULTI_SCREEN);
        return service instanceof com.youku.onepage.service.multiscreen.MultiScreenService
                ? (com.youku.onepage.service.multiscreen.MultiScreenService) service : null;
    }

    /** The page's data (its components by type); answers nothing while none is registered. */
    public static IDetailDataService getModule(Activity activity) {
        Object service = getService(activity, DETAIL_DATA);
        return service instanceof IDetailDataService ? (IDetailDataService) service : new DetailDataProxy.NullDetailDataService();
    }

    /** The video now playing on the page, from its detail data service; null while none is registered. */
    public static <T> T getNowPlayingVideo(Activity activity) {
        Object service = getService(activity, DETAIL_DATA);
        return service instanceof com.youku.onepage.service.detail.data.DetailDataManagerService
                ? ((com.youku.onepage.service.detail.data.DetailDataManagerService) service).<T>getNowPlayingVideo() : null;
    }

    /** Name of the page's detail service (app.player.detail.DetailService). */
    public static final String DETAIL_SERVICE = "detail_service";

    /** The page's detail service; null while the page registered none. */
    public static app.player.detail.DetailService getDetailService(Activity activity) {
        Object service = getService(activity, DETAIL_SERVICE);
        return service instanceof app.player.detail.DetailService ? (app.player.detail.DetailService) service : null;
    }

    /** The follow data of the page's detail info; read when asked. */
    public static FollowAndLikeSource getFollowAndLikeSource(Activity activity) {
        return new FollowAndLikeSource(activity);
    }

    /** Reads the uploader's and the follow guide's follow data from the page's detail info. */
    public static class FollowAndLikeSource {
        public final Activity activity;

        public FollowAndLikeSource(Activity activity) {
            this.activity = activity;
        }

        private app.detail.playend.DetailInfo getDetailInfo() {
            app.player.detail.DetailService service = getDetailService(activity);
            Object info = service != null ? service.getDetailVideoInfo() : null;
            return info instanceof app.detail.playend.DetailInfo ? (app.detail.playend.DetailInfo) info : null;
        }

        /** The uploader offered to follow; null without detail info. */
        public app.module.service.detail.info.FollowData getDetailFollowData() {
            app.detail.playend.DetailInfo info = getDetailInfo();
            return info != null ? info.followData : null;
        }

        /** The uploader the follow guide offers; null without detail info. */
        public app.module.service.detail.info.FollowData getDetailGuidFollowData() {
            app.detail.playend.DetailInfo info = getDetailInfo();
            return info != null ? info.followGuideData : null;
        }
    }

    public static final String RESERVATION = "reservation";

    /** The page's reservation service; made and registered on first use. */
    public static synchronized com.youku.onepage.service.reservation.ReservationService getReservationService(Activity activity) {
        Object service = getService(activity, RESERVATION);
        if (service instanceof com.youku.onepage.service.reservation.ReservationService) {
            return (com.youku.onepage.service.reservation.ReservationService) service;
        }
        com.youku.onepage.service.reservation.ReservationService created = new com.youku.onepage.service.reservation.ReservationService();
        if (activity != null) {
            register(activity, RESERVATION, created);
        }
        return created;
    }

    /** The page's global data (its detail service's global JSON). */
    public static GlobalData getGlobalHelper(Activity activity) {
        return new GlobalData(activity);
    }

    /** Reads the global data of a page's detail service. */
    public static class GlobalData {
        public final Activity activity;

        public GlobalData(Activity activity) {
            this.activity = activity;
        }

        /** The page's global JSON; null while the page registered no detail service. */
        public com.alibaba.fastjson.JSONObject getGlobalJSONObject() {
            Object service = getService(activity, DETAIL_SERVICE);
            return service instanceof app.player.detail.DetailService
                    ? ((app.player.detail.DetailService) service).getGlobalJSONObject() : null;
        }
    }

    /** Who holds the page's player: the detail page's property provider, looked up when asked. */
    public static PlayerOwner getPlayerOwner(Activity activity) {
        return new PlayerOwner(activity);
    }

    public static class PlayerOwner {
        public final Activity activity;

        public PlayerOwner(Activity activity) {
            this.activity = activity;
        }

        /** The detail page's player context; null when the activity has no detail page. */
        public com.youku.oneplayer.PlayerContext getPlayerContext() {
            com.youku.newdetail.ui.activity.interfaces.IPropertyProvider provider =
                    app.detail.switches.DetailIntentParser.getDetailPageContextService(activity).getPropertyProvider();
            return provider == null ? null : provider.getPlayerContext();
        }
    }

    /** The playing session of the page. */
    public static Session getSession(Activity activity) {
        return new Session(activity);
    }

    /** What the page's play list says about the playing video. */
    public static class Session {
        public final Activity activity;

        public Session(Activity activity) {
            this.activity = activity;
        }

        /** Whether the continuous-play list has a video after the playing one (false without a list). */
        public boolean hasNextVideo() {
            PlayContinuouslyService service = getPlayContinuouslyService(activity);
            return service != null && service.hasNextVideo();
        }

        /** Whether the continuous-play list holds an item of the video for the scene (e.g. 3); false without a list. */
        public boolean hasVideoBeforeIndex(String videoId, String langCode, int scene) {
            PlayContinuouslyService service = getPlayContinuouslyService(activity);
            return service != null && service.getContinuouslyItem(videoId, langCode, scene) != null;
        }

        /** The list's video after the given one; null without a list or at its end. */
        public CurrentVideoInfo getNextVideoInfo(String videoId, String langCode) {
            PlayContinuouslyService service = getPlayContinuouslyService(activity);
            return service == null ? null : service.getNextVideoInfo(videoId, langCode);
        }
    }

    /** The page stages' tracker (when each stage of opening the page was reached). */
    public static app.module.service.proxy.TLogReporter.Tracker getTracker() {
        return app.module.service.proxy.TLogReporter.getTracker();
    }

    /** The page's configuration (style, function bar buttons). */
    public static app.detail.page.DetailPageConfig getDetailPageService(Activity activity) {
        return app.detail.page.DetailPageConfig.of(activity);
    }

    public static final String TITLE = "title";

    /** The page's title service (registered by the page), or a plain one when it registered none. */
    public static synchronized TitleService getTitleService(Activity activity) {
        Object service = getService(activity, TITLE);
        if (service instanceof TitleService) {
            return (TitleService) service;
        }
        TitleService titleService = new TitleService();
        if (activity != null) {
            register(activity, TITLE, titleService);
        }
        return titleService;
    }

    /**
     * Shows a card's title: in its colour, or, when the page's atmosphere gives a title picture, as
     * that picture (the text then only keeps the place, in a transparent colour).
     */
    public static class TitleService {
        public void handleTitleBkg(final android.widget.TextView title, final String titleImg, final float ratio,
                                   final String text, final int titleColor) {
            if (title == null) {
                return;
            }
            title.setTextColor(titleColor);
            if (titleImg == null || titleImg.isEmpty()) {
                title.setBackground(null);
                return;
            }
            detail.util.DetailUtils.loadDrawable(titleImg, new app.detail.playend.DrawableCallback() {
                @Override
                public void onDrawableReady(String key, android.graphics.drawable.Drawable drawable) {
                    // the title may have been bound to another video meanwhile
                    if (drawable == null || text == null || !text.contentEquals(title.getText())) {
                        return;
                    }
                    title.setBackground(drawable);
                    title.setTextColor(android.graphics.Color.TRANSPARENT);
                    if (ratio > 0 && title.getLayoutParams() != null && title.getHeight() > 0) {
                        title.getLayoutParams().width = (int) (title.getHeight() * ratio);
                        title.requestLayout();
                    }
                }

                @Override
                public void onFail() {
                    title.setBackground(null);
                }
            });
        }
    }

    /** The activity's continuous-play service (what plays now and next); null when it has none. */
    public static PlayContinuouslyService forActivity(Activity activity) {
        return getPlayContinuouslyService(activity);
    }

    /** The page of this page code: its activity is its context. */
    public static PageService getPageService(String pageCode) {
        return new PageService(pageCode);
    }

    /** A page found by its page code. */
    public static class PageService {
        public final String pageCode;

        public PageService(String pageCode) {
            this.pageCode = pageCode;
        }

        /** The page's activity (see findActivity), or null when no page has this code. */
        public android.content.Context getContext() {
            return findActivity(pageCode);
        }
    }

    /** The player of the activity's page (found by its page code). */
    public static app.platform.player.holder.TLogReporter.PlayerHolder getPlayerHolder(Activity activity) {
        return app.platform.player.holder.TLogReporter.getPlayerHolder(
                activity == null ? null : app.core.onepage.page.ActivityPage.resolvePageCode(activity));
    }

    public static final String BIZ = "biz";

    /** Tells which multi-screen business (e.g. "multi_screen_reaction_pay") the player shows now. */
    public interface BizDispatcher {
        String getCurrentShowingBizType(com.youku.oneplayer.PlayerContext playerContext);
    }

    /**
     * The page's business dispatcher; without one registered, the player is asked
     * (kubus://multiscreen/request/request_is_multi_screen_show, its "source").
     */
    public static BizDispatcher getBizDispatcher(Activity activity) {
        Object service = getService(activity, BIZ);
        if (service instanceof BizDispatcher) {
            return (BizDispatcher) service;
        }
        return new BizDispatcher() {
            @Override
            public String getCurrentShowingBizType(com.youku.oneplayer.PlayerContext playerContext) {
                if (playerContext == null || playerContext.getEventBus() == null) {
                    return null;
                }
                com.youku.kubus.Event event = new com.youku.kubus.Event("kubus://multiscreen/request/request_is_multi_screen_show");
                try {
                    com.youku.kubus.Response response = playerContext.getEventBus().request(event, null);
                    if (response != null && response.code == 200 && response.body instanceof Map) {
                        Object source = ((Map) response.body).get("source");
                        return source instanceof String ? (String) source : null;
                    }
                } catch (Exception e) {
                    getLogReportService().reportTLog("OneService", "BizDispatcher", "request failed: " + e);
                } finally {
                    playerContext.getEventBus().release(event);
                }
                return null;
            }
        };
    }

    /** Same as getActionService. */
    public static ActionService getActionDispatcher(Activity activity) {
        return getActionService(activity);
    }

    /** The stage tracker of the player pages (the detail page's stage tracker). */
    public static app.module.service.proxy.TLogReporter.Tracker getInstance() {
        return app.module.service.proxy.TLogReporter.getTracker();
    }

    /** The page's playback: what its detail page says is playing. */
    public static Playback getPlaybackManager(Activity activity) {
        return new Playback(activity);
    }

    public static class Playback {
        public final Activity activity;

        public Playback(Activity activity) {
            this.activity = activity;
        }

        /** The video the page plays now; null when the activity has no detail page. */
        public app.detail.playend.PlayEndInfoAccessor getNowPlayingVideo() {
            com.youku.newdetail.ui.activity.interfaces.IPropertyProvider provider =
                    app.detail.switches.DetailIntentParser.getDetailPageContextService(activity).getPropertyProvider();
            return provider == null ? null : provider.getNowPlayingVideo();
        }
    }
}
