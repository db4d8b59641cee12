/*
 * Base class for ad views created by BidAdController. It holds the context, controller, listener
 * and bid that a subclass uses when it implements render to build and load its view.
 */
package app.ad.bid.banner;

import android.content.Context;

import app.ad.bid.BidAdController;
import app.ad.bid.listener.AdListener2;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

public abstract class BaseAdView {
    public Context context;
    public BidAdController controller;
    public AdListener2 listener;
    public BidInfo bidInfo;

    public BaseAdView(Context context, BidAdController controller, AdListener2 listener, AdInfo adInfo, BidInfo bidInfo) {
        this.context = context;
        this.controller = controller;
        this.listener = listener;
        this.bidInfo = bidInfo;
    }

    public abstract void render();
}
