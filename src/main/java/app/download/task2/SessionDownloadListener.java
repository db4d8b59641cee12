/*
 * Receives per-task download events for one session and turns them into session-level state and
 * reports on a shared DownloadSessionManager. Start, error and cancel clear the manager's running
 * flag and forward to its reporter. Progress sums the latest byte counts of this session's tasks.
 * Completion tracks which file names remain and, once none do, reports the session finished and
 * drops it from the active and size collections. Each event also sends a stage or error record to
 * StatsTracker, tagged with the task's downloader name.
 */
package app.download.task2;

import com.youku.android.dynamicfeature.downloader.BaseDownloadItemTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.download.stats.StatsTracker;
import app.util.AppLog;

public class SessionDownloadListener extends DownloadListener2 {

    public final DownloadSessionManager session;

    /**
     * Key into the manager's per-session maps; it selects which task list, file-name list and
     * progress map this listener updates.
     */
    public final int sessionId;

    public SessionDownloadListener(DownloadSessionManager session,  int sessionId) {
        this.session = session;
        this.sessionId = sessionId;
    }

    @Override
    public void onStart(BaseDownloadItemTask task) {
        AppLog.info("appbundle.download", "onStart: fileName " + task.getFilename());
        session.reporter.onStarted();
        // Cleared here, on error and on cancel; onCompleted is the only place in this listener
        // that sets it true.
        session.running = false;
        HashMap<String, Object> ex = new HashMap<>();
        ex.put("downloader_type", task.name());
        // A start record carries zero duration; the elapsed time is reported with the end stage.
        StatsTracker.getInstance().reportStage("download", task.getFilename(), "start", 0L, ex);
    }

    @Override
    public void onProgress(BaseDownloadItemTask task, long finished, long total) {
        // The logged percentage uses integer division, e.g. 250 of 1000 gives 25.
        AppLog.info("appbundle.download", "onProgress: finished " + finished + "  total " + total + " , 进度百分比 " + (total == 0 ? 0 : (finished * 100) / total));
        // 忽略此次, 预防出现 0/0
        if (total == 0) {
            return;
        }
        session.taskProgress.put(task.getId(), finished);
        // Each session keeps its own map of task progress, so other sessions' tasks are not summed
        // here.
        if (session.sessionProgress.get(sessionId) == null) {
            session.sessionProgress.put(sessionId, new HashMap<>());
        }
        // Each task's entry is overwritten with its latest finished count, so repeated progress
        // callbacks for one task don't add up twice.
        session.sessionProgress.get(sessionId).put(task.getId(), finished);
        Long sessionProgress = 0L;
        if (session.sessionProgress.get(sessionId) != null) {
           // Example: task A at 300 bytes and task B at 200 bytes sum to 500, and that byte total,
           // not a percentage, goes to the reporter.
           for (Long item : session.sessionProgress.get(sessionId).values()) {
               sessionProgress = sessionProgress + item;
           }
        }
        session.reporter.updateProgress(sessionProgress);
    }

    @Override
    public void onCompleted(BaseDownloadItemTask task, boolean resume, long downloadTimeMills, String storePath) {
        AppLog.info("appbundle.download", "onCompleted: sessionId " + sessionId + " fileName " + task.getFilename() + " cachePath " + storePath + "elapsed " + downloadTimeMills + "downloader_type " + task.name());
        session.running = true;
        // First completion in this session: take over its task list and file names
        if (session.tasks.get(sessionId) == null) {
            // The list comes from FeedModule.tasks for this session; only the map is copied, so
            // the stored list is the same object FeedModule holds.
            session.tasks.put(sessionId, new HashMap<>(FeedModule.tasks).get(sessionId));
            // File names are tracked in their own list, and the end-of-session check below is
            // decided from it, not from the task list.
            List<String> fileNames = new ArrayList<>();
            for (BaseDownloadItemTask temp : new HashMap<>(FeedModule.tasks).get(sessionId)) {
                fileNames.add(temp.getFilename());
            }
            session.sessionFileNames.put(sessionId, fileNames);
        }

        if (session.tasks.get(sessionId).contains(task) && session.tasks.get(sessionId) != null) {
            session.tasks.get(sessionId).remove(task);
        }
        AppLog.info("appbundle.download", "onCompleted: sessionId " + sessionId + " --- " + session.tasks.get(sessionId).size());
        if (session.sessionFileNames.get(sessionId).contains(task.getFilename())) {
            session.sessionFileNames.get(sessionId).remove(task.getFilename());
        }
        // The session ends once every file name has been removed, e.g. three files need three
        // onCompleted calls and the third triggers onAllCompleted.
        if (session.sessionFileNames.get(sessionId) == null || session.sessionFileNames.get(sessionId).size() == 0) {
            session.reporter.onAllCompleted();
            AppLog.info("appbundle.download", "onCompleted:: " + "----------");
            // The boxed argument removes by value; on a List, a plain int would select the
            // index-based remove instead.
            session.activeSessions.remove(Integer.valueOf(sessionId));
            session.sessionSizes.remove(Integer.valueOf(sessionId));
        }

        HashMap<String, Object> ex = new HashMap<>();
        ex.put("downloader_type", task.name());
        long downloadSize = task.fileSize();
        Object speed;
        // Guards against a zero elapsed time, which in floating point would give Infinity or NaN
        // rather than throw.
        if (downloadTimeMills == 0) {
            speed = 0;
        } else {
            // Bytes per millisecond from the task's file size, e.g. 2,000,000 bytes in 4,000 ms
            // gives 500.0.
            speed = downloadSize * 1.0 / downloadTimeMills;
        }
        ex.put("downloader_speed", speed);
        ex.put("useZerodownload", task.useZerodownload());
        StatsTracker.getInstance().reportStage("download", task.getFilename(), "end", downloadTimeMills, ex);
    }

    @Override
    public void onError(BaseDownloadItemTask task, int errorCode, String msg) {
        AppLog.info("appbundle.download", "onError:  " + errorCode + " --- msg " + msg);
        session.running = false;
        HashMap<String, Object> ex = new HashMap<>();
        ex.put("downloader_type", task.name());
        ex.put("errorCode", errorCode);
        ex.put("errorMsg", msg);
        // Only the code goes to the reporter; the message is kept for the stats record.
        session.reporter.onError(errorCode);
        StatsTracker.getInstance().reportError("download", task.getFilename(), "error", ex);
    }

    @Override
    public void onCanceled(BaseDownloadItemTask task) {
        AppLog.info("appbundle.download", "onCanceled: ");
        session.running = false;
        HashMap<String, Object> ex = new HashMap<>();
        ex.put("downloader_type", task.name());
        session.reporter.onCanceled();
        StatsTracker.getInstance().reportStage("download", task.getFilename(), "cancel", 0L, ex);
    }
}
