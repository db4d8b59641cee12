/*
 * Boot task that, when run, loads the class named in the string through the app's class loader
 * with initialization, which runs its static initializers.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;

public final class SchemeDiscoveryTask extends BootTask {
    public SchemeDiscoveryTask(ExecuteThread executeThread) {
        super("SchemeDiscoveryTask", 0, executeThread);
    }

    @Override
    public void run() {

        try {
            String name = "c.q0.y0.a.c.c.r.i";
            Class.forName(name, true,  BootEnvironment.appContext.getClassLoader());
        } catch (Exception e) {
            // Only Exceptions are caught and printed; an Error such as ExceptionInInitializerError
            // propagates out of run.
            e.printStackTrace();
        }

    }
}
