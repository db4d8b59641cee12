/*
 * Prompt-layer listener: when the prompt is shown it stores the current time as push_hint_index
 * and resets key_push_count to 0, restarting both gates of showNotificationSettingDialog. Errors
 * are ignored.
 */
package push.settings.callback;

import core.base.push.prefs.LocalSettings;

import brivorix.display.PromptLayerController;

public final class PushHintCallback implements PromptLayerController.Listener {
    @Override
    public void onError(int code, String message) {
    }

    @Override
    public void onShown() {
        LocalSettings.getInstance().putLong("push_hint_index", System.currentTimeMillis());
        LocalSettings.getInstance().putInt("key_push_count", 0);
    }
}
