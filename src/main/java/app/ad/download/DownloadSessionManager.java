/*
 * Keeps one DownloadSession per session type in a process-wide singleton that holds the
 * application context from AdSdkManager. It turns DownloadItemInfo entries into tasks queued on
 * the matching session. VbAssetManager registers and replaces the sessions and reads the wifi and
 * mobile flags.
 */
package app.ad.download;

import android.content.Context;

import app.ad.log.AdLog;
import app.ads.AdSdkManager;

import com.taobao.downloader.api.Request;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadSessionManager {
    public final Map<Integer, DownloadSession> sessions = new ConcurrentHashMap<>();
    public boolean mobileEnabled = true;
    public boolean wifiEnabled = true;

    public Context context;

    public DownloadSessionManager() {
        context = AdSdkManager.SingletonHolder.INSTANCE.getApplication().getApplicationContext();
    }

    public static class SingletonHolder {
        public static final DownloadSessionManager INSTANCE = new DownloadSessionManager();
    }

    public void addDownloadItem(int sessionType, DownloadItemInfo itemInfo) {
        DownloadSession session = sessions.get(sessionType);
        if (AdLog.enabled) {
            String message = "addDownloadItem: sessionType = " + sessionType + ", item = " + itemInfo;
        }
        // An item whose type has no registered session is dropped without any task being created.
        if (null != session) {
            DownloadTask2 task;
            // Mode 1 sessions get an XcdnDownloadTask built from the session context; every other
            // mode shares the session's downloader object.
            if (session.mMode == 1) {
                task = new XcdnDownloadTask(session.mContext, itemInfo, session.mCacheKey);
            } else {
                task = new DownloadTask2(session.mDownloader, itemInfo, session.mCacheKey);
            }
            if (AdLog.enabled) {
                String message = "addTaskToPending: task = " + task;
            }
            synchronized (session.LOCK) {
                task.setOwner(session);
                // Wifi-only tasks are appended and all others are pushed to the front. Adding
                // mobile items A then B gives B, A, then the wifi-only tasks.
                if (task.getItemInfo().network == Request.Network.WIFI) {
                    session.mPendingTasks.add(task);
                } else {
                    session.mPendingTasks.add(0, task);
                }
            }
        }
    }
}
