package app.pay.alarm;

import app.monitor.PayMonitor;

/**
 * Alarms of the player's pay guide (clicks that fail or are refused), reported under the guide's
 * biz type.
 */
public class AlarmReporter {

    public static final String BIZ_TYPE = "vip-pay-guide";

    public static void report(String code, String message) {
        PayMonitor.getInstance().report(BIZ_TYPE, code, message);
    }
}
