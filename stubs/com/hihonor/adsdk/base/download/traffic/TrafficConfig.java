// Stand-in for the Honor ad SDK's traffic source setting (com.hihonor.adsdk.base.download.traffic):
// whether the ad is shown on the SDK's own (media) traffic or on the app market's traffic. An app
// that embeds the SDK, like this one, is the SDK's own traffic.
package com.hihonor.adsdk.base.download.traffic;

public class TrafficConfig {
    private static final TrafficConfig INSTANCE = new TrafficConfig();

    private volatile boolean adTraffic = true;

    public static TrafficConfig getInstance() {
        return INSTANCE;
    }

    public boolean isAdTraffic() {
        return adTraffic;
    }

    public void setAdTraffic(boolean adTraffic) {
        this.adTraffic = adTraffic;
    }
}
