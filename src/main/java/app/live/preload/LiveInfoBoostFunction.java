/*
 * Prefetches live play info for a feed page. It first checks the fast-play switch, the item list
 * and the page name, then schedules a task that derives a page name from the items' report data,
 * drops blacklisted pages and hands the items to LivePreloadManager for parsing and play-info
 * preloading. A PreloadHandler is registered on first use. Completion reaches the boost
 * PreloadCallback either directly through notifyFinish or through FinishCallback, which holds the
 * callback weakly and drops it after its first result.
 */
package app.live.preload;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.live.preload.data.LivePreloadRegistry;
import app.live.preload.manager.LivePreloadManager;
import app.live.preload.manager.M3u8PreloadDispatcher;
import app.logging.core.Logger2;
import cms.callback.ResponseListener;
import app.preload.util.PreloadResultUtils;
import app.main.service.api.task.TaskScheduler;
import preload2.callback.PreloadResultCallback;

import com.alibaba.fastjson.JSONObject;
import com.youku.arch.io.IResponse;
import com.youku.basic.delegate.VideoInfoBoostDelegate;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/*
* 直播播放信息预拉
*
* */
public class LiveInfoBoostFunction implements VideoInfoBoostDelegate.BoostFunction, VideoInfoBoostDelegate.ScrollCallback {
    public Context context;
    public String pageName;

    public LiveInfoBoostFunction(Context context){
        this.context = context;
    }

    /**
     * Shared completion path: calls onFinish when a callback exists, and in debug builds logs
     * sourceFrom (unknown when null) so each finish can be traced to its cause.
     */
    public static void notifyFinish(VideoInfoBoostDelegate.PreloadCallback preloadCallBack, Object sourceFrom){
        if (preloadCallBack != null){
            if (Logger2.DEBUG){
                Log.e("LiveInfoBoostFunction", "doFinishCallback: sourceFrom: " + (sourceFrom == null ? "unknown" : sourceFrom));
            }
            preloadCallBack.onFinish();
        }else{
            if (Logger2.DEBUG){
                Log.e("LiveInfoBoostFunction", "doFinishCallback: sourceFrom: " + (sourceFrom == null ? "unknown" : sourceFrom) + "， preloadCallBack null");
            }
        }
    }

