/*
 * Runs the player's episode-selection panel. It builds one SeriesPluginLayer, fills it with
 * episode and related data read from a DetailServiceProxy, and hides or shows it in response to
 * bus notifications such as gestures, login changes, screen-mode changes, multiscreen and back
 * press. A tap on a panel item becomes a play_series or enter_viv_mode request on the player event
 * bus, and also produces a click report built from spm and scm strings. Exposure reports run as
 * CPU background tasks that share exposedKeys and preloadVids under preloadLock. Each showSeries
 * call swaps in a fresh exposedKeys set, so tasks that use that set report a given spm only once.
 * The plugin also answers requests for a pin-tuan top tip and for a spoken episode number.
 */
package player.series.ad;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import app.log3.Logger2;
import app.common.helpers.MiscUtils;
import app.player.detail.utils.DetailPlayerUtils;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import app.detail.playend.VideoInfo2;
import app.ralnenix.EventResult;
import app.ralnenix.RalneNixGroups;
import app.ralnenix.LightEventBus;
import app.ralnenix.RequestId;
import app.video.player.base.layer.impl.BaseListLayer;
import app.plugin3.base.BaseListPlugin;
import app.core.playflow.track.tips.remote.RemoteTipsConfig;
import app.player.detail.DetailService;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils3;
import app.player.helpers.PlayerUtils4;
import app.player.recommend.list.model.SpmRecommendItem;
import player.series.ad.info.SeriesItem;
import app.series.panel.SeriesPluginController;
import app.series.panel.SeriesPluginLayer;
import app.player.plugins.series.utils.SeriesUtils;
import app.player.core.plugin.overlay.AdHost;
import app.melrovik.ups.MinVideoInfo;
import app.player2.Player;
import app.player.util5.PlayerTaskHelper;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.series.adapter.NewSeriesPluginAdapter;
import com.youku.player2.plugin.series.api.ISeriesInfo;
import com.youku.player2.plugin.series.dto.RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean;
import com.youku.player2.plugin.tipsview.TipsConfig;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 剧集插件
 */
public class SeriesPlugin extends BaseListPlugin implements SeriesPresenter, InflateListener {
    /**
     * Created once by createPluginView. Most handlers call it without a null check, so
     * createPluginView must run before those events arrive.
     */
    public SeriesPluginLayer layer;
    /**
     * Episode item copied from seriesManager.getSeriesItem() by loadFirstData. It is null when the
     * manager has none.
     */
    public SeriesItem firstData = null;
    /**
     * Related list from seriesManager, loaded in refreshSeries and pushed to the layer as
     * "secondData".
     */
    public SeriesItem secondData = null;
    /**
     * Episode list taken from the detail delegate. It is rewritten as a side effect of every
     * isFullScreen call.
     */
    public SeriesItem fvvData = null;
    public DetailServiceProxy seriesManager;
    public LightEventBus ralnenix;
    /**
     * Cached panel items. hideSeriesPanel replaces them after a delay, and getFirstSeriesInfo
     * reads them for extra tracking parameters.
     */
    public ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> seriesList;
    public Player player;
    /**
     * spm strings already reported for the current panel opening. It stays null until showSeries
     * first runs, and setSeriesList tasks return early while it is null.
     */
    public Set<String> exposedKeys = null;
    /**
     * Scratch list of episodes to preload, reused across exposure tasks. It is only read or
     * changed while preloadLock is held.
     */
    public ArrayList<MinVideoInfo> preloadVids;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so both delayed
     * runnables below run on that thread.
     */
    public Handler handler;
    /**
     * Guards preloadVids and makes each exposure task's contains/add pass on exposedKeys run one
     * task at a time.
     */
    private final Object preloadLock = new Object();

