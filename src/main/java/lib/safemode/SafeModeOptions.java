package lib.safemode;

import android.content.Context;

/**
 * Settings of the crash watcher: the app's identity, whether it runs against the online
 * environment, whether it may report and clean, and how long a launch must live to count as
 * stable.
 */
public class SafeModeOptions {
    public final Context context;
    public final String versionName;
    public final String appKey;
    public boolean onlineEnvironment;
    public boolean gray;
    public boolean uploadEnabled;
    public boolean cleanEnabled;
    public int checkDelayMillis;

    public SafeModeOptions(Context context, String versionName, String appKey, boolean onlineEnvironment) {
        this.context = context;
        this.versionName = versionName;
        this.appKey = appKey;
        this.onlineEnvironment = onlineEnvironment;
    }
}
