/*
 * Drives an EvneLorGameView from a game resolve result to a running game. A resolve failure only
 * closes the pop. On success, a new GameInstance replaces the view's gameSession, and its engine
 * gets the view type plus error and destroy callbacks; a GameInfo is then filled from the resolved
 * item and the engine is prepared. When onPrepared fires, playGame2 runs the engine inside the
 * NoTouchFrameLayout, which then becomes the view's contentView and is shown. Resolve failure,
 * engine errors, engine destruction and a false playGame2 all end in
 * EvneLorGameView.closePopInUiThread, and gameSession and contentView are the view state written
 * here.
 */
package app.evnelor.handler;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.fastjson.JSON;
import com.youku.gameresolver.view.NoTouchFrameLayout;
import com.youku.evnelor.view.EvneLorGameView;

import java.util.Map;

import app.common.helpers.MiscUtils;
import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;

public class GameLoadCallback implements GameResolver.ResolveCallback {

    public final EvneLorGameView gameView;
    public final String gameId;
    public final String hostUrl;
    /**
     * Container handed to playGame2 and later attached as contentView; touch interception is
     * switched on during setup, then switched off with its touch listener cleared when the engine
     * is destroyed.
     */
    public final NoTouchFrameLayout layout;

    public GameLoadCallback(EvneLorGameView gameView, NoTouchFrameLayout layout, String gameId, String hostUrl) {
        this.gameView = gameView;
        this.layout = layout;
        this.gameId = gameId;
        this.hostUrl = hostUrl;
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // errorCode and errorMsg are not used; any resolve failure just closes the pop on the UI
        // thread.
        EvneLorGameView.closePopInUiThread(this.gameView);
    }

    @Override
    public void onSuccess(GameResolveItem gameItem) {
        EvneLorGameView view = this.gameView;
        int index = EvneLorGameView.defaultIndex;
        // Without a pop request the result is dropped: no session is created or replaced and
        // nothing is prepared.
        if (view.popRequest == null) {
            return;
        }
        GameInstance gameInstance = view.gameSession;
        // The previous session's engine is reset before the field is overwritten, since after that
        // it is no longer reachable from the view.
        if (gameInstance != null) {
            gameInstance.engine.reset();
        }
        this.gameView.gameSession = new GameInstance();
        GameInstance gameInstance1 = this.gameView.gameSession;
        int viewType = gameItem.viewType;
        gameInstance1.engine.setViewType(viewType);
        this.layout.setIsInterceptTouchEvent(gameItem.interceptTouchEvent);
        this.layout.setIsInterceptTouchEvent(true);
        EngineConfig.GameErrorCallback gameErrorCallback = new EngineConfig.GameErrorCallback() {
            @Override
            public void onError(EngineConfig engineConfig, int i, Map<String, Object> map) {
                GameLog.warn("EvneLorGameView", "onError() - gameInstance:" + engineConfig + " errCode:" + i + " extra:" + JSON.toJSONString(map));
                EvneLorGameView.closePopInUiThread(GameLoadCallback.this.gameView);
            }
        };
        gameInstance1.engine.setErrorCallback(gameErrorCallback);
        EngineConfig.GameDestroyCallback gameDestroyCallback = new EngineConfig.GameDestroyCallback() {
            @Override
            public void onDestroyed() {
                GameLog.trace("EvneLorGameView", "onDestroyed()");
                try {
                    GameLog.trace("EvneLorGameView", "mGameContainer remove onTouchListener");
                    GameLoadCallback.this.layout.setIsInterceptTouchEvent(false);
                    GameLoadCallback.this.layout.setOnTouchListener(null);
                } catch (Exception e) {
                    GameLog.errorWithThrowable("EvneLorGameView", e.getMessage(), e);
                } finally {
                    // Closing sits in finally, so the pop closes even if clearing the touch state
                    // throws.
                    EvneLorGameView.closePopInUiThread(GameLoadCallback.this.gameView);
                }
            }
        };
        gameInstance1.engine.setDestroyCallback(gameDestroyCallback);
        //组装参数
        GameInfo gameInfo2 = new GameInfo();
        try {
            // Integer.valueOf throws for a null or non-numeric gameId such as "abc", and the empty
            // catch then leaves the gameId key out; "123" is stored as the Integer 123.
            gameInfo2.params.put("gameId", Integer.valueOf(gameId));
        } catch (Exception e) {
        }
        gameInfo2.params.put("game_bundle_url", gameItem.gameUrl);
        gameInfo2.params.put("game_hot_update_url", gameItem.gameHotUrl);
        gameInfo2.params.put("script_encrypt_key", gameItem.gameJsKey);
        gameInfo2.params.put("gameBizParam", gameItem.gameBizParam);
        gameInfo2.params.put("enable_touch_transmission", gameItem.touchTransmission);
        gameInfo2.params.put("latest_game_version", gameItem.version);
        // TextUtils.isEmpty treats null and "" alike, so weex_component_param is only added for a
        // non-empty hostUrl.
        if (!TextUtils.isEmpty(this.hostUrl)) {
            gameInfo2.params.put("weex_component_param", this.hostUrl);
        }
        MiscUtils.appendAndLog(MiscUtils.putAndBuildLog(gameInfo2.params, "evnelor_param", this.gameView.defaultText, "evnelor_param is: "), this.gameView.defaultText, "EvneLorGameView");
        EvneLorGameView gameView = this.gameView;
        GameInstance instance = gameView.gameSession;
        Context context = gameView.getContext();
        //准备Game
        instance.engine.prepare(context, gameInfo2, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig engineConfig, GameInfo gameInfo) {
                GameLog.info("EvneLorGameView", "onPrepared() - GameInstance:" + engineConfig + " gameInfo:" + gameInfo);
                GameLoadCallback cb = GameLoadCallback.this;
                EvneLorGameView view = cb.gameView;
                // gameSession is read again here rather than captured, so this uses whatever
                // instance the view holds when preparation finishes.
                GameInstance instance = view.gameSession;
                NoTouchFrameLayout layout = GameLoadCallback.this.layout;
                Context context = view.getContext();
                if (view.playGame2(instance.engine, layout)) {
                    EvneLorGameView gameView = GameLoadCallback.this.gameView;
                    gameView.contentView = GameLoadCallback.this.layout;
                    // MATCH_PARENT in both directions makes the container fill the game view
                    // before show() is called.
                    gameView.addView(gameView.contentView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    // 透视渲染模式游戏容器透明度
                    int alpha = 255;
                    GameLoadCallback.this.gameView.setPenetrateAlpha(alpha);
                    GameLoadCallback.this.gameView.show();
                } else {
                    EvneLorGameView.closePopInUiThread(GameLoadCallback.this.gameView);
                }
            }
        });
    }
}
