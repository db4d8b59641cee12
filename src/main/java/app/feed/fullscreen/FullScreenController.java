/*
 * Holds the state of the full-screen overlay views over a feed list, namely the play-over view and
 * the play-next tip, and moves the feed to the next card. removeViews detaches both views and
 * clears isShowing. playNextAtPosition calls it first, then smooth-scrolls the list to the
 * requested position through the listener's delegate and records whether the current item has the
 * kandian v2 component tag. The full-screen container is looked up from the activity on demand and
 * then kept.
 */
package app.feed.fullscreen;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.core.arch.item.ComponentItem;
import app.detail.switches.DetailIntentParser;
import app.feed.interaction.ListPlayCallback;
import app.feed.util2.FeedUtils;
import feed.playback.controller.PlayerHolder;

import com.youku.onefeed.support.FeedListPlayControlDelegate;
import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayNextTipView;
import com.youku.onefeed.widget.autoplay.FeedFullScreenPlayOverView;

public class FullScreenController {
    public Activity activity;
    public ControllerListener listener;
    public ViewGroup container;
    public RecyclerView recyclerView;
    public FeedFullScreenPlayNextTipView nextTipView;
    public FeedFullScreenPlayOverView overView;
    public boolean isShowing;
    public boolean isKandianV2;
    /** Whether the player is in full screen now. */
    public boolean isFullScreen;
    /** A scroll to the next card waits until full screen is left. */
    public boolean pendingScroll;

    public FullScreenController(RecyclerView recyclerView, Activity activity, ControllerListener listener) {
        this.recyclerView = recyclerView;
        this.activity = activity;
        this.listener = listener;
    }

   public ViewGroup getContainer() {
        // The lookup runs on the first call and its result is cached; a null result is looked up
        // again on the next call.
        if (this.container == null) {
            this.container = DetailIntentParser.findFullScreenContainer(this.activity);
        }
        return this.container;
    }

    public static void playNextAtPosition(FullScreenController controller, int position) {
        controller.removeViews();
        if (controller.listener != null) {
            // The listener must be a ListPlayCallback, or this cast throws
            // ClassCastException.
            ListPlayCallback playCallback = (ListPlayCallback) controller.listener;
            // Scroll the feed to the next item unless auto-playing the next one is forbidden
            if (!playCallback.delegate.getFeedConfig().params.getBoolean("FORBID_AUTO_PLAY_NEXT", false)) {
                RecyclerView.LayoutManager layoutManager = playCallback.delegate.recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    FeedListPlayControlDelegate delegate = playCallback.delegate;
                    // The flag is set before the smooth scroll starts, so it is already in place
                    // on the delegate when the list begins to move.
                    delegate.delayedPlay = true;
                    layoutManager.smoothScrollToPosition(delegate.recyclerView, null, position);
                }
            }
            // This step runs whether or not the scroll was skipped; when no item is current,
            // isKandianV2 keeps its previous value.
            ComponentItem componentItem = PlayerHolder.getInstance().getCurrentItem();
            if (componentItem != null) {
                controller.isKandianV2 = "PHONE_FEED_A_KANDIAN_V2".equals(FeedUtils.getItemComponentTag(componentItem));
            }
        }
    }

    public final void removeViews() {
        // Each view is removed only if it is attached, so a repeated call just clears isShowing
        // again.
        if (overView != null && overView.getParent() != null) {
            ((ViewGroup) overView.getParent()).removeView(overView);
        }
        if (nextTipView != null && nextTipView.getParent() != null) {
            ((ViewGroup) nextTipView.getParent()).removeView(nextTipView);
        }
        isShowing = false;
    }

    /** Hides the play-next tip, if it is showing. */
    public void hideNextTip() {
        if (nextTipView != null) {
            nextTipView.setVisibility(View.GONE);
        }
    }

    public interface ControllerListener {
    }
}
