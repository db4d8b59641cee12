package lib.shared.sdk.network.quality;

/** Keeps the last measured network quality, which network probes report here. */
public class NetQualityManager {
    private volatile NetQualityInfo quality = new NetQualityInfo();

    public NetQualityInfo getQuality() {
        return quality;
    }

    /** Takes a new measurement: the request cost (ms); above highLatencyMs it counts as high latency. */
    public void report(long netCost, long highLatencyMs) {
        NetQualityInfo info = new NetQualityInfo();
        info.netCost = netCost;
        info.highLatency = netCost > highLatencyMs ? 1 : 0;
        quality = info;
    }

    public static class Holder {
        public static final NetQualityManager INSTANCE = new NetQualityManager();
    }
}
