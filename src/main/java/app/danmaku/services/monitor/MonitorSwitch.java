package app.danmaku.services.monitor;

/** Which danmaku monitors report (set from remote config when it changes). */
public final class MonitorSwitch {
    public static volatile boolean timeMonitor;
    public static volatile boolean errorMonitor;
    public static volatile boolean tLog;

    private MonitorSwitch() {
    }
}
