// Stand-in for the Umeng analytics SDK (com.umeng.analytics): records nothing outside the device;
// the process end is only logged.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    public static void onKillProcess(Context context) {
        Log.i("MobclickAgent", "process ends; no analytics are sent");
    }
}
