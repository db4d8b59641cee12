/*
 * Connects danmaku game-control messages to a player-side game plugin through the player event
 * bus. onGameControlMessage reads an action from the stage JSON and a gameId plus resources from
 * the userland data. On "preload" it stores the like-picture scale, image and colour, then asks
 * the player to start the game, and registers a GameEventListener for that gameId if the player
 * confirms. GameEventListener handles events coming back from the game: "start" flags the session
 * and recomposes visible danmakus, "end" clears state, and "like_danmaku" marks one cached danmaku
 * as liked and announces it. The gameListeners map is the shared record of loaded games: loadGame,
 * closeGame and unloadAllGames keep it in step with bus registration, and reset, seek, release,
 * mode changes and disabling the plugin all close every game through it.
 */
package danmaku.plugin.game;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.FrameLayout;

import app.common.helpers.MiscUtils;
import app.danmaku.settings.DanmakuSettings;
import app.danmaku.compose.DanmakuComposer;
import app.danmaku.compose.DanmakuSession;
import app.danmaku.playback.PlayerControl;
import app.danmaku.service.AnimFileLoader;
import app.danmaku.service.ImageLoader;
import app.danmaku.style.ComposableDanmaku;
import app.danmaku.style.DanmakuExtraStyle;
import app.danmaku.style.LikeDanmakuCallback;
import app.danmaku.util.ListUtils;
import app.danmaku.model.DanmakuIterable;
import app.danmaku.model.DanmakuIterator;
import app.danmaku.log.DanmakuLog;
import app.core.service.ServiceLocator;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.youku.danmaku.core.base.DanmakuCoreApi;
import com.youku.danmaku.core.base.DanmakuMode;
import com.youku.danmaku.core.bus.DanmakuEvent;
import com.youku.danmaku.core.bus.DanmakuEventThreadMode;
import com.youku.danmaku.core.bus.DanmakuSubscribe;
import com.youku.danmaku.engine.danmaku.model.BaseDanmaku;
import com.youku.danmaku.engine.danmaku.model.android.DanmakuContext;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Acts as a playback lifecycle listener and a config listener at once, so game cleanup follows
 * both player state and danmaku settings.
 */
public class DanmakuGamePlugin implements PlayerControl, DanmakuContext.ConfigChangeListener {
    public static final boolean DEBUG = DanmakuLog.DEBUG;
    public final DanmakuCoreApi coreApi;
    public final DanmakuContext danmakuContext;
    public final DanmakuSession globalContext;
    public final EventBus playerEventBus;
    public final FrameLayout gameContainer;
    // Player game.
    public final HashMap<String, GameEventListener> gameListeners = new HashMap<>();
    /**
     * Starts from the context's magicDanmakuVisible flag and is later updated only by config
     * changes. While it is false, onGameControlMessage ignores every message.
     */
    public boolean pluginEnabled;
    // Danmaku like.
    public int barrageColor = Color.RED;
    /**
     * Default scale for the like picture. Preload replaces it only with a parsed value from 1 to
     * 7: "2.5" is accepted, while "8" or "abc" leaves the current value. It is copied onto each
     * danmaku that gets liked.
     */
    public float likePicScale = 5.0f;
    /**
     * Set during preload when the anim file loader already holds a cached file for imageUrl, and
     * reset to null by clearState.
     */
    public String cachedImagePath;
    /**
     * Like-picture URL taken from the dmLikePic resource during preload. It is requested again for
     * every liked danmaku and cleared by clearState.
     */
    public String imageUrl;

    /**
     * playerEventBus may be null. Every method that uses it checks for that, so with no bus, game
     * requests return false and no listener is registered on any bus.
     */
    public DanmakuGamePlugin(DanmakuCoreApi coreApi, DanmakuSession globalContext, FrameLayout gameContainer, EventBus playerEventBus) {
        if (DEBUG) {
            String message = "DanmakuGamePlugin() - coreApi:" + coreApi + " danmakuGlobalContext:" + globalContext + " gameContainer:" + gameContainer + " playerEventBus:" + playerEventBus;
        }
        this.coreApi = coreApi;
        danmakuContext = coreApi.getDanmakuContext();
        this.globalContext = globalContext;
        this.gameContainer = gameContainer;
        this.playerEventBus = playerEventBus;
        pluginEnabled = danmakuContext.magicDanmakuVisible;
    }

