/*
 * Entry point for preloading an image. It ignores empty URLs and URLs already marked in
 * PreloadImageCache. Otherwise it schedules an ImagePreloadTask in the ChatRoomTaskGroup at normal
 * priority.
 */
package chat.message.preload;

import android.text.TextUtils;

import app.main.service.api.task.TaskScheduler;

import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;

public class ImagePreloader {
    public static void preloadImage(final String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Boolean cached = PreloadImageCache.imageCache.get(url);
        // The mark is set only when the task runs, so two calls for one URL before then both
        // schedule a task.
        if (cached != null && cached) {
            return;
        }
        TaskScheduler.runTask("ChatRoomTaskGroup", "proloadImage",
                TaskType.NORMAL, Priority.NORMAL, new ImagePreloadTask(url));
    }
}
