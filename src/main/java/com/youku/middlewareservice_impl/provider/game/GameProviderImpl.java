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

/**
 * Every game call first registers the game plugin on the given bus, then sends one map to the
 * single player-to-game event; its "type" entry selects the action. A null bus makes every call a
 * no-op.
 */
public class GameProviderImpl implements GameProvider {
    @Override
    public void closeGame(EventBus eventBus, String str, boolean forceCloseAll) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap hashMap = new HashMap();
            hashMap.put("type", "close_game");
            hashMap.put("gameId", str);
            // The flag is added only when true, and as the string "true"; otherwise the key is
            // absent.
            if (forceCloseAll) {
                hashMap.put("forceCloseAll", "true");
            }
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = hashMap;
            eventBus.post(event);
        }
    }

    @Override
    public AbsPlugin createGamePlugin(String str, PlayerContext playerContext, PluginConfig pluginConfig) {
        // str must not be null; only "game_plugin" yields a plugin, and any other name gets null.
        if (!str.equals("game_plugin")) {
            return null;
        }
        return new GamePlugin(playerContext, pluginConfig);
    }

    @Override
    public String getCurrentPlayingGameId(EventBus eventBus) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap hashMap = new HashMap();
            hashMap.put("type", "getPlayingGameId");
            hashMap.put("gameId", "0");
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = hashMap;
            // Unlike the other calls, this is a synchronous request. The body is returned only for
            // code 200; other codes and exceptions give null, and exceptions are logged only when
            // debug logging is on.
            try {
                Response request = eventBus.request(event);
                if (request.code == 200) {
                    return (String) request.body;
                }
            } catch (Exception e) {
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
            // A missing "success" key, a non-Boolean value or any load error all end up as false.
            try {
                ready = ((Boolean) RemoteSo.loadSo2(context).get("success")).booleanValue();
            } catch (Throwable unused) {
            }
        }
        return ready;
    }

    public void prepareGame(EventBus eventBus, String str) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap hashMap = new HashMap();
            hashMap.put("type", "prepare_game");
            hashMap.put("gameId", str);
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = hashMap;
            eventBus.post(event);
        }
    }

    public void sendToGame(EventBus eventBus, String str, Map<String, Object> map) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap hashMap = new HashMap();
            hashMap.put("type", "send_to_game");
            hashMap.put("gameId", str);
            hashMap.put("data", map);
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = hashMap;
            eventBus.post(event);
        }
    }

    @Override
    public void startGame(EventBus eventBus, String str, String str2, Map<String, Object> map, ViewGroup viewGroup, boolean closeOnNewVideo, Map<String, Object> map2) {
        if (eventBus != null) {
            GamePlugin.registerPlugin(eventBus);
            HashMap hashMap = new HashMap();
            hashMap.put("type", "start_game");
            hashMap.put("gameId", str);
            // Optional entries are left out rather than stored as null.
            if (viewGroup != null) {
                hashMap.put("gameContainerView", viewGroup);
            }
            if (closeOnNewVideo) {
                hashMap.put("closeOnNewVideo", "true");
            }
            if (!TextUtils.isEmpty(str2)) {
                hashMap.put("templateParamStr", str2);
            }
            if (map != null) {
                hashMap.put("sourceContext", map);
            }
            // Merged last, so its entries replace any key set above, including "type" and
            // "gameId".
            if (map2 != null) {
                hashMap.putAll(map2);
            }
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = hashMap;
            eventBus.post(event);
        }
    }
}
