/*
 * Base class that turns a prompt's state into reports. showPrompt sends a click for the current
 * screen mode. refreshPrompt sends a show at most once per mode for each activation: setActive
 * re-arms both modes, and each report clears the flag for its mode. Subclasses supply the allow
 * rule, the scene name and the two IDs.
 */
package app.freeflow.prompt;

import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.plugin.AbsPlugin;

import app.multiscreen.hotvideo.MultiScreenUtils;

/**
 * 基类
 */
public abstract class FreeFlowPrompt {
    public boolean active = false;
    public boolean smallScreenPending = true;
    public boolean fullScreenPending = true;
    public AbsPlugin plugin;

    public FreeFlowPrompt(AbsPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * 按当前屏幕模式上报点击
     */
    public final void showPrompt() {
        String spmId;
        if (ModeManager.isFullScreen(plugin.getPlayerContext())) {
            spmId = getFullScreenId();
        } else {
            spmId = getSmallScreenId();
        }
        MultiScreenUtils.reportSpmClick(plugin, spmId, getSceneName());
    }

    /**
     * 上报展示，每种屏幕模式只上报一次
     */
    public final void refreshPrompt() {
        // Example: after setActive(true) in small screen, the first refresh reports the
        // small-screen ID and clears smallScreenPending; after switching to full screen the next
        // refresh reports the full-screen ID; later refreshes do nothing until setActive is called
        // again.
        boolean allow = isPromptAllowed() && active
            && (smallScreenPending || fullScreenPending);
        if (!allow) {
            return;
        }

        if (ModeManager.isFullScreen(plugin.getPlayerContext())) {
            if (active && fullScreenPending) {
                fullScreenPending = false;
                String spmId = getFullScreenId();
                MultiScreenUtils.reportShowContent(plugin, spmId);
            }
        } else {
            if (active && smallScreenPending) {
                smallScreenPending = false;
                String spmId = getSmallScreenId();
                MultiScreenUtils.reportShowContent(plugin, spmId);
            }

        }
    }

    /**
     * Re-arms both pending flags on any call, true or false, so a deactivated then reactivated
     * prompt reports its show again.
     */
    public void setActive(boolean active) {
        this.active = active;
        smallScreenPending = true;
        fullScreenPending = true;
    }

    public abstract boolean isPromptAllowed();

    public abstract String getSceneName();

    public abstract String getFullScreenId();

    public abstract String getSmallScreenId();

}
