package app.core.main.launch.state;

import android.content.Intent;
import android.net.Uri;

/**
 * How the app was started this time: the link it was opened with (null for a plain launch from
 * the launcher). The launch activity records it.
 */
public final class StartupInfo {
    public static volatile Uri launchUri;

    private StartupInfo() {
    }

    /** Keeps the link of the launch intent (none for a launcher start). */
    public static void record(Intent intent) {
        launchUri = intent == null ? null : intent.getData();
    }
}
