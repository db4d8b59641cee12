package device.info;

/**
 * Marker for an alternative source of device identifiers
 */
public interface ExtraInfoProvider {
}
