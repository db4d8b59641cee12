/*
 * Plugin that builds a full-screen immersive card list when a show event arrives and keeps it in
 * step with later player events. The show event supplies a container and a builder. The plugin
 * fills in default layout ids, creates a CardFlowController, attaches it, sets "inFullListMode" in
 * the player context, may add a pull-up guide, and disables the brightness plugin. flowView and
 * overlayHelper are the shared state. The overlay helper is created either at show time or on a
 * later real-video-start event, and bindFlowContext links the two once both exist. Leaving full
 * screen or a detach event releases the list; other events move, refresh, replace or scroll it.
 */
package app.immersion.pullguide;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.layermanager.exception.LMLayerDataSourceException;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.FullImmrRecyclerView;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.PluginManager;
import com.youku.oneplayer.view.ViewPlaceholder;

import com.youku.oneplayer.layer.LayerManager;
import app.core.arch.item.ComponentItem;
import c.q0.g4.util.AppUtils2;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.main.immr.flow.CardAdapter;
import app.main.immr.flow.CardContainer;
import app.main.immr.flow.CardFlowController;
import app.main.immr.flow.ImmrFlowBuilder;
import app.main.immr.flow.LayoutConfig;
import app.main.immr.flow.loader.PageLoader;
import app.main.immr.flow.overlay.OverlayCallback;
import app.main.immr.flow.overlay.OverlayHelper;
import app.plugin3.BasePlugin2;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import app.core.ui.compat.view.id.ViewIdGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全屏沉浸式列表插件
 */
public class FullImmrFlowPlugin extends BasePlugin2 {
  /**
   * Set while the list is shown and cleared by releaseFlowView; most handlers return early when it
   * is null.
   */
  public CardFlowController<ZalnoRixCardData> flowView;
  /**
   * Created at most once by createOverlayHelper; it keeps the holder views and the flow context it
   * is bound to.
   */
  public OverlayHelper overlayHelper;
  /**
   * Set by onRealVideoStart so that a later show event creates the overlay helper right away.
   */
  public boolean realVideoStarted = false;

