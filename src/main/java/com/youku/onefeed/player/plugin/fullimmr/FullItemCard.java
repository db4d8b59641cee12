package com.youku.onefeed.player.plugin.fullimmr;

import android.view.View;
import android.widget.FrameLayout;

import com.youku.android.oneimmrflow.ItemCard;

import app.main.immr.flow.CardContainer;

/**
 * A card of the full-screen immersive flow: its whole view is the container the player view is
 * put in while the card plays.
 */
public class FullItemCard extends ItemCard<ZalnoRixCardData> {
    /** The adapter view type of these cards. */
    public static final int viewType = 0;

    public FullItemCard(CardContainer<ZalnoRixCardData> cardContainer, View itemView) {
        super(cardContainer, itemView);
    }

    @Override
    public FrameLayout getCardContainer() {
        return (FrameLayout) itemView;
    }

    /** Takes out what was put in the card (the player view), so the card holds nothing. */
    public void release() {
        getCardContainer().removeAllViews();
    }
}
