/*
 * Keeps one shared manager that hands out PlayerImpl instances for the detail page and wires
 * listeners and interceptors onto them before playback. getPlayer looks up a player by session id
 * in playerMap or builds a new one. A new player gets the history plugin and, for sources "1" and
 * "7", the detail plugins. A player whose stored source disagrees with the requested one is
 * stopped, dropped from the map and replaced by null. goPlay then fills the PlayVideoInfo with
 * timing and ABR params, hands it to the player and dispatches a new-request event.
 */
package app.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import app.env.AppEnv;
import app.core.player.PlayerExtension;
import app.player.feeds.PlayerStatsReporter;
import app.ad.plugin.PreAdInterceptor;
import app.player2.MelroVikHolder;
import app.player.thread.ThreadPool;
import app.player.core.util.MelroVikListener;
import app.player.helpers.PlayerUtils;
import app.base.util.Logger;
import video.prefs.VideoPreferences;
import app.player2.InterceptorChain;
import app.youku.player.listener.PlayerEventListener;
import app.player2.Interceptor;
import app.player2.VideoParams;
import detail.util.PlayTimestamps;
import app.common.helpers.MiscUtils;

import com.taobao.tlog.adapter.AdapterForTLog;
import com.youku.kubus.Event;
import com.youku.player2.PlayerImpl;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class DetailPagePlayerManager {
    /**
     * Set only by the synchronized getInstance in the shown code.
     */
    public static DetailPagePlayerManager instance;
    public Context context = AppEnv.application;
    /**
     * Players keyed by the sessionId read from VideoParams extras in getPlayer; removePlayer
     * deletes entries by value rather than by key.
     */
    public volatile Map<String, PlayerImpl> playerMap = new HashMap<>();
    public Handler handler = new Handler(ThreadPool.getLooper());

    /**
     * Stamps the play params, registers a MelroVikListener, marks navStart and hands the info to
     * the player, all before building the new-request event, so listeners and tracking are in
     * place before the request is announced.
     */
    public static void goPlay(DetailPagePlayerManager manager, PlayerImpl player, PlayVideoInfo info, boolean offline) {
        // playerInitTime is the elapsed milliseconds since player init began, added only when a
        // start timestamp was recorded; e.g. a start of 1000 and a current time of 1350 give
        // "350".
        if (PlayTimestamps.playerInitStartTs > 0L) {
            String initTime = String.valueOf(System.currentTimeMillis() - PlayTimestamps.playerInitStartTs);
            if (initTime != null) {
                info.playParams.put("playerInitTime", initTime);
            } else {
                info.playParams.remove("playerInitTime");
            }
        }
        // A null 4G ABR preference removes any earlier value, so a reused PlayVideoInfo does not
        // keep a stale entry.
        String abrPreference = VideoPreferences.getAbrPref4g();
        if (abrPreference != null) {
            info.playParams.put("ABRResPref4G", abrPreference);
        } else {
            info.playParams.remove("ABRResPref4G");
        }
        AdapterForTLog.loge("YKPlayer-MelroVik", MiscUtils.newStringBuilder("goPlay, quality = ").append(info.quality).toString());
        // fromgo marks the info as started through this path; the same Boolean is reused as the
        // isRepost value below.
        Map<String, Boolean> flags = info.flags;
        Boolean fromGo = Boolean.TRUE;
        flags.put("fromgo", fromGo);
        MelroVikListener melroVikListener = MelroVikListener.create(player);
        player.addPlayEventListener(melroVikListener);
        player.sessionContext.melroVikTracker.mark("navStart");
        player.setVideoInfo(info);
        Event event = new Event("kubus://player/notification/on_new_request");
        HashMap map = new HashMap<>();
        map.put("play_video_info", info);
        event.data = map;
        // The event is dispatched only while the release state is 0; otherwise the info is still
        // set on the player but no new-request event goes out.
        if (player.getReleaseState() == 0) {
            Logger.debug("GoPlayInDetailPage", "newrequest action");
            map.put("isRepost", fromGo);
            player.dispatchEvent(event);
        }
    }

    /**
     * Synchronized so concurrent first calls create a single instance.
     */
    public static synchronized DetailPagePlayerManager getInstance() {
        if (instance == null) {
            instance = new DetailPagePlayerManager();
        }
        return instance;
    }

    /**
     * Attaches the state holder, an event listener, the extension, the pre-ad interceptor and a
     * retarget interceptor. The pre-ad interceptor is both appended to videoInfoInterceptors and
     * stored in preAdInterceptor, and the retarget interceptor is appended after it.
     */
    public final void initDetailPlugins(PlayerImpl player) {
        MelroVikHolder stateMonitor = new MelroVikHolder();
        player.setStateListener(stateMonitor);
        PlayerEventListener eventListener = new PlayerEventListener(player);
        player.addPlayEventListener(eventListener);
        new PlayerExtension(player, context);
        PreAdInterceptor playInterceptor = new PreAdInterceptor(player);
        player.videoInfoInterceptors.add(playInterceptor);
        player.preAdInterceptor = playInterceptor;
        // For video info with the RETARGET ability, forces startMode to 1 unless playScene is 1 or
        // 2; e.g. scene 3 gets startMode 1 while scene 2 is left as is. proceed is called in every
        // case, so the chain never stops here.
        Interceptor<SdkVideoInfo> retargetInterceptor = new Interceptor<SdkVideoInfo>() {
            @Override
            public void intercept(InterceptorChain<SdkVideoInfo> chain) {
                if (PlayerUtils.hasAbility(chain.getParam(), "RETARGET")) {
                    Logger.debug("GoPlayInDetailPage", "RETARGET intercept!");
                    VideoParams config = player.sessionContext.params;
                    if (config != null) {
                        int scene = config.playScene;
                        if (scene != 1 && scene != 2) {
                            config.startMode = 1;
                        }
                    }
                }
                chain.proceed();
            }
        };
        player.videoInfoInterceptors.add(retargetInterceptor);
    }

    /**
     * The read and write history switches come from the session extras and default to false when
     * absent; the plugin is registered both as a play event listener and as the player's
     * historyManager.
     */
    public final void initHistoryPlugin(PlayerImpl player) {
        PlayerStatsReporter historyPlugin = new PlayerStatsReporter(context);
        boolean readHistory = player.sessionContext.params.extras.getBoolean("read_player_history", false);
        boolean writeHistory = player.sessionContext.params.extras.getBoolean("write_player_history", false);
        historyPlugin.readHistory = readHistory;
        historyPlugin.writeHistory = writeHistory;
        historyPlugin.player = player;
        player.addPlayEventListener(historyPlugin);
        player.historyManager = historyPlugin;
    }

    /**
     * Returns null when the source check fails, so callers must handle a missing player.
     */
    public PlayerImpl getPlayer(VideoParams config) {
        String sessionId = config.extras.getString("sessionId");
        String playerSource = config.extras.getString("playerSource");
        PlayerImpl player;
        // An empty map skips the lookup; a missing or unknown sessionId also yields null and leads
        // to a new player.
        if (playerMap.size() > 0) {
            player = playerMap.get(sessionId);
        } else {
            player = null;
        }
        if (player == null) {
            player = new PlayerImpl(context, config);
            initHistoryPlugin(player);
            // Detail plugins go only on new players for source "1" or "7" outside play scene 4; a
            // player taken from the map keeps whatever it was given earlier.
            if (("1".equals(playerSource) || "7".equals(playerSource)) && config.playScene != 4) {
                initDetailPlugins(player);
            }
        } else if (Logger.debugEnabled) {
            Logger.info("GoPlayInDetailPage", "Get player from preplay map!");
        }
        // Source "1" skips this check. For any other value, including null, the player's own
        // params must report the same non-empty source. E.g. a requested "7" against a stored "1"
        // stops the player, removes it and returns null. A null requested source always fails,
        // since no stored source can equal it.
        if (!"1".equals(playerSource)) {
            VideoParams currentConfig = player.sessionContext.params;
            Bundle extras;
            String currentSource;
            if (currentConfig != null && (extras = currentConfig.extras) != null) {
                currentSource = extras.getString("playerSource");
            } else {
                currentSource = null;
            }
            if (TextUtils.isEmpty(currentSource) || !currentSource.equals(playerSource)) {
                player.stop();
                removePlayer(player);
                return null;
            }
        }
        return player;
    }

    /**
     * Removing through the values view deletes the map entry holding that player; null or an
     * absent player leaves the map untouched.
     */
    public void removePlayer(PlayerImpl player) {
        Collection<PlayerImpl> players = playerMap.values();
        if (player != null && players.contains(player)) {
            Logger.debug("GoPlayInDetailPage", "removePlayerMap!");
            players.remove(player);
        }
    }
}
