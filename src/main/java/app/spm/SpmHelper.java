package app.spm;

import java.util.HashMap;
import java.util.Map;

/**
 * The spm of the page on top: appended to what a page element reports, so the report tells the
 * page it came from ("spm-url", "spm-pre").
 */
public class SpmHelper {

    private static final SpmHelper INSTANCE = new SpmHelper();

    private volatile String currentSpm;
    private volatile String previousSpm;

    public static SpmHelper getInstance() {
        return INSTANCE;
    }

    /** A page with this spm came on top. */
    public synchronized void onPageSpm(String spm) {
        if (spm != null && !spm.equals(currentSpm)) {
            previousSpm = currentSpm;
            currentSpm = spm;
        }
    }

    /** A copy of the args with the page spms added (keys already set are kept). */
    public Map<String, String> appendParams(Map<String, String> args) {
        HashMap<String, String> result = args == null ? new HashMap<String, String>() : new HashMap<>(args);
        if (currentSpm != null && !result.containsKey("spm-url")) {
            result.put("spm-url", currentSpm);
        }
        if (previousSpm != null && !result.containsKey("spm-pre")) {
            result.put("spm-pre", previousSpm);
        }
        return result;
    }
}
