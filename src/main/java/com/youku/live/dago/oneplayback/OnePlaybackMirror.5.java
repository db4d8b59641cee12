package com.youku.live.dago.oneplayback;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import core.logging.debug.Logger2;
import core.media.live.device.screen.ScreenUtils;
import core.media.live.player.engine.holder.LivePlayerContext;
import core.media.live.player.engine.holder.PlaybackCallback;
import core.media.live.player.engine.holder.PlayerHolder;
import player.live.control.LivePlayerUtils;
import core.media.live.player.engine.holder.control.audio.AudioFocusManager;
import playertrack.OnePlayerTrack;
import core.media.live.player.engine.holder.ext.PlaybackExtension;
import core.media.live.player.engine.state.PlaybackState2;
import core.media.live.player.engine.state.RemoteLogAdapter;
import core.media.live.player.engine.state.RemoteLoggerState;
import app.main.live.room.player.util.LiveUtils;
import live.multilook.CachePathProvider;
import core.media.live.task.manager.TaskManager;
import app.player.plugin.impl.BaseWidget;
import app.player.plugin.impl.ParamStore;
import app.media.live.widget.plugin.ChannelDataListener;
import app.media.live.widget.plugin.ChannelMessenger;
import core.media.live.widget.plugin.ChannelRouter;
import core.media.live.widget.plugin.listener.ConfigChangeListener;
import core.media.live.widget.plugin.listener.ConfigListener;
import core.media.live.widget.plugin.listener.DataListener;
import core.media.live.widget.plugin.listener.LifecycleListener;
import core.media.live.widget.plugin.listener.SceneListener;
import core.media.remote.config.center.ConfigCenter;
import app.tinywindow.AppConfigManager;
import app.common.helpers.MiscUtils;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.live.dago.oneplayback.player.plugins.track.BusinessTrack;
import com.youku.live.dago.oneplayback.widget.DagoLivePlaybackFrameLayout;
import com.youku.live.dago.oneplayback.widget.TouchableCSSLayout;
import com.youku.live.dago.oneplayback.widget.endPage.EndPageView;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.alarm.ILiveAlarm;
import com.youku.live.dsl.config.IRemoteConfig;
import com.youku.live.dsl.config.TinyWindowOptConfig;
import com.youku.live.dsl.utils.APadUtil;
import com.youku.live.dsl.widgets.IDagoLivePlaybackInjectorInterface;
import com.youku.live.livesdk.widgets.plugin.DagoChannelPlugin;
import com.youku.live.widgets.ActivityLifecycleState;
import com.youku.live.widgets.dom.CSSLayout;
import com.youku.media.arch.instruments.utils.RemoteLogger;
import com.youku.oneplayer.videoinfo.OPVideoInfo;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Widget that hosts the live playback player in a full-screen CSS layout and forwards activity
 * lifecycle, room switches and scene changes to the player's event bus.
 */
