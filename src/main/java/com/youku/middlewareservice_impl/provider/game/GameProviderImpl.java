/*
 * Controls a game inside the player by posting command maps to the player's event bus on one
 * request URI, each tagged with a "type" string: close, prepare, send or start. Every bus method
 * registers the game plugin on the bus, then builds a raw HashMap payload, and does nothing when
 * the bus is null. Only getCurrentPlayingGameId waits for an answer, through a synchronous
 * request, and turns any failure into null. The provider also builds the plugin by name and
 * reports whether the game engine's native library loaded.
 */
package com.youku.middlewareservice_impl.provider.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import app.log3.Logger2;
import core.modules.middleware.api.game.GameProvider;
import app.game.plugin.GamePlugin;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin.config.PluginConfig;
import game.adapter.RemoteSo;

import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;
import java.util.Map;

public class GameProviderImpl implements GameProvider {
    @Override
    public void closeGame(EventBus eventBus, String gameId, boolean forceCloseAll) {
        if (eventBus != null) {
            // Runs before every post, so the plugin is registered on this bus before the event is
            // sent.
            GamePlugin.registerPlugin(eventBus);
            HashMap payload = new HashMap();
            payload.put("type", "close_game");
            payload.put("gameId", gameId);
            if (forceCloseAll) {
                // Flags travel as the string "true" and are left out entirely when false, never
                // sent as "false".
                payload.put("forceCloseAll", "true");
            }
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = payload;
            eventBus.post(event);
        }
    }

    @Override
    public AbsPlugin createGamePlugin(String name, PlayerContext playerContext, PluginConfig pluginConfig) {
        // name must not be null; only "game_plugin" yields a plugin, and any other name gets null.
        if (!name.equals("game_plugin")) {
            return null;
        }
        return new GamePlugin(playerContext, pluginConfig);
    }

    @Override
    public String getCurrentPlayingGameId(EventBus eventBus) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap payload = new HashMap();
            payload.put("type", "getPlayingGameId");
            // The query names no particular game, so the gameId entry is sent as "0".
            payload.put("gameId", "0");
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = payload;
            try {
                Response response = eventBus.request(event);
                // Only code 200 counts. A null response or a body that is not a String throws
                // inside the try and ends in the catch, so both return null.
                if (response.code == 200) {
                    return (String) response.body;
                }
            } catch (Exception e) {
                // The stack trace is logged only when debug logging is on; otherwise the failure
                // passes silently.
                if (Logger2.debugEnabled) {
                    Logger2.logDebug("CC>>>GamePlugin", Log.getStackTraceString(e));
                }
            }
        }
        return null;
    }

    @Override
    public boolean isGameEngineSoReady(Context context) {
        boolean ready = false;
        if (context != null) {
            try {
                // Reads the "success" entry of the loader's result map. A missing entry, a
                // non-Boolean value or any error while loading is caught below and leaves ready
                // false.
                ready = ((Boolean) RemoteSo.loadSo2(context).get("success")).booleanValue();
            } catch (Throwable unused) {
            }
        }
        return ready;
    }

    public void prepareGame(EventBus eventBus, String gameId) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap payload = new HashMap();
            payload.put("type", "prepare_game");
            payload.put("gameId", gameId);
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = payload;
            eventBus.post(event);
        }
    }

    public void sendToGame(EventBus eventBus, String gameId, Map<String, Object> data) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap payload = new HashMap();
            payload.put("type", "send_to_game");
            payload.put("gameId", gameId);
            // The caller's map is nested as one value under "data"; a null map is stored as a null
            // value.
            payload.put("data", data);
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = payload;
            eventBus.post(event);
        }
    }

    @Override
    public void startGame(EventBus eventBus, String gameId, String gameUrl, Map<String, Object> params, ViewGroup container, boolean closeOnNewVideo, Map<String, Object> extra) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap payload = new HashMap();
            payload.put("type", "start_game");
            payload.put("gameId", gameId);
            // Optional entries are added only when present, so the receiver must treat absent keys
            // as defaults.
            if (container != null) {
                payload.put("gameContainerView", container);
            }
            if (closeOnNewVideo) {
                payload.put("closeOnNewVideo", "true");
            }
            if (!TextUtils.isEmpty(gameUrl)) {
                payload.put("templateParamStr", gameUrl);
            }
            if (params != null) {
                payload.put("sourceContext", params);
            }
            if (extra != null) {
                // putAll runs after the fixed keys, so an extra entry named "type" or "gameId"
                // overwrites them; for example, extra {"type":"x"} turns the start command into
                // type "x".
                payload.putAll(extra);
            }
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = payload;
            eventBus.post(event);
        }
    }
}
