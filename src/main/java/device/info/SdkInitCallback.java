package device.info;

/**
 * Marker for the SDK host that supplies cookie and session data
 */
public interface SdkInitCallback {
}
