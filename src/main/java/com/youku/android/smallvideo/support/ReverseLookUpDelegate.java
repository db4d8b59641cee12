/*
 * Keeps series ("reverse look-up") state for each position of a vertical small-video feed and
 * answers the series panel's kubus events. The data-load and page-changed handlers set
 * currentPosition from the RecyclerView's first visible item and, when that item has a series
 * query and an empty list, call loadFirst. Loaders, component lists, side-panel item lists,
 * callbacks and flags all live in maps keyed by feed position; the get* helpers create entries on
 * demand, and addComponent fills the component lists. Selecting an episode swaps its component
 * into the current card slot, and a transition click stores a navigation Runnable that runs once
 * the bottom drawer closes. onInit must run first, because most handlers dereference pageContext
 * and pageContainer.
 */
package com.youku.android.smallvideo.support;

import android.app.ActivityOptions;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import pay.util.PayUtils;
import app.player.pip.PlayerManager;
import app.player.pip.SmallVideoPlayer;
import app.platform.feed.smallvideo.config.SmallVideoGlobalConfig;
import app.feed.series.request.SeriesLoader;
import app.feed.series.item.SeriesItemState;
import app.shortvideo.util.LikeEventSender;
import app.shortvideo.util.ReverseLookUpResponseHandler;
import app.shortvideo.util.ShortVideoUtils;
import app.smallvideo.feedcard.FeedCardActions;
import app.smallvideo.feedcard.FeedCardController;
import app.feed.util2.ConfigHolder;
import app.feed.util2.FeedUtils;
import app.feed.util2.SeriesUtils;
import app.feed.util2.SmallVideoUtils;
import app.immersion.pullguide.FullImmrFlowPlugin;
import app.core.arch.model.ModuleComponent;
import app.core.arch.page.PageHost;
import app.media.arch.core.create.ModuleCreateInfo;
import app.rank.util.LogDelegate;
import playback.loader.ExposureTracker;
import app.common.transition.cover.CoverCache;

import com.taobao.android.nav.Nav;
import com.youku.arch.v2.IModule;
import com.youku.arch.v2.core.IContext;
import com.youku.arch.v2.core.Node;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 倒查业务代码
 */
public class ReverseLookUpDelegate extends BaseSmallVideoDelegate {

    // 倒查加载器
    public Map<Integer, SeriesLoader> pageLoaders = new HashMap<>();

    // 列表数据源
    public Map<Integer, List<ModuleComponent>> componentLists = new HashMap<>();

    // 侧边栏列表数据源
    public Map<Integer, List<SeriesItemState>> seriesItemLists = new HashMap<>();

    // 当前稿件
    public FeedItemValue currentItem;

    // 分集数据加载回调
    public Map<Integer, SeriesLoader.Callback2> loaderCallbacks = new HashMap<>();

    // load
    public Map<Integer, Boolean> loadedFlags = new HashMap<>();

    // loading
    public Map<Integer, Boolean> loadingFlags = new HashMap<>();

    /**
     * Set in onInit; supplies the event bus and the DOM thread, and is null until then, which
     * makes onScrollPageChanged return early.
     */
    public IContext pageContext;
    /**
     * Only its first module is used, both as the target of component replacement and as the
     * factory in addComponent.
     */
    public PageHost pageContainer;
    /**
     * Updated only by onScreenModeChange from a Boolean payload.
     */
    public boolean isFullScreen = false;

    // 当前选中 position
    public int currentPosition = 0;

    // 第一个可见 position
    public int firstVisiblePosition = 0;

    // 分集视频 position
    public int seriesVideoPosition = 0;

    /**
     * Pending navigation built by onReversSeriesVideoTransition; onBottomDrawerState runs it once
     * and clears it, and a later click overwrites one that has not yet run.
     */
    public Runnable onDrawerClosedAction = null;

    /**
     * 初始化页面上下文和容器
     */
    @Override
    public void onInit() {
        // Both references come from the fragment; event handlers that run before this see nulls.
        pageContext = fragment.getPageContext();
        pageContainer = fragment.getPageContainer();
    }

