/*
 * Boot task whose run initializes the tracker manager's holder instance, passing the boot
 * application and BootEnvironment.isInternal.
 */
package app.boot.task2;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.tracker.store.TrackerStorage;
import com.youku.android.ykgodviewtracker.YKTrackerManager;

public final class YkTrackerTask extends BootTask {

    public YkTrackerTask() {
        super("YKTrackerTask");
    }

    @Override
    public void run() {
        //优酷SDK埋点
        TrackerStorage storage = YKTrackerManager.storage;
        YKTrackerManager.Holder.INSTANCE.init(BootEnvironment.application, BootEnvironment.isInternal);
    }
}
