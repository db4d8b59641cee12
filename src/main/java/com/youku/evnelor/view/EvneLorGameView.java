/*
 * Hosts a full-screen game inside a pop layer. initWithRequest looks up the config item for the
 * request's entityId and takes gameId and templateParam from its material. initView then either
 * resolves the game into a new NoTouchFrameLayout through GameLoadCallback or, when there is no
 * gameId, posts a hide runnable to the main thread. playGame2 wires a paused engine to the
 * activity, container and message handler before playing it. The view passes itself to its helper
 * objects, and the game session and request are held in public fields. The positioning and offset
 * hooks return zero or do nothing because the game fills the layer.
 */
package com.youku.evnelor.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import app.main.game.GameInstance;
import app.main.game.EngineConfig;
import game.adapter.GameLog;
import app.evnelor.handler.GameViewHideRunnable;
import app.evnelor.handler.GameLoadCallback;
import app.evnelor.handler.GameMessageHandler;
import game.resolver.GameResolver;

import com.alibaba.fastjson.JSON;
import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.gameresolver.view.NoTouchFrameLayout;
import com.youku.evnelor.view.custom.CustomBaseView;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;

@PLViewInfo(type = "gameFullScreen")
public class EvneLorGameView extends CustomBaseView {
    public String defaultText = "";
    public static final int defaultIndex = 0;

    public EvneLorGameView(Context context) {
        super(context);
        // playGame2 casts this context to Activity when attaching a paused engine, so that path
        // needs the view to be built with an Activity context.
        activityContext = context;
    }

    public String templateParam = null;
    public String gameId = "";
    /**
     * Bound to the main looper, so the posted hide runnables run on the UI thread whatever thread
     * posts them.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Context activityContext;


    @Override
    public int getLayerResources() {
        return 0;
    }

    @Override
    public int computeX(RelativeLayout.LayoutParams layoutParam, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        return 0;
    }

    @Override
    public int computeY(RelativeLayout.LayoutParams layoutParam, XspaceConfigBaseItem.MaterialInfo.CustomEvent customEvent) {
        return 0;
    }

    @Override
    public void setupLayer(View layer, XspaceConfigBaseItem configItem1) {

    }

    @Override
    public void bindRequest(HuDongPopRequest request) {

    }

    @Override
    public int getBottomOffet() {
        return 0;
    }

    @Override
    public int getLeftOffet() {
        return 0;
    }

    @Override
    public int getRightOffet() {
        return 0;
    }

    @Override
    public int getUpOffet() {
        return 0;
    }

    public GameInstance gameSession;
    /** The request this view was set up for; GameLoadCallback sets nothing up without it. */
    public HuDongPopRequest popRequest;

    /** The game fills the layer, so nothing is positioned; the request is kept. */
    @Override
    public void initPosition(HuDongPopRequest huDongPopRequest) {
        popRequest = huDongPopRequest;
    }

    @Override
    public void initWithRequest(Context context, HuDongPopRequest request) {
        popRequest = request;
        GameLog.trace("EvneLorGameView", "init");

        // With no entityId, or with no config item or material, gameId stays "" and templateParam
        // stays null, so initView takes the hide route.
        String entityId = request.getConfigItem().entityId;
        if (TextUtils.isEmpty(entityId)) {
            return;
        }
        XspaceConfigBaseItem item = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(entityId);
        if (item != null) {
            if (item.materialInfo != null) {
                String materialValue = item.materialInfo.materialValue;
                String parsedParam = null;
                if (!TextUtils.isEmpty(materialValue)) {
                    try {
                        // For example, a materialValue of {"templateParam":"t1"} gives "t1". A
                        // parse failure is logged and leaves templateParam null, but gameId below
                        // is still read from formatMaterialValue.
                        parsedParam = JSON.parseObject(materialValue).getString("templateParam");
                    } catch (Exception pE) {
                        GameLog.errorWithThrowable("EvneLorGameView", pE.getMessage(), pE);
                    }
                }
                templateParam = parsedParam;
                gameId = item.materialInfo.formatMaterialValue.gameId;
            }
        }
    }

    @Override
    public void initView() {
        GameLog.trace("EvneLorGameView", "onPopped");
        if (!TextUtils.isEmpty(gameId)) {
            String gameIdValue = gameId;
            String templateParamValue = templateParam;
            GameLog.verbose("EvneLorGameView", "showGame()");
            NoTouchFrameLayout layout = new NoTouchFrameLayout(getContext());
            // Gives the container a fixed id from resources before it is handed to
            // GameLoadCallback.
            layout.setId(R.id.custom_test_tv);

            GameResolver.resolveGame(getContext(), gameIdValue, new GameLoadCallback(this, layout,  gameIdValue, templateParamValue));
        } else {
            GameLog.trace("EvneLorGameView", "closePopInUIThread");
            if (mainHandler != null) {
                mainHandler.post(new GameViewHideRunnable(this));
            }
        }
    }

    /**
     * Static form of the hide route in initView, which posts the same runnable on the view's main
     * handler.
     */
    public static void closePopInUiThread(EvneLorGameView view) {
        GameLog.trace("EvneLorGameView", "closePopInUIThread");
        if (view.mainHandler != null) {
            view.mainHandler.post(new GameViewHideRunnable(view));
        }
    }


    /**
     * Only a paused engine is wired up with a fresh id, a background whose alpha is zero, the
     * activity, the container and a GameMessageHandler. Any other engine is played as it is. The
     * method returns true once play() returns, and false if the engine is null or any step throws.
     */
    public final boolean playGame2(EngineConfig engine, FrameLayout layout) {
        GameLog.trace("EvneLorGameView", "playGame()");
        boolean playStatus = false;

        try {
            if (engine != null) {
                if (engine.isPaused()) {
                    layout.setId(View.generateViewId());
                    {
                        int backgroundColor = 0x00FF0000;
                        layout.setBackgroundColor(backgroundColor);
                    }
                    ViewGroup.LayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
                    {
                        engine.attachActivity((Activity) activityContext);
                        {
                            engine.setContainer(layout);
                            engine.setMessageHandler(new GameMessageHandler(this));
                        }
                    }
                }
                engine.play();
                playStatus = true;
            } else {
                GameLog.error("EvneLorGameView", "play() - no game engine");
            }
        } catch (Exception e) {
            GameLog.errorWithThrowable("EvneLorGameView", e.getMessage(), e);
        }
        return playStatus;
    }


    /**
     * Runs the parent teardown first, then detaches contentView if it is set. Any failure during
     * the removal is ignored.
     */
    @Override
    public void destroyView() {
        super.destroyView();
        try {
            Object child = this.contentView;
            if (child != null) {
                removeView((View) child);
            }
        } catch (Throwable ef) {
        }
    }

    @Override
    public void pauseAnimation() {
        // Resets the session's player before the parent pause, and does so only when a game
        // session is set.
        GameLog.trace("EvneLorGameView", "onViewUIRemoved");
        if (gameSession != null) {
            gameSession.player.reset();
        }

        super.pauseAnimation();
    }


}
