package app.middleware.provider;

import android.content.Context;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.common.helpers.MiscUtils;
import core.modules.middleware.api.game.GameProvider;
import util.reflect.ServiceLoader2;

/**
 * The in-player game middleware as the danmaku emoji game uses it: the shared game provider, whether
 * the game engine can run, and the game state it announces on the player's bus.
 */
public final class RemoteConfig {
    public static final String PROVIDER_IMPL = "com.youku.middlewareservice_impl.provider.game.GameProviderImpl";
    public static final String EVENT_GAME_STATE = "kubus://player/notification/on_game_state_changed";

    /** Created once on first use (by the callers or here) and shared. */
    public static GameProvider gameProvider;

    private RemoteConfig() {
    }

    /** Whether the game engine (its remotely loaded native library) is ready on this device. */
    public static boolean isGameEnabled(Context context) {
        try {
            if (gameProvider == null) {
                gameProvider = (GameProvider) ServiceLoader2.forName(PROVIDER_IMPL).create().instance;
            }
            return gameProvider.isGameEngineSoReady(context);
        } catch (Throwable e) {
            MiscUtils.logError(e, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: "
                    + PROVIDER_IMPL + "  Throwable: "), "OneService");
            return false;
        }
    }

    /** Tells the player whether the game gameId is now playing on it. A null bus is ignored. */
    public static void setGameState(EventBus eventBus, String gameId, boolean playing) {
        if (eventBus == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("gameId", gameId);
        data.put("playing", playing);
        Event event = new Event(EVENT_GAME_STATE);
        event.data = data;
        eventBus.post(event);
    }
}
