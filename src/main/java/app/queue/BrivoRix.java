/*
 * Acts as the entry point for showing and removing prompt layers. tryOpen runs a layer through
 * setup, config, queueing, scene and ad-exclusion checks before handing its requests to the layer
 * dispatcher, and removeLayer withdraws a layer's requests and clears its handler. Both work on
 * the singleton's shared ConfigManager2 map, the currentLayer slot, the appAdShowing flag and the
 * PopQueue. Dispatcher calls run on the main thread, posted through mainHandler when the caller is
 * on another thread, and failures reach the layer's status callback through posts to that same
 * handler.
 */
package app.queue;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import app.framework.activity.ActivityProvider;
import app.config.ConfigManager2;
import app.config.PromptConfig;
import app.context.AppContext;
import app.evnelor.config.page.AppEnvironment;
import app.evnelor.impl.EvneLorBootstrap;
import app.popup.dispatch.AppInfo;
import app.popup.queue.LayerDispatcher;
import app.evnelor.util.EvneLorUtils;
import upload.core.AdUtils2;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.promptcontrol.controller.InternalLifecycleCallbacks;
import com.youku.promptcontrol.interfaces.PromptControlLayerStatusCallback;
import com.youku.promptcontrol.interfaces.PromptQueueCallbacks;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;

import brivorix.layer.BrivoRixLayerInfo;
import brivorix.layer.PromptLayerStatusCallback;

/**
 * 弹层控制，配置管理工具类
 */
public class BrivoRix {
    /**
     * getTopActivity reads this without a null check, so it must be assigned before that call.
     */
    public InternalLifecycleCallbacks lifecycleCallbacks;
    /**
     * When non-empty, getPageName returns this instead of the page config's name.
     */
    public String layerSource;
    /**
     * The layer most recently handed to the dispatcher by tryOpen; removeLayer clears it only when
     * the IDs match, and LayerStatusListener reads it on pause.
     */
    public BrivoRixLayerInfo currentLayer;
    public LayerStatusListener statusListener;
    public Application application;
    public static String tag;
    /**
     * Created lazily on the first getInstance call.
     */
    public static BrivoRix instance;
    public LinkedHashMap<String, LinkedList<PromptQueueCallbacks>> callbacksByLayer = new LinkedHashMap<>();
    public ConfigManager2 configManager;
    /**
     * tryOpen parks HomeLaunch layers here while the queue is enabled and still ready.
     */
    public PopQueue popQueue = new PopQueue();
    /**
     * Set by tryOpen for LAYER_ID_APPLE_AD once that layer passes the scene check; while true,
     * layers whose config has isAdFilter are refused.
     */
    public boolean appAdShowing = false;
    /**
     * Starts false; tryOpen and removeLayer reject every layer until this is set true.
     */
    public Boolean setup = Boolean.FALSE;
    /**
     * Bound to the main looper; carries failure callbacks and dispatcher calls made from other
     * threads.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * The first call also initializes AppContext and, when an Application is available, starts
     * EvneLorBootstrap with it.
     */
    public static BrivoRix getInstance() {
        if (instance == null) {
            instance = new BrivoRix();
            // evnelor's AppContext initApplication()
            AppContext.initApplication();
            Application app = AppContext.application;
            String message = "BrivoRix init pop app : " + app;

            if (app != null) {
                EvneLorBootstrap.instance.start(app);
            }
        }
        return instance;
    }

    /**
     * 获取当前页面的activity
     */
    public Activity getTopActivity() {
        Activity topActivity = null;
        WeakReference<Activity> activityRef = lifecycleCallbacks.m;
        // The ActivityProvider fallback runs only when the reference itself is null; a reference
        // whose activity was already collected returns null without trying it.
        if (activityRef != null) {
            topActivity = activityRef.get();
        } else {
            try {
                topActivity = ActivityProvider.getTopActivity();
            } catch (Exception e) {
                EvneLorUtils.logPromptError("PromptItemManager.createPopReuest.getTopActivity.null", e);
            }
        }
        return topActivity;
    }

