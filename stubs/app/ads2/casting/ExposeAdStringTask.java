// Stand-in for the casting-ad SDK (app.ads2.casting), an ad service: no ad is served, so the
// exposure of a cast ad payload is only logged; nothing leaves the device.
package app.ads2.casting;

import android.util.Log;

public class ExposeAdStringTask implements Runnable {
    public final AppConfigHolder holder;
    public final String adString;

    public ExposeAdStringTask(AppConfigHolder holder, String adString) {
        this.holder = holder;
        this.adString = adString;
    }

    @Override
    public void run() {
        Log.d("CastingManager", "expose cast ad payload (not sent), length "
                + (adString == null ? 0 : adString.length()));
    }
}
