package app.core.video.smallvideo.card;

import android.view.View;

import app.smallvideo.seriescard.ShortShowCard;

/**
 * Card that switches between the slices of a show (svf_video_list_card_slice_switch_component). It is created for its component id by PayUtils.createComponent on the small-video
 * page's root view; its view (ShortShowCard) is built from the view stub with the id it is given.
 */
public class SliceSwitchHolder extends BaseCardHolder<ShortShowCard> {

    public SliceSwitchHolder(View parentView, String cardKey, int cardType) {
        super(parentView, cardKey, cardType);
    }
}
