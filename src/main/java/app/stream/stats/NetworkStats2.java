package app.stream.stats;

/**
 * The network statistics of the current play session: the measured download speeds and the
 * stalls. The network layer keeps one in the app's state registry under {@link #flowKey}; the
 * frame-rate strategy reads it to decide whether a higher frame rate can be carried.
 */
public class NetworkStats2 {
    /** The key the statistics are kept under in the state registry. */
    public static final String flowKey = "network_flow_stats";

    /** The high (recent peak) download speed, in bytes per second; -1 while unknown. */
    public double hSpeed = -1;
    /** The low (sustained) download speed, in bytes per second; -1 while unknown. */
    public double lSpeed = -1;
    /** When the last stall ended, in ms since the epoch; 0 while none happened. */
    public double lLoading;
    /** How many stalls the session had. */
    public double vvlCount;

    public double getHSpeed() {
        return hSpeed;
    }
}
