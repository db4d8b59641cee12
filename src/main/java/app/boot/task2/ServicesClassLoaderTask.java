/*
 * Boot task that hands the application context's class loader to Services.
 */
package app.boot.task2;

import android.content.Context;

import com.taobao.android.service.Services;

import app.boot.task.BootTask;
import app.context.AppContext;

public final class ServicesClassLoaderTask extends BootTask {
    public ServicesClassLoaderTask() {
        super("ServicesSystemClassloaderTask");
    }

    @Override
    public void run() {
        Context context = AppContext.getAppContext();
        ClassLoader classLoader = context.getClassLoader();
        // Because of the flag check, only the first run stores a loader; once the flag is true,
        // later runs leave the stored one unchanged.
        if (!Services.h) {
            Services.g = classLoader;
            Services.h = true;
        }
    }
}
