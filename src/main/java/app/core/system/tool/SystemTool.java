package app.core.system.tool;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Facts about the device for request parameters.
 */
public class SystemTool {

    /** The mobile operator of the SIM (MCC+MNC, e.g. "46000"), or "" without a SIM. */
    public static String getOperator(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        return operator == null ? "" : operator;
    }

    /** The name of the SIM's mobile operator (the ISP), or "" without a SIM. */
    public static String getOperatorName(Context context) {
        if (context == null) {
            return "";
        }
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = manager == null ? null : manager.getSimOperatorName();
        return name == null ? "" : name;
    }
}
