// Stand-in for the Taobao progressive hybrid app container (PHA, renamed app.pha.sdk.core): the container set
// up once per process with the application, its config and the bridge registry.
package app.pha.sdk.core;

import android.app.Application;

import java.util.concurrent.atomic.AtomicBoolean;

public class PhaSdk {

    public static class Holder {
        public static final PhaSdk INSTANCE = new PhaSdk();
    }

    public volatile Application application;
    public volatile PhaConfig config;
    public volatile Object bridgeRegistry;
    public final AtomicBoolean setupDone = new AtomicBoolean(false);

    public static boolean isSetup() {
        return Holder.INSTANCE.setupDone.get();
    }
}
