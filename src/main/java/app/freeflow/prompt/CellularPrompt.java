/*
 * Cellular data tip prompt that is reported only while free flow is off; it uses fixed full-screen
 * and small-screen IDs and hands a null scene name to the click report in showPrompt.
 */
package app.freeflow.prompt;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow3.Cellular3gTipPlugin;

/**
 * 流量提示
 */
public class CellularPrompt extends FreeFlowPrompt {
    public CellularPrompt(Cellular3gTipPlugin plugin) {
        super(plugin);
    }

    @Override
    public boolean isPromptAllowed() {
        return !MultiScreenUtils.isFreeFlowEnabled();
    }

    @Override
    public String getSceneName() {
        return null;
    }

    @Override
    public String getFullScreenId() {
        return "a2h08.8165823.fullplayer.cellular_prompt";
    }

    @Override
    public String getSmallScreenId() {
        return "a2h08.8165823.smallplayer.cellular_prompt";
    }
}
