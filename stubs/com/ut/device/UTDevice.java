// Stand-in for the Alibaba device id SDK (com.ut.device): a random id made once and kept in
// SharedPreferences.
package com.ut.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTDevice {
    private static volatile String utdid;

    public static String getUtdid(Context context) {
        if (utdid == null && context != null) {
            synchronized (UTDevice.class) {
                if (utdid == null) {
                    SharedPreferences prefs = context.getSharedPreferences("utdevice", Context.MODE_PRIVATE);
                    String id = prefs.getString("utdid", null);
                    if (id == null) {
                        id = UUID.randomUUID().toString().replace("-", "");
                        prefs.edit().putString("utdid", id).apply();
                    }
                    utdid = id;
                }
            }
        }
        return utdid;
    }
}
