/*
 * Records once, at construction, whether the A/B test switch list contains "network_upgrade"; a
 * missing A/B test store leaves networkUpgrade false.
 */
package ad.config.network;

import app.ads.config.AbTestConfigStore;
import app.ads.config.AdOrangeConfigHolder;
import app.ad.request.AdRequest;

public class NetworkUpgradeConfig implements AdRequest {

    public boolean networkUpgrade;

    public NetworkUpgradeConfig() {
        AbTestConfigStore abTestConfigStore = AdOrangeConfigHolder.instance.getAdOrangeConfig().getAbTestConfig();
        boolean isNetworkUpgradeValid = abTestConfigStore != null && abTestConfigStore.isInSwitchList("network_upgrade");
        networkUpgrade = isNetworkUpgradeValid;
    }
}
