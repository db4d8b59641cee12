package app.boost.rom.oppo;

import app.boost.vendor.BoostInitListener;
import app.boost.vendor.BoostVendorImpl;

/**
 * Stand-in for Oppo's performance-boost SDK, which this build does not carry: set-up always
 * answers "not available", so the app runs without boost.
 */
public class OppoBoostImpl extends BoostVendorImpl {
    @Override
    public void init(BoostInitListener listener) {
        if (listener != null) {
            listener.onInitResult(false, "oppo boost sdk not available", null);
        }
    }
}