public class OnePlaybackMirror extends BaseWidget implements ChannelDataListener, DagoChannelPlugin.ChannelListener
        , DataListener, ConfigListener, LifecycleListener, SceneListener, ConfigChangeListener, IDagoLivePlaybackInjectorInterface, ChannelRouter
{

    /**
     * The Activity.
     */
    public Activity activity;
    /**
     * The Context.
     */
    public Context context;
    /**
     * The Root layout.
     */
    public CSSLayout rootLayout;
    /**
     * 主容器，放置播放器
     */
    public ViewGroup playerContainer;
    /**
     * The Player holder.
     */
    public PlayerHolder playerHolder;
    /**
     * 结束页
     */
    public EndPageView endPageView;
    /**
     * 音频焦点管理
     */
    public static AudioFocusManager audioFocusManager;
    /**
     * The Handler.
     */
    public MirrorHandler handler;
    /**
     * The Business track.
     */
    public OnePlayerTrack businessTrack;
    /**
     * The Callback holder.
     */
    public LaunchTiming callbackHolder;
    /**
     * The Is playing.
     */
    public boolean isPlaying;
    /**
     * Mirror状态
     */
    public volatile PlaybackState2 state = new PlaybackState2();
    /**
     * The Live performance id.
     */
    public String livePerformanceId;
    /**
     * The Active flag.
     */
    public boolean active = false;
    /**
     * The Cached flag.
     */
    public Boolean cachedFlag;
    /**
     * The Last long value.
     */
    public Long lastLongValue;
    /**
     * The Playback extension.
     */
    public PlaybackExtension playbackExtension;
    /**
     * The Platform.
     */
    public String platform = "youku";
    /**
     * The Lifecycle state.
     */
    public ActivityLifecycleState lifecycleState = ActivityLifecycleState.UNKNOWN;
    /**
     * The Event listener.
     */
    public PlaybackCallback eventListener = new PlaybackCallback() {
    };
    /**
     * The End page shown.
     */
    public boolean endPageShown = false;
    /**
     * The End page listener.
     */
    public EndPageView.EndPageListener endPageListener = new EndPageView.EndPageListener() {
    };

    /**
     * Is raphael multi scene mode boolean.
     *
     * @return the boolean
     */
    public final boolean isRaphaelCyviRixMode() {
        // Asks the player over its event bus; only a 200 reply carrying a Map is read, and any
        // other code or payload gives false. playerHolder is not null-checked here, unlike most
        // other methods.
        Event event = new Event("kubus://player/request/raphael_is_cyvirix_mode");
        int state = playerHolder.eventBus().request(event).code;
        if (200 == state) {
            Object data = event.data;
            if (data != null && data instanceof Map) {
                return LiveUtils.getBooleanFlag("isRaphael", (Map) data);
            }
        }
        return false;
    }

    /**
     * Get view view.
     *
     * @param context the context
     * @return the view
     */
    @Override
    public View createView(Context context) {
        try {
            long initHostViewTs = System.currentTimeMillis();

            // Play id and site are taken from the renderer options before any view is built;
            // platform stays "youku" when there are no options.
            if (renderer != null && renderer.getOptions() != null) {
                TaskManager.getInstance().setOnePlayId(((ParamStore) renderer.getOptions()).getString("onePlayId", ""));
                System.currentTimeMillis();
                platform = ((ParamStore) renderer.getOptions()).getString("site", "youku");
            }
            // The static flag makes the remote log adapter install once per process, not once per
            // widget.
            if (!RemoteLoggerState.initialized) {
                RemoteLoggerState.initialized = true;
                RemoteLogger.setRemoteAdapter(new RemoteLogAdapter());
            }
            this.context = context;
            // The context must be an Activity; a failed cast is caught below, and createView then
            // returns whatever rootLayout held before, null on a first call.
            this.activity = (Activity) this.context;

            rootLayout = new TouchableCSSLayout(this.context, null);

            // Sized to the full screen at creation; the pad branch below reapplies layout for the
            // current configuration.
            rootLayout.setLayoutParams(new CSSLayout.LayoutParams(ScreenUtils.getScreenWidth(this.context), ScreenUtils.getScreenHeight(this.context)));

            FrameLayout playerLayout = new FrameLayout(this.context);
            playerContainer = new DagoLivePlaybackFrameLayout(this.context);
            // -1 is MATCH_PARENT, so the player container fills the root on both axes.
            playerLayout.addView(playerContainer, new ViewGroup.LayoutParams(-1, -1));
            rootLayout.addView(playerLayout, new CSSLayout.LayoutParams(-1, -1));

            long initPlayerTs = System.currentTimeMillis();
            initLaunchTiming();

            //给多画面传配置
            if (playerHolder != null) {
                // Posted sticky so subscribers that register later still receive the config; both
                // configs are skipped when no playerHolder exists yet.
                Event multiLookConfigEvent = new Event("kubus://player/request/multi_look_native_config");
                multiLookConfigEvent.data = CachePathProvider.buildConfig(renderer);
                playerHolder.eventBus().postSticky(multiLookConfigEvent);
            }

            //付费房间给原生配置
            if (playerHolder != null) {
                Event payLiveConfigEvent = new Event("kubus://player/request/pay_live_native_config");
                payLiveConfigEvent.data = CachePathProvider.buildConfig(renderer);
                playerHolder.eventBus().postSticky(payLiveConfigEvent);
            }

            // Timestamps are stored as epoch-millisecond strings, so a stage's cost is a
            // difference, e.g. initHostViewEndTs 1500 minus initHostViewTs 1200 is 300 ms.
            getExtraParams().put("initPlayerTs", String.valueOf(initPlayerTs));
            long initPluginsTs = System.currentTimeMillis();
            getExtraParams().put("initPluginsTs", String.valueOf(initPluginsTs));

            initViews();

            long initMiscTs = System.currentTimeMillis();
            getExtraParams().put("initMiscTs", String.valueOf(initMiscTs));
            initPlayback();
            ChannelMessenger dagoLivePlayerbackInitHostViewEnd2 = this.renderer;
            if (dagoLivePlayerbackInitHostViewEnd2 != null) {
                dagoLivePlayerbackInitHostViewEnd2.sendMessage("dagoLivePlayerbackInitHostViewEnd", "1");
            }

            HashMap<String, Object> viewHashMap = new HashMap();
            // Only the exact string "1" enables pick mode; a missing key falls back to "0", which
            // is off.
            viewHashMap.put("enable", "1".equals(ConfigCenter.getInstance().getString("laifeng_config", "enable_pick_mode", "0")));

            ChannelMessenger rendererNotice = this.renderer;
            if (rendererNotice != null) {
                rendererNotice.sendMessage("LFLWDataCenterUnlimitScreenEnable", viewHashMap);
            }

            setupTransitions();

            // The play id is set again after initPlayback and setupTransitions.
            if (renderer != null && renderer.getOptions() != null) {
                TaskManager.getInstance().setOnePlayId(((ParamStore) renderer.getOptions()).getString("onePlayId", ""));
                System.currentTimeMillis();
            }


            getExtraParams().put("initHostViewTs", String.valueOf(initHostViewTs));
            long initHostViewEndTs = System.currentTimeMillis();
            getExtraParams().put("initHostViewEndTs", String.valueOf(initHostViewEndTs));

            // Pads with adaptation on get their layout recomputed for the current configuration;
            // both paths return the same rootLayout.
            if (APadUtil.adaptPad()) {
                if (APadUtil.isPad(context)) {
                    onConfigurationChanged(context.getResources().getConfiguration());
                    return rootLayout;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();

            Map<String, String> map = new HashMap<>();
            final StringWriter stackTraceWriter = new StringWriter();
            e.printStackTrace(new PrintWriter(stackTraceWriter, true));
            map.put("extraMsg", stackTraceWriter.getBuffer().toString());

            Dsl.getService(ILiveAlarm.class).
                    alarm("youkulivealarm-exception", "1000", "OnePlaybackMirror init Host Exception.", map);
        }
        return rootLayout;
    }

    /**
     * Is playback ready boolean.
     *
     * @return the boolean
     */
    public boolean isPlaybackReady() {
        // A null state counts as not ready.
        return state != null && state.ready;
    }


    /**
     * Destroy.
     */
    @Override
    public void destroy() {
        // All teardown runs in one try, so a throw at any step skips every later step and is only
        // logged.
        try {

            active = false;

            Event event = new Event("kubus://activity/notification/on_liveactivity_destroy");
            if (playerHolder != null) {
                if (playerHolder.eventBus() != null) {
                    playerHolder.eventBus().post(event);
                }
            }

            IRemoteConfig remoteConfig = (IRemoteConfig) Dsl.getService(IRemoteConfig.class);
            // A missing key defaults to true, but with no IRemoteConfig service the
            // activity-destroy forwarding is skipped.
            boolean call_activity_destroy = remoteConfig != null ? remoteConfig.getBoolean("live_platform_issues", "call_activity_destroy", true) : false;
            if (call_activity_destroy) {
                if (playerHolder != null && playerHolder.playerContext != null) {
                    Event activityDestroyEvent = new Event("kubus://activity/notification/on_activity_destroy");
                    playerHolder.playerContext.getEventBus().post(activityDestroyEvent);
                    playerHolder.playerContext.getActivityCallbackManager().onDestroy();
                }
            }

            resetPlayerFlags();
            logState("destroy");
            registerDataKeys();
            // The player is released here only while playback is not ready; RESUMED clears ready
            // after taking the view back from the tiny window, so that path releases here.
            if (!state.ready) {
                releasePlayer();
            } else {
                LivePlayerContext playerContext = playerHolder.playerContext;
            }

            // audioFocusManager is static, so abandoning focus and clearing its owner affects
            // every instance.
            AudioFocusManager focusManager = audioFocusManager;
            focusManager.audioManager.abandonAudioFocus(focusManager.focusChangeListener);
            focusManager.owner = null;
            businessTrack.destroy();
            handler.removeCallbacksAndMessages(null);
            playerHolder.destroy();
            if (state != null && state.playbackTrack != null) {
                state.playbackTrack.release();
            }
        } catch (Throwable t) {
            Log.e("OnePlayback", MiscUtils.buildMessage("destroy:").append(t.getMessage()).toString());
        }
    }


    /**
     * Log state.
     *
     * @param tag the tag
     */
    public final void logState(String tag) {
        // The state string is built only when Logger2 logging is enabled.
        if (Logger2.enabled) {
            StringBuffer buf = new StringBuffer()
                    .append("AlixLivePlayback@").append(hashCode())
                    .append(",").append(tag)
                    .append(", liveID:").append(state.liveId);
            Log.e("SlideOpAlix", buf.toString());
        }
    }

    /**
     * Enter raphael mixed mode.
     *
     * @param event the event
     */
    @Subscribe(eventType = "kubus://player/request/raphael_enter_mixed_mode", priority = 1, threadMode = ThreadMode.POSTING)
    public void enterRaphaelMixedMode(Event event) {
        // Posts the fan-scene key to global listeners and records the mixed mode in state; the
        // exit handler mirrors this with false.
        Map<String, Object> param1 = new HashMap<>();
        param1.put("key", "enterFanScene");
        dispatchGlobalEvent(param1);
        putStateValue("raphaelMixedMode", true);
    }

    /**
     * Exit raphael mixed mode.
     *
     * @param event the event
     */
    @Subscribe(eventType = "kubus://player/request/raphael_exit_mixed_mode", priority = 1, threadMode = ThreadMode.POSTING)
    public void exitRaphaelMixedMode(Event event) {
        Map<String, Object> param1 = new HashMap<>();
        param1.put("key", "exitFanScene");
        dispatchGlobalEvent(param1);
        putStateValue("raphaelMixedMode", false);
    }

    /**
     * Set player active.
     *
     * @param active the active
     */
    public final void setPlayerActive(boolean active) {
        if (playerHolder != null) {
            // active is passed straight through as the muted flag: true mutes the player, false
            // unmutes it.
            LivePlayerUtils.setMuted(playerHolder.playerContext, active);
        }
    }

    /**
     * Notify ar gift play completed.
     */
    public final void notifyArGiftPlayCompleted() {
        HashMap arGiftPlayCompleted = new HashMap();
        // renderer is not null-checked here.
        renderer.sendMessage("ar_gift_play_completed", arGiftPlayCompleted);
    }

    /**
     * On lifecycle state changed.
     *
     * @param state the state
     */
    @Override
    public void onLifecycleStateChanged(ActivityLifecycleState state) {
        state.name();
        lifecycleState = state;
        // Only STARTED and STOPPED change background_mode, to "0" and "1"; other states leave it
        // as it was.
        if (businessTrack != null && businessTrack.businessTrack != null) {
            if (state == ActivityLifecycleState.STARTED) {
                businessTrack.businessTrack.putExtra("background_mode", "0");
            } else if (state == ActivityLifecycleState.STOPPED) {
                businessTrack.businessTrack.putExtra("background_mode", "1");
            }
        }
        // Each case first forwards the lifecycle to the player's event bus and activity callbacks.
        // Only playerContext is checked; playerHolder, playerContainer and audioFocusManager must
        // be non-null.
        switch (state) {
            case STARTED:
                if (this.playerHolder.playerContext != null) {
                    Event activityStartEvent = new Event("kubus://activity/notification/on_activity_start");
                    this.playerHolder.playerContext.getEventBus().post(activityStartEvent);
                    this.playerHolder.playerContext.getActivityCallbackManager().onStart();
                }
                // With a resume pending from audio focus, start leaves playback alone; RESUMED
                // clears the flag and starts playback.
                if (audioFocusManager.resumePending) {
                    return;
                }
                // Acts only while the player view is still in this container rather than in the
                // tiny window.
                if (playerContainer.findViewWithTag("playerViewRoot") != null) {
                    OPVideoInfo info = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
                    if (info != null) {
                        // Live: playing sends command 354 with "0", stopped restarts with reason
                        // "start", and paused resumes only if isPlaying. Non-live: paused always
                        // resumes.
                        if (info.playType == OPVideoInfo.PlayType.LIVE) {
                            if (info.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                                this.playerHolder.sendCommand(354, "0");
                            } else if (info.playState == OPVideoInfo.PlayState.STATE_STOPPED) {
                                startPlayingBranch2(null, "start");
                            } else if (info.playState == OPVideoInfo.PlayState.STATE_PAUSED && this.isPlaying) {
                                if (this.playerHolder != null) {
                                    LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
                                }
                            }
                        } else if (info.playState == OPVideoInfo.PlayState.STATE_PAUSED) {
                            LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
                        }
                    }
                }
                return;
            case RESUMED:
                if (this.playerHolder.playerContext != null) {
                    Event activityResumeEvent = new Event("kubus://activity/notification/on_activity_resume");
                    this.playerHolder.playerContext.getEventBus().post(activityResumeEvent);
                    this.playerHolder.playerContext.getActivityCallbackManager().onResume();
                }
                if (audioFocusManager.resumePending) {
                    audioFocusManager.resumePending = false;
                    LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
                }
                if ((this.endPageView != null) && this.endPageShown) {
                    this.endPageView.setLiveId(this.state.liveId);
                }
                // The player view is not in the container: take it back from the tiny window
                if (playerContainer.findViewWithTag("playerViewRoot") == null) {
                    // The tiny window is closed before its renderer view is re-added at index 0,
                    // below the container's other children.
                    if (AppConfigManager.getInstance().shown) {
                        AppConfigManager.getInstance().close(false, true);
                    }
                    if (AppConfigManager.getInstance().tinyWindow != null) {
                        this.playerContainer.addView(AppConfigManager.getInstance().tinyWindow.renderer, 0, new ViewGroup.LayoutParams(-1, -1));
                        updatePlayerLayout();
                    }
                    setPlayerActive(false);
                    OPVideoInfo playerVideoInfo = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
                    // Missing video info is treated as not playing.
                    if (playerVideoInfo != null ? !LivePlayerUtils.isPlayingState(playerVideoInfo.playState) : true) {
                        playerVideoInfo = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
                        // Order of fallbacks: resume a paused player, then liveStatus 0 with a
                        // broadcast code, then liveStatus 2 with a record code, otherwise a plain
                        // start. liveStatus is unboxed, so a null value throws.
                        if (playerVideoInfo != null && playerVideoInfo.playState == OPVideoInfo.PlayState.STATE_PAUSED && this.isPlaying) {
                            if (this.playerHolder != null) {
                                LivePlayerUtils.startPlayback(this.playerHolder.playerContext);
                            }
                        } else if (this.state.liveInfo.liveStatus.intValue() == 0 && !TextUtils.isEmpty(this.state.liveInfo.ext.broadcastVideoCode)) {
                            startPlayingVidBranch2(this.state.liveInfo.ext.broadcastVideoCode);
                        } else if (this.state.liveInfo.liveStatus.intValue() == 2 && !TextUtils.isEmpty(this.state.liveInfo.ext.recordVideoCode)) {
                            startPlayingVidBranch2(this.state.liveInfo.ext.recordVideoCode);
                        } else {
                            startPlayingBranch2(null, "tinywindownotplaying");
                        }
                    }
                    this.state.ready = false;
                } else if (AppConfigManager.getInstance().hasPlayer && ((IRemoteConfig) Dsl.getService(IRemoteConfig.class)).getBoolean("live_platform_issues", "fix_tinywindow_catch_playerview_issue", true)) {
                    AppConfigManager.getInstance().close(true, true);
                }
                return;

            case PAUSED:
                if (this.playerHolder.playerContext != null) {
                    Event activityPauseEvent = new Event("kubus://activity/notification/on_activity_pause");
                    this.playerHolder.playerContext.getEventBus().post(activityPauseEvent);
                    this.playerHolder.playerContext.getActivityCallbackManager().onPause();
                }
                return;

            case STOPPED:
                if (this.playerHolder.playerContext != null) {
                    Event activityStopEvent = new Event("kubus://activity/notification/on_activity_stop");
                    this.playerHolder.playerContext.getEventBus().post(activityStopEvent);
                    this.playerHolder.playerContext.getActivityCallbackManager().onStop();
                }
                if (playerContainer.findViewWithTag("playerViewRoot") != null) {
                    OPVideoInfo playerVideoInfo = LivePlayerUtils.getVideoInfo(this.playerHolder.playerContext);
                    if (playerVideoInfo != null) {
                        if (playerVideoInfo.playType == OPVideoInfo.PlayType.LIVE) {
                            if (playerVideoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                                // bizType defaults to 3 when state or liveInfo is missing; 3 reads
                                // the laifeng key, any other value the other key. Both default to
                                // "1", so background play stays allowed unless config says
                                // otherwise.
                                boolean isDefaultBizType = (this.state != null && this.state.liveInfo != null ? this.state.liveInfo.bizType.intValue() : 3) == 3;
                                // Whether background play is allowed comes from remote config
                                boolean canPlayAudio = "1".equals(isDefaultBizType ? ConfigCenter.getInstance().getString("laifeng_config", "enable_laifeng_background_play", "1") :
                                        ConfigCenter.getInstance().getString("laifeng_config", "enable_other_background_play", "1"));
                                // Background allowed with autoPlay sends command 354 with "1";
                                // otherwise the player pauses if isPlaying, else stops.
                                if (canPlayAudio && this.state.autoPlay) {
                                    this.playerHolder.sendCommand(354, "1");
                                } else if (isPlaying) {
                                    LivePlayerUtils.pause(this.playerHolder.playerContext);
                                } else {
                                    LivePlayerUtils.stopPlayback(this.playerHolder.playerContext);
                                }
                            }
                        } else if (!TinyWindowOptConfig.disableVodBgPlayPause()) {
                            if (playerVideoInfo.playState == OPVideoInfo.PlayState.STATE_PLAYING) {
                                LivePlayerUtils.pause(this.playerHolder.playerContext);
                            }
                        }
                    }
                }
                return;
        }
    }

    public final void switchLiveRoom(String vid, String liveId) {
        // A switch happens only when both ids are non-null and differ; the room-changed event
        // below is posted either way.
        boolean differentLiveRoom = (liveId == null || vid == null || liveId.equals(vid)) ? false : true;

        if (playerHolder != null) {
            Event liveRoomChangedEvent = new Event("kubus://player/request/live_room_changed");
            liveRoomChangedEvent.data = liveId;
            playerHolder.eventBus().post(liveRoomChangedEvent);
        }

        if (differentLiveRoom) {
            // Tracking and the old playback stop while state.liveId still holds the old room;
            // tracking restarts only after the new room is laid out.
            resetPlayerFlags();
            if (businessTrack != null) {
                businessTrack.trackFlag = false;
                if (businessTrack.businessTrack != null) {
                    businessTrack.businessTrack.stopTrack();
                }
            }
            stopPlayingBranch2(false);
            state.videoInfo = null;
            state.liveId = liveId;
            if (businessTrack != null) {
                businessTrack.setRoomId(this.state.liveId);
            }
            if (playerHolder != null) {
                String liveIdTemp = state.liveId;
                playerHolder.statBuilder().addArg("liveId", liveIdTemp);
                playerHolder.trackBuilder().addArg("liveId", liveIdTemp);
                // playerHolder.liveId takes livePerformanceId, not the new liveId, and hasLiveId
                // just records whether that value is non-null.
                playerHolder.liveId = livePerformanceId;
                playerHolder.hasLiveId = null != playerHolder.liveId;
            }
            state.lastSwitchTime = System.currentTimeMillis();
            if (renderer != null && renderer.getOptions() != null) {
                renderer.getOptions();
            }
            startPlayingBranch2(null, "willAppear");
            // The player stays muted while it restarts and relayouts, and is unmuted after
            // lastReadyTime is recorded.
            setPlayerActive(true);
            showCover(false);
            showRecordPrompt(false);
            updateCoverLayout();
            relayout();
            if (renderer != null) {
                this.renderer.sendMessage("dagoNotifyLayoutPipEnable", Boolean.valueOf(state.pipEnabled));
            }
            state.lastReadyTime = System.currentTimeMillis();
            setPlayerActive(false);
            if (businessTrack != null) {
                businessTrack.trackFlag = true;
                if (null != businessTrack.businessTrack) {
                    businessTrack.businessTrack.trackEnabled = true;
                    businessTrack.businessTrack.startTrack();
                }
            }
        }
    }

    /**
     * Set play control blocked.
     *
     * @param blocked the blocked
     */
    public final void setPlayControlBlocked(boolean blocked) {
        if (playerHolder != null) {
            Event event = new Event("kubus://player/request/PlayControl/blockPlayControl");
            // Sticky, so a play control that subscribes later still sees the latest blocked value.
            event.data = blocked;
            playerHolder.eventBus().postSticky(event);
        }
    }
}
