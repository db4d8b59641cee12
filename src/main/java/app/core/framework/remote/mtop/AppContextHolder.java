/*
 * Keeps only the Android Context; the RemoteConfig passed to the constructor is not stored.
 */
package app.core.framework.remote.mtop;

import android.content.Context;

import app.remoteconfig.RemoteConfig;

public class AppContextHolder {

    // constructors

    public AppContextHolder(Context context, RemoteConfig config) {
        this.context = context;
    }

    // fields

    public final Context context;
}
