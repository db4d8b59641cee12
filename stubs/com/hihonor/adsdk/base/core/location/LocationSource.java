// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core.location): something that fetches the
// device's location for the ad requests.
package com.hihonor.adsdk.base.core.location;

public interface LocationSource {
    void load();
}
