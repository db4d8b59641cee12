package app.main.feed.smallvideo.card.holder;

import android.view.View;

import app.smallvideo.seriescard.BaseCardView;
import smallvideo.feed.card.callback.CardCallback;

/**
 * View of a card that draws nothing of its own: the root view with the given id inside the item
 * view, if there is one.
 */
public class DefaultHolder extends BaseCardView<CardCallback> {

    public DefaultHolder(View itemView, int n) {
        super(itemView, n);
    }
}
