/*
 * In debug builds, logs a cancelled image load with the event's b field; otherwise does nothing,
 * and it always returns false.
 */
package app.log3;

import c.i0.z.j.f.b_2;
import c.i0.z.j.f.e_2;

import app.core.debug.api.config.DebugConfig;
import app.common.helpers.MiscUtils;

public final class LoadingCancelledListener implements b_2<e_2> {

    @Override
    public boolean onHappen(e_2 event) {
        if (event != null && DebugConfig.isDebug()) {
            Logger2.logVerbose("ZalnoRix.Lormedor_ImgLoader",
                    MiscUtils.startBuilder("onLoadingCancelled loadImage: ")
                            .append(event.b)
                            .toString());
        }

        return false;
    }
}
