/*
 * Tracks one bid-loading attempt and reports its outcome once. The inner listener handles both
 * success and failure callbacks. When a callback's bundle URL contains the stored keyword, it
 * stamps the end time on stats, sets the result (1 for success, -1 for failure), and reports with
 * bidInfo. keyword, bidInfo and stats must be set before a callback arrives, or the callback is
 * ignored.
 */
package ad.bid.tracker;

import android.text.TextUtils;

import adcommon.listener.AdCacheManager;
import ad.deeplink.handler.ClickDuration;
import app.weex.core.WeexInstance;

import com.alimm.xadsdk.base.model.BidInfo;

public class AdBidTracker {

    /**
     * Set after the first report; both callbacks check it, so at most one of them ever reports.
     */
    public boolean hasReported = false;
    public String keyword;
    public ClickDuration stats = new ClickDuration();
    public BidInfo bidInfo;
    public long startTime;

    public AdCacheManager eventListener = new AdCacheManager() {
        @Override
        public void onFailure(WeexInstance iLifecycle, boolean needTransmit, String from, String keyword) {
            // The keyword parameter shadows the field, so the match is made against the outer
            // AdBidTracker.this.keyword and the argument plays no part.
            if(iLifecycle != null && stats != null && bidInfo != null && !TextUtils.isEmpty(AdBidTracker.this.keyword)
                    && !TextUtils.isEmpty(iLifecycle.bundleUrl)
                    && iLifecycle.bundleUrl.contains(AdBidTracker.this.keyword) && !hasReported){
                stats.endTime = System.currentTimeMillis();
                stats.result = -1;
                stats.report(bidInfo, "3");
                hasReported = true;
            }
        }

        @Override
        public void onSuccess(WeexInstance iLifecycle) {
            if(iLifecycle != null && stats != null && bidInfo != null && !TextUtils.isEmpty(AdBidTracker.this.keyword)
                    && !TextUtils.isEmpty(iLifecycle.bundleUrl)
                    && iLifecycle.bundleUrl.contains(AdBidTracker.this.keyword) && !hasReported){
                stats.endTime = System.currentTimeMillis();
                stats.result = 1;
                stats.report(bidInfo, "3");
                hasReported = true;
            }
        }
    };
}
