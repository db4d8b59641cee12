package com.youku.live.dago.oneplayback;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import app.common.helpers.MiscUtils;
import app.live.helper.format.Logger2;
import app.live.activity.HostActivityContext;
import app.main.live.room.player.util.LiveUtils;
import app.live.room.media.player.holder.PlayerHolder;
import app.live.room.media.player.holder.control.PlayerControl;
import app.live.room.media.player.state.PlaybackState2;
import app.player.plugin.impl.BaseWidget;
import app.live.room.widget.plugin.ChannelRouter;
import app.live.room.widget.plugin.ChatActionListener;
import app.live.room.widget.plugin.listener.ConfigListener;
import app.live.room.widget.plugin.listener.DataListener;
import app.live.room.widget.plugin.listener.MaterialResult;
import app.live.room.widget.plugin.listener.NlsEngine;
import app.live.room.widget.plugin.listener.QualityAdapter;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.arch.Logger;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class OnePlaybackMirror extends BaseWidget implements ChatActionListener, DagoChannelPlugin.ChannelCallback, DataListener, ConfigListener, NlsEngine, MaterialResult, QualityAdapter, IDagoLivePlaybackInjectorInterface, ChannelRouter {
    public PlayerHolder playerHolder;
    public MirrorHandler handler;
    public LaunchTiming callbackHolder;
    public Context context;
    /**
     * Created with the widget but not started here. startWorkerThread runs before each use of the
     * handler.
     */
    public HandlerThread workerThread = new HandlerThread("DagoLive-Thread");
    /**
     * Atomic because it is tested and set from the handler's thread.
     */
    public AtomicBoolean hasStartedPlay = new AtomicBoolean(false);
    /**
     * Volatile because the caller's thread and the handler's thread both use it.
     */
    public volatile PlaybackState2 state = new PlaybackState2();
    public boolean arGiftActive = false;

    public final void startPlayingBranch2(String playUrl, String uri) {
        if (Logger.isDebugEnabled()) {
            // In debug builds a new Throwable goes with the log line to record the caller's stack.
            // Otherwise the line is logged without one.
            Logger.log(3, "OnePlayback", MiscUtils.concat5("startPlayingBranch(", playUrl, ",", uri, ")"), new Throwable());
        } else {
            Logger.log(2, "OnePlayback", MiscUtils.concat5("startPlayingBranch(", playUrl, ",", uri, ")"), (Throwable) null);
        }
        this.startWorkerThread();
        if (LiveUtils.isAsyncPlayerEnabled()) {
            // A queued stop (what 2) is dropped first, so it cannot run after this play request
            // and stop it.
            this.handler.removeMessages(2);
            Message msg = new Message();
            msg.what = 1;
            Bundle bundle = new Bundle();
            // These keys must match the ones handleMessage reads for what 1.
            bundle.putString("params", playUrl);
            bundle.putString("playFrom", uri);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        } else {
            this.startPlaying(playUrl, uri);
        }
    }

    public final void startPlayingVidBranch2(String vid) {
        if (Logger.isDebugEnabled()) {
            Logger.log(3, "OnePlayback", MiscUtils.concat3("startPlayingVidBranch(", vid, ")"), new Throwable());
        } else {
            Logger.log(2, "OnePlayback", MiscUtils.concat3("startPlayingVidBranch(", vid, ")"), (Throwable) null);
        }
        this.startWorkerThread();
        if (LiveUtils.isAsyncPlayerEnabled()) {
            // Same as the params branch: a pending stop must not cancel this play.
            this.handler.removeMessages(2);
            Message msg = new Message();
            msg.what = 3;
            Bundle bundle = new Bundle();
            bundle.putString("vid", vid);
            msg.setData(bundle);
            this.handler.sendMessage(msg);
        } else {
            // On this path state.vid is set before play starts, and an empty or null vid is passed
            // on. The queued path (what 3) skips an empty vid.
            this.state.vid = vid;
            this.playerHolder.play(vid, null);
        }
    }

    public final void stopArGift() {
        // arGiftActive is cleared only when the stop event is actually posted. With no holder or
        // bus it keeps its value.
        if (this.playerHolder != null && this.playerHolder.getEventBus() != null) {
            Event event = new Event("kubus://player/request/ARGift/stop");
            this.playerHolder.getEventBus().post(event);
            this.arGiftActive = false;
        }
    }

    @Override
    public void injectorUpdateProgram(Map<String, Object> playInfo, IDagoLivePlaybackInjectorInterface.IResultListener startListener, IDagoLivePlaybackInjectorInterface.IResultListener stopListener) {
    }

    @Override
    public void injectorSetProgressListener(IDagoLivePlaybackInjectorInterface.IResultListener listener) {
    }

    @Override
    public void injectorSetPtsEventListener(IDagoLivePlaybackInjectorInterface.IResultListener listener) {
    }

    @Override
    public void injectorChangeMoreView() {
    }

    @Override
    public void injectorClearDanmu() {
    }

    @Override
    public void injectorInsertDanmu(List<Map<String, Object>> danmuList) {
    }

    @Override
    public void injectorUpdateDanmuConfig(Map<String, Object> danmuConfig) {
    }

    @Override
    public void injectorSupplyTopLayer(FrameLayout topView) {
    }

    @Override
    public void injectorInsertView2DanmuPlugin(View view, RelativeLayout.LayoutParams lp) {
    }

    @Override
    public void injectorInsertView2ControlPlugin(View view, LinearLayout.LayoutParams lp, int padding) {
    }

    @Override
    public void injectorPlayerAction(String key, List<Map<String, Object>> params) {
        // The action key is not used. Every action passes its params to bindPluginData.
        this.bindPluginData(params);
    }

    @Override
    public void didMount() {
    }

    @Override
    public void didUnmount() {
    }

    public enum MessageKey {
        NONE("NONE"),
        MIC_CHANGE_V2("mic_change_v2"),
        LIVE_STATE_CHANGE("live_state_change"),
        LIVE_PLAY_REFRESH("live_play_refresh"),
        LIVE_MULTIVIEW_STATE_CHANGE("multiview_state_change");

        public String keyName;

        private MessageKey(String str) {
            this.keyName = str;
        }

        public String getKeyName() {
            return this.keyName;
        }

        /**
         * Linear match on keyName. An unknown or null string gives NONE, never null.
         */
        public static MessageKey toMessageKey(String str) {
            MessageKey[] keys;
            int count = (keys = values()).length;

            for(int i = 0; i < count; ++i) {
                MessageKey key = keys[i];
                if (key.getKeyName().equals(str)) {
                    return key;
                }
            }

            return NONE;
        }
    }

    public class MirrorHandler extends Handler {
        public WeakReference<OnePlaybackMirror> mirrorRef;

        public MirrorHandler(Looper looper, OnePlaybackMirror mirror) {
            super(looper);
            this.mirrorRef = new WeakReference(mirror);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the mirror has been collected are dropped.
            OnePlaybackMirror mirror = (OnePlaybackMirror)this.mirrorRef.get();
           if (mirror != null) {
                Bundle bundle = msg.getData();
                // Message codes: 1 plays from "params"/"playFrom", 2 stops the player, 3 plays the
                // "vid" in the bundle. The senders use the same codes and keys.
                switch(msg.what) {
                    case 1:
                        // A vid left by the host is played once, before any given params.
                        if (!TextUtils.isEmpty(HostActivityContext.pendingVid) && !OnePlaybackMirror.this.hasStartedPlay.getAndSet(true)) {
                            if (OnePlaybackMirror.this.playerHolder != null) {
                                OnePlaybackMirror.this.playerHolder.play(Logger2.convert(HostActivityContext.pendingVid), null);
                            }

                            // Cleared even when playerHolder is null, so later messages go on to
                            // the params below. The params in this message are not played.
                            HostActivityContext.pendingVid = "";
                            return;
                        }

                        if (bundle != null) {
                            String params = bundle.getString("params");
                            String playFrom = bundle.getString("playFrom");
                            OnePlaybackMirror.this.startPlaying(params, playFrom);
                        } else {
                            // A message with no bundle still starts playback, with null url and
                            // source.
                            OnePlaybackMirror.this.startPlaying((String)null, (String)null);
                        }
                        break;
                    case 2:
                        try {
                            PlayerControl.stop(OnePlaybackMirror.this.playerHolder.player);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        break;
                    case 3:
                        if (bundle != null) {
                            String vid = bundle.getString("vid");
                            // An empty or missing vid leaves both state.vid and the player
                            // untouched.
                            if (!TextUtils.isEmpty(vid)) {
                                OnePlaybackMirror.this.state.vid = vid;
                                OnePlaybackMirror.this.playerHolder.play(vid, null);
                            }
                        }
                }
            }

        }
    }

    public enum InjectKey {
        NONE("NONE"),
        ACTION_GLOBAL_CALLBACK("globalEvent"),
        ACTION_PLAY("play"),
        ACTION_STOP("stop"),
        ACTION_REPOWER("rePower"),
        ACTION_INSERT_VIEW_TO_CONTROL_PLUGIN("insertView2ControlPlugin"),
        ACTION_TAKE_SHOT("takeShot"),
        ACTION_OG_BACK_TO_MULTI_SCREEN_SELECT("goBackToMultiScreenSelect"),
        ACTION_SET_AHDR_STATE("setAHDRState"),
        ACTION_SWITCH_LIST_MULTI_SCREEN_WITH_SCENE_ID("switchListMultiScreenWithSceneId"),
        ACTION_SET_UNLIMIT_SCREEN("setUnlimitScreen"),
        ACTION_SET_PLAYER_CONTROL_VIEW_DISPLAY("setPlayerControlViewDisplay");

        public String keyName;

        private InjectKey(String str) {
            this.keyName = str;
        }

        public String getKeyName() {
            return this.keyName;
        }

        /**
         * An unknown or null name gives NONE. Callers must handle NONE as "no action".
         */
        public static InjectKey get(String keyName) {
            InjectKey[] keys;
            int count = (keys = values()).length;

            for(int i = 0; i < count; ++i) {
                InjectKey key = keys[i];
                if (key.getKeyName().equals(keyName)) {
                    return key;
                }
            }

            return NONE;
        }
    }

    public class LaunchTiming {
        public long activityCreateTime;
        public long playClickTime;
        public long endTime;

        /**
         * Private, so only the outer class creates instances.
         */
        private LaunchTiming() {
        }
    }

    public enum DataKey {
        NONE("NONE"),
        DAGO_LIVE_ID("dagoLiveIdProp"),
        FULL_DATA_INFO("mtop.youku.live.com.livefullinfo"),
        IS_SUPPORT_PIP("isSupportPip"),
        ENTER_PIP_MODE("enterPipMode"),
        STOP_LIVE_PLAY("dagoStopLivePlay"),
        ON_PIP_MODE_CHANGED("onPictureInPictureModeChanged"),
        UN_LIMITED_SCREEN("LFLWDataCenterUnlimitScreen"),
        DAGO_LIVE_START_OR_STOP_PROP("dagoLiveStartOrStopProp"),
        KEY_MULTI_LOOK_DATA_CHANGED("multi_look_data_changed"),
        KEY_MULTI_LOOK_SELECTED_CHANGED("multi_look_selected_changed"),
        KEY_MIX_MODE_DATA_CHANGED("mix_mode_data_changed"),
        KEY_CHANGE_SCREEN_ORIENTATION("key_change_screen_orientation"),
        KEY_ENABLE_AUTO_ORIENTATION("key_enable_auto_orientation"),
        PREPARE_AR_GIFT("prepare_ar_gift"),
        PLAY_AR_GIFT("play_ar_gift"),
        STOP_AR_GIFT("stop_ar_gift"),
        IS_SUPPORT_AR_GIFT("is_support_ar_gift"),
        DATA_KEY_RESPONSIVE_LAYOUT_CHANGED("DATA_KEY_RESPONSIVE_LAYOUT_CHANGED"),
        KEY_DAGO_INSIDE_SCREEN_OPEN("LiveRoomWeexInsidePlayerDataCenterStateKey"),
        CONTROL_SCREEN_MODE_CHANGE("control_screen_mode_change");

        public String keyName;

        private DataKey(String str) {
            this.keyName = str;
        }

        public String getKeyName() {
            return this.keyName;
        }

        /**
         * An unknown or null string gives NONE.
         */
        public static DataKey toDataKey(String str) {
            DataKey[] keys;
            int count = (keys = values()).length;

            for(int i = 0; i < count; ++i) {
                DataKey key = keys[i];
                if (key.getKeyName().equals(str)) {
                    return key;
                }
            }

            return NONE;
        }
    }

    public class MirrorTask implements Runnable {
        MirrorTask() {
        }

        public Map<String, Object> extras;

        public void run() {
        }
    }

    @Override
    public void willMount() {
    }

    @Override
    public void willUnmount() {
    }

    @Subscribe(
            eventType = {"kubus://player/notification/show_error"},
            priority = 1,
            threadMode = ThreadMode.POSTING
    )
    public void showError(Event event) {
    }
}
