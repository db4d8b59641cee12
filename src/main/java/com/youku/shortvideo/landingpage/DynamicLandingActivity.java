package com.youku.shortvideo.landingpage;

import android.text.TextUtils;

import app.core.stats.StatsReporter;
import app.main.engine.report.api.ReportScheduler;

import com.youku.node.app.NodeBasicActivity;

/**
 * Node page of the short-video landing (discover) pages, opened by link with the node's
 * parameters (getNodeParser()). It reports its page views itself: one for the activity, or one per
 * tab when a subclass says so.
 */
public abstract class DynamicLandingActivity extends NodeBasicActivity implements ReportScheduler {

    /** The tracking page name of landing pages whose link names none (as "nodeactivity" for node pages). */
    public static final String PAGE_NAME = "dynamiclanding";

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    /** "DynamicLandingActivity", with "_" and the node key when the link names one. */
    @Override
    public String alias() {
        String nodeKey = getNodeParser() == null ? null : getNodeParser().getNodeKey();
        return TextUtils.isEmpty(nodeKey) ? "DynamicLandingActivity" : "DynamicLandingActivity_" + nodeKey;
    }

    /** Landing pages count one page view for the activity unless a subclass reports per tab. */
    public boolean shouldReportPVForTab() {
        return false;
    }

    @Override
    public void scheduleReportOnCreate() {
        StatsReporter.reportCreate(this);
    }

    @Override
    public void scheduleReportOnPause() {
        if (!shouldReportPVForTab()) {
            updateActivityPvStatistic();
        }
        StatsReporter.reportPause(this);
    }

    @Override
    public void scheduleReportOnResume() {
        StatsReporter.reportResume(this);
        if (!shouldReportPVForTab()) {
            updateActivityPvStatistic();
        }
    }
}
