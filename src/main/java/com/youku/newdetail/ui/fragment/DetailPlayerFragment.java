package com.youku.newdetail.ui.fragment;

import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.core.onepage.page.ActivityPage;
import app.detail.delegate.MainViewDelegate;
import app.detail.delegate.PayDelegateBase;
import app.detail.switches.DetailMulInstanceManager;
import app.detail.switches.DetailIntentParser;
import app.detail.activity.ActivityData2;
import app.detail.activity.MethodProvider;
import app.detail.activity.PresenterProvider;
import app.detail.display.BottomBarUpdateTask;
import app.detail.display.LoadDataNotifyTask;
import app.detail.display.LoadingDismissTask;
import app.detail.display.PlayInfoTipTask;
import app.detail.display.ReachUiUpdateTask;
import app.detail.display.RecommendWatchUpdateTask;
import app.detail.display.RefreshDataTask;
import app.gesture.GestureManager;
import app.detail.playend.DetailExtraParser;
import app.onehop.HandoffCallback;
import app.onehop.VideoInfo2;
import app.onehop.VideoInfoCreator;
import video.prefs.VideoPreferences;
import app.player.tips.TipsViewBase;
import app.player2.Player;
import detail.pagemode.PageModeHolder;
import detail.playerbridge.DetailPageActions;
import detail.playerbridge.DetailPageComponents;
import detail.scenes.cmsfragment.ActivityStateController;
import detail.util.ArouseStageHolder;
import detail.util.PlayerReenterHelper;
import shared.modules.detail.reach.info.ReachDataInfo;
import c.q0.g3.n.a.recommenddata.PlayEndRecommendData;

import com.hihonor.youku.video.R;
import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.centerplugin.doubleeleven.bean.DoubleElevenConfig;
import com.youku.newdetail.centerplugin.liveguide.LiveGuideDataInfo;
import com.youku.newdetail.centerplugin.reachactive.dto.ReachActivityDataInfo;
import com.youku.newdetail.centerplugin.recommendwatch.RecommendWatchDataInfo;
import com.youku.newdetail.centerplugin.zalvavo.ZalvaVoDataInfo;
import com.youku.newdetail.data.DetailPageDataLoader;
import com.youku.newdetail.data.DetailStartPlayInfo;
import com.youku.newdetail.data.dto.DetailPageData;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.ui.activity.DetailPlayerActivity;
import com.youku.newdetail.ui.activity.OneHopHelper;
import com.youku.newdetail.ui.activity.interfaces.IPropertyProvider;
import com.youku.newdetail.ui.activity.provider.PropertyProvider;
import com.youku.newdetail.ui.choreographer.DetailPageChoreographer;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The detail page's player fragment. It owns the page data loader, the page components
 * (presenterProvider), the page actions and the page event bus; data callbacks arrive through
 * PageDataCallback and are applied on mainHandler by the tasks in app.detail.display.
 */
