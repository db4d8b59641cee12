package scan;

import android.content.Context;

/**
 * Plain stand-in for the AR recognition engine of the scan page (the engine is not part of this
 * build): it can't start, so a scan ends in the page's recognition-failed path.
 */
public class ScanEngine {

    /** Hears the recognition results of a scan. */
    public interface ScanCallback {
    }

    public ScanCallback callback;
    public boolean running;

    /** Starts recognising for the callback; false when no engine is available (always here). */
    public boolean start(Context context, ScanCallback callback) {
        this.callback = callback;
        running = false;
        return false;
    }

    public void stop() {
        running = false;
        callback = null;
    }
}
