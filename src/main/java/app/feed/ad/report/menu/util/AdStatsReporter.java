package app.feed.ad.report.menu.util;

import android.content.DialogInterface;
import android.view.View;

import app.core.arch.item.ComponentItem;
import app.feedback.SelectionCallback;
import app.log3.ConfigLookup;

import com.alibaba.vase.v2.content.FeedDislikeDialog;
import com.youku.arch.v2.pom.BasicItemValue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The more entry of double-feed cards: whether a card shows it, and the not-interested dialog a
 * tap on it opens.
 */
public class AdStatsReporter {

    /**
     * The more entry shows when the card's config does not set "hideMore" to "1" and the item has
     * feedback entries (feedbackV2, else feedback).
     */
    public static boolean shouldShowMore(ComponentItem item) {
        if (item == null || !(item.getProperty() instanceof BasicItemValue)
                || "1".equals(ConfigLookup.getConfigString(item, "hideMore"))) {
            return false;
        }
        BasicItemValue value = (BasicItemValue) item.getProperty();
        List<?> entries = value.feedbackV2 != null && !value.feedbackV2.isEmpty() ? value.feedbackV2 : value.feedback;
        return entries != null && !entries.isEmpty();
    }

    /**
     * Opens the not-interested dialog of the item over the card (renderView); moreView is the
     * entry tapped. selectionCallback, when set, runs after the user confirmed a feedback;
     * extraArgs are added to the dialog's tracking args.
     */
    public static void reportMoreClick(View renderView, Object moreView, ComponentItem item, final SelectionCallback selectionCallback,
                                       Map<String, String> extraArgs) {
        if (renderView == null || item == null || item.getComponent() == null) {
            return;
        }
        final FeedDislikeDialog dialog = new FeedDislikeDialog(renderView.getContext()).bind(item);
        dialog.loadTrackingArgs();
        if (extraArgs != null) {
            Map<String, String> args = dialog.trackingArgs != null ? new HashMap<>(dialog.trackingArgs) : new HashMap<String, String>();
            args.putAll(extraArgs);
            dialog.trackingArgs = args;
        }
        if (selectionCallback != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if (dialog.confirmed) {
                        selectionCallback.callback();
                    }
                }
            });
        }
        dialog.show();
    }

    /** Same as reportMoreClick. */
    public static void handleMoreClick(View renderView, Object moreView, ComponentItem item, SelectionCallback selectionCallback,
                                       Map<String, String> extraArgs) {
        reportMoreClick(renderView, moreView, item, selectionCallback, extraArgs);
    }

    /**
     * The card left the window: its player view (the view tagged "feed_play_view") is hidden, as
     * the feed cards hide their video container, so no stale frame shows when it comes back.
     */
    public static void onDetached(View renderView) {
        View playerView = renderView != null ? renderView.findViewWithTag("feed_play_view") : null;
        if (playerView != null) {
            playerView.setVisibility(View.INVISIBLE);
        }
    }

    /** Same as onDetached. */
    public static void handleDetached(View renderView) {
        onDetached(renderView);
    }

    /**
     * A card of the user's chase list ("追剧"): its item names how it was chased (extraExtend
     * "chaseType", e.g. BingeWatching or joinToWatch), which the more menu's cancel undoes.
     */
    public static boolean isChaseItem(ComponentItem item) {
        if (item == null || !(item.getProperty() instanceof BasicItemValue)) {
            return false;
        }
        BasicItemValue value = (BasicItemValue) item.getProperty();
        Object chaseType = value.extraExtend == null ? null : value.extraExtend.get("chaseType");
        return chaseType != null && chaseType.toString().length() > 0;
    }

    /**
     * Whether a tap on a feed card is dropped: a second tap within the fast-click window (so a
     * double tap neither likes twice nor opens the card twice).
     */
    public static boolean shouldBlockClick(com.youku.arch.v2.core.IContext pageContext) {
        return app.log3.ViewUtils.isFastClick();
    }

    /**
     * Reports a like tap on a feed card: a click on the card's page with the card's report params
     * and "state" = like / unlike. Cards without a report send nothing.
     */
    public static void reportLikeClick(com.youku.arch.v2.pom.feed.FeedItemValue item, String state) {
        if (item == null || item.action == null || item.action.report == null) {
            return;
        }
        com.youku.arch.pom.base.ReportExtend report = item.action.report;
        Map<String, String> args = com.youku.arch.eastenegg.DebugModule.buildReportParams(report, new HashMap<String, String>(), null);
        if (args == null) {
            args = new HashMap<>();
        }
        args.put("state", state);
        String arg1 = report.arg1 != null ? report.arg1 : state;
        app.core.stats.StatsReporter.reportClick(report.pageName, arg1, args);
    }

    /** Same as reportMoreClick: the not-interested menu of the card. */
    public static void showMoreMenu(View renderView, Object moreView, ComponentItem item, SelectionCallback selectionCallback,
                                    Map<String, String> extraArgs) {
        reportMoreClick(renderView, moreView, item, selectionCallback, extraArgs);
    }
}
