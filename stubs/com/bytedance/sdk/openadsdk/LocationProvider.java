// Stand-in for the ByteDance ad SDK (com.bytedance.sdk.openadsdk): a location handed to the ad SDK.
package com.bytedance.sdk.openadsdk;

public interface LocationProvider {
    double getLatitude();

    double getLongitude();
}
