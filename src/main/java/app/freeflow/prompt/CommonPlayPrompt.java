/*
 * Common playback text prompt, reported only while free flow is off, under the
 * "cellular_common_play" scene with one fixed ID per screen mode; unlike the ad and cellular
 * prompts, its clicks carry a scene name.
 */
package app.freeflow.prompt;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow3.Cellular3gTipPlugin;

/**
 * 普通播放文案
 */
public class CommonPlayPrompt extends FreeFlowPrompt {
    public CommonPlayPrompt(Cellular3gTipPlugin plugin) {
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
        return "a2h08.8165823.fullplayer.cellular_common_play";
    }

    @Override
    public String getSmallScreenId() {
        return "a2h08.8165823.smallplayer.cellular_common_play";
    }

}
