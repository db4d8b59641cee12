package app.vip.pay.sdk.common.log;

import com.taobao.tlog.adapter.AdapterForTLog;

/** Log line of the pay SDK, under one tag. */
public class PayLogger {
    public static final String TAG = "YKPaySDK";

    public static void log(String message) {
        try {
            AdapterForTLog.logi(TAG, message);
        } catch (Throwable e) {
            android.util.Log.i(TAG, String.valueOf(message));
        }
    }
}
