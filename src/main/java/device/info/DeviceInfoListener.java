package device.info;

/**
 * Marker for listeners of device info
 */
public interface DeviceInfoListener {
}
