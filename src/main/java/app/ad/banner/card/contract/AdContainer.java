package app.ad.banner.card.contract;

import android.view.View;

/**
 * The view a banner card ad is shown in.
 */
public interface AdContainer {
    /** Shows the loaded ad view at this width-to-height scale. */
    void showAd(View view, float scale);
}
