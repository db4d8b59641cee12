package app.main.service.passport;

import android.content.Context;

/**
 * The deferred part of a split passport start, kept in Passport.lazyInitializer; running it
 * completes the passport service's start for its process.
 */
public final class PassportLazyInitializer implements Runnable {

    public final PassportServiceManager manager;
    public final Context context;
    public final boolean isMainProcess;

    public PassportLazyInitializer(PassportServiceManager manager, Context context, boolean isMainProcess) {
        this.manager = manager;
        this.context = context;
        this.isMainProcess = isMainProcess;
    }

    @Override
    public void run() {
        manager.init(context, isMainProcess, false);
    }
}
