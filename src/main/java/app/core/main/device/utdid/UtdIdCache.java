package app.core.main.device.utdid;

/**
 * The device's utdid once fetched, kept for the process so it is read from the device only once.
 */
public class UtdIdCache {
    public static volatile String utdid;
}
