/*
 * Shows the sign-in task tips once the prompt layer signals readiness, after the base ready
 * handling runs.
 */
package social.dialog;

import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.socialcircle.dialog.SignInTaskTips;

public class SignInTipsReadyCallback extends PromptControlLayerStatusCallback {

    public final SignInTaskTips tips;

    public SignInTipsReadyCallback(SignInTaskTips tips) {
        this.tips = tips;
    }

    @Override
    public void onReady() {
        super.onReady();
        tips.onShow();
    }
}
