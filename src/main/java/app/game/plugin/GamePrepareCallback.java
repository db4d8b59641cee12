package app.game.plugin;

import app.game.engine.EngineConfig;
import app.game.engine.GameInfo2;
import app.game.engine.GameInstance;
import game.resolver.GameResolver;
import game.resolver.model.GameResolveItem;
import app.log3.Logger2;
import app.stats.StatsReporter;

/**
 * Resolver callback that turns a resolved game item into engine parameters and starts preparing
 * the game.
 */
public class GamePrepareCallback implements GameResolver.ResolveCallback {

    public final GamePlugin plugin;
    public final String gameId;

    public GamePrepareCallback(GamePlugin plugin, String gameId) {
        this.plugin = plugin;
        this.gameId = gameId;
    }

    @Override
    public void onFailure(int code, String error) {
        // A failure is only logged and nothing is prepared.
        Logger2.logVerbose("CC>>>GamePlugin", "prepareGame fail " + code + ":" + error);
    }

    @Override
    public void onSuccess(GameResolveItem resolved) {
        GameInstance game = new GameInstance();
        GameInfo2 info = new GameInfo2();

        try {
            // gameId reaches the engine as an Integer, e.g. "42" becomes 42.
            Integer gameId = Integer.valueOf(this.gameId);
            info.params.put("gameId", gameId);
        } catch (Exception e) {
            // non-numeric id: leave gameId out
        }

        if (resolved.bundleUrl != null && resolved.bundleUrl.startsWith("http://")) {
            resolved.bundleUrl = resolved.bundleUrl.replace("http://", "https://");
        }
        if (resolved.hotUpdateUrl != null && resolved.hotUpdateUrl.startsWith("http://")) {
            resolved.hotUpdateUrl = resolved.hotUpdateUrl.replace("http://", "https://");
        }
        info.params.put("game_bundle_url", resolved.bundleUrl);
        info.params.put("game_hot_update_url", resolved.hotUpdateUrl);
        info.params.put("script_encrypt_key", resolved.scriptEncryptKey);
        info.params.put("latest_game_version", resolved.latestVersion);

        // The stats event carries the raw string id field, not the parsed Integer.
        StatsReporter.sendCustomEvent("OnePlayerGamePlugin", 19999, "prepare", gameId, "", null);

        game.engine.prepareGame(this.plugin.context, info, new EngineConfig.GamePreparedCallback() {
            @Override
            public void onPrepared(EngineConfig engine, GameInfo2 info) {
                if (game != null) {
                    game.engine.reset();
                }
            }
        });
    }

}
