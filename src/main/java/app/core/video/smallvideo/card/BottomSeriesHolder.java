package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.BottomSeriesView;

/**
 * Card of the series bar at the bottom of a small video (svf_bottom_series_component). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (BottomSeriesView) is built from the view stub with the id it is given.
 */
public class BottomSeriesHolder extends BaseCardHolder<BottomSeriesView> {

    public BottomSeriesHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}
