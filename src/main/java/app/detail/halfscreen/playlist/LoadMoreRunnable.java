package app.detail.halfscreen.playlist;

import java.util.HashMap;

import detail.util.DowngradePresetLoader;

/** Builds and sends the card's load-more request off the UI thread. */
public class LoadMoreRunnable implements Runnable {
    public final PlayListHalfScreenCard card;
    public final boolean isFooter;
    public final HashMap<String, Object> params;

    public LoadMoreRunnable(PlayListHalfScreenCard card, boolean isFooter, HashMap<String, Object> params) {
        this.card = card;
        this.isFooter = isFooter;
        this.params = params;
    }

    @Override
    public void run() {
        DowngradePresetLoader.requestWithPresetFallback(card.requestBuilder.build(params), new LoadMoreCallback(card, isFooter));
    }
}
