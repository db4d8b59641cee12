package app.common.feedplay.widget.fullscreen;

import android.view.View;

import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayNextTipView;

import app.feed.fullscreen.FullScreenController;
import app.feed.interaction.FeedEvents;
import app.main.feed.common.util.FeedUtils;
import lib.core.util.ClickEntry;

/**
 * A tap on the full-screen "next video" tip plays on at once: the card's recommendation when it
 * has one, else the card at nextIndex.
 */
public class PlayNextTipListener implements FeedFullScreenPlayNextTipView.OnPlayNextClickListener {
    public final FullScreenController controller;
    public final ClickEntry recommendEntry;
    public final int nextIndex;

    public PlayNextTipListener(FullScreenController controller, ClickEntry recommendEntry, int nextIndex) {
        this.controller = controller;
        this.recommendEntry = recommendEntry;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onClick(View view) {
        if (FeedUtils.isValidRecommend(recommendEntry)) {
            controller.removeViews();
            FeedEvents.playRecommend(recommendEntry);
        } else {
            FullScreenController.playNextAtPosition(controller, nextIndex);
        }
    }
}
