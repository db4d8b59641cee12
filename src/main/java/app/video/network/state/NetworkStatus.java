package app.video.network.state;

/**
 * The network state as the player's network monitor last described it (e.g. "wifi", "4g",
 * "none"); empty until it reports.
 */
public class NetworkStatus {
    public static volatile String message = "";
}
