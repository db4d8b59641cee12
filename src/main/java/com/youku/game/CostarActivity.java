/*
 * Hosts a page launched by a URI. onCreate reads and decodes the query parameters, derives a
 * config namespace from the activity name, and pulls colors, texts and bundle settings under that
 * namespace. It then checks camera and storage permissions. Once they are granted,
 * prepareRecording submits tasks for a model video, its cover, a game bundle and a progress
 * starter, and joins them before handing the result to GameReadyHandler. Progress flows through
 * updateProgress, which weights each resource into one percentage, and then through
 * ProgressController, which shows a delayed dialog and animates toward that percentage on
 * mainHandler. activityState mirrors the lifecycle and is checked before the page finishes itself;
 * currentScene decides what the back key does, and player is paused, resumed and reset along with
 * the activity.
 */
package com.youku.game;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import costar.handlers.CoverPathNormalizer;
import costar.handlers.CostarEventHandler;
import costar.handlers.ExitDialogClickListener;
import costar.handlers.GameDestroyedHandler;
import costar.handlers.GameErrorHandler;
import costar.handlers.GameLoader;
import costar.handlers.GamePreparedHandler;
import costar.handlers.GameReadyHandler;
import app.core.costar.PermissionDeniedCancelListener;
import app.core.costar.PermissionDeniedClickListener;
import app.core.costar.PermissionRequest;
import costar.handlers.PrepareErrorCancelListener;
import app.core.costar.ProgressCancelClickListener;
import app.core.costar.ProgressDialogCancelListener;
import costar.handlers.ProgressStarter;
import costar.handlers.PromiseErrorHandler;
import app.core.costar.ResourceDownloadTask;
import costar.handlers.VideoPathNormalizer;
import app.main.game.EngineConfig;
import app.main.game.GameInfo;
import app.main.game.GameInstance;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.core.game.async.ImageTaskScheduler;
import app.core.game.download.FileDownloader;
import game.adapter.GameLog;
import app.context.AppContext;
import app.style.DimenUtils;
import app.ui.effects.progress.ProgressSource;
import app.core.net.util.NetworkUtils;
import app.framework.activity.ActivityProvider;
import platform.support.permission.DpUtils;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.resource.widget.progress.DownloadProgressBar;
import com.youku.resource.widget.progress.YKCommonProgressDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CostarActivity extends Activity {

    /**
     * Only CAMERA is requested when NetworkUtils.isStorageExempt() returns true; otherwise both
     * external storage permissions are added. The choice is made once, at class load.
     */
    public static final String[] REQUIRED_PERMISSIONS = !NetworkUtils.isStorageExempt()
        ? new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}
        : new String[]{Manifest.permission.CAMERA};

    static {
        // Sorts the array in place at class load, so onCreate checks permissions and builds the
        // pending request in sorted order rather than in the order the initializer lists them.
        Arrays.sort(REQUIRED_PERMISSIONS);
    }

    /**
     * Display names used in the permission denial message. All three possible permissions are
     * mapped, even when REQUIRED_PERMISSIONS holds only CAMERA.
     */
    public static final HashMap<String, String> PERMISSION_NAMES = new HashMap<>(REQUIRED_PERMISSIONS.length);

    static {
        PERMISSION_NAMES.put(Manifest.permission.CAMERA, "摄像头");
        PERMISSION_NAMES.put(Manifest.permission.READ_EXTERNAL_STORAGE, "读外部存储");
        PERMISSION_NAMES.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "写外部存储");
    }

    private static final String TAG = "GA>>>Costar";

    /**
     * Lifecycle markers written into activityState by each lifecycle callback; code that may
     * finish the page compares against ACTIVITY_STATE_ON_DESTROY.
     */
    static final int ACTIVITY_STATE_INITIALLY = 0;
    static final int ACTIVITY_STATE_ON_START = 1;
    static final int ACTIVITY_STATE_ON_RESUME = 2;
    static final int ACTIVITY_STATE_ON_PAUSE = 3;
    static final int ACTIVITY_STATE_ON_STOP = 4;
    static final int ACTIVITY_STATE_ON_DESTROY = 5;
    /**
     * Read from the page_from query parameter without decoding.
     */
    public String pageFrom;
    /**
     * the orange namespace
     */
    public String orangeNamespace;
    /**
     * Created in onCreate when still null. Every preparation task is submitted to it, and its
     * handler drives the join in prepareRecording.
     */
    public ImageTaskScheduler taskExecutor;
    /**
     * Holds either an already succeeded task, when nothing needs granting, or the submitted
     * PermissionRequest; its success path starts prepareRecording.
     */
    public AsyncTaskHelper permissionTask;

    public FrameLayout gameContainer;
    public String activityName;
    public String forwardData;
    /**
     * Starts at ACTIVITY_STATE_ON_DESTROY, so guards that run before onCreate treat the page as
     * gone; onCreate sets ACTIVITY_STATE_INITIALLY first thing.
     */
    public int activityState = ACTIVITY_STATE_ON_DESTROY;
    public String modelVideoUrl;
    public String modelVideoCoverUrl;

    /**
     * Only when true does onActivityResult finish the page on RESULT_OK for request code 100.
     */
    public Boolean autoClose = false;

    /**
     * Bound to the thread that creates the activity. ProgressController posts its show and tick
     * runnables here, and onDestroy clears them all at once.
     */
    public final Handler mainHandler = new Handler();
    /**
     * costar configs
     */
    public String gameBundleUrl;
    /**
     * Taken only from the namespace config in onCreate, never from the URI, and written to the log
     * as a fixed mask instead of its value.
     */
    public String jsEncryptKey;
    /**
     * True only when the config value under disableHotUpdate is exactly "1"; passed on to
     * GameLoader.
     */
    public boolean disableHotUpdate;
    /**
     * Receives the back key; while it is null, the activity handles back itself.
     */
    public Scene2 currentScene;
    /**
     * The running engine. Lifecycle callbacks pause, resume and reset it, and PreviewScene sends
     * events through it.
     */
    public EngineConfig player;
    public String pageSource;

    public String gameTitle;
    /**
     * When non-empty, it replaces gameBundleUrl as the progress key for the game bundle.
     */
    public String gameId;
    public String backgroundImageUrl;
    /**
     * weight of resource type,the sum of all should be 100
     */
    public final HashMap<String, Integer> resourceWeights = new HashMap<String, Integer>();
    /**
     * Latest percentage per resource id, written by updateProgress. Entries whose id has no weight
     * are kept but never counted.
     */
    public final HashMap<String, Integer> resourceProgress = new HashMap<String, Integer>();

    /**
     * Default ARGB colors. onCreate replaces each one when the namespace config holds a valid
     * value; see getConfiguredColor2.
     */
    public int backgroundColor = 0xFF25252A;
    public int loadingBgColor = 0xCC000000;
    public int progressBgColor = 0xFFFFC508;
    public int progressColor = 0xE6FFFFFF;
    public int progressTitleColor = Color.WHITE;
    public int tipColor = Color.WHITE;
    public String tipText = "素材下载中...";
    public int cancelBorderColor = 0x4D9D9FA8;
    public int cancelTitleColor = Color.WHITE;
    /**
     * Set in onCreate. The loading background, progress background and progress colors are applied
     * to the dialog only when their flag is true, while title, tip and cancel colors are always
     * applied.
     */
    public boolean loadingBgColorConfigured;
    public boolean progressBgColorConfigured;
    public boolean progressColorConfigured;
    /**
     * Set to true by startScene before the engine starts.
     */
    public boolean sceneReady;
    /**
     * While true, RecordScene ignores the back key.
     */
    public boolean isRecording;
    public TUrlImageView backgroundImageView;
    /**
     * updateProgressUi forwards percentages to it only when it is non-null.
     */
    public ProgressController progressController;

    /**
     * Builds the storage folder and one downloader shared by the video and cover tasks, then
     * weights the resources 60, 10 and 30 so the weights sum to 100, submits four tasks and joins
     * them. It must run after onCreate has set modelVideoUrl, modelVideoCoverUrl, gameBundleUrl
     * and taskExecutor; it is called from the permission task's success path.
     */
    public static void prepareRecording(CostarActivity activity) {
        GameLog.trace(TAG, "prepareRecording");
        String path = getStoragePath(activity);
        FileDownloader downloader = new FileDownloader(activity, path);
        if (GameLog.enabled) {
            GameLog.trace("GE>>>FileDownloader", "setProgressEventInterval() - percentage:5");
        }
        // Both settings are written directly to fields, with trace lines beside them; the trace
        // text gives the interval as a percentage and the limit in megabytes.
        downloader.progressEventInterval = 5;
        if (GameLog.enabled) {
            GameLog.trace("GE>>>FileDownloader", "setStorageLimitInMb() - limit:100");
        }
        downloader.storageLimitInMb = 100;

        // These keys must match the ids later passed to updateProgress, or that resource's
        // progress is left out of the total.
        activity.resourceWeights.put(activity.modelVideoUrl, 60);
        activity.resourceWeights.put(activity.modelVideoCoverUrl, 10);
        // The bundle is keyed by gameId when one was given, and by its URL otherwise.
        if (!TextUtils.isEmpty(activity.gameId)) {
            activity.resourceWeights.put(activity.gameId, 30);
        } else {
            activity.resourceWeights.put(activity.gameBundleUrl, 30);
        }

        // One slot per weighted resource plus one for ProgressStarter. With three distinct keys
        // this gives four slots, filled at pos 0 to 3.
        int count = activity.resourceWeights.size() + 1;
        AsyncTaskHelper[] waiting = new AsyncTaskHelper[count];

        int pos = 0;
        // Each download result passes through its path normalizer before the join sees it; null is
        // passed as the second argument of then.
        waiting[pos] = activity.taskExecutor.submit(new ResourceDownloadTask(activity, activity.modelVideoUrl, downloader))
            .then(new VideoPathNormalizer(activity), null);
        ++pos;
        waiting[pos] = activity.taskExecutor.submit(new ResourceDownloadTask(activity, activity.modelVideoCoverUrl, downloader))
            .then(new CoverPathNormalizer(activity), null);
        ++pos;
        // GameLoader receives the bundle URL, jsEncryptKey and the hot-update flag from onCreate;
        // its fourth argument is fixed at false.
        waiting[pos] = activity.taskExecutor.submit(new GameLoader(activity, activity.gameBundleUrl, activity.jsEncryptKey, false, activity.disableHotUpdate));
        ++pos;
        waiting[pos] = activity.taskExecutor.submit(new ProgressStarter(activity));

        // The combined task runs on the scheduler's handler. Success goes to GameReadyHandler, and
        // an error anywhere in the chain goes to PromiseErrorHandler.
        AsyncTaskHelper.all(waiting, activity.taskExecutor.handler)
            .then(new GameReadyHandler(activity), null)
            .onError(new PromiseErrorHandler(activity));
    }

    /**
     * Uses the app-specific external files folder when external storage is mounted, and the
     * internal files folder otherwise. Both paths end in "/costar-files/", so the result always
     * ends with a slash.
     */
    private static String getStoragePath(Context ctx) {
        String state = Environment.getExternalStorageState();
        if (GameLog.enabled) {
            GameLog.trace(TAG, "getStoragePath() - external storage state:" + state);
        }
        String path;
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            path = ctx.getExternalFilesDir(null) + "/costar-files/";
        } else {
            path = ctx.getFilesDir().getAbsolutePath() + "/costar-files/";
        }
        if (GameLog.enabled) {
            GameLog.trace(TAG, "getStoragePath() - path: " + path);
        }
        return path;
    }

    /**
     * Stores the new percentage for one id, then recomputes the total over all weighted ids,
     * adding value times weight over 100 for each id that has reported. Example: video at 50 with
     * weight 60 gives 30, cover at 100 with weight 10 gives 10, and an unreported bundle gives 0,
     * so overall is 40. With every id at 100 the terms are 60, 10 and 30, giving exactly 100.
     */
    public static void updateProgress(CostarActivity activity, String resourceId, int precentage) {
        activity.resourceProgress.put(resourceId, precentage);
        int overall = 0;
        for (Map.Entry<String, Integer> entry : activity.resourceWeights.entrySet()) {
            Integer value = activity.resourceProgress.get(entry.getKey());
            if (value != null) {
                int weight = entry.getValue();
                // The multiplication happens before the integer division, so 33 with weight 60
                // gives 1980 / 100 = 19.
                overall += value * weight / 100;
            }
        }
        activity.updateProgressUi(overall);
    }

    /**
     * Traces the value and forwards it to progressController, which ignores values that do not
     * raise its target.
     */
    private void updateProgressUi(int percentage) {
        if (GameLog.enabled) {
            GameLog.trace(TAG, "updateProgressUi() - adjust percentage:" + percentage);
        }

        if (null != progressController) {
            progressController.setProgress(percentage);
        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it. Its two buttons get
     * ExitDialogClickListener and PrepareErrorCancelListener, both holding this activity.
     */
    public static void showPrepareError(CostarActivity activity, Object error) {
        GameLog.warn(TAG, "handlePrepareError() - error:" + error);
        YKCommonDialog dialog = new YKCommonDialog(activity, "dialog_a1");
        dialog.setCanceledOnTouchOutside(false);
        dialog.titleView.setText("素材加载失败");
        dialog.messageView.setText("请检查网络后重新尝试");
        TextView tvReTry = dialog.yesButton;
        tvReTry.setText("重试");
        tvReTry.setOnClickListener(new ExitDialogClickListener(activity, dialog));
        TextView tv = dialog.noButton;
        tv.setText("取消");
        tv.setOnClickListener(new PrepareErrorCancelListener(activity));
        dialog.show();

    }

    /**
     * Holds the first successful getDeviceScore result for the life of the process; it stays null
     * while every lookup throws.
     */
    public static Integer intCache;

    /**
     * Returns the cached score if there is one. Otherwise it reads oldDeviceScore from
     * ActivityProvider's preferences, falling back to device_score in the private device_score
     * preferences file, and then to -1. An exception yields -1 without caching, so the next call
     * tries again.
     */
    public static int getDeviceScore() {
        if (intCache != null) {
            return intCache;
        }
        try {
            intCache = ActivityProvider.getPreferences().getInt("oldDeviceScore", AppContext.getAppContext().getSharedPreferences("device_score", 0).getInt("device_score", -1));
            return intCache;
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Passes orangeNamespace, the key and null to OrangeConfigImpl.a.a and tests the returned
     * string with isValidColor. onCreate uses the result to decide whether a dialog color is
     * overridden at all.
     */
    public final boolean isColorConfigured(String key) {
        String value = OrangeConfigImpl.a.a(orangeNamespace, key, null);
        if (GameLog.enabled) {
            GameLog.trace(TAG, "checkIfColorConfigured() - key:" + key + " value:" + value);
        }
        return isValidColor(value);
    }

    /**
     * Only the length is checked: after one leading '#' is removed, 6 or 8 characters pass. So
     * "#FF0000" and "80FF0000" are accepted while "#FFF" is not; getConfiguredColor2 catches
     * values that then fail to parse.
     */
    public final boolean isValidColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        if (value.startsWith("#")) {
            value = value.substring(1);
        }
        if (value.length() == 6 || value.length() == 8) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for null or empty input, and also when UTF-8 decoding throws. Otherwise it
     * returns the URL-decoded text; for example "a%20b" becomes "a b".
     */
    public final String decodeParam(String param) {
        if (TextUtils.isEmpty(param)) {
            return null;
        }
        String value = null;
        try {
            value = URLDecoder.decode(param, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            GameLog.error(TAG, "decode() - caught exception:" + e);
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Fetches the value for key in orangeNamespace and returns defColor unless the value passes
     * isValidColor. Otherwise it adds a leading '#' when absent and parses the value. Example:
     * "CC000000" becomes "#CC000000" and is read as ARGB. A value of the right length that fails
     * to parse is logged, and defColor is kept.
     */
    public final int getConfiguredColor2(String key, int defColor) {
        String value = OrangeConfigImpl.a.a(orangeNamespace, key, null);
        if (!isValidColor(value)) {
            return defColor;
        }
        if (!value.startsWith("#")) {
            value = "#" + value;
        }
        try {
            defColor = Color.parseColor(value);
        } catch (Exception e) {
            GameLog.error(TAG, "getConfiguredColor() - caught exception:" + e + " key:" + key + " value:" + value);
        }
        if (GameLog.enabled) {
            GameLog.trace(TAG, new StringBuilder("getConfiguredColor() - key:").append(key).append(" color:")
                .append(Integer.toHexString(defColor))
                .toString());
        }
        return defColor;
    }

    /**
     * Wires the message, error and destroy callbacks into instance.config before start is called,
     * so they are registered for anything start triggers. onCondition is shared by the error and
     * prepared handlers, and cdnHost goes only to GamePreparedHandler.
     */
    public final void startScene(AsyncTaskHelper.ImageEmitter onCondition, GameInfo info, String cdnHost) {
        GameInstance instance = new GameInstance();
        instance.config.setLogLevel(0);

        CostarEventHandler messageCallback = new CostarEventHandler(this);
        instance.config.setMessageCallback(messageCallback);
        GameErrorHandler errorCallback = new GameErrorHandler(this, onCondition);
        instance.config.setErrorCallback(errorCallback);
        GameDestroyedHandler destroyCallback = new GameDestroyedHandler(this, instance.config);
        instance.config.setDestroyCallback(destroyCallback);

        // Becomes true before start runs, however start ends.
        sceneReady = true;
        GamePreparedHandler gamePreparedCallback = new GamePreparedHandler(this, cdnHost, onCondition);
        instance.config.start(this, info, gamePreparedCallback);
    }

    /**
     * Returns defaultValue for a null or empty source and logs the substitution; any non-empty
     * source is returned unchanged.
     */
    public final String valueOrDefault(String source, String defaultValue) {
        if (TextUtils.isEmpty(source)) {
            source = defaultValue;
            GameLog.info(TAG, "useDefaultIfAbsent() - use default:" + defaultValue);
        }
        return source;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (GameLog.enabled) {
            StringBuilder sb = new StringBuilder();
            sb.append("onActivityResult()");
            sb.append(" requestCode:");
            sb.append(requestCode);
            sb.append(" resultCode:");
            sb.append(resultCode);
            sb.append(" data:");
            sb.append(data);
            GameLog.info(TAG, sb.toString());
        }
        // All three conditions must hold. With the default autoClose of false, every result is
        // only logged.
        if (autoClose && resultCode == RESULT_OK && requestCode == 100) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Reads the field once into a local, so the null check and the call use the same scene.
        // Without a scene, back finishes the page unless it is already finishing or destroyed.
        Scene2 currentScene = this.currentScene;
        if (null != currentScene) {
            currentScene.onBackPressed();
        } else {
            GameLog.info(TAG, "onBackPressed() - no scene");
            if (!isFinishing() && ACTIVITY_STATE_ON_DESTROY != activityState) {
                finish();
            }
        }
    }

    /**
     * The page finishes at once when there is no intent or no data URI, or when the activity is
     * street_dance_costar and has no model video URL. Otherwise it inflates the layout, applies
     * the configured colors and texts, and starts the permission step whose success leads to
     * prepareRecording.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        GameLog.info(TAG, "onCreate()");

        activityState = ACTIVITY_STATE_INITIALLY;

        // Cleared when the intent or its URI is missing, and, for street_dance_costar, also when
        // model_video_url is empty.
        boolean mayStart = true;
        Intent intent = getIntent();
        if (null == intent) {
            mayStart = false;
            GameLog.error(TAG, "getPageParameters() - no intent, do nothing");
        } else {
            Uri uri = intent.getData();
            if (null == uri) {
                GameLog.error(TAG, "getPageParameters() - no uri, do nothing");
                mayStart = false;
            } else {
                if (GameLog.enabled) {
                    GameLog.trace(TAG, "getPageParameters() - uri:" + uri);
                }
                String activityNameParam = uri.getQueryParameter("activity_name");
                String gameIdParam = uri.getQueryParameter("game_id");
                String gameBundleUrlParam = uri.getQueryParameter("game_bundle_url");
                String modelVideoUrlParam = uri.getQueryParameter("model_video_url");
                String modelVideoCoverUrlParam = uri.getQueryParameter("model_video_cover_url");
                String forwardDataParam = uri.getQueryParameter("forward_data");
                pageFrom = uri.getQueryParameter("page_from");

                StringBuilder inputLog = new StringBuilder();
                inputLog.append("getPageParameters() - input params, activity:");
                inputLog.append(activityNameParam);
                inputLog.append(" gameBundleUrl:");
                inputLog.append(gameBundleUrlParam);
                inputLog.append(" videoUrl: ");
                inputLog.append(modelVideoUrlParam);
                inputLog.append(" coverUrl:");
                inputLog.append(modelVideoCoverUrlParam);
                inputLog.append(" data:");
                inputLog.append(forwardDataParam);
                GameLog.trace(TAG, inputLog.toString());

                // Decoded and then defaulted to street_dance_costar, which also feeds the
                // namespace; an absent activity_name gives the namespace
                // cc_game_street_dance_costar.
                activityName = decodeParam(activityNameParam);
                activityName = valueOrDefault(activityName, "street_dance_costar");

                orangeNamespace = new StringBuilder("cc_game_")
                    .append(activityName)
                    .toString();

                // Without a game_bundle_url parameter, the URL comes from OrangeConfigImpl.a.a
                // under gameBundleUrl, with a fixed URL string passed as the third argument.
                if (TextUtils.isEmpty(gameBundleUrlParam)) {
                    String defValue = "https://assets.example/ccgame/StreetDanceReleaseNW/StreetDanceReleaseNW-full-ver_1_0_0.zip";
                    gameBundleUrl = OrangeConfigImpl.a
                        .a(orangeNamespace,
                            "gameBundleUrl",
                            defValue);
                    GameLog.info(TAG, "getPageParameters() - no gameBundleUrl, get from orange");
                } else {
                    gameBundleUrl = decodeParam(gameBundleUrlParam);
                }

                jsEncryptKey = OrangeConfigImpl.a
                    .a(orangeNamespace,
                        "jsEncryptKey",
                        "YOUR_JS_KEY_HERE");

                String disableHotUpdateKey = "disableHotUpdate";
                String disableHotUpdateValue = OrangeConfigImpl.a
                    .a(orangeNamespace, disableHotUpdateKey, "0");
                // TextUtils.equals treats null as different from "1", so only the exact string "1"
                // disables hot update.
                disableHotUpdate = TextUtils.equals("1", disableHotUpdateValue);

                // Stored as given, without decoding.
                gameId = gameIdParam;

                modelVideoUrl = decodeParam(modelVideoUrlParam);
                // Missing video and cover URLs are replaced by fixed default strings, so these
                // fields are never null from here on; forwardData has no default and may stay
                // null.
                modelVideoUrl = valueOrDefault(modelVideoUrl, "fakeVideoUrl");
                modelVideoCoverUrl = decodeParam(modelVideoCoverUrlParam);
                modelVideoCoverUrl = valueOrDefault(modelVideoCoverUrl, "fakeCoverUrl");
                forwardData = decodeParam(forwardDataParam);

                StringBuilder sb = new StringBuilder();
                sb.append("getPageParameters() - params, activity:");
                sb.append(activityName);
                sb.append(" orangeNs:");
                sb.append(orangeNamespace);
                sb.append(" gameId:");
                sb.append(gameId);
                sb.append(" gameBundleUrl:");
                sb.append(gameBundleUrl);
                sb.append(" jsEnKey:");
                // Masking keeps the key out of the trace log.
                sb.append("***");
                sb.append(" disableHotUpdate:");
                sb.append(disableHotUpdate);
                sb.append(" debugGame:");
                boolean debugGame = false;
                sb.append(debugGame);
                sb.append(" mModelVideoUrl: ");
                sb.append(modelVideoUrl);
                sb.append(" mModelVideoCoverUrl:");
                sb.append(modelVideoCoverUrl);
                sb.append(" mForwardData:");
                sb.append(forwardData);
                GameLog.trace(TAG, sb.toString());

                // Checks the raw parameter again rather than modelVideoUrl, because modelVideoUrl
                // has already been given its default and could never be empty.
                if (TextUtils.equals(activityName, "street_dance_costar")) {
                    mayStart = !TextUtils.isEmpty(decodeParam(modelVideoUrlParam));
                }
            }
        }

        if (!mayStart) {
            GameLog.warn(TAG, "onCreate() - no model video url, do nothing");
            finish();
            return;
        }

        // Everything below runs only when the page may start. The layout must be set before the
        // views are looked up.
        setContentView(R.layout.cs_layout);

        this.gameContainer = findViewById(R.id.cs_game_container);
        this.backgroundImageView = findViewById(R.id.cs_prepare_bg_iv);
        // The background color and image are applied to the container and the image view right
        // away, while the loading colors are only stored for the progress dialog.
        backgroundColor = getConfiguredColor2("backgroundViewBgColor", backgroundColor);

        // backgroundImageUrl is still null here, so null is passed as the fallback; the image
        // loads only when the result is non-empty.
        backgroundImageUrl = OrangeConfigImpl.a.a(orangeNamespace, "backgroundViewImageUrl", backgroundImageUrl);
        if (GameLog.enabled) {
            GameLog.trace(TAG, new StringBuilder("initUi() - mBackgroundImageUrl:").append(backgroundImageUrl).toString());
        }
        // For each of these three colors, a flag records whether the config holds a valid value,
        // so the dialog keeps its own styling when it does not.
        loadingBgColorConfigured = isColorConfigured("loadingViewBgColor");
        if (loadingBgColorConfigured) {
            loadingBgColor = getConfiguredColor2("loadingViewBgColor", loadingBgColor);
        }
        progressBgColorConfigured = isColorConfigured("loadingViewProgressBgColor");
        if (progressBgColorConfigured) {
            progressBgColor = getConfiguredColor2("loadingViewProgressBgColor", progressBgColor);
        }
        progressColorConfigured = isColorConfigured("loadingViewProgressColor");
        if (progressColorConfigured) {
            progressColor = getConfiguredColor2("loadingViewProgressColor", progressColor);
        }
        progressTitleColor = getConfiguredColor2("loadingViewProgressTitleColor", progressTitleColor);
        tipColor = getConfiguredColor2("loadingViewTipColor", tipColor);
        tipText = OrangeConfigImpl.a.a(orangeNamespace, "loadingViewTipString", tipText);
        cancelBorderColor = getConfiguredColor2("loadingViewCancelBorderColor", cancelBorderColor);
        cancelTitleColor = getConfiguredColor2("loadingViewCancelTitleColor", cancelTitleColor);

        this.gameContainer.setBackgroundColor(backgroundColor);
        if (!TextUtils.isEmpty(backgroundImageUrl)) {
            backgroundImageView.setImageUrl(backgroundImageUrl);
        }

        // Kept if already set, so an executor assigned earlier is reused.
        if (null == this.taskExecutor) {
            this.taskExecutor = new ImageTaskScheduler();
        }

        // Collects only the permissions that DpUtils.checkPermissionLegacy reports as not granted,
        // in the sorted order of REQUIRED_PERMISSIONS.
        ArrayList<String> pending = new ArrayList<>();
        for (String permission : REQUIRED_PERMISSIONS) {
            if (DpUtils.checkPermissionLegacy(this, permission) != PackageManager.PERMISSION_GRANTED) {
                pending.add(permission);
            }
        }
        if (pending.size() == 0) {
            // every permission is already granted: start from an already settled task
            ImageTaskScheduler scheduler = this.taskExecutor;
            // ImageResult.create(0) becomes the success value passed to the mapper below, which
            // ignores it.
            ImageResult granted = ImageResult.create(0);
            permissionTask = AsyncTaskHelper.succeeded(granted);
        } else {
            String[] permissions = pending.toArray(new String[pending.size()]);
            // Requests only the missing permissions.
            permissionTask = this.taskExecutor.submit(new PermissionRequest(this, permissions));

        }
        // Success starts prepareRecording. On failure, a dialog lists the denied permissions when
        // the rejection carries a String array; otherwise the page finishes.
        permissionTask.then(new AsyncTaskHelper.ResultMapper() {
                @Override
                public ImageResult map(ImageResult result) {
                    GameLog.trace(TAG, "onFullFilled() - all permission granted");
                    prepareRecording(CostarActivity.this);
                    return null;
                }
            }).catchError(new AsyncTaskHelper.ErrorMapper() {
                @Override
                public ImageResult mapError(ImageResult result) {
                    GameLog.info(TAG, "onRejected() - permission denied, value:" + result);
                    // A rejection that arrives once the page is finishing or destroyed is dropped,
                    // so no dialog is built for a closed page.
                    if (isFinishing() || ACTIVITY_STATE_ON_DESTROY == activityState) {
                        return null;
                    }
                    if (result.value instanceof String[]) {
                        String[] deniedPermissions = (String[]) result.value;
                        if (isFinishing() || ACTIVITY_STATE_ON_DESTROY == activityState) {
                            return null;
                        }
                        StringBuilder sb = new StringBuilder();
                        boolean addFlag = false;
                        // Joins the display names of the non-null entries, putting the separator
                        // only between names; two denied permissions give two names with one
                        // separator between them.
                        for (int i = 0, length = deniedPermissions.length; i < length; i++) {
                            String str = deniedPermissions[i];
                            if (str != null) {
                                if (addFlag) {
                                    sb.append("、");
                                }
                                sb.append(PERMISSION_NAMES.get(str));
                                addFlag = true;
                            }
                        }
                        String text = sb.append("权限被关闭，请开启权限后重试").toString();
                        YKCommonDialog dialog = new YKCommonDialog(CostarActivity.this, "dialog_a2");
                        dialog.titleView.setText("请开启权限后重试");
                        dialog.messageView.setText(text);
                        TextView yesButton = dialog.confirmButton;
                        yesButton.setText("知道了");
                        // Both confirming and cancelling the dialog go to listeners that hold this
                        // activity.
                        yesButton.setOnClickListener(new PermissionDeniedClickListener(CostarActivity.this));
                        dialog.setOnCancelListener(new PermissionDeniedCancelListener(CostarActivity.this));
                        dialog.show();
                    } else {
                        CostarActivity.this.finish();
                    }
                    return null;
                }
            }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GameLog.info(TAG, "onDestroy() - begin");

        // The state is marked destroyed first. Then every pending runnable and message on
        // mainHandler is dropped, which stops ProgressController's delayed show and its ticker.
        // Clearing player before reset means lifecycle methods and PreviewScene, which null-check
        // the field, skip the engine from then on.
        activityState = ACTIVITY_STATE_ON_DESTROY;

        mainHandler.removeCallbacksAndMessages(null);
        EngineConfig e = player;
        player = null;
        if (e != null) {
            e.reset();
        }
        GameLog.info(TAG, "onDestroy() - end");
    }

    @Override
    public void onPause() {
        super.onPause();
        GameLog.info(TAG, "onPause() - begin");

        // A finishing page leaves the engine for onDestroy to reset; otherwise the engine is
        // paused only if it is playing.
        activityState = ACTIVITY_STATE_ON_PAUSE;

        if (!isFinishing()) {
            final EngineConfig player = this.player;
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        }

        GameLog.info(TAG, "onPause() - end");
    }

    @Override
    public void onResume() {
        super.onResume();
        GameLog.info(TAG, "onResume()");

        activityState = ACTIVITY_STATE_ON_RESUME;

        // On every resume, content is laid out behind a transparent status bar.
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);

        // The engine resumes only if it is paused, and the container then takes focus.
        if (ACTIVITY_STATE_ON_RESUME == this.activityState && !isFinishing()) {
            final EngineConfig player = this.player;
            if (player != null) {
                if (player.isPaused()) {
                    player.play();
                }
            }
            FrameLayout gameContainer = this.gameContainer;
            if (null != gameContainer) {
                gameContainer.requestFocus();
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        GameLog.info(TAG, "onStart()");
        activityState = ACTIVITY_STATE_ON_START;
    }

    @Override
    public void onStop() {
        super.onStop();

        GameLog.info(TAG, "onStop()");
        activityState = ACTIVITY_STATE_ON_STOP;

    }


    /**
     * Back-key behaviour for the current phase of the page; onBackPressed delegates to whichever
     * implementation currentScene holds.
     */
    public interface Scene2 {

        void onBackPressed();
    }

    /**
     * Forwards the back key to the engine as an event instead of closing the page; with no engine,
     * it does nothing.
     */
    public class PreviewScene implements Scene2 {

        public PreviewScene() {
        }

        @Override
        public void onBackPressed() {
            EngineConfig engine = player;
            if (null != engine) {
                engine.sendEvent("event_native_request_back_action", null);
            }
        }
    }

    /**
     * Closes the page on back unless recording is in progress or the page is already finishing or
     * destroyed.
     */
    public class RecordScene implements Scene2 {

        public RecordScene() {
        }

        @Override
        public void onBackPressed() {
            if (GameLog.enabled) {
                GameLog.trace(TAG, new StringBuilder("onBackPressed() - in RecordScene, isRecording:").append(CostarActivity.this.isRecording).toString());
            }
            if (!isRecording && !isFinishing() && ACTIVITY_STATE_ON_DESTROY != activityState) {
                finish();
            }
        }
    }

    /**
     * Drives the loading dialog. The dialog appears only if loading has not settled 500 ms after
     * construction; once it is shown, progressTicker steps the displayed value toward
     * targetProgress by 1 every 10 ms. When the displayed value reaches 100, or when setProgress
     * receives 100 before any dialog exists, the callback is emitted 100 and settled is set.
     */
    public class ProgressController {

        /**
         * update progress callback
         */
        public ProgressSource.ProgressCallback progressUpdater;
        /**
         * all process callback
         */
        public AsyncTaskHelper.ImageEmitter callback;
        /**
         * shows the progress dialog after a delay
         */
        public Runnable showDialogTask;
        /**
         * target progress
         */
        public int targetProgress;
        /**
         * current progress
         */
        public int currentProgress;

        /**
         * Created the first time showDialogTask runs while loading is unsettled; dismissed and set
         * to null when progress completes or loading is cancelled.
         */
        public YKCommonProgressDialog progressDialog;

        /**
         * Set once completion has been emitted or loading was cancelled; a show task that runs
         * after that does nothing.
         */
        public boolean settled;

        /**
         * Each run advances currentProgress by one, clamped to targetProgress, but only once a
         * progress updater exists. It then removes its own pending posts before reposting, so
         * repeated posts from setProgress collapse into a single 10 ms chain. Example: going from
         * 0 to a target of 40 takes 40 runs, about 400 ms.
         */
        public Runnable progressTicker = new Runnable() {

            @Override
            public void run() {
                if (null != progressUpdater) {
                    ++currentProgress;
                    if (currentProgress > targetProgress) {
                        currentProgress = targetProgress;
                    }
                    progressUpdater.updateProgress(currentProgress);
                }

                CostarActivity.this.mainHandler.removeCallbacks(this);
                // Once caught up at 100 or more, completion is emitted, settled is set and the
                // dialog closes. When caught up below 100, the chain simply stops until
                // setProgress raises the target.
                if (targetProgress > currentProgress) {
                    CostarActivity.this.mainHandler.postDelayed(this, 10L);
                } else if (currentProgress >= 100) {
                    ((AsyncTaskHelper.DefaultEmitter) callback).emit(ImageResult.create(100));
                    settled = true;
                    if (null != progressDialog) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                }
            }
        };

        /**
         * Stores callback and schedules showDialogTask 500 ms later on mainHandler; the dialog
         * appears only if loading is still unsettled by then.
         */
        public ProgressController(int progress, int targetProgress, long delay, AsyncTaskHelper.ImageEmitter callback) {
            this.callback = callback;
            this.showDialogTask = new Runnable() {
                @Override
                public void run() {
                    // Clears its own reference first, so a later cancelPendingShow has no effect.
                    cancelPendingShow();
                    if (settled) {
                        GameLog.trace(TAG, "showProgressBar() - settled, do nothing");
                    } else {
                        // The dialog is built only once and becomes progressUpdater, which lets
                        // progressTicker publish values.
                        if (null == progressDialog) {
                            progressDialog = new YKCommonProgressDialog(CostarActivity.this,
                                new ProgressDialogCancelListener(ProgressController.this),
                                false);
                            progressUpdater = progressDialog;

                            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.setCancelable(false);
                        }

                        progressDialog.show();
                        YKCommonProgressDialog dialog = progressDialog;
                        // The three optional colors are applied only when configured, while the
                        // title, tip and cancel styling is always set.
                        if (CostarActivity.this.loadingBgColorConfigured) {
                            dialog.background.setBackgroundColor(CostarActivity.this.loadingBgColor);
                        }
                        DownloadProgressBar progressBar = dialog.progressBar;
                        progressBar.setTextColor(CostarActivity.this.progressTitleColor);
                        if (CostarActivity.this.progressBgColorConfigured) {
                            progressBar.setIconBellowColor(CostarActivity.this.progressBgColor);
                        }
                        if (CostarActivity.this.progressColorConfigured) {
                            progressBar.setIconUpColor(CostarActivity.this.progressColor);
                        }

                        TextView tipTv = dialog.tipView;
                        tipTv.setGravity(Gravity.CENTER);
                        tipTv.setText(CostarActivity.this.tipText);
                        tipTv.setTextColor(CostarActivity.this.tipColor);
                        tipTv.setIncludeFontPadding(false);

                        Button cancelView = dialog.cancelButton;
                        cancelView.setGravity(Gravity.CENTER);
                        cancelView.setText("取消");
                        cancelView.setTextColor(CostarActivity.this.cancelTitleColor);
                        // The cancel button outline is a rectangle with a 15 dp corner radius and
                        // a 1 dp stroke in cancelBorderColor, converted to pixels.
                        GradientDrawable gd = new GradientDrawable();
                        gd.setShape(GradientDrawable.RECTANGLE);
                        gd.setCornerRadius(DimenUtils.dpToPx(CostarActivity.this, 15.0F));
                        gd.setStroke(DimenUtils.dpToPx(CostarActivity.this, 1.0F), CostarActivity.this.cancelBorderColor);
                        cancelView.setBackground(gd);
                        cancelView.setOnClickListener(new ProgressCancelClickListener(ProgressController.this));

                        // Starts stepping toward whatever target setProgress recorded before the
                        // dialog appeared.
                        CostarActivity.this.mainHandler.postDelayed(progressTicker, 10L);
                    }
                }
            };
            CostarActivity.this.mainHandler.postDelayed(showDialogTask, 500L);
        }

        /** The user cancelled loading: the progress stops, its dialog closes and so does the page. */
        public void cancelLoading() {
            stopTimer();
            settled = true;
            if (null != progressDialog) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            // Finishes only if the page is not already finishing or destroyed.
            if (!isFinishing() && ACTIVITY_STATE_ON_DESTROY != activityState) {
                finish();
            }
        }

        /** Stops the pending show and the progress ticker. */
        public void stopTimer() {
            cancelPendingShow();
            CostarActivity.this.mainHandler.removeCallbacks(progressTicker);
        }

        /**
         * Removes the delayed show and nulls the field, so repeated calls have no effect and the
         * task cannot be removed twice.
         */
        public final void cancelPendingShow() {
            if (null != showDialogTask) {
                CostarActivity.this.mainHandler.removeCallbacks(showDialogTask);
                showDialogTask = null;
            }
        }

        /**
         * Only raises the target; equal or lower values are logged as errors and ignored. With the
         * dialog shown, the ticker animates toward the new target. Before the dialog is shown, a
         * value of 100 or more cancels the pending show, emits 100 and settles, so a load that
         * finishes within 500 ms never shows the dialog.
         */
        public void setProgress(int progress) {
            if (progress > targetProgress) {
                targetProgress = progress;
                if (null != progressDialog) {
                    CostarActivity.this.mainHandler.postDelayed(progressTicker, 10L);
                } else if (progress >= 100) {
                    cancelPendingShow();
                    ((AsyncTaskHelper.DefaultEmitter) callback).emit(ImageResult.create(100));
                    settled = true;
                }
            } else {
                GameLog.error(TAG, "updateProgress() - updating progress is less than current");
            }
        }
    }
}
