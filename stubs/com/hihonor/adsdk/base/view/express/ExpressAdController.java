// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.view.express): what renders a loaded ad
// as a view and lets it go again.
package com.hihonor.adsdk.base.view.express;

import android.view.View;

public interface ExpressAdController {
    /** The view showing the ad, or null before it is rendered. */
    View getExpressAdView();

    /** Lets go of the ad's view and resources. */
    void release();
}
