/*
 * Starts the game preparation step of the loading chain and passes the emitter on to whichever
 * path completes it. If the activity has a gameId, the game is first resolved by GameResolver and
 * GameResolveListener continues. Otherwise a GameInfo is built from the bundle url and flags and
 * handed to activity.startScene.
 */
package costar.handlers;

import android.text.TextUtils;

import com.youku.game.CostarActivity;

import app.main.game.GameInfo;
import app.player.support.async.AsyncTaskHelper;
import game.resolver.GameResolver;

public class GameLoader
        implements
        AsyncTaskHelper.ImageFetcher {


    private final CostarActivity activity;
    /**
     * Used only on the direct path. The resolve path gets its bundle from GameResolver.
     */
    private final String gameUrl;
    private final String encryptKey;
    private final boolean debugOn;
    private final boolean disableHotUpdate;

    public GameLoader(CostarActivity activity,
                      String gameUrl,
                      String encryptKey,
                      boolean debugOn,
                      boolean disableHotUpdate) {
        this.activity = activity;
        this.gameUrl = gameUrl;
        this.encryptKey = encryptKey;
        this.debugOn = debugOn;
        this.disableHotUpdate = disableHotUpdate;
    }

    @Override
    public void fetch(AsyncTaskHelper.ImageEmitter future) {
        // The gameId check happens at fetch time, not at construction.
        if (!TextUtils.isEmpty(activity.gameId)) // resolve game first
        {
            GameResolver.resolveGame(activity,
                                     activity.gameId,
                                     new GameResolveListener(activity,
                                                             disableHotUpdate,
                                                             debugOn,
                                                             future));
        } else {
            // prepare game
            GameInfo info = new GameInfo();
            // Keys in params are the names the engine side reads. Changing one breaks that lookup.
            info.params.put("game_bundle_url",
                            gameUrl);
            info.params.put("disableHotUpdate",
                            disableHotUpdate);
            info.params.put("is_script_debugger_on",
                            debugOn);
            // The key is added only when activity.jsEncryptKey is non-empty, but its value comes
            // from this loader's encryptKey.
            if (!TextUtils.isEmpty(activity.jsEncryptKey)) {
                info.params.put("script_encrypt_key",
                                encryptKey);
            }
            // The score may be null. It is stored as is.
            Integer score = CostarActivity.getDeviceScore();
            info.params.put("deviceScore",
                            score);
            String fromPage = activity.pageFrom;
            info.params.put("page_from",
                            fromPage);
            // startScene receives the same emitter, so the preparation result or error reaches the
            // chain through it.
            activity.startScene(future,
                                info,
                                gameUrl);
        }
    }

}
