package core.modules.service.push.foreground.guard;

import android.app.Service;
import android.util.Log;

/**
 * Run a while after the push service starts: takes the service out of the foreground (removing
 * its notification) once it no longer needs to be there.
 */
public class ForegroundGuard implements Runnable {
    public final Service service;

    public ForegroundGuard(Service service) {
        this.service = service;
    }

    @Override
    public void run() {
        try {
            service.stopForeground(true);
        } catch (Exception e) {
            Log.e("ForeGroundServiceUtil", "stopForeground", e);
        }
    }
}
