/*
 * Resets the floating dialog's gating once the layer is shown: it stores the current time as the
 * last showing and sets the launch count back to zero.
 */
package push.floating;

import brivorix.display.PromptLayerController;
import core.base.push.prefs.LocalSettings;

public final class FloatingLayerListener implements PromptLayerController.Listener {
    @Override
    public void onError(int i, String s) {

    }

    @Override
    public void onShown() {
        LocalSettings.getInstance().putLong("key_floating_hint_index", System.currentTimeMillis());
        LocalSettings.getInstance().putInt("key_float_count", 0);
    }
}
