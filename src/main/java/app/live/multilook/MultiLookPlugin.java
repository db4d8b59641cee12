/*
 * Runs a multi-view selection panel inside the player and acts as that panel's presenter. The
 * constructor builds a MultiLookPanel, hides it and registers this plugin on the player's event
 * bus. From then on, bus events keep the shared fields multiLookData, liveId and screenId current,
 * and they decide when the panel is filled, shown or dismissed. When a user picks an entry, the
 * panel calls back into openUrl or switchMultiLook. Those either navigate to a room URL or post a
 * sticky switch event that carries the scene id. Room-disappear and scene-switch events are passed
 * on to the mix-stream player found through the live player context.
 */
package app.live.multilook;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import app.live.player.LivePlayerContext;
import player.live.control.LivePlayerUtils;
import com.youku.utils.ToastUtil;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.android.liveservice.bean.MixStreamInfo;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.livesdk.multilook.MultiLookData;
import com.youku.live.livesdk.multilook.MultiLookItem;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import app.plugin.config.PluginConfig;
import app.live.core.common.helper.DebugFlags;
import live.room.resource.LiveResourceUtils;
import live.multilook.CachePathProvider;
import live.multilook.MultiLookEntry;
import mix.player.MixPlayerProvider;
import mix.player.MixStreamPlayer;
import app.common.helpers.MiscUtils;

import java.util.Map;

/**
 * 功能：多视角Plugin
 */
public class MultiLookPlugin extends AbsPlugin implements MultiLookPresenter {

    /**
     * Bus taken from the player context in the constructor and registered on there;
     * switchMultiLook posts nothing when it is null.
     */
    public EventBus eventBus;
    public String screenId; //记录screenId
    public String liveId;
    /**
     * Latest panel data. It is set from a data-changed event, or lazily from the sticky copy of
     * that event, and reset to null when the room disappears while mix info is present.
     */
    public MultiLookData multiLookData;
    /**
     * Always created as a MultiLookPanel here, which is why each use casts it.
     */
    public MultiLookView2 view;

    public MultiLookPlugin(PlayerContext playerContext, PluginConfig pluginConfig) {
        super(playerContext, pluginConfig);
        // The panel is wired to this presenter and hidden at once, so nothing appears until an
        // enter event or a screen-mode change asks for it.
        view = new MultiLookPanel(playerContext, playerContext.getPluginManager().getLayerManager(), mLayerId,
                R.layout.dago_multi_look_plugin_view, playerContext.getPluginManager().getViewPlaceholder(mName));
        ((MultiLookPanel)view).presenter = this;
        ((MultiLookPanel)view).hide();

        eventBus = playerContext.getEventBus();
        if (eventBus != null) {
            // Registration is what lets the @Subscribe methods below receive bus events; without
            // it none of the handlers run.
            eventBus.register(this);
        }
    }



    @Override
    public void setViewShown(boolean shown) {
        // Broadcasts the panel's visibility as a boolean payload so other bus listeners can react;
        // nothing is posted while the player context is null.
        if (mPlayerContext != null) {
            Event event = new Event("live_multi_look_view_show");
            event.data = shown;
            mPlayerContext.getEventBus().post(event);
        }
    }

    @Override
    public void onVideoCleared(String vid) {
    }

