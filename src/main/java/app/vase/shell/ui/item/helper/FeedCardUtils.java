package app.vase.shell.ui.item.helper;

import android.content.Context;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.feedback.SelectionCallback;
import app.fold.state.ResponsiveStateManager;

import java.util.Map;

/** Helpers of the feed's cards: their layout size class and their feedback menu. */
public final class FeedCardUtils {
    private FeedCardUtils() {
    }

    /** The page is laid out wide (an unfolded or large screen). */
    public static boolean isLargeLayout(Context context) {
        return context != null && ResponsiveStateManager.getInstance().isExpanded(context);
    }

    /**
     * Opens the card's feedback ("not interested") menu at its more button; the callback runs
     * once the user confirmed a choice.
     */
    public static void showFeedbackDialog(View renderView, Object moreView, ComponentItem item, SelectionCallback callback,
                                          Map<String, String> extraArgs) {
        AdStatsReporter.reportMoreClick(renderView, moreView, item, callback, extraArgs);
    }
}
