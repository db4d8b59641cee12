/*
 * TransitionConfig subclass whose values are resolved through the application-wide context; it
 * adds no keys of its own.
 */
package app.live.preload;

import android.content.Context;

import video.config.TransitionConfig;
import app.context.AppContext;

public class LiveSdkConfig extends TransitionConfig {
    public static volatile LiveSdkConfig instance;

    public LiveSdkConfig(String cfgName) {
        super(cfgName);
    }
    @Override
    public Context getContext() {
        return AppContext.getAppContext();
    }


}
