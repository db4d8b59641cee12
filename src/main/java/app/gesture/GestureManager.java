/*
 * Drives on-device gesture control for a player page. The constructor queues downloads of the
 * detect and classify models when they are missing. start() checks device support, permissions,
 * model files and the native library, then runs startRecognition on a background task.
 * startRecognition starts the recognition engine, launches a GestureRecognizeTask that is given
 * this instance's EventBus, tunes the camera preview and installs a PreviewFrameCallback.
 * onGestureRecognisedEvent receives the recognised-gesture events on the main thread and turns
 * them into player actions, while notifyStatus reports each startup outcome to the page. Without
 * statusCallback no status is shown, and without gestureHandler recognised gestures are only
 * reported to stats.
 */
package app.gesture;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;

import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils3;
import app.player2.Player;
import app.common.helpers.MiscUtils;
import app.gesture.bridge.GestureCallbackAdapter;
import app.gesture.camera.CameraController;
import app.gesture.camera.PreviewFrameCallback;
import app.gesture.event.GestureEvent;
import app.gesture.event.listener.GestureCallback;
import app.gesture.event.listener.GestureHandler;
import app.gesture.thread.MainHandlerHolder;
import app.permission.check.PermissionHelper;
import app.gesture.recognizer.AceLibLoader;
import app.gesture.recognizer.DownloadListener2;
import app.gesture.recognizer.GestureEngineState;
import app.gesture.recognizer.GestureModelManager;
import app.gesture.recognizer.GestureRecognizeTask;
import app.gesture.recognizer.LoadCallback;
import app.gesture.recognizer.ModelDownloadListener;
import app.stats.StatsReporter;
import app.main.service.api.task.TaskScheduler;
import app.core.device.api.util.DeviceUtils;
import app.fold.util.DisplayUtils;
import app.downloader.core.DownloadManager2;
import app.middleware.api.config.RemoteConfig;
import core.modules.middleware.api.gesture.GestureProvider;

import com.taobao.downloader.api.Request;
import com.youku.gesture.acemodel.Gesture;
import com.youku.gesture.common.OnRunStatus;
import com.youku.gesture.device.DeviceInfo;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.newdetail.ui.fragment.BaseDetailPlayerFragment;
import com.youku.newdetail.ui.fragment.DetailPlayerFragment;
import com.youku.newdetail.ui.fragment.PlayParamsMap;
import com.youku.oneplayer.ModeManager;
import com.youku.utils.ToastUtil;

import util.reflect.ServiceLoader2;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 手势管理者
 */
public class GestureManager {

    public static final String TAG = "c.q0.t1.a";

    public final Context context;

    /**
     * Passed as the page argument of the per-gesture stats report in onGestureRecognisedEvent.
     */
    public final String pageName;

    /**
     * Owned by this manager: the instance registers itself on it in the constructor and hands it
     * to the recognition task, so recognised-gesture events reach onGestureRecognisedEvent.
     */
    public final EventBus eventBus;

    // 摄像头控制
    public final CameraController cameraController;

    /**
     * Its initialized flag is set only by startRecognition after both engine start calls return,
     * and start() returns early once it is true.
     */
    public final GestureEngineState aceEngine;

    // 模型管理
    public final GestureModelManager modelManager;

    /**
     * Its callback is set in the constructor to an AceLoadCallback, so a failed native library
     * load reaches notifyStatus as LOAD_ACE_SO_FAIL.
     */
    public final AceLibLoader aceLoader;

    /**
     * Set to true at the top of start() before any check, so it stays true even when start()
     * returns early for an unsupported device, a missing permission or pending files; nothing in
     * this class resets it.
     */
    public volatile boolean started = false;

    // 手势状态监听
    public GestureCallback statusCallback;

    // 识别到手势后的可以继续处理的回调
    public GestureHandler gestureHandler;

