// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core.location): takes the device's last
// known location (with permission) for the address resolver.
package com.hihonor.adsdk.base.core.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.core.PermissionChecker;

public class LocationLoader implements LocationSource {
    @Override
    public void load() {
        Context context = HnAds.get().getContext();
        if (context == null || !PermissionChecker.hasLocationPermission()) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return;
        }
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            return;
        }
        if (best != null) {
            AddressResolver.getInstance().setLocation(best);
        }
    }
}
