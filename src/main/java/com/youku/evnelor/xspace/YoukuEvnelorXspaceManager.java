/*
 * Fetches, formats, caches and prefetches pop-up position configuration obtained over MTOP.
 * updateConfig checks a mock flag and the network type, then calls requestMtop, which builds and
 * sends the query on a scheduled task with an MtopRequestListener attached. The listener reports
 * monitor stats, applies layer and position rules, and passes the model data string to
 * formatConfig. cacheXspaceConfig stores a config map into the shared xspaceConfigs, can persist
 * it as JSON, and queues its zip materials through prefetchMaterials. The singleton keeps the
 * latest query, format task and frequency task so a new run can replace or cancel the previous
 * one.
 */
package com.youku.evnelor.xspace;

import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import ad.util.AdUtil;
import app.modules.common.json.JsonUtils;
import app.main.service.api.task.TaskScheduler;
import app.popview.config.FormatConfigTask;
import app.popview.config.MtopPositionQuery;
import app.frequency.FrequencyConfigTask;
import app.xspace.MockConfigManager;
import app.modules.evnelor.track.PopTracker;
import app.modules.evnelor.util.NetworkStatus;
import app.evnelor.util2.EvneLorMonitor;
import app.evnelor.util2.EvneLorSwitch;
import app.evnelor.util2.EvneLorUtils;
import app.evnelor.util2.ServerTime;
import app.modules.prefetch.material.FetchTask;
import app.youku.prefetch.listener.PrefetchResult;
import app.modules.prefetch.material.ResourceFetcher;
import app.popup.queue.LayerDispatcher;

import com.alibaba.fastjson.JSON;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.middlewareservice.provider.task.Priority;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.octopus.prefetch.PrefetchManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import org.json.JSONException;
import org.json.JSONObject;

import net.mtop.callback.MtopCallback;
import net.mtop.callback.MtopResult;

/**
 * @desc 弹层xspace扩展相关配置管理类
 */
public class YoukuEvnelorXspaceManager {

    /**
     * Shared singleton; getInstance creates it lazily on the first call.
     */
    public static YoukuEvnelorXspaceManager instance;

    /**
     * Creates the instance only when the field is null and returns that same object on every later
     * call.
     */
    public static YoukuEvnelorXspaceManager getInstance(){
        if(null==instance){
            instance=new YoukuEvnelorXspaceManager();
        }
        return instance;
    }

    //对应多个位置的配置
    public HashMap<String, XspaceConfigBaseItem> xspaceConfigs = new HashMap<>(16);
    /**
     * Most recent query built by requestMtop; each run overwrites it, while cancellation goes
     * through the listener's own reference.
     */
    public MtopPositionQuery positionQuery;
    /**
     * Latest formatting task; formatConfig cancels it if it has not reached FINISHED before
     * starting a replacement.
     */
    public FormatConfigTask formatTask;
    /**
     * Latest position-rule parsing task, replaced the same way by applyPositionRules.
     */
    public FrequencyConfigTask frequencyTask;

    /**
     * Returns null when the map is null or empty, when the tag has no entry, or when the lookup
     * throws; the exception is logged rather than propagated.
     */
    public XspaceConfigBaseItem getXspaceConfigItem(String positionTag){
        try {
            if (null == xspaceConfigs || xspaceConfigs.isEmpty()) {
                return null;
            }
            return xspaceConfigs.get(positionTag);
        } catch (Exception ex) {
            app.evnelor.util.EvneLorUtils.logKvError("YoukuEvnelorXspaceManager.getXspaceConfigItem.fail", ex);
            return null;
        }
    }

