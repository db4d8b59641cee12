// Stand-in for the DingTalk open-auth SDK (com.android.dingtalk.openauth): starts the
// authorization in the DingTalk app.
package com.android.dingtalk.openauth;

public interface IDDAuthApi {
    boolean authLogin();
}
