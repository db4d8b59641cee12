package device.info;

/**
 * Marker for the SDK host that supplies cookie and session data
 */
public interface SdkInitCallback {
    /** The ad SDK version the host reports with requests; a host that states none reports "". */
    default String getSdkVersion() {
        return "";
    }
}
