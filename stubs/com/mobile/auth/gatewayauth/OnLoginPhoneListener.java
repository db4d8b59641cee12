// Stand-in for the carrier one-key login SDK (com.mobile.auth.gatewayauth): told the masked phone
// number of the SIM, or why it could not be had.
package com.mobile.auth.gatewayauth;

import com.mobile.auth.gatewayauth.model.LoginPhoneInfo;

public interface OnLoginPhoneListener {
    void onGetLoginPhone(LoginPhoneInfo loginPhoneInfo);

    void onGetFailed(String reason);
}