public class DetailPlayerFragment extends BaseDetailPlayerFragment implements ActivityData2 {

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** 页面级事件总线（与播放器事件总线 playerContext.getEventBus() 分开） */
    public final EventBus pageEventBus = new EventBus();
    public DetailPageDataLoader pageDataLoader;
    public PresenterProvider presenterProvider;
    public DetailPageActions methodProvider;
    public IPropertyProvider propertyProvider;
    public PageModeHolder pageModeHolder;
    public DetailPageChoreographer choreographer;
    /** Page video info and the follow/like data parsed from it. */
    public DetailExtraParser activityHelper;
    public PlayerReenterHelper detailEventHolder;
    public final ArouseStageHolder arouseStages = new ArouseStageHolder();
    public final CacheRecord cacheRecord = new CacheRecord();
    public IResponse pageResponse;
    public TipsViewBase playInfoTips;
    public Fragment metricsHolder;
    public String dspEndJump;
    /** Quality chosen outside the page (e.g. passed by the caller); -1 = none. */
    public int lastIndex = -1;
    public String lastVid;
    /** Set while an ad pause is pending; PlayStateChangeListener consumes it. */
    public Object adPauseMarker;
    public Runnable reachDataTask;
    public boolean isHidden;
    public boolean destroyedFlag;
    public boolean cacheRestoreActive;
    public boolean isCmsLoaded;
    public boolean isAttached;
    public boolean ipPlay;
    public boolean hasAdStarted;
    public boolean adEnded;
    public boolean showGestureOpenToast;
    public boolean gestureEnabled;
    /** Set by GestureManager once the recognition is running. */
    public boolean gestureStarted;
    public GestureManager gestureManager;
    public BroadcastReceiver connectivityReceiver;
    /** The page's delegates (player lifecycle, main view), registered on the page bus. */
    public final List<PayDelegateBase> delegates = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        isAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isAttached = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The page's launch parameters: the activity's intent (extras, then its play uri's query).
        FragmentActivity host = getActivity();
        playerIntentData = DetailIntentParser.parseIntentExtras(host != null ? host.getIntent() : null, savedInstanceState, null, playerIntentData);
        propertyProvider = new PropertyProvider(this);
        methodProvider = new DetailPageActions(this);
        presenterProvider = new DetailPageComponents(this);
        // The page's context service: the detail code finds this page's data and providers by its code.
        if (host != null) {
            final String contextPageCode = ActivityPage.resolvePageCode(host);
            com.youku.newdetail.pageservice.property.DetailPageContextServiceImpl contextService =
                    new com.youku.newdetail.pageservice.property.DetailPageContextServiceImpl();
            contextService.onServiceAttached(() -> contextPageCode, new app.core.service.base.ServiceAttachParams());
            contextService.setIActivity(this);
            com.youku.onepage.service.core.ProxyManager.getInstance().updateService(contextPageCode, contextService);
        }
        activityHelper = new DetailExtraParser(getActivity());
        choreographer = new DetailPageChoreographer();
        OneHopHelper.getInstance().bindIVideoInfoCreator(hashCode(), new VideoCreator(this));
        OneHopHelper.getInstance().setOneHopAndCastPlusListener(new PlayerHandoffListener(this));
        registerConnectivityReceiver();
        // A page the multi-instance config supports joins the stack of detail pages.
        if (host instanceof DetailPlayerActivity && DetailMulInstanceManager.getInstance().isSupportFragment(this)) {
            DetailMulInstanceManager.getInstance().pushActivity((DetailPlayerActivity) host);
        }
    }

