// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): told the login token's
// result, as the SDK's JSON text.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
