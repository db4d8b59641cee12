package common.app.dlna.core.util;

import android.view.View;

import c.q0.u2.api.app.stream.ServiceFacade;

import java.util.Map;

/**
 * Tracking helpers for card views: binds a view's report parameters for automatic exposure and
 * click reports.
 */
public class DlnaUtils {

    /** Binds the parameters to the view under the given tag; a null view or map binds nothing. */
    public static void bindTrackerParams(View view, Map<String, String> params, String tag) {
        if (view != null && params != null) {
            ServiceFacade.setTrackerTagParam(view, params, tag);
        }
    }
}
