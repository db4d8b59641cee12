/*
 * A Runnable that turns cached minimal UPS data for a list of vids into CDN URLs and hands them to
 * the FeedUpsRequestManager for HEAD resolution. For each vid it reads the database row stored
 * under "minset_" plus the vid. When that row is expired, was built with other parameters, or
 * cannot be parsed, it schedules a PreloadTask refresh; otherwise it rebuilds a PreloadResult from
 * the stored map. It then takes a CDN URL from each result's video info, queues new URLs the way
 * preloadVids does, and adds vids that got none to the manager's waitingMinsetVids.
 */
package feed.preload.ups;

import android.text.TextUtils;

import app.context.AppContext;
import app.video.debug.DebugFlags;
import app.common.log.LogConfig;
import app.video.feed.executor.TaskExecutorFactory;
import app.preload.task.PreloadTask;
import app.video.feed.preload.db.PreloadDatabase;
import app.video.feed.preload.db.room.dao.PlayInfoDaoImpl;
import playback.model.PlayInfoData;
import app.video.feed.preload.ups.cdn.CdnUrlEntry;
import app.video.helper.map.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.video.play.preload.PreloadResult;
import app.melrovik.ups.PreloadManager;
import lib.player.ups.model.UpsStream;
import app.video.ups.model.UpsMsgInfo;

