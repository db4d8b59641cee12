/*
 * Opens a feed item's detail action on click and then reports the click. The action is routed
 * through the presenter's service. Report params are built from the action's report spm and scm
 * values, the action's extra params are copied in, and the event is sent under the feed item's
 * page name.
 */
package c.q0.k6.d.b.feed;

import android.text.TextUtils;
import android.view.View;

import app.main.feed.common.util.FeedUtils;
import app.core.stats.StatsReporter;
import app.action.ActionRouter2;
import app.shared.report.analytics.feed.helper.AdStatsReporter;

import com.youku.arch.pom.base.ReportExtend;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;
import com.youku.upgc.dynamic.container.post.SocialCircleFeedItemValue;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class FeedDetailClickListener implements View.OnClickListener {

    public final SocialCircleFeedItemValue feedItem;

    public final AlveniaCommonPresenter presenter;

    public FeedDetailClickListener(SocialCircleFeedItemValue feedItem, AlveniaCommonPresenter presenter) {
        this.feedItem = feedItem;
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // With no detail or no detail action the click does nothing.
        if (feedItem.detail != null && feedItem.detail.action != null) {
            ActionRouter2.route(presenter.mService, feedItem.detail.action);
            // Routing has already happened, so a failure while building or sending the report,
            // such as a null report or extra object, is printed and the navigation still stands.
            try {
                ReportExtend reportExtend = feedItem.detail.action.report;
                Map<String, String> params = AdStatsReporter.buildReportParams(feedItem, reportExtend.spmD, reportExtend.scmD, ".");
                String spmd = FeedUtils.getPageName(feedItem);
                Iterator<String> keyIterator = feedItem.detail.action.extra.extraParams.keySet().iterator();

                while (keyIterator.hasNext()) {
                    String key = keyIterator.next();
                    // Extra values are turned into strings and overwrite built params that have
                    // the same key; a null value becomes the text "null".
                    params.put(key, String.valueOf(feedItem.detail.action.extra.extraParams.get(key)));
                }
                // An empty page name skips the report. arg1 is read from the merged params, so an
                // extra param named arg1 replaces the built one.
                if (!TextUtils.isEmpty(spmd)) {
                    // The cast needs buildReportParams to return a HashMap; any other Map type
                    // throws, and the exception is caught below.
                    StatsReporter.reportEvent(spmd, params.get("arg1"), (HashMap<String, String>) params);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
