/*
 * Process-wide settings holder for the H5 container, created lazily by getInstance with
 * double-checked locking on a volatile field. initialized starts false and is checked by other
 * classes before they use appContext. The zoom, JavaScript and local-resource flags default to
 * true.
 */
package app.h5.container.internal;

import android.content.Context;

import java.util.concurrent.atomic.AtomicBoolean;

public class H5ContainerConfig {
    public static volatile H5ContainerConfig instance;
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public Context appContext;
    public String userAgentSuffix;
    public String cacheDir;
    public String appId;
    public boolean allowZoom = true;
    public boolean allowJavascript = true;
    public boolean allowLocalResources = true;

    public static H5ContainerConfig getInstance() {
        if (instance == null) {
            synchronized (H5ContainerConfig.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new H5ContainerConfig();
                }
            }
        }
        return instance;
    }
}
