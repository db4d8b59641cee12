package app.boost.controller;

import app.boost.vendor.BoostVendorImpl;

/** Tells the vendor SDK the app's scenes while enabled (the boost config's switch). */
public class BoostSceneDetector {
    public final BoostVendorImpl vendor;
    public volatile boolean enabled;

    public BoostSceneDetector(BoostVendorImpl vendor) {
        this.vendor = vendor;
    }
}
