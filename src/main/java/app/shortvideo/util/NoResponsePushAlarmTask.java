/*
 * Reports a no-response push-video alarm whose message carries the fragment's scheme_uri argument,
 * or an empty string when the argument is absent. Any Exception from reading or reporting is
 * printed and not rethrown.
 */
package app.shortvideo.util;

import com.youku.android.smallvideo.support.SmallVideoPushFeedDelegate;
import com.youku.android.smallvideo.utils.SmallVideoAppAlarmUtils;
import com.youku.pgc.business.onearch.support.BaseDiscoverDelegate;

import shared.app.arch.core.page.args.ConfigReader;

public class NoResponsePushAlarmTask implements Runnable {

    public final SmallVideoPushFeedDelegate pushFeedDelegate;

    public NoResponsePushAlarmTask(SmallVideoPushFeedDelegate delegate) {
        pushFeedDelegate = delegate;
    }

    @Override
    public void run() {
        try {
            BaseDiscoverDelegate databus = pushFeedDelegate;
            // The empty default still produces a report, with the message "scheme is " followed by
            // nothing.
            String scheme = ConfigReader.getArgStringOrDefault(databus.fragment, "scheme_uri", "");
            ShortVideoUtils.reportSunfireAlarm(SmallVideoAppAlarmUtils.SunfireAlarmType.NO_RESPONSE_PUSH_VIDEO, "scheme is " + scheme, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