  public FullImmrFlowPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
    super(playerContext, pluginConfig);
    // Looks up the UI container for this plugin's layer; mAttachToParent is set only when one is
    // found. A layer data exception is printed and the plugin is still built without a container.
    LayerManager layerManager = playerContext.getLayerManager();
    if (layerManager != null) {
      try {
        mLayerContainer = layerManager.getLayer(mLayerId, mContext).getUIContainer();
        if (mLayerContainer != null) {
          mAttachToParent = true;
        }
      } catch (LMLayerDataSourceException e) {
        e.printStackTrace();
      }
    }
    // Registering is what delivers the @Subscribe handlers below.
    playerContext.getEventBus().register(this);
  }

  /**
   * Reads the flag written by showFullImmrFlow and releaseFlowView; a missing, non-Boolean or
   * false value, or a null context, all give false.
   */
  public static boolean isInFullListMode(PlayerContext pc) {
    if (pc != null) {
      Object res = pc.get("inFullListMode");
      return Boolean.TRUE.equals(res);
    } else {
      return false;
    }
  }

  @Subscribe(eventType = "kubus://player/notification/show_full_immr_flow", threadMode = ThreadMode.MAIN, priority = 1)
  public void showFullImmrFlow(Event event) {
    // Only one list can exist at a time, so a second show event is ignored until the first list is
    // released.
    if (flowView != null){
      return;
    }

    // The event must carry a Map with a ViewGroup under "fullContainer" and an ImmrFlowBuilder
    // under "immersionFlowBuilder"; otherwise nothing happens.
    if (event != null && event.data instanceof Map) {
      Map<String, Object> map = (Map<String, Object>) event.data;
      Object container = map.get("fullContainer");
      if (container instanceof ViewGroup) {
        ViewGroup fullContainer = (ViewGroup) container;
        Object builderObj = map.get("immersionFlowBuilder");
        if (builderObj instanceof ImmrFlowBuilder) {
          ImmrFlowBuilder immersionFlowBuilder = (ImmrFlowBuilder) builderObj;
          if (immersionFlowBuilder.layoutConfig == null) {
            immersionFlowBuilder.layoutConfig = new LayoutConfig();
          }
          LayoutConfig layoutConfig = immersionFlowBuilder.layoutConfig;
          // Defaults are filled only for an unconfigured builder, so a caller that sets layoutId
          // keeps all of its own ids, including header and footer.
          if (layoutConfig.layoutId == -1) {//没有进行初始化，赋默认值
            layoutConfig.layoutId = R.layout.yk_layout_full_immr_flow;//外层layout
            layoutConfig.refreshLayoutId = R.id.immr_flow_refresh_layout;//refreshLayout的id
            layoutConfig.listId = R.id.immr_flow_list;//recyclerView的id

            //头刷是否需要配置
            Object immersionFlowRefresh = map.get("immersionFlowRefresh");
            // The refresh header is configured only when "immersionFlowRefresh" is the Boolean
            // true.
            if (immersionFlowRefresh instanceof Boolean && (boolean) immersionFlowRefresh) {
              immersionFlowBuilder.layoutConfig.headerId = R.id.immr_flow_refresh_header;
            }
            //加载更多的id
            immersionFlowBuilder.layoutConfig.footerId = R.id.immr_flow_refresh_footer;
          }
          // The overlay helper is created before the controller so that collectHolderIds can set
          // builder.holderIds while the builder is still unused; otherwise onRealVideoStart
          // creates it later.
          if (mIsLayLoad || realVideoStarted) {
            createOverlayHelper(immersionFlowBuilder);
          }
          //创建FlowView
          flowView = new CardFlowController<>(immersionFlowBuilder.context, null, 0, immersionFlowBuilder);
          //添加到container
          if (flowView.getParent() != fullContainer) {
            // The list fills the container in both directions.
            fullContainer.addView(flowView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
          }
          DebugModule.showView(fullContainer);

          //初始化
          flowView.bindViews();

          //处理RecyclerView的拦截操作
          if (flowView.getRecyclerView() instanceof FullImmrRecyclerView) {
            // The ratio starts at -1, so a missing key or a non-Float value leaves the recycler
            // view unchanged. For example, 0.3 gives forbidTouchRatio 0.3 and remainTouchRatio
            // 0.7.
            float flowForbidTouchRatio = -1f;
            Object mapValue = AppUtils2.getMapValue(map, "flowForbidTouchRatio");
            if (mapValue instanceof Float) {
              flowForbidTouchRatio = (float) mapValue;
            }
            if (flowForbidTouchRatio > 0) {//占比大于0时才生效
              FullImmrRecyclerView rv = (FullImmrRecyclerView) flowView.getRecyclerView();
              rv.forbidTouchRatio = flowForbidTouchRatio;
              rv.remainTouchRatio = 1 - flowForbidTouchRatio;
            }
          }

          // Other code reads this flag through isInFullListMode.
          mPlayerContext.put("inFullListMode", true);

          // This has no effect when no overlay helper exists yet; onRealVideoStart calls it again
          // once the helper is created.
          bindFlowContext();

          // try show pull guide
          boolean shouldShowPullGuide = AppUtils2.getBooleanValue(map,"showPullUpGuide",false);
          if (shouldShowPullGuide) {
            // The delay defaults to 5000 ms when the key is absent; showPullGuide applies it only
            // when it is positive.
            int delay = AppUtils2.getIntValue(map,"showPullUpGuideDelayTime",5000);
            showPullGuide(delay);
          }

          disableBrightnessPlugin();
        }
      }
    }
  }

  /**
   * Gives the overlay helper the list's flow context. An OverlayCallback is added only when the
   * helper has a container view and the context is non-null; otherwise the context is stored
   * without a callback.
   */
  public final void bindFlowContext() {
    if (flowView != null && overlayHelper != null) {
      CardContainer<ZalnoRixCardData> flowContext = flowView.getFlowContext();
      overlayHelper.flowContext = flowContext;
      if (overlayHelper.containerView != null && flowContext != null) {
        flowContext.addCallback(new OverlayCallback(overlayHelper));
      }
    }
  }

  /**
   * Only the first call creates the helper and sets holderIds on the builder it is passed; later
   * calls do nothing.
   */
  public final void createOverlayHelper(ImmrFlowBuilder<?> builder) {
    if (overlayHelper == null) {
      //创建蒙层帮助类
      overlayHelper = new OverlayHelper(mPlayerContext.getPlayerContainerView()) {
      };
      //配置可点击的View的id
      builder.holderIds = collectHolderIds();
    }
  }

  //移除整个沉浸式播放层
  public final void releaseFlowView() {
    // Releases the controller, removes it from its parent, clears the mode flag and unbinds the
    // overlay helper. Any exception is printed and swallowed, so the event that triggered the
    // release still completes.
    try {
      if (flowView != null) {
        flowView.release();
        if (flowView.getParent() instanceof ViewGroup) {
          ViewGroup parent = (ViewGroup) flowView.getParent();
          parent.removeView(flowView);
        }
        // The flag is cleared only when a list existed.
        mPlayerContext.put("inFullListMode", false);
        flowView = null;
      }
      if (overlayHelper != null) {
        overlayHelper.flowContext = null;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Detaches every holder view from its parent, empties and drops the map, and resets the
    // helper's flow context and position so it no longer points at the list.
    if (overlayHelper != null) {
      HashMap<View, Boolean> holderViews = overlayHelper.holderViews;
      if (holderViews != null && holderViews.size() > 0) {
        for (View view : overlayHelper.holderViews.keySet()) {
          if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
          }
        }
        overlayHelper.holderViews.clear();
        overlayHelper.holderViews = null;
      }
      overlayHelper.flowContext = null;
      overlayHelper.currentPosition = -1;
    }
  }

  //非全屏模式时移除沉浸式播放层
  @Override
  @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", threadMode = ThreadMode.MAIN, priority = 500)
  public void onScreenModeChange(Event event) {
    // Any mode value other than 1 releases the list.
    int fullScreenMode = (Integer) event.data;
    if (fullScreenMode != 1) {
      releaseFlowView();
    }
  }

  @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", threadMode = ThreadMode.POSTING, priority = 1)
  public void onScreenLockStateChange(Event event) {
    // Non-Boolean data is ignored, and the lock state is passed on only while a list exists.
    if(event.data instanceof Boolean){
      boolean isScreenLocked = (Boolean) event.data;
      if(flowView != null){
        flowView.getBuilder().setScreenLocked(isScreenLocked);
      }
    }
  }

  /**
   * 退出画中画时，滚动回当前播放的位置
   * @param event
   */
  @Subscribe(eventType = "kubus://player/notification/on_pip_mode_change", threadMode = ThreadMode.MAIN, priority = 1)
  public void onPipModeChange(Event event) {
    if (flowView == null) {
      return;
    }

    if (event.data instanceof Boolean) {
      boolean isPip = (boolean) event.data;
      if (!isPip) {
        // Position 0 is not scrolled to; only a current index above 0 triggers scrollToPosition.
        int pos = flowView.getFlowContext().getCurrentIndex();
        if (pos > 0) {
          flowView.getRecyclerView().scrollToPosition(pos);
        }
      }
    }
  }


  //进行listGuide处理
  private void showPullGuide(final int delayTime) {
    if (flowView != null) {
      PullUpGuide pullUpGuide = new PullUpGuide();
      // A delay of zero or less keeps the guide's own trigger time.
      if (delayTime > 0) pullUpGuide.triggerTimeMs = delayTime;
      pullUpGuide.playerContext = mPlayerContext;
      flowView.addGuide(pullUpGuide);
    }
  }

  //禁用掉亮度调节功能
  public void disableBrightnessPlugin() {
    // The plugin manager may be absent, in which case nothing is disabled.
    PluginManager pluginManager = mPlayerContext.getPluginManager();
    if (pluginManager != null) {
      pluginManager.disablePlugin("smallvideo_player_brightness", 40);
    }
  }

  /**
   * 重试预播：回到待加载的页并调用 PageLoader 的refresh方法
   */
  @Subscribe(eventType = "kubus://player/notification/full_immr_flow_retry_preplay",
      threadMode = ThreadMode.MAIN, priority = 1)
  public void doPrePlay(Event event) {
    if (flowView == null) {
      return;
    }
    // The loader is reset to its pending page before refresh, so the reload starts from the page
    // that was waiting to load.
    if (flowView.getBuilder() != null && flowView.getBuilder().pageLoader != null) {
      PageLoader<ZalnoRixCardData> pageLoader = flowView.getBuilder().pageLoader;
      pageLoader.setPage(pageLoader.pendingPage);
      flowView.getBuilder().pageLoader.refresh();
    }
  }

  /**
   * 全屏视频开始播放
   * @param event
   */
  @Subscribe(eventType = "kubus://player/notification/on_real_video_start", threadMode = ThreadMode.MAIN, priority = 1)
  public void onRealVideoStart(Event event) {
    // The flag is set even when no list is shown, so the next show event creates the helper
    // itself.
    realVideoStarted = true;
    // When mIsLayLoad is set, the helper was already created at show time, so only the other case
    // is handled here.
    if (!mIsLayLoad && overlayHelper == null && flowView != null) {
      createOverlayHelper(flowView.getBuilder());
      bindFlowContext();
    }
  }

  /**
   * 收到分离通知时，移除沉浸式播放层
   *
   * @param event
   */
  @Subscribe(eventType = "kubus://player/notification/on_detach_immersion_flow", threadMode = ThreadMode.MAIN, priority = 500)
  public void onDetachImmersionFlow(Event event) {
    releaseFlowView();
  }

  @Subscribe(eventType = {"kubus://player/notification/on_seek_start",
      "kubus://gesture/notification/on_gesture_long_press",
      "kubus://gesture/notification/request/on_touch_flip_next",
      "kubus://gesture/notification/request/on_touch_flip_pre"}, threadMode = ThreadMode.POSTING, priority = 1)
  public void onSeek(Event event) {
    // The same flag is set for seek start, long press and both flip requests.
    if (flowView != null) {
      flowView.seekPending = true;
    }
  }

  /**
   * 全屏底流层切换上下个
   * @param event
   */
  @Subscribe(eventType = "kubus://player/notification/full_immr_flow_play_next",
      threadMode = ThreadMode.MAIN, priority = 1)
  public void requestImmrFlowPlayNext(Event event) {
    if (flowView == null) {
      return;
    }
    // An Integer is used as the offset; a Boolean maps to +1 for true and -1 for false; anything
    // else leaves 0 and nothing switches.
    int positionOffset = 0;
    if (event.data instanceof Integer) {
      positionOffset = (int) event.data;
    }
    if (event.data instanceof Boolean) {
      positionOffset = (Boolean) event.data ? 1 : -1;
    }
    try {
      // Example: current index 3 with data true gives a target of 4. With 4 items that is out of
      // range, so the player replays if its state is 17, and the method returns.
      int targetIndex = flowView.getFlowContext().getCurrentIndex() + positionOffset;
      if (targetIndex < 0 || targetIndex >= flowView.getBuilder().items.size()) {
        if(mPlayerContext != null && mPlayerContext.getPlayer() !=null && mPlayerContext.getPlayer().getCurrentState() == 17){
          mPlayerContext.getPlayer().replay();
        }
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    if (positionOffset != 0) {
      flowView.switchBy(positionOffset);
    }
  }

  /**
   * 替换播放流中关联的底层视频数据
   * @param event
   */
  @Subscribe(eventType = "kubus://player/notification/full_immr_flow_replace_card_data",
      threadMode = ThreadMode.MAIN, priority = 1)
  public void requestReplaceCardData(Event event) {
    if (flowView == null) {
      return;
    }
    // The replacement item comes from "iItem" in a Map; any other data is ignored.
    if (event.data == null || !(event.data instanceof Map)) {
      return;
    }
    Map<String,Object> map = (Map<String,Object>) event.data;
    Object obj = map.get("iItem");
    if (obj instanceof ComponentItem) {
      ComponentItem iItem = (ComponentItem) obj;
      ZalnoRixCardData zalnoRixCardData = new ZalnoRixCardData(iItem);
      // The flow context's current index decides which slot is replaced; a negative index or one
      // past the module's items stops here.
      int index = flowView.getFlowContext().getCurrentIndex();
      if (index < 0) {
        return;
      }
      List<ZalnoRixCardData> dataList =  flowView.container.module.items;
      if (index >= dataList.size()) {
        return;
      }
      // Removing and re-adding at the same index keeps the list length and the positions of the
      // other items.
      dataList.remove(index);
      dataList.add(index, zalnoRixCardData);
      CardAdapter<ZalnoRixCardData> mAdapter = flowView.adapter;
      // The adapter holds its own item list, so it is updated separately and notified for that
      // single position.
      if (mAdapter != null && index < mAdapter.items.size()) {
        mAdapter.items.remove(index);
        mAdapter.items.add(index,  zalnoRixCardData);
        mAdapter.notifyItemChanged(index);
      }
      // A rebind alone does not reload the current card, so a reload is requested when the
      // replaced slot is the one in play.
      if(flowView.container.getCurrentIndex() == index) {
        // 被替换的是当前卡片时，重新加载当前卡片
        flowView.reloadCurrent();
      }
    }
  }

  /**
   * Builds the ids of the plugin views the overlay keeps, in a fixed order. Each of the nine
   * lookups adds an entry, with -1 for a plugin that is absent or has no view found.
   */
  public List<Integer> collectHolderIds() {
    ArrayList<Integer> list = new ArrayList<>();
    PluginManager pluginManager = mPlayerContext.getPluginManager();
    int playId = getHolderViewId(pluginManager, "player_more",
        DeviceUtils.isTalkbackEnabled() ? R.layout.player2_overlay_full_func_talkback : R.layout.player2_overlay_full_func);
    list.add(playId);
    int definitionId = getHolderViewId(pluginManager, "player_quality_settings", R.layout.player2_change_quality_view);
    list.add(definitionId);
    //倍速
    int speedId = getHolderViewId(pluginManager, "smallvideo_player_speed", R.layout.plugin_play_speed_layout);
    list.add(speedId);
    //弹幕编辑
    int danmuId = getHolderViewId(pluginManager, "danmuku_edit_word", -1);
    list.add(danmuId);
    //弹幕设置
    int danmuSetNum = getHolderViewId(pluginManager, "danmuku_setting", -1);
    list.add(danmuSetNum);
    //分享
    int shareId = getHolderViewId(pluginManager, "share", -1);
    list.add(shareId);
    //缓存
    int cacheFragmentId = getHolderViewId(pluginManager, "cache_fragment", -1);
    list.add(cacheFragmentId);

    //剧集
    int seriesId = getHolderViewId(pluginManager, "smallvideo_series_video", -1);
    list.add(seriesId);

    //评论
    int commentId = getHolderViewId(pluginManager, "comment_list_plugin", -1);
    list.add(commentId);
    return list;
  }

  /**
   * Looks up the plugin's holder view first, then the plugin manager's placeholder, and then, when
   * layoutId is not -1, scans the plugin's layer for a ViewPlaceholder with that layout id. A view
   * with no id gets a generated one so that it can be matched by id. The result is -1 when the
   * plugin is not registered or no view is found.
   */
  public static int getHolderViewId(PluginManager pluginManager, String pluginName, int layoutId){
    AbsPlugin plugin = pluginManager.getPlugins().get(pluginName);
    if (plugin != null) {
      View holderView = plugin.getHolderView();
      if (holderView == null) {
        holderView = pluginManager.getViewPlaceholder(pluginName);
      }
      if (holderView == null && layoutId != -1) {
        try {
          // The layer is fetched with the application context from DebugConfig; a layer data
          // exception is printed and the lookup falls through to -1.
          LayerManager.Layer layerHolder = pluginManager.getLayerManager().getLayer(plugin.getLayerId(), DebugConfig.getAppContext());
          if (layerHolder != null && layerHolder.getUIContainer() != null){
            ViewGroup uiContainer = layerHolder.getUIContainer();
            for (int i = 0; i < uiContainer.getChildCount(); i++) {
              View child = uiContainer.getChildAt(i);
              if (child instanceof ViewPlaceholder) {
                if (((ViewPlaceholder) child).getLayoutId() == layoutId) {
                  holderView = child;
                  break;
                }
              }
            }
          }
        } catch (LMLayerDataSourceException e) {
          e.printStackTrace();
        }
      }
      if (holderView != null) {
          if (holderView.getId() == View.NO_ID) {
            AtomicInteger nextGeneratedId = ViewIdGenerator.nextViewId;
            holderView.setId(View.generateViewId());
          }
          return holderView.getId();
      }
    }
    return -1;
  }
}
