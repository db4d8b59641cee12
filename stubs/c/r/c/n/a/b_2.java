// Stand-in for Huawei Mobile Services' API call reporter (shipped obfuscated). Nothing leaves the
// machine; the result is written to the log.
package c.r.c.n.a;

import android.content.Context;
import android.util.Log;

public class b_2 {
    public static void c(Context context, String apiName, String transactionId, int statusCode, int errorCode,
            int sdkVersion) {
        Log.d("HMSReport", apiName + " " + transactionId + " status " + statusCode + " error " + errorCode
                + " sdk " + sdkVersion);
    }
}
