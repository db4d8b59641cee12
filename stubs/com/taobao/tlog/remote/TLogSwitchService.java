// Stand-in for the Taobao log SDK remote switch (com.taobao.tlog.remote): remote log control is off
// here; init only logs that the logs stay on the device.
package com.taobao.tlog.remote;

import android.content.Context;
import android.util.Log;

public class TLogSwitchService {
    public static void init(Context context) {
        Log.i("TLogSwitchService", "remote log switch off; logs stay on the device");
    }
}
