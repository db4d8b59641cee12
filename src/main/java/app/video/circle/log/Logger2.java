package app.video.circle.log;

import android.util.Log;

/** A logger per tag class: log(type, message) writes "type: message" under the class's tag. */
public class Logger2 {
    public final String tag;

    public Logger2(String tag) {
        this.tag = tag;
    }

    public static Logger2 getLogger(Class<?> tagClass) {
        String tag = tagClass == LogTag.class ? LogTag.TAG : tagClass.getSimpleName();
        return new Logger2(tag);
    }

    public void log(String type, String message) {
        Log.i(tag, type + ": " + message);
    }
}
