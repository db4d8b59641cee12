package app.smallvideo.seriescard;

import android.view.View;

import smallvideo.feed.card.callback.CardCallback;

/**
 * The card holders of the small video item: a BaseCardView (the root view with the given id
 * inside the item view, its presenter, show and hide) under the name the holders extend.
 */
public class BaseCardHolder<P extends CardCallback> extends BaseCardView<P> {

    public BaseCardHolder(View itemView, int n) {
        super(itemView, n);
    }
}
