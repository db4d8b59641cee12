// Stand-in for the mini-game engine SDK: this build bundles no game runtime, so loading a game
// reports error ERROR_NO_RUNTIME to the error callback (on the main thread) and the game is never
// prepared; reset() tears the engine down and tells the destroy callback.
package app.main.game;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
}
