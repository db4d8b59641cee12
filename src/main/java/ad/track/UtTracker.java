/*
 * A lazily created singleton that sends ad hits to the UT analytics default tracker. Every sending
 * method ends in sendUtData, which builds a UTOriginalCustomHitBuilder from page, event id, three
 * arguments and the map. sendTrace fixes page "xad_trace" and event 19999 and shifts its arguments
 * along. sendDelayed defers a hit by five seconds on the main looper through a TrackTask.
 */
package ad.track;

import android.os.Handler;
import android.os.Looper;

import app.common.helpers.MiscUtils;
import app.platform.ads.AdConfig;
import app.ad.trace.TraceSink;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

public class UtTracker implements TraceSink {

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built object.
     */
    public static volatile UtTracker instance;

    /** The arguments of one hit, filled step by step before it is sent. */
    public static class UtParams {
        public final Map<String, String> args = new java.util.HashMap<>();
        /** The same map as args, under the name the danmaku report helpers use. */
        public final Map<String, String> map = args;

        /** Adds every entry of the map as text; a null map adds nothing. */
        public UtParams putAll(Map<?, ?> extra) {
            if (extra != null) {
                for (Map.Entry<?, ?> entry : extra.entrySet()) {
                    if (entry.getKey() != null) {
                        // Null keys are skipped and null values become "", so the map holds only
                        // strings; for example, {1: null} adds "1" mapped to "".
                        args.put(String.valueOf(entry.getKey()), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
                    }
                }
            }
            return this;
        }
    }
    /**
     * Bound to the main looper, so delayed hits run on the main thread whatever thread posts them.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public static UtTracker getInstance() {
        if (instance == null) {
            synchronized (UtTracker.class) {
                if (instance == null) {
                    instance = new UtTracker();
                }
            }
        }
        return instance;
    }

    @Override
    public void trace(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        sendUtData(page, eventId, arg1, arg2, arg3, args);
    }

    public void sendUtData(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        if (AdConfig.enabled) {
            StringBuilder builder = MiscUtils.concatBuilderWithInt("sendUtData: page = ", page, ",event = ", eventId, ",arg1 = ");
            MiscUtils.appendAll(builder, arg1, ",arg2 = ", arg2, ",arg3 = ");
            builder.append(arg3).append(",args = ").append(args).toString();
        }
        try {
            // An exception while building or sending is swallowed and does not reach the caller.
            UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(page, eventId, arg1, arg2, arg3, args);
            UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
        } catch (Exception e) {
            // tracking failures are ignored
        }
    }

    public void sendTrace(String page, String arg1, String arg2, Map<String, String> args) {
        // For example, sendTrace("xad_loss", "5", null, m) sends page "xad_trace" and event 19999
        // with arguments "xad_loss", "5" and null.
        sendUtData("xad_trace", 19999, page, arg1, arg2, args);
    }

    public void sendDelayed(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        // The map is held by reference for the 5000 ms delay, so changes made to it meanwhile are
        // sent.
        handler.postDelayed(new TrackTask(this, page, eventId, arg1, arg2, arg3, args), 5000);
    }

    /** A custom event of a page (2201 for exposures). */
    public void utCustomEvent(String page, int eventId, String arg1, String arg2, String arg3, Map<String, String> args) {
        sendUtData(page, eventId, arg1, arg2, arg3, args);
    }

    /** A click on a page's control: UT event 2101, named page_control. */
    public void utControlClick(String page, String control, Map<String, String> args) {
        // For example, page "home" with control "ad" gives arg1 "home_ad".
        sendUtData(page, 2101, page + "_" + control, null, null, args);
    }
}
