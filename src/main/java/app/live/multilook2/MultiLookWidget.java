/*
 * Hosts the multi-view strip (MultiLookView) in a live room page and keeps its visibility in step
 * with data-center keys. createView builds the strip only when
 * CachePathProvider.isMultiLookEnabled(renderer) holds; otherwise every handler meets a null view
 * and does nothing. bind stores the host engine and reads liveid/screenid, and willMount copies
 * those ids into the view, so they arrive only if bind ran first. willMount then registers nine
 * keys, and didUnmount unregisters the same nine and resets the view. onDataChanged combines
 * pageReady, playerMode and the data's show flag to decide what is shown. Stream selection either
 * switches the scene through the LivePlayback widget or opens another room URL.
 */
package app.live.multilook2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.android.nav.Nav;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.live.dago.widgetlib.view.multilook.MultiLookView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IConfigBase;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.model.mtop.data.LiveFullInfoData;
import com.youku.live.livesdk.multilook.MixModeData;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.multilook.MultiLookItem;
import com.youku.live.widgets.dom.CSSLayout;

import app.common.helpers.MiscUtils;
import app.live.core.common.helper.DebugFlags;
import app.live.util.DimensionUtils;
import app.media.live.widget.plugin.ChannelDataListener;
import base.media.live.widgets.engine.ChannelRouter;
import app.media.live.widget.plugin.PluginHost;
import app.player.plugin.widget.api.IWidget;
import app.player.plugin.widget.api.WidgetOptions;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.player.plugin.impl.WidgetConfig;
import live.multilook.CachePathProvider;
import live.multilook.MultiLookEntry;
import common.live.sdk.platform.mix.presenter.MultiLookBase;
import live.room.resource.LiveResourceUtils;
import mix.player.MixPlayerProvider;
import mix.player.MixStreamPlayer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiLookWidget extends BaseWidget implements
        ChannelDataListener,
        MultiLookBase {
    /**
     * Set in createView. openUrl does nothing while it is null.
     */
    public Context context;
    /**
     * Stays null when multi-look is disabled, which is why every path checks it before use.
     */
    public MultiLookView multiLookView;
    /**
     * Set true by bind and by a portrait orientation event, and false by any other orientation
     * string. While false, data and chat-input events can still store data but leave visibility
     * alone.
     */
    public boolean pageReady;
    /**
     * The last MultiLookData received. The stream listener and switchMultiLook read selectedIndex,
     * mixInfo and items from it.
     */
    public MultiLookData multiLookData;
    /**
     * The PluginHost passed to bind. openMixMode, the "mix_mode_coer_ready" branch and
     * onExpandChanged all return early without it.
     */
    public PluginHost engine;
    public String liveId;
    public String screenId;
    /**
     * Main-looper handler used for the 200 ms delayed show and hide in the "live_player_mode"
     * branch.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The last "live_player_mode" value. Mode 2 blocks the strip from being shown by data,
     * orientation and chat-input events, and modes 1 and 2 both hide it after a mode change.
     */
    public Integer playerMode = 0;

    /**
     * Given to the view in createView. Only onSceneChanged does any work.
     */
    public MixStreamPlayer.MixStreamListener streamListener = new MixStreamPlayer.MixStreamListener() {
        @Override
        public void onReady() {

        }

        @Override
        public void onSceneChanged(int newSceneId, int index) {
            // The selection is used only when mixInfo has a stream at index. For example, with 3
            // streams, index 3 is ignored.
            boolean ok = false;
            if (multiLookData != null
                    && multiLookData.mixInfo != null
                    && multiLookData.mixInfo.stream != null
                    && multiLookData.mixInfo.stream.size() > index) {
                ok = true;
            }
            if (ok) {
                // selectedIndex is written before switching because switchMultiLook reads
                // items.get(selectedIndex) to check the chosen item's liveStatus.
                multiLookData.selectedIndex = index;
                MixStreamInfo.Stream stream = multiLookData.mixInfo.stream.get(index);
                // multiType 1 switches the scene inside the current room, and 2 opens the room
                // page of the stream's liveId. Any other type only updates selectedIndex.
                if (multiLookData.multiType == 1) {
                    switchMultiLook(stream.sceneId);
                } else if (multiLookData.multiType == 2) {
                    String liveUrl = "https://live.example/live/ilproom?id=" + stream.liveId
                            + "&spm=a2h08.8176999.Changing.Changingclick&isChangeChannel=true";
                    openUrl(liveUrl);
                }
            }
        }

        @Override
        public void onStop() {

        }
    };

    /** Shows or hides the strip. */
    @Override
    public void setViewShown(boolean shown) {
        // Without a strip there is nothing to toggle, so the call is ignored.
        if (multiLookView == null) {
            return;
        }
        if (shown) {
            multiLookView.showRootView(true);
        } else {
            multiLookView.hideRootView(true);
        }
    }

    @Override
    public void openMixMode(String sceneId) {
        if (engine == null) {
            return;
        }
        // Routes "enterFansScene" with the sceneId only when the LivePlayback widget implements
        // ChannelRouter. With any other widget, or none, nothing happens.
        IWidget widget = engine.getWidget("LivePlayback");
        ChannelRouter router = widget instanceof ChannelRouter ? (ChannelRouter) widget : null;
        if (router != null) {
            HashMap<String, Object> args = new HashMap<String, Object>();
            args.put("sceneId", sceneId);
            router.route(engine, "enterFansScene", args, null, null);
        }
    }

    @Override
    public void openUrl(String url) {
        // The strip is prepared and reset before leaving the page so it carries no switch state
        // into the next room.
        if (multiLookView != null) {
            multiLookView.prepareSwitch();
            multiLookView.resetForSwitch();
        }
        // URLs that are not room pages always open through Nav.
        boolean useNav = true;
        if (LiveResourceUtils.isIlpRoomUrl(url)) {
            // room pages reload in place unless the remote config switches this off
            IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
            // A true flag makes useNav false, and the URL then goes through DebugFlags.openUrl. A
            // false or missing flag, or no config service, keeps Nav.
            useNav = !(service != null
                    ? service.getBoolean("live_platform_widget", "useYoukuLiveRoomInternalRefresh", false)
                    : false);
        }
        // With no context or an empty URL nothing opens, but the strip has still been reset above
        // and its mix data is still cleared below.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (useNav) {
                Nav nav = new Nav(context);
                nav.k(url);
            } else {
                DebugFlags.openUrl(context, url, null);
            }
        }
        if (multiLookView != null) {
            // Mix mode data is cleared after every call, whether or not navigation happened.
            multiLookView.setMixModeData(null);
        }
    }

    /**
     * Returns true when the key is absent, but false when no IRemoteConfig service is registered.
     * refreshTask and refreshLayout both branch on it.
     */
    public static boolean isFixTopPixEnabled() {
        IConfigBase service = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
        return service != null ? service.getBoolean("live_platform_issues", "fixTopOnePixIssue", true) : false;
    }

    @Override
    public void willMount() {
        super.willMount();
        if (multiLookView != null) {
            multiLookView.setLiveId(liveId);
            multiLookView.setScreenId(screenId);
        }
        // Only these nine keys reach onDataChanged. didUnmount unregisters exactly this list, so
        // the two lists must be changed together.
        if (CachePathProvider.isMultiLookEnabled(renderer) && null != renderer) {
            renderer.register("multi_look_data_changed", this);
            renderer.register("multi_look_selected_changed", this);
            renderer.register("mix_mode_data_changed", this);
            renderer.register("mtop.youku.live.com.livefullinfo", this);
            renderer.register("OrientationChange", this);
            renderer.register("chat_input_container_show_changed", this);
            renderer.register("mix_mode_coer_ready", this);
            renderer.register("live_player_mode", this);
            renderer.register("hide_multi_look", this);
        }
    }

    @Override
    public void bind(PluginHost host, IWidget parent, WidgetConfig widgetConfig) {
        // options are taken from the config only when a config is given; otherwise the earlier
        // value stays.
        this.parent = parent;
        this.config = widgetConfig;
        if (this.config != null) {
            this.options = this.config.options;
        }
        engine = host;
        if (multiLookView != null) {
            // Replaces the renderer that createView handed to the view with the bound host.
            multiLookView.setEngineInstance(host);
        }
        // Marks the page ready so that a later data event can show the strip.
        pageReady = true;
        // renderer is dereferenced without a check, so it must already be set when bind runs.
        WidgetOptions options = this.renderer.getOptions();
        if (null != options) {
            // The options are assumed to be a ParamStore. Missing ids default to "".
            ParamStore store = (ParamStore) options;
            liveId = store.getString("liveid", "");
            screenId = store.getString("screenid", "");
        }
    }

    @Override
    public View createView(Context context) {
        this.context = context;
        // When multi-look is disabled, an empty FrameLayout is returned and multiLookView stays
        // null.
        if (CachePathProvider.isMultiLookEnabled(renderer)) {
            multiLookView = new MultiLookView(context);
            // Registering this widget as presenter lets the view reach the MultiLookBase methods
            // implemented here.
            multiLookView.setPresenter(this);
            multiLookView.setEngineInstance(renderer);
            multiLookView.setMixStreamListener(streamListener);
            return multiLookView;
        }
        return new FrameLayout(context);
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public void didUnmount() {
        super.didUnmount();
        // Cleanup of the keys and the view runs only when multi-look is enabled, matching the
        // condition used when registering.
        if (CachePathProvider.isMultiLookEnabled(renderer)) {
            if (null != renderer) {
                renderer.unregister("multi_look_data_changed", this);
                renderer.unregister("multi_look_selected_changed", this);
                renderer.unregister("mix_mode_data_changed", this);
                renderer.unregister("mtop.youku.live.com.livefullinfo", this);
                renderer.unregister("OrientationChange", this);
                renderer.unregister("chat_input_container_show_changed", this);
                renderer.unregister("mix_mode_coer_ready", this);
                renderer.unregister("live_player_mode", this);
                renderer.unregister("hide_multi_look", this);
            }
            if (multiLookView != null) {
                // The view is hidden and its auto-hide task cancelled before its state is cleared.
                // Data, ids, enabled flag, selection, player and live status return to their
                // defaults so a remount starts fresh.
                if (multiLookView.rootView != null) {
                    multiLookView.rootView.setVisibility(View.GONE);
                }
                if (multiLookView.handler != null) {
                    multiLookView.handler.removeCallbacks(multiLookView.autoHideTask);
                    multiLookView.autoHideEnabled = false;
                }
                multiLookView.mixModeData = null;
                multiLookView.liveId = null;
                multiLookView.screenId = null;
                multiLookView.multiLookData = null;
                multiLookView.enabled = false;
                multiLookView.lastSelectedIndex = 0;
                multiLookView.mixPlayer = null;
                multiLookView.liveStatus = 0;
            }
        }
        // Runs whatever the multi-look flag is, so a layout refresh queued by refreshLayout cannot
        // run after unmount.
        if (view != null && view.getHandler() != null) {
            view.getHandler().removeCallbacks(refreshTask);
        }
    }

    @Override
    public void willAppear() {
        super.willAppear();
        // Realigns the strip to the player each time the widget is about to appear.
        refreshLayout();
    }

    @Override
    public void didAppear() {
        super.didAppear();
        // Runs only in mix mode, with three cases. With no player, auto-hide is turned off and one
        // is created. A playing player switches to mode 2 on the current scene. A stopped player
        // replays mixInfo with its type forced to 2.
        if (multiLookView != null && multiLookView.isMixModeActive(multiLookView.context)) {
            if (multiLookView.mixPlayer == null) {
                multiLookView.autoHideEnabled = false;
                multiLookView.initMixPlayer(multiLookView.context);
            } else if (multiLookView.mixPlayer.isPlaying()) {
                //  在已播放时，首先进行切换模式
                multiLookView.mixPlayer.changeMode(2, multiLookView.getSceneId(multiLookView.multiLookData));
            } else if (multiLookView.multiLookData != null && multiLookView.multiLookData.mixInfo != null) {
                multiLookView.multiLookData.mixInfo.type = 2;
                multiLookView.mixPlayer.play(multiLookView.multiLookData.mixInfo);
            }
        }
    }

    /**
     * Dispatches on the key string. Every branch that touches the view returns early when the
     * strip was never created, except mix_mode_coer_ready, which only needs data and engine.
     */
    @Override
    public void onDataChanged(String key, Object newValue, Object oldValue) {
        if ("multi_look_data_changed".equals(key)) {
            if (newValue instanceof MultiLookData) {
                if (multiLookView == null) {
                    return;
                }
                MultiLookData data = (MultiLookData) newValue;
                // The data is stored and handed to the view before the pageReady check, so it is
                // kept even while visibility changes are blocked.
                multiLookData = data;
                multiLookView.setMultiLookData(multiLookData);
                if (!pageReady) {
                    return;
                }
                if (multiLookView.multiLookData != null) {
                    // enabled follows data.show only when the view kept the data it was just
                    // given.
                    multiLookView.enabled = data.show;
                }
                // Only mode 2 blocks showing here. With playerMode 1 and show true, the strip is
                // shown and expanded.
                if (data.show && playerMode != 2) {
                    multiLookView.showRootView(true);
                    multiLookView.expand();
                } else {
                    multiLookView.hideRootView(true);
                }
            }
        } else if ("multi_look_selected_changed".equals(key)) {
        } else if ("OrientationChange".equals(key)) {
            if (null == multiLookView) {
                return;
            }
            // Mode 2 ignores orientation entirely and also skips the layout refresh at the end.
            if (playerMode == 2) {
                return;
            }
            if (newValue instanceof Map) {
                Map map = (Map) newValue;
                Object orientation = map.get("orientation");
                if (orientation instanceof String) {
                    // Only the exact string "portrait" counts. Any other string clears pageReady
                    // and hides the strip, and a non-string value falls through to refreshLayout
                    // alone.
                    boolean value = "portrait".equals(orientation);
                    if (value) {
                        pageReady = true;
                        // The current value is read back from the renderer, so data that arrived
                        // while the page was not ready is applied now.
                        Object oldData = this.renderer.getData("multi_look_data_changed");
                        if (oldData instanceof MultiLookData) {
                            MultiLookData data = (MultiLookData) oldData;
                            multiLookData = data;
                            if (multiLookView.multiLookData != null) {
                                multiLookView.enabled = data.show;
                            }
                            multiLookView.setMultiLookData(multiLookData);
                            if (multiLookView.enabled) {
                                multiLookView.showRootView(true);
                                multiLookView.expand();
                            } else {
                                multiLookView.hideRootView(true);
                            }
                        } else {
                            // With no stored data, only the field is cleared and visibility is
                            // left as it was.
                            multiLookData = null;
                        }
                    } else {
                        pageReady = false;
                        multiLookView.hideRootView(true);
                    }
                }
            }
            refreshLayout();
        } else if ("mix_mode_data_changed".equals(key)) {
            if (newValue instanceof MixModeData) {
                if (null == multiLookView) {
                    return;
                }
                // Mix mode data is forwarded to the view unchanged.
                multiLookView.setMixModeData((MixModeData) newValue);
            }
        } else if ("mtop.youku.live.com.livefullinfo".equals(key)) {
            if ((newValue instanceof LiveFullInfoData)) {
                if (multiLookView != null) {
                    LiveFullInfoData data = (LiveFullInfoData) newValue;
                    multiLookView.setLiveStatus(data.liveStatus);
                    // The ids are turned into strings by concatenation before reaching the view.
                    multiLookView.setLiveId(data.liveId + "");
                    multiLookView.setScreenId(data.screenId + "");
                    data.liveStatus.intValue();
                }
            }
        } else if ("chat_input_container_show_changed".equals(key)) {
            // In mode 2 every chat-input event hides the strip, whatever its value.
            if (playerMode == 2) {
                if (multiLookView != null) {
                    multiLookView.hideRootView(true);
                }
                return;
            }
            if (newValue instanceof Boolean) {
                if (null == multiLookView) {
                    return;
                }
                if (!pageReady) {
                    return;
                }
                boolean b = (Boolean) newValue;
                // An open chat input hides the strip, passing false where the other paths pass
                // true. Closing it shows the strip again only if the view is enabled.
                if (b) {
                    multiLookView.hideRootView(false);
                } else if (multiLookView.enabled) {
                    multiLookView.showRootView(false);
                }
            }
        } else if ("mix_mode_coer_ready".equals(key)) {
            if (newValue instanceof Integer) {
                int value = (Integer) newValue;
                // The Integer value is passed to selectStream. It requires mix play to be enabled,
                // mixInfo to be present and the engine to be bound, and otherwise the value is
                // dropped.
                boolean ok = CachePathProvider.isMixPlayEnabled()
                        && multiLookData != null && multiLookData.mixInfo != null;
                if (ok && engine != null) {
                    MixStreamPlayer player = MixPlayerProvider.getMixPlayer(engine);
                    if (player != null) {
                        player.selectStream(value);
                    }
                }
            }
        } else if ("hide_multi_look".equals(key)) {
            if (multiLookView != null) {
                multiLookView.hideRootView(true);
            }
        } else if ("live_player_mode".equals(key)) {
            if (!(newValue instanceof Integer)) {
                return;
            }
            playerMode = (Integer) newValue;
            // Both branches act 200 ms later and read the widget's state when they run, not when
            // the event arrived.
            if (playerMode == 2 ||
                    playerMode == 1) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (multiLookView != null) {
                            multiLookView.hideRootView(true);
                        }
                    }
                }, 200);
            } else {
                // For modes other than 1 and 2, the strip is shown and expanded after the delay.
                // That happens only when the stored live full info has liveStatus 1 and multi-look
                // data exists, while the layout is refreshed at once.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveFullInfoData livefull = (LiveFullInfoData) renderer.getData("mtop.youku.live.com.livefullinfo");
                        if (multiLookView != null && livefull != null && livefull.liveStatus == 1) {
                            if (multiLookData != null) {
                                multiLookView.showRootView(true);
                                multiLookView.expand();
                            }
                        }
                    }
                }, 200);
                refreshLayout();
            }
        }
    }

    @Override
    public void didDisappear() {
        super.didDisappear();
    }

    @Override
    public void switchMultiLook(String sceneId) {
        // An empty sceneId returns before the strip is reset.
        if (TextUtils.isEmpty(sceneId)) {
            return;
        }
        if (multiLookView != null) {
            multiLookView.prepareSwitch();
            multiLookView.resetForSwitch();
        }
        // If the selected item is a MultiLookItem with liveStatus 0, the call stops after the
        // reset and no switch is requested.
        if (null != multiLookData
                    && null != multiLookData.items
                    && multiLookData.items.size() > multiLookData.selectedIndex) {
            MultiLookEntry entry = multiLookData.items.get(multiLookData.selectedIndex);
            if (entry instanceof MultiLookItem && ((MultiLookItem) entry).liveStatus == 0) {
                return;
            }
        }
        if (null == renderer) {
            return;
        }
        IDagoLivePlaybackInjectorInterface ins = null;
        // The first LivePlayback widget is preferred. If it is not an injector, the first injector
        // in the full list is used instead.
        IWidget widget = renderer.getWidget("LivePlayback");
        if (widget instanceof IDagoLivePlaybackInjectorInterface) {
            ins = (IDagoLivePlaybackInjectorInterface) widget;
        }
        if (null == ins) {
            List<IWidget> widgets = renderer.getWidgets("LivePlayback");
            if (null != widgets) {
                for (IWidget baseWidget : widgets) {
                    if (baseWidget instanceof IDagoLivePlaybackInjectorInterface) {
                        ins = (IDagoLivePlaybackInjectorInterface) baseWidget;
                        break;
                    }
                }
            }
        }
        if (null != ins) {
            HashMap<String, Object> id = new HashMap<>();
            id.put("sceneId", sceneId);
            // With no injector found, the reset above still happened but no switch is requested.
            ins.injectorPlayerAction("switchListMultiScreenWithSceneId", id);
        }
    }

    /**
     * Holds the params object whose height has already been scaled, so later runs with the same
     * object don't scale it again.
     */
    private CSSLayout.LayoutParams fixedParams;

    /**
     * Aligns the strip's top with the bottom of the view tagged "playerViewRoot" and matches its
     * width. Any missing view or layout part ends the run silently.
     */
    public Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (multiLookView == null) return;
            if (multiLookView.getLayoutParams() == null) return;
            if (view == null) return;
            if (view.getRootView() == null) return;
            View playerView = view.getRootView().findViewWithTag("playerViewRoot");
            if (playerView == null) {
                return;
            }
            int top = playerView.getBottom();
            CSSLayout.LayoutParams params = (CSSLayout.LayoutParams) multiLookView.getLayoutParams();
            if (params == null) {
                return;
            }
            if (params.orientation == null) {
                return;
            }
            if (params.orientation.margin == null) {
                return;
            }
            if (params.orientation.dimensions == null) {
                return;
            }
            // In px mode the measured values are written directly. In the other mode the unit
            // becomes "pt" and both values are converted from px.
            if (isFixTopPixEnabled()) {
                // 直接使用计算的px值
                params.orientation.margin.t = top;
                params.orientation.dimensions.w = playerView.getWidth();
                if (params != fixedParams) {
                    // Runs once per params object. For example, h 40 with scale 2 becomes (int)(40
                    // * 2 + 0.5 + getDpOffset(3)), and scale is set to 1 so the height is not
                    // scaled again.
                    float scale = params.scale;
                    params.scale = 1;
                    params.orientation.dimensions.h = (int) (params.orientation.dimensions.h * scale + 0.5f + DimensionUtils.getDpOffset(3));
                    fixedParams = params;
                }
            } else {
                // 将px 转为pt 值
                params.orientation.unit = "pt";
                params.orientation.margin.t = DimensionUtils.pxToPt( top);
                params.orientation.dimensions.w = DimensionUtils.pxToPt(playerView.getWidth());
            }
            // The edited params are set again so the new margin and size take effect.
            multiLookView.setLayoutParams(params);
        }
    };

    public final void refreshLayout() {
        // Skipped unless the fix flag is on or the device is in fold state.
        if (!isFixTopPixEnabled() && !app.core.device.api.util.DeviceUtils.isFoldState()) {
            return;
        }
        if (null == view) {
            return;
        }
        // The refresh is queued on the view rather than run inline, and didUnmount removes it from
        // the same queue.
        view.postDelayed(refreshTask, 0);
    }

    /**
     * Publishes the strip height under "YKLiveMultiOpenCloseStateDataCenterKey": 110 when
     * expanded, 33 when collapsed but enabled, and 0 otherwise.
     */
    @Override
    public void onExpandChanged(boolean open) {
        if (engine == null) {
            return;
        }
        if (multiLookView == null) {
            return;
        }
        int reverse = 110;
        int normal = 33;
        HashMap<String, Object> map = new HashMap<>();
        if (open) {
            map.put("height", reverse);
        } else if (multiLookView.enabled) {
            map.put("height", normal);
        } else {
            map.put("height", 0);
        }
        if (engine != null) {
            engine.putData("YKLiveMultiOpenCloseStateDataCenterKey", map);
        }
    }
}
