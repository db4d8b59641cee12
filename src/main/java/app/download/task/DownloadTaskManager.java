/*
 * Keeps one shared registry of download tasks and relays each callback it receives to global
 * listeners, to listeners registered under a tag, and to an optional progress notification for the
 * download's key. enqueueTask creates or reuses a DownloadTask2 whose listener is the shared
 * dispatcher, so every state change flows from dispatcher to listeners, then to the notification,
 * and for pause, cancel and failure to an event report. A notification only appears if
 * showInstallNotification stored a builder under the task's key before the callbacks arrive.
 * Package install and cancel events come in through PackageEventListener and are matched to tasks
 * by package name.
 */
package app.download.task;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.util.Pair;

import app.context.AppContext;
import app.ad.report.RemoteConfigCenter;
import app.download.task.listener.DownloadListener;
import app.download.task.listener.PackageEventListener;
import app.common.log.LogConfig;
import app.main.service.api.task.TaskScheduler;
import app.permission.PermissionMessages;
import app.permission.PermissionUtils;

import lib.common.util.CollectionUtils;
import app.downloader.core.DownloadManager2;
import lib.permission.PermissionRequest2;
import lib.permission.helper.PermissionCenter;
import upload.core.AdUtils2;

import com.taobao.downloader.api.Request;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneadsdk.model.AdvItem;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadTaskManager implements PackageEventListener {
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built instance.
     */
    public static volatile DownloadTaskManager instance;
    //保存所有的任务
    public List<DownloadTask2> tasks = new Vector<>();
    //根据标识tag过滤的listener
    public final Vector<Pair<String, DownloadListener>> tagListeners = new Vector<>();
    //全局下载回调监听
    public final Vector<DownloadListener> globalListeners = new Vector<>();
    //通知栏
    public final ConcurrentHashMap<String, NotificationCompat.Builder> notificationBuilders = new ConcurrentHashMap<>();

    /**
     * Every callback first calls all global listeners, then the tag listeners whose tag maps to
     * the task key, and only then touches the notification.
     */
    public DownloadListener dispatcher = new DownloadListener() {
        @Override
        public void onStart(DownloadInfo task) {
            for (DownloadListener d : globalListeners) {
                d.onStart(task);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onStart(task);
                    }
                }
            }

            // With no stored builder for this key there is nothing to show, so downloads without
            // showInstallNotification stay silent.
            NotificationCompat.Builder b = notificationBuilders.get(task.key);
            if (b != null) {
                // Switches to an indeterminate bar because the total size is not known yet.
                b.setProgress(0, 0, true);
                NotificationManagerCompat manager = getNotificationManager();
                manager.notify(task.key.hashCode(), b.build());
            }
        }

        @Override
        public void onProgress(DownloadInfo task, long current, long total) {
            for (DownloadListener d : globalListeners) {
                d.onProgress(task, current, total);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onProgress(task, current, total);
                    }
                }
            }
            NotificationCompat.Builder b = notificationBuilders.get(task.key);
            if (b != null) {
                // The product is computed in long before the cast, e.g. current 3,000,000 of total
                // 12,000,000 gives 300,000,000 / 12,000,000 = 25; a total of 0 or less shows 0
                // instead of dividing by zero.
                int progress = total > 0 ? (int) (100 * current / total) : 0;
                b.setProgress(100, progress, false);
                b.setContentText("已下载 " + progress + "%");
                NotificationManagerCompat manager = getNotificationManager();
                manager.notify(task.key.hashCode(), b.build());
            }
        }

        @Override
        public void onConnected(DownloadInfo task) {
            for (DownloadListener d : globalListeners) {
                d.onConnected(task);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onConnected(task);
                    }
                }
            }
        }

        @Override
        public void onDone(DownloadInfo task) {
            for (DownloadListener d : globalListeners) {
                d.onDone(task);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onDone(task);
                    }
                }
            }

            // The notification is cancelled, but the builder stays in notificationBuilders under
            // the same key.
            NotificationCompat.Builder b = notificationBuilders.get(task.key);
            if (b != null) {
                NotificationManagerCompat manager = getNotificationManager();
                manager.cancel(task.key.hashCode());
            }
        }

        @Override
        public void onPause(DownloadInfo task, boolean userCanceled) {
            for (DownloadListener d : globalListeners) {
                d.onPause(task, userCanceled);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onPause(task, userCanceled);
                    }
                }
            }
            reportDownloadEvent("downloadPause", task, null);

        }

        @Override
        public void onComplete(final DownloadInfo task, boolean overwritten, long dataFileSize, String savePath) {
            for (DownloadListener d : globalListeners) {
                d.onComplete(task, overwritten, dataFileSize, savePath);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onComplete(task, overwritten, dataFileSize, savePath);
                    }
                }
            }
            final NotificationCompat.Builder b = notificationBuilders.get(task.key);
            if (b != null) {
                // After 1200 ms on an IO task, the same builder becomes a finished, tappable entry
                // that opens the intent built from task.intentData and goes away when tapped.
                TaskScheduler.schedule(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = CollectionUtils.buildIntent(AppContext.application, task.intentData);

                        // FLAG_IMMUTABLE is required for PendingIntents on recent Android
                        // versions; request code 0 is shared by every completed download.
                        PendingIntent pendingIntent = PendingIntent.getActivity(AppContext.application, 0, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

                        b.setProgress(0, 0, false);
                        b.setContentText("下载完成");
                        b.setContentIntent(pendingIntent);
                        b.setAutoCancel(true);
                        NotificationManagerCompat manager = getNotificationManager();
                        manager.notify(task.key.hashCode(), b.build());
                    }
                }, TaskType.IO, 1200L);
            }
        }

        @Override
        public void onCancel(DownloadInfo task) {
            for (DownloadListener d : globalListeners) {
                d.onCancel(task);
            }

            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onCancel(task);
                    }
                }
            }

            NotificationCompat.Builder b = notificationBuilders.get(task.key);
            if (b != null) {
                NotificationManagerCompat manager = getNotificationManager();
                manager.cancel(task.key.hashCode());
            }
            reportDownloadEvent("downloadCancel", task, null);
        }

        @Override
        public void onWaiting(DownloadInfo task) {
            for (DownloadListener d : globalListeners) {
                d.onWaiting(task);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onWaiting(task);
                    }
                }
            }
        }

        @Override
        public void onFailed(DownloadInfo task, int code, String error) {
            for (DownloadListener d : globalListeners) {
                d.onFailed(task, code, error);
            }
            for (Pair<String, DownloadListener> info : tagListeners) {
                if (matches(task, info)) {
                    if (info.second != null) {
                        info.second.onFailed(task, code, error);
                    }
                }
            }
            NotificationCompat.Builder b = notificationBuilders.get(task.key);
            if (b != null) {
                NotificationManagerCompat manager = getNotificationManager();
                manager.cancel(task.key.hashCode());
            }

            // String.valueOf turns a null error message into "null", so the map never holds a null
            // value.
            HashMap<String, String> errorMap = new HashMap<>();
            errorMap.put("code", String.valueOf(code));
            errorMap.put("msg", String.valueOf(error));
            reportDownloadEvent("downloadFailed", task, errorMap);

        }

        // 监听的tag转换成key后与任务的key一致时才回调
        private boolean matches(DownloadInfo task, Pair<String, DownloadListener> info) {
            // A pair with a null tag or a null listener never matches, so half-filled
            // registrations get no callbacks.
            return task != null && info != null &&
                    info.first != null && info.second != null && CollectionUtils.toKey(info.first).equals(task.key);
        }
    };

    public ConnectionHolder downloadService;

    /**
     * Registers itself for package events, then sets up the downloader singleton once; getInstance
     * makes sure this runs a single time per process.
     */
    public DownloadTaskManager() {
        downloadService = ConnectionHolder.getInstance();
        downloadService.listeners.add(this);

        DownloadManager2 holder = DownloadManager2.Holder.INSTANCE;
        Request.Network network = Request.Network.MOBILE;
        c.i0.k.f.f_2 requestParams = new c.i0.k.f.f_2();
        c.i0.k.g.f_2 retryPolicy = new c.i0.k.g.f_2() {
            @Override
            public int a() {
                RemoteConfigCenter configCenter = RemoteConfigCenter.Holder.INSTANCE;
                configCenter.load();
                String retryTimes = configCenter.configs.get("downloadRetryTimes");
                if (!TextUtils.isEmpty(retryTimes)) {
                    try {
                        return Integer.parseInt(retryTimes);
                    } catch (Exception e) {
                        if (LogConfig.debug) {
                            e.printStackTrace();
                        }
                    }
                }
                return 3;
            }

            @Override
            public int getConnectTimeout() {
                // Connect and read timeouts are in milliseconds, 5000 each.
                return 5000;
            }

            @Override
            public int getReadTimeout() {
                return 5000;
            }
        };
        // The downloader SDK's config, in its field order: pool size, limited auto resume, cache
        // path, network, auto resume, request params, retry policy, connection class.
        c.i0.k.d.b_2 config = new c.i0.k.d.b_2(null);
        config.a = 3;
        config.b = false;
        config.c_4 = "";
        config.d = network;
        config.e = true;
        config.f = requestParams;
        config.g = retryPolicy;
        config.h = OkHttpConnection.class;
        // Uses the application context, so the downloader holds no reference to an activity.
        holder.init(AppContext.application, config);
    }

    public static DownloadTaskManager getInstance() {
        if (instance == null) {
            synchronized (DownloadTaskManager.class) {
                if (instance == null) {
                    instance = new DownloadTaskManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds and stores the notification builder for this URL's key but does not post it; the
     * dispatcher posts it on the first start or progress callback.
     */
    public void showInstallNotification(final String url, final String title, final Bitmap bitmap) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        final String[] per = {Manifest.permission.POST_NOTIFICATIONS};

        // Without notification permission, asks for it and, once granted, calls itself again with
        // the same arguments; if it is refused, no builder is stored.
        if (!PermissionUtils.areAllGranted(AppContext.application, per)) {
            PermissionRequest2 request = PermissionCenter.Permissions.buildRequest(AppContext.application, per);
            request.onGranted(new Runnable() {
                @Override
                public void run() {
                    showInstallNotification(url, title, bitmap);
                }
            });
            request.tag = "ykad";
            request.rationale = PermissionMessages.rationaleFor(per, "");
            request.showRationale = true;
            request.start();
            return;
        }

        String key = CollectionUtils.toKey(url);
        //8.0通知必须添加通道ID
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("ykadinstall", "下载通知", NotificationManager.IMPORTANCE_LOW);
            NotificationManager notificationManager = AppContext.application.getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.application, "ykadinstall");

        int icon = AppContext.application.getApplicationInfo().icon;
        builder.setSmallIcon(icon);
        builder.setContentTitle(title);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        // Starts indeterminate, alerts only once so progress updates stay silent, and is not
        // auto-cancelled until onComplete turns that on.
        builder.setProgress(0, 0, true);
        builder.setOnlyAlertOnce(true);
        builder.setAutoCancel(false);
        if (bitmap != null) {
            builder.setLargeIcon(bitmap);
        }
        // A second call for the same URL replaces the earlier builder.
        notificationBuilders.put(key, builder);
    }

    /**
     * A null item searches with an empty impId, so it reuses any task for the same URL; an
     * existing task is started if needed and refreshed in every case.
     */
    public void enqueueTask(String url, AdvItem item) {
        DownloadTask2 task = findTask(url, item != null ? item.getImpId() : "");
        if (task == null) {
            task = new DownloadTask2();
            DownloadInfo info = new DownloadInfo();
            info.packageName = item != null ? item.getPackageName() : null;
            info.advItem = item;
            info.url = url;
            info.key = CollectionUtils.toKey(url);
            task.downloadInfo = info;
            task.listener = dispatcher;
            task.start();
            tasks.add(task);


            // The status is set before onWaiting, so listeners read the new value inside that
            // callback.
            task.downloadInfo.setStatus(0);
            dispatcher.onWaiting(task.downloadInfo);
        }
        if (!task.started) {
            task.start();
        }
        task.refresh();
    }

    /**
     * A task matches when the URL's key contains the stored key. An exact impId match is returned
     * at once. With an empty impId, the last URL match is returned. A non-empty impId with no
     * exact match gives null, even if the URL matches.
     */
    public DownloadTask2 findTask(String url, String impId) {
        DownloadTask2 task = null;
        for (DownloadTask2 temp : tasks) {
            DownloadInfo info = temp.downloadInfo;
            String key = CollectionUtils.toKey(url);
            if (!TextUtils.isEmpty(key) && key.contains(info.key)) {

                if (info.advItem != null && TextUtils.equals(impId, info.advItem.getImpId())) {
                    return temp;
                }
                if (TextUtils.isEmpty(impId)) {
                    task = temp;
                }
            }
        }
        return task;
    }

    public void removeListener(String adId, DownloadListener listener) {
        // Walks backwards so that removing an entry does not shift the entries still to be
        // checked.
        for (int i = tagListeners.size() - 1; i >= 0; i--) {
            Pair<String, DownloadListener> info = tagListeners.get(i);
            if (TextUtils.equals(info.first, adId)) {
                DownloadListener temp = info.second;
                // Compares the listener by identity, so an equal but different listener object is
                // not removed.
                if (listener == temp) {
                    tagListeners.remove(info);
                }
            }
        }
    }

    /** Removes the task of the download URL (whatever its ad), if there is one. */
    public void removeTask(String url) {
        // The empty impId makes findTask return the last task that matches the URL.
        removeTask(findTask(url, ""));
    }

    /**
     * A null task is ignored; otherwise the task leaves the list and its request is handed to the
     * downloader's c.
     */
    public void removeTask(DownloadTask2 task) {
        if (task != null) {
            tasks.remove(task);
            DownloadManager2.Holder.INSTANCE.downloader.c(task.request);
        }
    }

    /**
     * Wraps the application context in a new compat manager on each call; it holds no state of its
     * own.
     */
    private NotificationManagerCompat getNotificationManager() {
        return NotificationManagerCompat.from(AppContext.application);
    }

    @Override
    public void onPackageInstalled(String pn) {
        if (!TextUtils.isEmpty(pn) && tasks.size() > 0) {
            for (DownloadTask2 task : tasks) {
                if (TextUtils.equals(pn, task.downloadInfo.packageName)) {
                    task.downloadInfo.setStatus(7);
                    dispatcher.onDone(task.downloadInfo);
                }
            }
        }
    }

    @Override
    public void cancelTaskByPackage(String pn) {
        if (!TextUtils.isEmpty(pn) && tasks.size() > 0) {
            for (DownloadTask2 task : tasks) {
                if (TextUtils.equals(pn, task.downloadInfo.packageName)) {
                    DownloadInfo info = task.downloadInfo;
                    info.setStatus(-2);
                    info.progress = 0;
                    dispatcher.onCancel(info);
                }
            }
        }
    }

    /**
     * Creates the map when params is null, adds the download URL and landing-page URL (empty when
     * there is no ad item), then sends it through AdUtils2.reportEvent.
     */
    private void reportDownloadEvent(String fail, DownloadInfo task, HashMap<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        if(task!=null){
            params.put("downloadUrl", task.url);
            String navUrl = task.advItem != null ? task.advItem.getNavUrl() : "";
            params.put("landingPageUrl", navUrl);
        }

        AdUtils2.reportEvent("DownloadTaskManager", "downloadFail", null, null, params);
    }
}