    /**
     * Returns layerSource when non-empty, otherwise the configured page's name, and an empty
     * string when neither exists or the lookup throws.
     */
    public String getPageName() {
        String pageName = "";
        try {
            if (!TextUtils.isEmpty(layerSource)) {
                pageName = layerSource;
            } else {
                String pageKey = AppEnvironment.curRawPageName;
                AppInfo pageConfig = AppEnvironment.PageConfigHolder.pageConfig;
                if (pageConfig != null) {
                    pageName = pageConfig.pageName;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return pageName;
    }

    public boolean isSetup() {
        return this.setup;
    }

    /**
     * A layer is valid only when setup is done, configManager exists and it holds a non-null
     * handler for the ID; the setup result is read first but applied last.
     */
    public boolean isLayerValid(String layerId) {
        boolean valid = this.isSetup();
        if (this.configManager == null) {
            return false;
        }
        if (!configManager.hasLayerConfig(layerId)) {
            return false;
        }
        return valid;
    }

    /**
     * 弹层接口 结束主动弹出弹层逻辑的清理流程
     */
    public void removeLayer(BrivoRixLayerInfo layerInfo) {
        final BrivoRixLayerInfo layer = layerInfo;
        String layerCode = layerInfo.layerId;

        if (!this.isSetup()) {
            Log.e("BrivoRix", "remove.isSetup.false.return");
            return;
        }
        if (!this.isLayerValid(layerInfo.layerId)) {
            Log.e("BrivoRix", "remove.layerInfo.error.return");
            return;
        }

        // Removal does nothing for this layer ID.
        if(layer.layerId.equals("LAYER_ID_HONOR_SILENT_LOGIN")){
            return;
        }

        ArrayList<PopRequest> popRequests;
        // Prefers requests the handler already built. If there are none, or the lookup throws,
        // they are built again through createPopRequests, which also stores layerInfo on the
        // handler.
        try {
            popRequests = configManager.configs.get(layerInfo.layerId).requests;
        } catch (Exception e) {
            EvneLorUtils.logPromptError("ConfigManager.getPopRequests.fail", e);
            popRequests = null;
        }
        if (popRequests == null || popRequests.isEmpty()) {
            popRequests = configManager.createPopRequests(layerInfo);
            // Nothing is removed when no requests can be built.
            if (popRequests == null || popRequests.isEmpty()) {
                return;
            }
        }
        // Clears the current layer only when it is the layer being removed.
        if (currentLayer != null && layerInfo.layerId.equals(currentLayer.layerId)) {
            currentLayer = null;
        }

        final ArrayList<PopRequest> requests = popRequests;
        // From a worker thread the removal is posted, so it runs after this method returns, and
        // therefore after the handler clear below.
        if(Looper.myLooper() != Looper.getMainLooper()){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LayerDispatcher dispatcher = LayerDispatcher.instance;
                    if(dispatcher !=null){
                        dispatcher.removeLayers(requests);
                    }else{
                        if (layer != null) {
                            AdUtils2.reportEvent("youku-brivorixAndroid-instant", "2001",
                                "remove时弹层库未初始化，LayerID：" + layer.layerId);
                        }
                    }
                }
            });
        }
        else{
            LayerDispatcher dispatcher = LayerDispatcher.instance;
            if (dispatcher != null) {
                dispatcher.removeLayers(requests);
            } else {
                // Without a dispatcher only an event is reported; the handler is still cleared
                // below.
                AdUtils2.reportEvent("youku-brivorixAndroid-instant", "2001",
                    "remove时弹层库未初始化，LayerID：" + layerInfo.layerId);
            }
        }

        try {
            // Runs whether or not a dispatcher existed; a missing handler only logs.
            configManager.configs.get(layerInfo.layerId).clear();
        } catch (Exception e) {
            EvneLorUtils.logPromptError("ConfigManager.removeLayer.fail", e);
        }
    }

