/*
 * Holds a single pop ad state made of a listener and bid info, created when the nested Holder
 * class is first used. AdPopListener defines the show, dismiss, error and click callbacks.
 */
package ads.vb.popup;

import com.alimm.xadsdk.base.model.BidInfo;

public class AdPopState {
    public AdPopListener listener;
    public BidInfo bidInfo;

    public static class Holder {
        public static final AdPopState instance = new AdPopState();
    }

    private AdPopState() {
    }

    public interface AdPopListener {
        void onShow();

        void onDismiss(int type);

        void onError(int errorCode);

        void onAdClick();
    }
}
