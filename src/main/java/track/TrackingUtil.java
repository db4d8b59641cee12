package track;

import java.util.HashMap;

import c.q0.u2.api.app.stream.ServiceFacade;

/** Tracking of the scan page ("page_scan"): its clicks and what a scan found. */
public final class TrackingUtil {
    public static final String PAGE_NAME = "page_scan";

    private TrackingUtil() {
    }

    /** A click on the control name, under its spm. */
    public static void track(String spm, String name) {
        HashMap<String, String> args = new HashMap<>();
        args.put("spm", spm);
        ServiceFacade.utControlClick(PAGE_NAME, name, args);
    }

    /** The outcome of a scan: the scanned url, the result text and whether it was handled. */
    public static void trackResult(String url, String result, boolean success) {
        HashMap<String, String> args = new HashMap<>();
        args.put("url", url);
        args.put("result", result);
        args.put("success", success ? "1" : "0");
        ServiceFacade.utCustomEvent(PAGE_NAME, 19999, "scan_result", "", "", args);
    }
}
