/*
 * Ad tip prompt that reports shows and clicks only while free flow is off, using its own fixed
 * full-screen and small-screen IDs; its null scene name is passed unchanged into the click report.
 */
package app.freeflow.prompt;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow3.Cellular3gTipPlugin;

/**
 * 广告提示
 */
public class AdPrompt extends FreeFlowPrompt {

    public AdPrompt(Cellular3gTipPlugin plugin) {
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
        return "a2h08.8165823.fullplayer.ad";
    }

    @Override
    public String getSmallScreenId() {
        return "a2h08.8165823.smallplayer.ad";
    }
}
