package app.logging;

import android.util.Log;

/** A module's log: writes to the system log, each tag prefixed with the module's name. */
public class LogSettings {
    public final String module;
    /** With false, only warnings and errors are written. */
    public boolean enabled = true;

    public LogSettings(String module) {
        this.module = module;
    }

    /** Writes the message (and the throwable's stack trace, when given) at the priority. */
    public void log(int priority, String tag, String message, Throwable throwable) {
        if (!enabled && priority < Log.WARN) {
            return;
        }
        String text = throwable != null ? message + '\n' + Log.getStackTraceString(throwable) : message;
        Log.println(priority, module + "." + tag, String.valueOf(text));
    }
}
