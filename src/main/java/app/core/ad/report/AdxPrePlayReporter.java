package app.core.ad.report;

import android.text.TextUtils;

import com.youku.android.ykadsdk.dto.BidDTO;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ad.track.AdTracker;

/**
 * Reports the pre-play of an ADX bid ad that a feed card plays inline: the card hands it every
 * player message; the first play start of a bid records the bid's first-frame monitor url (furl)
 * once, and a stop-and-release lets a later replay report again. Each card keeps its own reporter.
 */
public class AdxPrePlayReporter {

    public static final String PLAY_START = "kubus://playstate/notify_play_start";
    public static final String STOP_AND_RELEASE = "kubus://playstate/notify_stop_and_release";

    /** Bids (by ad id, else impression id) whose pre-play was reported since their last release. */
    private final Set<String> reported = new HashSet<>();

    public void onPlayEvent(BidDTO bid, String eventType, Map data) {
        if (bid == null || TextUtils.isEmpty(eventType)) {
            return;
        }
        String key = !TextUtils.isEmpty(bid.adid) ? bid.adid : String.valueOf(bid.impid);
        if (PLAY_START.equals(eventType)) {
            if (reported.add(key) && bid.mNative != null) {
                Map<String, String> params = new HashMap<>();
                params.put("impid", bid.impid);
                params.put("event", eventType);
                AdTracker.trackFirstFrame(bid.adid, bid.mNative.furl, params);
            }
        } else if (STOP_AND_RELEASE.equals(eventType)) {
            reported.remove(key);
        }
    }

    /** Same as onPlayEvent. */
    public void e(BidDTO bid, String eventType, Map data) {
        onPlayEvent(bid, eventType, data);
    }

    /** Same as onPlayEvent. */
    public void handleMessage(BidDTO bid, String eventType, Map data) {
        onPlayEvent(bid, eventType, data);
    }

    /** Same as onPlayEvent. */
    public void onPlayerMessage(BidDTO bid, String eventType, Map data) {
        onPlayEvent(bid, eventType, data);
    }
}
