/*
 * Passes interaction state from an InteractionController back to a PasterView. On attach, the
 * view's controller is stopped and dropped; on release, a click exposure is sent for the
 * presenter's current bid; detach is ignored.
 */
package app.ad.bid2;

import ad.interaction.callback.InteractionStateListener;
import app.ads.AdSdkManager;
import ad.interaction.MtopResult;

public class PasterEventListener implements InteractionStateListener {

    public final PasterView presenter;

    public PasterEventListener(PasterView presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAttached(MtopResult info) {
        if (presenter.interactionController != null) {
            presenter.interactionController.stopInteraction();
            presenter.interactionController = null;
        }
    }

    @Override
    public void onDetached(MtopResult info) {
        //does not care
    }

    @Override
    public void onRelease() {
        AdSdkManager.SingletonHolder.INSTANCE.getExposeManager().exposeWithDefaults(presenter.presenter.getCurrentBid(), "click", false, false);
    }
}
