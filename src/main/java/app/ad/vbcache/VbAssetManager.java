/*
 * Downloads the assets of a list of bids (video, thumbnail and lottie zip) and unpacks the lottie
 * zips. cacheVbAssets replaces any existing session of the given type with a new DownloadSession
 * keyed by the vbCache directory. It queues one item per asset through DownloadSessionManager and
 * starts the session's HandlerThread. When the session stops, its callback extracts each bid's
 * lottie zip from the vbCache directory into a same-named folder under the zip subdirectory. Both
 * directory paths are computed once and kept in static fields.
 */
package app.ad.vbcache;

import android.content.Context;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ad.download.DownloadItemInfo;
import app.ad.download.DownloadSession;
import app.ad.download.DownloadSessionManager;
import app.ad.download.DownloadTask2;
import app.ad.log.AdLog;
import app.ad.log.FileUtils2;
import app.ad.manager.DownloadManager2;

import com.alimm.xadsdk.base.model.BidInfo;
import com.alimm.xadsdk.base.model.CreativeItem;
import com.alimm.xadsdk.base.model.InteractionInfo;
import com.taobao.downloader.api.Request;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 用来管理视频伴播资源下载和缓存
 */
public class VbAssetManager {

    /**
     * Memoized on the first non-empty result; later calls ignore their context.
     */
    public static String vbCacheDir;

    public static String zipCacheDir;

    /**
     * Queues the bid's lottie zip as type 4 with the given network condition; a bid without a
     * usable lottie item adds nothing.
     */
    public static void downloadLottieAsset(BidInfo bidInfo, int sessionType, Request.Network networkCond) {
        CreativeItem itemInfo = getLottieZipItem(bidInfo);

        if (null != itemInfo) {
            if (AdLog.enabled) {
                itemInfo.getUrl();
            }

            DownloadItemInfo item = new DownloadItemInfo(
                    itemInfo.getUrl(), itemInfo.getName(), itemInfo.getContentMd5(), "4", networkCond);

            DownloadSessionManager.SingletonHolder.INSTANCE.addDownloadItem(sessionType, item);
        }
    }

