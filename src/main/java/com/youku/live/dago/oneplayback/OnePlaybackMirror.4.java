package com.youku.live.dago.oneplayback;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.main.concurrent.tasks.TaskPool;
import app.main.concurrent.tasks.TaskScheduler;
import app.main.live.common.cache.CoverCache;
import app.main.live.common.cache.PlayTraceManager;
import app.main.live.common.device.DisplayUtils;
import app.main.live.dago.player.model.LayoutConfig;
import app.main.live.dago.player.model.PlaybackState2;
import app.main.live.dago.player.model.StateExtra;
import app.main.live.dago.player.runtime.LivePlayerContext;
import app.main.live.dago.player.runtime.PlaybackCallback;
import app.main.live.dago.player.runtime.PlayerHolder;
import app.main.live.dago.player.runtime.plugins.OptionUtils;
import app.main.live.dago.player.runtime.plugins.danmu.DanmuPlugin;
import live.playback.control.LivePlaybackPlugin;
import app.live.plugin.control.LivePlayControlPlugin;
import playertrack.OnePlayerTrack;
import dago.player.controls.VerticalControlPlugin;
import app.main.live.dago.player.screen.ScreenUtils;
import app.main.live.room.player.util.LiveUtils;
import app.main.live.widgets.api.IMethodHandler;
import app.player.plugin.widget.api.IWidget;
import app.main.live.widgets.api.ResultCallback;
import app.main.live.widgets.api.WidgetContext;
import app.main.live.widgets.api.WidgetModel;
import app.player.plugin.widget.api.WidgetOptions;
import app.main.live.widgets.api.lifecycle.IConfigurationListener;
import app.main.live.widgets.api.lifecycle.IPageLifecycle;
import app.main.live.widgets.api.lifecycle.IReleaseLifecycle;
import app.main.live.widgets.api.lifecycle.IViewLifecycle;
import app.main.live.widgets.api.lifecycle.IVisibilityLifecycle;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.impl.WidgetConfig;
import app.live.preload.LivePrefetchConfig;
import app.main.media.room.stream.prefetch.config.preload.PreloadHelper;
import app.main.media.room.stream.prefetch.config.preload.PreloadTask;
import app.main.oneplayer.plugin.PlayerPlugin;
import app.tinywindow.AppConfigManager;
import com.hihonor.youku.video.R;
import com.taobao.weex.bridge.JSCallback;
import com.youku.kubus.Event;
import com.youku.live.dago.oneplayback.common.PageSource;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dago.oneplayback.widget.PlayBackCover;
import com.youku.live.dago.oneplayback.widget.PromptLayout;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.container.pager.model.NewPlayInfoModel;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.model.template.TemplateModel;
import com.youku.live.widgets.protocol.Orientation;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.axp.axpinterface.PlayDefinition;
import com.youku.usercenter.passport.api.Passport;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OnePlaybackMirror extends BaseWidget
        implements IWidget,
        DagoChannelPlugin.ChannelCallback,
        IConfigurationListener,
        IPageLifecycle,
        IVisibilityLifecycle,
        IViewLifecycle,
        IReleaseLifecycle,
        IDagoLivePlaybackInjectorInterface,
        IMethodHandler {

    public Context context;
    public OnePlayerTrack playerTrack;
    public List<Map<String, Object>> dataList;
    public PlayerHolder playerHolder;
    public Boolean cachedFlag;

    public StringBuilder logBuilder;

    public Long lastTimestamp;
    public String cachedMessage;
    public Long lastPlayTime;

    public ViewGroup playerContainer;
    public PlayBackCover coverView;
    public ViewGroup containerView;
    public PromptLayout promptLayout;

    public String livePerformanceId;

    public LaunchTiming callbackHolder;

    public boolean active = false;

    /** 最近一次配置变更时间 */
    public long lastConfigTime = 0L;
    // 统计数据，1代表竖屏，2代表横屏
    public int lastOrientation = 1;

    public volatile PlaybackState2 state = new PlaybackState2();
    public LayoutConfig layoutConfig = new LayoutConfig();

    public HandlerThread workerThread = new HandlerThread("DagoLive-Thread");

    public PlaybackCallback eventListener = new PlaybackCallback() {

    };

    /**
     * 处理来自 JS 的方法调用
     *
     * @param pluginHost 调用方所在的容器
     * @param name 方法名
     * @param data 传入参数
     * @param onSuccessCallback 成功回调
     * @param onFailureCallback 失败回调
     */
    @Override
    public void invokeFromJs(WidgetContext pluginHost, String name, Map<String, Object> data,
                             ResultCallback onSuccessCallback, ResultCallback onFailureCallback) {
        // Each method name is handled in its own branch. Unknown names fall to the last branch,
        // where only "enterFansScene" has an effect.
        if ("getView".equals(name)) {
            String type = null;
            if (data != null && data.containsKey("type")) {
                Object obj = data.get("type");
                if (obj instanceof String) {
                    type = (String) obj;
                }
            }

            // A missing or non-string type returns without calling either callback.
            if (TextUtils.isEmpty(type)) {
                return;
            }

            View result = null;
            // Only "danmu" yields a view. Any other type, or a missing plugin, ends in the failure
            // callback with null.
            if ("danmu".equals(type)) {
                DanmuPlugin plugin = (DanmuPlugin) playerHolder.playerContext.getPluginManager().getPlugin("danmu");
                if (plugin != null) {
                    plugin.danmuView.show();
                    result = plugin.danmuView.getInflatedView();
                    // The plugin keeps the view handed to JS.
                    plugin.mHolderView = result;
                }

            }

            if (result != null) {
                if (onSuccessCallback != null) {
                    Map<String, Object> callbackMap = new HashMap<>();
                    callbackMap.put("view", result);
                    onSuccessCallback.onResult(callbackMap);
                }
            } else {
                if (onFailureCallback != null) {
                    onFailureCallback.onResult(null);
                }
            }

        } else if ("getAudioFocus".equals(name)) {
            PlayerContext playerContext = playerHolder.playerContext;
            Event event = new Event("kubus://player/request/player_get_audio_focus");
            event.data = PlayDefinition.PlayType.LIVE;
            playerContext.getEventBus().post(event);
        } else if ("replayRecord".equals(name)) {
            if (state == null || state.playInfo == null || state.playInfo.ext == null) {
                return;
            }
            // Replay happens only for liveStatus 2 with a non-empty record code. Otherwise the
            // call is ignored and no callback runs.
            if (state.playInfo.liveStatus == 2 && !TextUtils.isEmpty(state.playInfo.ext.recordVideoCode)) {
                playVod(state.playInfo.ext.recordVideoCode);
            }
        } else if ("mutePlayer".equals(name)) {
            boolean ignore_tinywindow = false;
            if (data != null && data.containsKey("ignore_tinywindow")){
                Object ignoreObj = data.get("ignore_tinywindow");
                if(ignoreObj instanceof Boolean){
                    ignore_tinywindow = (boolean)(Boolean)ignoreObj;
                }
            }
            // While the tiny window is showing, mute requests are ignored unless
            // "ignore_tinywindow" is true.
            if (ignore_tinywindow || !AppConfigManager.getInstance().tinyWindowShowing){
                Object muteObj = data.get("mute");
                // A non-Boolean "mute" value is ignored.
                if (muteObj instanceof Boolean){
                    boolean mute = (Boolean) muteObj;
                    setPlayerActive(mute);
                }
            }
        } else if ("onClickControllerItem".equals(name)){
            String key = null;
            if (data.containsKey("key")) {
                key = (String) data.get("key");
            }

            Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
            // event.data holds the answer only when the request returns code 200.
            if (200 == playerHolder.getEventBus().request(event).code) {
                Object result = event.data;
                if (result != null && result instanceof Map) {
                    Map datas = (Map) result;
                    boolean isRaphael = LiveUtils.getBooleanFlag("isRaphael", datas);
                    boolean isFullModel = LiveUtils.getBooleanFlag("isFullModel", datas);
                    if (isRaphael && isFullModel) {
                        // In full cyvirix mode, "cancelFullScreen" always requests back.
                        // "anchorInfo" and "chat" request it only when logged out.
                        if ((!Passport.isLogin() && ("anchorInfo".equals(key) || "chat".equals(key))) ||
                                ("cancelFullScreen".equals(key))) {
                            Event back = new Event("kubus://player/request/raphael_cyvirix_back");
                            playerHolder.getEventBus().post(back);
                        }
                    }
                }
            }
            // Success is reported whether or not back was requested.
            if (onSuccessCallback != null) {
                onSuccessCallback.onResult(null);
            }
        } else {
            // The JS callback is taken from "$jsCallback" only when it is a JSCallback.
            JSCallback callback = null;
            if (data != null) {
                Object obj = data.get("$jsCallback");
                if (obj != null && obj instanceof JSCallback) {
                    callback = (JSCallback) obj;
                }
            }
            if ("enterFansScene".equals(name)) {
                Event event = new Event("kubus://player/request/raphael_cyvirix_clicked");
                event.data = "ver_small_screen";
                playerHolder.getEventBus().post(event);
                // The click event is posted before the activity is forced to landscape.
                playerHolder.playerContext.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                if (callback != null) {
                    Map<String, Object> result = new HashMap<>();
                    // The callback receives an empty map.
                    callback.invoke(result);
                }
            }
        }
    }

    /**
     * Message and time are cached even when there is no player yet. The global event is sent only
     * when a player exists.
     */
    public final void setPlayAndPauseEvent(String msgType, long timeStamp) {
        cachedMessage = msgType;
        lastPlayTime = timeStamp;
        if (state.player != null) {
            Map<String, Object> obj = MiscUtils.newHashMap("key", "DAGOPlayerPlayAndPause", "type", msgType);
            obj.put("ts", timeStamp);
            dispatchGlobalEvent(obj);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Without a holder, nothing is updated, not even the screen orientation.
        if (playerHolder == null) {
            return;
        }
        // Undefined or square orientations leave state.screenOrientation unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            state.screenOrientation = Orientation.ORIENTATION_LANDSCAPE;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            state.screenOrientation = Orientation.ORIENTATION_PORTAIT;
        }

        OnePlayerTrack track = playerTrack;
        if (track != null) {
            BusinessTrack businessTrack = track.businessTrack;
            if (businessTrack != null) {
                // screenType is "0" for portrait and "1" for landscape. Landscape writes "fplayer"
                // only when the player is landscape too; otherwise the earlier direction param
                // stays.
                switch (newConfig.orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        businessTrack.addParam("screenType", "0");
                        if (track.state.playerOrientation == Orientation.ORIENTATION_PORTAIT) {
                            track.businessTrack.addParam("direction", "vplayer");
                        } else {
                            track.businessTrack.addParam("direction", "vhplayer");
                        }
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        businessTrack.addParam("screenType", "1");
                        if (track.state.playerOrientation == Orientation.ORIENTATION_LANDSCAPE) {
                            track.businessTrack.addParam("direction", "fplayer");
                        }
                        break;
                }
            }
        }

        // The diff is measured from the previous change. On the first call lastConfigTime is still
        // 0, so the diff equals the full epoch milliseconds.
        long cur = System.currentTimeMillis();
        long diff = cur - lastConfigTime;
        lastConfigTime = System.currentTimeMillis();

        // A zero or negative diff, from repeated calls in the same millisecond or a clock step
        // back, writes no log record and leaves lastOrientation unchanged.
        if (diff > 0) {
            if (logBuilder == null) {
                logBuilder = new StringBuilder();
            }
            String curr = logBuilder.toString();
            // Each log record is "<diff>#<time>;<orientation>#". The trailing orientation code
            // serves as the prefix of the next record, so "1#" is added only when the log does not
            // already end in a code from 0 to 3. For example, portrait 500 ms after the last
            // change appends "500#<time>;1#".
            if (!curr.endsWith("0#") && !curr.endsWith("1#")
                    && !curr.endsWith("2#") && !curr.endsWith("3#")
            ) {
                logBuilder.append("1#");
            }
            logBuilder.append(diff).append("#").append(lastConfigTime).append(";");

            if (state.screenOrientation == Orientation.ORIENTATION_PORTAIT) {
                lastOrientation = 1;
                logBuilder.append(lastOrientation).append("#");
            } else if (state.screenOrientation == Orientation.ORIENTATION_LANDSCAPE) {
                lastOrientation = 2;
                logBuilder.append(lastOrientation).append("#");
            }
        }

        int screenMode;
        boolean mutiview = false;
        // screenMode is 1 for landscape. In portrait it is 2 once after active was set, and the
        // flag is cleared here so the next portrait change gives 0. Every other case gives 0.
        switch (state.screenOrientation) {
            case ORIENTATION_LANDSCAPE: {
                Event landEvent = new Event("kubus://player/notification/land_screen");
                landEvent.data = Boolean.TRUE;
                // Sticky, so later subscribers get the current landscape flag.
                playerHolder.getEventBus().postSticky(landEvent);
                screenMode = 1;
                break;
            }
            case ORIENTATION_PORTAIT: {
                if (active) {
                    active = false;
                    screenMode = 2;
                } else {
                    screenMode = 0;
                }
                Event landEvent = new Event("kubus://player/notification/land_screen");
                landEvent.data = Boolean.FALSE;
                playerHolder.getEventBus().postSticky(landEvent);
                break;
            }
            default:
                screenMode = 0;
                break;
        }

        Event event = new Event("kubus://player/notification/on_screen_mode_changed");
        event.data = screenMode;
        // Sticky, so later subscribers read the latest screen mode.
        playerHolder.getEventBus().postSticky(event);

        updateCoverLayout();
        updatePlayerLayout();

        // The multiview query runs only for non-zero modes. Mode 0 always refreshes the control
        // bar, and a failed request (code other than 200) also refreshes it.
        if (screenMode != 0) {
            // 已进入多屏模式时不刷新控制栏
            Event multiEvent = new Event("kubus://player/request/raphael_is_cyvirix_mode");
            if (200 == playerHolder.getEventBus().request(multiEvent).code) {
                Object data = multiEvent.data;
                if (data != null && data instanceof Map) {
                    mutiview = LiveUtils.getBooleanFlag("enterMultiview", (Map) data);
                }
            }
        }
        if (!mutiview) {
            postRefreshControl();
        }
    }

    /**
     * 绑定数据
     */
    public final void bindPluginData(List<Map<String, Object>> data) {
        // Null data leaves dataList and the plugins untouched.
        if (data == null) {
            return;
        }
        dataList = data;
        // Each of the three control plugins is optional. A missing plugin or one of another type
        // is skipped, and relayout still runs.
        PlayerPlugin plugin = playerHolder.playerContext.getPluginManager().getPlugin("player_vertical_small_screen");
        VerticalControlPlugin vplugin = null;
        if (plugin instanceof VerticalControlPlugin) {
            vplugin = (VerticalControlPlugin) plugin;
        }
        PlayerPlugin plugin1 = playerHolder.playerContext.getPluginManager().getPlugin("player_horizontal_full_screen");
        LivePlaybackPlugin hplugin = null;
        if (plugin1 instanceof LivePlaybackPlugin) {
            hplugin = (LivePlaybackPlugin) plugin1;
        }
        PlayerPlugin plugin2 = playerHolder.playerContext.getPluginManager().getPlugin("player_portrait_full_screen");
        LivePlayControlPlugin dplugin = null;
        if (plugin2 instanceof LivePlayControlPlugin) {
            dplugin = (LivePlayControlPlugin) plugin2;
        }

        if (vplugin != null) {
            vplugin.bindData(data);
        }
        if (hplugin != null) {
            hplugin.bindData(data);
        }
        if (dplugin != null) {
            dplugin.bindData(data);
        }
        relayout();
    }

    /**
     * A key counts as unread when the options lack "is_key_read". Null options count as read.
     * Non-null options must be a ParamStore.
     */
    public final boolean isKeyUnread(WidgetOptions options) {
        if (options == null) {

            return false;
        }
        return !((ParamStore) options).getData().containsKey("is_key_read");
    }

    @Override
    public void initWithData(WidgetContext host, WidgetModel widgetModel, WidgetConfig widgetConfig) {
        // The container is attached only when the root holds no view tagged "topViewRoot", so it
        // is not added twice.
        if (this.widgetContext.getRootView().findViewWithTag("topViewRoot") == null && containerView != null) {
            this.widgetContext.getRootView().addView(containerView, new ViewGroup.LayoutParams(-1, -1));
        }
        WidgetContext currentContext = this.widgetContext;
        if (currentContext != null && currentContext.getOptions() != null) {
            // The play id falls back to "" when "onePlayId" is missing.
            PlayTraceManager.getInstance().setPlayId(((ParamStore) this.widgetContext.getOptions()).getString("onePlayId", ""));
            System.currentTimeMillis();
        }
        this.widgetModel = widgetModel;
        this.widgetConfig = widgetConfig;
        if (widgetConfig != null) {
            widgetOptions = widgetConfig.options;
        }
        // Any previous worker thread is quit before a new one is started, so repeated inits do not
        // leave threads running.
        HandlerThread thread = this.workerThread;
        if (thread != null) {
            thread.quit();
            this.workerThread = null;
        }
        startWorkerThread();
        // Each init starts from a fresh state, so the track, which shares this object, must be
        // pointed at it again below.
        state = new PlaybackState2();
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            state.screenOrientation = Orientation.ORIENTATION_PORTAIT;
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            state.screenOrientation = Orientation.ORIENTATION_LANDSCAPE;
        }
        OnePlayerTrack track = playerTrack;
        if (track != null) {
            // The track reads the same state instance, not a copy.
            track.state = state;
        }
        WidgetOptions options = host.getOptions();
        if (options != null) {
            livePerformanceId = ((ParamStore) options).getString("livePerformanceId", null);
        }
        boolean keyUnread = isKeyUnread(options);
        PageSource pageSource = keyUnread ? PageSource.WALL : PageSource.SCROLL;
        // "dagoLiveIdProp" takes precedence, and "liveid" is used only when it is absent.
        state.liveId = OptionUtils.getString(options, "dagoLiveIdProp", null);
        if (state.liveId == null) {
            state.liveId = OptionUtils.getString(options, "liveid", null);
        }
        OnePlayerTrack track1 = playerTrack;
        if (track1 != null) {
            track1.setLiveId(state.liveId);
        }
        PlayerHolder holder = playerHolder;
        if (holder != null) {
            String liveId = state.liveId;
            holder.getLivePlayParams().addArg("liveId", liveId);
            holder.getVodPlayParams().addArg("liveId", liveId);
            PlayerHolder holder1 = playerHolder;
            // hasPerformanceId is true exactly when livePerformanceId is non-null. Both fields are
            // assigned together.
            holder1.hasPerformanceId = (holder1.performanceId = livePerformanceId) != null;
        }
        OptionUtils.getString(options, "playControlRequireId", null);
        state.coverImage = OptionUtils.getString(options, "dagoPlayerCoverImage", null);
        state.playerModel = OptionUtils.getValue(options, "dagoLiveIdPlayerModel", NewPlayInfoModel.class, null);
        boolean isFirstRoom;
        if (options != null) {
            // Only the string "1" marks the first room. A missing key yields the string "null",
            // which is not the first room.
            isFirstRoom = "1".equals(((ParamStore) options).getString("isFirstLiveRoom", "null"));
        } else {
            isFirstRoom = false;
        }
        if (options != null) {
            String spmUrl = ((ParamStore) options).getString("spm-url", "unknown");
            // "spm-url" defaults to "unknown", so the entry is written unless the store returns
            // null.
            if (spmUrl != null) {
                getExtraParams().put("spm-url", spmUrl);
            }
        }
        if (coverView != null) {
            if (isFirstRoom) {
                // 首个直播间优先使用预先缓存的封面
                CoverCache cache = CoverCache.getInstance();
                String coverImage = state.coverImage;
                Context applicationContext = coverView.getContext().getApplicationContext();
                Drawable drawable;
                // The cache is locked while checking and taking, and a cached drawable is removed
                // so it is used only once. When no drawable is cached for this cover, the default
                // drawable is used.
                synchronized (cache) {
                    if (!cache.drawables.containsKey(coverImage)) {
                        drawable = cache.getDefaultDrawable(applicationContext, false, true);
                    } else {
                        drawable = cache.drawables.remove(coverImage);
                    }
                }
                coverView.setImageDrawable(drawable);
            } else if (state.coverImage != null) {
                coverView.setPlaceHoldImageResId(R.drawable.cover_bg);
                coverView.setImageUrl(state.coverImage);
            }
        }
        PlayerHolder holder2 = playerHolder;
        if (holder2 != null) {
            // Sticky, so subscribers that register later still receive the first-room flag.
            Event event = new Event("kubus://player/request/live_room_is_first_room");
            event.data = isFirstRoom;
            holder2.getEventBus().postSticky(event);
        }
        state.extra = new StateExtra();
        String sdkVersion = OptionUtils.getString(options, "sdkDebugFullInfoSdkVersionProp", null);
        OnePlayerTrack track2 = playerTrack;
        if (track2 != null) {
            track2.sdkVersion = sdkVersion;
        }
        playerContainer.setContentDescription(state.liveId);
        String layout = OptionUtils.getString(options, "layout", null);
        String layoutLandscape = OptionUtils.getString(options, "layoutLandscape", null);
        String layoutPortrait = OptionUtils.getString(options, "layoutPortrait", null);
        TemplateModel layoutModel = OptionUtils.getValue(options, "layoutModel", TemplateModel.class, null);
        TemplateModel landscapeModel = OptionUtils.getValue(options, "layoutLandscapeModel", TemplateModel.class, null);
        TemplateModel portraitModel = OptionUtils.getValue(options, "layoutPortraitModel", TemplateModel.class, null);
        // A missing model clears its widget list, so widgets from an earlier init do not carry
        // over.
        layoutConfig.setLayouts(layout, layoutLandscape, layoutPortrait);
        if (layoutModel != null) {
            layoutConfig.layoutWidgets = LayoutConfig.parseWidgets(layoutModel.widget);
        } else {
            layoutConfig.layoutWidgets = null;
        }
        if (landscapeModel != null) {
            layoutConfig.landscapeWidgets = LayoutConfig.parseWidgets(landscapeModel.widget);
        } else {
            layoutConfig.landscapeWidgets = null;
        }
        if (portraitModel != null) {
            layoutConfig.portraitWidgets = LayoutConfig.parseWidgets(portraitModel.widget);
        } else {
            layoutConfig.portraitWidgets = null;
        }
        // A missing option defaults to TRUE, giving landscape. The else branch covers a stored
        // null.
        Boolean isLandscape = OptionUtils.getValue(options, "layoutIsLandscape", Boolean.class, Boolean.TRUE);
        if (isLandscape != null) {
            state.layoutOrientation = Boolean.TRUE.equals(isLandscape)
                    ? Orientation.ORIENTATION_LANDSCAPE : Orientation.ORIENTATION_PORTAIT;
        } else {
            state.layoutOrientation = Orientation.ORIENTATION_PORTAIT;
        }
        // topInset is the status bar height in immersive mode and 0 otherwise.
        if (DisplayUtils.isImmersiveEnabled()) {
            layoutConfig.topInset = ScreenUtils.getStatusBarHeight(context);
        } else {
            layoutConfig.topInset = 0;
        }
        WidgetOptions currentOptions = widgetOptions;
        if (currentOptions != null) {
            ParamStore store = (ParamStore) currentOptions;
            // These flags come from the widget config options, not the host options. parseBoolean
            // yields true only for "true", ignoring case.
            state.exitPlayerEnable = Boolean.parseBoolean(store.getString("exitPlayerEnable", "false"));
            state.freeLayout = Boolean.parseBoolean(store.getString("freeLayout", "false"));
            state.playRecord = Boolean.parseBoolean(store.getString("playRecord", "false"));
        }
        logState("initWithData");
        WidgetContext latestContext = this.widgetContext;
        if (latestContext != null && latestContext.getOptions() != null) {
            PlayTraceManager.getInstance().setPlayId(((ParamStore) this.widgetContext.getOptions()).getString("onePlayId", ""));
            System.currentTimeMillis();
        }
        // On an unread key, appearance happens during init: both timestamps get the current time,
        // willAppear is tracked and the player is activated.
        if (keyUnread) {
            if (state != null) {
                state.willAppearTs = System.currentTimeMillis();
                state.didAppearTs = System.currentTimeMillis();
                getExtraParams().put("willAppearTs", String.valueOf(state.willAppearTs));
                getExtraParams().put("didAppearTs", String.valueOf(state.didAppearTs));
            }
            trackLifecycle(null, "willAppear");
            setPlayerActive(true);
        }
        if (options != null) {
            String utParam = ((ParamStore) options).getString("utparam-url", null);
            OnePlayerTrack track3 = playerTrack;
            if (track3 != null) {
                track3.putParam("utparam-url", utParam);
            }
        }
        // Preload runs only in the read-key case, when prefetch is enabled,
        // "open_live_scroll_preload" is "true" and the boost switch is off.
        if (state != null && !keyUnread) {
            // 上下滑场景下按配置预加载直播间
            LivePrefetchConfig prefetchConfig = LivePrefetchConfig.getInstance();
            if (prefetchConfig.isEnabled() && "true".equals(prefetchConfig.getConfig("open_live_scroll_preload"))) {
                PreloadHelper preloadHelper = PreloadHelper.getInstance();
                String liveId = state.liveId;
                if (!LivePrefetchConfig.getInstance().isSwitchOn("youkulive_boost_default")) {
                    TaskPool taskPool = TaskScheduler.getInstance();
                    PreloadTask task = new PreloadTask(preloadHelper, liveId);
                    ((TaskScheduler) taskPool).submit(task, 2, 0);
                }
            }
        }
        // The holder and its player context get the current widget context, and the player context
        // is published to the host under "LivePlayContext".
        PlayerHolder holder3 = playerHolder;
        if (holder3 != null) {
            WidgetContext hostContext = this.widgetContext;
            holder3.widgetContext = hostContext;
            LivePlayerContext playerContext = holder3.playerContext;
            if (playerContext != null) {
                playerContext.widgetContext = hostContext;
            }
            if (hostContext != null) {
                hostContext.putData("LivePlayContext", playerContext);
            }
        }
    }
}