    /**
     * Queues model downloads only when the model is not ready, and only for a model whose
     * versioned file is absent; the instance then subscribes itself to its own EventBus.
     */
    public GestureManager(Context context, String pageName) {
        this.context = context;
        this.pageName = pageName;
        eventBus = new EventBus();
        cameraController = new CameraController(context);
        aceEngine = new GestureEngineState();
        modelManager = new GestureModelManager(context);
        aceLoader = new AceLibLoader();
        aceLoader.callback = new AceLoadCallback(this);

        if (!modelManager.isModelReady()) {
            DownloadListener2 downloadListener2 = new ModelDownloadCallback(this);
            // 下载模型
            Map detectModelConfig = modelManager.getModelConfig("model_detect");
            // Url and version stay empty unless the config map exists and both values are Strings;
            // one String and one non-String value leaves both empty.
            String detectUrl = "";
            String detectVersion = detectUrl;
            if (detectModelConfig != null) {
                Object urlValue = detectModelConfig.get("url");
                Object versionValue = detectModelConfig.get("version");
                if (urlValue instanceof String && versionValue instanceof String) {
                    detectUrl = (String) urlValue;
                    detectVersion = (String) versionValue;
                }
            }
            Map classifyModelConfig = modelManager.getModelConfig("model_classify");
            String classifyUrl = "";
            String classifyVersion = classifyUrl;
            if (classifyModelConfig != null) {
                Object classifyUrlValue = classifyModelConfig.get("url");
                Object classifyVersionValue = classifyModelConfig.get("version");
                if (classifyUrlValue instanceof String && classifyVersionValue instanceof String) {
                    classifyUrl = (String) classifyUrlValue;
                    classifyVersion = (String) classifyVersionValue;
                }
            }
            // Existence is checked per model against its versioned path, so the detect and
            // classify files are fetched independently and a file already on disk skips its
            // request.
            if (!modelManager.isFileExist(modelManager.buildModelPath("model_detect", detectVersion))) {
                // The request name joins model name and version with an underscore, for example
                // version 2 gives model_detect_2.
                String format = String.format("%s_%s", "model_detect", detectVersion);
                Request request = modelManager.buildDownloadRequest(detectUrl, format);
                // The request held before this one is read before the field is overwritten, so the
                // new listener receives it together with the new name.
                Request previousDetectRequest = modelManager.detectRequest;
                request.B = new ModelDownloadListener(modelManager, previousDetectRequest, format, downloadListener2);

                // Kept on the model manager so a later download of this model can pass it on as
                // the previous request.
                modelManager.detectRequest = request;
                // 提交下载
                DownloadManager2.Holder.INSTANCE.downloader.b(request);
            }
            if (!modelManager.isFileExist(modelManager.buildModelPath("model_classify", classifyVersion))) {
                String format2 = String.format("%s_%s", "model_classify", classifyVersion);
                Request request2 = modelManager.buildDownloadRequest(classifyUrl, format2);
                Request previousClassifyRequest = modelManager.classifyRequest;
                request2.B = new ModelDownloadListener(modelManager, previousClassifyRequest, format2, downloadListener2);

                modelManager.classifyRequest = request2;
                // 提交下载
                DownloadManager2.Holder.INSTANCE.downloader.b(request2);
            }
        }

        // The guard keeps this subscriber from being added to the bus twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Does nothing when statusCallback or status is null; otherwise the work is posted to the main
     * handler, so toasts and fragment updates run on the UI thread whichever thread called.
     * statusCallback must be an app.gesture.bridge.GestureListenerAdapter, because it is cast to
     * one.
     */
    public final void notifyStatus(OnRunStatus status) {
        if (statusCallback != null && status != null) {
            MainHandlerHolder.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    // statusCallback is read again when the runnable runs, not when it was posted.
                    GestureCallback callback = statusCallback;
                    DetailPlayerFragment.GestureStatusListener listener =
                            ((app.gesture.bridge.GestureListenerAdapter) callback).callback;
                    String onRunStatus;
                    try {
                        // The provider is created lazily and cached in a static field of
                        // RemoteConfig; the same create-and-cache step is repeated before every
                        // provider call in this class.
                        if (RemoteConfig.gestureProvider == null) {
                            RemoteConfig.gestureProvider = (GestureProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl").create().instance;
                        }
                        onRunStatus = RemoteConfig.gestureProvider.getOnRunStatus(status);
                    } catch (Throwable e) {
                        MiscUtils.logError(e, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "), "OneService");
                        onRunStatus = null;
                    }
                    // Any status string other than the six named cases falls to the default
                    // failure toast.
                    switch (onRunStatus == null ? "" : onRunStatus) {
                        case "STOPPED":
                            // The stop toast is skipped when the fragment has no context or the
                            // config says to hide it, but gestures are disabled in either case.
                            if (listener.fragment.getContext() != null && !RemoteConfig.shouldHideStopToast(listener.fragment.getContext())) {
                                ToastUtil.showToast(listener.context, "隔空手势已关闭");
                            }
                            DetailPlayerFragment.setGestureEnabled(listener.fragment, false);
                            break;
                        case "START_SUCCESS": {
                            boolean canShowGestureStartTips = false;
                            if (listener.fragment.getContext() != null) {
                                Context fragmentContext = listener.fragment.getContext();
                                try {
                                    if (RemoteConfig.gestureProvider == null) {
                                        RemoteConfig.gestureProvider = (GestureProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl").create().instance;
                                    }
                                    canShowGestureStartTips = RemoteConfig.gestureProvider.canShowGestureStartTips(fragmentContext);
                                } catch (Throwable e) {
                                    MiscUtils.logError(e, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "), "OneService");
                                    canShowGestureStartTips = false;
                                }
                            }
                            // When the provider allows a tip, a full-screen or half-screen hint is
                            // shown; otherwise the open toast appears at most once, because its
                            // flag is cleared on first display.
                            if (canShowGestureStartTips) {
                                // 根据当前是否全屏提示可切换的方向
                                if (ModeManager.isFullScreen(listener.fragment.playerContext)) {
                                    RemoteConfig.showTip(RemoteConfig.getTipGesture(), "手势开启，伸手掌可半屏", listener.fragment.getContext());
                                } else {
                                    RemoteConfig.showTip(RemoteConfig.getTipGesture(), "手势开启，伸手掌可全屏", listener.fragment.getContext());
                                }
                            } else {
                                DetailPlayerFragment fragment = listener.fragment;
                                if (fragment.showGestureOpenToast) {
                                    fragment.showGestureOpenToast = false;
                                    ToastUtil.showToast(listener.context, "隔空手势已开启");
                                }
                            }
                            // Both branches end with gestures enabled and gestureStarted set on
                            // the fragment.
                            DetailPlayerFragment.setGestureEnabled(listener.fragment, true);
                            listener.fragment.gestureStarted = true;
                            break;
                        }
                        case "PERMISSION_NOT_GRANTED":
                            ToastUtil.showToast(listener.context, "未授权相机、存储权限");
                            break;
                        case "LOADING_SO_FILE":
                        case "LOADING_MODEL_FILE":
                            ToastUtil.showToast(listener.context, "正在配置隔空手势，请耐心等候...");
                            break;
                        case "DEVICE_NOT_SUPPORT":
                            ToastUtil.showToast(listener.context, "设备不支持");
                            break;
                        default:
                            ToastUtil.showToast(listener.context, "隔空手势启动失败");
                            break;
                    }
                }
            });
        }
    }

    /**
     * 开始手势识别
     */
    public void start() {
        // Checks run in a fixed order: support, permissions, model files, native library. The
        // first one to fail sends its status and returns, so a device lacking both permission and
        // models only ever sees PERMISSION_NOT_GRANTED.
        boolean permission = true;
        started = true;
        // 已启动不再启动
        if (aceEngine.initialized) {
            return;
        }
        // 检测，手势是否支持
        if (!GestureManager.isGestureSupported(context)) {
            notifyStatus(OnRunStatus.DEVICE_NOT_SUPPORT);
            Log.e(TAG, "Device not support");
            return;
        }
        // 权限检查
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 only the camera permission is required; on earlier versions both
            // storage permissions are needed too, and missing any of the three fails the check.
            permission = PermissionHelper.hasPermission(context, "android.permission.CAMERA");
        } else if (!PermissionHelper.hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE")
                || !PermissionHelper.hasPermission(context, "android.permission.READ_EXTERNAL_STORAGE")
                || !PermissionHelper.hasPermission(context, "android.permission.CAMERA")) {
            permission = false;
        }
        if (!permission) {
            notifyStatus(OnRunStatus.PERMISSION_NOT_GRANTED);
            Log.e(TAG, "Permissions not granted");
            return;
        }
        // 检测模型是否就绪
        if (!modelManager.isModelReady()) {
            // The constructor already queued the model downloads, so this only reports the wait;
            // nothing here retries, and start() has to be called again once the files are ready.
            notifyStatus(OnRunStatus.LOADING_MODEL_FILE);
            return;
        }
        // 检测动态库是否加载完成
        if (!aceLoader.isLoaded()) {
            notifyStatus(OnRunStatus.LOADING_SO_FILE);
            return;
        }

        // 启动手势识别
        TaskScheduler.execute(new Runnable() {
            @Override
            public void run() {
                // Runs on a TaskScheduler thread. IOException and RuntimeException from
                // startRecognition are both caught and become START_FAIL, and START_SUCCESS is
                // sent only when startRecognition returns normally.
                try {
                    startRecognition(GestureManager.this);
                    notifyStatus(OnRunStatus.START_SUCCESS);
                } catch (Exception e) {
                    Log.e(TAG, String.valueOf(e.getMessage()));
                    Log.e(TAG, "there is a error, start fail");
                    notifyStatus(OnRunStatus.START_FAIL);
                }
            }
        });
    }

    public static void startRecognition(GestureManager manager) throws IOException, RuntimeException {
        GestureEngineState engineState = manager.aceEngine;
        EventBus eventBus = manager.eventBus;
        GestureModelManager modelManager = manager.modelManager;
        // The engine config is a JSON string with the detect and classify model paths placed as
        // its two string values.
        String format = String.format("{\"models\":[{\"gesture:detect\":\"%s\"}, {\"gesture:classify\":\"%s\"}]}", modelManager.getDetectModelPath(), modelManager.getClassifyModelPath());

        // Step 1: 初始化AceLib
        engineState.aceLib.aceStart("");
        // Step 2: 启动后台识别任务
        GestureRecognizeTask recognitionRunnable = new GestureRecognizeTask(engineState, eventBus);
        // The recognition task is launched between aceStart and aceStartStaticGesture, both called
        // on the engine's aceLib.
        TaskScheduler.execute(recognitionRunnable);
        // Step 3: 初始化AceLib静态手势
        engineState.aceLib.aceStartStaticGesture(format);

        // Set only after both engine calls return, so an exception before this point leaves
        // start() able to try again on a later call.
        engineState.initialized = true;
        CameraController cameraController = manager.cameraController;

        // 设置预览尺寸
        if (CameraController.isAvailable()) {
            List<Camera.Size> supportedPreviewSizes = cameraController.getCamera().getParameters().getSupportedPreviewSizes();
            Camera.Size optimalSize = null;
            for (Camera.Size size : supportedPreviewSizes) {
                // The first size is taken unconditionally. A later size replaces it only if both
                // sides exceed 400 and its distance |w-400|+|h-400| is smaller. Starting from
                // 320x240 (distance 240), 640x480 (distance 320) is rejected, while 480x480
                // (distance 160) replaces it.
                if (optimalSize == null || ((size.width > 400 && size.height > 400) && (Math.abs(size.width - 400) + Math.abs(size.height - 400)) < (Math.abs(optimalSize.width - 400) + Math.abs(optimalSize.height - 400)))) {
                    optimalSize = size;
                }
            }
            if (optimalSize != null) {
                // Parameters are fetched fresh, changed and written back to the camera, and the
                // changed copy is also kept on the controller.
                cameraController.parameters = cameraController.getCamera().getParameters();
                cameraController.parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                cameraController.getCamera().setParameters(cameraController.parameters);
            }
        }
        // 设置预览帧率
        if (CameraController.isAvailable()) {
            List<int[]> supportedPreviewFpsRange = cameraController.getCamera().getParameters().getSupportedPreviewFpsRange();
            int[] optimalRange = null;
            for (int[] range : supportedPreviewFpsRange) {
                // The first range is taken unconditionally. A later range replaces it only if both
                // ranges have two elements, the new one contains 1500, and its minimum is below
                // the current pick's maximum. After [15000,30000], the range [1000,15000] contains
                // 1500 and 1000 < 30000, so it wins.
                if (optimalRange == null || (optimalRange.length == 2 && range.length == 2 && 1500 >= range[0] && 1500 <= range[1] && range[0] < optimalRange[1])) {
                    optimalRange = range;
                }
            }
            if (optimalRange != null && optimalRange.length == 2) {
                cameraController.parameters = cameraController.getCamera().getParameters();
                cameraController.parameters.setPreviewFpsRange(optimalRange[0], optimalRange[1]);
                cameraController.getCamera().setParameters(cameraController.parameters);
                // Integer division, so a minimum of 15000 gives 10 and any minimum under 1500
                // gives 0.
                cameraController.fpsDivider = optimalRange[0] / 1500;
            }
        }
        // 设置监听事件
        GestureListenerAdapter gestureListenerAdapter = new GestureListenerAdapter(manager);
        if (CameraController.isAvailable()) {
            // 开启手机姿态传感器监听
            cameraController.orientationSensor.enable();

            Camera currentCamera = cameraController.getCamera();
            if (cameraController.previewTexture == null) {
                // Created once per controller and reused on later starts; the preview is drawn
                // into this texture, not into a view.
                cameraController.previewTexture = new SurfaceTexture(0);
            }

            currentCamera.setPreviewTexture(cameraController.previewTexture);
            // 从摄像头解码数据进行处理
            int[] frameCount = {0};
            cameraController.getCamera().setPreviewCallback(new PreviewFrameCallback(cameraController, frameCount, gestureListenerAdapter));
            // 开始预览显示
            cameraController.getCamera().startPreview();
        }

    }

    /**
     * Delivered on the main thread for this event type on the manager's own bus, so the player
     * calls below run on the UI thread.
     */
    @Subscribe(eventType = "on_gesture_recognised_event_name", threadMode = ThreadMode.MAIN)
    public void onGestureRecognisedEvent(Event event) {
        // Null events and data that is not a GestureEvent are ignored; every GestureEvent ends
        // with a stats report, whether or not an action ran.
        if (event != null) {
            Object data = event.data;
            if (data instanceof GestureEvent) {
                GestureEvent gestureEvent = (GestureEvent) data;
                // 手势处理，核心业务
                if (gestureHandler != null) {
                    Gesture gesture = gestureEvent.gesture;
                    DetailPlayerFragment.GestureActionListener actionListener =
                            ((GestureCallbackAdapter) gestureHandler).target;
                    BaseDetailPlayerFragment fragment = actionListener.fragment;
                    // Without a player or player context no action runs, but the gesture is still
                    // reported below.
                    if (fragment.player != null && fragment.playerContext != null) {
                        // 1. 判断是否继续处理手势
                        boolean continueToHandle;
                        try {
                            if (RemoteConfig.gestureProvider == null) {
                                RemoteConfig.gestureProvider = (GestureProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl").create().instance;
                            }
                            // The provider decides whether to act on this gesture and is passed
                            // 1000L; a provider error counts as no.
                            continueToHandle = RemoteConfig.gestureProvider.continueToHandleGesture(1000L);
                        } catch (Throwable e) {
                            MiscUtils.logError(e, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "), "OneService");
                            continueToHandle = false;
                        }
                        if (continueToHandle) {
                            String gestureName;
                            try {
                                if (RemoteConfig.gestureProvider == null) {
                                    RemoteConfig.gestureProvider = (GestureProvider) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl").create().instance;
                                }
                                gestureName = RemoteConfig.gestureProvider.getGesture(gesture);
                            } catch (Throwable e2) {
                                MiscUtils.logError(e2, MiscUtils.buildMessage("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.gesture.GestureSDKProviderImpl  Throwable: "), "OneService");
                                gestureName = null;
                            }
                            String trackName = null;
                            // 2. 继续识别时，执行相应的动作
                            switch (gestureName == null ? "" : gestureName) {
                                case "HAND":
                                    // HAND switches between full screen and half screen unless the
                                    // video info marks the video as preview-only; with no video
                                    // info the switch still happens.
                                    if (actionListener.fragment.player.getVideoInfo() == null || !actionListener.fragment.player.getVideoInfo().isPreviewOnly) {
                                        if (ModeManager.isFullScreen(actionListener.fragment.playerContext)) {
                                            RemoteConfig.showTip(gesture, "半屏", actionListener.context);
                                            PlayerUtils3.postPlayerBackClick(actionListener.fragment.playerContext);
                                            trackName = "ges_half";
                                        } else {
                                            RemoteConfig.showTip(gesture, "全屏", actionListener.context);
                                            MiscUtils.postEvent("kubus://player/notification/go_fullscreen", actionListener.fragment.playerContext.getEventBus());
                                            trackName = "ges_full";
                                        }
                                    }
                                    break;
                                case "OK":
                                    // OK toggles between pause and play, but not while an ad is
                                    // showing.
                                    if (!PlayerHelper.isAdShowing(actionListener.fragment.playerContext)) {
                                        if (actionListener.fragment.player.isPlaying()) {
                                            RemoteConfig.showTip(gesture, "暂停", actionListener.context);
                                            actionListener.fragment.player.pause();
                                            trackName = "ges_pause";
                                        } else {
                                            RemoteConfig.showTip(gesture, "播放", actionListener.context);
                                            actionListener.fragment.player.start();
                                            trackName = "ges_play";
                                        }
                                    }
                                    break;
                                case "LEFT":
                                case "RIGHT":
                                    if (!PlayerHelper.isAdShowing(actionListener.fragment.playerContext)) {
                                        if ("LEFT".equals(gestureName)) {
                                            RemoteConfig.showTip(gesture, "-15秒", actionListener.context);
                                            // Seeks move by 15000, shown to the user as 15
                                            // seconds. Backward clamps at 0, so 10000 goes to 0;
                                            // forward clamps at the duration, so 90000 with a
                                            // duration of 100000 goes to 100000.
                                            actionListener.fragment.player.seekTo(Math.max(actionListener.fragment.player.getCurrentPosition() - 15000, 0));
                                            trackName = "ges_backward";
                                        } else {
                                            RemoteConfig.showTip(gesture, "+15秒", actionListener.context);
                                            Player player = actionListener.fragment.player;
                                            player.seekTo(Math.min(player.getCurrentPosition() + 15000, actionListener.fragment.player.getDuration()));
                                            trackName = "ges_forward";
                                        }
                                    }
                                    break;
                                default:
                                    trackName = null;
                                    break;
                            }
                            // A tracking event is sent only when an action ran, because each
                            // branch sets trackName only together with its action.
                            if (trackName != null) {
                                // 3. 继续执行需要上报埋点
                                PlayerUtHelper.trackEvent(19999, trackName, null, null, new PlayParamsMap(new DetailPlayerFragment.FragmentHolder(actionListener.fragment)));
                            }
                        }
                    }
                }
                // 埋点上报识别到的手势
                Enum recognisedGesture = gestureEvent.gesture;
                String page = this.pageName;
                // The event name is gesture- followed by the gesture's toString, with pageName as
                // the page and an empty map of extra fields.
                StatsReporter.report("page_gesture", 19999, String.format("gesture-%s", recognisedGesture.toString()), page, null, new java.util.HashMap<String, String>());
            }
        }
    }

    /**
     * 检测，是否支持手势
     * @param context 当前页面context
     * @return 是否支持手势识别
     */
    public static boolean isGestureSupported(Context context) {
        // Returns false with no stats report when the context is null, the remote switch is off
        // (its default is false), the device folds or the display is a tablet; past that gate the
        // result is reported on every call.
        boolean isSupport = false;
        // 上下文为空、全局开关（默认关闭）未开启、折叠机或非手机布局时不支持手势
        if (context != null && app.core.platform.api.config.RemoteConfig.getBoolean("gesture_sdk_config", "enable", false)
                && !DeviceUtils.isFoldDevice() && !DisplayUtils.isTablet(context)) {
            // 摄像头是否可以访问
            if (CameraController.isAvailable()) {
                // 根据设备硬件能力判断，结果只计算一次
                if (DeviceInfo.supported == null) {
                    // DeviceInfo.supported is a static cache, so the hardware scoring below runs
                    // once per process and later calls reuse the stored answer.
                    boolean deviceSupported;
                    // Only the arm64-v8a primary ABI qualifies; any other ABI is cached as
                    // unsupported without scoring.
                    if (Arrays.asList(new String[]{"arm64-v8a"}).contains(Build.CPU_ABI)) {
                        DeviceInfo.DeviceLevel level = DeviceInfo.DeviceLevel.UNKNOWN;
                        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                        ((ActivityManager) context.getSystemService("activity")).getMemoryInfo(info);
                        // 总内存（GB）
                        double totalMemGb = (float) (info.totalMem / 1.073741824E09);
                        // Starts at 3, the level kept for frequencies above 2.5 GHz.
                        int cpuLevel = 3;
                        int memLevel;
                        // Total memory divided by 2^30 bytes gives GiB. The bands are up to 2 for
                        // level 0, up to 3 for 1, up to 4 for 2, up to 6 for 3, and 4 above that,
                        // so 4 GiB gives 2 and 8 GiB gives 4.
                        if (totalMemGb <= 2.0) {
                            memLevel = 0;
                        } else if (totalMemGb <= 3.0) {
                            memLevel = 1;
                        } else if (totalMemGb <= 4.0) {
                            memLevel = 2;
                        } else if (totalMemGb <= 6.0) {
                            memLevel = 3;
                        } else {
                            memLevel = 4;
                        }
                        // CPU 最高频率（GHz）
                        float maxFreq;
                        try {
                            FileReader reader = new FileReader("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
                            BufferedReader bufferedReader = new BufferedReader(reader);
                            // The sysfs value is in kHz, so dividing by one million gives GHz;
                            // 2400000 becomes 2.4.
                            maxFreq = Float.parseFloat(bufferedReader.readLine()) / 1E06F;
                            bufferedReader.close();
                            reader.close();
                        } catch (Exception e) {
                            Log.e(DeviceInfo.TAG, e.toString());
                            // Any read or parse failure, including a missing file or an empty
                            // line, gives 0 GHz, so cpuLevel 0 and a LOW device.
                            maxFreq = 0.0F;
                        }
                        double freq = maxFreq;
                        // The bands are up to 1.6 GHz for level 0, up to 2.0 for 1, up to 2.5 for
                        // 2, and 3 is kept above that.
                        if (freq <= 1.6) {
                            cpuLevel = 0;
                        } else if (freq <= 2.0) {
                            cpuLevel = 1;
                        } else if (freq <= 2.5) {
                            cpuLevel = 2;
                        }
                        // Memory level 0 or 1, or CPU level 0, means LOW. Otherwise memory level 2
                        // means MID, since cpuLevel is at least 1 here. Higher memory means HIGH
                        // with cpuLevel 2 or 3, else MID. For example, 6 GiB at 2.4 GHz gives
                        // levels 3 and 2, so HIGH; 4 GiB at 1.8 GHz gives 2 and 1, so MID.
                        if (memLevel != 0 && memLevel != 1 && cpuLevel != 0) {
                            if (memLevel == 2 && cpuLevel >= 1) {
                                level = DeviceInfo.DeviceLevel.MID;
                            } else if (memLevel > 2) {
                                if (cpuLevel > 1) {
                                    level = DeviceInfo.DeviceLevel.HIGH;
                                } else {
                                    level = DeviceInfo.DeviceLevel.MID;
                                }
                            }
                        } else {
                            level = DeviceInfo.DeviceLevel.LOW;
                        }
                        // Only HIGH and MID count as supported; the branches above never leave
                        // UNKNOWN in place.
                        deviceSupported = level == DeviceInfo.DeviceLevel.HIGH || level == DeviceInfo.DeviceLevel.MID;
                    } else {
                        deviceSupported = false;
                    }
                    DeviceInfo.supported = deviceSupported;
                }
                if (DeviceInfo.supported) {
                    isSupport = true;
                }
            }
            // 统计手势降级
            StatsReporter.report("page_gesture", 19999, "gesture.device.support", null, null, java.util.Collections.singletonMap("support", String.valueOf(isSupport)));
        }

        return isSupport;
    }

    /**
     * Told by AceLibLoader: a failed load is reported as LOAD_ACE_SO_FAIL.
     */
    public static class AceLoadCallback implements LoadCallback {

        /**
         * The manager whose notifyStatus receives the failure.
         */
        public final GestureManager manager;

        public AceLoadCallback(GestureManager manager) {
            this.manager = manager;
        }

        /**
         * Logs and forwards LOAD_ACE_SO_FAIL to notifyStatus, which shows nothing while
         * statusCallback is null.
         */
        public void onLoadFail() {
            Log.e(TAG, "ace library load fail");
            manager.notifyStatus(OnRunStatus.LOAD_ACE_SO_FAIL);
        }
    }

    /**
     * Handed to ModelDownloadListener, which reaches the manager through it.
     */
    public static class ModelDownloadCallback implements DownloadListener2 {

        /**
         * Lets ModelDownloadListener reach the manager; this class has only this field and its
         * constructor.
         */
        public final GestureManager manager;

        public ModelDownloadCallback(GestureManager manager) {
            this.manager = manager;
        }
    }
}
