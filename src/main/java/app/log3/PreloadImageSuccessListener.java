/*
 * In debug builds, logs a successful preload with the event's b, d, f, e and g fields through the
 * error-level "preload" tag. It changes no state and always returns false.
 */
package app.log3;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;
import c.i0.z.j.f.g_2;

import app.core.debug.api.config.DebugConfig;

public final class PreloadImageSuccessListener implements b_2 {


    @Override
    public boolean onHappen(e_2 event) {
        g_2 success = (g_2) event;
        if (DebugConfig.isDebug()) {
            // isFromMCache is printed as a fixed false, not read from the event.
            String message = "Prelaod Img url  SuccLormedorEvent, URL: " + success.b
                    + ", Immediate: " + success.d
                    + ", isFromMCache:  " + false
                    + ", isFromSecondary: " + success.f
                    + ", isFromDisk:  " + success.e
                    + ", isIntermediate: " + success.g;

            Logger2.logErrorWithTag("preload", message);
        }

        return false;
    }
}