import com.alibaba.fastjson.JSON;
import com.youku.upsplayer.ParseResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MinsetCacheTask implements Runnable {

    /**
     * Shared manager whose cdnCache, minsetVidToUrl, waitingMinsetVids and preloadCdnUrls this
     * task uses.
     */
    public final FeedUpsRequestManager manager;
    /**
     * Raw list that run changes: resolved vids are removed from it, so the caller's list must
     * support remove.
     */
    public final List vids;

    public MinsetCacheTask(FeedUpsRequestManager manager, List vids) {
        this.manager = manager;
        this.vids = vids;
    }

    @Override
    public void run() {
        List<String> urls = new ArrayList<>();
        HashMap<String, PreloadResult> preloadResults = new HashMap<>();
        for (String vid : (List<String>)vids) {
            String key = "minset_" + vid;
            // The current request parameter, compared below with the "param" stored in the cached
            // row.
            String currentParam = PreloadManager.buildCacheParam(DebugConfig.getContext());
            PreloadResult preloadResult = null;
            try {
                // The database is initialised again for each vid; a failure is only printed, and
                // the query is still tried.
                PreloadDatabase.init(AppContext.getAppContext());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                List<PlayInfoData> cacheData = ((PlayInfoDaoImpl) PreloadDatabase.getInstance().playInfoDao).queryByKey(key);
                if (LogConfig.enabled) {
                    String message = "end getCacheData " + cacheData;
                }
                if (cacheData.size() > 0) {
                    PlayInfoData data = cacheData.get(0);
                    if (null != data) {
                        if (LogConfig.enabled) {
                            String message = "getCacheData " + data;
                        }
                        // requested starts true and is cleared only after a parse succeeds. So a
                        // parse error schedules a refresh below, while a successful parse that
                        // gives an empty map schedules nothing.
                        boolean requested = true;
                        String jsonMap = data.playUrl;
                        Map<String, String> map = null;
                        try {
                            map = JSON.parseObject(jsonMap, Map.class);
                            requested = false;
                        } catch (Exception e) {
                        }
                        if (null != map && !map.isEmpty()) {
                            Long cacheTime = data.updateTime;
                            String cacheParam = Logger2.getString(map, "param");
                            // updateTime is read as an expiry time. With cacheTime = 1,000 and now
                            // = 2,000 the row is stale and refreshed. An empty currentParam
                            // accepts any stored param; otherwise a different param also forces a
                            // refresh. In either refresh case no PreloadResult is made, so the vid
                            // ends up in waitingMinsetVids.
                            if (cacheTime == null || System.currentTimeMillis() >= cacheTime
                                || !(TextUtils.isEmpty(currentParam) || currentParam.equals(cacheParam))) {
                                ((TaskExecutorFactory) TaskExecutorFactory.getInstance()).execute(new PreloadTask(key), 2, 0);
                            } else {
                                // For a fresh row, the UPS message is rebuilt from the stored map
                                // fields, and expireTime reuses the row's updateTime.
                                preloadResult = new PreloadResult(vid, currentParam);
                                UpsMsgInfo upsMsg = new UpsMsgInfo();
                                upsMsg.cacheKey = Logger2.getString(map, "cacheKey");
                                upsMsg.qsid = Logger2.getString(map, "qsid");
                                upsMsg.errorCode = Logger2.getString(map, "errorCode");
                                upsMsg.errorMsg = Logger2.getString(map, "errorMsg");
                                upsMsg.langCode = Logger2.getString(map, "langeCode");
                                upsMsg.requestQuality = Logger2.getInt(map, "requestQuality");
                                upsMsg.videoInfoStr = Logger2.getString(map, "videoInfoStr");
                                upsMsg.extra = Logger2.getString(map, "r1");
                                preloadResult.requested = false;
                                preloadResult.source = 0;
                                preloadResult.expireTime = cacheTime;
                                preloadResult.upsMsg = upsMsg;
                            }
                        } else if (requested) {
                            ((TaskExecutorFactory) TaskExecutorFactory.getInstance()).execute(new PreloadTask(key), 2, 0);
                        }
                    }
                }

            } catch (Exception e) {
                // An error for one vid is printed only when LogConfig is enabled, and the loop
                // goes on to the next vid.
                if (LogConfig.enabled) {
                    e.printStackTrace();
                }
            }

            if (preloadResult != null) {
                preloadResults.put(vid, preloadResult);
            }
        }
        // 处理CDN的url获取及请求
        if (preloadResults.size() > 0) {
            for (Map.Entry<String, PreloadResult> entry : preloadResults.entrySet()) {
                PreloadResult preload = entry.getValue();
                // cdnUrl starts empty, so a result with no usable stream matches neither branch
                // below and its vid is kept waiting.
                String cdnUrl = "";
                if (preload != null && preload.upsMsg != null && !TextUtils.isEmpty(preload.upsMsg.videoInfoStr)) {
                    UpsMsgInfo upsMsg = preload.upsMsg;
                    upsMsg.upsInfo = ParseResult.parseJson1(upsMsg.videoInfoStr);
                    if (upsMsg.upsInfo != null) {
                        upsMsg.upsInfo.setStreams(ParseResult.parseStream(upsMsg.upsInfo.getStreams()));
                        if (upsMsg.upsInfo.getStreams() != null) {
                            // The first stream whose spd is "1" gives the URL: its fs slice_url if
                            // present, otherwise its first segment's cdn_url. A matching stream
                            // that has neither is passed over for the next one.
                            for (UpsStream si : upsMsg.upsInfo.getStreams()) {
                                if (si != null) {
                                    if ("1".equals(si.spd)) {
                                        if (si.fs != null) {
                                            cdnUrl = si.fs.slice_url;
                                            break;
                                        } else if (si.segs != null && si.segs.length > 0) {
                                            cdnUrl = si.segs[0].cdn_url;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                final CdnUrlEntry cdnEntry = cdnUrl != null ? manager.cdnCache.get(cdnUrl) : null;
                // Same skip rule as preloadVids: a vid that is already mapped and whose URL has a
                // fresh real URL needs no new request.
                if(manager.minsetVidToUrl.get(entry.getKey()) != null
                        && cdnEntry != null && cdnEntry.hasRealUrl() && cdnEntry.isFresh()) {
                    // 已经有了真实的CDN地址，直接获取真实地址即可
                    vids.remove(entry.getKey());
                    manager.waitingMinsetVids.remove(entry.getKey());
                } else if (!TextUtils.isEmpty(cdnUrl)) {
                    // 没有未命中的CDN刷新，将miniset数据的cdn使用FeedUpsRequest机制进行加载
                    urls.add(cdnUrl);
                    manager.minsetVidToUrl.put(entry.getKey(), cdnUrl);
                    vids.remove(entry.getKey());
                    manager.waitingMinsetVids.remove(entry.getKey());
                }
            }
        }
        // Vids still in the list got no PreloadResult or no URL; they are kept in
        // waitingMinsetVids for a later pass.
        manager.waitingMinsetVids.addAll(vids);
        if (DebugFlags.enabled) {
            DebugFlags.log("FeedUPSRequestManager", "Need wait minset vids: " + manager.waitingMinsetVids);
        }
        // URLs are queued through the manager; an empty list returns at once.
        manager.preloadCdnUrls(urls);
    }
}
