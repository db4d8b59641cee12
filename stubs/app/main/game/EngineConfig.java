// Stand-in for the mini-game engine SDK: this build bundles no game runtime, so loading a game
// reports error ERROR_NO_RUNTIME to the error callback (on the main thread) and the game is never
// prepared; reset() tears the engine down and tells the destroy callback.
package app.main.game;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class EngineConfig {
    public static final int ERROR_NO_RUNTIME = -1;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int viewType;
    private GameErrorCallback errorCallback;
    private GameDestroyCallback destroyCallback;
    private boolean destroyed;

    public interface GameErrorCallback {
        void onError(EngineConfig engine, int error, Map<String, Object> extra);
    }

    public interface GameDestroyCallback {
        void onDestroyed();
    }

    public interface GamePreparedCallback {
        void onPrepared(EngineConfig engine, GameInfo gameInfo);
    }

    public interface GameMessageCallback {
        void handleOneWayMessage(String eventName, String data);
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setErrorCallback(GameErrorCallback callback) {
        this.errorCallback = callback;
    }

    public void setDestroyCallback(GameDestroyCallback callback) {
        this.destroyCallback = callback;
    }

    public void loadGame(Context context, final GameInfo gameInfo, GamePreparedCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GameErrorCallback error = errorCallback;
                if (error != null && !destroyed) {
                    Map<String, Object> extra = new HashMap<>();
                    extra.put("reason", "no game runtime");
                    extra.put("viewType", viewType);
                    extra.put("params", gameInfo == null ? null : gameInfo.params);
                    error.onError(EngineConfig.this, ERROR_NO_RUNTIME, extra);
                }
            }
        });
    }

    private Activity activity;
    private ViewGroup container;
    private GameMessageCallback messageCallback;
    private boolean hiddenPlaying;

    /** The render mode a game is drawn with, under the name the player plugin sets it by. */
    public void setRenderMode(int viewType) {
        setViewType(viewType);
    }

    /** Loads a game, under the name the player plugin starts it by. */
    public void prepare(Context context, GameInfo gameInfo, GamePreparedCallback callback) {
        loadGame(context, gameInfo, callback);
    }

    /** Loads a game, under the name the resolver callback starts it by. */
    public void prepareGame(Context context, GameInfo gameInfo, GamePreparedCallback callback) {
        loadGame(context, gameInfo, callback);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public void setMessageListener(GameMessageCallback callback) {
        this.messageCallback = callback;
    }

    /** No runtime: a game is never prepared here, so there is nothing to start. */
    public void play() {
    }

    /** No runtime: a game never plays here, so there is nothing to pause. */
    public void pause() {
    }

    /** No runtime: events for the game go nowhere. */
    public void sendEvent(String eventName, Map<String, Object> data) {
    }

    public void setHiddenPlaying(boolean hiddenPlaying) {
        this.hiddenPlaying = hiddenPlaying;
    }

    /** Tears the engine down once; the destroy callback hears of it. */
    public void reset() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        if (destroyCallback != null) {
            destroyCallback.onDestroyed();
        }
    }

    private int logLevel;

    public void setLogLevel(int level) {
        this.logLevel = level;
    }

    /** The message listener, under the name the pop-up game view sets it by. */
    public void setMessageHandler(GameMessageCallback callback) {
        setMessageListener(callback);
    }

    /** The message listener, under the name the co-star page sets it by. */
    public void setMessageCallback(GameMessageCallback callback) {
        setMessageListener(callback);
    }

    /** Loads a game, under the name the co-star page starts it by. */
    public void start(Context context, GameInfo gameInfo, GamePreparedCallback callback) {
        loadGame(context, gameInfo, callback);
    }

    /** No runtime: a game is never prepared, so it is never playing. */
    public boolean isPlaying() {
        return false;
    }

    /** No runtime: a game is never prepared, so there is no paused game to resume. */
    public boolean isPaused() {
        return false;
    }

    public void attachTo(Activity activity) {
        attachActivity(activity);
    }

    public void attachContainer(ViewGroup container) {
        setContainer(container);
    }

    /** Answers a game's request for data of a type (e.g. "metadata") with a string. */
    public interface GameDataCallback {
        String onGameData(String type, String param);
    }

    private GameDataCallback dataCallback;
    private boolean visible = true;

    /** The data source a game asks; with no runtime no game asks it. */
    public void setDataCallback(GameDataCallback callback) {
        this.dataCallback = callback;
    }

    /** The render mode, under the name the home atmosphere sets it by. */
    public void setRenderViewType(int viewType) {
        setViewType(viewType);
    }

    /** The activity, under the name the home atmosphere gives it by. */
    public void setActivity(Activity activity) {
        attachActivity(activity);
    }

    /** The container, under the name the home atmosphere gives it by. */
    public void setGameContainer(ViewGroup container) {
        setContainer(container);
    }

    /** Whether the game's view is shown; kept, as there is no game view here. */
    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
