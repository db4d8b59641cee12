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

    public void notifyState(int state) {
        this.state = state;
    }
}
