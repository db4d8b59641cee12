/*
 * Holds the shared state and helpers for plugins that drive an interactive video engine: a
 * volatile engine state, the current engine and player driver, the chapter id, video info and a
 * view session id. Pause and resume post numbered messages to the engine's handler. They also move
 * the state between the starting and started states and their paused forms, so a pause during
 * startup resumes back into startup. Reset detaches the engine and driver from the plugin before
 * releasing them, then returns to idle. Event helpers post to the player context's event bus and
 * log an error when no bus is reachable.
 */
package com.youku.player2.plugin.interactive;

import android.os.Handler;
import android.os.Message;

import app.log3.IdGenerator;
import app.log3.Logger2;
import app.interact.util.InteractiveSwitches;
import app.interact.engine.InteractiveEngine;
import app.player2.Player;
import app.plugin.config.PluginConfig;
import app.core.weex.module.NativeBridge;

import com.taobao.weex.common.WXException;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.plugin.AbsPlugin;
import com.youku.playerservice.data.SdkVideoInfo;

/**
 * Base plugin for interactive engine
 *
 */
public class InteractiveEngineBasePlugin extends AbsPlugin {

    private static final String TAG = "IE>>>IEBasePlugin";

    /**
     * The five states form the engine lifecycle. STARTING_PAUSED and PAUSED record whether a pause
     * came before or after startup finished, and resume uses that to choose STARTING or STARTED.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_STARTING = 1;
    public static final int STATE_STARTING_PAUSED = 2;
    public static final int STATE_STARTED = 3;
    public static final int STATE_PAUSED = 4;

    public static final String VV_IV_SESSION_ID = "iv_session_id";
    public static final String VV_IV_CHAPTER_ID = "iv_chapter_vid";
    public static final String VV_IV_SCRIPT_VERSION = "iv_script_ver";
    public static final String VV_REFER_NODE_ID = "referNodeID";
    public static final String VV_NODE_ID = "nodeID";
    public static final String VV_IV_INFO = "iv_info";

    public String mVvSessionId;

    public boolean mIsPageFirstInit = true;

    public PlayerDriver mVideoPlayerDriver;

    /**
     * Volatile, so a state written on one thread is seen by checkEngineState reads on another
     * thread.
     */
    public volatile int mEngineState;

    public InteractiveEngine mEngine;

    public String mChapterId;

    public SdkVideoInfo mSdkVideoInfo;

    public InteractiveEngineBasePlugin(PlayerContext context, PluginConfig config) {
        super(context, config);
    }

    public void pauseInteractiveEngine() {
        Logger2.logVerbose("IVE>>>Engine", "pauseInteractiveEngine()");
        // Reading mEngine once into a local keeps the null check and the send on the same object,
        // even if resetInteractiveEngine clears the field in between.
        InteractiveEngine engine = mEngine;
        // message 4: pause the engine
        if (engine != null && engine.engineHandler != null) {
            Message message = Message.obtain();
            message.what = 4;
            // The engine context travels as the message object, and the handler receives it along
            // with what = 4.
            message.obj = engine.engineContext;
            engine.engineHandler.sendMessage(message);
        }
        // A pause while still starting goes to STARTING_PAUSED, so a later resume returns to
        // STARTING rather than STARTED. Every other state, including IDLE, becomes PAUSED.
        if (checkEngineState(InteractiveEngineBasePlugin.STATE_STARTING)) {
            setEngineState(InteractiveEngineBasePlugin.STATE_STARTING_PAUSED);
        } else {
            setEngineState(InteractiveEngineBasePlugin.STATE_PAUSED);
        }
    }

    public void resetInteractiveEngine() {
        InteractiveEngine engine = mEngine;
        // Both fields are cleared before teardown, so code reading them during release sees null
        // rather than a half-released engine or driver.
        mEngine = null;

        PlayerDriver playerDriver = mVideoPlayerDriver;
        mVideoPlayerDriver = null;

        if (playerDriver != null) {
            playerDriver.reset();
            Logger2.logVerbose(TAG, "resetInteractiveEngine()- reset player driver");
        }

        if (engine != null) {
            engine.release();
            engine.unregisterListeners();
            // Clearing the context's listener, player, payment driver, container and Android
            // context drops references the released engine would otherwise keep holding.
            engine.engineContext.infoListener = null;
            engine.engineContext.player = null;
            engine.engineContext.paymentDriver = null;
            engine.engineContext.container = null;
            engine.engineContext.context = null;

            Handler mainHandler = engine.mainHandler;
            if (mainHandler != null) {
                // A null token removes every pending callback and message on the engine's main
                // handler, so none of them run after teardown.
                mainHandler.removeCallbacksAndMessages(null);
            }

            // The global chapter id and current instance are cleared only when an engine existed.
            // With no engine they are left as they were.
            InteractiveSwitches.currentChapterId = "";
            InteractiveEngine.currentInstance = null;
            Logger2.logVerbose(TAG, "resetInteractiveEngine() - reset engine");
        }
        // Video info and the IDLE state are reset in every case, even when both the engine and the
        // driver were already null.
        mSdkVideoInfo = null;
        setEngineState(STATE_IDLE);
    }

