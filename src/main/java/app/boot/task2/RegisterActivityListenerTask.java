/*
 * Registers the app's activity lifecycle callbacks on the boot application; each run adds a new
 * callbacks instance.
 */
package app.boot.task2;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import com.youku.phone.YoukuActivityLifecycleCallbacks;

/**
 *
 * 注册YoukuActivityLifecycleCallbacks
 *
 */
public final class RegisterActivityListenerTask extends BootTask {

    public RegisterActivityListenerTask() {
        super("RegisterListenerTask");
    }

    @Override
    public void run() {
        BootEnvironment.application.registerActivityLifecycleCallbacks(new YoukuActivityLifecycleCallbacks());
    }
}
