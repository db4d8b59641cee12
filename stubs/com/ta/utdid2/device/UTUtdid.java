// Stand-in for the Alibaba device-id SDK (com.ta.utdid2): a random id made once per install and
// kept in the app's shared preferences.
package com.ta.utdid2.device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UTUtdid {
    private static UTUtdid instance;
    private final SharedPreferences prefs;

    private UTUtdid(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("utdid", Context.MODE_PRIVATE);
    }

    public static synchronized UTUtdid instance(Context context) {
        if (instance == null) {
            instance = new UTUtdid(context);
        }
        return instance;
    }

    public synchronized String getValue() {
        String id = prefs.getString("utdid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("utdid", id).apply();
        }
        return id;
    }
}
