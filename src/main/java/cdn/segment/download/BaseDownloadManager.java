package cdn.segment.download;

import android.content.Context;

import com.youku.service.download.DownloadInfo;
import com.youku.service.download.DownloadManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;

import app.download.common.SpHelper;
import app.download.common.storage.SdCardStat;

/**
 * The base of the native offline manager: its context, the storage cards its tasks live on, the
 * mobile-data switch and the reading of a task's info file from the cards.
 */
public abstract class BaseDownloadManager extends DownloadManager {
    public Context context;
    /** The cards read at the last reload; a task's folder is card/youku/offlinedata/vid. */
    public ArrayList<SdCardStat.Entry> sdCards = new ArrayList<>();
    /** Notes of the last card reading, for the logs. */
    public StringBuffer sdCardLog = new StringBuffer();
    /** Downloads are slowed down (mobile data without the user's consent). */
    public boolean trafficLimit;

    public BaseDownloadManager(Context context) {
        this.context = context;
        canUse3G = SpHelper.getBoolean("allowCache3G", false);
        sdCards = SdCardStat.getSdCards(sdCardLog);
    }

    /** Whether downloading over mobile data is allowed. */
    public static boolean canUse3G() {
        return canUse3G;
    }

    public void setTrafficLimit(boolean limit) {
        this.trafficLimit = limit;
    }

    /**
     * The task of the vid: with fromMap the record in downloadInfoMap when there is one, else the
     * one read from the info file under the cards (a record read that is not deleted, state 4,
     * goes into the map). What was done is noted in log. Null when no card holds the task.
     */
    public DownloadInfo readDownloadInfo(String vid, StringBuffer log, boolean fromMap) {
        if (vid == null) {
            return null;
        }
        if (fromMap) {
            DownloadInfo info = downloadInfoMap.get(vid);
            if (info != null) {
                log.append("readDownloadInfo ").append(vid).append(" from map");
                return info;
            }
        }
        for (SdCardStat.Entry card : sdCards) {
            File infoFile = new File(new File(card.path, "/youku/offlinedata/"), vid + "/info");
            if (!infoFile.exists()) {
                continue;
            }
            try {
                DownloadInfo info = DownloadInfo.parse(new String(Files.readAllBytes(infoFile.toPath()), "UTF-8"));
                if (info != null) {
                    log.append("readDownloadInfo ").append(vid).append(" from ").append(infoFile.getPath());
                    if (info.state != 4) {
                        downloadInfoMap.put(vid, info);
                    }
                    return info;
                }
            } catch (IOException e) {
                log.append("readDownloadInfo ").append(vid).append(" failed: ").append(e);
            }
        }
        log.append("readDownloadInfo ").append(vid).append(" none");
        return null;
    }

    /**
     * Registers the listener; the native manager tells its changes to its mCallBack, so the first
     * registration gives it one that passes each change on to the registered listeners.
     */
    @Override
    public void registerOnChangedListener(DownloadCallback listener) {
        super.registerOnChangedListener(listener);
        if (this instanceof app.download.nativecore.NativeDownloadManager) {
            app.download.nativecore.NativeDownloadManager manager = (app.download.nativecore.NativeDownloadManager) this;
            if (manager.mCallBack == null) {
                manager.mCallBack = new app.download.common.DownloadListener() {
                    @Override
                    public void onChanged(DownloadInfo info) {
                        notifyChanged(info, false);
                    }

                    @Override
                    public void onFinished(DownloadInfo info) {
                        notifyChanged(info, true);
                    }
                };
            }
        }
    }

    /** Whether a task runs or waits in the downloader. */
    public abstract boolean hasLivingTask();

    /** Reads the tasks from the cards again. */
    public abstract void refresh();

    public abstract void stopAllTask();

    /** Starts the next waiting task. */
    public abstract void startNewTask();
}
