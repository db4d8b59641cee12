package device.info;

/**
 * Holds the advertising id and whether ad tracking is limited
 */
public final class AdvertisingIdInfo {
    public final String adId;
    public final boolean trackingLimited;

    /**
     * adId may be non-empty even when trackingLimited is true.
     */
    public AdvertisingIdInfo(String adId, boolean trackingLimited) {
        this.adId = adId;
        this.trackingLimited = trackingLimited;
    }
}
