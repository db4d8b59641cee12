package app.main.shortvideo.debug;

import android.util.Log;

/** Debug logging of the short video pages: on when the "ShortVideo" log tag is set to DEBUG. */
public class ShortVideoDebug {
    public static final boolean enabled = Log.isLoggable("ShortVideo", Log.DEBUG);
}
