package com.youku.planet.player.scrollcomment.niche4authorhold.view;

import app.scroll.card.CardTranslateTask;

import com.youku.comment.base.widget.ExpandableTextView;

/**
 * The video text's fold callback of a {@link ScrollVideoTextCardView}: when the text unfolds the
 * card's container moves up by the extra height (CardTranslateTask with animation), when it folds
 * again the container goes back to the card's saved offset; either way the click is then reported.
 */
public class ScrollVideoTextCardView$ToggleCallback implements ExpandableTextView.ExpandCallback {

    public final ScrollVideoTextCardView this$0;

    public ScrollVideoTextCardView$ToggleCallback(ScrollVideoTextCardView card) {
        this.this$0 = card;
    }

    @Override
    public void onExpand(ExpandableTextView view) {
        this$0.post(new CardTranslateTask(this, true));
    }

    @Override
    public void onCollapse(ExpandableTextView view) {
        this$0.post(new CardTranslateTask(this, false));
    }
}
