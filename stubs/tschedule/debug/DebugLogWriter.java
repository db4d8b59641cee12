// Stand-in for the Taobao prefetch scheduler's debug log file (tschedule.debug): when on, lines are
// appended to tschedule_debug.log in the app's cache directory.
package tschedule.debug;

import android.content.Context;
import android.util.Log;

import app.context.AppContext;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class DebugLogWriter {
    public static class Holder {
        public static final DebugLogWriter instance = new DebugLogWriter();
    }

    private volatile boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void write(String line) {
        Context context = AppContext.getAppContext();
        if (!enabled || context == null) {
            return;
        }
        try (FileWriter writer = new FileWriter(new File(context.getCacheDir(), "tschedule_debug.log"), true)) {
            writer.write(line);
            writer.write('\n');
        } catch (IOException e) {
            Log.w("TSDebugLog", "write failed", e);
        }
    }
}