    /**
     * 添加xspace资源到预加载队列
     */
    public final void prefetchMaterials(String uniqueId, final ArrayList<PrefetchResult.PrefetchItem> items) {

        // 加入预加载队列
        final ResourceFetcher fetcher = new ResourceFetcher() {
            @Override
            public FetchTask onFetchingStart() {
                // Each call of onFetchingStart builds a new FetchTask over the same uniqueId and
                // item list, so the download branches below receive fresh task objects.
                return new FetchTask(uniqueId, items);
            }
        };
        // The fetcher is registered under uniqueId before the content check, so it replaces any
        // earlier fetcher with that id even when no download is started.
        PrefetchManager.getInstance().fetcherMap.put(uniqueId, fetcher);

        boolean hasMaterial = false;
        // Existing content counts only when it has at least one item; a null result or an empty
        // item list still triggers a download.
        PrefetchResult materialResult = AdUtil.getPrefetchedContents(uniqueId, null);
        if (materialResult != null && materialResult.items != null && materialResult.items.size() > 0) {
            hasMaterial = true;
        }

        // 尚无已预加载的资源时才发起下载
        if (!hasMaterial) {
            // The switch chooses between the xcdn loader and the plain downloader; the plain
            // downloader's listener gets yet another FetchTask for the same items.
            if (EvneLorSwitch.isXcdnOpen()) {
                PrefetchManager.getInstance().xcdnLoader.load(fetcher.onFetchingStart(),null,null);
            } else { //未开启xcdn时降级下载
                PrefetchManager.getInstance().downloader.download(fetcher.onFetchingStart(),new PrefetchManager.ResourceDownloadListener(fetcher.onFetchingStart(),null,null),false);
            }
        }
    }

    /**
     * With isPushScene, entries from result are merged into the map (created if null), replacing
     * matching keys and keeping the rest; otherwise the map becomes the result object itself.
     * Example: existing {a, b} and result {b'} gives {a, b'} when pushed, and {b'} otherwise.
     */
    public void cacheXspaceConfig(final HashMap<String, XspaceConfigBaseItem> result, boolean needCache, boolean isPushScene) {
        try {
            if (isPushScene){
                if(xspaceConfigs==null){
                    xspaceConfigs = new HashMap<>(16);
                }
                xspaceConfigs.putAll(result);
            } else {
                xspaceConfigs = result;
            }
            // Only the incoming result is persisted, not the merged map, and only when caching is
            // requested and the result is non-empty; a serialization failure is logged and the
            // prefetch step still runs.
            if (needCache && null != result && !result.isEmpty()) {
                try {
                    app.evnelor.util.EvneLorUtils.putKvString("evnelor_xspace_config_cache", ((com.alibaba.fastjson.JSONObject) JSON.toJSON(result)).toString());
                } catch (Exception ex) {
                    app.evnelor.util.EvneLorUtils.logKvError("YoukuEvnelorXspaceManager.cacheXspaceConfig.fail", ex);
                }
            }
            // Items are collected from the whole current map, so in a push scene entries kept from
            // earlier calls are queued again alongside the pushed ones.
            ArrayList<PrefetchResult.PrefetchItem> items = new ArrayList<>();
            for (String pageName : xspaceConfigs.keySet()) {
                XspaceConfigBaseItem configItem = xspaceConfigs.get(pageName);
                if (configItem != null && configItem.materialInfo != null && configItem.materialInfo.formatMaterialValue != null && !TextUtils.isEmpty(configItem.materialInfo.formatMaterialValue.zipFilePath)) {
                    // The zip file name without its extension becomes the prefetch key and is also
                    // written back into the item's fileName.
                    String resourceCacheKey = EvneLorUtils.getFileNameWithoutExt(configItem.materialInfo.formatMaterialValue.zipFilePath);
                    configItem.materialInfo.formatMaterialValue.fileName = resourceCacheKey;
                    items.add(new PrefetchResult.PrefetchItem(resourceCacheKey, "", Uri.parse(configItem.materialInfo.formatMaterialValue.zipFilePath)));
                }

                if (null != configItem && null != configItem.materialInfo && null != configItem.materialInfo.formatMaterialValue && null != configItem.materialInfo.formatMaterialValue.preLoadZipList) {
                    List<String> uriList = configItem.materialInfo.formatMaterialValue.preLoadZipList;
                    // fileNameList is rebuilt on each call, so repeated caching does not pile up
                    // duplicate names; it stays index-aligned with preLoadZipList.
                    configItem.materialInfo.formatMaterialValue.fileNameList = new ArrayList<>();
                    for (String uri : uriList) {
                        String fileName = EvneLorUtils.getFileNameWithoutExt(uri);
                        configItem.materialInfo.formatMaterialValue.fileNameList.add(fileName);
                        items.add(new PrefetchResult.PrefetchItem(fileName, "", Uri.parse(uri)));
                    }
                }
            }
            if (!items.isEmpty()) {
                // All materials share the single id "YoukuEvneLor", so if anything is already
                // prefetched under that id, prefetchMaterials starts no download for the whole
                // batch.
                prefetchMaterials("YoukuEvneLor", items);
            }
        } catch (Exception ex) {
            // Any exception stops the remaining merge, persist or prefetch work for this call and
            // is only logged.
            app.evnelor.util.EvneLorUtils.logKvError("YoukuEvnelorXspaceManager.setXspaceItemMap.fail", ex);
        }
    }

