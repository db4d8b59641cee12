package app.main.detail.ui.module.popad;

import brivorix.layer.BrivoRixLayerInfo;

import com.youku.kubus.EventBus;

/**
 * State of the detail page's half-screen pop ad: whether it shows, the last state the page told it,
 * the bus it talks to the ad SDK on, and the prompt layer it holds. No ad is loaded here.
 */
public class HalfPopAdPresenter {
    public boolean adShowing;
    public EventBus eventBus;
    public BrivoRixLayerInfo evneLorInfo;
    /** The last state the page reported (e.g. 4 when an ordinary half-screen card shows). */
    public int state;

    /** The page's context (its activity). */
    public android.content.Context context;
    /** Shows the ad through the page's prompt queue. */
    public HalfPopAdHelper helper = new HalfPopAdHelper();

    public void notifyState(int state) {
        this.state = state;
    }

    /**
     * Takes the ad off: its container is hidden and its layer forgotten (the page takes the layer
     * out of its prompt queue first).
     */
    public void dismiss() {
        adShowing = false;
        helper.layerInfo = null;
        if (helper.adContainer != null) {
            helper.adContainer.setVisibility(android.view.View.GONE);
        }
    }
}
