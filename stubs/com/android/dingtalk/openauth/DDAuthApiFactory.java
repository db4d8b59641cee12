// Stand-in for the DingTalk open-auth SDK (com.android.dingtalk.openauth). There is no DingTalk
// app to hand the authorization to, so authLogin refuses: it throws, and the caller reports the
// failure.
package com.android.dingtalk.openauth;

import android.app.Activity;

public class DDAuthApiFactory {
    public static IDDAuthApi createDDAuthApi(Activity activity, final AuthLoginParam param) {
        return new IDDAuthApi() {
            @Override
            public boolean authLogin() {
                throw new IllegalStateException("DingTalk authorization is not available");
            }
        };
    }
}