    @Override
    public void prepare() {
        // Detaches this object from config callbacks and the session bus, then closes every loaded
        // game.
        danmakuContext.unregisterConfigCallback(this);
        globalContext.eventBus.unregister(this);
        unloadAllGames();
    }

    @Override
    public boolean onDanmakuConfigChanged(DanmakuContext danmakuContext, DanmakuContext.DanmakuConfigTag danmakuConfigTag, Object... values) {
        if (DEBUG) {
            String message = "onDanmakuConfigChanged() - danmakuContext:" + danmakuContext + " danmakuConfigTag:" + danmakuConfigTag + " values:" + values;
        }
        if (DanmakuContext.DanmakuConfigTag.MAGIC_DANMAKU_VISIBILIY.equals(danmakuConfigTag)) {
            if (values != null && values[0] instanceof Boolean) {
                pluginEnabled = (boolean) values[0];
                if (!pluginEnabled) {
                    unloadAllGames();
                    clearState();
                }
            }
        }
        return false;
    }

    /**
     * Undoes what the game set up: the session flag set by a "start" event, the like colour (back
     * to red), both image fields, and the shared like cache. The cache is cleared under its own
     * monitor because like_danmaku reads the same list under that lock.
     */
    public final void clearState() {
        globalContext.flagged = false;
        // Danmaku like.
        barrageColor = Color.RED;
        cachedImagePath = null;
        imageUrl = null;
        synchronized (globalContext.getLikeHandlerCache) {
            globalContext.getLikeHandlerCache.clear();
        }
    }

    /**
     * Sends a synchronous request to the player's game plugin. The result is true only when the
     * response code is 200 and the body is Boolean true; a missing bus, a null response, another
     * code or a non-Boolean body all give false. Preload uses it for start_game and load uses it
     * for enable_hidden_playing.
     */
    public final boolean requestPlayerGame(HashMap<String, Object> data) {
        if (playerEventBus != null) {
            if (DEBUG) {
                MiscUtils.newLogBuilder("callPlayerGamePlugin() - type:").append(data.get("type")).append(" gameId:").append(data.get("gameId")).toString();
            }
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = data;
            Response response = playerEventBus.request(event);
            if (response != null && response.code == 200) {
                Object resp = response.body;
                if (resp instanceof Boolean) return (Boolean) resp;
            }
        }
        return false;
    }

    /**
     * Replaces any listener already mapped to gameId. The old one is unregistered first so the bus
     * never holds two listeners for the same game. The new listener goes into the map even without
     * a bus, because the map is what onGameEvent checks.
     */
    public final void loadGame(String gameId) {
        GameEventListener gameEventListener = gameListeners.get(gameId);
        if (gameEventListener != null) {
            if (playerEventBus != null && playerEventBus.isRegistered(gameEventListener)) {
                playerEventBus.unregister(gameEventListener);
            }
        }
        gameEventListener = new GameEventListener();
        gameListeners.put(gameId, gameEventListener);
        if (playerEventBus != null) {
            playerEventBus.register(gameEventListener);
        }
    }

