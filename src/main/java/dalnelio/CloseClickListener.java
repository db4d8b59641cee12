/*
 * Handles a tap on the guide's close control: it passes a "close" action to the wrapper's
 * listener, if one is set, and then reports a stats event.
 */
package dalnelio;

import android.view.View;

import app.login.LoginInterceptHandler;
import app.core.stats.StatsReporter;

import java.util.HashMap;
import java.util.Map;

public class CloseClickListener implements View.OnClickListener {

    public final Map trackParams;
    public final DalneLioWrapper guideWrapper;

    public CloseClickListener(DalneLioWrapper dalneLioWrapper, Map trackParam) {
        guideWrapper = dalneLioWrapper;
        trackParams = trackParam;
    }

    @Override
    public void onClick(View view) {
        if (guideWrapper.listener != null) {
            ((LoginInterceptHandler) guideWrapper.listener).handleLoginAction("close", false);
        }
        // The report runs even when there is no listener. trackParams is cast to HashMap, so the
        // map given to the constructor must be a HashMap.
        StatsReporter.report("page_homeintercept_login", "close", (HashMap) trackParams);
    }
}
