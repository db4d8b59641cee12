package com.youku.live.dsl.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * Keeps the orientation config of the current live room (whether it is a landscape room and its
 * business type) and tells whether auto orientation may be used.
 */
public class OrientationManange {
    private static final OrientationManange INSTANCE = new OrientationManange();

    public boolean landscape;
    public int bizType;

    public static OrientationManange getInstance() {
        return INSTANCE;
    }

    public void setOrientationConfig(boolean landscape, int bizType) {
        this.landscape = landscape;
        this.bizType = bizType;
    }

    /** Auto orientation is open when the system's auto-rotate setting is on. */
    public static boolean isOpenOrientation(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        } catch (Exception e) {
            return false;
        }
    }
}
