/*
 * In debug builds only, logs a failed preload under the "preload" tag, quoting the event's b
 * field; always returns false.
 */
package app.log3;

import c.i0.z.j.f.a_2;
import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import app.core.debug.api.config.DebugConfig;

public final class PreloadImageFailListener implements b_2 {
    @Override
    public boolean onHappen(e_2 event) {
        a_2 fail = (a_2) event;
        if (DebugConfig.isDebug()) {
            String message = "Prelaod Img originalUrl  FailLormedorEvent: " + fail.b;

            Logger2.logErrorWithTag("preload", message);
        }

        return false;
    }
}
