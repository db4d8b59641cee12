/*
 * Runs the recommend list overlay of the player. The plugin builds a RecommendListLayer and binds
 * the flow recommend list from DetailServiceProxy into it. It pages further items through
 * onLoadMore and LoadMoreCallback, reports exposure and click events, and turns a tapped item into
 * a play request posted on the player event bus. Paging state lives in listState, which is shared
 * with LoadMoreCallback: bindData fills in the component and session once, and onNewRequest clears
 * session and request when the video id changes. onLoadMore needs a video id, a session and more
 * pages before it sends anything. Many player and gesture events simply hide the layer.
 */
package app.player.recommend.list;

import android.text.TextUtils;
import android.view.View;

import app.core.arch.RequestBuilder;
import app.core.arch.model.ModuleComponent;
import app.base.util.Logger;
import app.media.arch.io.RequestManager;
import app.base.service.common.debug.DebugConfig;
import app.detail.playend.VideoInfo2;
import app.immersion.pullguide.FullImmrFlowPlugin;
import app.core.service.lookup.TLogReporter;
import app.cache.ui.LanguageUtils;
import app.main.service.api.task.TaskScheduler;
import com.youku.middlewareservice.provider.task.Priority;
import app.core.player.arch.config.switches.ConfigSwitch;
import app.video.player.base.layer.impl.BaseListLayer;
import app.plugin3.base.BaseListPlugin;
import app.player.detail.DetailServiceProxy;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils2;
import app.player.recommend.list.layer.RecommendListHolder;
import app.player.recommend.list.layer.RecommendListLayer;
import app.player.recommend.list.model.RecommendData;
import app.player.recommend.list.model.RecommendItem;
import app.player.recommend.list.model.SpmRecommendItem;
import app.player.recommend.state.util.PlayStateUtils;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.pluginframework.view.InflateListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendListPlugin extends BaseListPlugin implements RecommendListPresenter, InflateListener {
  public static final String TAG = "e";

  public final DetailServiceProxy componentHelper;
  public RecommendListState listState;
  public RecommendData recommendData;
  public final Player player;
  /**
   * Set on the first bindData call that finds data, so the component, session and view listener
   * setup runs once; nothing in this class sets it back to false.
   */
  public boolean dataRequested;

  public RecommendListPlugin(PlayerContext playerContext, PluginConfig config) {
    super(playerContext, config);
    mAttachToParent = true;
    player = playerContext.getPlayer();
    // Registering here lets the @Subscribe methods receive events; onConfigUpdate may later
    // unregister or re-register the plugin.
    mPlayerContext.getEventBus().register(this);

    componentHelper = new DetailServiceProxy(playerContext);
    listState = new RecommendListState(this);
  }

  @Override
  public String getSeriesId() {
    // Show id from the media info, replaced by the SDK encode id when playing through the SDK and
    // SDK video info exists.
    String seriesId = player.getMediaInfo().getShowId();
    if (PlayerUtils.isSdkPlay(mPlayerContext)) {
      SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
      if (sdkVideoInfo != null) {
        seriesId = sdkVideoInfo.getEncodeId();
      }
    }
    return seriesId;
  }

  @Override
  public BaseListLayer createPluginView() {
    // The layer is created once and reused, and this plugin receives its inflate callback.
    if (listLayer == null) {
      listLayer = new RecommendListLayer<>(getPlayerContext(), getPlayerContext().getLayerManager(),
        mLayerId,
        R.layout.plugin_recommend_list_ly,
        getPlayerContext().getPluginManager().getViewPlaceholder(mName), mPluginConfig);
      listLayer.setOnInflateListener(this);
    }
    return listLayer;
  }

  public final String getCurrentVideoId() {
    // Same SDK override as getSeriesId, but using the SDK video id.
    String videoId = player.getMediaInfo().getVid();
    if (PlayerUtils.isSdkPlay(mPlayerContext)) {
      SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
      if (sdkVideoInfo != null) {
        videoId = sdkVideoInfo.getVideoId();
      }
    }
    return videoId;
  }

  public RequestBuilder getRecommendComponent() {
    Object component = null;
    // Any throwable from the lookup is swallowed; a missing or non-RequestBuilder extra yields
    // null, which onLoadMore treats as unable to page.
    try {
      component = componentHelper.getExtra(1);
    } catch (Throwable ignored) {
    }
    if (component instanceof RequestBuilder) {
      return (RequestBuilder) component;
    }
    return null;
  }

  public void onLoadError() {
    // Layer work is deferred through post, and finishLoadMore is given hasMore as true even on
    // error.
    post(new Runnable() {
      @Override
      public void run() {
        ((RecommendListLayer) listLayer).finishLoadMore(true);
      }
    });
  }

  public void onMoreDataLoaded(final ArrayList<RecommendItem> items, final boolean append,
                               final boolean hasMore) {
    post(new Runnable() {
      @Override
      public void run() {
        // Items go both into recommendData's list and to the layer under appendMoreData, so
        // recommendData must already have been set by bindData.
        ArrayList<RecommendItem> data = recommendData.getItems();
        if (data != null) {
          data.addAll(items);
        }
        try {
          listLayer.putData("appendMoreData", items);
          ((RecommendListLayer) listLayer).refreshList();
        } catch (Exception e) {
          // Debug builds rethrow so that layer failures show up; otherwise they are dropped and
          // finishLoadMore still runs.
          if (DebugConfig.isDebug()) {
            throw e;
          }
        }
        ((RecommendListLayer) listLayer).finishLoadMore(hasMore);
      }
    });
  }

  public void trackRecommendExposure(final String utPageSpm) {
    // Ids and spm are read on the calling thread; only filling the map and calling trackExposure
    // run in the low-priority CPU task.
    final String videoId = getCurrentVideoId();
    String showId = player.getMediaInfo().getShowId();
    if (PlayerUtils.isSdkPlay(mPlayerContext)) {
      SdkVideoInfo sdkVideoInfo = PlayerUtils.getSdkVideoInfo(player.getCurrentVideoInfo());
      if (sdkVideoInfo != null) {
        showId = sdkVideoInfo.getEncodeId();
      }
    }
    final String showIdValue = showId;
    final HashMap<String, String> params = new HashMap<String, String>();
    final String spmValue = PlayerUtHelper.buildSpm(utPageSpm);
    TaskScheduler.submitTask(TaskScheduler.DEFAULT_GROUP, "trackRecommendExposure", TaskType.CPU, Priority.LOW, new Runnable() {
      @Override
      public void run() {
        params.put("spm", spmValue);
        params.put("vid", videoId);
        params.put("showid", showIdValue);
        trackExposure(params);
      }
    });
  }

  @Override
  public void onPresenterHide() {
    onViewHide();
  }
  
  @Override  
  public void playRecommendItem(RecommendItem item, int position) {
    if (item == null) {
      return;
    }

    // 判断是否播放的是当前视频
    boolean isCurrentRec = true;
    // With no player or no current video info, the item counts as current and nothing happens.
    // Otherwise it is current only when its video id matches and its language is the default or
    // the same as the playing one. For example, the same id with a non-default, different language
    // counts as a new video and is played.
    if (player != null && player.getCurrentVideoInfo() != null) {
      final String playVideoId = item.getVideoId();
      final String playLang = item.getLangCode();
      final String curVideoId = getCurrentVideoId();
      final String nowQuality = player.getCurrentVideoInfo().language;
      if (curVideoId != null && curVideoId.equals(playVideoId)) {
        if (!LanguageUtils.isDefault(playLang)) {
          isCurrentRec = LanguageUtils.isSameLanguage(playLang, nowQuality);
        }
      } else {
        isCurrentRec = false;
      }
    }

    if (!isCurrentRec) {
      // Position becomes one-based for click tracking and is turned back by position - 1 in the
      // event: tapping index 0 tracks recommend_1 and sends currentPosition 0.
      position++;
      // UT
      if (item instanceof SpmRecommendItem) {
        SpmRecommendItem spmRecommendItem = (SpmRecommendItem) item;
        String arg1 = spmRecommendItem.getArg1();
        String spm = spmRecommendItem.getSpmC() + "." + spmRecommendItem.getSpmD(position);
        String track_info = spmRecommendItem.getTrackInfo();
        HashMap<String, String> props = new HashMap<String, String>();
        props.put("spm", PlayerUtHelper.buildSpm(spm));
        props.put("vid", item.getVideoId());
        if (!TextUtils.isEmpty(track_info)) {
          props.put("track_info", track_info);
        }
        trackClick(arg1, props);
      } else {
        String arg1 = "recommend_" + position;
        String spm = "fullplayer." + arg1;
        HashMap<String, String> properties = new HashMap<String, String>();
        properties.put("spm", PlayerUtHelper.buildSpm(spm));
        properties.put("vid", item.getVideoId());
        trackClick(arg1, properties);
      }

      RecommendListPlugin.PlayRequestVideo playVideo = new RecommendListPlugin.PlayRequestVideo();
      playVideo.item = item;

      // An action type of NON only hides the list after the click has been tracked; no play
      // request is posted.
      if (!TextUtils.isEmpty(item.getActionType()) && item.getActionType().equals("NON")) {
        listLayer.hide();
        return;
      }
      boolean politicsSensitive = playVideo.item.isPoliticsSensitive();
      long componentId = item.getComponentId();
      // The request event type differs between full list mode and normal playback.
      Event playRequestEvent = new Event(!FullImmrFlowPlugin.isInFullListMode(mPlayerContext) ?
                "kubus://player/request/play_recommend" :
                "kubus://player/request/full_list_play_recommend");
      HashMap<String, Object> map = new HashMap<String, Object>();
      map.put("video", playVideo);
      map.put("currentPosition", position - 1);
      map.put("component_id", componentId);
      map.put("politicsSensitive", politicsSensitive);
      map.put("force_jump_video", true);

      if (Logger.DEBUG) {
        Logger.d(TAG, "[playSeries] play series and politicsSensitive = " + politicsSensitive);
      }
      playRequestEvent.data = map;
      mPlayerContext.getEventBus().post(playRequestEvent);

      // 隐藏自己
      listLayer.hide();
    }
  }

  @Override  
  public View getHolderView() {
    // The inflated view is cached after the first lookup made with a layer present; before that,
    // null is returned.
    if (mHolderView == null) {
      if (listLayer != null) {
        mHolderView = listLayer.getInflatedView();
      }
    }
    return mHolderView;
  }

  @Override  
  public void bindData() {
    // Runs the one-time setup below on the first call with data, then refreshes recommendData and
    // the layer on every such call; with no flow list, recommendData is set to null.
    if (componentHelper != null && componentHelper.getFlowRecommendList() != null) {
      if (!dataRequested) {
        dataRequested = true;
        RecommendListState state = listState;
        // The component looked up here supplies hasMore to listState, and its data supplies the
        // first session for paging.
        ModuleComponent component = (ModuleComponent) TLogReporter.getModule(getHostActivity()).getComponentByType(10170);
        state.component = component;
        if (component != null && component.getProperty() != null
            && component.getProperty().getData() != null) {
          state.session = component.getProperty().getData().getString("session");
        }
        ((RecommendListLayer) listLayer).finishLoadMore(listState.hasMore());
        RecommendListHolder holder = ((RecommendListLayer) listLayer).holder;
        if (holder != null) {
          RecommendListView view = holder.view;
          if (view != null) {
            // The plugin becomes the view's load-more listener, which routes paging to onLoadMore.
            view.setViewListener(this);
          }
        }
      }
      recommendData = componentHelper.getFlowRecommendList();
      if (listLayer != null) {
        listLayer.putData("recommendData", recommendData);
        listLayer.refreshView();
      }
    } else {
      recommendData = null;
    }
  }

  @Override  
  public void onPresenterShow() {
    onViewShow();
  }

  @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 240, threadMode = ThreadMode.MAIN)
  public void onBackPressed(Event event) {
    // Acts only when the layer is showing and AppConfig is enabled: it hides the layer, asks for
    // the player controls and releases the back event on the bus.
    if (listLayer != null && AppConfig.getInstance().enabled) {
      if (listLayer.isShow()) {
        listLayer.hide();
        mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
        listLayer.hide();
        mPlayerContext.getEventBus().release(event);
      }
    }
  }

  @Subscribe(eventType = "kubus://player/request/on_config_load_success", priority = 1, threadMode = ThreadMode.MAIN)
  public void onConfigUpdate(Event event) {
    if (listLayer == null || mPlayerContext == null) {
      return;
    }
    // Switch 1005 defaults to on; turning it off unregisters every @Subscribe method of this
    // object, this handler included, and hides the layer.
    boolean shouldShow = ConfigSwitch.isEnabled("1005", getPlayerSource(mPlayerContext), true);
    EventBus eventBus = mPlayerContext.getEventBus();
    if (eventBus == null) {
      return;
    }
    boolean isRegistered = eventBus.isRegistered(this);
    if (shouldShow) {
      if (!isRegistered) {
        eventBus.register(this);
      }
    } else {
      if (isRegistered) {
        eventBus.unregister(this);
        listLayer.hide();
      }
    }
  }

  @Subscribe(eventType = {
      "kubus://gesture/notification/on_gesture_single_tap",
      "kubus://gesture/notification/on_gesture_double_tap",
      "kubus://gesture/notification/on_gesture_scroll_start",
      "kubus://gesture/notification/request/on_touch_flip_next",
      "kubus://gesture/notification/request/on_touch_flip_pre"
  }, priority = 1, threadMode = ThreadMode.MAIN)
  public void onGetCloseGesture(Event event) {
    // Any of these gestures closes a list that is showing.
    if (listLayer != null && listLayer.isShow()) {
      listLayer.hide();
    }
  }

  @Override  
  public void onHide() {
    // Asks for the player controls again while hiding the list.
    mPlayerContext.getEventBus().post(new Event("kubus://player/request/show_control"));
    listLayer.hide();
  }

  @Override  
  public void onInflate() {
  }

  @Override  
  public void onLoadMore(RefreshLayout refreshLayout) {
    RecommendListState state = listState;
    // A missing video id or session, or no more pages, ends the load-more through onLoadError with
    // finishLoadMore(true).
    if (!TextUtils.isEmpty(state.videoId) && !TextUtils.isEmpty(state.session) && state.hasMore()) {
      // While a request is in flight, nothing is sent and no callback is made; the request builder
      // fetched here is also kept in state.request.
      if (!state.loading.get() && !TextUtils.isEmpty(state.session)
          && (state.request = state.plugin.getRecommendComponent()) != null) {
        // Set before sending; LoadMoreCallback clears it when the reply for the same video
        // arrives.
        state.loading.set(true);
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("nextSession", state.session);
        params.put("scene", "component");
        String videoId = state.videoId;
        // The callback captures the video id now, so a reply arriving after a video change is
        // ignored.
        RequestManager.getInstance().request(state.request.build(params),
            new LoadMoreCallback(state, videoId, true));
      }
    } else {
      state.plugin.onLoadError();
    }
  }

  @Override  
  public void onNewRequest() {
    super.onNewRequest();

    if (Logger.DEBUG) {
      Logger.d(TAG, "onNewRequest: ");
    }
    PlayVideoInfo playVideoInfo = player.getCurrentVideoInfo();
    RecommendListState state = listState;
    String videoId = playVideoInfo != null ? playVideoInfo.vid : null;
    // Only a changed video id drops the session and request, so paging for the old video stops;
    // the same id keeps the current paging state.
    if (!TextUtils.equals(videoId, state.videoId)) {
      state.videoId = null;
      state.session = null;
      state.request = null;
      state.videoId = videoId;
    }

    listLayer.hide();
  }


  @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 1, threadMode = ThreadMode.MAIN)
  public void onRealVideoStart(Event event) {
    // no action
  }

  @Override  
  @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
  public void onScreenModeChange(Event event) {
    Integer screenMode = (Integer) event.data;
    // Screen mode 0 hides the list, and the layer is then told about the mode change.
    if (screenMode != null && screenMode == 0) {
      listLayer.hide();
    }
    if (listLayer != null) {
      listLayer.onModeChanged();
    }
  }

  @Override  
  public void onStart() {
    super.onStart();
    // PlayStateUtils decides from the current player state whether to rerun onNewRequest and
    // whether a showing list must be hidden.
    if (PlayStateUtils.shouldRequestAgain(player.getCurrentState())) {
      onNewRequest();
    }
    if (PlayStateUtils.shouldHideOverlay(player.getCurrentState()) && listLayer != null && listLayer.isShow()) {
      listLayer.hide();
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_post_vipad_play_start", priority = 1, threadMode = ThreadMode.MAIN)
  public void onStartPlayAfterVideo(Event event) {
    if (listLayer != null && listLayer.isShow()) {
      listLayer.hide();
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_player_completion", priority = 1, threadMode = ThreadMode.MAIN)
  public void onVideoCompletion(Event event) {
    if (listLayer != null && listLayer.isShow()) {
      listLayer.hide();
    }
  }

  @Override  
  public String getPlayingVideoId() {
    return getCurrentVideoId();
  }

  /**
   * Adapts a RecommendItem to VideoInfo2 for the play request event; title and show id are always
   * null.
   */
  public static final class PlayRequestVideo implements VideoInfo2 {
    public RecommendItem item;

    @Override  
    public String getLangCode() {
      return item.getLangCode();
    }

    @Override  
    public String getVideoId() {
      return item.getVideoId();
    }

    @Override  
    public String getTitle() {
      return null;
    }

    @Override  
    public String getShowId() {
      return null;
    }
  }

  @Subscribe(eventType = "kubus://function/notification/recommend_list_view", priority = 1, threadMode = ThreadMode.MAIN)
  public void showRecommendList(Event event) {
    if (getPlayerContext() != null) {
      PlayerContext playerContext = getPlayerContext();
      String defaultLang = LanguageUtils.DEFAULT_LANG;
      // Shows the list only when PlayerUtils2 allows it, then reports action result 7 and exposure
      // under the fullplayer.recommend page.
      if (PlayerUtils2.canShowList(playerContext)) {
        listLayer.show();
        doActionResult(7);
        trackRecommendExposure("fullplayer.recommend");
      }
    }
  }

}
