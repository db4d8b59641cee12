/*
 * Handles the outcome of resolving a game. On failure it reports resolve_fallback and passes the
 * error to the host. On success it records timing, resets any previous engine, builds a new
 * GameInstance with error and destroy callbacks, fills a GameInfo from the resolve item and
 * prepares the engine. Once prepared, it attaches the activity, container and a GameMessageHandler
 * and starts play. All state lives on the shared CCGameDelegate; the reuseTime set here is read
 * later by GameMessageHandler for the game_inited timing.
 */
package app.home.game;

import android.app.Activity;
import android.view.Window;
import android.widget.FrameLayout;

import app.core.platform.api.config.RemoteConfig;
import app.stats.StatsReporter;
import game.adapter.GameLog;
import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;

import com.alibaba.fastjson.JSON;
import com.youku.v2.home.reuse.CCGameDelegate;

import java.util.HashMap;
import java.util.Map;

public class GameResolveCallback implements GameResolver.ResolveCallback {

    /**
     * 父实例。
     */
    public final CCGameDelegate delegate;

    public GameResolveCallback(CCGameDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onFailure(int errCode, String errResult) {
        final Map<String, String> map = new HashMap<>();
        map.put("errCode", String.valueOf(errCode));
        map.put("errResult", errResult);
        // For failures the timing column is empty, and the code and text travel in the extra map.
        StatsReporter.report(delegate.getRenderTag(), 19999, "resolve_fallback", delegate.gameId, "", map);
        GameLog.trace("CCGameDelegate", "resolveGame onFallback " + errCode + ": " + errResult);
        delegate.sendErrorToHost(errCode, errResult);
    }

    @Override
    public void onSuccess(GameResolveItem resolveItem) {
        // reuseTime marks when resolving completes. The reported span is reuseTime minus
        // resolveTime, or 0 when resolveTime is not positive. resolveTime is then cleared to -1,
        // so only the first success after a resolve start is timed. Example: resolveTime 500 and
        // now 920 give 420.
        delegate.reuseTime = System.currentTimeMillis();
        long timeSpend = 0;
        if (delegate.resolveTime > 0) {
            timeSpend = delegate.reuseTime - delegate.resolveTime;
            delegate.resolveTime = -1;
        }
        StatsReporter.report(delegate.getRenderTag(), 19999, "resolve_success", delegate.gameId, String.valueOf(timeSpend), null);
        // 释放之前的GameEngine，如果有的话。
        if (null != delegate.engine) {
            delegate.engine.core.reset();
        }
        // Without a container the method stops after resetting the previous engine, and no new
        // engine is built.
        if (null == delegate.container) {
            return;
        }
        // 创建GameEngine。
        delegate.engine = new GameInstance();
        delegate.engine.core.setViewType(resolveItem.viewType);
        delegate.container.setIsInterceptTouchEvent(resolveItem.interceptTouchEvent);
        delegate.container.setIsInterceptTouchEvent(true);
        // 设置错误回调。
        delegate.engine.core.setErrorCallback(new EngineConfig.GameErrorCallback() {
            @Override
            public void onError(EngineConfig gameInstance, int errCode, Map<String, Object> errData) {
                // Each engine error is reported as engine_error with errData serialized to JSON,
                // then sent to the host as that same text.
                HashMap<String, String> map = new HashMap<>();
                map.put("errCode", String.valueOf(errCode));
                map.put("errResult", JSON.toJSONString(errData));
                StatsReporter.report(delegate.getRenderTag(), 19999, "engine_error", delegate.gameId, "", map);
                GameLog.error("CCGameDelegate", "onError() - gameInstance:" + gameInstance + " errCode:" + errCode + " extra:" + JSON.toJSONString(errData));
                delegate.sendErrorToHost(errCode, JSON.toJSONString(errData));
            }
        });
        // 释放GameEngine的回调。
        delegate.engine.core.setDestroyCallback(new EngineConfig.GameDestroyCallback() {
            @Override
            public void onDestroyed() {
                GameLog.trace("CCGameDelegate", "onDestroyed()");
                // On destroy, touch interception and the touch listener are cleared on the
                // container; any exception is only logged.
                try {
                    GameLog.trace("CCGameDelegate", "mGameContainer remove onTouchListener");
                    delegate.container.setIsInterceptTouchEvent(false);
                    delegate.container.setOnTouchListener(null);
                } catch (Exception e) {
                    GameLog.errorWithThrowable("CCGameDelegate", e.getMessage(), e);
                }
            }
        });
        // 用于配置GameEngine中游戏载入的相关信息。
        final GameInfo gameInfo = new GameInfo();
        // 游戏ID
        try {
            // gameId is sent as an Integer. A non-numeric id throws NumberFormatException, which
            // is ignored, so the key is left out.
            gameInfo.params.put("gameId", Integer.valueOf(delegate.gameId));
        } catch (Exception ignore) {
        }
        // 游戏地址。（解析生成）
        gameInfo.params.put("game_bundle_url", resolveItem.gameUrl);
        // 游戏热更新地址（解析生成）
        gameInfo.params.put("game_hot_update_url", resolveItem.gameHotUrl);
        // 游戏秘钥。
        gameInfo.params.put("script_encrypt_key", resolveItem.gameJsKey);
        // 游戏里点击事件传递属性
        gameInfo.params.put("enable_touch_transmission", resolveItem.touchTransmission);
        // 游戏业务入参
        gameInfo.params.put("gameBizParam", resolveItem.gameBizParam);
        // 最新游戏版本号
        gameInfo.params.put("latest_game_version", resolveItem.version);
        // 组件入参透传给游戏
        String param = delegate.sourceTag;
        if(param != null){
            GameLog.trace("CCGameDelegate", "ccgame initial param put weex_component_param " + param);
            gameInfo.params.put("weex_component_param", param);
        }

        // 初始化GameEngine。
        delegate.engine.core.prepare(delegate.getContext(), gameInfo, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig gameInstance, GameInfo gameInfo) {
                GameLog.verbose("CCGameDelegate", "onPrepared() - GameInstance:" + gameInstance + " gameInfo:" + gameInfo);
                // Engine and container are read from the delegate when preparation completes, not
                // captured earlier, so whatever engine the delegate holds at that moment is the
                // one played.
                GameInstance engine = delegate.engine;
                FrameLayout container = delegate.container;
                delegate.getContext();
                // Locking on the delegate serializes attach-and-play with any other code that
                // synchronizes on the same delegate.
                synchronized (delegate) {
                    GameLog.trace("CCGameDelegate", "playGame()");
                    try {
                        if (engine == null) {
                            GameLog.error("CCGameDelegate", "play() - no game engine");
                        } else {
                            // Activity, container and message handler are attached only when
                            // isPaused() returns true; play() runs in both cases.
                            if (engine.isPaused()) {
                                // The switch defaults to "1", so soft input handling is on unless
                                // the config returns another value.
                                boolean softInputAdjust = "1".equals(RemoteConfig.getConfig("youku_cocoshell_config",
                                        "bug_fix_46059849_in_weex_v1", "1"));
                                int softInputMode;
                                Window window;
                                if (softInputAdjust) {
                                    // The delegate's context must be an Activity. Otherwise the
                                    // cast throws, the catch below logs it, and play is skipped.
                                    window = ((Activity) delegate.getContext()).getWindow();
                                    // The mode captured here is the one GameMessageHandler
                                    // restores after game_inited.
                                    softInputMode = window.getAttributes().softInputMode;
                                    if (GameLog.enabled) {
                                        GameLog.trace("CCGameDelegate",
                                                "playGame() - softInputMode:0x" + Integer.toHexString(softInputMode));
                                    }
                                } else {
                                    softInputMode = 0;
                                    window = null;
                                }
                                container.setBackgroundColor(16711680);
                                engine.attachActivity((Activity) delegate.getContext());
                                engine.attachContainer(container);
                                engine.setMessageCallback(new GameMessageHandler(delegate, softInputAdjust, window, softInputMode));
                            }
                            engine.play();
                        }
                    } catch (Exception e) {
                        GameLog.errorWithThrowable("CCGameDelegate", e.getMessage(), e);
                    }
                }
            }
        });
    }
}
