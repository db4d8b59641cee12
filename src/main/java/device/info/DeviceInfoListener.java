package device.info;

/**
 * Marker for listeners of device info
 */
public interface DeviceInfoListener {
    /** Whether the app runs in browse mode (no personal data used). */
    boolean isBrowseModeEnabled();

    /** Whether the user allows personalised ad recommendation. */
    boolean isAdRecommendEnabled();
}
