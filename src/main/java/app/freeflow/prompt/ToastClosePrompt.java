/*
 * Toast close-button prompt, the only one here reported only while free flow is on. It uses the
 * "cellular_common_play" scene and one fixed ID for each screen mode.
 */
package app.freeflow.prompt;

import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.freeflow3.Cellular3gTipPlugin;

/**
 * toast关闭按钮
 */
public class ToastClosePrompt extends FreeFlowPrompt {
    public ToastClosePrompt(Cellular3gTipPlugin plugin) {
        super(plugin);
    }

    @Override
    public boolean isPromptAllowed() {
        return MultiScreenUtils.isFreeFlowEnabled();
    }

    @Override
    public String getSceneName() {
        return "cellular_common_play";
    }

    @Override
    public String getFullScreenId() {
        return "a2h08.8165823.fullplayer.cellular_toast_close";
    }

    @Override
    public String getSmallScreenId() {
        return "a2h08.8165823.smallplayer.cellular_toast_close";
    }
}
