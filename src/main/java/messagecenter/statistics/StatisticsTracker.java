package messagecenter.statistics;

import android.text.TextUtils;

import com.youku.messagecenter.service.statics.StatisticsParam;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * Sends the message center's tracking events: exposures (UT event 2201) and clicks (2101) on the
 * param's page, with its arg1 and all its fields (spm, scm, ...) as args.
 */
public class StatisticsTracker {

    public static final int EVENT_CLICK = 2101;
    public static final int EVENT_EXPOSE = 2201;

    /** An exposure of the param's control. */
    public static void track(StatisticsParam param) {
        send(EVENT_EXPOSE, param);
    }

    public static void trackClick(StatisticsParam param) {
        send(EVENT_CLICK, param);
    }

    private static void send(int eventId, StatisticsParam param) {
        if (param == null || TextUtils.isEmpty(param.getPageName())) {
            return;
        }
        ServiceFacade.utCustomEvent(param.getPageName(), eventId, param.getArg1(), null, null,
                new HashMap<String, String>(param));
    }
}
