/*
 * Receives the home feed item list from the boost service, reads at most the first five items, and
 * on a background executor turns each item's action value and report spm fields into a vid-to-spm
 * map. Each vid becomes a MinVideoInfo for PreloadManager. When the interactive switch is on, the
 * vid's show-level play history also schedules a delayed VideoPreloadRunnable on the interactive
 * engine. Completion reaches the callback directly on empty input, a disabled switch or an empty
 * map; otherwise IsvPreloadFinishCallback reports it when PreloadManager's listener fires.
 */
package app.isv.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import app.context.AppContext;
import app.main.feed.common.util.FeedUtils;
import app.interact.engine.InteractiveEngine;
import app.interact.engine.PreLoadManager;
import app.interact.engine.VideoPreloadRunnable;
import app.interact.log.EngineLog;
import app.interact.util.InteractiveSwitches;
import app.logging.core.Logger2;
import app.player.util4.DebugLog;
import app.melrovik.ups.MinVideoInfo;
import app.melrovik.ups.PreloadManager;
import app.playhistory.PlayHistoryHelper;
import preload2.FeedPreloader;

import com.alibaba.fastjson.JSONObject;
import com.youku.basic.delegate.ISVVideoInfoBoostDelegate;
import com.youku.playhistory.data.PlayHistoryInfo;

import java.util.ArrayList;
import java.util.List;

/*
* ISV boost数据加工接口
*   - 预拉前几条条目的视频数据
*
* */
public class IsvBoostFunction implements ISVVideoInfoBoostDelegate.BoostFunction {
    /**
     * Kept for the background task, which uses it to get the interactive engine and to read play
     * history.
     */
    public Context context;

    public IsvBoostFunction(Context context){
        this.context = context;
    }

