/*
 * Manages offline pre-ad data: it clears what is cached for one video and requests the offline ad
 * type. Callers reach the single shared instance through Holder.INSTANCE. clearAdCache deletes a
 * per-video file. When offline ads are enabled, it also deletes the video's download-date
 * preference, its offline ad file and, through deleteOfflineCache, its database rows and any
 * cached video files that no other video still uses. requestPasterAd acts only on ad type 7: it
 * sends a network request on Wi-Fi and otherwise hands off to a cached-ad load.
 */
package ad.paster;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import app.ads.config.AdOrangeConfigHolder;
import app.ads.config.ConfigStore;
import app.ad.manager.DownloadManager2;
import app.ads.AdSdkManager;
import app.ad.listener.AdLoadCallback;
import app.ad.log.AdLog;
import app.ad.log.FileUtils2;
import app.ad.mid.cache.BidCacheCallback;
import app.ad.mid.cache.OfflinePreAdStore;
import app.ad.model2.AdRequestParams;
import app.ad.util2.AdCachePaths;
import app.context.AppContext;
import ad.weex.util.AdHelper;
import ad.track.UtTracker;

import com.alimm.xadsdk.request.builder.PasterAdRequestInfo;
import com.youku.xadsdk.config.model.PreConfigInfo;
import com.youku.xadsdk.config.model.TimePointConfigInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;

public class OfflineAdManager {
    /**
     * Created lazily by deleteOfflineCache from the application; it stays null while the
     * application is unavailable.
     */
    public OfflinePreAdStore offlineCache;
    /** The store offline ad requests of downloads fill, made on first use. */
    public ad.paster.fetch.OfflineAdFetcher fetcher;

    public static class Holder {
        public static final OfflineAdManager INSTANCE = new OfflineAdManager();
    }
    /**
     * 清除对应vid的包含本地cache文件缓存以及数据库缓存.
     *
     * @param vid
     */
    public void clearAdCache(String vid) {
        // Any exception in the steps below is swallowed, so a failure partway leaves the later
        // deletions undone and the caller is not told.
        try {
            if (!TextUtils.isEmpty(vid)) {
                ConfigStore timePointConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getTimePointConfig();
                timePointConfig.load(TimePointConfigInfo.class);
                ((TimePointConfigInfo) timePointConfig.config).getPointRequestTimes();
                ConfigStore timeOutConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getTimePointConfig();
                timeOutConfig.load(TimePointConfigInfo.class);
                ((TimePointConfigInfo) timeOutConfig.config).getPointRequestTimeOut();
                // The per-video custom file is removed whenever vid is non-empty, even when the
                // check that follows finds offline ads disabled.
                String filePath = FileUtils2.buildPath(AdCachePaths.getCustomFilePath(), vid);
                if (FileUtils2.exists(filePath)) {
                    FileUtils2.delete(filePath);
                }
            }
            if (!AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig().isOfflineAdEnabled()) {
                return;
            }

            if (TextUtils.isEmpty(vid)) {
                return;
            }
            // This step has its own try, so a preference failure does not stop the file and
            // database deletions after it.
            try {
                AppContext.initApplication();
                SharedPreferences.Editor downloadDate = AppContext.application.getSharedPreferences("download_date_recoder", Context.MODE_PRIVATE).edit();
                downloadDate.remove(vid);
                downloadDate.apply();
            } catch (Exception e) {
                e.printStackTrace();
            }
            String adPath = AdCachePaths.getOfflinePreAdPath();
            // An empty offline path skips only this file deletion; the database cleanup still
            // runs.
            if (!TextUtils.isEmpty(adPath)) {
                File folder = new File(adPath);
                File file = new File(folder, vid);
                if (file.exists()) {
                    FileUtils2.delete(file.getAbsolutePath());
                }
            }
            deleteOfflineCache(vid);
        } catch (Exception ignored) {
        }
    }

