/*
 * Shows the level-up dialog once the prompt layer reports it is ready, after the base ready
 * handling runs.
 */
package social.dialog;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;

public class LevelUpReadyCallback extends PromptControlLayerStatusCallback {

    public final UserLevelUpDialog dialog;

    public LevelUpReadyCallback(UserLevelUpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReady() {
        super.onReady();
        dialog.onShow();
    }
}
