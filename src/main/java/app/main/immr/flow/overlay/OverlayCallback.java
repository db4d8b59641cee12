package app.main.immr.flow.overlay;

import com.youku.android.oneimmrflow.ItemCard;

import app.main.immr.flow.CardListener;

/** Moves the player over each card that becomes the current one. */
public class OverlayCallback implements CardListener {
    public final OverlayHelper helper;

    public OverlayCallback(OverlayHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCardShown(int position, ItemCard<?> card) {
        helper.moveTo(position, card);
    }
}