    @Override
    public void openUrl(String url) {
        // For ilp room URLs, a remote config switch chooses between opening through Nav and
        // switching inside the player; any other URL always goes through Nav. Example: an ilp URL
        // with the switch true turns the flag false, so DebugFlags.openUrl handles it.
        boolean isIlpCode = LiveResourceUtils.isIlpRoomUrl(url);
        if (view != null) {
            ((MultiLookPanel)view).scrollToSelected();
        }
        boolean isYoukuLiveRoom = true;
        if (isIlpCode){
            //ilp编码直播间 是否使用播放器内部刷新，默认为false，通过Nav打开url
            IRemoteConfig remoteConfig = Dsl.getService(IRemoteConfig.class);
            // A missing config service, or the default false, keeps the Nav path.
            isYoukuLiveRoom = !(remoteConfig != null && remoteConfig.getBoolean("live_platform_widget", "useYoukuLiveRoomInternalRefresh", false));
        }
        //nav方案需要传递一个context上下文
        if (mPlayerContext == null) {
            return;
        }
        Context context = mPlayerContext.getContext();
        // An empty URL or a null context does nothing and leaves the panel open; the panel is
        // dismissed only after navigation has been started.
        if (context != null && !TextUtils.isEmpty(url)) {
            if (isYoukuLiveRoom){
                new Nav(context).k(url);
            }else {
                //优酷播放器内部切换
                DebugFlags.openUrl(context, url, null);
            }
            if (view != null) {
                ((MultiLookPanel)view).dismissAnimated();
            }
        }
    }

    @Override
    public MultiLookData getData(){
        return this.multiLookData;
    }

