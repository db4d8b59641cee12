package com.youku.kraken.component.game;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.unikraken.api.annotation.JSMethod;
import com.alibaba.unikraken.api.annotation.KrakenComponentProp;
import com.alibaba.unikraken.api.extension.AbsKrakenComponent;
import com.youku.gameresolver.view.NoTouchFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.stats.StatsReporter;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import kraken.component.game.GameCallbackTask;
import kraken.component.game.GameMessageHandler;
import kraken.component.game.LegacyCCGameCallback;

/**
 * The Kraken component "LegacyCCGame": a cocos game on a Kraken page. Its gameId is resolved
 * (LegacyCCGameCallback), the game is prepared into the component's container and played; the
 * game's messages are handled by GameMessageHandler (local broadcasts to and from the page's H5).
 */
public class LegacyCCGameComponent extends AbsKrakenComponent {
    public static final String NAME = "LegacyCCGame";
    public static final String TAG = "LegacyCCGameComponent";

    public Context hostContext;
    public NoTouchFrameLayout gameContainer;
    public GameInstance gameInstance;
    public String gameId;
    /** The game's bundle may come from the app's own copy (GameBundleConfig). */
    public boolean useLocalBundle;
    /** The component's own parameter, handed to the game as "weex_component_param". */
    public String weexComponentParam;
    /** When resolving started / succeeded and when the game said it is ready (ms); -1: not measured. */
    public long resolveStartTime = -1;
    public long resolveSuccessTime = -1;
    public long gameInitedTime = -1;
    /** The local broadcasts the game listens to, by type. */
    public final Map<String, BroadcastReceiver> receivers = new HashMap<>();

    public Context getHostContext() {
        return hostContext;
    }

    @Override
    public View initView(Context context, Object initParams) {
        hostContext = context;
        gameContainer = new NoTouchFrameLayout(context);
        return gameContainer;
    }

    @Override
    public void onAttachViewToKraken() {
        if (gameInstance == null && !TextUtils.isEmpty(gameId)) {
            resolveGame();
        } else if (gameInstance != null) {
            gameInstance.engine.play();
        }
    }

    @Override
    public void onDetachViewFromKraken() {
        if (gameInstance != null) {
            gameInstance.engine.pause();
        }
    }

    @Override
    public void destroy() {
        for (BroadcastReceiver receiver : new ArrayList<>(receivers.values())) {
            unregisterEventReceiver(receiver);
        }
        receivers.clear();
        if (gameInstance != null) {
            gameInstance.engine.reset();
            gameInstance = null;
        }
    }

    @KrakenComponentProp(name = "gameId")
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    @KrakenComponentProp(name = "useLocalBundle")
    public void setUseLocalBundle(boolean useLocalBundle) {
        this.useLocalBundle = useLocalBundle;
    }

    @KrakenComponentProp(name = "param")
    public void setWeexComponentParam(String param) {
        this.weexComponentParam = param;
    }

    /** Asks for the game's bundle and settings; the answer goes to LegacyCCGameCallback. */
    public void resolveGame() {
        resolveStartTime = System.currentTimeMillis();
        StatsReporter.reportEvent("ccgame_kraken", 19999, "resolve_start", gameId, "", null);
        GameResolver.resolveGame(hostContext, gameId, new LegacyCCGameCallback(this));
    }

    /** Hands the page's message to the game (event name and data). */
    @JSMethod
    public void sendMessage(String eventName, Map<String, Object> data) {
        if (gameInstance != null) {
            gameInstance.engine.sendEvent(eventName, data);
        }
    }

    /** Starts the prepared game in the container: attached to the activity once, then played. */
    public void renderGame(GameInstance instance, NoTouchFrameLayout container) {
        if (instance == null || container == null) {
            return;
        }
        try {
            if (instance.engine.isPaused() && hostContext instanceof Activity) {
                instance.engine.attachActivity((Activity) hostContext);
                instance.engine.attachContainer(container);
                instance.engine.setMessageCallback(new GameMessageHandler(this));
            }
            instance.engine.play();
        } catch (Exception e) {
            GameLog.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }

    public void unregisterEventReceiver(BroadcastReceiver receiver) {
        try {
            LocalBroadcastManager.getInstance(hostContext).unregisterReceiver(receiver);
        } catch (Exception e) {
            GameLog.errorWithThrowable(TAG, "unregisterEventReceiver", e);
        }
        receivers.values().remove(receiver);
    }

    /** The game could not be resolved or failed: the page is told through its "error" method. */
    public static void handleGameError(LegacyCCGameComponent component, int errCode, String errResult) {
        GameLog.error(TAG, "handleGameError() - errCode:" + errCode + " errResult:" + errResult);
        if (component.gameContainer != null) {
            component.gameContainer.setIsInterceptTouchEvent(false);
        }
        List<Object> args = new ArrayList<>();
        args.add(errCode);
        args.add(errResult);
        component.callHost("error", args, null);
    }

    /**
     * Hears a local broadcast the game listens to (registered by GameMessageHandler for its
     * type): its "h5_msg" goes to the game under the type's name, and the page is told.
     */
    public class EventReceiver extends BroadcastReceiver {
        public String eventType;

        public EventReceiver(String eventType) {
            this.eventType = eventType;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            Serializable message = intent == null ? null : intent.getSerializableExtra("h5_msg");
            Map<String, Object> data = new HashMap<>();
            if (message instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) message).entrySet()) {
                    data.put(String.valueOf(entry.getKey()), entry.getValue());
                }
            }
            if (gameInstance != null) {
                gameInstance.engine.sendEvent(eventType, data);
            }
            List<Object> args = new ArrayList<>();
            args.add(eventType);
            args.add(data);
            new GameCallbackTask(LegacyCCGameComponent.this, args).run();
        }
    }
}
