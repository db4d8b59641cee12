// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.core.location): keeps the last location
// and turns it into an address (with the platform geocoder, when the device has one).
package com.hihonor.adsdk.base.core.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.hihonor.adsdk.base.HnAds;
import com.hihonor.adsdk.base.log.HiAdsLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public final class AddressResolver {
    private static final AddressResolver INSTANCE = new AddressResolver();

    private volatile Location location;

    private AddressResolver() {
    }

    public static AddressResolver getInstance() {
        return INSTANCE;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Location getLocation() {
        return location;
    }

    /** The address of the kept location; null without a location or a geocoder. */
    @SuppressWarnings("deprecation")
    public Address getAddress() {
        Location current = location;
        Context context = HnAds.get().getContext();
        if (current == null || context == null || !Geocoder.isPresent()) {
            return null;
        }
        try {
            List<Address> addresses = new Geocoder(context, Locale.getDefault())
                    .getFromLocation(current.getLatitude(), current.getLongitude(), 1);
            return addresses == null || addresses.isEmpty() ? null : addresses.get(0);
        } catch (IOException | IllegalArgumentException e) {
            HiAdsLog.w("AddressResolver", "geocode failed: %s", e.getMessage());
            return null;
        }
    }
}
