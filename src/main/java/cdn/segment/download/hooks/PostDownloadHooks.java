package cdn.segment.download.hooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Work other modules register to run (on the download task group) once a task's playlist is in. */
public class PostDownloadHooks {
    private static final PostDownloadHooks INSTANCE = new PostDownloadHooks();
    public final List<Runnable> tasks = new CopyOnWriteArrayList<>();

    public static PostDownloadHooks getInstance() {
        return INSTANCE;
    }
}
