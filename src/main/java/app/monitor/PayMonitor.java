package app.monitor;

import com.alibaba.mtl.appmonitor.AppMonitor;

/**
 * Monitors the pay guides of the player: each report is an AppMonitor alarm point of the biz
 * type, under its code, with the message.
 */
public class PayMonitor {

    public static final String MODULE = "vip_pay_monitor";

    private static final PayMonitor INSTANCE = new PayMonitor();

    public static PayMonitor getInstance() {
        return INSTANCE;
    }

    public void report(String bizType, String code, String message) {
        AppMonitor.Alarm.commitFail(MODULE, bizType, code, message);
    }
}