    /**
     * Posts close_game without waiting for an answer, then removes and unregisters the listener.
     * Once the entry is gone, onGameEvent drops further events for that gameId through its
     * containsKey check.
     */
    public final void closeGame(String gameId) {
        HashMap<String, Object> data = MiscUtils.createMap(4, "type", "close_game", "gameId", gameId);
        if (playerEventBus != null) {
            if (DEBUG) {
                MiscUtils.newLogBuilder("postEventToPlayerGamePlugin() - type:").append(data.get("type")).append(" gameId:").append(data.get("gameId")).toString();
            }
            Event event = new Event("kubus://player/request/on_player_to_game");
            event.data = data;
            playerEventBus.post(event);
        }
        GameEventListener gameEventListener = gameListeners.remove(gameId);
        if (gameEventListener != null) {
            if (playerEventBus != null) {
                if (playerEventBus.isRegistered(gameEventListener)) {
                    playerEventBus.unregister(gameEventListener);
                }
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    /**
     * Reset, seekTo and release each close every loaded game, while resume and pause leave games
     * running.
     */
    @Override
    public void reset() {
        unloadAllGames();
    }

    @Override
    public void seekTo(int pos) {
        unloadAllGames();
    }

    @Override
    public void release() {
        unloadAllGames();
    }

    /**
     * Closes all games when the mode is about to become SIMPLEST (acting on the changing message,
     * before the change) or when multiscreen mode turns on. The mode_changed message is
     * deliberately a no-op.
     */
    @DanmakuSubscribe(eventType = {"danmakubus://mode_changing_msg", "danmakubus://mode_changed_msg", "danmakubus://display/multiscreen_mode_changed"}, threadMode = DanmakuEventThreadMode.POST)
    public void onDanmakuModeChangeMessage(DanmakuEvent danmakuEvent) {
        if (DEBUG) {
            String type = danmakuEvent.mType;
        }
        switch (danmakuEvent.mType) {
            case "danmakubus://mode_changing_msg":
                if ((DanmakuMode) danmakuEvent.mData == DanmakuMode.SIMPLEST) unloadAllGames();
                break;
            case "danmakubus://mode_changed_msg":
                break;
            case "danmakubus://display/multiscreen_mode_changed":
                if (((boolean) danmakuEvent.mData)) unloadAllGames();
                break;
            default:
                DanmakuLog.log("DanmakuGamePlugin", "onDanmakuModeChangeMessage() - invalid message:" + danmakuEvent.mType);
        }
    }

    /**
     * mMessage carries a JSON stage with an "action" field, and mData carries userland JSON whose
     * pluginRenderData.resources holds game parameters. The method needs the plugin enabled, a
     * non-empty stage and data, an action, and a gameId; if any is missing it logs and returns.
     */
    @DanmakuSubscribe(eventType = "danmakubus://game_ctrl_msg", threadMode = DanmakuEventThreadMode.POST)
    public void onGameControlMessage(DanmakuEvent danmakuEvent) {
        if (DEBUG) {
            String type = danmakuEvent.mType;
        }
        if (!pluginEnabled) return;
        final String stage = danmakuEvent.mMessage;
        final JSONObject userlandData = danmakuEvent.mData instanceof JSONObject ? (JSONObject) danmakuEvent.mData : null;
        if (TextUtils.isEmpty(stage) || userlandData == null || userlandData.isEmpty()) {
            DanmakuLog.log("DanmakuGamePlugin", "onGameControlMessage() - no userlandData or stage, do nothing");
            return;
        }
        JSONObject stageJsonObject = JSON.parseObject(stage);
        if (stageJsonObject == null) {
            DanmakuLog.log("DanmakuGamePlugin", "onGameControlMessage() - no action, do nothing");
            return;
        }
        final String action = stageJsonObject.getString("action");
        if (TextUtils.isEmpty(action)) {
            DanmakuLog.log("DanmakuGamePlugin", "onGameControlMessage() - no action, do nothing");
            return;
        }
        JSONObject pluginRenderData = userlandData.getJSONObject("pluginRenderData");
        JSONObject resources = pluginRenderData != null ? pluginRenderData.getJSONObject("resources") : null;
        // Parse game id.
        JSONObject gameIdObj;
        String gameId = null;
        // The gameId comes from resources.gameId.content, and gameId2.content overrides it only if
        // it parses as an int. For example, gameId "abc" with gameId2 "123" gives "123", but
        // gameId2 "12a" keeps "abc".
        if (resources != null && (gameIdObj = resources.getJSONObject("gameId")) != null) {
            gameId = gameIdObj.getString("content");
            JSONObject gameId2Obj;
            if ((gameId2Obj = resources.getJSONObject("gameId2")) != null) {
                String gameId2 = gameId2Obj.getString("content");
                if (checkIfNumber(gameId2)) gameId = gameId2;
            }
        }
        if (resources == null || TextUtils.isEmpty(gameId)) {
            DanmakuLog.log("DanmakuGamePlugin", "onGameControlMessage() - no resource or gameId, do nothing");
            return;
        }
        // Only "preload" determines the orientation; the other actions see true.
        boolean isPortrait = true;
        switch (action) {
            // Preload reads the optional scale, picture and colour resources first, then sends
            // start_game with the full resources JSON as templateParamStr.
            case "preload":
                JSONObject dmLikePicScaleObj = resources.getJSONObject("dmLikePicScale");
                if (dmLikePicScaleObj != null) {
                    Float dmLikePicScale = null;
                    String likePicScaleStr = dmLikePicScaleObj.getString("content");
                    if (!TextUtils.isEmpty(likePicScaleStr)) {
                        dmLikePicScale = getFloat(likePicScaleStr);
                    }
                    // A NaN parsed from "NaN" fails both comparisons, so it is rejected like an
                    // out-of-range value.
                    if (dmLikePicScale != null && dmLikePicScale >= 1.0f && dmLikePicScale <= 7.0f) {
                        likePicScale = dmLikePicScale;
                    }
                }
                JSONObject dmLikePicJsonObj = resources.getJSONObject("dmLikePic");
                if (dmLikePicJsonObj != null) {
                    imageUrl = dmLikePicJsonObj.getString("url");
                    // The suffix runs from the last dot of the URL, e.g. ".../like.webp" gives
                    // ".webp". A path already in the cache is used at once; otherwise the file is
                    // loaded with a callback holding this plugin.
                    if (DanmakuSettings.SettingsHolder.DanmakuSettingsValues.useAnimFileLoader) {
                        String suffix = imageUrl.substring(imageUrl.lastIndexOf("."));
                        String existingPath = ServiceLocator.get(AnimFileLoader.class).getCachedPath(imageUrl, suffix);
                        if (!TextUtils.isEmpty(existingPath)) {
                            cachedImagePath = existingPath;
                        } else {
                            ServiceLocator.get(AnimFileLoader.class).load(imageUrl, new DmLikePicCallback(this), suffix);
                        }
                    } else {
                        // Without the anim file loader, the picture goes through the generic image
                        // loader with a PluginBridge callback.
                        ImageLoader.ImageRequest imageRequest = new ImageLoader.ImageRequest();
                        imageRequest.url = imageUrl;
                        ServiceLocator.get(ImageLoader.class).load(imageRequest, new PluginBridge(this));
                    }
                }
                JSONObject barrageColorObj = resources.getJSONObject("barrageColor");
                if (barrageColorObj != null) {
                    String barrageColorStr = barrageColorObj.getString("content");
                    if (!TextUtils.isEmpty(barrageColorStr)) {
                        // parseColor accepts forms such as "#RRGGBB", "#AARRGGBB" or a colour
                        // name. Anything else throws, and the catch leaves the previous colour in
                        // place.
                        try {
                            barrageColor = Color.parseColor(barrageColorStr);
                        } catch (IllegalArgumentException e) {
                            // Keep the current color on an invalid value.
                        }
                    }
                }
                JSONObject extendJsonObj = userlandData.getJSONObject("extend");
                JSONObject trackInfoExtendMap = extendJsonObj != null ? extendJsonObj.getJSONObject("trackInfoExtendMap") : null;
                HashMap<String, Object> data = MiscUtils.createMap(4, "type", "start_game", "gameId", gameId);
                data.put("templateParamStr", resources.toJSONString());
                data.put("enableOffScreenMode", true);
                HashMap sourceContext = new HashMap(1);
                sourceContext.put("trackInfoExtendMap", trackInfoExtendMap);
                Context context;
                // Counts as portrait only when the container and its context exist and the
                // configuration reports portrait; otherwise false.
                isPortrait = gameContainer != null && (context = gameContainer.getContext()) != null && context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
                String vid = globalContext.getVideoTag();
                // Falls back to "danmakuVideo" when the session has no video tag.
                String spmABC = ListUtils.buildSpmAbc(TextUtils.isEmpty(vid) ? "danmakuVideo" : vid, isPortrait);
                String pageName = ListUtils.getPageName(globalContext);
                sourceContext.put("spmABC", spmABC);
                sourceContext.put("pageName", pageName);
                data.put("sourceContext", sourceContext);
                if (gameContainer != null) {
                    data.put("gameContainerView", gameContainer);
                }
                // A listener is registered only when the player confirms the start. Without one,
                // events from this game fail the containsKey check in onGameEvent.
                boolean started = requestPlayerGame(data);
                if (started) {
                    loadGame(gameId);
                }
                break;
            case "load":
                // Asks the player to turn hidden playing off for this game. Because isPortrait is
                // still true here, retryGame reduces to "no listener yet", so a game the player
                // accepts but preload never registered gets a listener now.
                data = MiscUtils.createMap(4, "type", "enable_hidden_playing", "gameId", gameId);
                data.put("enable", false);
                boolean ignored = requestPlayerGame(data);
                boolean retryGame = gameListeners.get(gameId) == null || !isPortrait;
                if (ignored && retryGame) {
                    loadGame(gameId);
                }
                break;
            case "unload":
                // Closes the game before clearing, so its listener is gone by the time the like
                // state is reset.
                closeGame(gameId);
                clearState();
                break;
            default:
                MiscUtils.logError("onGameControlMessage() - invalid action:", action, "DanmakuGamePlugin");
                break;
        }
    }

    /**
     * Integer.valueOf throws for non-integers and for values outside int range, so "3000000000"
     * gives false after the exception is logged. An empty string gives false without parsing.
     */
    private static boolean checkIfNumber(String value) {
        try {
            return !TextUtils.isEmpty(value) && Integer.valueOf(value) != null;
        } catch (Exception e) {
            MiscUtils.logException("checkIfNumber() - caught exception:", e, "DanmakuGamePlugin");
            return false;
        }
    }

    /**
     * Returns null when the string does not parse, and the caller then keeps its current scale.
     */
    private static Float getFloat(String value) {
        try {
            return Float.valueOf(value);
        } catch (Exception e) {
            MiscUtils.logException("getFloat() - caught exception:", e, "DanmakuGamePlugin");
            return null;
        }
    }

    /**
     * Copies the keys into an array first because closeGame removes entries from gameListeners.
     * Removing while iterating the live key set would throw ConcurrentModificationException.
     */
    public final void unloadAllGames() {
        if (gameListeners.size() <= 0) return;
        String[] gameIds = new String[gameListeners.size()];
        gameListeners.keySet().toArray(gameIds);
        for (int i = 0; i < gameIds.length; i++) {
            closeGame(gameIds[i]);
        }
    }

    /**
     * One instance is created per loaded game. Every instance subscribes to the same event type
     * and only checks that the event's gameId is present in gameListeners.
     */
    public class GameEventListener {

        @Subscribe(eventType = "kubus://player/request/on_game_to_player", threadMode = ThreadMode.POSTING)
        public void onGameEvent(Event event) {
            if (DEBUG) {
                String type = event.type;
            }
            Object arg = event.data;
            BaseDanmaku cbDanmaku = null;
            HashMap<String, Object> data = null;
            String gameId = null;
            String gameData = null;
            String eventStr = null;
            if (arg instanceof HashMap) {
                data = (HashMap<String, Object>) arg;
                gameId = data != null && data.get("gameId") instanceof String ? (String) data.get("gameId") : null;
                if (!TextUtils.isEmpty(gameId) && gameListeners.containsKey(gameId)) {
                    gameData = data.get("data") instanceof String ? (String) data.get("data") : null;
                    eventStr = getEventStr(gameData);
                    if (!TextUtils.isEmpty(eventStr)) {
                        switch (eventStr) {
                            case "start":
                                // Raises the session flag, then passes each currently visible
                                // danmaku with a ComposableDanmaku style to the external composer.
                                globalContext.flagged = true;
                                DanmakuComposer externalComposer = coreApi.getExternalComposer();
                                DanmakuIterable lockedDanmakus;
                                if ((lockedDanmakus = coreApi.getDanmakuView().getCurrentVisibleDanmakus().iterator()) != null) {
                                    DanmakuIterator.Cursor cursor = (DanmakuIterator.Cursor) lockedDanmakus;
                                    while (cursor.hasNext()) {
                                        BaseDanmaku cbDanmaku2 = cursor.next();
                                        if (cbDanmaku2 != null && cbDanmaku2.mExtraStyle instanceof ComposableDanmaku) {
                                            externalComposer.composeDanmaku2(cbDanmaku2);
                                        }
                                    }
                                }
                                break;
                            case "end":
                                // Ends like handling by resetting colour, image fields, the flag
                                // and the like cache.
                                clearState();
                                break;
                            case "like_danmaku":
                                // like danmaku common logic
                                LinkedList<BaseDanmaku> likeDanmakuCache = globalContext.getLikeHandlerCache, visibleLikeableDanmakus = new LinkedList<>(), invisibleLikeableDanmakus = new LinkedList<>();
                                // Filter out the likeable danmakus.
                                synchronized (globalContext.getLikeHandlerCache) {
                                    // The first list collects the cached danmakus marked likeable,
                                    // and the second keeps those among them not yet liked.
                                    for (BaseDanmaku danmaku : likeDanmakuCache) {
                                        DanmakuExtraStyle style = (DanmakuExtraStyle) danmaku.mExtraStyle;
                                        if (style.likeable) {
                                            visibleLikeableDanmakus.addLast(danmaku);
                                        }
                                    }
                                    for (BaseDanmaku danmaku : visibleLikeableDanmakus) {
                                        DanmakuExtraStyle style = (DanmakuExtraStyle) danmaku.mExtraStyle;
                                        if (!style.liked) {
                                            invisibleLikeableDanmakus.addLast(danmaku);
                                        }
                                    }
                                    // Prefers not-yet-liked danmakus and falls back to all
                                    // likeable ones. For example, 5 cached danmakus with 3
                                    // likeable and 1 already liked gives a choice among 2.
                                    final LinkedList<BaseDanmaku> allLikeableDanmakus = invisibleLikeableDanmakus.size() > 0 ? invisibleLikeableDanmakus : visibleLikeableDanmakus;
                                    int size = allLikeableDanmakus.size();
                                    if (size > 0) {
                                        // Math.random is below 1, so the index stays from 0 to
                                        // size-1; with size 2 the result is 0 or 1.
                                        int rand = (int) Math.floor(Math.random() * size);
                                        cbDanmaku = allLikeableDanmakus.get(rand);
                                    }
                                }
                                // Returns without logging when the cache holds no likeable
                                // danmaku.
                                if (cbDanmaku == null) return;

                                DanmakuExtraStyle extraStyle;
                                extraStyle = (DanmakuExtraStyle) cbDanmaku.mExtraStyle;
                                // Stamps the chosen danmaku's style with the current preload
                                // values, and starts an image load that reports to a callback
                                // holding that style.
                                extraStyle.liked = true;
                                extraStyle.likePicScale = likePicScale;
                                extraStyle.cachedImagePath = cachedImagePath;
                                ImageLoader.ImageRequest imageRequest = new ImageLoader.ImageRequest();
                                imageRequest.url = imageUrl;
                                ServiceLocator.get(ImageLoader.class).load(imageRequest, new LikeDanmakuCallback(extraStyle));
                                int barrageColor_ = barrageColor;
                                if (DanmakuExtraStyle.DEBUG_COLOR) {
                                    Integer.toHexString(barrageColor_);
                                }
                                extraStyle.barrageColor = barrageColor_;

                                // Announces the liked danmaku on the session bus so other parts of
                                // the danmaku system can react.
                                DanmakuEvent gameLikeEvent = new DanmakuEvent("danmakubus://game_like_danmaku", cbDanmaku);
                                globalContext.eventBus.post(gameLikeEvent);
                                if (DEBUG) {
                                    String message = "onLikeDanmaku() - sent liked danmaku:" + cbDanmaku.id + " " + cbDanmaku.text;
                                }
                                break;
                            default:
                                MiscUtils.logError("onGameEvent() - invalid event:", eventStr, "DanmakuGamePlugin");
                                break;
                        }
                        // Returns after any handled or unknown event, so the final log line covers
                        // only malformed data or an unknown gameId.
                        return;
                    }
                }
            }
            DanmakuLog.log("DanmakuGamePlugin", "onGameEvent() - invalid extra, do nothing, extra:" + data + " gameId:" + gameId + " data:" + gameData + " event:" + eventStr);
        }

        /**
         * Gives null for empty input and for any exception while parsing or reading, including
         * data that is not a JSON object.
         */
        private String getEventStr(String gameData) {
            String eventStr = null;
            if (!TextUtils.isEmpty(gameData)) {
                try {
                    eventStr = JSON.parseObject(gameData).getString("event");
                } catch (Exception e) {
                    MiscUtils.logException("getEventStr() - caught exception:", e, "DanmakuGamePlugin");
                }
            }
            return eventStr;
        }
    }
}
