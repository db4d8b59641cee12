// Stand-in for the Taobao network gateway SDK (mtopsdk.mtop.util): the timings of one gateway
// request, in milliseconds.
package mtopsdk.mtop.util;

import mtopsdk.network.domain.NetworkStats;

public class MtopStatistics {
    public String apiKey;
    public long totalTime;
    public long netTotalTime;
    public long cacheCostTime;
    public long cacheResponseParseTime;
    public long waitExecuteTime;
    public long waitCallbackTime;
    public long computeSignTime;
    public long computeWuaTime;
    public long computeMiniWuaTime;
    public NetworkStats netStats;
    private RbStatisticData rbStatData;

    /** The request's own timings; created on first use. */
    public synchronized RbStatisticData getRbStatData() {
        if (rbStatData == null) {
            rbStatData = new RbStatisticData();
        }
        return rbStatData;
    }

    public static class RbStatisticData {
        public long beforeReqTime;
        public long afterReqTime;
        public long jsonParseTime;
        public long mtopReqTime;
    }
}
