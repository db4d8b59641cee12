package upload.statistics;

import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.internal.UTOriginalCustomHitBuilder;

import java.util.Map;

/** Sends one tracking hit (page, event id, args, properties) off the caller's thread. */
public class ShowEventTask implements Runnable {
    private final String pageName;
    private final int eventId;
    private final String arg1;
    private final String arg2;
    private final Map<String, String> properties;

    public ShowEventTask(String pageName, int eventId, String arg1, String arg2, Map<String, String> properties) {
        this.pageName = pageName;
        this.eventId = eventId;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.properties = properties;
    }

    @Override
    public void run() {
        UTHitBuilders.UTHitBuilder builder = new UTOriginalCustomHitBuilder(pageName, eventId, arg1, arg2, null, properties);
        if (properties != null) {
            builder.setProperties(properties);
        }
        UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
    }
}
