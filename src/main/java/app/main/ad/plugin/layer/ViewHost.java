package app.main.ad.plugin.layer;

import android.view.View;

/**
 * The layer an ad plug-in puts its views on, over the player.
 */
public interface ViewHost {

    /** Puts the ad view on the layer (above the video). */
    void addAdView(View view);

    /** Takes the ad view off the layer. */
    void removeAdView(View view);
}
