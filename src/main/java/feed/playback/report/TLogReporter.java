package feed.playback.report;

import java.util.HashMap;
import java.util.Map;

import c.q0.g4.util.AppUtils2;
import c.q0.u2.api.app.stream.ServiceFacade;

import com.youku.arch.pom.base.ReportExtend;

/**
 * Analytics of the feed player's controls: clicks (event 2101) and exposures (event 2201) of the
 * full-screen and volume buttons, with the spm, scm and track info of the card's report extend.
 */
public class TLogReporter {

    public static final int EVENT_CLICK = 2101;
    public static final int EVENT_EXPOSE = 2201;

    /** A click of a player control on page pageName; extra params are added last. */
    public static void report(String pageName, String arg1, ReportExtend reportExtend, Map<String, String> extra) {
        send(pageName, EVENT_CLICK, arg1, reportExtend, extra);
    }

    /** A click on the page and with the arg1 of its report extend. */
    public static void report(ReportExtend reportExtend) {
        send(null, EVENT_CLICK, null, reportExtend, null);
    }

    /** A click of the volume button, on the page of its report extend. */
    public static void reportVolumeClick(ReportExtend reportExtend) {
        if (reportExtend != null) {
            send(reportExtend.pageName, EVENT_CLICK, reportExtend.arg1, reportExtend, null);
        }
    }

    /** The volume (or full-screen) button being shown. */
    public static void reportVolumeShow(String pageName, String arg1, ReportExtend reportExtend, Map<String, String> extra) {
        send(pageName, EVENT_EXPOSE, arg1, reportExtend, extra);
    }

    /** A null pageName or arg1 is taken from the report extend. */
    private static void send(String pageName, int eventId, String arg1, ReportExtend reportExtend, Map<String, String> extra) {
        if (reportExtend != null && pageName == null) {
            pageName = reportExtend.pageName;
        }
        if (reportExtend == null || pageName == null) {
            return;
        }
        HashMap<String, String> params = new HashMap<>(AppUtils2.buildTrackMap(reportExtend, extra));
        if (arg1 != null) {
            params.put("arg1", arg1);
        }
        ServiceFacade.utCustomEvent(pageName, eventId, params.get("arg1"), null, null, params);
    }
}
