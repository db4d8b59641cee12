package app.core.idle.callback;

import com.youku.phone.idletask.CocosIdleTask;

import game.adapter.GameLog;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;

/**
 * The end of one game's preload by the idle task: a resolved game is kept in the task's
 * preloaded list so a later config change does not resolve it again; a failure is only logged.
 */
public class GameLoadCallback implements GameResolver.ResolveCallback {
    public final CocosIdleTask task;
    public final String gameId;

    public GameLoadCallback(CocosIdleTask task, String gameId) {
        this.task = task;
        this.gameId = gameId;
    }

    @Override
    public void onFailure(int failCode, String errorMessage) {
        GameLog.error("CocosIdleTask", "preload " + gameId + " failed: " + failCode + " " + errorMessage);
    }

    @Override
    public void onSuccess(GameResolveItem success) {
        synchronized (task.preloadedGames) {
            if (!task.preloadedGames.contains(gameId)) {
                task.preloadedGames.add(gameId);
            }
        }
        GameLog.debug("CocosIdleTask", "preloaded " + gameId);
    }
}
