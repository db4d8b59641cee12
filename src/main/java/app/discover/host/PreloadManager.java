/*
 * A lazily created, synchronized singleton whose preload() schedules the dimension, tab-view and
 * child-mode preload tasks once per process.
 */
package app.discover.host;

import android.util.ArrayMap;

import app.main.service.api.task.TaskScheduler;
import app.discover.util.DiscoverUtil;

public class PreloadManager {

    public static PreloadManager instance;

    /**
     * Static and shared with ColdStartPreloader; whichever sets it first schedules the tasks, and
     * later calls return early.
     */
    public static volatile boolean preloaded = false;

    public static synchronized PreloadManager getInstance() {
        if (instance == null) {
            instance = new PreloadManager();
        }
        return instance;
    }


    public void preload() {
        if (preloaded) {
            return;
        }

        preloaded = true;
        ArrayMap classActivityArrayMap = DiscoverUtil.getActivities();
        // Follow-widget warm-up is requested only when DiscoverUtil.getActivities() returns a
        // non-empty map; a null map gives false.
        boolean warmup = classActivityArrayMap != null && classActivityArrayMap.size() > 0;

        //dimen init
        TaskScheduler.schedule(new DimenInitTask(this, warmup));

        //view preload
        TaskScheduler.schedule(new TabViewPreloadTask(this));

        TaskScheduler.schedule(new ChildModeInitTask(this));

    }

}
