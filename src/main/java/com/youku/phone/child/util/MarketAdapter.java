package com.youku.phone.child.util;

import android.content.Context;

import app.core.child.vase.util.ChildIdentity;

/**
 * The child app as the app market sees it: whether it is installed on the device.
 */
public class MarketAdapter {

    public static boolean isInstalled(Context context, String packageName) {
        return ChildIdentity.isAppInstalled(context, packageName);
    }
}
