/*
 * Sends the detail page CMS request ahead of time and either delivers or holds its response.
 * getInstance gives one shared preloader. preLoad checks switches and parameters, then
 * innerPreLoad, on the main thread, cancels the previous task and posts a new PreLoaderTask to the
 * work looper. When the response arrives, the task may preload covers, then posts it to the task's
 * listener on the work handler, or keeps it in the task's response field. currentTask is the
 * shared state: it is replaced on each preload and cleared on the main thread after a delivery.
 */
package app.detail.playend;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.youku.arch.io.IRequest;
import com.youku.arch.io.IResponse;
import com.youku.newdetail.data.DetailPageDataLoader;
import com.youku.newdetail.data.dto.DetailPageParams;
import com.youku.newdetail.data.http.mtop.builder.DetailPageDataRequestBuilder;

import java.util.HashMap;

import app.common.helpers.MiscUtils;
import app.module.service.proxy.TLogReporter;
import detail.common.util.DetailViewUtils;
import preload.DetailPerformanceConfig;
import detail.util.DetailUtil;
import detail.util.DetailUtils;
import detail.util.DowngradePresetLoader;
import app.video.detail.playend.cover.CoverCacheManager;
import app.detail.switches.DetailFeatureSwitches;
import app.detail.switches.DetailIntentParser;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;

public class DetailPageDataPreLoader {
    /**
     * Created lazily by getInstance. The delivery callback in PreLoaderTask compares itself
     * against this instance's currentTask.
     */
    public static DetailPageDataPreLoader instance;
    /**
     * Holds only the latest task. Any older task is marked canceled when it is replaced.
     */
    public PreLoaderTask currentTask;
    public boolean isPaused = false;
    /**
     * Set to false on every preLoad call, even when the switch is off and nothing is requested.
     */
    public boolean isFirstLoad = true;
    public Handler mainHandler;
    public Handler workHandler;

    public interface ResponseListener {
    }

    public DetailPageDataPreLoader() {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.workHandler = new Handler(DetailViewUtils.getWorkLooper());
        // The cover cache manager is initialized here, so this happens the first time getInstance
        // runs.
        CoverCacheManager.instance.init();
    }

    public static DetailPageDataPreLoader getInstance() {
        if (instance == null) {
            instance = new DetailPageDataPreLoader();
        }
        return instance;
    }

