/*
 * Wraps a VisibilityCallback so that each time the ad becomes hidden, the controller's bid is
 * reported as trade event "1208". Every change, visible or not, is then forwarded to the wrapped
 * callback when one was given.
 */
package ad.interaction.view;

import ad.weex.util.AdHelper;
import ad.interaction.callback.VisibilityCallback;

public class InteractionCallbackWrapper implements VisibilityCallback {
    public final InteractionController controller;
    public final VisibilityCallback delegate;

    public InteractionCallbackWrapper(InteractionController controller, VisibilityCallback callback) {
        this.controller = controller;
        this.delegate = callback;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (!visible) {
            AdHelper.reportInteraction("ad_trade", "1208", controller.bidInfo, null);
        }

        if (delegate != null) {
            delegate.onVisibilityChanged(visible);
        }
    }
}
