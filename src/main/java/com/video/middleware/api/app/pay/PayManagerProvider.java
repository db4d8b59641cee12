package com.video.middleware.api.app.pay;

import android.app.Activity;
import android.os.Handler;

/**
 * Starts a payment; the outcome is posted to payHandler.
 */
public interface PayManagerProvider {
    void doPayMtop(String token, Activity activity, Handler payHandler, String payType, String skuid,
                   String payVersionCheck, String payPageType);
}