    /************************************************ 自定义事件处理 ******************************************************/
    @Subscribe(eventType = {"kubus://player/request/multi_look_data_changed",
            "kubus://player/request/multi_look_selected_changed",
            "kubus://player/request/mix_mode_show_changed",
            "kubus://player/notification/on_request_playInfo_result",
            "kubus://player/notification/on_screen_mode_changed",
            "live_multi_look_enter"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onMultiLookChanged(Event event) {
        if (event == null) {
            return;
        }
        // One main-thread handler for six event types whose cases share state. Play-info results
        // set the ids shown by the panel, and data-changed events fill multiLookData, which the
        // enter and screen-mode cases reuse.
        switch (event.type) {
            case "kubus://player/notification/on_request_playInfo_result":
                // The payload is read as a map keyed by "opVideoInfo"; the ids pass through
                // String.valueOf before being handed to the panel.
                Map<String, Object> map = (Map<String, Object>) event.data;
                OPVideoInfo opVideoInfo = null;
                if (map.containsKey("opVideoInfo") && map.get("opVideoInfo") instanceof OPVideoInfo) {
                    opVideoInfo = (OPVideoInfo) map.get("opVideoInfo");
                }
                if (opVideoInfo != null && opVideoInfo.T != null) {
                    liveId = String.valueOf(opVideoInfo.T.liveId);
                    screenId = String.valueOf(opVideoInfo.T.screenId);
                    if (view != null) {
                        ((MultiLookPanel)view).setSceneIds(liveId, screenId);
                    }
                }
                break;
            case "live_multi_look_enter":
                ((MultiLookPanel)view).setVisibleFlag(true);
                if (multiLookData == null) {
                    // When no data-changed event has reached this handler yet, the last sticky one
                    // is used, so data posted before registration is still seen.
                    Event multiLookSticky = eventBus.getStickyEvent("kubus://player/request/multi_look_data_changed");
                    if (multiLookSticky != null) {
                        if (multiLookSticky.data instanceof MultiLookData) {
                            multiLookData = (MultiLookData) multiLookSticky.data;
                        }
                    }
                }
                // The panel opens only when show is set and there is at least one item; the player
                // controls are hidden first so they don't overlap it. Otherwise a toast is shown.
                if (multiLookData != null && multiLookData.show && multiLookData.items != null && multiLookData.items.size() > 0) {
                    if (mPlayerContext != null && mPlayerContext.getEventBus() != null) {
                        MiscUtils.postEvent("kubus://player/request/dago_hide_control", mPlayerContext.getEventBus());
                    }
                    ((MultiLookPanel)view).setMultiLookData(multiLookData);
                    ((MultiLookPanel)view).showMultiLook();
                } else {
                    if (mPlayerContext != null && mPlayerContext.getContext() != null) {
                        ToastUtil.showToast(mPlayerContext.getContext(), "\u6b63\u5728\u52aa\u529b\u52a0\u8f7d\u4e2d");
                    }
                }
                break;
            case "kubus://player/notification/on_screen_mode_changed":
                if (view == null) {
                    return;
                }
                //窗口模式变化
                int mode = mPlayerContext != null ? ModeManager.getCurrentScreenState(mPlayerContext) : 0;
                //全屏的时候展示多视角浮框,小屏幕的时候隐藏
                if (mode == 1) {
                    if (view.getView() != null) {
                        // Posted to the panel view's queue so it runs after this event finishes
                        // dispatching; view and data are checked again inside because they may
                        // have changed by then.
                        view.getView().post(new Runnable() {
                            @Override
                            public void run() {
                                if (view == null) {
                                    return;
                                }
                                if (multiLookData == null) {
                                    return;
                                }
                                if (!multiLookData.show) {
                                    return;
                                }
                                ((MultiLookPanel)view).setVisibleFlag(true);
                                if (multiLookData == null) {
                                    Event multiLookSticky = eventBus.getStickyEvent("kubus://player/request/multi_look_data_changed");
                                    if (multiLookSticky != null) {
                                        if (multiLookSticky.data instanceof MultiLookData) {
                                            multiLookData = (MultiLookData) multiLookSticky.data;
                                        }
                                    }
                                }
                                // Reshowing needs mix info, a multiType other than 2, and
                                // LivePlayerUtils reporting the mix as not yet shown. The sticky
                                // "mix showed" event is posted before the panel is shown, so later
                                // checks can see the flag.
                                if (multiLookData != null && multiLookData.mixInfo != null && multiLookData.multiType != 2) {//多视角列表是合流列表的时候,不重新显示多视角，只有不合流的（多视角是多个单流）才重新显示多视角面板
                                    boolean mixShowed = LivePlayerUtils.isMultiLookMixShowed(mPlayerContext);//当LivePlayerUtils == true 的时候，表示正在播放合流p，那么久不重新显示多视角面板，否则只要进入全屏的时候就会重新显示多视角面板
                                    if (!mixShowed) {
                                        if (mPlayerContext != null) {
                                            Event stickyEvent = new Event("event_live_multi_look_mix_showed");
                                            stickyEvent.data = true;
                                            mPlayerContext.getEventBus().postSticky(stickyEvent); //设置多视角面板被展示的标识位;黏性事件
                                        }
                                        if (view != null) {
                                            ((MultiLookPanel)view).showMultiLook();
                                        }
                                    }
                                }
                            }
                        });
                    }
                } else {
                    ((MultiLookPanel)view).setVisibleFlag(false);
                    ((MultiLookPanel)view).dismissAnimated();
                }
                break;
            case "kubus://player/request/multi_look_data_changed":
                if (view == null) {
                    return;
                }
                // New data always replaces the field, even when show is false. Data with show
                // false dismisses an open panel and returns before the panel is updated.
                if (event.data instanceof MultiLookData) {
                    multiLookData = (MultiLookData) event.data;
                    if (view instanceof MultiLookPanel && !((MultiLookData)event.data).show) {
                        if (((MultiLookPanel)view).isShow()) {
                            ((MultiLookPanel)view).dismissAnimated();
                        }
                        return;
                    }
                    if (multiLookData.items != null) {
                        // These locals shadow the fields, so the liveId and screenId fields keep
                        // the values from the last play-info result.
                        String liveId = multiLookData.liveId;
                        String screenId = multiLookData.screenId;
                        ((MultiLookPanel)view).setSceneIds(liveId, screenId);
                        ((MultiLookPanel)view).setMultiLookData((MultiLookData)event.data);
                    }
                }
                break;
        }
    }

    /**
     * 直播间消失时清空合流控制器，满足条件时通知合流播放器并清空多视角数据
     */
    @Subscribe(eventType = "kubus://liveplayer/request/did_disappear", priority = 1, threadMode = ThreadMode.POSTING)
    public void onLiveRoomDisAppear(Event event) {
        // The panel's mix controller is dropped on every disappear; the remaining steps run only
        // for a LivePlayerContext.
        if (view != null) {
            ((MultiLookPanel)view).mixController = null;
        }
        if (mPlayerContext instanceof LivePlayerContext) {
            // Release needs an Activity host, mix playback enabled and data with mixInfo. Only
            // then is the data cleared, so data without mix info survives the disappear.
            boolean canRelease = mPlayerContext.getActivity() instanceof Activity && CachePathProvider.isMixPlayEnabled() && multiLookData != null && multiLookData.mixInfo != null;//当播放器是Activity并且有合流信息
            if (canRelease) {
                MixStreamPlayer player = MixPlayerProvider.getMixPlayer(((LivePlayerContext) mPlayerContext).pluginHost);
                if (player != null) {
                    PlayerContext playerContext = player.playerContext;
                    if (playerContext != null) {
                        Event disEvent = new Event("kubus://liveplayer/request/did_disappear");
                        // The same event type is posted on the mix player's own bus so that
                        // player's plugins receive the disappear as well.
                        playerContext.getEventBus().post(disEvent);
                    }
                }
                multiLookData = null;
            }
        }
    }

    /**
     * 切换场景时记录场景id，并选中对应的合流位置
     */
    @Subscribe(eventType = "kubus://player/request/switch_scene_id", priority = 1, threadMode = ThreadMode.MAIN)
    public void onSwitchScene(Event event) {
        if (event == null) {
            return;
        }
        if (view == null) {
            return;
        }
        if (!(event.data instanceof String)) {
            return;
        }
        // The scene id is stored on the mix player even when it is empty. The position lookup runs
        // only for a non-empty id and a non-empty stream list.
        String sceneId = (String) event.data;
        if (mPlayerContext instanceof LivePlayerContext) {
            MixStreamPlayer player = MixPlayerProvider.getMixPlayer(((LivePlayerContext) mPlayerContext).pluginHost);
            if (player != null) {
                player.currentSceneId = sceneId;
                if (!TextUtils.isEmpty(sceneId) && player.streamInfo != null && player.streamInfo.stream != null) {
                    if (player.streamInfo.stream.size() == 0) {
                        return;
                    }
                    // The first stream with an equal sceneId wins; no match leaves selectedIndex
                    // unchanged. Example: streams "a" at position 0 and "b" at position 1,
                    // switching to "b", set selectedIndex to 1.
                    for (MixStreamInfo.Stream stream : player.streamInfo.stream) {
                        if (sceneId.equals(stream.sceneId)) {
                            player.selectedIndex = stream.position;
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * 切换到指定多视角，当前选中的直播未开播时不切换
     *
     * @param sceneId 切换事件携带的数据
     */
    @Override
    public void switchMultiLook(String sceneId) {
        if (eventBus == null) {
            return;
        }
        if (view != null) {
            ((MultiLookPanel)view).scrollToSelected();
        }
        // The field is read once into a local so the checks and the get use the same reference.
        // Only the upper bound of selectedIndex is tested, through size > selectedIndex.
        MultiLookData multiData = this.multiLookData;
        if (multiData != null && multiData.items != null && multiData.items.size() > multiData.selectedIndex) {
            MultiLookEntry multiEntry = multiData.items.get(multiData.selectedIndex);
            // An entry with liveStatus 0 stops the switch; no event is posted and the panel stays
            // open.
            if (multiEntry instanceof MultiLookItem && ((MultiLookItem) multiEntry).liveStatus == 0) {
                return;
            }
        }
        // Posted sticky so listeners that register later still get the latest switch request; they
        // must match this exact event name.
        Event stickyEvent = new Event("live_multi_look_swtich");
        stickyEvent.data = sceneId;
        eventBus.postSticky(stickyEvent);
        if (view != null) {
            ((MultiLookPanel)view).dismissAnimated();
        }
    }

    /**
     * 进入TinyWindow的时候收起多面板视角
     */
    @Subscribe(eventType = "kubus://player/request/on_show_tinywindow_result", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowTinyWindow(Event event) {
        // Entering the tiny window dismisses the panel but leaves its visible flag as it was.
        if (view != null) {
            ((MultiLookPanel)view).dismissAnimated();
        }
    }
}
