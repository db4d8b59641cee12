/*
 * Applies a response for one mid ad point to the shared session. After reporting latency, it keeps
 * the ad only if it has bids. It tags each bid with type, position and request id, and drops bids
 * without a creative URL while reporting them. If any bid survives, the first becomes the
 * session's bid, nodes are reported, and the ad is recorded in adMap and responsePoints under the
 * session's currentIndex, which later stops repeat requests for that point and lets the controller
 * restore the ad. A failure is only reported and leaves the session unchanged.
 */
package app.ad.mid.paster;

import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.request.ResultCallback;
import ad.weex.util.AdHelper;
import app.core.ads.AdConfig;
import ad.track.AdTracker;

import com.alimm.xadsdk.base.model.AdInfo;
import com.alimm.xadsdk.base.model.BidInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class PasterAdRequestCallback implements ResultCallback {
    public final PasterAdSession session;
    public final long startTime;
    public final HashMap statsParams;
    public final int position;

    public PasterAdRequestCallback(PasterAdSession session, long startTime, HashMap statsParams, int position) {
        this.session = session;
        this.startTime = startTime;
        this.statsParams = statsParams;
        this.position = position;
    }

    @Override
    public void onResult(Object arg1, Object arg2, String msg) {
        AdInfo adInfo = (AdInfo) arg1;
        AdHelper.reportAdRequest(8, adInfo, SystemClock.elapsedRealtime() - this.startTime, this.statsParams);
        if (app.ad.util2.AdHelper.hasBidInfoList(adInfo)) {
            PasterAdSession session = this.session;
            Objects.requireNonNull(session);
            if (AdConfig.enabled) {
                String log = "onResponse,advInfo= " + adInfo;
            }
            if (app.ad.util2.AdHelper.hasBidInfoList(adInfo)) {
                // The ad is stored before filtering, so if every bid is dropped below, the else
                // branch has to clear it again.
                session.adInfo = adInfo;
                List<BidInfo> bidInfoList = adInfo.getBidInfoList();
                int size = bidInfoList.size();
                // Walk backwards so removing a bid keeps the remaining indexes valid
                while (--size >= 0) {
                    BidInfo bidInfo = bidInfoList.get(size);
                    if (bidInfo != null) {
                        bidInfo.setType(session.adInfo.getType());
                        // The index is set before any removal, so survivors keep their original
                        // positions: for [a, b without URL, c], a keeps 0 and c keeps 2 in the
                        // list [a, c].
                        bidInfo.setIndex(size);
                        bidInfo.putExtend("reqid", session.adInfo.getRequestId());
                        if (TextUtils.isEmpty(bidInfo.getCreativeUrl())) {
                            bidInfoList.remove(size);
                            AdHelper.reportBidError(bidInfo, bidInfo.getType(), "12", null, "");
                        }
                    }
                }
                if (!bidInfoList.isEmpty()) {
                    session.bidInfo = bidInfoList.get(0);
                    AdTracker.reportNodes(session.adInfo, session.host.playerVideoInfo, 8, null);
                    HashMap<Integer, AdInfo> adMap = session.adMap;
                    if (adMap != null) {
                        // Keyed by currentIndex when the response arrives, which is the point the
                        // controller restores from on its next entry.
                        adMap.put(session.currentIndex, session.adInfo);
                    }
                    Set<Integer> responsePoints = session.responsePoints;
                    if (responsePoints != null) {
                        responsePoints.add(session.currentIndex);
                    }
                } else {
                    String log = "onResponse,no ad,advInfo= " + adInfo;
                    // No usable bid is left, so the session holds no ad and the point is not
                    // marked as answered, so a later entry into its request window can ask again.
                    session.adInfo = null;
                }
            }
        } else {
            boolean enabled = AdConfig.enabled;
        }
    }

    @Override
    public void onFailed(int code, String errorMsg) {
        // The session is not touched, so preIndex keeps the failed window's index and no new
        // request is sent until the position leaves and re-enters that window.
        AdHelper.reportRequest(8, code, SystemClock.elapsedRealtime() - this.startTime, this.statsParams);
        boolean enabled = AdConfig.enabled;
    }
}
