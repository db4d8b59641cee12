/*
 * Boot task run on a caller-chosen thread that initialises Flutter only when FlutterInit reports
 * it is not yet initialised, so repeat runs do nothing.
 */
package app.boot.task2;

import com.alibaba.android.alpha.ExecuteThread;

import app.boot.task.BootTask;
import app.flutter.boot.FlutterInit;

public class FlutterTask extends BootTask {
    public FlutterTask(ExecuteThread executeThread) {
        super("FlutterTask", 0, executeThread);
    }

    @Override
    public void run() {
        if (!FlutterInit.isInitialized()) {
            FlutterInit.init();
        }
    }
}
