package lib.shared.service.util;

/** Device facts the player hands to the engine; ipMacSim is set by whoever collects it (null until then). */
public class DeviceInfoUtils {
    public static volatile String ipMacSim;
}