    public void setEngineState(int state) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose("IVE>>>Engine", "setEngineState() - current:" + mEngineState + " new:" + state);
        }
        mEngineState = state;
    }

    /**
     * Returns live info from the player, not the cached mSdkVideoInfo field. It returns null and
     * logs an error when the context or player is missing.
     */
    public SdkVideoInfo getSdkVideoInfo() {
        Player player = null;
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            player = playerContext.getPlayer();
            if (player != null) {
                return player.getVideoInfo();
            }
        }
        Logger2.logErrorWithTag(TAG, "getSdkVideoInfo() - invalid context, playerContext:"
                + playerContext + " player:" + player);
        return null;
    }

    /**
     * The chapter id is the current video's id. It is null when the context, the player or the
     * video info is missing.
     */
    public String getCurrentChapterId() {
        SdkVideoInfo video = null;
        Player player = null;
        PlayerContext playerContext = mPlayerContext;
        if (playerContext != null) {
            player = playerContext.getPlayer();
            if (player != null) {
                video = player.getVideoInfo();
                if (video != null) {
                    return video.getVideoId();
                }
            }
        }
        Logger2.logErrorWithTag(TAG, "getCurrentChapterId() - invalid context, playerContext:"
                + playerContext + " player:" + player + " sdkVideoInfo:" + video);
        return null;
    }

    public void refreshVvSessionId() {
        // Each call replaces the previous id with a freshly generated one.
        mVvSessionId = String.valueOf(IdGenerator.nextId());
    }

    public boolean checkEngineState(int state) {
        return mEngineState == state;
    }

    public void registerWeexModuleOrComponent() {
        try {
            // A registration failure is only printed, and the caller carries on as if it
            // succeeded.
            NativeBridge.registerModules();
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    public void setRequestLoadingVisibility(boolean show) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "setRequestLoadingVisibility() - visible:" + show);
        }
        // true posts the show-loading event and false posts the hide-loading event, both with a
        // null target.
        String eventType = show ? "kubus://loading/request/show_loaing_view" : "kubus://loading/request/hide_loaing_view";
        Event event = new Event(eventType);
        sendEvent(null, event);
    }

    public void sendInteractiveVideoStartEvent() {
        Logger2.logVerbose(TAG, "sendInteractiveVideoStartEvent()");
        Event event = new Event("kubus://player/notification/on_real_video_start");
        sendEvent(null, event);
    }

    public void sendEvent(Object target, Event event) {
        if (Logger2.debugEnabled) {
            Logger2.logVerbose(TAG, "sendEvent() - target:" + target + " event:" + event.type);
        }
        PlayerContext playerContext = mPlayerContext;
        EventBus eventBus = null;
        // The event is posted only when both the context and its bus exist. Otherwise it is
        // dropped and only the error below is logged.
        if (playerContext != null) {
            eventBus = playerContext.getEventBus();
            if (eventBus != null) {
                eventBus.post(event, target);
                return;
            }
        }
        Logger2.logErrorWithTag(TAG, "sendInteractiveVideoStartEvent() - invalid context, "
                + "playerContext:" + playerContext + " eventBus:" + eventBus);
    }

    public void resumeInteractiveEngine() {
        Logger2.logVerbose(TAG, "resumeInteractiveEngine()");
        InteractiveEngine engine = mEngine;
        // message 5: resume the engine
        if (engine != null && engine.engineHandler != null) {
            Message message = Message.obtain();
            message.what = 5;
            message.obj = engine.engineContext;
            engine.engineHandler.sendMessage(message);
        }
        // STARTING_PAUSED goes back to STARTING. Any other state, including IDLE or an already
        // STARTED engine, becomes STARTED.
        if (checkEngineState(STATE_STARTING_PAUSED)) {
            setEngineState(STATE_STARTING);
        } else {
            setEngineState(STATE_STARTED);
        }
    }

    public String getVvSessionId() {
        return mVvSessionId;
    }

}
