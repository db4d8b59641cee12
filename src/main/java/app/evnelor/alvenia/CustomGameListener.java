/*
 * Receives the result of resolving a game and, on success, builds and starts a game engine in a
 * container added to the parent group, then reveals the custom view's content. It replaces any
 * engine already held in the view's timer field, wires error and destroy callbacks, and fills a
 * GameInfo with the id and URLs from the resolved item before loading the game. Once the engine
 * reports prepared, the container is sized and attached and the game plays. Only then is the
 * content layout added, layered and shown, and given its custom event views and its auto
 * transition and auto close schedules. Resolve failure, an engine error, a failed play and engine
 * destruction each post a close message.
 */
package app.evnelor.alvenia;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.common.helpers.MiscUtils;
import app.core.ui.util.DisplayUtils;

import com.alibaba.fastjson.JSON;
import com.hihonor.youku.video.R;
import com.youku.gameresolver.view.NoTouchFrameLayout;
import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.evnelor.view.custom.EvneLorCornerView;

import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;
import app.log3.DimenUtils;

import java.util.Map;

public class CustomGameListener implements GameResolver.ResolveCallback {
    public final CustomBaseView customView;
    public final NoTouchFrameLayout gameContainer;
    public final ViewGroup parentGroup;
    public final String gameId;
    public final RelativeLayout contentLayout;
    public final View placeholderView;
    public final RelativeLayout placeholderLayout;
    public CustomGameListener(CustomBaseView customView, NoTouchFrameLayout gameContainer, ViewGroup parentGroup, String gameId, RelativeLayout content, View placeholderView, RelativeLayout placeholderLayout){
        this.customView = customView;
        this.gameContainer = gameContainer;
        this.parentGroup = parentGroup;
        this.gameId = gameId;
        this.contentLayout = content;
        this.placeholderView = placeholderView;
        this.placeholderLayout = placeholderLayout;
    }

    @Override
    public void onSuccess(GameResolveItem item) {
        // With no handler on the view, the result is ignored and no engine is created.
        if (this.customView.handler == null) {
            return;
        }
        // The previous engine, if any, is reset before the field is replaced by a new
        // GameInstance.
        if (this.customView.timer != null)
            this.customView.timer.engine.reset();

        this.customView.timer = new GameInstance();
        this.customView.timer.engine.setViewType(item.viewType);
        gameContainer.setIsInterceptTouchEvent(item.interceptTouchEvent);
        gameContainer.setIsInterceptTouchEvent(true);
        this.customView.timer.engine.setErrorCallback(new EngineConfig.GameErrorCallback() {
            @Override
            public void onError(EngineConfig gameInstance, int error, Map<String, Object> map) {
                GameLog.warn("CustomBaseView", "onError() - gameInstance:" + gameInstance + " errCode:" + error + " extra:" + JSON.toJSONString(map));
                // An engine error is logged with its extra map as JSON and then closes the view.
                CustomBaseView.postCloseMessage(customView);
            }
        });
        this.customView.timer.engine.setDestroyCallback(new EngineConfig.GameDestroyCallback() {
            @Override
            public void onDestroyed() {
                GameLog.trace("CustomBaseView", "onDestroyed()");
                // The finally block posts the close message even if removing the container or
                // clearing its touch handling throws.
                try {
                    parentGroup.removeView(gameContainer);
                    GameLog.trace("CustomBaseView", "mGameContainer remove onTouchListener");
                    gameContainer.setIsInterceptTouchEvent(false);
                    gameContainer.setOnTouchListener(null);
                } catch (Exception e) {
                    GameLog.errorWithThrowable("CustomBaseView", e.getMessage(), e);
                } finally {
                    CustomBaseView.postCloseMessage(customView);
                }

            }
        });
        GameInfo gameInfo = new GameInfo();
        // A non-numeric game id throws here and is ignored, so the gameId entry is left out; for
        // example, "42" is stored as the Integer 42.
        try {
            gameInfo.params.put("gameId", Integer.valueOf(gameId));
        } catch (Exception e) {
            //不处理
        }
        // The bundle URL, the hot update URL and the script key come straight from the resolved
        // item.
        gameInfo.params.put("game_bundle_url", item.gameUrl);
        gameInfo.params.put("game_hot_update_url", item.gameHotUrl);
        gameInfo.params.put("script_encrypt_key", item.gameJsKey);

        GameLog.info("CustomBaseView", "evnelor_param is: " + JSON.toJSONString(gameInfo.params) + " event: " + customView.gameEventName);
        customView.timer.engine.loadGame(customView.getContext(), gameInfo, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig gameInstance, GameInfo gameInfo) {
                GameLog.info("CustomBaseView", "onPrepared() - GameInstance:" + gameInstance + " gameInfo:" + gameInfo);
                // Read from the view's field when the callback runs, which is why it is checked
                // for null below.
                GameInstance instance = customView.timer;
                Context context = customView.getContext();
                GameLog.trace("CustomBaseView", "playGame()");
                boolean played = false;
                try {
                    if (instance == null) {
                        GameLog.error("CustomBaseView", "play() - no game engine");
                    } else {
                        // Only a paused instance gets the container sized, added and wired;
                        // otherwise play is called on the existing setup.
                        if (instance.isPaused()) {
                            gameContainer.setId(R.id.custom_test_tv);
                            gameContainer.setBackgroundColor(16711680);
                            ViewGroup.MarginLayoutParams params;
                            // Corner views get a 100 by 100 dp square. Other views fill the screen
                            // when gameFullScreen is set, and otherwise get a square of screen
                            // width, for example 1080 by 1080 pixels on a screen 1080 pixels wide.
                            if (customView instanceof EvneLorCornerView) {
                                params = new ViewGroup.MarginLayoutParams(DisplayUtils.dp2px(context, 100.0F),
                                        DisplayUtils.dp2px(context, 100.0F));
                            } else {
                                int width = DimenUtils.getScreenWidth();
                                int height = DimenUtils.getScreenHeight();
                                params = customView.gameFullScreen ? new ViewGroup.MarginLayoutParams(width, height)
                                        : new ViewGroup.MarginLayoutParams(width, width);
                            }
                            parentGroup.addView(gameContainer, params);
                            // The cast requires the view's context to be an Activity; a
                            // ClassCastException here is caught below, leaves played false and
                            // closes the view.
                            instance.attachActivity((Activity) customView.context);
                            instance.setGameContainer(gameContainer);
                            instance.setMessageCallback(new CustomGameMessageListener(customView));
                        }
                        // played becomes true only if play returns without throwing.
                        instance.play();
                        played = true;
                    }
                } catch (Exception e) {
                    GameLog.errorWithThrowable("CustomBaseView", e.getMessage(), e);
                }
                // The content is added above the game only after a successful play, and it is also
                // kept in the view's vipView field.
                if (played) {
                    customView.addView((customView.vipView = contentLayout), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    customView.setupLayer(contentLayout, customView.xspaceConfigItem);
                    customView.setPenetrateAlpha(255);
                    customView.show();
                    customView.addCustomEventViews(contentLayout, placeholderView, placeholderLayout, customView.xspaceConfigItem, customView.context);
                    customView.scheduleAutoTransition(customView.xspaceConfigItem);
                    customView.scheduleAutoClose(customView.xspaceConfigItem);
                } else {
                    CustomBaseView.postCloseMessage(customView);
                }
            }
        });
    }

    @Override
    public void onFailure(int code, String message) {
        // Every resolve failure closes the view, whatever its code and message.
        CustomBaseView.postCloseMessage(customView);
    }
}