    public SeriesPlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
        this.mAttachToParent = true;
        player = context.getPlayer();
        // Registration makes every @Subscribe method in this class receive events from the player
        // context bus.
        mPlayerContext.getEventBus().register(this);
        seriesManager = new DetailServiceProxy(context);
        handler = new Handler();
    }

    @Override
    public String getSeriesTitle() {
        // The media info title is the default. When the SDK video-info path is on and an
        // SdkVideoInfo exists, its getCurrentLang() value replaces it.
        String title = player.getMediaInfo().getTitle();
        if (PlayerUtils.useSdkVideoInfo(mPlayerContext)) {
            SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
            if (sdkVideoInfo != null) {
                title = sdkVideoInfo.getCurrentLang();
            }
        }
        return title;
    }

    @Override
    public BaseListLayer createPluginView() {
        // The layer is built only once, but the inflate listener and mPluginInflatedView are set
        // again on every call.
        if (layer == null) {
            layer = new SeriesPluginLayer(getPlayerContext(), getPlayerContext().getLayerManager(),
                            mLayerId, R.layout.new_series_plugin_ly,
                            getPlayerContext().getPluginManager().getViewPlaceholder(mName),
                            this.mPluginConfig);
        }
        layer.setOnInflateListener(this);
        mPluginInflatedView = layer;
        return layer;
    }

    @Override
    public View getHolderView() {
        // The holder view is cached on first success. If getInflatedView returns null, a later
        // call tries again.
        if (mHolderView == null && layer != null) {
            mHolderView = layer.getInflatedView();
        }
        return mHolderView;
    }

    @Override
    public void addTrackExtraArgs(Map<String, String> args) {
        // The checks run in a fixed order, so "hs" wins over "djd" when both modes report true. A
        // null map is ignored.
        if (args != null) {
            if (PlayerHelper.isDordeNiaMode(mPlayerContext)) {
                args.put("playmodel", "hs");
            } else if (PlayerUtils4.isFvvMode(mPlayerContext)) {
                args.put("playmodel", "djd");
            } else {
                args.put("playmodel", "normal");
            }
        }
    }

    @Override
    public String getVideoId4() {
        return getCurrentVideoId();
    }

    /**
     * Starts from the media info vid and switches to the SDK video id only when the SDK path is on
     * and the info is non-null.
     */
    public final String getCurrentVideoId() {
        String vid = player.getMediaInfo().getVid();
        if (PlayerUtils.useSdkVideoInfo(mPlayerContext)) {
            SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
            if (sdkVideoInfo != null) {
                vid = sdkVideoInfo.getVideoId();
            }
        }
        return vid;
    }

    /**
     * Same fallback as getCurrentVideoId, but it uses the media show id or the SDK encode id.
     */
    public final String getVideoShowId() {
        String vid = player.getMediaInfo().getShowId();
        if (PlayerUtils.useSdkVideoInfo(mPlayerContext)) {
            SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
            if (sdkVideoInfo != null) {
                vid = sdkVideoInfo.getEncodeId();
            }
        }
        return vid;
    }

    /**
     * Null is written explicitly, so a missing item clears any earlier value instead of keeping
     * stale data.
     */
    public final void loadFirstData() {
        if (seriesManager != null && seriesManager.getSeriesItem() != null) {
            firstData = seriesManager.getSeriesItem();
        } else {
            firstData = null;
        }
    }

    /**
     * Any of these gestures closes a visible panel. POSTING runs the handler on the thread that
     * posted the gesture.
     */
    @Subscribe(eventType = {"kubus://gesture/notification/on_gesture_single_tap",
                    "kubus://gesture/notification/on_gesture_double_tap",
                    "kubus://gesture/notification/on_gesture_scroll_start",
                    "kubus://gesture/notification/request/on_touch_flip_next",
                    "kubus://gesture/notification/request/on_touch_flip_pre"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onGetCloseGesture(Event event) {
        if ((layer != null) && layer.isShow()) {
            layer.hide();
        }
    }

    @Subscribe(eventType = "kubus://detail/notification/notify_login_status_changed",
                    priority = 1, threadMode = ThreadMode.MAIN)
    public void onLoginStatusChanged(Event event) {
        if (layer == null) {
            return;
        }
        layer.hide();
    }

    /**
     * Only the hovered fold mode adds padding. Other fold changes leave the layer's padding as it
     * is.
     */
    @Subscribe(eventType = {"kubus://player/notification/on_fold_screen_folded_mode_change"},
                    threadMode = ThreadMode.MAIN, priority = 1)
    public void onFoldScreenFoldedStatusChanged(Event event) {
        if (layer != null) {
            if (com.youku.oneplayer.ModeManager.isFoldScreenOnHoveredMode(mPlayerContext)) {
                app.player.util.PlayerHelper.applyFoldScreenPadding(layer.getView());
            }
        }
    }

    @Subscribe(eventType = ("kubus://multiscreen/notification/notify_multi_screen_will_enter"),
                    priority = 1, threadMode = ThreadMode.POSTING)
    public void onMultiScreenWillEnter(Event event) {
        if ((layer != null) && layer.isShow()) {
            layer.hide();
        }
    }

    /**
     * Packs the target into a play_series request. The video object, position, component id and
     * politics flag are always sent.
     */
    public final void playSeries(Object videoInfo, boolean ifPolitics, int currentPosition,
                    boolean newRefresh, long componentId) {
        Event event = new Event("kubus://player/request/play_series");
        HashMap<String, Object> map = new HashMap<>();
        map.put("video", videoInfo);
        map.put("currentPosition", currentPosition);
        map.put("component_id", componentId);
        map.put("politicsSensitive", ifPolitics);
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SeriesPlugin",
                            "[playSeries] play series and politicsSensitive = " + ifPolitics);
        }
        // force_jump_video is only present when true, so receivers see a missing key rather than
        // false. For example, newRefresh=false leaves the map with just the four base entries.
        if (newRefresh) {
            map.put("force_jump_video", newRefresh);
        }
        event.data = map;
        mPlayerContext.getEventBus().post(event);
    }

    @Override
    public void onNewRequest() {
        super.onNewRequest();
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("SeriesPlugin", "onNewRequest: ");
        }
        layer.hide();
    }

    @Override
    public void onHide() {
        // Half-screen controls are restored before the panel is hidden.
        PlayerUtils3.showControlHalf(mPlayerContext);
        layer.hide();
    }

    //显示
    @Subscribe(eventType = "kubus://function/notification/series_show", priority = 1, threadMode = ThreadMode.POSTING)
    public void showSeries(Event event) {
        // A fresh set means items that were reported during an earlier opening are reported again
        // for this one.
        exposedKeys = new HashSet<>();
        layer.show();
        doActionResult(2);
        // Exposure is reported one second after the panel shows, on the handler's thread, and the
        // work is then moved to a CPU task.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String spmPrefix = PlayerUtHelper.buildSpm("fullplayer.episode_tab1");
                boolean isFullScreen = isFullScreen();
                // The djdtab prefix is used only when the delegate has an episode list and a flow
                // config. Otherwise the episode_tab1 prefix stays.
                if (isFullScreen && getExtras() != null) {
                    spmPrefix = PlayerUtHelper.buildSpm("fullplayer.djdtab");
                }
                String vid = getCurrentVideoId();
                String showid = getVideoShowId();
                final String tmpSpmPrefix = spmPrefix;
                // The vid and show id are read now, so the task reports the video that was current
                // one second after opening.
                PlayerTaskHelper.postTask(new SeriesExposureTask(SeriesPlugin.this, tmpSpmPrefix,
                                vid, showid), TaskType.CPU);
            }
        }, 1000);
    }

    // 延迟重新加载剧集列表并上报曝光
    @Override
    public void hideSeriesPanel() {
        // After one second the list is reloaded through loadSeriesList. setSeriesList is only
        // called with a non-null result.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                seriesList = loadSeriesList();
                if (seriesList != null) {
                    setSeriesList(seriesList);
                }
            }
        }, 1000);
    }

    @Override
    public boolean isFullScreen() {
        // Has a side effect: it refreshes fvvData from the delegate's episode list. It returns
        // true only when that list is non-null, so a null delegate gives false.
        fvvData = seriesManager.getDelegate() == null ? null : seriesManager.getDelegate()
                .getEpisodeList();
        return fvvData != null;
    }

    @Override
    public JSONObject getExtras() {
        // Returns the delegate's flow config, or null when there is no delegate. showSeries uses a
        // non-null result to pick the djdtab spm.
        DetailService detailService = seriesManager.getDelegate();
        JSONObject extras = detailService == null ? null : detailService.getFlowConfig();

        return extras;
    }

    @Override
    public void showSeriesPanel() {
        // Called only to refresh fvvData before it is handed to the layer. The boolean result is
        // ignored.
        isFullScreen();
        SeriesPluginController controller = layer.controller;
        if (controller != null) {
            controller.currentPanel.onAdError("fvv");
        }
        if (layer != null) {
            layer.putData("fvvData", fvvData);
            SeriesPluginController controller2 = layer.controller;
            if (controller2 != null) {
                // The panel's onAdClosed receives whatever SeriesItem the controller's
                // pluginData.extras holds under "fvvData". It receives null when the extras map is
                // absent.
                Map<String, Object> data = controller2.pluginData.extras;
                SeriesItem data1 = null;
                if (data != null) {
                    data1 = (SeriesItem) data.get("fvvData");
                }
                controller2.currentPanel.onAdClosed(data1);
            }
        }
    }

    @Override
    public void refreshSeries() {
        // Both data slots are reloaded first, so the layer always receives the manager's current
        // values, including null.
        loadFirstData();
        if (seriesManager != null && seriesManager.getRelatedList() != null) {
            secondData = seriesManager.getRelatedList();
        } else {
            secondData = null;
        }
        // The current panel is told about the "episode" case before the new data is stored and the
        // view is redrawn.
        SeriesPluginController controller = layer.controller;
        if (controller != null) {
            controller.currentPanel.onAdError("episode");
        }
        if (layer != null) {
            layer.putData("firstData", firstData);
            layer.putData("secondData", secondData);
            layer.refreshView();
        }
    }

    @Override
    public int getCurrentIndex() {
        // Maps state to a tab code. Play mode 8 returns 8, play mode 9 returns 9, and an
        // autoplaying delegate returns 1. Everything else, including a null manager, returns 2.
        if (seriesManager != null && seriesManager.getPlayMode() == 8) {
            return 8;
        } else if (seriesManager != null && seriesManager.getPlayMode() == 9) {
            return 9;
        } else if ((seriesManager != null) && (seriesManager.getDelegate() != null && seriesManager.getDelegate().isAutoPlay())) {
            return 1;
        }
        return 2;
    }

    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        // The pin-tuan tip task is scheduled five seconds after real playback starts, and only
        // when isTopTipEnabled passes.
        if (isTopTipEnabled()) {
            runDelay(new TopTipTask(this), 5000L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A valid stream state is treated like a new request, which hides the panel.
        if (app.player.util3.PlayerUtils.isStreamVersionValid(player.getCurrentState())) {
            onNewRequest();
        }
        // States classed as hide states also close the panel if it is showing.
        if (SeriesUtils.isHideState(player.getCurrentState())) {
            if (layer.isShow()) {
                layer.hide();
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start",
                    threadMode = ThreadMode.POSTING, priority = 1)
    public void onStartPlayAfterVideo(Event event) {
        if (layer.isShow()) {
            layer.hide();
        }
    }

    @Override
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.POSTING)
    public void onScreenModeChange(Event event) {
        // event.data must be an Integer or null, or the cast throws. Mode 0 hides the panel, and
        // every mode still reaches onModeChanged.
        Integer screenMode = (Integer) event.data;
        if (screenMode != null && screenMode.intValue() == 0) {
            layer.hide();
        }
        if (layer != null) {
            layer.onModeChanged();
        }
    }

    @Override
    public void setCurrentIndex(int index) {
        // Only index 2 produces a report, sent as a djdtab click with the fullplayer.djdtab spm.
        // Other indexes do nothing.
        if (index == 2) {
            HashMap<String, String> map = new HashMap<>();

            map.put("spm", getSpm("fullplayer.djdtab"));
            trackClick("djdtab", map);
        }
    }

    @Override
    public void onPresenterHide() {
        onViewHide();
    }

    @Override
    public void onPresenterShow() {
        onViewShow();
    }

    @Override
    public void onInflate() {
    }

    @Override
    public void setSeriesList(ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> seriesList) {
        // A null or empty list returns at once, so no task is posted and no preload happens.
        if (seriesList == null || seriesList.size() == 0) {
            return;
        }
        final ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> seriesInfos = seriesList;
        // The ids are captured on the calling thread. The background task reports the video that
        // was current when this method ran.
        final String videoId = getCurrentVideoId();
        final String showId = getVideoShowId();
        PlayerTaskHelper.postTask(new Runnable() {
            @Override
            public void run() {
                final SeriesPlugin series = SeriesPlugin.this;
                final ArrayList seriesInfos1 = seriesInfos;
                String vid = videoId;
                String showid = showId;
                // The field is read once because showSeries may replace it with a new set; the
                // null check and the contains/add below must all use the same set
                // object.
                final Set<String> expSet = series.exposedKeys;
                if (expSet == null) {
                    return;
                }
                StringBuilder sbKey = new StringBuilder();

                String key;
                StringBuilder sbSPM = new StringBuilder();
                String spmAll = "";

                StringBuilder sbSCM = new StringBuilder();
                String scmAll = "";

                // One plugin-wide lock serializes all exposure tasks, so the
                // contains/add pair cannot report one spm twice. preloadVids is shared across
                // these tasks and is only changed inside this lock.
                synchronized (series.preloadLock) {
                    // The shared list is created on first use, or cleared so items from an earlier
                    // task are not preloaded again.
                    if (series.preloadVids == null) {
                        series.preloadVids = new ArrayList<>();
                    } else {
                        series.preloadVids.clear();
                    }
                    int size = seriesInfos1.size();
                    for (int i = 0; i < size; i++) {
                        NewSeriesPluginAdapter.NewSeriesInfo dto =
                                        (NewSeriesPluginAdapter.NewSeriesInfo) seriesInfos1.get(i);

                        // Builds the same item key as trackItemClick. For example, a djd item with
                        // itemIndex 3 gives "djdtab_3". tabIndex 1, groupIndex 2 and itemIndex 3
                        // give "episode_tab1_zj2_3", and viewType 6 adds "_insert".
                        key = "";
                        sbKey.setLength(0);
                        if (series.isDjdInfo(dto)) {
                            sbKey.append("djdtab").append("_").append(dto.itemIndex);
                            key = sbKey.toString();
                        } else {
                            sbKey.append("episode_tab");
                            sbKey.append(dto.tabIndex);
                            sbKey.append("_zj");
                            sbKey.append(dto.groupIndex);
                            sbKey.append("_");
                            sbKey.append(dto.itemIndex);
                            if (dto.viewType == 6) {//插入流
                                sbKey.append("_insert");
                            }
                            key = sbKey.toString();
                        }

                        sbSPM.setLength(0);
                        // Items without an spm are skipped entirely. They are not counted as
                        // exposed and not preloaded.
                        String spm = series.getSpmForInfo(dto, key);

                        if (TextUtils.isEmpty(spm)) {
                            continue;
                        }

                        // An spm already in the set is skipped, along with its scm and preload
                        // entry.
                        if (expSet.contains(spm)) {
                            continue;
                        }

                        expSet.add(spm);
                        // spmAll grows as "a;b;" with a trailing semicolon. scmAll is built the
                        // same way, so the two strings stay aligned item for item.
                        sbSPM.append(spmAll).append(spm).append(";");
                        spmAll = sbSPM.toString();

                        sbSCM.setLength(0);
                        String scm = series.getScmForInfo(dto);
                        // djd items ignore their own scm and use one built from the current vid.
                        if (series.isDjdInfo(dto)) {
                            scm = "20140670.manual.djdtab.video_" + vid;
                        }
                        Object data = dto.data;
                        // Only ISeriesInfo items add an entry for preloading. Recommendation and
                        // other item types are reported but not preloaded.
                        if (data instanceof ISeriesInfo) {
                            MinVideoInfo minVideoInfo = new MinVideoInfo();
                            minVideoInfo.videoId = ((ISeriesInfo) data).getVideoId();
                            minVideoInfo.langCode = ((ISeriesInfo) data).getLangCode();
                            series.preloadVids.add(minVideoInfo);
                        }
                        sbSCM.append(scmAll).append(scm).append(";");
                        scmAll = sbSCM.toString();
                    }
                    // The batch is preloaded once per task, then cleared so the shared list does
                    // not carry entries into the next task.
                    if (series.preloadVids != null && !series.preloadVids.isEmpty()) {
                        DetailPlayerUtils.preloadMinEpisodes(series.mContext,
                                        series.preloadVids, null);
                        if (Logger2.debugEnabled) {
                            Logger2.logVerbose("SeriesPlugin",
                                            "MinVideoInfoPreloadManager vids.size() =  "
                                                            + series.preloadVids.size()
                                                            + ", vids "
                                                            + series.preloadVids.toString());
                        }
                        series.preloadVids.clear();
                    }
                }
                // A report is sent only when at least one new spm was found. Extra parameters come
                // from the first item in the cached list.
                if (!TextUtils.isEmpty(spmAll)) {
                    HashMap<String, String> map =
                                    MiscUtils.twoEntryMap("spm", spmAll, "scm",
                                                    scmAll);
                    map.put("vid", vid);
                    map.put("showid", showid);
                    NewSeriesPluginAdapter.NewSeriesInfo dto = series.getFirstSeriesInfo();
                    series.addTrackParams(map, dto);
                    series.trackExposure(map);
                }
            }
        }, TaskType.CPU);
    }

    /**
     * Handles a tap on a panel item. It first works out the tapped video id and language code from
     * the item type: types 2, 3 and 6 use ISeriesInfo, and type 4 uses the recommendation target.
     */
    @Override
    public void updateSeriesItem(NewSeriesPluginAdapter.NewSeriesInfo dto) {
        String videoId = null;
        String showId = null;
        switch (dto.viewType) {
            case 2:
            case 6:
            case 3:
                videoId = ((ISeriesInfo) dto.data).getVideoId();
                showId = ((ISeriesInfo) dto.data).getLangCode();
                break;
            case 4:
                videoId =
                                ((RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean) dto.data)
                                                .getAction().getNode().getTarget();
                break;
        }
        // Tapping the video already playing does nothing when the item's language code is empty,
        // the default, or equal to the current language, ignoring defaults.
        String currentVideoId = getCurrentVideoId();
        String tmpDefinition = player.getCurrentVideoInfo().language;
        if (currentVideoId != null && currentVideoId.equals(videoId)) {
            if (app.util3.PlayerUtils.isDefaultOrEmpty(showId) || app.util3.PlayerUtils.equalsIgnoreDefault(showId, tmpDefinition)) {
                return;
            }
        }

        // Sell-activity, tidbits and svip items post their click notification only when not
        // already selected, then refresh the panel. The panel stays open and the item is reported
        // as a click.
        if (isSellActivity(dto)) {
            if (!SeriesUtils.isSeriesActivitySelected(getPlayerContext())) {
                PlayerContext playerContext = getPlayerContext();
                try {
                    MiscUtils.postEvent("kubus://player/notify/on_player_series_activity_click", playerContext.getEventBus());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                refreshSeries();
            }
            trackItemClick(dto);
            return;
        } else if (isTidbitsInfo(dto)) {
            if (!SeriesUtils.isTidbitsSelected(getPlayerContext())) {
                PlayerContext playerContext = getPlayerContext();
                try {
                    MiscUtils.postEvent("kubus://player/notify/on_player_series_tidbits_click", playerContext.getEventBus());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                refreshSeries();
            }
            trackItemClick(dto);
            return;
        } else if (isSvipInfo(dto)) {
            if (!SeriesUtils.isSeriesSvipSelected(getPlayerContext())) {
                PlayerContext playerContext = getPlayerContext();
                try {
                    MiscUtils.postEvent("kubus://player/notify/on_player_series_svip_click", playerContext.getEventBus());
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                refreshSeries();
            }
            trackItemClick(dto);
            return;
        } else {
            ISeriesInfo dto1 = null;

            // The click report is sent before any play request, so it is sent even when actionType
            // "NON" only closes the panel.
            trackItemClick(dto);

            // djd items do not play directly. They post enter_viv_mode with vid, spm and scm and
            // leave the panel open. Non-ISeriesInfo data posts nothing.
            if (isDjdInfo(dto)) {
                Object data = dto.data;
                if (data instanceof ISeriesInfo) {
                    dto1 = (ISeriesInfo) data;
                    String vid = dto1.getVideoId();
                    Event event = new Event("kubus://player/request/enter_viv_mode");

                    HashMap<String, String> trackMap = MiscUtils.singleEntryMap("vid", vid);
                    String scm = getSpmForInfo(dto, MiscUtils.builderOf("djdtab",
                                    "_").append(dto.itemIndex).
                                    toString());
                    trackMap.put("spm", scm);
                    scm = "20140670.manual.djdtab.video_" + vid;
                    trackMap.put("scm", scm);
                    event.data = trackMap;
                    mPlayerContext.getEventBus().post(event);

                }
                return;
            }

            // These defaults apply to type 4 recommendations. They play as politics-sensitive with
            // a forced jump, and only the target id is set.
            Object videoInfo = null;
            boolean politicsSensitive = true;
            boolean forceJumpVideo = true;

            if (dto.viewType == 4) {
                RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean nb =
                                (RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean) dto.data;
                videoInfo = new SimpleVideoInfo();
                ((SimpleVideoInfo) videoInfo).videoId = nb.getAction().getNode().getTarget();
            } else {
                videoInfo = new SeriesVideoInfo();
                dto1 = (ISeriesInfo) dto.data;
                ((SeriesVideoInfo) videoInfo).seriesInfo = dto1;
                politicsSensitive = dto1.isPoliticsSensitive();

                // An actionType of "NON" closes the panel without starting playback.
                if (!TextUtils.isEmpty(dto1.getActionType()) &&
                    dto1.getActionType().equals("NON")) {
                    layer.hide();
                    return;
                }
                // Series items default to no forced jump. An itemBigRefresh custom parameter
                // overrides it, but Boolean.parseBoolean returns true only for "true" in any
                // letter case.
                forceJumpVideo = false;
                if (dto.data instanceof SpmRecommendItem) {
                    SpmRecommendItem item = (SpmRecommendItem) dto.data;
                    Map<String, String> params = item.getCustomParams();
                    if (params != null && params.containsKey("itemBigRefresh")) {
                        forceJumpVideo = Boolean.parseBoolean(params.get("itemBigRefresh"));
                    }
                }
            }

            // Playback always starts at position 0, and the panel is hidden after the request is
            // posted.
            playSeries(videoInfo, politicsSensitive, 0, forceJumpVideo, dto.componentId);
            layer.hide();
        }
    }

    /**
     * Derives the scm. Type 4 joins the report's AB, C and D parts with dots, or returns "" when
     * any report part is missing. Sell and tidbits items use fixed strings.
     */
    public final String getScmForInfo(NewSeriesPluginAdapter.NewSeriesInfo dto) {
        Object data = dto.data;
        if (dto.viewType == 4) {
            RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean nb =
                            (RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean) data;
            if (nb.getAction() != null && nb.getAction().getNode() != null &&
                            nb.getAction().getNode().getReport() != null) {
                RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean.ActionBean.NodeBean.ReportBean report =
                                nb.getAction().getNode()
                                                .getReport();
                return report.getScmAB() + "." + report.getScmC() + "." + report.getScmD();
            }
            return "";
        } else {
            // svip embeds the item's componentId, so componentId 123 gives
            // "20140719.apircmd.123.other_other". Other items use ISeriesInfo.getSCM(), or "" for
            // other data.
            String scm = "";
            if (isSellActivity(dto)) {
                return "20140719.apircmd.fullplayer.other_other";
            } else if (isTidbitsInfo(dto)) {
                return "20140719.apircmd.fullplayer.other_other";
            } else if (isSvipInfo(dto)) {
                return "20140719.apircmd." + dto.componentId + ".other_other";
            }
            if (data instanceof ISeriesInfo) {
                scm = ((ISeriesInfo) data).getSCM();
            }
            return scm;
        }
    }

    /**
     * Prefers the cached list and loads it only when the cache is null.
     */
    public final NewSeriesPluginAdapter.NewSeriesInfo getFirstSeriesInfo() {
        ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> list = seriesList;
        if (list == null) {
            list = loadSeriesList();
        }
        if (list == null && seriesList == null) {
            seriesList = list;
        }
        // Returns the first item, or null for a null or empty list. addTrackParams then treats
        // null as "nothing to add".
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    /**
     * The ralnenix group is looked up and registered once, on first call; onActivityDestroy
     * unregisters and releases it.
     */
    public final ArrayList<NewSeriesPluginAdapter.NewSeriesInfo> loadSeriesList() {
        if (ralnenix == null) {
            ralnenix = RalneNixGroups.getGroup("series");
            ralnenix.register(this);
        }
        if (ralnenix != null) {
            RequestId requestId =
                            new RequestId("ralnenix://request/shown_series");
            EventResult eventResult = ralnenix.post(requestId);
            if (eventResult == null) {
                return null;
            }
            int code = eventResult.code;
        }
        return null;
    }

    public final void trackItemClick(NewSeriesPluginAdapter.NewSeriesInfo dto) {
        String vid = getCurrentVideoId();
        String showid = getVideoShowId();
        StringBuilder sbKey = new StringBuilder();
        String key = "";
        if (isDjdInfo(dto)) {
            sbKey.append("djdtab").append("_").append(dto.itemIndex);
            key = sbKey.toString();
        } else {
            sbKey.append("episode_tab");
            sbKey.append(dto.tabIndex);
            sbKey.append("_zj");
            sbKey.append(dto.groupIndex);
            sbKey.append("_");
            sbKey.append(dto.itemIndex);
            if (dto.viewType == 6) {//插入流
                sbKey.append("_insert");
            }
            key = sbKey.toString();
        }

        String spm = getSpmForInfo(dto, key);

        if (TextUtils.isEmpty(spm))
            return;

        String scm = getScmForInfo(dto);
        if (isDjdInfo(dto)) {
            scm = MiscUtils.concat("20140670.manual.djdtab.video_", vid);
        }

        HashMap<String, String> map = MiscUtils.twoEntryMap("spm", spm, "scm",
                        scm);
        map.put("vid", vid);
        map.put("showid", showid);
        addTrackParams(map, dto);
        trackClick(key, map);
    }

    public final void addTrackParams(HashMap<String, String> trackMap,
                    NewSeriesPluginAdapter.NewSeriesInfo dto) {
        // Either argument being null makes this a no-op. Only SpmRecommendItem data contributes
        // parameters.
        if (trackMap == null || dto == null) {
            return;
        }
        if (dto.data instanceof SpmRecommendItem) {
            SpmRecommendItem item = (SpmRecommendItem) dto.data;
            String info = item.getTrackInfo();
            // An existing track_info entry is never overwritten. An empty value is not added.
            if (!TextUtils.isEmpty(info) && !trackMap.containsKey("track_info")) {
                trackMap.put("track_info", info);
            }
            HashMap<String, String> customParams = item.getCustomParams();
            String pageId = null;
            String moduleId = null;
            String componentId = null;
            // Each id stays null when its custom-parameter key is absent. All three are still
            // passed to appendPageParams.
            if (customParams != null) {
                if (customParams.containsKey("pageId")) {
                    pageId = customParams.get("pageId");
                }
                if (customParams.containsKey("moduleId")) {
                    moduleId = customParams.get("moduleId");
                }
                if (customParams.containsKey("componentId")) {
                    componentId = customParams.get("componentId");
                }
            }
            SeriesUtils.appendPageParams(trackMap, pageId, moduleId, componentId);
        }
    }

    public final boolean isSellActivity(NewSeriesPluginAdapter.NewSeriesInfo info) {
        return info.viewType == 8;//售卖组件的类型
    }

    /**
     * viewType 10 marks tidbits items and 12 marks svip items. Like type 8, these get fixed spm
     * strings and their own branch in updateSeriesItem.
     */
    public final boolean isTidbitsInfo(NewSeriesPluginAdapter.NewSeriesInfo info) {
        return info.viewType == 10;
    }

    public final boolean isSvipInfo(NewSeriesPluginAdapter.NewSeriesInfo info) {
        return info.viewType == 12;
    }

    /**
     * Null-safe. Only ISeriesInfo data can be a djd item, and only when isFvvVideo() is true.
     */
    public final boolean isDjdInfo(NewSeriesPluginAdapter.NewSeriesInfo info) {
        if (info != null) {
            Object data = info.data;
            if (data instanceof ISeriesInfo) {
                return ((ISeriesInfo) data).isFvvVideo();
            }
        }
        return false;
    }

    /**
     * Derives the spm. Type 4 takes AB.C.D from the report, or "" when a part is missing, and the
     * three special types use fixed suffixes. Otherwise the page spm AB is joined with
     * ".fullplayer." and the key, so "X" and "episode_tab1_zj1_2" give
     * "X.fullplayer.episode_tab1_zj1_2".
     */
    public final String getSpmForInfo(NewSeriesPluginAdapter.NewSeriesInfo dto, String key) {
        Object data = dto.data;
        if (dto.viewType == 4) {
            RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean nb =
                            (RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean) data;
            if (nb.getAction() != null && nb.getAction().getNode() != null &&
                            nb.getAction().getNode().getReport() != null) {
                RecommendDTO$DataBeanXXX$NodesBeanX$NodesBean.ActionBean.NodeBean.ReportBean report =
                                nb.getAction().getNode()
                                                .getReport();
                return report.getSpmAB() + "." + report.getSpmC() + "." + report.getSpmD();
            }
            return "";
        } else if (isSellActivity(dto)) {
            return PlayerUtHelper.getPageSpmAB() + ".fullplayer.episode_tab1_zj1_sellactivity";
        } else if (isTidbitsInfo(dto)) {
            return PlayerUtHelper.getPageSpmAB() + ".fullplayer.episode_tab1_zj1_fufeibao";
        } else if (isSvipInfo(dto)) {
            return PlayerUtHelper.getPageSpmAB() + ".fullplayer.episode_tab1_zj1_svipqxk";
        } else {
            return PlayerUtHelper.getPageSpmAB() + ".fullplayer." + key;
        }
    }

    /**
     * Play target for type 4 recommendations. It carries only a video id, and title, show id and
     * language code are null.
     */
    public class SimpleVideoInfo implements VideoInfo2 {
        public String videoId;

        @Override
        public String getVideoId() {
            return videoId;
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getShowId() {
            return null;
        }

        @Override
        public String getLangCode() {
            return null;
        }
    }

    /**
     * Play target backed by an ISeriesInfo, which must be set before use. The video id and
     * language code are delegated to it, and the title is null.
     */
    public class SeriesVideoInfo implements VideoInfo2 {
        public ISeriesInfo seriesInfo;

        @Override
        public String getVideoId() {
            return seriesInfo.getVideoId();
        }

        @Override
        public String getTitle() {
            return null;
        }

        @Override
        public String getShowId() {
            // The show id is read from the item's extra info under "showId". A missing map, a
            // missing key or a non-String value gives null.
            Map<String, Object> extraInfo = seriesInfo.getExtraInfo();
            if (extraInfo == null) {
                return null;
            }
            if (!extraInfo.containsKey("showId")) {
                return null;
            }
            Object showId = extraInfo.get("showId");
            if (!(showId instanceof String)) {
                return null;
            }
            return (String) showId;
        }

        @Override
        public String getLangCode() {
            return seriesInfo.getLangCode();
        }
    }

    /**
     * The flag is read from config once, with default "1", and cached in the static
     * PlayerFeatureFlags field for later calls.
     */
    public final boolean isTopTipEnabled() {
        if (PlayerFeatureFlags.showPinTuanTopTip == null) {
            PlayerFeatureFlags.showPinTuanTopTip = MiscUtils.getConfigFlag("player_show_pintuan_top_tip", "is_enable_show", "1");
        }
        // The tip also needs a player, video info, and an active UPS result that is a pin-tuan or
        // pin-tuan trial video.
        return PlayerFeatureFlags.showPinTuanTopTip &&
               player != null && player.getVideoInfo() != null &&
               (PlayerUtils3.isPinTuanVideo(player.getVideoInfo().getActiveUpsResult())
                || PlayerUtils3.isPinTuanTrialVideo(player.getVideoInfo().getActiveUpsResult()));
    }

    /**
     * Unregisters the controller from its bus and this plugin from the series ralnenix, then
     * releases the ralnenix.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onActivityDestroy(Event event) {
        // The controller's own bus is unregistered only when it exists, and the ralnenix group
        // only when it was created.
        if (layer.createController() instanceof SeriesPluginController) {
            SeriesPluginController controller =
                            (SeriesPluginController) layer.createController();
            LightEventBus eventBus = controller.eventBus;
            if (eventBus != null) {
                eventBus.unregister(controller);
            }
        }
        if (ralnenix != null) {
            ralnenix.unregister(this);
            ralnenix.release();
        }
    }

    /**
     * Answers a request to play an episode by its stage number. The result is written back into
     * the caller's map.
     */
    @Subscribe(eventType = "kubus://player/notification/request/series_num",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void requestSeriesNum(Event event) {
        Object data = event.data;
        if (data == null) {
            return;
        }
        // event.data must be a Map, or the cast throws. A null value becomes the string "null"
        // through concatenation, and that matches no stage.
        Map<String, Object> map = (Map<String, Object>) data;
        String series_num = "" + map.get("series_num");
        series_num = series_num.trim();
        loadFirstData();
        SeriesItem item = firstData;
        boolean result = false;
        ISeriesInfo info = null;
        // The first item whose stage equals the trimmed text is played. For example, " 5 " becomes
        // "5" and matches stage "5". No match leaves series_result false.
        if (item != null && item.getSeriesList() != null) {
            ArrayList<ISeriesInfo> seriesList = item.getSeriesList();
            int size = seriesList.size();
            for (int i = 0; i < size; i++) {
                if (series_num.equals(seriesList.get(i).getStage())) {
                    info = seriesList.get(i);
                    break;
                }
            }
            if (info != null) {
                result = true;
                SeriesVideoInfo videoInfo = new SeriesVideoInfo();
                videoInfo.seriesInfo = info;
                playSeries(videoInfo, info.isPoliticsSensitive(),
                                0, false, item.getComponentId());
            }
        }
        // The caller reads series_result from the same map after posting, so the flag is set even
        // when no data is found.
        map.put("series_result", result);
    }

    /**
     * Adds the pin-tuan tip under key "70" to the event's data. Nothing is added when the tip is
     * disabled or has no remote config.
     */
    @Subscribe(eventType = "kubus://player/notification/request/toptip/happen/one/vv",
            priority = 1, threadMode = ThreadMode.POSTING)
    public void requestWillShowMonVodTipsOnLoad(Event event) {
        if (!isTopTipEnabled()) {
            return;
        }
        AdHost host = buildTopTipConfig();
        if (host == null) {
            return;
        }
        // Null data is replaced by a new HashMap. Non-HashMap data is left unchanged, and the tip
        // is not added to it.
        Object data = event.data;
        if (data == null) {
            data = new HashMap<>();
        }
        if (data instanceof HashMap) {
            ((HashMap) data).put("70", host);
        }
        event.data = data;
    }

    /**
     * Fills a fixed tip description: id "70", type 4, priority 1000, a 3000 ms duration, layout 1
     * and VID_SHOW frequency.
     */
    public final AdHost buildTopTipConfig() {
        String adId = "70";
        String bizType = "top_pin_tuan_tip";
        int type = 4;
        int showDur = 3000;
        int layoutType = 1;
        TipsConfig.FrequencyType frequencyType = TipsConfig.FrequencyType.VID_SHOW;
        AdHost host = new AdHost(adId);
        host.bizType = bizType;
        host.type = type;

        host.priority = 1000;
        host.text = "助力成功，已成功解锁播放";
        host.duration = showDur;
        host.style = layoutType;
        host.frequencyType = frequencyType;
        // The tip is offered only when a cached remote config exists for its id. Otherwise this
        // returns null and the caller skips it.
        RemoteTipsConfig config = DetailPlayerUtils.getCachedPlugin(host.tipId);
        if (config == null) {
            return null;
        }
        // When the remote frequency type equals VID_SHOW's ordinal, the current video's encode id
        // becomes the dosage key.
        if (config.frequencyType == frequencyType.ordinal()) {
            host.dosageKey = player.getVideoInfo().getEncodeId();
        }
        return host;
    }

    /**
     * At priority 240, a visible panel takes the back press. The panel is hidden, half-screen
     * controls are restored through onHide, and the event is released on the bus.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press",
            priority = 240, threadMode = ThreadMode.POSTING)
    public void onBackPressed(Event event) {
        // Back-press handling is skipped entirely when the app config turns it off, even if the
        // panel is showing.
        if (AppConfig.getInstance().backPressEnabled) {
            if (layer.isShow()) {
                layer.hide();
                onHide();
                mPlayerContext.getEventBus().release(event);
            }
        }
    }
}
