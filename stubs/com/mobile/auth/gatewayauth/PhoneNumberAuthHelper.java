// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): the carrier gateway
// cannot be reached from here, so the environment always reports itself unavailable and a phone
// number request fails at once; callers then offer their other login ways.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public class PhoneNumberAuthHelper {
    private static PhoneNumberAuthHelper instance;
    private String authSdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        return instance;
    }

    /** The app's key for the SDK; kept, since every request would carry it. */
    public void setAuthSDKInfo(String info) {
        this.authSdkInfo = info;
    }

    /** Whether the SIM's carrier gateway can log the user in: never here. */
    public boolean checkEnvAvailable() {
        return false;
    }

    /** Asks for the SIM's masked number; here the listener hears at once that there is none. */
    public void getLoginMaskPhone(int timeoutMs, OnLoginPhoneListener listener) {
        if (listener != null) {
            listener.onGetFailed(authSdkInfo == null ? "auth sdk info not set" : "carrier gateway unavailable");
        }
    }
}
