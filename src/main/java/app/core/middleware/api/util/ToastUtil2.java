package app.core.middleware.api.util;

import android.content.Context;

import c.q0.u2.api.app.stream.ServiceFacade;

/**
 * The middleware's view of the app modes a page must respect before showing its own screens.
 */
public class ToastUtil2 {

    /** True while the teenager (adolescent) mode is on; false when the mode service is missing. */
    public static boolean isTeenagerMode(Context context) {
        return ServiceFacade.isAdolescentMode(context);
    }
}
