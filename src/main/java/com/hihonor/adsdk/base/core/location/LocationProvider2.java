/*
 * Returns a postal Address for ad use through a single shared instance reached via a lazily loaded
 * holder class. A location supplied by the configured custom controller is passed to
 * AddressResolver first. Failing that, the resolver's address is returned only when location
 * permission is granted, and otherwise null. startLoader is separate from address lookup: it
 * creates and starts a fresh LocationLoader.
 */
package com.hihonor.adsdk.base.core.location;

import android.location.Address;
import android.location.Location;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.init.HnAdConfig;
import com.hihonor.adsdk.base.init.HnCustomController;
import com.hihonor.adsdk.base.core.PermissionChecker;

public class LocationProvider2 {

    private LocationSource source;

    private LocationProvider2() {
    }

    public static LocationProvider2 getInstance() {
        return InstanceHolder.getInstance();
    }

    public Address getLocation() {
        HnAdConfig nAdConfig = HnAds.get().getCfg();
        if (nAdConfig != null) {
            HnCustomController controller = nAdConfig.getCustomController();
            if (controller != null) {
                if (controller.getLocation() != null) {
                    // A location supplied by the custom controller takes precedence.
                    Location location = controller.getLocation();
                    // The controller's location is given to the resolver before getAddress is
                    // called, so the address returned here is read after that location was set.
                    AddressResolver.getInstance().setLocation(location);
                    return AddressResolver.getInstance().getAddress();
                }
            }
        }
        // Reached when there is no config, no controller or no controller location, and then
        // permission decides between the resolver's address and null.
        if (PermissionChecker.hasLocationPermission()) {
            return AddressResolver.getInstance().getAddress();
        }
        return null;
    }

    public void startLoader() {
        // Each call creates and starts a new loader, replacing whatever source was stored by an
        // earlier call.
        source = new LocationLoader();
        source.load();
    }

    /**
     * The JVM initializes this nested class, and so builds INSTANCE, only when getInstance first
     * touches it.
     */
    public static final class InstanceHolder {
        private static final LocationProvider2 INSTANCE = new LocationProvider2();

        private InstanceHolder() {
        }

        public static LocationProvider2 getInstance() {
            return INSTANCE;
        }
    }
}