    /**
     * 将缓存相关的数据库记录删除
     *
     * @param vid 视频vid
     */
    public final void deleteOfflineCache(String vid) {
        // If the application cannot be obtained, offlineCache stays null and the method does
        // nothing.
        if (offlineCache == null) {
            AppContext.initApplication();
            Application application = AppContext.application;
            if (application != null) {
                offlineCache = new OfflinePreAdStore(application);
            }
        }

        if (offlineCache != null) {
            // The list is taken before the delete below, and each entry is then checked as an
            // rs_vid.
            List<String> cacheList = offlineCache.queryList(vid);
            // Every database access locks the shared static helper. The lock is taken per
            // statement, not across the whole cleanup.
            synchronized (OfflinePreAdStore.helper) {
                try {
                    OfflinePreAdStore.helper.getWritableDatabase()
                            .execSQL("DELETE FROM offlinePreAd WHERE vid=?;", new String[]{vid});
                } catch (Exception e) {
                    AdLog.logInfo("", e.toString());
                }
            }
            for (int i = 0; i < cacheList.size(); i++) {
                String rsVid = cacheList.get(i);
                // 查询此rs_vid对应的广告在数据表中的条目数，如果条目数大于0，则不删除文件。
                int count;
                synchronized (OfflinePreAdStore.helper) {
                    Cursor cursor = null;
                    try {
                        cursor = OfflinePreAdStore.helper.getReadableDatabase().rawQuery("SELECT count(distinct vid) FROM offlinePreAd where rs_vid=?;", new String[]{rsVid});
                        if (cursor != null && cursor.moveToNext()) {
                            count = cursor.getInt(0);
                        } else {
                            count = 0;
                        }
                    } catch (Exception e) {
                        AdLog.logInfo("", e.toString());
                        // A failed query counts as 0, so the file for that rs_vid goes on to
                        // deletion.
                        count = 0;
                    } finally {
                        try {
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        } catch (Exception e1) {
                            AdLog.logInfo("", e1.toString());
                        }
                    }
                }

                if (count > 0) {
                    continue;
                }

                // 删除rs_vid对应的缓存文件
                try {
                    File folder = new File(AdCachePaths.getOfflinePreAdVideoPath());
                    File file = new File(folder, rsVid);
                    if (file.exists()) {
                        // The trace follows any file that existed, whatever delete returns.
                        file.delete();
                        if (!TextUtils.isEmpty(rsVid)) {
                            HashMap<String, String> params = new HashMap<>(16);
                            params.put("", rsVid);
                            UtTracker.getInstance().sendTrace("xad_cache", "", "", params);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void requestPasterAd(int adType, AdRequestParams params, AdLoadCallback listener, boolean isMainThreadCallback){
        // Only type 7 is handled; for any other type the method returns without calling the
        // listener.
        if (adType == 7) {
            // Off Wi-Fi no request is made, and the same params and listener are handed to
            // AdHelper.loadCachedAd.
            if (DownloadManager2.SingletonHolder.INSTANCE.isWifi()) {
                // The start time goes into the BidCacheCallback that wraps the listener for this
                // request.
                long requestTime = SystemClock.elapsedRealtime();
                PasterAdRequestInfo requestInfo = new PasterAdRequestInfo();
                requestInfo.setOfflineVideo(params.loaded ? 1 : 0);
                requestInfo.setFullScreen(true);
                requestInfo.setAdType(adType);
                requestInfo.setQuality(params.adId);
                requestInfo.setVert(params.height);
                requestInfo.setSessionId(params.tag);
                requestInfo.setVid(params.format);
                requestInfo.setSupportHttps(params.clickable);
                requestInfo.setNeedAddCookie(true);
                if (adType == 7) {
                    ConfigStore preConfig = AdOrangeConfigHolder.instance.getAdOrangeConfig().getPreConfig();
                    preConfig.load(PreConfigInfo.class);
                    // The timeout is the pre config's offline request timeout, loaded just before
                    // it is read.
                    requestInfo.setTimeout(((PreConfigInfo) preConfig.config).getOfflineAdReqTimeout());
                }
                requestInfo.setMainThreadCallback(isMainThreadCallback);
                AdHelper.reportErrorWithInfo(adType, params, null);
                AdSdkManager.SingletonHolder.INSTANCE.request(adType, requestInfo, new BidCacheCallback(requestTime, params, adType, listener));
            } else {
                AdHelper.loadCachedAd(params, listener);
            }
        }
    }
}
