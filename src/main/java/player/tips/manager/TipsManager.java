/*
 * Per-PlayerContext tips manager that holds the context the other tips classes share, plus the
 * global switch that turns the tips rules on and off. release drops the cached TipsManager,
 * NewFunctionTipsManager and PlayerTipsRules for its context. After that, getInstance calls for
 * the context create fresh instances.
 */
package player.tips.manager;

import app.common.helpers.MiscUtils;
import app.core.middleware.service.feature.FeatureSwitch;
import app.player.util3.PlayerUtils;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;

import java.util.HashMap;

public class TipsManager {

    public PlayerContext playerContext;

    /**
     * Cached by context hashCode under a class lock, so repeated calls with the same context
     * return one manager until release.
     */
    public static TipsManager getInstance(PlayerContext playerContext) {
        synchronized (TipsManagerCache.class) {
            int hashCode = playerContext.hashCode();

            TipsManager tipsManager;
            if (TipsManagerCache.cache.containsKey(hashCode)) {
                tipsManager = TipsManagerCache.cache.get(hashCode);
            } else {
                tipsManager = new TipsManager();
                tipsManager.playerContext = playerContext;

                TipsManagerCache.cache.put(hashCode, tipsManager);
            }
            return tipsManager;
        }
    }

    /**
     * 开关
     */
    public static boolean isEnabled() {
        // The switch is read from config, with "1" as the default, only while the value cached in
        // FeatureSwitch is null.
        if (FeatureSwitch.tipsManagerEnabled == null) {
            FeatureSwitch.tipsManagerEnabled = MiscUtils.getConfigBoolean("player_tips_manager", "enable_user_manager", "1");
        }

        return FeatureSwitch.tipsManagerEnabled;
    }

    /**
     * 释放与该 PlayerContext 相关的缓存
     */
    public void release() {
        // playerContext must be non-null for the calls below, since each getInstance calls
        // hashCode on it.
        if (playerContext != null) {
            TipsManagerCache.cache.remove(playerContext.hashCode());
        }

        // getInstance creates and caches a manager if none exists, and the next lines remove it
        // again. contextRef is cleared so that a manager still held elsewhere stops posting
        // events.
        NewFunctionTipsManager newFunctionTipsManager = NewFunctionTipsManager.getInstance(this.playerContext);
        PlayerContext newFunctionContext = newFunctionTipsManager.contextRef.get();
        if (newFunctionContext != null) {
            NewFunctionTipsManager.NewFunctionTipsManagerCache.cache.remove(newFunctionContext.hashCode());
        }
        newFunctionTipsManager.contextRef = null;

        // Likewise creates rules if none were cached, then removes them under the same hashCode.
        PlayerContext rulesContext = PlayerTipsRules.getInstance(this.playerContext).playerContext;
        if (rulesContext != null) {
            PlayerTipsRules.PlayerTipsRulesCache.cache.remove(rulesContext.hashCode());
        }
    }

    /**
     * @return 当前不是全屏，或者有手势引导卡片在展示，返回true
     */
    public boolean isNotFullScreen() {
        // The player still counts as not full screen while the ThumbnailPlugin preference
        // gesture_guide_show holds any stored value.
        return !ModeManager.isFullScreen(playerContext)
                || app.player.util.PlayerUtils.readObjectPref("ThumbnailPlugin", "gesture_guide_show") != null;
    }

    /**
     * 该类带有缓存池
     */
    public static class TipsManagerCache {

        /**
         * 缓存池
         */
        public static HashMap<Integer, TipsManager> cache = new HashMap<>();
    }
}