    /**
     * Another handler in this class, onLoadDataSuccess, subscribes to the same event type. This
     * one first syncs the positions, then, in pgc mode, acts only when the page index is 1.
     */
    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success", threadMode = ThreadMode.MAIN)
    public void onDataLoadSuccess(Event event) {
        if (pageContainer != null && pageContainer.getModules() != null && pageContainer.getModules().size() > 0) {
            // findFirstVisiblePosition returns -1 when there is no recycler view, no linear layout
            // manager, or no visible item; here that falls back to position 0.
            if ((currentPosition = findFirstVisiblePosition()) < 0) {
                currentPosition = 0;
                Log.e("ReverseLookUpDelegate", "mCurrentPosition wrong position");
            }
            // All three positions track the same card at this point.
            seriesVideoPosition = firstVisiblePosition = currentPosition;
            currentItem = getCurrentFeedItem();
        }
        if (SmallVideoGlobalConfig.config.pgcMode) {
            // The payload is cast to Map, so a non-Map payload throws here.
            Object indexObj = ((Map) event.data).get("index");
            if (indexObj == null || !(indexObj instanceof Integer) || (Integer) indexObj != 1) {
                return;
            }
            // A first-page load means the positions refer to a new list, so every per-position
            // cache is dropped. getLoader and the other getters rebuild entries lazily on the next
            // access.
            pageLoaders.clear();
            componentLists.clear();
            seriesItemLists.clear();
            loaderCallbacks.clear();
            loadedFlags.clear();
            loadingFlags.clear();

            if (currentItem != null && currentItem.series != null) {
                if (currentItem.series.seriesQuery != null) {
                    // getCurrentSeriesItems never returns null because it creates the list on
                    // demand, so the size check decides. Right after the clears above the list is
                    // empty and loadFirst runs.
                    if (getCurrentSeriesItems() != null) {
                        // 第一次的时候，重置一次
                        if (getCurrentSeriesItems().size() <= 0) {
                            loadFirst(currentItem.series.seriesQuery.toJSONString());
                        }
                    }
                }
            }
        }
    }

    /**
     * 页面滚动的时候执行
     */
    @Subscribe(eventType = "kubus://smallvideo/page_changed", threadMode = ThreadMode.MAIN)
    public void onScrollPageChanged(Event event) {
        // Guards against events that arrive before onInit or after the fragment is gone.
        if (fragment == null || pageContainer == null || pageContext == null) {
            return;
        }
        if (event != null && event.data != null && event.data instanceof Map) {
            ((Integer) ((Map) event.data).get("position")).intValue();
        }
        // Unlike onDataLoadSuccess, this handler keeps a -1 result as it is, without falling back
        // to 0.
        int pos = findFirstVisiblePosition();
        currentPosition = pos;
        firstVisiblePosition = pos;
        seriesVideoPosition = pos;
        currentItem = getCurrentFeedItem();
        // A list that is already filled, for example when the user scrolls back to a card, is
        // reused and not reloaded.
        if (SmallVideoGlobalConfig.config.pgcMode) {
            if (currentItem != null && currentItem.series != null) {
                if (currentItem.series.seriesQuery != null) {
                    if (getCurrentSeriesItems() != null) {
                        // 第一次的时候，重置一次
                        if (getCurrentSeriesItems().size() <= 0) {
                            loadFirst(currentItem.series.seriesQuery.toJSONString());
                        }
                    }
                }
            }
        }
    }

    /**
     * 界面刷新回调事件
     */
    @Subscribe(eventType = "kubus://smallvideo/reverse_series_video_on_refresh")
    public void onSeriesVideoOnRefresh(Event event) {
        // Pull-to-refresh loads the page before the current one, and only if the loader reports
        // that one exists.
        if (getCurrentLoader().hasPrevPage()) {
            getCurrentLoader().loadPrevPage();
        }
    }