    public static void cacheVbAssets(final Context context, final List<BidInfo> bidInfos, int sessionType) {
        // Session type 4 queues only lottie zips, allowed on mobile; any other type queues video,
        // thumbnail and lottie items.
        boolean lottieOnly = sessionType == 4;
        if (AdLog.enabled) {
            String message = "cacheVbAsset bidInfos = " + bidInfos + ",sessionType = " + sessionType + ",lottieOnly = " + lottieOnly;
        }

        // A null or empty list returns without touching any existing session.
        if (null != bidInfos && bidInfos.size() > 0) {
            // 获取 downloader 单例
            DownloadSessionManager downloadSessionManager = DownloadSessionManager.SingletonHolder.INSTANCE;

            // 会话缓存目录
            String sessionTag = getVbCacheDir(context);

            // 添加 session 回调：所有资源下载完后，进行解压
            DownloadSession.SessionCallback sessionCallback = new DownloadSession.SessionCallback() {
                @Override
                public void onSessionFinished(int totalTaskCount, int failedTaskCount) {
                    // Runs from DownloadSession.stop: on the handler thread when the queue
                    // empties, or on the caller's thread when a later cacheVbAssets stops this
                    // session. It ignores both counts and extracts whatever zips exist on disk.
                    for (BidInfo bidInfo : bidInfos) {
                        if (AdLog.enabled) {
                            String message = "handleAssetDownloadFinished: bidInfo = " + bidInfo;
                        }
                        CreativeItem itemInfo = getLottieZipItem(bidInfo);
                        if (null != itemInfo) {
                            // E.g. a creative named L is read from <vbCache>/L and unpacked into
                            // <vbCache>/zip/L.
                            File zipFile = new File(FileUtils2.joinPath(getVbCacheDir(context), itemInfo.getName()));
                            File outputDir = new File(FileUtils2.joinPath(getZipCacheDir(context), itemInfo.getName()));
                            if (AdLog.enabled) {
                                zipFile.getAbsolutePath();
                                outputDir.getAbsolutePath();
                            }
                            // Deleting the earlier extraction first keeps files from an older zip
                            // out of the new output.
                            if (outputDir.exists()) {
                                FileUtils2.deleteFile(outputDir);
                            }
                            if (zipFile.exists()) {
                                String zipPath = zipFile.getAbsolutePath();
                                String outputPath = outputDir.getAbsolutePath();
                                ZipInputStream zipStream = null;
                                try {
                                    File outputFolder = new File(outputPath);
                                    if (!outputFolder.exists()) {
                                        outputFolder.mkdirs();
                                    }
                                    // The trailing separator makes the prefix test exact: with
                                    // root /d/out/, an entry resolving to /d/out2/x fails, as does
                                    // ../x resolving to /d/x.
                                    String outputRoot = outputFolder.getCanonicalPath() + File.separator;
                                    zipStream = new ZipInputStream(new FileInputStream(new File(zipPath)));
                                    ZipEntry entry;
                                    while ((entry = zipStream.getNextEntry()) != null) {
                                        String entryPath = FileUtils2.joinPath(outputPath, entry.getName());
                                        // 跳过会解压到输出目录之外的条目
                                        if (!new File(entryPath).getCanonicalPath().startsWith(outputRoot)) {
                                            continue;
                                        }
                                        // Directory entries only create folders; file entries are
                                        // written from the stream, which getNextEntry has
                                        // positioned at that entry.
                                        if (entry.isDirectory()) {
                                            FileUtils2.createDirs(entryPath);
                                            continue;
                                        }
                                        FileUtils2.writeToFile(new File(entryPath), zipStream);
                                    }
                                } catch (Exception e) {
                                    // 解压失败时跳过当前资源
                                } finally {
                                    // A failure abandons the rest of this zip, keeps files already
                                    // written and moves on to the next bid; the stream is closed
                                    // either way.
                                    FileUtils2.closeQuietly(zipStream);
                                }
                            }
                        }
                    }
                }
            };

            // 结束同类型的旧会话
            DownloadSession oldSession = downloadSessionManager.sessions.get(sessionType);
            if (AdLog.enabled) {
                String message = "endSession: sessionType = " + sessionType + ", session = " + oldSession;
            }
            if (null != oldSession) {
                // Stopping the old session fires its callback, so the old bid list's zips are
                // extracted at this point.
                oldSession.stop();
                downloadSessionManager.sessions.remove(sessionType);
            }

            // 创建新会话
            DownloadSession session = new DownloadSession(downloadSessionManager.context, sessionType, sessionTag, 0);
            boolean wifiEnabled = downloadSessionManager.wifiEnabled;
            boolean mobileEnabled = downloadSessionManager.mobileEnabled;
            // Copies the manager's network flags. For a running session, an ongoing caching-type
            // task (1 or 4) stops when wifi is off and any other type stops when mobile is off;
            // the queue is then nudged if either network is still allowed.
            if (session.mWifiEnabled != wifiEnabled || session.mMobileEnabled != mobileEnabled) {
                session.mWifiEnabled = wifiEnabled;
                session.mMobileEnabled = mobileEnabled;
                if (session.mRunning) {
                    synchronized (session.LOCK) {
                        DownloadTask2 ongoingTask = session.mOngoingTask;
                        if (null != ongoingTask) {
                            String type = ongoingTask.getItemInfo().type;
                            if ((session.isCachingType(type) && !session.mWifiEnabled)
                                    || (!session.isCachingType(type) && !session.mMobileEnabled)) {
                                session.mOngoingTask.stop();
                            }
                        }
                    }
                    if (session.mWifiEnabled || session.mMobileEnabled) {
                        session.mHandler.sendEmptyMessage(DownloadSession.MSG_CACHE_STATE_CHANGED);
                    }
                }
            }
            if (AdLog.enabled) {
                String message = "setSessionCallback: callback = " + sessionCallback;
            }
            // Set before the session can stop, since stop delivers only to a callback present at
            // that moment.
            session.mSessionCallback = sessionCallback;
            if (AdLog.enabled) {
                String message = "newSession: sessionType = " + sessionType + ", session = " + session;
            }
            // Must be registered before queuing, because addDownloadItem drops items for types
            // with no session.
            downloadSessionManager.sessions.put(sessionType, session);

            for (BidInfo info : bidInfos) {
                // Lottie-only items use MOBILE, so each goes to the queue front; in the full path,
                // lottie zips are wifi-only and go to the back.
                if (lottieOnly) {
                    downloadLottieAsset(info, sessionType, Request.Network.MOBILE);
                } else {
                    if (info != null && info.getCreativeInfo() != null) {
                        CreativeItem video = info.getCreativeInfo().getVideoCreativeInfo();
                        if (video != null && !TextUtils.isEmpty(video.getUrl())) {
                            if (AdLog.enabled) {
                                video.getUrl();
                            }
                            // Video is type 2 and wifi-only, so it is appended and waits behind
                            // all mobile items.
                            DownloadItemInfo item = new DownloadItemInfo(
                                    video.getUrl(), video.getName(), video.getContentMd5(), "2", Request.Network.WIFI);

                            DownloadSessionManager.SingletonHolder.INSTANCE.addDownloadItem(sessionType, item);
                        }

                        CreativeItem thumbnail = info.getCreativeInfo().getImageCreativeInfo();
                        if (thumbnail != null && !TextUtils.isEmpty(thumbnail.getUrl())) {
                            if (AdLog.enabled) {
                                thumbnail.getUrl();
                            }
                            // Thumbnails are type 1 on MOBILE and go to the queue front, so they
                            // download first, the last one added first.
                            DownloadItemInfo item = new DownloadItemInfo(
                                    thumbnail.getUrl(), thumbnail.getName(), thumbnail.getContentMd5(), "1", Request.Network.MOBILE);

                            DownloadSessionManager.SingletonHolder.INSTANCE.addDownloadItem(sessionType, item);

                        }
                    }

                    downloadLottieAsset(info, sessionType, Request.Network.WIFI);
                }

            }

            // 启动会话
            DownloadSession startingSession = DownloadSessionManager.SingletonHolder.INSTANCE.sessions.get(sessionType);
            if (AdLog.enabled) {
                String message = "startSession: sessionType = " + sessionType + ", session = " + startingSession;
            }
            if (null != startingSession) {
                synchronized (startingSession) {
                    if (!startingSession.mRunning) {
                        // The total is fixed from the queue at this point; downloadNext uses it to
                        // derive the completed count.
                        startingSession.mTotalTaskCount = startingSession.mPendingTasks.size();
                        startingSession.mStartTime = SystemClock.elapsedRealtime();
                        // Each started session gets its own named HandlerThread and a handler on
                        // its looper; stop later quits this thread.
                        startingSession.mHandlerThread = new HandlerThread("RsDownloadThread-" + startingSession.mSessionType);
                        startingSession.mHandlerThread.start();
                        startingSession.mHandler = startingSession.new SessionHandler(startingSession.mHandlerThread.getLooper());
                        // Registers with DownloadManager2, the same listener set stop removes it
                        // from. Until onNetworkChanged supplies a known type, MSG_BEGIN_SESSION
                        // marks the session running but downloadNext starts nothing.
                        DownloadManager2.SingletonHolder.INSTANCE.registerDownloadNetworkListener(startingSession);
                        startingSession.mDownloader.g();
                        Message msg = startingSession.mHandler.obtainMessage(DownloadSession.MSG_BEGIN_SESSION);
                        startingSession.mHandler.sendMessage(msg);
                    }
                }
            }
        }
    }