    @Override
    public void prefetchItems(final List<JSONObject> items, final String zalnoRixPageName, final VideoInfoBoostDelegate.PreloadCallback callback) {
        // Each early exit below finishes the callback at once, with a reason string naming the
        // check that failed.
        if (!LivePrefetchConfig.getInstance().isFastPlayPreloadOpen()) {
            // fast play预加载开关关闭
            notifyFinish(callback, "onItemDataDeal.isOpenFastPlayPreload=false");
            return;
        }
        if (items.size() == 0) {
            notifyFinish(callback, "onItemDataDeal.itemDatas null");
            return;
        }
        // The caller's page name is only checked for emptiness; the task below derives its own
        // page name from the items.
        if(TextUtils.isEmpty(zalnoRixPageName)) {
            notifyFinish(callback, "onItemDataDeal.zalnoRixPageName null");
            return;
        }

        TaskScheduler taskRunner = TaskScheduler.getInstance();
        taskRunner.schedule(new Runnable() {
            @Override
            public void run() {
                // 从上报数据中取页面名称
                String pageName = "";
                // Takes the page name from the first item whose action.report yields one: an
                // explicit pageName wins, otherwise the first two spm segments are used, and items
                // lacking action or report are passed over.
                for (JSONObject itemObj : items) {
                    if(itemObj == null || !itemObj.containsKey("action")){
                        continue;
                    }
                    JSONObject actionObj = itemObj.getJSONObject("action");
                    if(actionObj == null || !actionObj.containsKey("report")){
                        continue;
                    }
                    JSONObject reportObj = actionObj.getJSONObject("report");
                    if(reportObj == null){
                        continue;
                    }

                    if(reportObj.containsKey("pageName")){
                        pageName = reportObj.getString("pageName");
                        break;
                    }else{
                        if(reportObj.containsKey("spm")){
                            String spmString = reportObj.getString("spm");
                            if(TextUtils.isEmpty(spmString) || !spmString.contains(".")){
                                continue;
                            }
                            // Splitting x.y.z.w gives four parts and pageName x.y; a two-part spm
                            // such as x.y is skipped because more than two parts are needed.
                            String[] splitStrs = spmString.split("\\.",4);
                            if(splitStrs==null||splitStrs.length<=2){
                                continue;
                            }
                            pageName = splitStrs[0] +"." +splitStrs[1];
                            break;
                        }
                    }
                }
                if (TextUtils.isEmpty(pageName)) {
                    pageName = "youkulive_boost_default";
                }
                // When fast play is off, or the blacklist config is empty or any, every page
                // counts as blacklisted and the task ends here.
                if(LivePrefetchConfig.getInstance().isPageInBlacklist(pageName)) {
                    // 黑名单页面，直接完成
                    notifyFinish(callback, "pageName inBlackList:" + pageName);
                    return;
                }

                // 预加载直播播放信息
                LivePreloadManager livePreloadManager = LivePreloadManager.getInstance();
                List<JSONObject> itemList = items;
                String currentPageName = pageName;
                // From here on, completion is reported through this wrapper, both on the failure
                // paths via PreloadResultUtils and through the preloadLivePlayInfo call it is
                // passed to.
                FinishCallback finishCallback = new FinishCallback(callback);
                if (LivePrefetchConfig.getInstance().isPageInBlacklist(currentPageName)) {
                    PreloadResultUtils.notifyResult(finishCallback, "preloadLivePlayInfoForJson isInBlackList:" + currentPageName);
                } else {
                    if (!LivePreloadRegistry.hasPreloadHandler()) {
                        // Installs LivePreloadCallback only when no handler is registered, so an
                        // existing handler is kept.
                        LivePreloadRegistry.preloadHandler = new LivePreloadCallback();
                    }
                    if (itemList != null && itemList.size() != 0) {
                        if (currentPageName == null) {
                            PreloadResultUtils.notifyResult(finishCallback, "preloadLivePlayInfoForJson pageName empty");
                        } else {
                            ArrayList<String> liveIds = new ArrayList<>();
                            ArrayList<String> extraIds = new ArrayList<>();
                            HashMap<String, String> pageDataMap = new HashMap<>();
                            try {
                                for (JSONObject itemObj : itemList) {
                                    // parseItem fills the two id lists and the page data map, all
                                    // of which start empty for each task.
                                    livePreloadManager.parseItem(itemObj, liveIds, extraIds, pageDataMap);
                                }
                                LivePreloadRegistry.getCacheManager().putPageData(pageDataMap, currentPageName);
                                livePreloadManager.preloadLivePlayInfo(liveIds, extraIds, "youku_android_client", currentPageName, finishCallback);
                            } catch (Exception e) {
                                // Any exception from parsing, caching or the request still
                                // finishes the callback, so the boost service gets its completion.
                                PreloadResultUtils.notifyResult(finishCallback, "preloadLivePlayInfoForJson preloadLivePlayInfo exception");
                                Log.e("LivePreloadManager", String.valueOf(e.getMessage()));
                            }
                            // The page is marked preloaded whenever anything was collected, even
                            // when an exception came after partial parsing.
                            if (liveIds.size() > 0 || extraIds.size() > 0 || pageDataMap.size() > 0) {
                                LivePreloadManager.onPagePreloaded(currentPageName);
                            }
                        }
                    } else {
                        PreloadResultUtils.notifyResult(finishCallback, "preloadLivePlayInfoForJson itemDatas empty");
                    }
                }
            }
        }, 2, 0);
    }

    @Override
    public void onLoadResponse(IResponse response, String pageName, ResponseListener listener) {

    }

    /*
    * 取消预拉
    * */
    @Override
    public void cancelPreload() {
        // Cancels every pending m3u8 preload in the dispatcher, including those broadcast by
        // LivePreloadCallback.
        M3u8PreloadDispatcher.getInstance().cancelAll();
    }

    @Override
    public void onScrollEnd() {
    }

    /**
     * Bridges PreloadResultCallback results to the boost PreloadCallback; if the weakly held
     * callback has been collected, notifyFinish receives null and only logs.
     */
    public static class FinishCallback implements PreloadResultCallback {
        public AtomicBoolean finished;
        public WeakReference<VideoInfoBoostDelegate.PreloadCallback> callbackRef;
        public FinishCallback(VideoInfoBoostDelegate.PreloadCallback callback){
            callbackRef = new WeakReference<>(callback);
            finished = new AtomicBoolean(false);
        }
        @Override
        public final void onResult(Map<String, Object> params) {
            WeakReference<VideoInfoBoostDelegate.PreloadCallback> ref = callbackRef;

            // With the field cleared, a second onResult on this object finds no reference and
            // forwards nothing.
            callbackRef = null;
            if(ref != null){
                // The sourceFrom entry in the result params labels the finish; with null params
                // the label is unknown.
                notifyFinish(ref.get(), params!=null?params.get("sourceFrom"):"unknown");
            }
        }

    }
}
