/*
 * A static initializer runs the discover preload once, when this class is first initialized, with
 * warmup false so DimenInitTask skips the follow widget. It shares PreloadManager.preloaded with
 * PreloadManager.preload(), so only the first caller schedules the tasks. Errors are logged and
 * not rethrown.
 */
package app.discover.host;

import android.util.Log;

import app.main.service.api.task.TaskScheduler;

public class ColdStartPreloader {
    static {
        Log.e("SchemeColdStartInit", "preload");
        try {
            PreloadManager preloadManager = PreloadManager.getInstance();
            if (!PreloadManager.preloaded) {
                PreloadManager.preloaded = true;
                TaskScheduler.schedule(new DimenInitTask(preloadManager, false));
                TaskScheduler.schedule(new TabViewPreloadTask(preloadManager));
                TaskScheduler.schedule(new ChildModeInitTask(preloadManager));
            }
        } catch (Exception e){
            Log.e("SchemeColdStartInit", "preload error", e);
        }
    }
}
