// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.callback): what every ad load listener
// hears when no ad could be loaded, with the SDK's error code and message.
package com.hihonor.adsdk.base.callback;

public interface BaseListener {
    void onFailed(String errCode, String errMsg);
}
