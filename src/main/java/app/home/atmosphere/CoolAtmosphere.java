/*
 * Overlays a game engine on a home page container, but only inside a date window read from remote
 * config. prepare() creates a GameInstance and wires its error, destroy and data callbacks. It
 * then gets launch parameters, either by resolving gameId or from the constructor's bundleUrl and
 * encryptKey, and hands them to startGame(), which asks the engine to prepare. play() starts a
 * paused engine, building and attaching a touch-blocking container on first run; in any other
 * state it sets playPending so the prepared callback calls play() later. The static gameStarted
 * flag makes every later prepare() in the process give up once any instance has played.
 */
package app.home.atmosphere;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.context.AppContext;
import app.login.home.page.module.atmosphere.util.DateRangeUtil;
import app.home.util.HomeUtils;
import app.core.stats.StatsReporter;
import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import lib.provider.ActivityProvider;
import app.core.debug.api.config.DebugConfig;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.v2.page.GenericActivity;
import com.youku.arch.v2.page.GenericFragment;
import com.youku.v2.home.delegate.HomeAtmosphereDelegate$GameHostImpl;
import com.youku.gameresolver.view.NoTouchFrameLayout;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

public class CoolAtmosphere {
    public Activity activity = null;
    public ViewGroup parentContainer = null;
    public NoTouchFrameLayout gameContainer = null;
    public GameInstance gameInstance = null;
    /**
     * Set by play() when the engine is not yet in its paused state, read by startGame()'s
     * onPrepared callback to start playback then, and cleared by pause() when nothing is playing.
     */
    public boolean playPending = false;
    /**
     * Remembers that enableTouchForwarding() turned touch dispatch on, so setGameVisible(true) can
     * restore it after a hide; the destroy callback resets it to false.
     */
    public boolean touchForwarding = false;
    public GameListener gameListener = null;
    /**
     * Set through setHost(); the data callback casts it to the home delegate's host implementation
     * to reach its preload controller, and answers "" to every request while it is null.
     */
    public GameHost host;
    public String bundleUrl;
    public String gameId;
    public String encryptKey;
    /**
     * Static and shared by all instances in the process; set true after engine.play() returns and
     * never reset in this class.
     */
    public static boolean gameStarted = false;
    public int bottomPadding;
    /**
     * Static flag set by onPrepared when preparation finishes outside the configured date range
     * and the engine is destroyed.
     */
    public static boolean inactiveDateStopped = false;

    /**
     * Only stores its arguments; no engine work happens until prepare(). A non-empty gameId makes
     * prepare() ignore bundleUrl and encryptKey.
     */
    public CoolAtmosphere(Activity activity, ViewGroup parentContainer, String bundleUrl, GameListener gameListener, int bottomPadding, String encryptKey, String gameId) {
        if (DebugConfig.isDebugEnabled()) {
            GameLog.trace("GE>>>Atmosphere", "CoolAtmosphere() - activity:" + activity + " parentContainer:" + parentContainer);
        }
        this.activity = activity;
        this.parentContainer = parentContainer;
        this.gameListener = gameListener;
        this.bottomPadding = bottomPadding;
        this.bundleUrl = bundleUrl;
        this.gameId = gameId;
        this.encryptKey = encryptKey;
    }

    /**
     * Memoized result of getDeviceScore(), shared by all instances; stays null until a read
     * succeeds.
     */
    public static Integer cachedDeviceScore;

