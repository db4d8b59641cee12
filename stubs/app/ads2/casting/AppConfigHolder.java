// Stand-in for the casting-ad SDK (app.ads2.casting), an ad service: it serves no ad, and its
// exposure tasks report nothing off the device. This holder keeps the handler the tasks run on.
package app.ads2.casting;

import android.os.Handler;
import android.os.Looper;

public class AppConfigHolder {
    private static final AppConfigHolder INSTANCE = new AppConfigHolder();

    /** Runs the (delayed) ad exposure tasks on the main thread. */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static AppConfigHolder getInstance() {
        return INSTANCE;
    }
}
