package lib.shared.sdk.network.quality;

/** The last measured network quality: the cost (ms) of a request and whether latency is high (1) or not (0). */
public class NetQualityInfo {
    public long netCost;
    public int highLatency;
}
