package app.boost.rom.xiaomi;

import app.boost.vendor.BoostInitListener;
import app.boost.vendor.BoostVendorImpl;

/**
 * Stand-in for Xiaomi's performance-boost SDK, which this build does not carry: set-up always
 * answers "not available", so the app runs without boost.
 */
public class XiaomiBoostImpl extends BoostVendorImpl {
    @Override
    public void init(BoostInitListener listener) {
        if (listener != null) {
            listener.onInitResult(false, "xiaomi boost sdk not available", null);
        }
    }
}
