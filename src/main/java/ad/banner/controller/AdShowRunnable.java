/*
 * Renders a banner template into the container held by an ADFrameLayout's measure listener, using
 * the creative type, template name, data and callbacks stored on that same listener.
 */
package ad.banner.controller;

import android.widget.FrameLayout;

import ad.casting.banner.NovelBannerAdView.AdLoaderCallback;

import com.youku.noveladsdk.banner.ADFrameLayout;

public class AdShowRunnable implements Runnable {
    public final ADFrameLayout adLayout;

    public AdShowRunnable(ADFrameLayout adFrameLayout) {
        this.adLayout = adFrameLayout;
    }

    @Override
    public void run() {
        ADFrameLayout.AdMeasureListener adMeasureListener = this.adLayout.measureListener;
        if (adMeasureListener != null) {
            // The measure listener must be an AdLoaderCallback; any other implementation throws
            // ClassCastException here.
            AdLoaderCallback callback = (AdLoaderCallback) adMeasureListener;
            FrameLayout container = callback.container;
            // Only show the ad once the container actually holds a view.
            if (container != null && container.getChildCount() > 0) {
                callback.bannerView.renderTemplate(callback.creativeType, "ykad_oneadsdk", callback.templateName,
                        callback.container, callback.data, callback.eventCallback, callback.nodeBindCallback, false);
            }
        }
    }
}