    /**
     * 界面上拉加载回调事件
     */
    @Subscribe(eventType = "kubus://smallvideo/reverse_series_video_load_more")
    public void onSeriesVideoLoadMore(Event event) {
        // The loading flag prevents a second request while one is in flight. pageNo is sent as the
        // page index, with isPrePage false to request the following page.
        SeriesLoader loader = getCurrentLoader();
        if (loader.hasMore && !loader.loading) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("index", loader.pageNo);
            params.put("isPrePage", false);
            loader.sendRequest(params, false);
        }
    }

    /**
     * Request/response handler: the series panel sends the series query string and receives the
     * list with its paging state. Outside pgc mode each request restarts loading through
     * loadFirst, which also resets the list to the current item alone.
     */
    @Subscribe(eventType = "kubus://smallvideo/request_revers_series_video_info")
    public void onRequestSeriesVideoList(Event event) {
        if (event != null && event.data instanceof String) {
            String seriesQuery = (String) event.data;
            HashMap params = new HashMap();
            FeedItemValue originValue = getFeedItemAt(currentPosition);
            if (!SmallVideoGlobalConfig.config.pgcMode) {
                loadFirst(seriesQuery);
            }
            List<SeriesItemState> list = getCurrentSeriesItems();
            // Only entries whose vid equals the current card's vid end up checked. For example,
            // with vids A, B and C and the card at position currentPosition showing B, only B is
            // checked.
            for (SeriesItemState dto : list) {
                if (FeedUtils.getVid(originValue).equals(FeedUtils.getVid(dto.feedItem))) {
                    dto.checked = true;
                } else {
                    dto.checked = false;
                }
            }
            params.put("list", list);
            params.put("title", currentItem != null && currentItem.series != null ?
                    currentItem.series.entranceTitle : "");
            // The null checks are redundant for the loader, because getLoader always creates one,
            // but they keep the flags false if that ever changes.
            params.put("hasPrePage", getCurrentLoader() != null && getCurrentLoader().hasPrevPage());
            params.put("hasMore", getCurrentLoader() != null && getCurrentLoader().hasMore);
            params.put("seriesVideoPosition", seriesVideoPosition);
            params.put("originValue", originValue);
            params.put("isReverse", Boolean.TRUE);
            // Sends the reply to the requesting event itself, so the panel receives this map
            // directly.
            pageContext.getEventBus()
                    .response(event, params);
        }
    }

    /**
     * Returns -1 when there is no recycler view or the layout manager is not linear.
     * LinearLayoutManager also returns RecyclerView.NO_POSITION (-1) when no item is visible.
     */
    public final int findFirstVisiblePosition() {
        if (fragment.getRecyclerView() == null) {
            return -1;
        }
        RecyclerView.LayoutManager layoutManager = fragment.getRecyclerView().getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            return linearLayoutManager.findFirstVisibleItemPosition();
        }
        return -1;
    }

    /**
     * 选择了某个集数的事件
     */
    @Subscribe(eventType = "kubus://smallvideo/reverse_series_video_select")
    public void onReversSeriesVideoSelect(Event event) {
        // The payload is an index into the current series list.
        if (event == null || !(event.data instanceof Integer)) {
            return;
        }
        final int position = (Integer) event.data;
        // The component list and the series item list are indexed in parallel, so the index must
        // be valid in both.
        if (position >= getCurrentComponents().size() || position < 0 || position >= getCurrentSeriesItems().size()) {
            return;
        }
        final FeedItemValue feedValue = getCurrentSeriesItems().get(position).feedItem;
        // The first module is fetched on the calling thread; this assumes the container holds at
        // least one module.
        final IModule pageModule =
                (IModule) pageContainer.getModules().get(0);
        // The swap runs on the DOM thread, and the bounds are checked again there because the
        // lists or currentPosition may change before it runs.
        pageContext.runOnDomThread(new Runnable() {
            @Override
            public void run() {
                if (pageModule == null || pageModule.getComponents() == null) {
                    return;
                }
                // Reads currentPosition when the Runnable runs, not when the event arrived.
                if (currentPosition >= 0 && currentPosition < pageModule.getComponents().size()) {
                    // 增加防护
                    if (position >= getCurrentComponents().size()) {
                        return;
                    }
                    ModuleComponent component = getCurrentComponents().get(position);
                    if (component == null || component.getItems() == null || component.getItems().size() < 1) {
                        return;
                    }
                    // The chosen component takes over the current card's slot, with its module and
                    // index rewired first. For example, picking episode 3 while at feed position 5
                    // replaces the component at position 5 with episode 3's component.
                    component.setModule(pageModule);
                    component.setIndex(currentPosition);
                    pageModule.replaceComponent(currentPosition, component);
                    PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                    // In full-list immersive mode the player keeps its own card flow. That flow
                    // gets its own replace event with the first item, and the feed item is tagged
                    // with hasInsertList.
                    if (FullImmrFlowPlugin.isInFullListMode(playerContext)) {
                        if (feedValue != null) {
                            if (feedValue.extend == null) {
                                feedValue.extend = new HashMap<>();
                            }
                            feedValue.extend.put("hasInsertList", "1");
                        }
                        Event replacePopSeriesListEvent = new Event("kubus://player/notification/full_immr_flow_replace_card_data");
                        HashMap insertMap = new HashMap();
                        insertMap.put("iItem", component.getItems().get(0));
                        insertMap.put("replacePosition", currentPosition);
                        replacePopSeriesListEvent.data = insertMap;
                        playerContext.getEventBus().post(replacePopSeriesListEvent);
                    }
                    EventBus eventBus = pageContext.getEventBus();
                    // firstVisiblePosition equals currentPosition after the page handlers, so the
                    // card-change event reports the slot that was just replaced.
                    int toPosition = firstVisiblePosition;
                    FeedItemValue originValue = feedValue;
                    if (eventBus != null) {
                        //增加卡片变化事件
                        Event event1 = new Event("kubus://smallvideo/feed_card_change");
                        Map<String, Object> data = new HashMap(2);
                        data.put("FeedItemValue", originValue);
                        data.put("position", toPosition);
                        event1.data = data;
                        eventBus.post(event1);
                    }
                }
            }
        });
    }

    /**
     * 点击了跳转浮层事件
     */
    @Subscribe(eventType = "kubus://smallvideo/reverse_series_video_transition")
    public void onReversSeriesVideoTransition(Event event) {
        // The payload is the index of the clicked entry in the current series list.
        if (event == null || !(event.data instanceof Integer)) {
            return;
        }
        int clickIndex = (Integer) event.data;
        if (clickIndex < 0 || clickIndex >= getCurrentSeriesItems().size()) {
            return;
        }
        final FeedItemValue feedValue = getCurrentSeriesItems().get(clickIndex).feedItem;
        // Without series.action there is no target to navigate to, so nothing happens, not even
        // the play event below.
        if (feedValue == null || feedValue.series == null || feedValue.series.action == null) {
            return;
        }
        Event transitionSeriesVideoPlayEvent = new Event("kubus://smallvideo/series_video_transition_play");
        if (getEventBus4() != null) {
            getEventBus4().post(transitionSeriesVideoPlayEvent);
        }
        // The bundle always carries closePopSeries=1; the branches below add transition flags to
        // it.
        final Bundle bundle = MiscUtils.createBundle("closePopSeries", 1);
        // The checked entry is the video already playing, so playback continues and the player
        // extras enable the transition, its animator and playback handover. Any other entry pauses
        // the player and prepares a cover transition from the current card.
        if (getCurrentSeriesItems().get(clickIndex).checked) {
            PlayerContext curVideoPlayerContext = PlayerManager.instance.getPlayerContext();
            if (curVideoPlayerContext != null && curVideoPlayerContext.getExtras() != null) {
                curVideoPlayerContext.getExtras().putBoolean("enableTransition", true);
                curVideoPlayerContext.getExtras().putBoolean("enableTransitionAnimator", true);
                curVideoPlayerContext.getExtras().putBoolean("enableTransitionPlayBack", true);
            }
        } else {
            // 暂停播放
            SmallVideoPlayer SmallVideoPlayer = PlayerManager.instance.getSmallVideoPlayer();
            if (SmallVideoPlayer != null) {
                SmallVideoPlayer.pause2();
            }
            FeedCardActions currentItemWrapper = getCurrentItemWrapper();
            if (currentItemWrapper != null) {
                // This cast assumes the current wrapper is a FeedCardController.
                FeedCardController feedCardController = (FeedCardController) currentItemWrapper;
                View transitionView = feedCardController.costarIcon;
                // For horizontal covers the view is stored in CoverCache under its hashCode
                // string, and the same string goes into the bundle as transitionCoverTag so the
                // next page can look the view up.
                if (FeedUtils.isHorizontal(feedValue)) {
                    CoverCache.getInstance().coverViews.put(String.valueOf(transitionView.hashCode()), transitionView);
                    // 是否是横版封面进行跳转
                    bundle.putString("isHorizontalCover", "1");
                    bundle.putBoolean("enableTransitionCover", true);
                    bundle.putString("transitionCoverTag", String.valueOf(transitionView.hashCode()));
                    bundle.putBoolean("enableCommonCover", true);
                } else {
                    // 非横版封面：显示封面并启用页面转场
                    feedCardController.showCoverImage();
                    bundle.putBoolean("enablePageTransition", true);
                }
            }
        }
        // Navigation is deferred until the drawer reports it is closed; the action value is
        // captured now.
        final String actionValue = feedValue.series.action.value;
        onDrawerClosedAction = new Runnable() {
            @Override
            public void run() {
                // By the time the drawer closes, the fragment may be detached, so both the action
                // and the activity are checked again.
                if (!TextUtils.isEmpty(actionValue)) {
                    if (fragment != null && fragment.getActivity() != null) {
                        String url = MiscUtils.appendQueryParam(actionValue, "&key=", "series_entrance");
                        if (ConfigHolder.RemoteConfigHolder.isSeriesEnabled()) {
                            PlayerContext playerContext = PlayerManager.instance.getPlayerContext();
                            // enableTransition is true only if the checked branch above, or other
                            // code, set it. The position is converted from milliseconds to
                            // seconds: 95400 ms gives startpoint=95, while anything under 1000 ms
                            // gives 0 and is not appended.
                            if (playerContext != null && playerContext.getPlayer() != null && playerContext.getExtras() != null && playerContext.getExtras().getBoolean("enableTransition", false)) {
                                int offset = playerContext.getPlayer().getCurrentPosition() / 1000;
                                if (offset > 0) {
                                    url = MiscUtils.appendIntParam(url, "&startpoint=", offset);
                                }
                            }
                        }
                        ArrayList<FeedItemValue> feedList = new ArrayList<FeedItemValue>(1);
                        feedList.add(feedValue);
                        LogDelegate logDelegate = LogDelegate.Instance.INSTANCE;
                        Objects.requireNonNull(logDelegate);
                        // The tracker ends the series_entrance page, then records an event for
                        // that page holding the single target item.
                        ExposureTracker exposureTracker = ExposureTracker.TrackerInstance.INSTANCE;
                        exposureTracker.onPageEnd("series_entrance");
                        Objects.requireNonNull(logDelegate);
                        exposureTracker.trackEvent("series_entrance", (List) feedList);
                        // enablePageTransition is set only in the vertical-cover branch. The two
                        // paths differ only in the scene-transition options handed to Nav.
                        if (bundle.getBoolean("enablePageTransition", false)) {
                            ActivityOptions optionsCompat =
                                    ActivityOptions.makeSceneTransitionAnimation(fragment
                                            .getActivity());
                            Bundle options = optionsCompat.toBundle();
                            FragmentActivity activity = fragment.getActivity();
                            Nav nav = new Nav(activity);
                            nav.l(bundle);
                            nav.i = options;
                            nav.k(url);
                        } else {
                            FragmentActivity activity = fragment.getActivity();
                            Nav nav = new Nav(activity);
                            nav.l(bundle);
                            nav.k(url);
                        }
                    }
                }
            }
        };

    }

    /**
     * 播放器屏幕模式变化事件
     */
    @Subscribe(eventType = "kubus://smallvideo/video/on_player_screen_mode_change")
    public void onScreenModeChange(Event event) {
        // Ignores events whose payload is not a Boolean.
        if (event != null && event.data instanceof Boolean) {
            isFullScreen = (Boolean) event.data;
        }
    }

    /**
     * 预请求分集数据事件，当前不做处理
     */
    @Subscribe(eventType = "kubus://smallvideo/pre_request_series_data")
    public void onPreRequestSeriesData(Event event) {

    }


    /**
     * Starts loading page 1 for currentPosition, and does nothing inside a child fragment. Outside
     * pgc mode the lists are reset and seeded with one checked entry for the current item, so the
     * panel shows it before any response arrives. An empty query calls the loader callback's
     * onError(1) synchronously instead of sending a request.
     */
    public final void loadFirst(final String seriesQuery) {
        if (ShortVideoUtils.isChildFragment(fragment)) {
            return;
        }
        currentItem = getFeedItemAt(currentPosition);
        if (!SmallVideoGlobalConfig.config.pgcMode) {
            getCurrentComponents().clear();
            getCurrentSeriesItems().clear();
            FeedItemValue currentValue = currentItem;
            SeriesItemState dto = new SeriesItemState();
            dto.feedItem = currentValue;
            dto.checked = true;
            getCurrentSeriesItems().add(dto);
        }
        // Both flags for this position are reset before the request.
        loadingFlags.put(currentPosition, false);
        loadedFlags.put(currentPosition, false);
        SeriesLoader currentLoader = getCurrentLoader();
        currentLoader.pageNo = 1;
        currentLoader.loading = false;
        currentLoader.hasMore = true;
        if (TextUtils.isEmpty(seriesQuery)) {
            currentLoader.callback.onError(currentLoader.pageNo);
        } else {
            HashMap<String, Object> p = MiscUtils.buildParamMap("seriesQuery", seriesQuery);
            p.put("index", currentLoader.pageNo);
            p.put("isPrePage", false);
            if (SmallVideoUtils.debugEnabled) {
                Log.e("SeriesVideoPageLoader", "loadFirst: 无缓存，startRequest");
            }
            currentLoader.sendRequest(p, false);
        }
    }

    public final SeriesLoader getCurrentLoader() {
        return getLoader(currentPosition);
    }

    /**
     * Creates a loader for a position on first use, with a ReverseLookUpResponseHandler built from
     * this delegate and the position. The callback is kept in loaderCallbacks so a recreated
     * loader reuses it, unless the maps were cleared.
     */
    public final SeriesLoader getLoader(int position) {
        if (pageLoaders.get(position) != null) {
            return pageLoaders.get(position);
        }
        SeriesLoader loader = new SeriesLoader(fragment);
        SeriesLoader.Callback2 callback2 = null;
        if (loaderCallbacks.get(position) != null) {
            callback2 = loaderCallbacks.get(position);
        } else {
            callback2 = new ReverseLookUpResponseHandler(this, position);
            loaderCallbacks.put(position, callback2);
        }
        loader.callback = callback2;
        pageLoaders.put(position, loader);
        return loader;
    }

    public final List<ModuleComponent> getCurrentComponents() {
        return getComponents(currentPosition);
    }


    /**
     * Never returns null. The returned list is the stored one, so callers' adds and clears change
     * the cache directly, as loadFirst and addComponent rely on.
     */
    public final List<ModuleComponent> getComponents(int position) {
        if (componentLists.get(position) != null) {
            return componentLists.get(position);
        }
        ArrayList<ModuleComponent> componentLists = new ArrayList<ModuleComponent>();
        this.componentLists.put(position, componentLists);
        return componentLists;
    }

    public final List<SeriesItemState> getCurrentSeriesItems() {
        return getSeriesItems(currentPosition);
    }

    /**
     * Same lazy pattern as getComponents; this list feeds the side panel and holds the checked
     * flags.
     */
    public final List<SeriesItemState> getSeriesItems(int position) {
        if (seriesItemLists.get(position) != null) {
            return seriesItemLists.get(position);
        }
        ArrayList<SeriesItemState> seriesItemLists = new ArrayList<SeriesItemState>();
        this.seriesItemLists.put(position, seriesItemLists);
        return seriesItemLists;
    }

    // 询问分集面板是否正在展示
    public static boolean isSeriesPanelShowing(ReverseLookUpDelegate delegate) {
        // Asks the panel synchronously over the event bus. A null or non-Boolean reply, or an
        // exception, gives false; on an exception the event is released first.
        EventBus eventBus = delegate.getEventBus4();
        if (eventBus != null) {
            Event event = new Event("kubus://smallvideo/is_show_series_panel");
            try {
                Response response = delegate.getEventBus4().request(event);
                if (response != null && response.body instanceof Boolean) {
                    return (boolean) response.body;
                } else {
                    return false;
                }
            } catch (Exception e) {
                delegate.getEventBus4().release(event);
            }
        }
        return false;
    }

    // 当前位置是否正在加载，没有记录时置为 false
    public static boolean isCurrentLoading(ReverseLookUpDelegate delegate) {
        // An absent entry is recorded as false, so after this call the map always holds a value
        // for the current position.
        int pos = delegate.currentPosition;
        if (delegate.loadingFlags.get(pos) != null) {
            return delegate.loadingFlags.get(pos);
        } else {
            delegate.loadingFlags.put(pos, false);
            return false;
        }
    }

    /**
     * 关闭抽屉事件
     */
    @Subscribe(eventType = "kubus://smallvideo/bottom_drawer_state")
    public void onBottomDrawerState(Event event) {
        // false means the drawer closed; the pending navigation runs once and is then cleared.
        if (event != null && event.data instanceof Boolean) {
            boolean state = (boolean) event.data;
            if (!state) {
                if (onDrawerClosedAction != null) {
                    onDrawerClosedAction.run();
                    onDrawerClosedAction = null;
                }
            }
        }
    }

    /**
     * 判断是否弹出分集面板
     */
    @Subscribe(eventType = "kubus://pgc_one_arch_message_on_load_data_success", threadMode = ThreadMode.MAIN)
    public void onLoadDataSuccess(final Event event) {
        // Runs for the first page only and only when series video is not enabled for the fragment.
        // The popSeries fragment argument decides which series query is sent through
        // LikeEventSender.
        if (fragment == null) {
            return;
        }
        Object indexObj = ((Map) event.data).get("index");
        if (!(indexObj instanceof Integer)) {
            return;
        }
        int index = (Integer) indexObj;
        if (index != 1) {
            return;
        }
        if (SeriesUtils.isSeriesVideoEnabled(fragment)) {
            return;
        }
        // Values handled: "1" tries the hot series first and falls back to the regular series with
        // its own seriesType. "hot" uses only the hot series. Any other non-empty value uses the
        // regular series with popSeries itself as the type.
        String popSeries = PayUtils.getFragmentString(fragment, "popSeries");
        if (TextUtils.isEmpty(popSeries)) {
            return;
        }
        FeedItemValue itemValue = getCurrentFeedItem();
        // "1"：优先热门合辑，其次系列视频
        if ("1".equals(popSeries)) {
            if (itemValue != null && itemValue.hotSeries != null && itemValue.hotSeries.seriesQuery != null) {
                LikeEventSender.send(getEventBus4(), "popSeries", itemValue.hotSeries.seriesQuery.toJSONString());
            } else if (itemValue != null && itemValue.series != null && itemValue.series.seriesQuery != null) {
                LikeEventSender.send(getEventBus4(), itemValue.series.seriesType, itemValue.series.seriesQuery.toJSONString());
            }
        } else if ("hot".equals(popSeries)) {
            if (itemValue != null && itemValue.hotSeries != null && itemValue.hotSeries.seriesQuery != null) {
                LikeEventSender.send(getEventBus4(), popSeries, itemValue.hotSeries.seriesQuery.toJSONString());
            }
        } else {
            if (itemValue != null && itemValue.series != null && itemValue.series.seriesQuery != null) {
                LikeEventSender.send(getEventBus4(), popSeries, itemValue.series.seriesQuery.toJSONString());
            }
        }

    }

    /**
     * Builds a component from a node with the first module's factory and stores it in the list for
     * the given position. top=true inserts at index 0, for a previous page, and otherwise appends.
     * A failure while creating it is printed and the node is skipped.
     */
    public static void addComponent(ReverseLookUpDelegate target, int position, Node item, boolean top) {
        if (item != null) {
            IModule iModule = (IModule) target.pageContainer.getModules().get(0);
            ModuleCreateInfo info = new ModuleCreateInfo(iModule.getPageContext());
            info.node = item;
            info.type = item.getType();
            try {
                ModuleComponent component = iModule.createComponent(info);
                component.setModule(iModule);
                if (top) {
                    target.getComponents(position).add(0, component);
                } else {
                    target.getComponents(position).add(component);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
