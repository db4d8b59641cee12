package com.youku.shortvideo.landingpage.delegate;

import android.util.Pair;

import app.log3.AlarmReporter;
import c.q0.g4.util.AppUtils2;

import com.youku.arch.io.IResponse;
import com.youku.arch.v2.core.Node;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

/**
 * Watches a landing page fragment's responses (subclasses decide when one succeeded or failed):
 * a failed one is reported to AlarmReporter as "dynamic-page-response-fail" (7029), together with
 * the page's node key. A success resets the failure count.
 */
public abstract class BaseMonitorDelegate extends BaseDiscoverDelegate {

    /** The node key of the page the fragment shows ("" when the page is gone). */
    public abstract String getNodeKey();

    /** A node with data: it has children. */
    public boolean isValidNode(Node node) {
        return node != null && node.getChildren() != null && !node.getChildren().isEmpty();
    }

    /** Failures since the last good response. */
    public int failedCount;
    /** The last good response, or null. */
    public IResponse lastResponse;

    public void onResponseFailed(IResponse response) {
        failedCount++;
        String nodeKey = getNodeKey();
        AlarmReporter.report(new Pair<>("dynamic-page-response-fail", "7029"),
                AppUtils2.getFailedReasonJson(null, response), "nodeKey:" + (nodeKey == null ? "" : nodeKey),
                nodeKey, "");
    }

    public void onResponseSuccess(IResponse response) {
        failedCount = 0;
        lastResponse = response;
    }
}
