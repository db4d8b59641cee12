package youku.player.util;

/** What this device's player supports, as the app's service reports it ("-1" when not known yet). */
public interface PlayerSupportProvider {
    /** Whether free-viewpoint video (six degrees of freedom) plays here. */
    String getSupportFvvStatus();

    /** Whether the high-bitrate (HBR) streams play here. */
    String getSupportHbrStatus();
}
