package com.youku.virtualcoin;

import android.content.Context;

/**
 * How the virtual coin SDK is set up: the app context, whether its server settings come from the
 * remote (Orange) namespace "zalvevel_config", and whether the pre-release pages are used.
 */
public class ZalveVelConfig {
    public Context mContext;
    public boolean mUseOrange;
    public boolean mDebug;

    public ZalveVelConfig(Context context) {
        this.mContext = context;
    }
}