    /**
     * Returns the lottie zip creative only when the interaction info, its creative info and a
     * non-empty URL all exist. Any exception, such as from a null bidInfo, yields null after
     * printing the trace.
     */
    public static CreativeItem getLottieZipItem(BidInfo bidInfo) {
        try {
            InteractionInfo interactionInfo = bidInfo.getInteractionInfo();
            if (interactionInfo != null && interactionInfo.getCreativeInfo() != null) {
                CreativeItem itemInfo = interactionInfo.getCreativeInfo().getLottieZipCreativeInfo();
                if (itemInfo != null && !TextUtils.isEmpty(itemInfo.getUrl())) {
                    return itemInfo;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers <external files dir>/ad/vbCache and falls back to <external cache dir>/ad/vbCache,
     * swallowing exceptions from either lookup. If both are unavailable, the field stays null or
     * empty and is recomputed on the next call.
     */
    public static String getVbCacheDir(Context context) {
        if (TextUtils.isEmpty(vbCacheDir)) {
            File filesDir = null;
            try {
                filesDir = context.getExternalFilesDir(null);
            } catch (Throwable ignore) {
            }

            if (filesDir != null) {
                vbCacheDir = FileUtils2.joinPath(filesDir.getAbsolutePath(), "ad/vbCache");
            } else {
                File cacheDir = null;
                try {
                    cacheDir = context.getExternalCacheDir();
                } catch (Throwable ignore) {
                }

                if (cacheDir != null) {
                    vbCacheDir = FileUtils2.joinPath(cacheDir.getAbsolutePath(), "ad/vbCache");
                }
            }
        }
        return vbCacheDir;
    }

    /**
     * The extraction root is a zip subfolder of the vbCache directory, memoized the same way.
     */
    public static String getZipCacheDir(Context context) {
        if (TextUtils.isEmpty(zipCacheDir)) {
            zipCacheDir = FileUtils2.joinPath(getVbCacheDir(context), "zip");

            boolean logEnabled = AdLog.enabled;
        }
        return zipCacheDir;
    }
}
