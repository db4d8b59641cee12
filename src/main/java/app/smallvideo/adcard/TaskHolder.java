package app.smallvideo.adcard;

import android.view.View;

import app.core.video.smallvideo.card.BaseCardHolder;
import app.smallvideo.seriescard.EdgeAdHolder;

/**
 * Card of the edge ad container (svf_edge_ad_component). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (EdgeAdHolder) is built from the view stub with the id it is given.
 */
public class TaskHolder extends BaseCardHolder<EdgeAdHolder> {

    public TaskHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}