    @Override
    public void initPlayer2(View view, Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        if (activity != null && playerContext == null) {
            // The context's container holds the player layers; the fragment listens on its bus
            // (init_player_view, ad notifications).
            // The detail page's player context and params (PlayerWrapper: reading and writing the play
            // history, the page's session, player source "1"), its player with the history plug-in.
            playerContext = new player.setup.plugin.PlayerWrapper(false, activity, playerIntentData).playerContext;
            playerContext.setPlayer(app.player.DetailPagePlayerManager.getInstance().getPlayer(playerContext.getPlayerConfig()));
            playerContext.registerSubscriber(this);
            ViewGroup container = playerContext.getPlayerContainerView();
            if (view instanceof ViewGroup && container.getParent() == null) {
                ((ViewGroup) view.findViewById(R.id.head_panel_id)).addView(container);
            }
            attachDelegates();
            // The page's half-screen cards (web pages, panels) show in the page's half-screen containers
            // (those of this layout; a responsive page's containers are the responsive layout's).
            if (!detail.util.DetailUtil.isResponsiveEnabled()) {
                final String halfScreenPageCode = ActivityPage.resolvePageCode(activity);
                com.youku.newdetail.pageservice.halfscreen.HalfScreenServiceImpl halfScreenService =
                        new com.youku.newdetail.pageservice.halfscreen.HalfScreenServiceImpl();
                halfScreenService.onServiceAttached(() -> halfScreenPageCode, new app.core.service.base.ServiceAttachParams());
                halfScreenService.setActivityData(this);
                com.youku.onepage.service.core.ProxyManager.getInstance().updateService(halfScreenPageCode, halfScreenService);
            }
            // The player's plug-ins, the player core first, from the detail page's plug-in config;
            // the core makes the player and announces it (init_player_view).
            playerContext.setDefaultCreator(new com.youku.player2.config.DefaultCreator(true));
            // The detail page's own back handling ("player_back": small/full screen back, auto pip,
            // leaving the page), which reaches the page through the "detail_play" service.
            playerContext.setServices("detail_play", new app.detail.display.DetailPlayerService(this));
            java.util.Map<String, app.core.plugin.runtime.PluginFactory> pluginCreators = new java.util.HashMap<>();
            pluginCreators.put("player_back", (context, config) ->
                    new com.youku.newdetail.business.player.plugin.playerback.PlayerBackPlugin(context, config));
            playerContext.setPluginCreators(pluginCreators);
            playerContext.setPluginConfigUri(android.net.Uri.parse("android.resource://" + activity.getPackageName()
                    + "/raw/detail_player_plugins"));
            playerContext.loadPlugins(false);
            if (player == null) {
                player = playerContext.getPlayer();
            }
            // Once its plug-ins exist the player no longer sends a failed video-info request as an
            // event itself; the end-of-plugin interceptor does (the pay tip, the page's error view).
            if (player instanceof com.youku.player2.PlayerImpl) {
                ((com.youku.player2.PlayerImpl) player).interceptors.add(
                        new app.player.pip.interceptor.PluginEndCallback((com.youku.player2.PlayerImpl) player));
            }
        }
        if (playerIntentData != null) {
            loadData2(false);
            // The page starts the user's play of its video as it opens.
            methodProvider.startUserPlay(false);
        }
    }

    /** Creates the page's delegates once, attaches them to this page and registers them on the page bus. */
    public void attachDelegates() {
        if (!delegates.isEmpty()) {
            return;
        }
        delegates.add(presenter);
        delegates.add(new MainViewDelegate());
        delegates.add(new app.detail.delegate.LoginPayDelegate());
        app.detail.delegate.PlayerPayDelegate payDelegate = new app.detail.delegate.PlayerPayDelegate();
        delegates.add(payDelegate);
        app.detail.delegate.PlayerControlDelegate controlDelegate = new app.detail.delegate.PlayerControlDelegate();
        delegates.add(controlDelegate);
        app.detail.delegate.WindVaneBridgeDelegate windVaneDelegate = new app.detail.delegate.WindVaneBridgeDelegate();
        delegates.add(windVaneDelegate);
        // A page opened with play first (the arouse tracker says so) loads its cards after the player starts.
        if (detail.util.PlayArouseTracker.playFirst) {
            delegates.add(new app.detail.delegate.PlayFirstDelegate());
        }
        for (PayDelegateBase delegate : delegates) {
            delegate.eventBus = getEventBus();
            delegate.attach(this);
            getEventBus().register(delegate);
        }
        // The pay, control and web-bridge delegates' player events (pay page, need pay, ads, VIP pay
        // jumps, vv, half-screen H5, activity resume) come on the player's bus.
        if (playerContext != null) {
            playerContext.getEventBus().register(payDelegate);
            playerContext.getEventBus().register(controlDelegate);
            playerContext.getEventBus().register(windVaneDelegate);
        }
    }

    /** Offers what this page plays to the vivo handover service (made on the first player event). */
    public com.youku.newdetail.business.osfeature.vivo.DetailVivoTransHelper vivoTransHelper;

