/*
 * Boot task that switches on clue collection when ClueConfig allows it. It registers an activity
 * lifecycle callback, publishes three scene controllers to ScenesRegistry and sets its enabled
 * flag. It then drains the two queues that collected work before that point, first the pending
 * traces and then the pending logger tasks. When ClueConfig is disabled it logs and returns before
 * registering anything.
 */
package app.boot.task2;

import android.app.Application;
import android.util.Log;

import com.youku.phone.clue.ClueActivityLifecycleCallback;
import com.youku.phone.clue.ScenesController;

import java.util.HashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.boot.task.BootEnvironment;
import app.boot.task.BootTask;
import app.clue.ClueConfig;
import app.clue.Clue;
import app.clue.EventLogger;
import app.clue.ScenesRegistry;
import com.youku.phone.clue.Constants;
import app.context.AppContext;

public class ClueTask extends BootTask {
    public ClueTask() {
        super(ClueTask.class.getSimpleName());
    }

    @Override
    public void run() {
        AppContext.initApplication();
        Application application = AppContext.application;
        boolean isInternal = BootEnvironment.isInternal;
        String tag = Constants.tag;

        // This early return leaves ScenesRegistry.enabled untouched and both pending queues
        // unprocessed.
        if (!ClueConfig.isEnabled()) {
            Log.e("Clue", "Clue closed!");
            return;
        }

        Log.e("Clue", "Clue open!");
        application.registerActivityLifecycleCallbacks(new ClueActivityLifecycleCallback());
        boolean debug = ClueConfig.debug;
        ScenesController lifecycleController = new ScenesController("ACTIVITY_LIFECYCLE", true, 50);
        ScenesController bootController = new ScenesController("BOOT", true, 50);
        ScenesController updateController = new ScenesController("apkUpdate", true, 50);
        HashMap<String, ScenesController> controllers = new HashMap<>();
        controllers.put(lifecycleController.scenes, lifecycleController);
        controllers.put(bootController.scenes, bootController);
        controllers.put(updateController.scenes, updateController);
        // The map is assigned before the enabled flag is set, so code that sees enabled as true
        // also finds the controllers keyed by their scenes name.
        ScenesRegistry.scenes = controllers;
        ScenesRegistry.enabled.set(true);

        // 处理就绪前排队的事件
        while (true) {
            ConcurrentLinkedQueue<Clue> events = ScenesRegistry.pendingTraces;
            if (events.isEmpty()) {
                break;
            }
            Clue event = events.poll();
            // poll can yield null if another thread empties the queue between isEmpty and poll, so
            // a null entry is skipped instead of dereferenced.
            if (event != null) {
                event.resolveSampling();
            }
        }

        // 处理就绪前排队的任务
        while (true) {
            ConcurrentLinkedQueue<EventLogger.EventTask> tasks = EventLogger.pending;
            if (tasks.isEmpty()) {
                return;
            }
            EventLogger.EventTask task = tasks.poll();
            if (task != null) {
                task.run();
            }
        }
    }
}
