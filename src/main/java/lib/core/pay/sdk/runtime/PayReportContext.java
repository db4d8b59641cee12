package lib.core.pay.sdk.runtime;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tracking values the pay pages share (entry spm/scm, trace id and the like), added to every report
 * of the cashier's dialogs.
 */
public class PayReportContext {

    public static class Holder {
        public static final PayReportContext INSTANCE = new PayReportContext();
    }

    public final Map<String, String> extraParams = new ConcurrentHashMap<>();
}
