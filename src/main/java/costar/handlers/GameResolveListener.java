package costar.handlers;

import com.youku.game.CostarActivity;

import app.main.game.GameInfo;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import game.adapter.GameLog;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;

/**
 * Answers the resolve of the co-star page's gameId: the resolved bundle is prepared with the same
 * parameters GameLoader gives a bundle url, and its progress is reported under the gameId. A failed
 * resolve fails the preparation with its code.
 */
public class GameResolveListener implements GameResolver.ResolveCallback {
    private final CostarActivity activity;
    private final boolean disableHotUpdate;
    private final boolean debugOn;
    private final AsyncTaskHelper.ImageEmitter future;

    public GameResolveListener(CostarActivity activity,
                               boolean disableHotUpdate,
                               boolean debugOn,
                               AsyncTaskHelper.ImageEmitter future) {
        this.activity = activity;
        this.disableHotUpdate = disableHotUpdate;
        this.debugOn = debugOn;
        this.future = future;
    }

    @Override
    public void onSuccess(GameResolveItem item) {
        GameInfo info = new GameInfo();
        String gameUrl = item.gameUrl;
        if (gameUrl != null && gameUrl.startsWith("http://")) {
            gameUrl = gameUrl.replace("http://", "https://");
        }
        info.params.put("game_bundle_url", gameUrl);
        info.params.put("game_hot_update_url", item.gameHotUrl);
        info.params.put("disableHotUpdate", disableHotUpdate);
        info.params.put("is_script_debugger_on", debugOn);
        info.params.put("script_encrypt_key", item.gameJsKey);
        info.params.put("gameBizParam", item.gameBizParam);
        info.params.put("latest_game_version", item.version);
        info.params.put("deviceScore", CostarActivity.getDeviceScore());
        info.params.put("page_from", activity.pageFrom);
        activity.startScene(future, info, activity.gameId);
    }

    @Override
    public void onFailure(int failCode, String errorMessage) {
        GameLog.warn("GA>>>Costar", "resolveGame() - failed:" + failCode + " " + errorMessage);
        future.onFailure(ImageResult.of(failCode));
    }
}
