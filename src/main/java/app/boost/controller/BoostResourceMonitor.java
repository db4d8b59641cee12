package app.boost.controller;

import app.boost.vendor.BoostVendorImpl;

/** Has the vendor SDK watch the device's resources once it is ready. */
public class BoostResourceMonitor {
    public final BoostVendorImpl vendor;

    public BoostResourceMonitor(BoostVendorImpl vendor) {
        this.vendor = vendor;
    }

    public void start() {
        vendor.startMonitor();
    }
}
