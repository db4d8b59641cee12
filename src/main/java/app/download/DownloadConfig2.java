package app.download;

import app.download.callback.DownloadListener2;
import app.download.model.DownloadInfo2;
import app.download.model.DownloadRequest2;
import filedownload.task.DownloadTask2;
import filedownload.task.TaskExecutor2;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * Process-wide download state: the known tasks and the switches that the tasks and the network
 * receiver read.
 */
public class DownloadConfig2 {
    public static class Settings {
        // Tasks marked useWifiOnly wait while the device is not on WiFi.
        public boolean wifiOnlyEnabled = true;
        // A partial temp file is continued with a Range request when the server allows it.
        public boolean resumeEnabled = true;
        // A file that is already complete is downloaded again instead of being reported done.
        public boolean redownloadEnabled = false;
        // NetworkChangeReceiver pauses and resumes WiFi-only tasks on connection changes.
        public boolean networkControlEnabled = true;
    }

    private static final DownloadConfig2 INSTANCE = new DownloadConfig2();

    public final List<DownloadTask2> taskList = new CopyOnWriteArrayList<>();
    public final Settings settings = new Settings();

    public static DownloadConfig2 getInstance() {
        return INSTANCE;
    }

    /** The manager's user: the owner its tasks are saved under. */
    public String user;
    public DownloadConfig config;
    public NetworkChangeReceiver networkReceiver;
    /** Listeners by the task id they follow (their tag). */
    private final Map<String, DownloadListener2> listeners = new ConcurrentHashMap<>();
    private final Set<String> autoStartTasks = ConcurrentHashMap.newKeySet();

    /** The process-wide manager. */
    public static DownloadConfig2 create() {
        return INSTANCE;
    }

    public void addListener(DownloadListener2 listener) {
        listeners.put(listener.getTag(), listener);
    }

    /** Whether start() runs the task. */
    public void setAutoStart(String taskId, boolean autoStart) {
        if (autoStart) {
            autoStartTasks.add(taskId);
        } else {
            autoStartTasks.remove(taskId);
        }
    }

    public DownloadTask2 findTask(String taskId) {
        for (DownloadTask2 task : taskList) {
            if (task.info.taskID.equals(taskId)) {
                return task;
            }
        }
        return null;
    }

    Executor executor() {
        return config != null && config.executorService != null ? config.executorService : TaskExecutor2.Holder.INSTANCE.executor;
    }

    /** Adds the request as a task told to the listener of its id; an earlier task of that id is replaced. */
    public void enqueue(DownloadRequest2 request) {
        DownloadInfo2 info = new DownloadInfo2();
        info.userID = user;
        info.taskID = request.requestId;
        info.url = request.url;
        info.filePath = request.filePath;
        info.fileName = request.fileName;
        info.params = request.params;
        info.headers = request.headers;
        DownloadTask2 old = findTask(request.requestId);
        if (old != null) {
            old.cancelled = true;
            old.paused = true;
            taskList.remove(old);
        }
        DownloadTask2 task = new DownloadTask2(executor(), info, user, true, listeners.get(request.requestId), request.filePath);
        task.retryOnSocketError = config == null || config.retryOnFailure;
        taskList.add(task);
    }

    /** Starts every auto-start task that is not running. */
    public void start() {
        for (DownloadTask2 task : taskList) {
            if (autoStartTasks.contains(task.info.taskID) && !task.info.running) {
                task.start();
            }
        }
    }

    /** Stops and forgets the task, and with deleteFile also removes its downloaded file. */
    public void removeTask(String taskId, boolean deleteFile) {
        DownloadTask2 task = findTask(taskId);
        if (task == null) {
            return;
        }
        task.cancelled = true;
        task.paused = true;
        taskList.remove(task);
        autoStartTasks.remove(taskId);
        listeners.remove(taskId);
        if (deleteFile) {
            new File(task.info.filePath + task.info.fileName).delete();
        }
    }
}
