/*
 * Foretaste-opening prompt that is always allowed to report. Its ID depends on the free-flow
 * switch at the moment of reporting, so the same prompt reports the "_toast" ID while free flow is
 * on and the plain ID while it is off.
 */
package app.freeflow.prompt;

import com.youku.oneplayer.plugin.AbsPlugin;

import app.multiscreen.hotvideo.MultiScreenUtils;

/**
 * 尝鲜开启文案
 */
public class ForetasteOpeningPrompt extends FreeFlowPrompt {
    public ForetasteOpeningPrompt(AbsPlugin plugin) {
        super(plugin);
    }

    @Override
    public String getFullScreenId() {
        // The switch is read on every call rather than cached, so a show and a later click can
        // report different IDs if it flips in between.
        if (MultiScreenUtils.isFreeFlowEnabled()) {
            return "a2h08.8165823.fullplayer.cellular_foretaste_opening_toast";
        } else {
            return "a2h08.8165823.fullplayer.cellular_foretaste_opening";
        }
    }

    @Override
    public String getSmallScreenId() {
        if (MultiScreenUtils.isFreeFlowEnabled()) {
            return "a2h08.8165823.smallplayer.cellular_foretaste_opening_toast";
        } else {
            return "a2h08.8165823.smallplayer.cellular_foretaste_opening";
        }
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        // The pending flags are reset again after the base call, so the next refreshPrompt reports
        // a show in whichever screen mode is current.
        smallScreenPending = true;
        fullScreenPending = true;
    }

    @Override
    public boolean isPromptAllowed() {
        return true;
    }

    @Override
    public String getSceneName() {
        return "cellular_common_play";
    }
}
