package core.ad.detail.web.container.download;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.context.AppContext;
import app.download.task.ConnectionHolder;
import app.download.task.DownloadInfo;
import app.download.task.DownloadTask2;
import app.download.task.DownloadTaskManager;
import app.download.task.listener.DownloadListener;
import app.download.task.listener.PackageEventListener;
import core.ad.detail.web.container.download.listener.DataChangeListener;
import core.ad.detail.web.container.download.model.ApkItem;
import core.ad.detail.web.container.download.model.TaskItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The data of the ad download manager screen: the downloaded app packages (the .apk files in the
 * ad download folder) and the downloads still running or stopped. It listens to the download
 * manager and to package installs and tells the listener (the screen) to redraw; the screen
 * removes it from both when it goes away.
 */
public class FeedModule implements DownloadListener, PackageEventListener {
    public final DataChangeListener listener;
    public final List<ApkItem> apkItems = new ArrayList<>();
    public final List<TaskItem> taskItems = new ArrayList<>();

    public FeedModule(DataChangeListener listener) {
        this.listener = listener;
        load();
        DownloadTaskManager.getInstance().globalListeners.add(this);
        ConnectionHolder.getInstance().listeners.add(this);
    }

    /** The folder the ad downloads are saved in (as DownloadTask2 saves them). */
    public static File downloadDir() {
        Context context = AppContext.getAppContext();
        File dir = context.getExternalFilesDir("download");
        return dir != null ? dir : new File(context.getFilesDir(), "download");
    }

    /** Reads the tasks and the finished packages again. */
    public final void load() {
        apkItems.clear();
        taskItems.clear();
        Set<String> running = new HashSet<>();
        for (DownloadTask2 task : DownloadTaskManager.getInstance().tasks) {
            DownloadInfo info = task.downloadInfo;
            if (info == null) {
                continue;
            }
            int status = info.getStatus();
            if (status != DownloadInfo.STATUS_COMPLETED && status != DownloadInfo.STATUS_INSTALLED
                    && status != DownloadInfo.STATUS_CANCELED) {
                taskItems.add(new TaskItem(info.url, info));
                running.add(info.key + ".apk");
            }
        }
        File[] files = downloadDir().listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(".apk") && !running.contains(file.getName())) {
                    apkItems.add(new ApkItem(file.getAbsolutePath(), file.getName(), file.length()));
                }
            }
        }
    }

    public boolean hasItems() {
        return !apkItems.isEmpty() || !taskItems.isEmpty();
    }

    public int getSelectedCount() {
        int count = 0;
        for (ApkItem item : apkItems) {
            if (item.selected) {
                count++;
            }
        }
        for (TaskItem item : taskItems) {
            if (item.selected) {
                count++;
            }
        }
        return count;
    }

    /** Selects or clears every item. */
    public void selectAll(boolean selected) {
        for (ApkItem item : apkItems) {
            item.selected = selected;
        }
        for (TaskItem item : taskItems) {
            item.selected = selected;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Download and package events come on any thread; the lists are changed on the main thread. */
    private void changed(final boolean reload) {
        mainHandler.post(() -> applyChange(reload));
    }

    private void applyChange(boolean reload) {
        if (reload) {
            // The lists are the adapter's own, so they are refilled in place.
            boolean editing = false;
            // The selection is kept by task url and file path.
            Set<String> selectedUrls = new HashSet<>();
            Set<String> selectedPaths = new HashSet<>();
            for (TaskItem item : taskItems) {
                editing |= item.editing;
                if (item.selected) {
                    selectedUrls.add(item.downloadUrl);
                }
            }
            for (ApkItem item : apkItems) {
                editing |= item.editing;
                if (item.selected) {
                    selectedPaths.add(item.filePath);
                }
            }
            load();
            for (TaskItem item : taskItems) {
                item.editing = editing;
                item.selected = selectedUrls.contains(item.downloadUrl);
            }
            for (ApkItem item : apkItems) {
                item.editing = editing;
                item.selected = selectedPaths.contains(item.filePath);
            }
        }
        if (listener != null) {
            listener.refreshList();
        }
    }

    @Override
    public void onProgress(DownloadInfo task, long current, long total) {
        changed(false);
    }

    @Override
    public void onPause(DownloadInfo task, boolean userCanceled) {
        changed(false);
    }

    @Override
    public void onComplete(DownloadInfo task, boolean overwritten, long dataFileSize, String savePath) {
        changed(true);
    }

    @Override
    public void onCancel(DownloadInfo task) {
        changed(true);
    }

    @Override
    public void onFailed(DownloadInfo task, int code, String error) {
        changed(false);
    }

    @Override
    public void onPackageInstalled(String packageName) {
        changed(true);
    }

    @Override
    public void cancelTaskByPackage(String packageName) {
        changed(true);
    }
}
