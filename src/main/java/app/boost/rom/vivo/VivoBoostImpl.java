package app.boost.rom.vivo;

import app.boost.vendor.BoostInitListener;
import app.boost.vendor.BoostVendorImpl;

/**
 * Stand-in for Vivo's performance-boost SDK, which this build does not carry: set-up always
 * answers "not available", so the app runs without boost.
 */
public class VivoBoostImpl extends BoostVendorImpl {
    @Override
    public void init(BoostInitListener listener) {
        if (listener != null) {
            listener.onInitResult(false, "vivo boost sdk not available", null);
        }
    }
}