    @Override
    public void prefetchHomeItems(List<JSONObject> items, String pageName, ISVVideoInfoBoostDelegate.PreloadCallback callback) {
        // A non-null callback must be a BoostTask.FinishCallback, because every finish path here
        // and in IsvPreloadFinishCallback casts it before calling onPreloadFinish.
        Log.e("HomePageISVPrefetch", "HomePageISVPrefetch BoostFunction : onItemDataDeal !");
        // 无数据，通知boost服务预拉完成
        if(items.size() == 0){
            if(callback != null){
                ((ISVVideoInfoBoostDelegate.BoostTask.FinishCallback) callback).onPreloadFinish();
            }
            return;
        }
        // 配置关闭时直接完成
        if(!IsvPlayOptConfig.getInstance().isBoostVideoPreloadEnabled()){
            if(callback != null){
                ((ISVVideoInfoBoostDelegate.BoostTask.FinishCallback) callback).onPreloadFinish();
            }
            return;
        }

        // 子线程解析数据，预拉数据
        FeedPreloader.Holder.instance.execute(new Runnable() {
            @Override
            public void run() {
                // 循环取出spm，vid，最多前5条
                ArrayMap<String, String> vidSpmMap = new ArrayMap<>();
                // Caps the work at five items: a list of 8 gives loopCount 5 and a list of 3 gives
                // 3, so items past the fifth are never read.
                int loopCount = items.size() > 5 ? 5 : items.size();
                for (int i = 0; i < loopCount; i++) {
                    JSONObject itemObj = items.get(i);
                    // Null entries and items that FeedUtils marks for skipping still count toward
                    // the five, so fewer than five vids may come out.
                    if(itemObj == null || FeedUtils.shouldSkipItem(itemObj)){
                        continue;
                    }
                    if(itemObj.containsKey("action")){
                        JSONObject actionObj = itemObj.getJSONObject("action");
                        // The action's value is used as the vid; if it is absent the map gets a
                        // null key, which the second loop drops through its isEmpty check.
                        String vid = actionObj.getString("value");
                        Log.e("HomePageISVPrefetch", "HomePageISVPrefetch BoostFunction : onItemDataDeal，" +
                                " actionValue = " + vid +
                                " ，actionObj = " + actionObj);
                        JSONObject reportObj = actionObj.getJSONObject("report");
                        // Fallback spm used when there is no report object or its spmAB is empty.
                        String homeSpmOrg = "default.defalut";
                        if(reportObj != null){
                            String spmAB = reportObj.getString("spmAB");
                            String spmC = reportObj.getString("spmC");
                            String spmD = reportObj.getString("spmD");
                            if(!TextUtils.isEmpty(spmAB)){
                                StringBuilder spmSb = new StringBuilder();
                                // Joins the three parts with dots, e.g. spmAB a.b, spmC c and spmD
                                // d give a.b.c.d; a null spmC or spmD is appended as the text
                                // null.
                                spmSb.append(spmAB).append(".").append(spmC).append(".").append(spmD);
                                homeSpmOrg = spmSb.toString();
                            }else{
                                homeSpmOrg = "default.defalut";
                            }
                        }
                        // The map is keyed by vid, so a repeated vid keeps only the spm of its
                        // last occurrence and is preloaded once.
                        vidSpmMap.put(vid, homeSpmOrg);
                    }
                }

                // 通知上一层，数据加工完成
                if(vidSpmMap.isEmpty()){
                    // Nothing usable was found and no PreloadManager request will be made, so
                    // completion is reported here.
                    if(callback != null){
                        ((ISVVideoInfoBoostDelegate.BoostTask.FinishCallback) callback).onPreloadFinish();
                    }
                    return;
                }

                // 数据预拉
                ArrayList<MinVideoInfo> minVideoInfoList = new ArrayList<>();
                for (int i = 0; i < vidSpmMap.size(); i++) {
                    String vid = vidSpmMap.keyAt(i);
                    if(TextUtils.isEmpty(vid)){
                        continue;
                    }
                    String spm = vidSpmMap.valueAt(i);
                    MinVideoInfo minVideoInfo = new MinVideoInfo();
                    minVideoInfo.preloadFlag = true;
                    minVideoInfo.bizType = "13";
                    minVideoInfo.vid = vid;
                    minVideoInfo.spm = spm;
                    if (Logger2.DEBUG) {
                        Log.e("HomePageISVPrefetch", "PreLoadManager >>> preloadVideoData() >> vid  : " + vid + " spm = " + spm);
                    }
                    minVideoInfoList.add(minVideoInfo);

                    // 按showId读取播放历史，预加载互动引擎视频
                    InteractiveEngine engine = InteractiveEngine.getInstance(context);
                    EngineLog.log("IVE>>>Engine", "Engine >> preLoadByShowId() : " + vid);
                    // Per vid, the interactive preload runs only when its switch is on; the engine
                    // is initialised lazily, and nothing is scheduled if it still has no handler.
                    if (InteractiveSwitches.isPreloadEnabled()) {
                        if (!engine.initialized) {
                            engine.init();
                        }
                        if (engine.handler != null) {
                            boolean debugBefore = DebugLog.DEBUG;
                            System.currentTimeMillis();
                            // The pair holds the vid's own history first and its show-level
                            // history second; only the second one drives the preload below.
                            Pair pair = PlayHistoryHelper.getHistoryPair(context, null, vid);
                            PlayHistoryInfo historyInfo = (PlayHistoryInfo) pair.first;
                            PlayHistoryInfo showIdHistoryInfo = (PlayHistoryInfo) pair.second;
                            if (DebugLog.DEBUG) {
                                Log.e("IVE>>>Engine", "ISVPlayHistoryUtil >>> readHistory: historyInfo = " + historyInfo
                                        + ",showIdHistoryInfo = " + showIdHistoryInfo);
                            }
                            System.currentTimeMillis();
                            boolean debugAfter = DebugLog.DEBUG;
                            if (showIdHistoryInfo == null) {
                                EngineLog.log("IVE>>>Engine", "Engine >> preLoadByShowId() , playHistoryInfo is null ! ");
                            } else {
                                String videoId = showIdHistoryInfo.videoId;
                                if (TextUtils.isEmpty(videoId)) {
                                    EngineLog.log("IVE>>>Engine", "Engine >> preLoadByShowId() , vid is null ! ");
                                } else {
                                    PreLoadManager preLoadManager = engine.preLoadManager;
                                    if (preLoadManager != null) {
                                        SimpleArrayMap showVidMap = preLoadManager.showVidMap;
                                        if (showVidMap != null) {
                                            // Records the feed vid against the video id taken from
                                            // its show-level history in the engine's preload
                                            // manager.
                                            showVidMap.put(vid, videoId);
                                        }
                                    }
                                    EngineLog.log("IVE>>>Engine", "Engine >> preLoadByShowId() , vid is " + videoId);
                                    // Preloads the history video id, not the feed vid, together
                                    // with the feed item's spm, posted 100 ms later on the
                                    // engine's handler.
                                    engine.handler.postDelayed(new VideoPreloadRunnable(engine, videoId, spm), 100L);
                                }
                            }
                        }
                    }
                }

                // 调用拉取数据接口
                PreloadManager preloadManager = PreloadManager.getInstance(AppContext.getAppContext());
                // Sends the whole list, which is empty when every vid was blank; completion
                // reaches the boost callback only through IsvPreloadFinishCallback.onFinish.
                preloadManager.preloadVideoData(minVideoInfoList, "13", true, new IsvPreloadFinishCallback(IsvBoostFunction.this, callback));
            }
        }, 0);
    }

}
