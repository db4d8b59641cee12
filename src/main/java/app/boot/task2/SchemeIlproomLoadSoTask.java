/*
 * Boot task that loads native libraries through the IlproomSoLoader singleton, passing the boot
 * environment's application context.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.ilproom.so.IlproomSoLoader;

public final class SchemeIlproomLoadSoTask extends BootTask {
  public SchemeIlproomLoadSoTask(ExecuteThread executeThread) {

        // The name given to BootTask, SchemeIlproomTaskLoadSo, differs from the class name.
        super("SchemeIlproomTaskLoadSo", 0, executeThread);

    }

    @Override
    public void run() {
        IlproomSoLoader.Holder.INSTANCE.load(BootEnvironment.appContext);
    }
}
