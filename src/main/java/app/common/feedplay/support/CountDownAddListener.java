package app.common.feedplay.support;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.youku.feed2.view.CountDownView;
import com.youku.onefeed.support.FeedListPlayControlDelegate;

import app.feed.interaction.FeedEvents;
import app.main.feed.common.util.FeedUtils;
import lib.core.util.ClickEntry;

/**
 * When the full-screen countdown runs out, takes the countdown overlay away and plays on: the
 * card's recommendation when it has one, else the list scrolls to the next card, which then plays.
 */
public class CountDownAddListener implements CountDownView.OnCountDownListener {
    public final FeedListPlayControlDelegate delegate;
    public final ViewGroup group;
    public final View overlay;
    public final ClickEntry recommendEntry;
    public final int nextIndex;

    public CountDownAddListener(FeedListPlayControlDelegate delegate, ViewGroup group, View overlay, ClickEntry recommendEntry, int nextIndex) {
        this.delegate = delegate;
        this.group = group;
        this.overlay = overlay;
        this.recommendEntry = recommendEntry;
        this.nextIndex = nextIndex;
    }

    @Override
    public void onCountDownFinished() {
        playNext(delegate, group, overlay, recommendEntry, nextIndex);
    }

    /** Removes the overlay, then plays the recommendation or scrolls to nextIndex. */
    public static void playNext(FeedListPlayControlDelegate delegate, ViewGroup group, View overlay, ClickEntry recommendEntry, int nextIndex) {
        if (group != null && overlay != null) {
            group.removeView(overlay);
        }
        if (FeedUtils.isValidRecommend(recommendEntry)) {
            FeedEvents.playRecommend(recommendEntry);
            return;
        }
        RecyclerView list = delegate.recyclerView;
        if (list != null && list.getLayoutManager() != null && nextIndex >= 0) {
            // Set before the scroll so the card reached plays when the list settles.
            delegate.delayedPlay = true;
            list.getLayoutManager().smoothScrollToPosition(list, null, nextIndex);
        }
    }
}