    /**
     * Only drops the reference. Unlike innerPreLoad it does not set isCanceled, so a task still in
     * flight goes on to deliver or store its response.
     */
    public void cancelTask() {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("data_pre_load", "cleanTask");
        }
        this.currentTask = null;
    }

    public void preLoad(DetailPageParams detailPageParams) {
        this.isFirstLoad = false;
        if (!DetailFeatureSwitches.isCmsNetworkPreLoadEnabled()) {
            return;
        }
        if (detailPageParams == null) {
            return;
        }
        // With the empty-video-params switch on, a request with no video id is dropped here. With
        // it off, PreLoaderTask.run drops it instead, so such a request is never sent either way.
        if (DetailFeatureSwitches.getEmptyVideoParamsEnabled() && detailPageParams.isAllVideoIdEmpty()) {
            return;
        }
        // Clearing all pending main-thread messages discards a not-yet-run innerPreLoad from an
        // earlier call, so back-to-back calls start only the latest request. Pending clear-task
        // posts are dropped as well.
        this.mainHandler.removeCallbacksAndMessages(null);
        // innerPreLoad runs on the main thread on both branches, which keeps every currentTask
        // replacement on one thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            innerPreLoad(detailPageParams);
        } else {
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    DetailPageDataPreLoader.this.innerPreLoad(detailPageParams);
                }
            });
        }
    }

    public final void innerPreLoad(final DetailPageParams detailPageParams) {
        if (DebugConfig.isDebugEnabled()) {
            Logger2.logVerbose("data_pre_load", MiscUtils.newBuilder("innerPreLoad mCurPreLoaderTask = ").append(this.currentTask).toString());
        }
        if (this.currentTask != null) {
            // The flag is set under the old task's lock, the same lock its response callback takes
            // before reading the listener.
            synchronized (this.currentTask.lock) {
                this.currentTask.isCanceled = true;
            }
        }
        this.currentTask = new PreLoaderTask(detailPageParams, this.workHandler, this.mainHandler);
        this.workHandler.post(this.currentTask);
    }

    public static class PreLoaderTask implements Runnable {
        public IResponse response;
        public ResponseListener listener;
        /**
         * volatile, so the work thread and the response callback see a cancel set on the main
         * thread.
         */
        public volatile boolean isCanceled;
        public DetailPageParams params;
        public Handler callbackHandler;
        public Handler resultHandler;
        /**
         * Guards the listener read and the response store as one step.
         */
        public Object lock;
        public DetailCoverPreloader coverPreloader;

        public PreLoaderTask(DetailPageParams detailPageParams, Handler callbackHandler, Handler resultHandler) {
            this.params = detailPageParams;
            // callbackHandler is the work handler, so listener callbacks run on the work looper.
            // resultHandler is the main handler, used to clear currentTask.
            this.callbackHandler = callbackHandler;
            this.resultHandler = resultHandler;
            this.lock = new Object();
            this.coverPreloader = new DetailCoverPreloader();
        }

        @Override
        public void run() {
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("data_pre_load", "run: request this = " + this + ",mIsCancel = " + this.isCanceled);
            }
            // Checked before and after building the request. A task canceled after sending is
            // still stopped in onResponse, before any cover preload or delivery.
            if (this.isCanceled) {
                return;
            }
            DetailPageParams detailPageParams = this.params;
            HashMap<String, Object> map = new HashMap<>(1);
            String strSceneNext;
            // Only with debug enabled can a stored preference override the scene, and an empty
            // preference falls back to "page".
            if (DebugConfig.isDebugEnabled()) {
                strSceneNext = DetailPageDataRequestBuilder.getScenePreference();
                Logger2.logVerbose("tempBiz", MiscUtils.concatStrings("build: tempScene = ", strSceneNext));
                if (TextUtils.isEmpty(strSceneNext)) {
                    strSceneNext = "page";
                }
            } else {
                strSceneNext = "page";
            }
            map.put("scene", strSceneNext);
            IRequest iRequestBuild = new DetailPageDataRequestBuilder(detailPageParams).build(map);
            if (this.isCanceled) {
                return;
            }
            if (!DetailFeatureSwitches.getEmptyVideoParamsEnabled() && this.params.isAllVideoIdEmpty()) {
                DetailUtils.reportMissingVideoIdAlarm("DetailPageDataPreLoader", "PreLoaderTask", "allId is empty");
                return;
            }
            final DetailPerformanceConfig detailPerformanceConfig = new DetailPerformanceConfig();
            TLogReporter.getTracker().track("page_cms_request_start", true);
            DetailPerformanceConfig.StageRecord stageRecord = new DetailPerformanceConfig.StageRecord();
            stageRecord.startNanos = System.nanoTime();
            detailPerformanceConfig.cmsStage = stageRecord;
            DetailViewUtils.logTrace("DetailPageDataLoader,PreLoaderTask.run()");
            DowngradePresetLoader.requestWithPresetFallback(iRequestBuild, new cms.callback.ResponseListener() {
                @Override
                public void onResponse(final IResponse iResponse) {
                    TLogReporter.getTracker().track("page_cms_request_end", true);
                    DetailPerformanceConfig.StageRecord cmsStage = detailPerformanceConfig.cmsStage;
                    // The static flag is true only for the first CMS response in the process. That
                    // response clears it, so later ones record the stage as not first.
                    boolean isFirstCmsRequest = DetailPerformanceConfig.isFirstCmsRequest;
                    if (isFirstCmsRequest) {
                        DetailPerformanceConfig.isFirstCmsRequest = false;
                    }
                    detailPerformanceConfig.recordStage(cmsStage, "cmsRequestEnd", "cms_request", isFirstCmsRequest);
                    detailPerformanceConfig.cmsStage = null;
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose("data_pre_load", MiscUtils.newBuilder("onResponse mIsCancel = ").append(PreLoaderTask.this.isCanceled).toString());
                    }
                    if (PreLoaderTask.this.isCanceled) {
                        return;
                    }
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose("data_pre_load", "onResponse 1");
                    }
                    DetailPageParams currentParams = PreLoaderTask.this.params;
                    boolean isPugvMode = currentParams != null && DetailUtil.isPugvOrPushPlayMode(currentParams.playMode);
                    // Covers are preloaded only in pugv or push-play mode, with one of the two
                    // switches on, and only for a successful response. videoId picks the playlist
                    // entry to center on.
                    if (isPugvMode && (DetailIntentParser.isPugvOptEnabledA() || DetailIntentParser.isPugvLaunchOptEnabled())) {
                        String videoId = PreLoaderTask.this.params != null ? PreLoaderTask.this.params.videoId : null;
                        DetailCoverPreloader detailCoverPreloader = PreLoaderTask.this.coverPreloader;
                        if (iResponse != null && iResponse.isSuccess()) {
                            detailCoverPreloader.preloadAround(iResponse.getJsonObject(), videoId);
                        }
                    }
                    boolean hasListener;
                    // Reading the listener and parking the response happen under one lock, so they
                    // stay consistent with any other code that holds the same lock.
                    synchronized (PreLoaderTask.this.lock) {
                        final ResponseListener currentListener = PreLoaderTask.this.listener;
                        if (DebugConfig.isDebugEnabled()) {
                            Logger2.logVerbose("data_pre_load", "listener = " + currentListener);
                        }
                        if (currentListener != null) {
                            // Delivery is posted to the work handler, so the callback runs on the
                            // work looper rather than on the thread that received the response.
                            PreLoaderTask.this.callbackHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ((DetailPageDataLoader.PreLoadCallback) currentListener).onResponse(iResponse);
                                }
                            });
                            hasListener = true;
                        } else {
                            // With no listener yet, the response is kept on the task for later
                            // pickup.
                            PreLoaderTask.this.response = iResponse;
                            hasListener = false;
                        }
                        if (DebugConfig.isDebugEnabled()) {
                            Logger2.logVerbose("data_pre_load", "onResponse 2");
                        }
                    }
                    // After delivery the main thread clears this task if it is still current at
                    // that moment.
                    if (hasListener) {
                        PreLoaderTask.this.resultHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                DetailPageDataPreLoader loader = DetailPageDataPreLoader.getInstance();
                                // A newer task may have replaced currentTask meanwhile, and in
                                // that case it is left alone.
                                if (loader.currentTask == PreLoaderTask.this) {
                                    loader.cancelTask();
                                }
                            }
                        });
                    }
                    if (DebugConfig.isDebugEnabled()) {
                        Logger2.logVerbose("data_pre_load", "onResponse 3");
                    }
                }
            });
        }
    }
}
