/*
 * Boot task run on a caller-chosen thread that calls load on the PlayerSoLoader singleton with the
 * boot application context.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.player.so.PlayerSoLoader;

public final class SchemePlayLoadSoTask extends BootTask {
    public SchemePlayLoadSoTask(ExecuteThread executeThread) {
        super("SchemePlayTaskLoadSo", 0, executeThread);
    }

    @Override
    public void run() {
        PlayerSoLoader.Holder.INSTANCE.load(BootEnvironment.appContext);
    }
}
