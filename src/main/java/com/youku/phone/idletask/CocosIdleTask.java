/*
 * An idle task that, when run, reads "gameList" from the "youku_cocoshell_config" config map,
 * preloads the listed games and then subscribes configListener to the same key. Later config
 * changes trigger preloading again. Both paths go through preloadGames, which collects the
 * non-empty gameId strings from a JSON array. For each id not found in preloadedGames, it reports
 * a stats event and calls GameResolver.resolveGame with a GameLoadCallback that carries the task
 * and the id. Exceptions are logged or swallowed, so none reach the idle runner or the config
 * center.
 */
package com.youku.phone.idletask;

import android.os.IBinder;
import android.text.TextUtils;

import app.idle.task.IdleTask;
import app.core.idle.callback.GameLoadCallback;
import app.core.stats.StatsReporter;
import app.core.config.AppConfig;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import app.core.debug.api.config.DebugConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.youku.phone.idle.IdlePriority;
import com.youku.phone.oneconfig.occ.remote.IOccUpdateListenerInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CocosIdleTask extends IdleTask {

    /**
     * Updates whose new data is null or equal to the old data are ignored. Non-object JSON fails
     * the cast and is only logged. A missing "gameList" passes null, which yields no games.
     */
    public IOccUpdateListenerInterface configListener = new IOccUpdateListenerInterface() {
        @Override
        public void onConfigUpdate(String key, String oldData, String newData) {
            try {
                if (newData != null && !newData.equals(oldData)) {
                    JSONObject object = (JSONObject) JSON.parse(newData);
                    Object gameList = object.get("gameList");
                    preloadGames(CocosIdleTask.this, gameList);
                }
            } catch (Exception e) {
                GameLog.errorWithThrowable("CocosIdleTask", e.getMessage(), e);
            }
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    };

    /**
     * preloadGames checks this list before resolving a game and skips any id already in it; the
     * list starts empty.
     */
    public List<String> preloadedGames;

    public CocosIdleTask() {
        super("cocoshell游戏预加载任务");
        if (GameLog.enabled)
            GameLog.verbose("CocosIdleTask", "CocosIdleTask init");

        this.spare = 3000;
        this.priority = IdlePriority.LOW;
        this.preloadedGames = new ArrayList<>();

        this.task = new Runnable() {
            @Override
            public void run() {
                if (GameLog.enabled)
                    GameLog.verbose("CocosIdleTask", "CocosIdleTask run");
                try {
                    String appId = AppConfig.appName;
                    Map configMap = AppConfig.configCenter.getConfigMap("youku_cocoshell_config");
                    // When the config map is null, nothing is preloaded and the listener is not
                    // added, so later config changes go unseen until the task runs again.
                    if (configMap != null) {
                        Object gameList = configMap.get("gameList");
                        if (gameList != null) {
                            preloadGames(CocosIdleTask.this, gameList);
                        }
                        AppConfig.configCenter.addListener("youku_cocoshell_config", configListener);
                    }

                } catch (Exception ignore) {
                }

            }
        };
    }

    public static void preloadGames(CocosIdleTask task, Object gameList) {
        try {
            // collect the game ids listed in the config
            List<String> preloadGames = new ArrayList<>();
            try {
                // If gameList is not a JSONArray (for example a JSONObject), the cast throws, the
                // error is logged and the list stays empty, so nothing is resolved.
                JSONArray gameListArr = (JSONArray) gameList;
                if (gameListArr != null && gameListArr.size() > 0) {
                    for (int i = 0; i < gameListArr.size(); i++) {
                        JSONObject gameObject = gameListArr.getJSONObject(i);
                        if (gameObject != null) {
                            String gameId = gameObject.getString("gameId");
                            // Entries without a gameId, or with an empty one, are dropped:
                            // [{"gameId":"a"},{},{"gameId":""}] yields ["a"].
                            if (!TextUtils.isEmpty(gameId)) {
                                preloadGames.add(gameId);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                GameLog.errorWithThrowable("CocosIdleTask", "getModifiedGames.Exception", e);
            }

            // The collected ids are not deduplicated, so an id listed twice in the config is
            // checked and resolved twice.
            for (String gameId : preloadGames) {
                if (task.preloadedGames.contains(gameId)) {
                    continue;
                }
                StatsReporter.reportEvent("preload_task", 19999, "resolve_game", gameId, "", null);
                GameResolver.resolveGame(DebugConfig.getContext(), gameId, new GameLoadCallback(task, gameId));
            }
        } catch (Exception e) {
            GameLog.errorWithThrowable("CocosIdleTask", e.getMessage(), e);
        }

    }
}
