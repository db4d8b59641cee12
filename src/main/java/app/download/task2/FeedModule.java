package app.download.task2;

import com.youku.android.dynamicfeature.downloader.BaseDownloadItemTask;

import java.util.HashMap;
import java.util.List;

/**
 * The tasks of every app-bundle download session, by session id, as the session was started.
 */
public class FeedModule {
    public static final HashMap<Integer, List<BaseDownloadItemTask>> tasks = new HashMap<>();
}
