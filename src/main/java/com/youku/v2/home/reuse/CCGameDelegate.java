/*
 * Manages one game container view and its game engine, which can be shared by several hosts. The
 * constructor records the first host and builds the container; hosts are later added with bindHost
 * and addHost, and the container is moved between parent views with attachView and detachView.
 * reuseGame either tells an already running game that it was reused, or checks that the remote
 * native library is ready and then hands the game id to GameResolver. removeHost drops a host, and
 * once the hosts set is empty, releaseReceivers resets the engine controller and unregisters every
 * broadcast receiver. In non-reuse mode, unbindHost and bindHost pause and resume the engine.
 */
package com.youku.v2.home.reuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.helpers.MiscUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import game.adapter.RemoteConfig;
import game.adapter.RemoteSo;
import app.home.game.GameResolveCallback;
import game.resolver.GameResolver;
import app.stats.StatsReporter;
import app.framework.activity.ActivityProvider;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CCGameDelegate {
    /**
     * Created once in the constructor and then only moved between parents by attachView and
     * detachView.
     */
    public ComponentGameContainerLayout container;
    public String sourceTag;
    public GameInstance engine;
    /**
     * The host currently bound, or null after unbindHost; getContext, getRenderTag and
     * sendErrorToHost all read it.
     */
    public GameHost host;
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    // action  -> receiver
    public HashMap<String, GameEventReceiver> receivers = new HashMap<>();
    // 保存HOST
    public Set<GameHost> hosts = new HashSet<>();

    /**
     * Only the exact value "reuse" changes behavior: it keeps the engine running across bind and
     * unbind and lets reuseGame only notify a game that is already playing.
     */
    public String mode;//组件模式，如 reuse
    public String gameId;
    /**
     * Creation timestamp; reuseGame reports it once as the delay before the first resolve and then
     * sets it back to -1.
     */
    public long initTime = -1;
    public long resolveTime = -1;
    public long reuseTime = -1;
    public long pendingTime = -1;
    public boolean forbidHorizontalScroll = false;//禁止水平滚动

    public boolean disallowInterceptOutside;

    public CCGameDelegate(GameHost host, String mode) {
        this.host = host;
        this.mode = mode;
        addHost(host);

        // Taken after the host is added, so the "init" event below already gets the render tag of
        // that host.
        initTime = System.currentTimeMillis();
        StatsReporter.trackEvent(getRenderTag(),
                                               19999,
                                               "init",
                                               "", "", null);
        // Built with the application context so the view does not depend on any one host. Both
        // flags still hold their initial false values at this point.
        container = new ComponentGameContainerLayout(DebugConfig.getAppContext());
        container.setmForbidHorizontalScroll(forbidHorizontalScroll);
        container.setDisallowInterceptTouchEventOutside(disallowInterceptOutside);
    }

    /**
     * bind a host; unless in reuse mode, a paused engine is resumed
     *
     * @param host host to bind
     */
    public void bindHost(GameHost host) {
        if (GameLog.enabled) {
            GameLog.error("CCGameDelegate", "bind " + this + " to " + host);
        }

        this.host = host;
        addHost(host);

        // In reuse mode the engine keeps its state whatever host is bound; otherwise a game paused
        // by unbindHost is played again.
        if (!"reuse".equals(mode) && engine != null && engine.isPaused()) {
            engine.controller.play();
        }
    }

    /**
     * 将容器挂载到父视图
     */
    public void attachView(ViewGroup parent) {
        try {
            // remove from current parent first
            ViewGroup curParent = (ViewGroup) container.getParent();
            // A container already inside the requested parent is left in place, which avoids a
            // remove and re-add that would relayout the game view.
            if (curParent != null) {
                if (curParent != parent) {
                    curParent.removeView(container);

                    // A value of -1 is ViewGroup.LayoutParams.MATCH_PARENT for both width and
                    // height. A null parent throws here, and the catch below swallows it.
                    parent.addView(container, -1, -1);
                }
            } else {
                parent.addView(container, -1, -1);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * remove the host; the engine and receivers are released once no host remains
     */
    public void removeHost(GameHost host) {
        // Removing a host that is not in the set does nothing, but the empty check still runs, so
        // releasing can happen more than once.
        try {
            if (hosts.contains(host)) {
                hosts.remove(host);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            // Debug builds rethrow so that release failures show up; release builds only log them.
            if (hosts.isEmpty()) {
                releaseReceivers();
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebug())
                throw e;
            else
                e.printStackTrace();
        }
    }

    /**
     * 取一个稳妥的CONTEXT
     */
    public Context getContext() {
        // Falls back from the bound host's context to the top activity context, and then to the
        // application, so callers such as the broadcast manager still get a context after
        // unbindHost.
        Context ctx = host != null ? host.getContainerContext() : null;
        if (ctx == null) {
            ctx = ActivityProvider.getTopContext();
            if (ctx == null) {
                ctx = DebugConfig.getApplication();
            }
        }

        return ctx;
    }

    public final String getRenderTag() {
        String TAG = "ccgame_unknown";
        try {
            // A missing host or any other render type keeps the "ccgame_unknown" tag.
            RenderType render = host != null ? host.getRenderType() : null;
            if (render == RenderType.kraken) {
                TAG = "ccgame_kraken";
            } else if (render == RenderType.weex) {
                TAG = "ccgame_weex";
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return TAG;
    }

    public void addHost(GameHost host) {
        try {
            // Null hosts are ignored, and the set itself removes duplicates.
            if (host != null)
                if (!hosts.contains(host)) {
                    hosts.add(host);
                }
        } catch (Throwable e) {
            if (DebugConfig.isDebug())
                throw e;
            else
                e.printStackTrace();
        }
    }

    public final void releaseReceivers() {
        // Runs even when no receiver is registered, so the engine controller is reset whenever the
        // last host goes away.
        if (engine != null)
            engine.controller.reset();

        if (receivers != null && !receivers.isEmpty()) {
            try {
                // Each receiver is unregistered in its own try so that one failure does not stop
                // the rest; the map is cleared after the loop either way.
                for (Iterator<Map.Entry<String, GameEventReceiver>> it = receivers.entrySet().iterator(); it
                        .hasNext();
                    ) {
                    try {
                        BroadcastReceiver receiver = it.next().getValue();
                        if (receiver != null) {
                            this.unregisterReceiver(receiver);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        if (receivers != null) {
            receivers.clear();
        }
    }

    public final void unregisterReceiver(BroadcastReceiver receiver) {
        if (receiver == null)
            return;

        try {
            Context context = getContext();
            // Unregisters through the LocalBroadcastManager obtained from getContext().
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void sendErrorToHost(int errCode, String errMsg) {
        HashMap<String, Object> error = new HashMap<>();
        // The code and message go under the keys "errorCode" and "errorMsg", and the current
        // gameId is added as well. Without a bound host the error is built and then dropped.
        MiscUtils.putIntThenString(errCode, error, "errorCode", "errorMsg", errMsg);
        error.put("gameId", gameId);

        if (host != null) {
            host.sendMsgToHost(error);
        }
    }

    public void reuseGame(String gameId) {
        StatsReporter.trackEvent(getRenderTag(),
                                               19999,
                                               "reuse", gameId, "", null);

        // a game already playing in reuse mode is only notified
        if ("reuse".equals(mode) && engine != null && engine.isPlaying()) {
            StatsReporter.trackEvent(getRenderTag(),
                                                   19999,
                                                   "reuse_notify", gameId, "", null);

            // The reuse is announced two ways: as a local broadcast for listeners and as an engine
            // event with an empty parameter map.
            sendGameEvent("game_reused", "");

            HashMap<String, Object> params = new HashMap<>();
            engine.controller.sendEvent("game_reused", params);

            return;
        }

        resolveTime = System.currentTimeMillis();
        long time = 0;
        // Only the first resolve reports a real delay. For example, with initTime 1000 and
        // resolveTime 1600 the event carries "600", then initTime becomes -1 and later resolves
        // report "0".
        if (initTime > 0) {
            time = resolveTime - initTime;
            initTime = -1;
        }
        StatsReporter.trackEvent(getRenderTag(),
                                               19999,
                                               "resolve", gameId, String.valueOf(time), null);

        // An empty argument keeps the previous gameId, so reuseGame("") resolves the last game
        // again.
        if (!TextUtils.isEmpty(gameId)) {
            this.gameId = gameId;
        }

        String value = RemoteConfig.getConfig("biz_wait_remote_so", "true");
        // When the config holds the default "true", the remote library check is skipped; any other
        // value turns it on.
        boolean checkRemoteSo = !TextUtils.equals("true", value);
        if (GameLog.enabled) {
            MiscUtils.logValue("checkIfWaitRemoteSo() - value:", value, "CCGameDelegate");
        }

        if (checkRemoteSo) {
            // the remote so has to be available before resolving
            Context context = getContext();

            boolean success_flag = false;
            // A success is cached in remoteSoReady, so later calls skip the load.
            if (remoteSoReady)// check state first,
                success_flag = true;
            else {
                try {
                    // If the load throws, or its result has no boolean "success", the catch leaves
                    // success_flag false.
                    success_flag = (Boolean) RemoteSo.loadSo2(context).get("success");// last-try
                    remoteSoReady = success_flag;
                } catch (Throwable e) {
                    // treated as not available
                }
            }

            // The game is not resolved, and the host gets error 702 instead.
            if (!success_flag) {
                sendErrorToHost(702, "远程so不可用");
                return;
            }
        }

        // Resolution carries on in GameResolveCallback, which is given this delegate.
        GameResolver.resolveGame(getContext(), this.gameId, new GameResolveCallback(this));
    }

    public void unbindHost(GameHost host) {
        if (GameLog.enabled) {
            GameLog.error("CCGameDelegate", "unbindHost " + this + " to " + host);
        }

        // Only the host that is bound is cleared; the host stays in the hosts set until removeHost
        // is called.
        if (host == this.host) {
            this.host = null;
        }

        // Mirrors bindHost: outside reuse mode, a playing game is paused while it has no host.
        if (!"reuse".equals(mode) && engine != null && engine.isPlaying()) {
            engine.controller.pause();
        }
    }

    /**
     * 将容器从父视图删除
     */
    public void detachView(ViewGroup parent) {
        try {

            ViewGroup curParent = (ViewGroup) container.getParent();
            // The container is removed only from the parent that the caller names, so a stale
            // detach cannot take it away from a newer parent.
            if (curParent != null) {
                if (parent == curParent) {
                    curParent.removeView(container);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    // game event sink receivers
    public class GameEventReceiver extends BroadcastReceiver {
        // broadcast action handled by this receiver
        public String action;

        public GameEventReceiver(GameResolveCallback callback) {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String actionName = intent.getAction();
            // A receiver with no action set ignores every broadcast, and it also ignores any
            // action other than its own.
            if (TextUtils.isEmpty(action) || !action.equals(actionName)) {
                return;
            }

            JSONObject message = new JSONObject();
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // A "weex_msg" map takes priority over "weex_msg_string". If the extra is not a
                // HashMap, the cast exception is caught and logged.
                if (bundle.get("weex_msg") != null) {
                    try {
                        HashMap passData = (HashMap) bundle.get("weex_msg");
                        if (engine != null) {
                            // The sender's map is changed in place by adding "event_from" before
                            // it is forwarded to the engine under the same action name.
                            passData.put("event_from", "weex");
                            engine.controller.sendEvent(actionName, passData);
                        }

                        GameLog.trace("KrakenEventCenterModule", "Receiver" + action);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (bundle.get("weex_msg_string") != null) {
                    try {
                        String message_string = (String) bundle.get("weex_msg_string");
                        if (engine != null) {
                            HashMap passData = new HashMap();
                            passData.put("weex_msg_string", message_string);
                            passData.put("event_from", "weex");
                            engine.controller.sendEvent(actionName, passData);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 发送当前游戏相关的事件
     *
     * @param eventType event action
     * @param data      event data
     */
    public final void sendGameEvent(String eventType, String data) {
        // Broadcast on the application context, so it is sent even when no host is bound; the
        // payload is a JSON object of action and data under "h5_msg".
        Intent intent = MiscUtils.newIntent("game_engine_event", "action", "game_engine_event");
        intent.putExtra("h5_msg", MiscUtils.jsonOf("action", eventType, "data", data));
        LocalBroadcastManager.getInstance(DebugConfig.getAppContext()).sendBroadcast(intent);
    }

    /**
     * reuseGame sets it from the library load result; once it is true, reuseGame stops trying to
     * load.
     */
    public boolean remoteSoReady = false;


    public enum RenderType {
        kraken,
        weex
    }

    /**
     * Implemented by each view that embeds the game: it receives error maps, selects the
     * statistics tag through its render type and supplies the preferred context.
     */
    public interface GameHost {
        void sendMsgToHost(Map<String, Object> msg);
        RenderType getRenderType();
        Context getContainerContext();
    }
}