    /** Start, video info and replay offer the playing video for handover; release ends the offer. */
    @Subscribe(eventType = {"kubus://player/notification/on_player_start",
            "kubus://player/notification/on_get_video_info_success",
            "kubus://player/notification/on_player_replay",
            "kubus://player/notification/on_player_release"}, threadMode = ThreadMode.MAIN)
    public void onVivoTransPlayerEvent(Event event) {
        if (destroyedFlag || event == null) {
            return;
        }
        if (vivoTransHelper == null) {
            vivoTransHelper = new com.youku.newdetail.business.osfeature.vivo.DetailVivoTransHelper(this);
        }
        vivoTransHelper.onPlayerStatusChanged(event.type);
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_start"}, threadMode = ThreadMode.MAIN)
    public void onAdPlayStart(Event event) {
        hasAdStarted = true;
        adEnded = false;
    }

    @Subscribe(eventType = {"kubus://player/notification/on_ad_play_end"}, threadMode = ThreadMode.MAIN)
    public void onAdPlayEnd(Event event) {
        adEnded = true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yk_detail_player_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player context is set up after onCreate; the re-enter helper follows the current one.
        if (playerContext != null && (detailEventHolder == null || detailEventHolder.playerContext != playerContext)) {
            detailEventHolder = new PlayerReenterHelper(this, playerContext);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHidden = hidden;
    }

    @Override
    public void onDestroy() {
        destroyedFlag = true;
        mainHandler.removeCallbacksAndMessages(null);
        if (pageDataLoader != null) {
            pageDataLoader.cancel();
        }
        unregisterConnectivityReceiver();
        unregisterFromEventBus();
        OneHopHelper.getInstance().onPageDestroy(hashCode());
        if (vivoTransHelper != null) {
            vivoTransHelper.onPageDestroy();
        }
        super.onDestroy();
    }

    @Override
    public EventBus getEventBus() {
        return pageEventBus;
    }

    public EventBus getEventBus6() {
        return getEventBus();
    }

    @Override
    public IPropertyProvider getPropertyProvider() {
        return propertyProvider;
    }

    @Override
    public MethodProvider getMethodProvider() {
        return methodProvider;
    }

    @Override
    public PresenterProvider getPresenterProvider() {
        return presenterProvider;
    }

    public DetailExtraParser getActivityHelper() {
        return activityHelper;
    }

    public Player getPlayer() {
        return player;
    }

    public Player getPlayer5() {
        return player;
    }

    public PlayVideoInfo getCurrentVideoInfo3() {
        return player != null ? player.getCurrentVideoInfo() : null;
    }

    @Override
    public void setGrayUIMode(boolean isGrayMode) {
        View root = getView();
        if (root == null) {
            return;
        }
        if (isGrayMode) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            root.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else {
            root.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }

    @Override
    public void finish() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    @Override
    public boolean isPageActive() {
        return isAdded() && !destroyedFlag && !isHidden;
    }

    public boolean isPresenterReady() {
        return presenterProvider != null && ((DetailPageComponents) presenterProvider).getDetailStateHolder() != null;
    }

    public boolean isPlayerReady() {
        return player != null && playerContext != null && !destroyedFlag;
    }

    /** PIP is off for external calls that ask to skip play-next and for DLNA playback. */
    public boolean isPipDisabled() {
        return playerIntentData == null || playerIntentData.isExternal || ModeManager.isDlna(playerContext);
    }

    public boolean isInPipMode() {
        FragmentActivity activity = getActivity();
        return activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInPictureInPictureMode();
    }

    public void enterBackgroundPip() {
        FragmentActivity activity = getActivity();
        if (activity == null || isPipDisabled() || !isPlayerReady() || Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        try {
            activity.enterPictureInPictureMode(new PictureInPictureParams.Builder().build());
        } catch (IllegalStateException e) {
            // The activity does not declare PIP support.
        }
    }

    public boolean hasPlayListId() {
        return playerIntentData != null && !TextUtils.isEmpty(playerIntentData.playListId);
    }

    public int getPreferredQuality() {
        return VideoPreferences.getVideoQuality();
    }

    public DetailPageParams getPageParams(boolean refresh) {
        DetailPageParams params = new DetailPageParams();
        if (playerIntentData == null) {
            return params;
        }
        // A refresh asks for the video now playing; the first load for the one the page opened with.
        params.videoId = refresh && !TextUtils.isEmpty(playerIntentData.lastVid) ? playerIntentData.lastVid : playerIntentData.id;
        params.showId = playerIntentData.showId;
        params.playlistId = playerIntentData.playListId;
        params.playMode = playerIntentData.playMode;
        params.isExternal = playerIntentData.isExternal;
        return params;
    }

    /** Starts loading the page data; visible asks the loading view to show meanwhile. */
    public void loadData2(boolean visible) {
        if (pageDataLoader != null && pageDataLoader.isLoading()) {
            pageDataLoader.cancel();
        }
        isCmsLoaded = false;
        pageDataLoader = DetailPageDataLoader.getPageDataLoader(getPageParams(false), new PageDataCallback(null),
                ActivityPage.resolvePageCode(getActivity()));
        if (pageDataLoader == null) {
            return;
        }
        pageDataLoader.allowReportPFData(!visible);
        if (choreographer != null) {
            choreographer.onRequestingPageData(pageDataLoader.getPageId(), visible);
        }
        pageDataLoader.load();
    }

    /** Reloads the whole page for the video now playing (e.g. after a purchase). */
    public void postBigRefreshPage(String vid) {
        if (!TextUtils.isEmpty(vid) && playerIntentData != null) {
            playerIntentData.id = vid;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyedFlag) {
                    loadData2(true);
                }
            }
        });
    }

    public void startPlayWithInfo(DetailStartPlayInfo info) {
        if (info == null || playerIntentData == null) {
            return;
        }
        playerIntentData.id = TextUtils.isEmpty(info.getVideoId()) ? info.getShowId() : info.getVideoId();
        if (!TextUtils.isEmpty(info.getShowId())) {
            playerIntentData.showId = info.getShowId();
        }
        playerIntentData.playListId = info.getPlayListId();
        methodProvider.startUserPlay(false);
    }

    public void playVideo(PlayVideoInfo info) {
        if (player == null || info == null) {
            return;
        }
        updatePlayingVideoId(info.getVid());
        // The player asks for the video's play info and starts once it has it.
        player.setVideoInfo(info);
    }

    public void releasePlayer(boolean keepFragment) {
        if (player != null) {
            player.release();
        }
        if (!keepFragment) {
            player = null;
        }
    }

    /** Resumes the play that was parked when the page went to the multi-instance background. */
    public void restoreMulInstancePlay() {
        cacheRecord.multiInstance = false;
        if (player != null) {
            player.start();
        } else if (playerIntentData != null) {
            loadData2(false);
        }
    }

    public void updatePlayingVideoId(String vid) {
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        lastVid = vid;
        if (playerIntentData != null) {
            playerIntentData.lastVid = vid;
        }
        OneHopHelper.getInstance().onVideoChange(vid, playerIntentData != null ? playerIntentData.showId : null);
    }

    /** Tells the node page (on the page bus) the player's screen mode and play state. */
    public void reportNodePlayerState() {
        if (playerContext == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>(3);
        data.put("vid", lastVid);
        data.put("fullScreen", ModeManager.isFullScreen(playerContext));
        data.put("playing", player != null && player.isPlaying());
        postEvent("kubus://detail/notification/node_player_state", data);
    }

    public void registerConnectivityReceiver() {
        Context context = getContext();
        if (context == null || connectivityReceiver != null) {
            return;
        }
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
                // Back online without page data: load it again.
                if (info != null && info.isConnected() && !isCmsLoaded && !destroyedFlag) {
                    loadData2(false);
                }
            }
        };
        context.registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void unregisterConnectivityReceiver() {
        Context context = getContext();
        if (context != null && connectivityReceiver != null) {
            context.unregisterReceiver(connectivityReceiver);
        }
        connectivityReceiver = null;
    }

    public void initGestureSdk(Context context) {
        if (context == null || gestureManager != null || !GestureManager.isGestureSupported(context)) {
            return;
        }
        gestureManager = new GestureManager(context, "detail");
        gestureManager.start();
        gestureEnabled = true;
    }

    /** The user granted the gesture permission: start recognising and confirm with a toast. */
    public void onGestureAuthorized(Context context) {
        showGestureOpenToast = true;
        initGestureSdk(context);
    }

    public static void setGestureEnabled(DetailPlayerFragment fragment, boolean enabled) {
        if (fragment != null) {
            fragment.gestureEnabled = enabled;
        }
    }

    /** A handoff peer asks whether this page can cast; it can when a video is loaded. */
    public static void notifyOneHopCheck(DetailPlayerFragment fragment, String msgSeries) {
        boolean canCast = fragment != null && fragment.player != null && fragment.player.getVideoInfo() != null;
        OneHopHelper.getInstance().onOneHopCheckResult(msgSeries, canCast);
    }

    /** A handoff peer sent the device to cast to: the player's cast plugin takes it from the bus. */
    public static void notifyOneHopConnect(DetailPlayerFragment fragment, String devInfo) {
        if (fragment == null || fragment.playerContext == null) {
            OneHopHelper.getInstance().onOneHopConnectResult(devInfo, false);
            return;
        }
        Event event = new Event("kubus://player/request/one_hop_connect_device");
        event.data = devInfo;
        fragment.playerContext.getEventBus().post(event);
    }

    /** 多实例播放记录 */
    public static class CacheRecord {
        public boolean multiInstance;
    }

    /** Video info handed to one-hop (handoff) peers. */
    public static class PlayerVideoInfo implements VideoInfo2 {
        public String vid;
        public String showId;
        public int point;
        public String mode;
        public boolean hasAd;
        public String playMode;

        public String getPlayMode() {
            return playMode;
        }
    }

    /** Builds PlayerVideoInfo from the fragment's current play for OneHopHelper. */
    public static class VideoCreator implements VideoInfoCreator {
        public final DetailPlayerFragment fragment;

        public VideoCreator(DetailPlayerFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public VideoInfo2 createVideoInfo(int i) {
            if (fragment.playerIntentData == null) {
                return null;
            }
            PlayerVideoInfo info = new PlayerVideoInfo();
            info.vid = !TextUtils.isEmpty(fragment.lastVid) ? fragment.lastVid : fragment.playerIntentData.id;
            info.showId = fragment.playerIntentData.showId;
            info.playMode = fragment.playerIntentData.playMode;
            info.hasAd = fragment.hasAdStarted && !fragment.adEnded;
            Player player = fragment.player;
            if (player != null) {
                info.point = player.getCurrentPosition() / 1000;
            }
            return info;
        }
    }

    public static class PlayerHandoffListener implements HandoffCallback {
        public final DetailPlayerFragment fragment;

        public PlayerHandoffListener(DetailPlayerFragment fragment) {
            this.fragment = fragment;
        }

        public DetailPlayerFragment getFragment() {
            return fragment;
        }
    }

    /** Holder handed to gesture status / action / authority callbacks. */
    public static class GestureStatusListener {
        public final DetailPlayerFragment fragment;
        public final Context context;

        public GestureStatusListener(DetailPlayerFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }
    }

    public static class GestureActionListener {
        public final DetailPlayerFragment fragment;
        public final Context context;

        public GestureActionListener(DetailPlayerFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }
    }

    public static class DetailPlayerFragmentListener {
        public final DetailPlayerFragment fragment;
        public final Context context;

        public DetailPlayerFragmentListener(DetailPlayerFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }
    }

    public static class FragmentHolder {
        public final DetailPlayerFragment fragment;

        public FragmentHolder(DetailPlayerFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Holder RefreshDataTask applies loaded page data through. */
    public static class DataLoaderListener {
        public final DetailPlayerFragment fragment;

        public DataLoaderListener(DetailPlayerFragment fragment) {
            this.fragment = fragment;
        }
    }

    /** Callbacks of DetailPageDataLoader (its listener is cast to this). */
    public interface PlayerListener extends DetailPageDataLoader.PageDataListener {
        void onPageDataLoaded(DetailPageDataLoader loader, DetailPageData data);

        void onRawPageDataReady(DetailPageDataLoader loader, boolean isCached);

        void onLoadError(DetailPageDataLoader loader, String errorCode);

        void onReachDataLoaded(DetailPageData pageData, PlayEndRecommendData playEndData, Node modelNode,
                               DoubleElevenConfig doubleElevenConfig, LiveGuideDataInfo liveGuideInfo,
                               ZalvaVoDataInfo zalvaVoInfo, RecommendWatchDataInfo recommendInfo,
                               ReachDataInfo reachDataInfo, ReachActivityDataInfo reachActivityInfo);

        void onRecommendDataLoaded(RecommendWatchDataInfo info);

        void onSmallRefreshed(DetailPageData data);
    }

    /** The fragment's page data listener; every result is applied on the main thread. */
    public class PageDataCallback implements PlayerListener {
        /** Reach area data to show until the reach request delivers its own. */
        public final ReachDataInfo activityInfo;

        public PageDataCallback(ReachDataInfo activityInfo) {
            this.activityInfo = activityInfo;
        }

        @Override
        public void onPageDataLoaded(DetailPageDataLoader loader, DetailPageData data) {
            if (loader != pageDataLoader || data == null) {
                return;
            }
            isCmsLoaded = true;
            pageResponse = loader.getResponse();
            mainHandler.post(new RefreshDataTask(new DataLoaderListener(DetailPlayerFragment.this), data));
            // After the refresh: the delegates (MainViewDelegate builds the tabs) read the stored page data by its id.
            final Bundle response = new Bundle();
            response.putString("pageId", loader.getPageId());
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    postEvent("kubus://activity/notification/on_activity_data_response", response);
                    // The page's card list builds its cards from the page's model.
                    ((ActivityStateController) ((DetailPageComponents) presenterProvider).getPlaybackController()).cmsFragment.loadPageData(loader.getPageId(), data.getModel());
                }
            });
            mainHandler.post(new BottomBarUpdateTask(DetailPlayerFragment.this, data, false));
            mainHandler.post(new PlayInfoTipTask(DetailPlayerFragment.this));
        }

        @Override
        public void onRawPageDataReady(DetailPageDataLoader loader, boolean isCached) {
            if (loader == pageDataLoader) {
                if (choreographer != null) {
                    choreographer.onRawPageData(loader.getPageId(), isCached);
                }
                mainHandler.post(new LoadingDismissTask(DetailPlayerFragment.this));
            }
        }

        @Override
        public void onLoadError(DetailPageDataLoader loader, String errorCode) {
            if (loader == pageDataLoader && !isCmsLoaded) {
                mainHandler.post(new LoadDataNotifyTask(DetailPlayerFragment.this));
            }
        }

        @Override
        public void onReachDataLoaded(DetailPageData pageData, PlayEndRecommendData playEndData, Node modelNode,
                                      DoubleElevenConfig doubleElevenConfig, LiveGuideDataInfo liveGuideInfo,
                                      ZalvaVoDataInfo zalvaVoInfo, RecommendWatchDataInfo recommendInfo,
                                      ReachDataInfo reachDataInfo, ReachActivityDataInfo reachActivityInfo) {
            mainHandler.post(new ReachUiUpdateTask(DetailPlayerFragment.this, doubleElevenConfig, liveGuideInfo,
                    zalvaVoInfo, recommendInfo, reachDataInfo != null ? reachDataInfo : activityInfo, reachActivityInfo,
                    pageData, playEndData));
        }

        @Override
        public void onRecommendDataLoaded(RecommendWatchDataInfo info) {
            mainHandler.post(new RecommendWatchUpdateTask(DetailPlayerFragment.this, info));
        }

        @Override
        public void onSmallRefreshed(DetailPageData data) {
            if (data != null) {
                mainHandler.post(new BottomBarUpdateTask(DetailPlayerFragment.this, data, true));
            }
        }
    }
}