    /**
     * Reads the "oldDeviceScore" preference and caches it. An exception returns -1 without
     * caching, so the next call retries the read.
     */
    public static int getDeviceScore() {
        if (cachedDeviceScore != null) {
            return cachedDeviceScore;
        }
        try {
            String deviceScoreKey = "oldDeviceScore";
            // The inner lookup runs first and becomes the default for the outer one. If only the
            // "device_score" file holds 80, the result is 80; if neither key exists, it is -1.
            int storedScore = ActivityProvider.getPreferences().getInt(deviceScoreKey, AppContext.getAppContext().getSharedPreferences("device_score", 0).getInt("device_score", -1));
            cachedDeviceScore = storedScore;
            return cachedDeviceScore;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Pauses the engine when it is playing; otherwise cancels any deferred play request so a later
     * onPrepared will not start playback. The stop-bleeding mark set by play() and prepare() is
     * cleared in both cases.
     */
    public void pause() {
        GameLog.info("GE>>>Atmosphere", "pause()");
        if (gameInstance != null && gameInstance.isPlaying()) {
            gameInstance.engine.pause();
        } else {
            playPending = false;
        }
        HomeUtils.unmarkStopBleeding();
    }

    /**
     * Reads eventStartDate and eventEndDate fresh on each call and lets DateRangeUtil decide
     * whether now lies between them. play() and onPrepared both gate on this check.
     */
    public final boolean isInActiveDate() {
        String startDate = OrangeConfigImpl.a.a("interactive_android_orange", "eventStartDate", null);
        String endDate = OrangeConfigImpl.a.a("interactive_android_orange", "eventEndDate", null);
        boolean inActiveDate = DateRangeUtil.isInRange(startDate, endDate);
        if (!inActiveDate) {
            return false;
        }
        else {
            return true;
        }
    }

    public void play() {
        // Outside the window playPending is not set either, so a preparation that completes later
        // will not auto-play.
        if (!isInActiveDate()) {
            GameLog.info("GE>>>Atmosphere", "not play() but not in activeDate");
            return;
        }
        GameLog.info("GE>>>Atmosphere", "play()");
        HomeUtils.markStopBleeding();
        try {
            if (gameInstance != null) {
                // A paused engine is started now. Any other state only records playPending, and
                // onPrepared calls play() again once preparation completes.
                if (gameInstance.isPaused()) {
                    // The container is built once per engine. The destroy callback nulls it, so
                    // the next engine gets a fresh one, filling the parent with bottomPadding
                    // pixels reserved at its bottom.
                    if (gameContainer == null) {
                        gameContainer = new NoTouchFrameLayout(activity);
                        gameContainer.setId(View.generateViewId());
                        ViewGroup.MarginLayoutParams layoutParams1 = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        layoutParams1.setMargins(0, 0, 0, 0);
                        parentContainer.addView(gameContainer, layoutParams1);
                        gameContainer.setPadding(0, 0, 0, bottomPadding);
                        // The listener sees the container before the engine is bound to it.
                        gameListener.onGameContainerCreated(gameContainer);

                        gameInstance.engine.setActivity(activity);
                        gameInstance.engine.setGameContainer(gameContainer);
                        // Engine messages are reposted to the activity's UI thread. gameListener
                        // is checked when the runnable runs, because prepare() may clear it in the
                        // meantime.
                        gameInstance.engine.setMessageCallback(new EngineConfig.GameMessageCallback() {
                            @Override
                            public void handleOneWayMessage(String eventName, String data) {
                                GameLog.info("GE>>>Atmosphere", "handleOneWayMessage() - eventName:" + eventName + " data:" + data);
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (gameListener != null) {
                                            gameListener.onGameMessage(eventName, data);
                                        }
                                    }
                                });
                            }
                        });
                    }

                    StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_play", "start_play", "", null);
                    gameInstance.engine.play();
                    // Set only after engine.play() returns without throwing, so a failed start
                    // leaves later prepare() calls free to build a new engine.
                    gameStarted = true;
                } else {
                    playPending = true;
                    StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_play", "wait_play", "", null);
                }
            }
            else {
                GameLog.warn("GE>>>Atmosphere", "play() - no game engine");
            }
        }
        catch (Exception e) {
            // On any failure the stop-bleeding mark is cleared and the "home_atmos" crash counter
            // is incremented.
            GameLog.errorWithCause("GE>>>Atmosphere", "play() - exception:", e);
            e.printStackTrace();
            HomeUtils.unmarkStopBleeding();
            HomeUtils.increaseCrashTimes("home_atmos");
        }
    }

    /**
     * prepareGame-启动游戏，准备完成后若已请求播放，则在 onPrepared 中调用 play()
     */
    public void prepare() {
        GameLog.info("GE>>>Atmosphere", "prepare()");
        HomeUtils.markStopBleeding();
        // Once any instance has played in this process, this one drops its activity, container and
        // listener. It notifies onGameDestroy first and returns without creating an engine.
        if (gameStarted) {
            GameLog.trace("GE>>>Atmosphere", "CoolAtmosphere already showed, cocos currently not support start twice in one process");
            this.activity = null;
            this.parentContainer = null;
            gameListener.onGameDestroy();
            this.gameListener = null;
            StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_onready", "is_played", "", null);
            return;
        }

        // A previous engine is reset and dropped, so each instance holds at most one GameInstance.
        if (gameInstance != null) {
            destroy();
        }

        gameInstance = new GameInstance();
        // Defaults to 2, and remote key glViewType overrides it. For example "3" gives 3; "abc"
        // throws in parseInt, is logged and leaves 2; an empty value also leaves 2.
        int viewType = 2;
        try {
            String renderViewType = OrangeConfigImpl.a.a("interactive_android_orange", "glViewType", "2");
            if (!TextUtils.isEmpty(renderViewType)) {
                viewType = Integer.parseInt(renderViewType);
            }
        } catch (Throwable e) {
            GameLog.errorWithThrowable("GE>>>Atmosphere", e.getMessage(), e);
        }
        GameLog.verbose("GE>>>Atmosphere", "mGameInstance setRenderViewType " + viewType);
        gameInstance.engine.setRenderViewType(viewType);

        // Any engine error resets and drops the engine through destroy(); a failure while
        // reporting the error is swallowed.
        gameInstance.engine.setErrorCallback(new EngineConfig.GameErrorCallback() {
            @Override
            public void onError(EngineConfig gameInstance, int errCode, Map<String, Object> errInfo) {
                GameLog.warn("GE>>>Atmosphere", "onError() - gameInstance:" + gameInstance + " errCode:" + errCode + " extra:" + JSON.toJSONString(errInfo));
                destroy();
                try {
                    StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_prepare", "error:" + errCode, JSON.toJSONString(errInfo), null);
                } catch (Exception e) {}
            }
        });

        // Removes the container from its parent and turns its touch dispatch off. It then nulls
        // gameContainer so the next play() builds a new one, notifies the listener and clears the
        // stop-bleeding mark; an exception counts as a crash.
        gameInstance.engine.setDestroyCallback(new EngineConfig.GameDestroyCallback() {
            @Override
            public void onDestroyed() {
                GameLog.info("GE>>>Atmosphere", "onDestroyed()");
                try {
                    parentContainer.removeView(gameContainer);
                    GameLog.trace("GE>>>Atmosphere", "mGameContainer remove onTouchListener");
                    if (gameContainer != null) {
                        CoolAtmosphere.this.touchForwarding = false;
                        gameContainer.setIsDispatchTouchEvent(false);
                        gameContainer = null;
                    }
                    if (gameListener != null) {
                        gameListener.onGameDestroy();
                    }
                    HomeUtils.unmarkStopBleeding();
                } catch (Exception e) {
                    GameLog.errorWithCause("GE>>>Atmosphere", "onDestroyed() - exception:", e);
                    e.printStackTrace();
                    HomeUtils.increaseCrashTimes("home_atmos");
                }
            }
        });

        // Answers engine queries by a case-insensitive type: "metadata", "featureOn", "featureOff"
        // or "relativeFrame". Any other type, or a null host, returns "".
        gameInstance.engine.setDataCallback(new EngineConfig.GameDataCallback() {
            @Override
            public String onGameData(String type, String param) {
                String res = "";
                GenericFragment fragment = null;
                GameHost host = CoolAtmosphere.this.host;
                if (host != null) {
                    MpPreloadController controller = ((HomeAtmosphereDelegate$GameHostImpl) CoolAtmosphere.this.host).this$0.preloadController;
                    Objects.requireNonNull(controller);
                    DebugConfig.isDebugEnabled();
                    fragment = controller.fragment;
                    if (type.equalsIgnoreCase("metadata")) {
                        res = JSON.toJSONString(controller.pipeline.getMetadata());
                    } else if (type.equalsIgnoreCase("featureOn")) {
                        if (fragment != null) {
                            // Registering the scroll listener is posted to the UI thread; the
                            // subscription below runs on the callback's own thread.
                            fragment.getPageContext().runOnUIThread(new ScrollListenerRegistrar(controller));

                            // param must be a JSON object with a "features" string array and an
                            // optional "callbackId". For example
                            // {"features":["a","b"],"callbackId":"c1"} subscribes to a and b with
                            // a callback carrying c1; without callbackId no callback is passed.
                            JSONObject jsonObject = JSON.parseObject(param);
                            JSONArray js = jsonObject.getJSONArray("features");
                            String callbackId = jsonObject.getString("callbackId");
                            ArrayList<String> items = new ArrayList<>();
                            for (int i = 0; i < js.size(); i++) {
                                String each = (String) js.get(i);
                                items.add(each);
                            }
                            if (TextUtils.isEmpty(callbackId)) {
                                controller.token = controller.pipeline.subscribeFeatures(items, null);
                            } else {
                                controller.token = controller.pipeline.subscribeFeatures(items, new PipelineTokenCallback(controller, callbackId));
                            }

                            controller.subscribed = true;
                            // The controller is marked subscribed before updateData pushes the
                            // current recycler view state.
                            controller.updateData(controller.fragment.getRecyclerView());
                        }
                    } else if (type.equalsIgnoreCase("featureOff")) {
                        // The raw param string goes straight to the controller.
                        controller.unsubscribe(param);
                    } else if (type.equalsIgnoreCase("relativeFrame")) {
                        if (fragment != null) {
                            JSONObject jsonObject = null;
                            try {
                                GenericActivity activity = (GenericActivity) fragment.getPageContext().getBaseContext().getActivity();
                                View screenContainer = activity.getRootView();
                                ViewGroup myContainer = fragment.getRecyclerView();
                                jsonObject = new JSONObject();
                                jsonObject.put("x", 0);
                                // x is always 0, and width and height are the root view's. y is
                                // list height minus root height: a list of 1800 px under a 2000 px
                                // root gives -200.
                                jsonObject.put("y", myContainer.getHeight() - screenContainer.getHeight());
                                jsonObject.put("width", screenContainer.getWidth());
                                jsonObject.put("height", screenContainer.getHeight());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // If building the frame threw, whatever was built so far, or null, is
                            // serialized.
                            res = JSON.toJSONString(jsonObject);
                        }
                    }
                }

                return res;
            }
        });

        // A gameId fetches parameters remotely. Otherwise only bundle URL, encrypt key and device
        // score are passed, with no hot-update URL, touch transmission, biz param or version.
        if (!TextUtils.isEmpty(gameId)) {
            StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_onready", "to_resolve", "", null);
            GameResolver.resolveGame(activity, gameId, new GameResolver.ResolveCallback() {
                @Override
                public void onSuccess(GameResolveItem response) {
                    GameLog.trace("GE>>>Atmosphere", "resolve game onResponse");
                    GameInfo gameInfo = new GameInfo();
                    String bundleUrl = response.gameUrl;
                    gameInfo.params.put("game_bundle_url", bundleUrl);

                    String gameKey = response.gameJsKey;
                    gameInfo.params.put("script_encrypt_key", gameKey);

                    String gameHotUrl = response.gameHotUrl;
                    gameInfo.params.put("game_hot_update_url", gameHotUrl);

                    int deviceScore = getDeviceScore();
                    // May be -1 when no score is stored or reading it failed.
                    gameInfo.params.put("deviceScore", deviceScore);
                    gameInfo.params.put("enable_touch_transmission", true);

                    String gameBizParam = response.gameBizParam;
                    gameInfo.params.put("gameBizParam", gameBizParam);

                    String latestGameVersion = response.version;
                    gameInfo.params.put("latest_game_version", latestGameVersion);

                    startGame(gameInfo);
                }

                @Override
                public void onFailure(int code, String errMsg) {
                    // Resolution failure notifies the listener, resets the engine, clears the mark
                    // and reports the code. An exception during this cleanup counts as a crash.
                    try {
                        GameLog.trace("GE>>>Atmosphere", "resolve game fallback: " + code + errMsg);
                        if (gameListener != null) {
                            gameListener.onGameDestroy();
                        }
                        destroy();
                        HomeUtils.unmarkStopBleeding();
                        StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_resolve", "fallback:" + code, errMsg, null);
                    } catch (Exception e) {
                        GameLog.errorWithCause("GE>>>Atmosphere", "resolve game onFallback() - exception:", e);
                        e.printStackTrace();
                        HomeUtils.increaseCrashTimes("home_atmos");
                        StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_resolve", MiscUtils.appendExceptionMessage(e, new StringBuilder().append("exception:")), "", null);
                    }
                }
            });
        } else {
            GameLog.trace("GE>>>Atmosphere", "no game id, use bundleUrl");
            GameInfo gameInfo = new GameInfo();
            gameInfo.params.put("game_bundle_url", bundleUrl);
            gameInfo.params.put("script_encrypt_key", encryptKey);

            int deviceScore = getDeviceScore();
            gameInfo.params.put("deviceScore", deviceScore);

            startGame(gameInfo);
        }
    }

    /**
     * Needs the GameInstance from prepare(); if an error or resolve failure has already destroyed
     * it, this only logs and returns.
     */
    public final void startGame(GameInfo gameInfo) {
        CoolAtmosphere atmosphere = this;
        if (atmosphere.gameInstance == null) {
            GameLog.warn("GE>>>Atmosphere", "startGame() - no game engine");
            return;
        }
        StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_resolve", "to_prepare", "", null);
        atmosphere.gameInstance.engine.prepareGame(activity, gameInfo, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig gameInstance, GameInfo gameInfo) {
                GameLog.info("GE>>>Atmosphere", "onPrepared() - GameInstance:" + gameInstance + " gameInfo:" + gameInfo);
                // The window is checked again because time passes between prepare() and the end of
                // preparation; outside it the engine is destroyed instead of played.
                if (!isInActiveDate()) {
                    GameLog.trace("GE>>>Atmosphere", "not in activeDate, destroy");
                    inactiveDateStopped = true;
                    destroy();
                    StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_prepare", "not_active_date", "", null);
                    return;
                }
                // Reads the playPending flag set by a play() that came before preparation
                // finished.
                if (atmosphere.playPending) {
                    StatsReporter.reportEvent("page_homeselect", 19999, "gamebiz_prepare", "to_play", "", null);
                    play();
                }
            }
        });
    }

    /**
     * Resets and drops the engine; repeated calls are harmless because the second call sees null.
     * It does not remove gameContainer or notify the listener itself.
     */
    public void destroy() {
        GameLog.info("GE>>>Atmosphere", "destroy()");
        try {
            if (gameInstance != null) {
                gameInstance.engine.reset();
                gameInstance = null;
            }
        } catch (Exception e) {
            GameLog.warn("GE>>>Atmosphere", "destroy() - exception:" + e);
            e.printStackTrace();
            HomeUtils.increaseCrashTimes("home_atmos");
        }
    }

    /**
     * Marker with no methods; the data callback casts the concrete host to reach its preload
     * controller.
     */
    public interface GameHost {
    }

    /**
     * onGameContainerCreated fires before the engine is bound to the container. onGameMessage is
     * delivered on the UI thread. onGameDestroy comes from prepare()'s early exit, resolve failure
     * or the engine's destroy callback.
     */
    public interface GameListener {
        void onGameMessage(String eventName, String message);
        void onGameDestroy();
        void onGameContainerCreated(ViewGroup gameContainer);
    }

    public void setHost(GameHost host) {
        this.host = host;
    }

    /**
     * Hiding always turns touch dispatch off; showing restores touchForwarding. Touches therefore
     * reach the game only while it is visible and forwarding was enabled.
     */
    public void setGameVisible(boolean visible) {
        if (gameInstance != null) {
            gameInstance.engine.setVisible(visible);
        }
        if (visible) {
            if (gameContainer != null) {
                gameContainer.setIsDispatchTouchEvent(touchForwarding);
            }
        }
        else {
            if (gameContainer != null) {
                gameContainer.setIsDispatchTouchEvent(false);
            }
        }
    }

    /**
     * Does nothing before play() has built the container, and touchForwarding stays false in that
     * case.
     */
    public void enableTouchForwarding() {
        if (gameContainer != null) {
            GameLog.info("GE>>>Atmosphere", "mGameContainer setOnTouchListener");
            CoolAtmosphere.this.touchForwarding = true;
            gameContainer.setIsDispatchTouchEvent(true);
        }
    }

    /**
     * Null before prepare() and after destroy().
     */
    public GameInstance getGameInstance() {
        return gameInstance;
    }
}
