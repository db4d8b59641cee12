package com.youku.oneconfigcenter.occ;

import android.util.Log;

import app.occ.OccConfig;
import app.occ.env.OccKeys;

/**
 * The one-config-center client, created once before the first config request; it takes the
 * client code set in OccKeys at that time.
 */
public final class Occ {

    private static volatile Occ instance;

    public final String cCode;

    private Occ(String cCode) {
        this.cCode = cCode;
        Log.d(OccConfig.name, "created, ccode " + cCode);
    }

    public static Occ getInstance() {
        if (instance == null) {
            synchronized (Occ.class) {
                if (instance == null) {
                    instance = new Occ(OccKeys.cCode);
                }
            }
        }
        return instance;
    }
}
