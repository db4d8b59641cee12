// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not part of this build.
// No payment can be made here: every pay call answers "6001" (cancelled by the user), i.e. unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** The order string is not sent anywhere; the answer is always "not paid". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}
