/*
 * Callback handed to TTAdSdk.init by AdSdkInitializer2.initialize; on success it queries
 * TTAdSdk.isInitSuccess.
 */
package app.ads2;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtInitCallback implements TTAdSdk.InitCallback {

    public TtInitCallback(AdSdkInitializer2 adSdkInitializer) {
    }

    @Override
    public void success() {
        TTAdSdk.isInitSuccess();
    }

    @Override
    public void fail(int code, String msg) {
    }
}
