/*
 * Adds bundle entries to a GameInfo's params, each gated by the value OrangeConfigImpl.a.a returns
 * for a switch key, which must equal "true" ignoring case and surrounding spaces. Both methods are
 * synchronized on the class and swallow any Throwable, so a failure leaves params as they were at
 * that point.
 */
package app.home.game;

import android.text.TextUtils;

import game.adapter.GameLog;
import app.main.game.GameInfo;
import game.resolver.model.GameResolveItem;

import com.taobao.orange.OrangeConfigImpl;

public class GameBundleConfig {

    /**
     * Comma-separated game ids, kept ending in a comma. Each enabled applyLocalBundle call
     * replaces it, passing the current value as the fallback, so a value set there persists across
     * later calls.
     */
    public static String localBundleGameIds = "32,37,38,33,39,40,";


    public static synchronized void applyLocalBundle(GameInfo gameInfo, String gameId) {
        try {
            String supportLocalBundle = OrangeConfigImpl.a.a("CocoShellExtraConfig", "supportLocalBundle", "true");
            if (supportLocalBundle != null && "true".equalsIgnoreCase(supportLocalBundle.trim())) {

                localBundleGameIds = OrangeConfigImpl.a.a("CocoShellExtraConfig", "localBundleForGameIds", localBundleGameIds);
                if (!TextUtils.isEmpty(localBundleGameIds) && !localBundleGameIds.endsWith(",")) {
                    localBundleGameIds = localBundleGameIds + ",";
                }

                // Both sides are wrapped in commas so ids match whole. With "32,37,38,", id 3
                // looks for ",3," in ",32,37,38," and misses, while 37 finds ",37,".
                String offOnlineGameId = gameId + ",";
                if (("," + localBundleGameIds).contains("," + offOnlineGameId)) {
                    gameInfo.params.put("local_game_bundle_path", "@assets/2021sf.zip");
                    GameLog.trace("gamebundle", "use local_game_bundle_path @assets/2021sf.zip");
                }
            }
        } catch (Throwable t) {
        }
    }

    public static synchronized void applyLatestVersion(GameInfo gameInfo, GameResolveItem gameResolveItem) {
        try {
            String supportLocalBundle = OrangeConfigImpl.a.a("CocoShellExtraConfig", "useVersionLogic", "true");
            if (supportLocalBundle != null && "true".equalsIgnoreCase(supportLocalBundle.trim())) {
                gameInfo.params.put("latest_game_version", gameResolveItem.version);
                GameLog.trace("gamebundle", "use latest_game_version " + gameResolveItem.version);
            }
        } catch (Throwable t) {
        }
    }
}
