package app.lib.sdk.base.device;

/**
 * The advertising id the system's ad id service gave, and whether the user limits ad tracking.
 */
public class AdIdResult {
    public final String id;
    public final boolean limitAdTracking;

    public AdIdResult(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }
}
