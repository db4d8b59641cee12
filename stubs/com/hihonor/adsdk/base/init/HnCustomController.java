// Stand-in for the Honor ad SDK (com.hihonor.adsdk.base.init): what the app decides for the SDK;
// here the location the app gives instead of the SDK reading the device's (null: none given).
package com.hihonor.adsdk.base.init;

import android.location.Location;

public class HnCustomController {
    public Location getLocation() {
        return null;
    }
}
