package app.boost.controller;

import app.boost.vendor.BoostVendorImpl;

/** Drives the vendor's boosting once the SDK is ready. */
public class BoostController {
    public final BoostVendorImpl vendor;

    public BoostController(BoostVendorImpl vendor) {
        this.vendor = vendor;
    }

    public void start() {
        vendor.start();
    }
}
