package app.settings.shared;

import android.content.Context;

/**
 * How the debug settings preferences are opened: shared across processes.
 */
public class DebugPrefsConstants {

    public static final int preferenceMode = Context.MODE_MULTI_PROCESS;

    /** Same mode, under the name the easter-egg listeners read. */
    public static final int mode = preferenceMode;

    /** The debug level chosen in the debug settings; 0 when debugging is off. */
    public static int debug;
}
