// Stand-in for the flash downloader's native library (outside engine). It keeps the cache tasks
// the app hands it and runs them one at a time on a worker thread: the task goes to state 0
// (downloading), its media file is copied into the task's save path with progress reports, then
// it goes to state 1 (finished), or to 3 (failed) when the media cannot be read. The media address
// is the system property "flash.media.url" with "{vid}" replaced by the video id (a file: or http:
// URL), else the play-info answer (/ups) of the server named by "mtop.host". The header it writes
// in front of encrypted cache files is empty, as nothing is encrypted without the engine.
package com.youku.flash.downloader.jni;

import com.youku.flash.downloader.jni.model.CacheTaskItem;
import com.youku.flash.downloader.jni.model.DataItem;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FlashDownloaderJni {

    /** Whether the engine is loaded; the stand-in needs no loading. */
    public static volatile boolean isInited = true;
    /** Told when a deferred engine finishes loading. */
    public static Object mListener;

    private static volatile CacheListener cacheListener;
    private static volatile String downloadSDCardPath;
    private static volatile boolean dataTrafficMode;
    private static volatile boolean h265Support;
    private static Object networkTool;
    private static Object utilTool;
    private static Object logAndReport;
    private static final List<String> pcdnCachePaths = new ArrayList<>();
    private static final Map<String, CacheTaskItem> tasks = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "flash-downloader");
        thread.setDaemon(true);
        return thread;
    });

    /** The bytes of the encryption header; empty, as no file is encrypted without the engine. */
    public static byte[] getEncryptHeaderBytes() {
        return new byte[0];
    }

    public static void setCacheListener(CacheListener listener) {
        cacheListener = listener;
    }

    public static void setDownloadSDCardPath(String path) {
        downloadSDCardPath = path;
    }

    public static void setDataTrafficMode(boolean canUseMobileData) {
        dataTrafficMode = canUseMobileData;
    }

    public static void setH265Support(boolean supported) {
        h265Support = supported;
    }

    public static void setNetworkTool(Object tool) {
        networkTool = tool;
    }

    public static void setUtilTool(Object tool) {
        utilTool = tool;
    }

    public static void setLogAndReport(Object reporter) {
        logAndReport = reporter;
    }

    public static void loadPcdnCachePaths(ArrayList<String> paths) {
        synchronized (pcdnCachePaths) {
            pcdnCachePaths.clear();
            pcdnCachePaths.addAll(paths);
        }
    }

    /** The engine keeps no tasks on disk of its own: the app's info files hold them. */
    public static void refreshTasksFromDisk() {
    }

    /** Repairing a finished cloud task needs the engine's cloud storage; the stand-in has none. */
    public static void pcdnRepairFinishTasks(ArrayList<String> vids) {
    }

    /** Queues the tasks (state 5) and starts them in order. */
    public static void addCacheTasks(ArrayList<CacheTaskItem> items) {
        for (CacheTaskItem item : items) {
            item.state = 5;
            tasks.put(item.taskId, item);
            notifyState(item);
            worker.execute(() -> run(item.taskId));
        }
    }

    public static void startTask(CacheTaskItem item) {
        CacheTaskItem task = tasks.get(item.taskId);
        if (task == null) {
            task = item;
            tasks.put(item.taskId, item);
        }
        if (task.state != 0 && task.state != 1) {
            task.state = 5;
            notifyState(task);
            String taskId = task.taskId;
            worker.execute(() -> run(taskId));
        }
    }

    /** Starts every task that is neither finished nor running. */
    public static void startAllTask(boolean auto) {
        for (CacheTaskItem task : tasks.values()) {
            if (task.state == 2 || task.state == 3 || task.state == -1) {
                startTask(task);
            }
        }
    }

    public static void pauseTask(CacheTaskItem item) {
        CacheTaskItem task = tasks.get(item.taskId);
        if (task != null && task.state != 1 && task.state != 4) {
            task.state = 2;
            notifyState(task);
        }
    }

    /** Pauses every task that is neither finished nor deleted. */
    public static void pauseAllTask() {
        for (CacheTaskItem task : tasks.values()) {
            pauseTask(task);
        }
    }

    public static void removeTask(CacheTaskItem item) {
        CacheTaskItem task = tasks.remove(item.taskId);
        if (task != null) {
            task.state = 4;
        }
    }

    /** Whether a task runs or waits to run. */
    public static boolean hasLivingTask() {
        for (CacheTaskItem task : tasks.values()) {
            if (task.state == 0 || task.state == 5 || task.state == -1) {
                return true;
            }
        }
        return false;
    }

    private static void run(String taskId) {
        CacheTaskItem task = tasks.get(taskId);
        if (task == null || task.state != 5) {
            return;
        }
        task.state = 0;
        notifyState(task);
        try {
            File dir = new File(task.savePath);
            dir.mkdirs();
            URLConnection connection = new URL(mediaUrl(task.vid)).openConnection();
            long total = connection.getContentLengthLong();
            task.size = total;
            File out = new File(dir, "1");
            try (InputStream in = connection.getInputStream(); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) > 0) {
                    if (task.state != 0) {
                        return;
                    }
                    os.write(buffer, 0, n);
                    done += n;
                    task.downloadedSize = done;
                    task.progress = total > 0 ? done * 100.0 / total : 0;
                    CacheListener listener = cacheListener;
                    if (listener != null) {
                        listener.onTaskProgress(task);
                    }
                }
            }
            task.size = out.length();
            task.downloadedSize = task.size;
            task.progress = 100;
            CacheListener listener = cacheListener;
            if (listener != null) {
                DataItem item = new DataItem();
                item.isTs = true;
                item.tsIndex = 1;
                item.savePath = out.getAbsolutePath();
                listener.onDataItemFinish(task, item);
            }
            if (task.state == 0) {
                task.state = 1;
                notifyState(task);
            }
        } catch (Exception e) {
            if (task.state == 0) {
                task.state = 3;
                task.exceptionId = 340003;
                task.displayText = String.valueOf(e);
                notifyState(task);
                CacheListener listener = cacheListener;
                if (listener != null) {
                    listener.onTaskError(task.taskId + ": " + e);
                }
            }
        }
    }

    /** Where the video's media file is read from (see the top of the file). */
    private static String mediaUrl(String vid) throws Exception {
        String template = System.getProperty("flash.media.url");
        if (template != null && !template.isEmpty()) {
            return template.replace("{vid}", vid);
        }
        String host = System.getProperty("mtop.host");
        if (host == null || host.isEmpty()) {
            throw new IllegalStateException("no media address for " + vid);
        }
        String base = host.startsWith("http") ? host : "http://" + host;
        ByteArrayOutputStream answer = new ByteArrayOutputStream();
        try (InputStream in = new URL(base + "/ups?vid=" + java.net.URLEncoder.encode(vid, "UTF-8")).openStream()) {
            in.transferTo(answer);
        }
        org.json.JSONArray streams = new org.json.JSONObject(answer.toString("UTF-8"))
                .getJSONObject("data").getJSONArray("streams");
        return streams.getJSONObject(0).getString("m3u8_url");
    }

    private static void notifyState(CacheTaskItem task) {
        CacheListener listener = cacheListener;
        if (listener != null) {
            listener.onTaskStateChange(task);
        }
    }
}
