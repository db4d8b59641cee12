// Stand-in for the Alipay SDK's log reporter (app.external.report.alipay): the real one uploads the
// payment SDK's logs; here nothing leaves the machine, the request is only logged.
package app.external.report.alipay;

import android.content.Context;
import android.util.Log;

public class ZfbLogReporter {

    public static void upload(Context context) {
        Log.i("ZfbLogReporter", "log upload requested by " + (context == null ? "?" : context.getPackageName()) + "; not sent");
    }
}
