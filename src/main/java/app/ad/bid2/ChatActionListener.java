package app.ad.bid2;

import android.view.View;

import com.alimm.xadsdk.base.model.BidInfo;

/**
 * Posted 3 s after the shake description is set: the description folds away and only the shake
 * icon stays, unless another bid is showing by then.
 */
public class ChatActionListener implements Runnable {
    public final PasterView view;
    public final BidInfo bidInfo;

    public ChatActionListener(PasterView view, BidInfo bidInfo) {
        this.view = view;
        this.bidInfo = bidInfo;
    }

    @Override
    public void run() {
        if (view.presenter.getCurrentBid() == bidInfo) {
            view.shakeDescView.setVisibility(View.GONE);
        }
    }
}
