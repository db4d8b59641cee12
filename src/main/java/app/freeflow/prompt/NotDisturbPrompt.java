/*
 * Do-not-disturb prompt, reported only while free flow is off, under the "cellular_common_play"
 * scene with one fixed ID per screen mode.
 */
package app.freeflow.prompt;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow3.Cellular3gTipPlugin;

/**
 * 免打扰提示
 */
public class NotDisturbPrompt extends FreeFlowPrompt {

    public NotDisturbPrompt(Cellular3gTipPlugin plugin) {
        super(plugin);
    }

    @Override
    public boolean isPromptAllowed() {
        return !MultiScreenUtils.isFreeFlowEnabled();
    }

    @Override
    public String getSceneName() {
        return "cellular_common_play";
    }

    @Override
    public String getFullScreenId() {
        return "a2h08.8165823.fullplayer.cellular_notdisturb";
    }

    @Override
    public String getSmallScreenId() {
        return "a2h08.8165823.smallplayer.cellular_notdisturb";
    }
}
