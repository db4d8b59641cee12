// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core): whether the app the SDK runs in
// holds a location permission.
package com.hihonor.adsdk.base.core;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.adsdk.base.HnAds;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean hasLocationPermission() {
        Context context = HnAds.get().getContext();
        return context != null
                && (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED);
    }
}
