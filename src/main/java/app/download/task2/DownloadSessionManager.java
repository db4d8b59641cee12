package app.download.task2;

import com.youku.android.dynamicfeature.downloader.BaseDownloadItemTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The state of the app-bundle download sessions: which are active and their sizes, the tasks and
 * file names each still waits for, the bytes done per task, and the reporter that tells the
 * installer how the download goes.
 */
public class DownloadSessionManager {

    /** Told how the session's download goes (the installer's progress). */
    public interface Reporter {
        void onStarted();

        void updateProgress(long downloadedBytes);

        void onAllCompleted();

        void onError(int errorCode);

        void onCanceled();
    }

    public final Reporter reporter;
    /** True once a file of the session completed, false while one starts or after a failure. */
    public volatile boolean running;
    public final HashMap<Integer, Long> taskProgress = new HashMap<>();
    public final HashMap<Integer, HashMap<Integer, Long>> sessionProgress = new HashMap<>();
    public final HashMap<Integer, List<BaseDownloadItemTask>> tasks = new HashMap<>();
    public final HashMap<Integer, List<String>> sessionFileNames = new HashMap<>();
    public final List<Integer> activeSessions = new ArrayList<>();
    public final HashMap<Integer, Long> sessionSizes = new HashMap<>();

    public DownloadSessionManager(Reporter reporter) {
        this.reporter = reporter;
    }
}