    /**
     * 弹层接口 开始主动弹出弹层逻辑的处理入口
     */
    public void tryOpen(final BrivoRixLayerInfo layerInfo) {
        // Every rejection below posts callback.onFail with its own error code to the main thread
        // and records a state name. The order of the checks decides which code a caller sees when
        // several apply.
        EvneLorUtils.trackPromptState(layerInfo.layerId, "tryOpen");
        final PromptControlLayerStatusCallback callback = layerInfo.statusCallback;
        if (!this.isSetup()) {
            Log.e("BrivoRix", "tryOpen.isSetup.false.return");
            // 调用onFail在主线程执行
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(PromptControlLayerStatusCallback.PromptErrorCode.TRYOPEN_ISSETUP_FALSE);
                }
            });
            EvneLorUtils.trackPromptState(layerInfo.layerId, "unSetUp");
            return;
        }

        // 尝试处理业务方通过PromptConfig传入的运营化配置
        if (configManager.hasLayerConfig(layerInfo.layerId)) {
            PromptConfig promptConfig = layerInfo.request;
            if (promptConfig != null) {
                configManager.configs.put(layerInfo.layerId, new PopRequestHandler(promptConfig));
            }
        }

        // A null or empty ID fails here, as does any ID without a non-null handler.
        if (TextUtils.isEmpty(layerInfo.layerId) || !this.isLayerValid(layerInfo.layerId)) {
            Log.e("BrivoRix", "tryOpen.layerInfo.error.return");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFail(PromptControlLayerStatusCallback.PromptErrorCode.TRYOPEN_LAYERINFO_ERROR);
                }
            });
            EvneLorUtils.trackPromptState(layerInfo.layerId, "layerFile");
            return;
        }
        final String id = layerInfo.layerId;
        // Builds from the handler that may have just been replaced; null means the lookup or the
        // build threw.
        final ArrayList<PopRequest> requests = configManager.createPopRequests(layerInfo);
        if (requests == null || requests.isEmpty()) {
            Log.e("BrivoRix", "tryOpen.create.pop.requests.error.return");
            mainHandler.post(new Runnable() {
            @Override
                public void run() {
                callback.onFail(PromptControlLayerStatusCallback.PromptErrorCode.TRYOPEN_CREATE_POP_REQUESTS_ERROR);
                }
            });
            EvneLorUtils.trackPromptState(layerInfo.layerId, "requestEmpty");
            return;
        }

        final String currentId = layerInfo.layerId;
        // 保证回调sdk方的弹层回调逻辑正常工作
        final PromptControlLayerStatusCallback statusCallback = layerInfo.statusCallback;
        // Each request is tagged with the layer ID, marked white-listed when the ID appears in the
        // remote comma-separated list, and given the V2 callback when the status callback supports
        // it.
        for (PopRequest item : requests) {
            item.setTaskLayoutId(currentId);
            // Re-read from remote config for every request, with the literal as default. contains
            // is a substring test on the whole string, so any ID contained in it matches.
            String whiteLayerIds = OrangeConfigImpl.a.a("youku_evnelor_config_switch", "layout_id_white_list",
                "LAYER_ID_APPLE_AD,LAYER_ID_HOME_ATMOSPHERE,LAYER_ID_YKDETAILHEIGHT");
            if (whiteLayerIds.contains(currentId)) {
                item.setWhiteList(true);
            } else {
                item.setWhiteList(false);
            }
            if (statusCallback instanceof PromptLayerStatusCallback) {
                item.setCallbackV2((PromptLayerStatusCallback)statusCallback);
            }
        }

        // 添加抽屉拉齐时间窗逻辑
        if (popQueue != null && popQueue.isQueueEnabled() && popQueue.ready) {
            PopRequestHandler queueHandler = configManager.configs.get(layerInfo.layerId);
            // Overwrites the caller's request with the stored handler's config; the isAdFilter
            // check further down reads this value.
            layerInfo.request = queueHandler != null ? queueHandler.config : null;
            // 仅HomeLaunch分发队列的弹层进入等待
            boolean inQueue = true;
            // A missing config or dispatch queue throws here and leaves inQueue true. The null
            // check below still keeps layers without a config out, so a config with a null
            // dispatch queue is queued.
            try {
                inQueue = layerInfo.request.getDispatchQueue().equals("HomeLaunch");
            } catch (Exception e) {
            }
            if (inQueue && layerInfo.request != null) {
                // A queued layer gets no callback now; FlushReceiver later calls tryOpen again,
                // and by then ready is false, so this branch is skipped.
                popQueue.pending.add(layerInfo);
                EvneLorUtils.trackPromptState(layerInfo.layerId, "isInQuery");
                return;
            }
        }
        // 场景判断是否打开该layer
        PopRequestHandler sceneHandler = configManager.configs.get(id);
        // SceneController decides from the stored config, or null when there is none, and the ID
        // whether this layer may show.
        if(!SceneController.getInstance().shouldShow(sceneHandler != null ? sceneHandler.config : null, id)){
            Log.e("BrivoRix", "tryOpen.create.pop.requests.error.return : TRYOPEN_SCENE_NOT_MORE_ERROR");
            // 调用onFail在主线程执行
            mainHandler.post(new Runnable() {
            @Override
                public void run() {
                callback.onFail(PromptControlLayerStatusCallback.PromptErrorCode.TRYOPEN_SCENE_NOT_MORE_ERROR);
                }
            });
            EvneLorUtils.trackPromptState(layerInfo.layerId, "timeTransfinite");
            return;
        }

        //处理互斥弹层逻辑，优先保证ad互斥
        if (id.equals("LAYER_ID_APPLE_AD")) {
            //互斥弹ad显示
            appAdShowing = true;
        }

        // ad互斥
        if (appAdShowing && layerInfo.request != null && layerInfo.request.isAdFilter) {
            // 调用onFail在主线程执行
            mainHandler.post(new Runnable() {
            @Override
                public void run() {
                callback.onFail(PromptControlLayerStatusCallback.PromptErrorCode.TRYOPEN_APPAD_EXIST_ERROR);
                }
            });
            // appAdShowing is set just before the filter check, so the ad layer itself is refused
            // when its own config has isAdFilter.
            EvneLorUtils.trackPromptState(layerInfo.layerId, "ADApple");
            return;
        }
        // currentLayer is recorded only when a dispatcher exists, and off the main thread only
        // once the post runs, while tryOpenFinish is tracked at once.
        if(Looper.myLooper() != Looper.getMainLooper()){
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    LayerDispatcher dispatcher = LayerDispatcher.instance;
                    if(dispatcher !=null){
                        dispatcher.dispatch(requests);
                        currentLayer =layerInfo;
                    }else{
                        AdUtils2.reportEvent("youku-brivorixAndroid-instant", "2001",
                            "tryOpen时弹层库未初始化，LayerID：" + id);
                    }
                }
            });
        }else{
            LayerDispatcher dispatcher = LayerDispatcher.instance;
            if (dispatcher != null) {
                dispatcher.dispatch(requests);
                currentLayer = layerInfo;
            } else {
                AdUtils2.reportEvent("youku-brivorixAndroid-instant", "2001",
                    "tryOpen时弹层库未初始化，LayerID：" + id);
            }
        }
        EvneLorUtils.trackPromptState(layerInfo.layerId, "tryOpenFinish");
    }

    /**
     * On pause, asks the current layer to remove itself unless its ID is in the remote
     * keep-on-pause list. If reading that list throws, keepWithoutPause stays true and nothing is
     * removed.
     */
    public class LayerStatusListener extends PromptControlLayerStatusCallback {
        @Override
        public void onPause() {
            super.onPause();
            if (currentLayer != null) {
                String layerCode = currentLayer.layerId;
                boolean keepWithoutPause = true;
                try {
                    String keepWithoutPauseLayers = OrangeConfigImpl.a.a("youku_evnelor_config_switch",
                        "layout_id_no_disappear_on_pause", "LAYER_ID_NRU,LAYER_ID_YKDETAILHEIGHT,LAYER_ID_DETAIL_H5,LAYER_ID_YKDETAILLOW,LAYER_ID_LOGINALERT_TOAST,LAYER_ID_APPLE_AD");
                    // A substring test on the comma-joined list, as with the white list in
                    // tryOpen.
                    keepWithoutPause = keepWithoutPauseLayers.contains(layerCode);
                } catch (Exception e) {
                }
                if (!keepWithoutPause) {
                    try {
                        // Only the layer's own callback is told; currentLayer is not cleared here.
                        currentLayer.statusCallback.onRemove(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
