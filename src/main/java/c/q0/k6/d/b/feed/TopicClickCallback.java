/*
 * Handles a selected topic by routing its action through the presenter's service and then
 * reporting a topic click. The report params are built from the feed item with fixed topic values,
 * the topic id is added, and the event is sent under the feed item's page name.
 */
package c.q0.k6.d.b.feed;

import android.text.TextUtils;

import app.main.feed.common.util.FeedUtils;
import app.core.stats.StatsReporter;
import app.feed.util.Callback2;
import app.action.ActionRouter2;
import app.shared.report.analytics.feed.helper.AdStatsReporter;

import com.youku.arch.v2.pom.feed.property.TopicDTO;
import com.youku.upgc.dynamic.container.common.presenter.AlveniaCommonPresenter;
import com.youku.upgc.dynamic.container.post.SocialCircleFeedItemValue;

import java.util.HashMap;
import java.util.Map;

public final class TopicClickCallback implements Callback2 {

    public final AlveniaCommonPresenter presenter;
    public final SocialCircleFeedItemValue feedItem;

    public TopicClickCallback(AlveniaCommonPresenter presenter, SocialCircleFeedItemValue feedItem) {
        this.presenter = presenter;
        this.feedItem = feedItem;
    }

    @Override
    public void onSelected(Object o) {
        // A non-TopicDTO argument throws ClassCastException; null passes the cast and is then
        // ignored by the check below.
        TopicDTO topic = (TopicDTO) o;
        if (topic != null && topic.getAction() != null) {
            ActionRouter2.route(presenter.mService, topic.getAction());
            Map<String, String> properties = AdStatsReporter.buildReportParams(feedItem, "topic",
                    "other", "topic");
            String spmdPage = FeedUtils.getPageName(feedItem);

            // The id is added after building, so it overwrites any "topicid" the builder set.
            properties.put("topicid", topic.id);
            if (!TextUtils.isEmpty(spmdPage)) {
                // There is no catch here, so if the returned map is not a HashMap the cast
                // exception reaches the caller.
                StatsReporter.reportEvent(spmdPage, properties.get("arg1"), (HashMap<String, String>) properties);
            }
        }
    }
}
