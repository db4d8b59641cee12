// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.express): the frame an app puts in
// its layout to show a loaded ad; binding an ad lays the ad's view into it.
package com.hihonor.adsdk.base.view.express;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hihonor.adsdk.base.api.BaseExpressAdImpl;

public abstract class ExpressAdRootView<T extends BaseExpressAdImpl> extends FrameLayout {
    private T ad;

    public ExpressAdRootView(Context context) {
        super(context);
    }

    public ExpressAdRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The ad bound last, or null. */
    public T getAd() {
        return ad;
    }

    /** Shows the ad: the old content goes and the ad's view (if rendered) takes the frame. */
    public void bindAd(T expressAd) {
        resetView();
        removeAllViews();
        this.ad = expressAd;
        initViews();
        View adView = expressAd == null ? null : expressAd.getExpressAdView();
        if (adView != null) {
            if (adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            addView(adView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /** Sets up the frame's own views for a new ad. */
    public void initViews() {
    }

    /** Clears what the previous ad left. */
    public void resetView() {
    }
}