    /**
     * Synchronized with requestMtop on the manager. When mocking is enabled, no request is sent
     * and the callback is never invoked.
     */
    public synchronized void updateConfig(final String requestType, final String positionTag, final String businessContext, final UpdateConfigCallback pageConfigCallback) {
        try {

            //测试mock
            if(MockConfigManager.getInstance().mockEnabled){
                Log.e("YoukuEvneLor", "YoukuEvnelorXspaceManager.updateConfig.openMock.return");
                return;
            }
            boolean unConnectNet = false;
            int networkType = NetworkStatus.getNetworkType();
            // For network types other than 4, 5 and 1, the request is skipped only when the value
            // read for is_open_net_filter equals "true", with "true" passed as its default.
            if (networkType != 4 && networkType != 5 && networkType != 1) {
                String isOpenNetFilter = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "is_open_net_filter", "true");
                unConnectNet = isOpenNetFilter.equals("true");
            }
            if (unConnectNet) {
                Log.e("YoukuEvneLor", "YoukuEvnelorXspaceManager.updateConfig.unConnectNet.return");
                return;
            }

            // isVideoPage is true only when businessContext is non-empty and requestType is "5";
            // it selects the monitor scene and client code the listener reports.
            requestMtop(requestType, positionTag, businessContext, pageConfigCallback, !TextUtils.isEmpty(businessContext) && requestType.equals("5"));

        } catch (Exception ex) {
            app.evnelor.util.EvneLorUtils.logKvError("YoukuEvnelorXspaceManager",ex);
        }
    }

    public final synchronized void requestMtop(final String requestType, final String positionTag, final String businessContext, final UpdateConfigCallback pageConfigCallback, final boolean isVideoPage){
        // The count is recorded on the calling thread, but the query is built and sent later
        // inside the submitted runnable, so this method returns before any request exists.
        TaskScheduler.recordCount("xspace_mtop_request",2);
        TaskScheduler.submit("xspace_mtop_request_task","BadgeDelegate-ONCREATE",TaskType.CPU, Priority.IMMEDIATE, new Runnable() {
            @Override
            public void run() {
                String modelName="5";
                // Only the "push" tag reads businessContext as JSON, taking the API name from
                // "mtop-api" and copying "renderTaskId" into the params. Other tags build their
                // params from requestType, positionTag and businessContext.
                if (!TextUtils.isEmpty(positionTag) && positionTag.equals("push")) {
                    com.alibaba.fastjson.JSONObject paramJson=JSON.parseObject(businessContext);
                    String mtopApi=paramJson.getString("mtop-api");
                    // Each run overwrites the shared positionQuery field; the listener keeps its own
                    // query and cancels only that one when it finishes.
                    MtopPositionQuery query = new MtopPositionQuery(mtopApi);
                    positionQuery = query;
                    // The fixed model name "5" is used only by this push branch.
                    HashMap<String, String> params = query.buildParams(modelName);
                    String bizContext=paramJson.getString("renderTaskId");
                    params.put("renderTaskId",bizContext);
                    //发起请求
                    MtopRequestListener listener = new MtopRequestListener(requestType, pageConfigCallback, isVideoPage);
                    listener.query = query;
                    query.sendRequest(params, listener);
                } else {
                    MtopPositionQuery query = new MtopPositionQuery();
                    positionQuery = query;
                    HashMap<String, String> params=query.buildRequestParams(requestType, positionTag, businessContext);
                    //发起请求
                    MtopRequestListener listener = new MtopRequestListener(requestType, pageConfigCallback, isVideoPage);
                    // The listener keeps its own query reference so its finally block cancels
                    // exactly the request it served.
                    listener.query = query;
                    query.sendRequest(params, listener);
                }
            }
        });
    }

    /**
     * Cancelling an unfinished previous task with interruption allowed lets a newer response
     * supersede one still being formatted. The listener passes requestType as pageName.
     */
    public void formatConfig(String result, String pageName, UpdateConfigCallback pageConfigCallback) {
        if (formatTask != null && AsyncTask.Status.FINISHED != formatTask.getStatus()) {
            formatTask.cancel(true);
        }
        formatTask = new FormatConfigTask(pageName, pageConfigCallback);
        formatTask.execute(result);
    }

    /**
     * Inner rather than static, so it can call formatConfig on the enclosing manager and pass that
     * manager to the static apply methods.
     */
    public class MtopRequestListener implements MtopCallback{
        private String requestType;
        private UpdateConfigCallback pageConfigCallback;
        private boolean isVideoPage;
        private MtopPositionQuery query;

        public MtopRequestListener(String type, UpdateConfigCallback callback, boolean isForVideoPage){
            requestType=type;
            pageConfigCallback=callback;
            isVideoPage = isForVideoPage;
        }

        @Override
        public void onFinished(MtopResult mtopResult, Object o) {

            try {
                MtopResponse response = mtopResult.response;
                // A successful API call with an empty or null data object skips all formatting but
                // still updates server time from the headers.
                if (response.isApiSuccess()) {
                    JSONObject dataJsonObject = response.getDataJsonObject();
                    if (null != dataJsonObject && dataJsonObject.length() > 0) {
                        boolean isMandatoryUpdate=false;
                        String result = "";
                        // When modelData is missing or JSON null, the literal
                        // {"mandatoryUpdate":1} replaces it and is flagged, so formatConfig still
                        // runs with that marker.
                        if(!dataJsonObject.isNull("modelData")) {
                            result = dataJsonObject.getString("modelData");
                            if(!isVideoPage){
                                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                                parameter.clientMsg = "请求满天星数据成功";
                                // taskIds for the monitor record come from parsing the modelData
                                // string again with fastjson.
                                String taskId=JsonUtils.getString(JSON.parseObject(result),"taskIds");
                                parameter.taskIds=taskId;
                                parameter.scene = "evnelorRequestxspace";
                                parameter.state = "success";
                                EvneLorMonitor.commitStat(parameter);
                            } else {
                                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                                parameter.clientMsg = "请求满天星数据成功";
                                String taskId=JsonUtils.getString(JSON.parseObject(result),"taskIds");
                                parameter.taskIds=taskId;
                                parameter.scene = "evnelorVideoRequestxspace";
                                parameter.state = "success";
                                EvneLorMonitor.commitStat(parameter);
                            }
                        } else {
                            result = "{\"mandatoryUpdate\":1}";
                            isMandatoryUpdate=true;
                            if(!isVideoPage){
                                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                                parameter.clientMsg = "请求满天星数据成功";
                                parameter.appendLog("满天星未返回配置信息");
                                parameter.scene = "evnelorRequestxspace";
                                parameter.state = "success";
                                EvneLorMonitor.commitStat(parameter);
                            } else {
                                EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                                parameter.clientMsg = "请求满天星数据成功";
                                parameter.appendLog("满天星未返回配置信息");
                                parameter.scene = "evnelorVideoRequestxspace";
                                parameter.state = "success";
                                EvneLorMonitor.commitStat(parameter);
                            }
                        }

                        //应用服务端下发的层级配置和位置规则
                        if(!"5".equals(requestType)){
                            // In the normal path modelData must be a JSON object. Any other value
                            // throws, lands in the catch below as a reported failure, and
                            // formatConfig is not reached.
                            JSONObject modelJson = isMandatoryUpdate ? new JSONObject(result) : dataJsonObject.getJSONObject("modelData");
                            if (!isMandatoryUpdate) {
                                applyLayerSwitch(YoukuEvnelorXspaceManager.this, modelJson);
                            }
                            applyPositionRules(YoukuEvnelorXspaceManager.this, modelJson);
                        }

                        formatConfig(result, requestType, pageConfigCallback);
                    }

                    // Server time is refreshed from the Date header after every successful API
                    // call, whether or not data was present.
                    ServerTime.parseDateHeader(response.getHeaderFields());
                } else {
                    // On API failure the offset is reset to -1 before any reporting.
                    ServerTime.serverTimeOffset = -1L;
                    int networkType = NetworkStatus.getNetworkType();
                    // Failure stats are sent only for network types other than 0, -1 and 5, with
                    // code 2001 for the normal scene and 2013 for the video scene.
                    if (networkType != 0 && networkType != -1 && networkType != 5) {
                        if(!isVideoPage){
                            EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                            parameter.clientMsg = "请求满天星数据失败";
                            parameter.appendLog("失败信息：" + response.getRetMsg());
                            parameter.appendLog("错误码：" + response.getRetCode());
                            parameter.appendLog("当前网络状态：" + NetworkStatus.getNetworkType());
                            parameter.clientCode = "2001";
                            parameter.scene = "evnelorRequestxspace";
                            parameter.state = "fail";
                            EvneLorMonitor.commitStat(parameter);
                        } else {
                            EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                            parameter.clientMsg = "请求满天星数据失败";
                            parameter.appendLog("失败信息：" + response.getRetMsg());
                            parameter.appendLog("错误码：" + response.getRetCode());
                            parameter.appendLog("当前网络状态：" + NetworkStatus.getNetworkType());
                            parameter.clientCode = "2013";
                            parameter.scene = "evnelorVideoRequestxspace";
                            parameter.state = "fail";
                            EvneLorMonitor.commitStat(parameter);
                        }
                    }
                }
            } catch (Exception ex) {
                // Exceptions from any step above, parsing included, are logged and reported with
                // the same codes as API failures, but the network check here excludes only 5, 0
                // and -1.
                app.evnelor.util.EvneLorUtils.logKvError("MtopRequestListener.onFinished.fail", ex);
                if(!isVideoPage){
                    if(NetworkStatus.getNetworkType() != 5 && NetworkStatus.getNetworkType() != 0 && NetworkStatus.getNetworkType() != -1){
                        EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                        parameter.clientMsg = "请求满天星数据失败";
                        parameter.appendLog("失败信息：" + ex.getMessage());
                        parameter.appendLog("错误码：" + ex.getClass().getSimpleName());
                        parameter.clientCode = "2001";
                        parameter.scene = "evnelorRequestxspace";
                        parameter.state = "fail";
                        EvneLorMonitor.commitStat(parameter);
                    }
                } else {
                    if(NetworkStatus.getNetworkType() != 5 && NetworkStatus.getNetworkType() != 0 && NetworkStatus.getNetworkType() != -1){
                        EvneLorMonitor.EvneLorParameter parameter = new EvneLorMonitor.EvneLorParameter();
                        parameter.clientMsg = "请求满天星数据失败";
                        parameter.appendLog("失败信息：" + ex.getMessage());
                        parameter.appendLog("错误码：" + ex.getClass().getSimpleName());
                        parameter.clientCode = "2013";
                        parameter.scene = "evnelorVideoRequestxspace";
                        parameter.state = "fail";
                        EvneLorMonitor.commitStat(parameter);
                    }
                }
            } finally {
                // Runs after every outcome; query is null only if requestMtop never assigned it to
                // this listener.
                if (query != null) {
                    query.cancelRequest();
                }
            }
        }
    }

    //应用服务端下发的层级配置，配置有变化时刷新层级
    public static void applyLayerSwitch(YoukuEvnelorXspaceManager manager, JSONObject modelJson) throws JSONException {
        // PopTracker receives the layer info, and layers are refreshed only when it reports that
        // the stored config changed.
        if (!modelJson.isNull("layerTypeInfo")) {
            String info = modelJson.getString("layerTypeInfo");
            boolean changed = PopTracker.Holder.INSTANCE.updateConfig("youku_evnelor_layer", info, "xspace");
            if (changed) {
                LayerDispatcher.instance.refreshLayers();
            }
        }
    }

    //应用服务端下发的位置规则，取消未完成的旧任务后重新解析
    public static void applyPositionRules(YoukuEvnelorXspaceManager manager, JSONObject modelJson) throws JSONException {
        // frequencyTask is shared on the manager, so the newest rule list replaces a parse still
        // pending from an earlier response.
        if (!modelJson.isNull("positionRuleList")) {
            String positionRuleList = modelJson.getString("positionRuleList");
            if (null != manager.frequencyTask && AsyncTask.Status.FINISHED != manager.frequencyTask.getStatus()) {
                manager.frequencyTask.cancel(true);
            }
            manager.frequencyTask = new FrequencyConfigTask();
            manager.frequencyTask.execute(positionRuleList);
        }
    }

    /**
     * onSuccess receives the page name given to formatConfig; for server responses that name is
     * the requestType.
     */
    public interface UpdateConfigCallback {
        public void onSuccess(String pageName);
    }
}
