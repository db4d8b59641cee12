/*
 * Drives the player's screenshot features: a single-frame image shot through
 * ScreenShotImageCamera, and a video or GIF cut through ScreenShotVideoAndGifView, both shown on
 * the ScreenShotPlugin layer that the constructor builds and wires to this plugin. Event-bus
 * subscribers keep the overlay buttons, layout and mode flags in step with playback, screen mode,
 * ads, locking, folding and quality changes. Several subscribers release events to block control
 * or screen-mode changes while a shot or cut is open. shotCamera and cutView are the shared state:
 * while either is non-null a mode is open, and exitScreenShotMode and exitCutMode tear that mode
 * down and restore playback, orientation and the video view. A finished cut is encoded by
 * screenShotMultiFrames with crop and watermark parameters, can be uploaded through
 * VideoUploadTask, and has its timing reported by reportVideoCreate.
 */
package app.screenshot.upload;

import android.animation.AnimatorInflater;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import common.collection.ListUtils;
import app.common.helpers.MiscUtils;
import app.room.service.ToastHelper;
import app.core.base.device.ConfigUtil;
import app.util4.CommonUtils;
import app.log4.ViewUtils;
import app.player.support.async.AsyncTaskHelper;
import app.player.support.async.ImageResult;
import app.log3.Logger2;
import ad.track.UtTracker;
import app.core.debug.api.config.DebugConfig;
import app.core.device.api.util.DeviceUtils;
import app.platform.service.api.ui.ToastUtil2;
import app.middleware.upload.VideoUploadProvider;
import app.plugin.config.PluginConfig;
import com.youku.oneplayer.plugin.AbsPlugin;
import app.plugin3.BasePlugin2;
import app.core.player.data.VideoUrlInfo;
import app.player.helpers.AnimationEndCallback;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.player.helpers.PlayerUtils4;
import app.player.helpers.QualityUtils;
import app.player.util3.PlayerUtils;
import app.player2.Player;
import playback.session.VideoInfoAccessor;
import app.player.util5.PlayerTaskHelper;
import player.screenshot.FadeAnimatorListener;
import player.screenshot.ScreenShotImageCamera;
import player.screenshot.ScreenShotPlugin;
import player.screenshot.ScreenShotVideoAndGifView;
import app.api.ApiConfig;
import app.core.account.login.listener.LoginListener;
import app.seltenex.passport.api.bind.callback.ResultCallback;

import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.LazyInflatedView;
import com.youku.oneplayer.view.OnInflateListener;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player.ad.AdState;
import com.youku.player2.plugin.screenshot2.view.CutRectView;
import com.youku.player2.plugin.screenshot2.view.FrameView;
import com.youku.player2.plugin.screenshot2.view.PreviewView;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.playerservice.data.PayInfo;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.usercenter.passport.api.Passport;
import com.youku.usercenter.passport.api.result.Result;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * ScreenShotOptPlugin
 */
public class ScreenShotOptPlugin extends BasePlugin2 implements ScreenShotPlugin.ScreenShotHost, ScreenShotImageCamera.ShotListener,
        ScreenShotVideoAndGifView.PresenterCallback, OnInflateListener {
    private static final String TAG = "ScreenShotOptPlugin";
    /**
     * Layer holding the first layer with both shot buttons, the op container, and recPanel, which
     * hosts the camera dialog or the cut view.
     */
    public ScreenShotPlugin screenShotLayer;
    /**
     * Non-null only while a video or GIF cut is open; many handlers check it to block control and
     * screen-mode changes, and exitCutMode sets it back to null.
     */
    public ScreenShotVideoAndGifView cutView;
    /**
     * Non-null from takeScreenShot until exitScreenShotMode; while its state is 1 or 2, the
     * controls and the overlay are kept from hiding.
     */
    public ScreenShotImageCamera shotCamera;
    public Player player;
    /**
     * Set from the sticky video-info success event and cleared on each new play request;
     * isCutAllowed and isShareEnabled treat null as no restriction, while shouldShowCutButton
     * treats it as hidden.
     */
    public VideoUrlInfo videoUrlInfo;
    public String cutSource;
    /**
     * Unregistered and cleared on player destroy; hasPassportHandler reports whether it is set.
     */
    public LoginListener loginCallback;
    /**
     * Range and output state of the cut being edited; its path gets ".mp4" appended when the cut
     * is shared.
     */
    public ScreenShotTask cutTask;
    /**
     * Width, height, margins and gravity of the video view's layout, which exitCutMode writes back
     * into screenLayoutParams before reapplying those params to the video view.
     */
    public int originalWidth;
    public int originalHeight;
    public int originalMarginLeft;
    public int originalMarginTop;
    public int originalGravity;
    public FrameLayout.LayoutParams screenLayoutParams;
    /**
     * Updated from the sticky ad-state event; the MIDAD state hides the cut button.
     */
    public AdState adState = AdState.INITIALIZE;
    /**
     * Upload task for the cut video; startShareTask prepares it, shareCutVideo and
     * uploadAfterLogin reuse it, and it stays until releaseShareTask cancels it.
     */
    public VideoUploadTask shareTask;
    /**
     * Last non-zero video size from the size request in updateCutLayout; a later request that
     * fails keeps these values.
     */
    public int cutWidth;
    public int cutHeight;
    public PlayerContext playerContext;
    /**
     * Whether playback ran when the image shot began; exitScreenShotMode resumes only then, and a
     * player start event clears it.
     */
    public boolean wasPlaying = false;
    /**
     * Render cut mode taken from the sticky cut-mode event; exitCutMode posts it back when
     * AxpSwitch is off.
     */
    public int videoCutMode;
    /**
     * Speed to restore on leaving cut mode; a value of 1.0 means there is nothing to restore.
     */
    public double playSpeed = 1.0;
    /**
     * Set on activity pause and cleared on resume; a change to screen mode 0 while paused leaves
     * the image shot open.
     */
    public boolean isActivityPaused;
    /**
     * Set by the exit-ViV request; while PlayerUtils4 reports ViV mode, showOverlay shows the
     * layer only once this flag is true.
     */
    public boolean isInViVMode;
    /**
     * Output size computed in screenShotMultiFrames; reportVideoCreate reports it, and
     * startShareTask hands it to the upload task as the crop size.
     */
    public int outputWidth;
    public int outputHeight;
    /**
     * Passed to the encoder as the output size, which is sent only when both values are positive;
     * also reported as the resolution.
     */
    public int videoWidth;
    public int videoHeight;
    /**
     * Cut range handed to the upload task and reported as the duration multiplied by 1000.
     */
    public long cutStartTime;
    public long cutEndTime;
    /**
     * True from a quality change until that change succeeds or fails, or until real playback
     * starts.
     */
    public boolean isQualityChanging;
    /**
     * Last gate in shouldShowCutButton.
     */
    public boolean isCutEnabled = true;
    /**
     * Set by exitCutMode just before the delayed cache clean task is posted.
     */
    public boolean isExiting = false;
    /**
     * Set on player destroy; it stops receiver registration and any pending margin update.
     */
    public boolean destroyed;
    public ScreenShotReceiver networkReceiver;
    /**
     * Last known network state, sampled when the receiver is registered and refreshed by its
     * connectivity broadcasts.
     */
    public boolean networkConnected;
    public boolean isTaskRunning = false;
    public boolean isCutStarted = false;
    public int cutPosition;

    /**
     * Config flags read in the constructor with default "1". Self-DRM videos may be cut only while
     * the first flag is "1", and the second flag makes getSupportedQualities stop at quality type
     * 0.
     */
    public String selfDrmConfig;
    public String firstCutHighDefinition;

    /**
     * Set when getSupportedQualities returns quality type 0 alone.
     */
    public boolean isSingleFrameMode;
    public int definitionLevel;
    /**
     * Reported as is_hard_coding; it is -1 until set and is forced to 0 for GIF cuts.
     */
    public int hardCodingState = -1;
    public int streamCount;
    public int maxFrameCount = 15;
    /** Whether a GIF is made at most 640x360 (the source size scaled down, even sides). */
    public boolean limitOutputSize = true;
    public boolean isVerticalVideo;
    public boolean controlHideBlocked;
    public WaterMarkInfo waterMarkInfo;
    public String watermarkText;
    /**
     * Main-thread handler that background tasks post their results to; player destroy removes all
     * of its callbacks.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Builds the screenshot layer, using the plugin's view placeholder when the manager has one,
     * then makes this plugin its host, switch source and inflate listener, and registers on the
     * event bus. Missing default watermark images are written by IO tasks, the watermark config is
     * loaded, and the current play info is prepared; any exception while checking the watermark
     * files is ignored.
     */
    public ScreenShotOptPlugin(PlayerContext playerContext, PluginConfig config) {
        super(playerContext, config);
        this.playerContext = playerContext;
        player = playerContext.getPlayer();
        ViewPlaceholder placeholder = playerContext.getPluginManager().getViewPlaceholder(mName);
        if (placeholder != null) {
            screenShotLayer = new ScreenShotPlugin(playerContext, playerContext.getLayerManager(), mLayerId, placeholder, mainHandler);
        } else {
            screenShotLayer = new ScreenShotPlugin(playerContext, playerContext.getLayerManager(), mLayerId, mainHandler);
        }

        screenShotLayer.fullPlayerSwitches = this;
        screenShotLayer.setOnInflateListener(this);
        screenShotLayer.host = this;
        playerContext.getEventBus().register(this);
        mAttachToParent = true;
        try {
            File dir = getWaterMarkDir();
            File exclusive = new File(dir, "exclusive_water_mark.png");
            if (!exclusive.exists()){
                PlayerTaskHelper.postTask(new WriteWaterMarkTask(this, "ScreenShotOptPlugin-save-water", exclusive), TaskType.IO);
            }
            File waterMark60x60 = new File(dir, "water_mark.png");

            if (!waterMark60x60.exists()) {
                PlayerTaskHelper.postTask(new WaterMarkTask(this, "ScreenShotOptPlugin-save-water", waterMark60x60), TaskType.IO);
            }
        } catch (Exception e){}

        // load watermark config
        loadWaterMarkConfig();
        preparePlayVideoInfo(this.playerContext.getPlayer().getCurrentVideoInfo());
        // Both values default to "1" and are later compared against "1".
        firstCutHighDefinition = OrangeConfigImpl.a.a("screen_shot_plugin", "isFirstCutHighDefinition", "1");
        selfDrmConfig = OrangeConfigImpl.a.a("screen_shot_plugin", "isSupportSelfDrm", "1");

        try {
            String apiLevel = OrangeConfigImpl.a.a("screen_shot_plugin", "startSupportApiLevel", "0");
            Integer.parseInt(apiLevel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports the statistics of the last video creation and resets them.
     */
    public static void reportVideoCreate(ScreenShotOptPlugin plugin, boolean success) {
        // Reports only when a cut view exists and screenShotMultiFrames has marked the media
        // ready; the timing fields are cleared at the end, so each encode is reported at most
        // once.
        if (plugin.cutView != null && ScreenshotHelper.mediaReady) {
            ScreenshotHelper.createEndTime = System.currentTimeMillis();
            HashMap<String, String> map = new HashMap<>();
            VideoUrlInfo videoUrlInfo = plugin.videoUrlInfo;
            if (videoUrlInfo != null) {
                map.put("vid", videoUrlInfo.getVid());
            }
            map.put("definition", plugin.definitionLevel + "");
            // The cut range is multiplied by 1000, so a range of 5 gives "5000".
            map.put("duration", (plugin.cutEndTime - plugin.cutStartTime) * 1000L + "");
            map.put("resolution", plugin.videoWidth + "x" + plugin.videoHeight);
            String realResolution = plugin.videoWidth + "x" + plugin.videoHeight;
            FrameView frameView = plugin.cutView.frameView;
            // cut_mode is 1 for a vertical frame, 2 when isThreeMode holds, and 0 otherwise or
            // without a frame view; real_resolution uses the output size only when a frame view
            // exists.
            String deviceType = "1";
            String cutMode;
            if (frameView != null) {
                realResolution = plugin.outputWidth + "x" + plugin.outputHeight;
                if (plugin.cutView.frameView.isVerticalMode()) {
                    cutMode = "1";
                } else if (plugin.cutView.frameView.isThreeMode()) {
                    cutMode = "2";
                } else {
                    cutMode = "0";
                }
            } else {
                cutMode = "0";
            }
            map.put("real_resolution", realResolution);
            map.put("cut_mode", cutMode);
            // fileSizeLimit holds the time screenShotMultiFrames started the encode, so
            // video_creat_time is the time from that start to now, and the other two values split
            // that time at cacheTime.
            map.put("video_creat_has_data_time", (ScreenshotHelper.cacheTime - ScreenshotHelper.fileSizeLimit) + "");
            map.put("video_creat_real_time", "" + (ScreenshotHelper.createEndTime - ScreenshotHelper.cacheTime));
            map.put("video_creat_time", (ScreenshotHelper.mediaReady
                    ? ScreenshotHelper.createEndTime - ScreenshotHelper.fileSizeLimit : 0L) + "");
            map.put("cut_type", plugin.cutView.isVideoMode() ? "video" : "gif");
            if (success) {
                map.put("cut_result", "0");
            } else {
                map.put("cut_result", "1");
            }
            // Devices scoring below 90 report device_type "0"; all others report "1".
            map.put("device_type", Utils.getDeviceScore() < 90 ? "0" : deviceType);
            map.put("device_score", Utils.getDeviceScore() + "");
            Context context = plugin.mContext;
            String chip;
            // The chip name is cached in Utils.deviceChip; an empty result leaves the cache empty,
            // so the reflective lookup runs again on the next report.
            if (!TextUtils.isEmpty(Utils.deviceChip)) {
                chip = Utils.deviceChip;
            } else {
                if (context != null) {
                    // read the board platform from the hidden SystemProperties class
                    try {
                        // Any failure in loading the class, finding the method or invoking it
                        // yields an empty name instead of stopping the report.
                        Class<?> propertiesClass = context.getClassLoader().loadClass("android.os.SystemProperties");
                        chip = (String) propertiesClass.getMethod("get", String.class)
                                .invoke(propertiesClass, "ro.board.platform");
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        chip = "";
                    } catch (Exception e) {
                        e.printStackTrace();
                        chip = "";
                    }
                } else {
                    chip = "";
                }
                Utils.deviceChip = chip;
            }
            map.put("device_chip", chip);
            if (!plugin.cutView.isVideoMode()) {
                plugin.hardCodingState = 0;
            }
            map.put("is_hard_coding", plugin.hardCodingState + "");
            UtTracker.getInstance().utCustomEvent("ScreenShotOptPlugin", 19999, "video_creat", null, null, map);
            ScreenshotHelper.mediaReady = false;
            ScreenshotHelper.fileSizeLimit = 0L;
            ScreenshotHelper.cacheTime = 0L;
            ScreenshotHelper.createEndTime = 0L;
        }
    }

    /**
     * True only when the sticky hide event exists and carries true; a null context returns false,
     * and the event's data must be a Boolean.
     */
    public static boolean isStickyScreenshotHidden(PlayerContext context) {
        if (context == null) {
            return false;
        }
        Event stickyEvent = context.getEventBus()
                .getStickyEvent("kubus://player/notification/sticky_screenshots_needs_hide");
        return stickyEvent != null && (Boolean) stickyEvent.data;
    }

    /** Runs once ControlShowChecker has made sure the controls show again: the shot overlay follows them. */
    public final void onControlShowChecked() {
        updateOverlayState();
    }

    /**
     * Shows the overlay without animation when not in DLNA mode and no hide rule applies.
     * Otherwise it stops the first layer's animation and hides the layer, but only if no shot or
     * cut is open and the first layer is visible.
     */
    public final void updateOverlayState() {
        boolean hideScreenShot = PlayerHelper.shouldHideScreenShot(playerContext);
        if (!ModeManager.isDlna(playerContext) && !hideScreenShot && !isStickyScreenshotHidden(playerContext)) {
            showOverlay(false);
        } else {
            ScreenShotPlugin layer = screenShotLayer;
            if (layer != null) {
                View firstLayer = layer.firstLayer;
                if (firstLayer != null) {
                    firstLayer.clearAnimation();
                }
                if (screenShotLayer.isShow() && cutView == null && shotCamera == null) {
                    View first = screenShotLayer.firstLayer;
                    if (first != null && first.getVisibility() == View.VISIBLE && cutView == null && shotCamera == null) {
                        screenShotLayer.hide();
                    }
                }
            }
        }
    }

    /**
     * Tracks a click with the show and video ids, adding fromPage unless it is empty; without a
     * player it does nothing.
     */
    public final void trackEvent(String spm, String eventName, String fromPage) {
        if (player == null) {
            return;
        }
        HashMap<String, String> map = getUtParams();
        player.getCurrentPosition();
        if (!"".equals(fromPage)) {
            map.put("fromPage", fromPage);
        }
        PlayerUtHelper.trackClick(eventName, map, spm);
    }

    /**
     * Starts a single-frame image shot after a series of checks, each of which stops with a toast:
     * network, player state 6, 8 or 9, mounted storage, the video's screenshot flag, isCutAllowed,
     * and the shot directory. A zero video size stops without a toast.
     */
    public final void takeScreenShot() {
        if (!registerNetworkReceiver()) {
            ToastHelper.showToast(mContext, "网络不太顺畅，一会再试吧");
            return;
        }
        if (player.getCurrentState() != 6 && player.getCurrentState() != 9 && player.getCurrentState() != 8) {
            ToastHelper.showToast(mContext, "先播放视频才能够截图哦");
            return;
        }
        if (!ToastHelper.isSdCardMounted()) {
            ToastHelper.showToast(mContext, "未检测到SD卡");
            return;
        }
        VideoUrlInfo videoUrlInfo = this.videoUrlInfo;
        if (videoUrlInfo != null && videoUrlInfo.isScreenShotDisabled()) {
            ToastHelper.showToast(mContext, "很抱歉，该视频不支持截图");
            return;
        }
        if (!isCutAllowed()) {
            ToastHelper.showToast(mContext, "抱歉，当前模式暂不支持截图功能");
            return;
        }
        File file = new File(getScreenShotDir());
        if (!file.exists() && !file.mkdirs()) {
            ToastHelper.showToast(mContext, "截图失败,请稍后再试");
            return;
        }
        streamCount = player.getStreamCount();
        int width = player.getVideoWidth();
        int height = player.getVideoHeight();
        if (width != 0 && height != 0) {
            // Fits the frame into 1280x720 (720x1280 for portrait) and drops one pixel from any
            // odd side. For example, 1920x1080 gives scale 1.5 and 1280x720, while 853x480 stays
            // at scale 1 and becomes 852x480.
            float scale = calcScale(width, height, 1280, 720);
            int scaledWidth = (int) (width / scale);
            int scaledHeight = (int) (height / scale);
            int cropOutWidth = !Utils.isEven(scaledWidth) ? scaledWidth - 1 : scaledWidth;
            int cropOutHeight = !Utils.isEven(scaledHeight) ? scaledHeight - 1 : scaledHeight;
            String frameDestFile = file.getAbsolutePath() + "/Youku-image-screen-shot.png";
            AssetManager amanager = mContext.getResources().getAssets();
            // When playing, the video pauses through the ad request without a pause ad; otherwise
            // the pause ad is hidden. wasPlaying lets exitScreenShotMode resume playback later.
            wasPlaying = player.isPlaying();
            if (wasPlaying) {
                MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", playerContext.getEventBus());
            } else {
                MiscUtils.postEvent("kubus://advertisement/request/hide_pause_ad", playerContext.getEventBus());
            }
            // Orientation stays locked until exitScreenShotMode or exitCutMode enables it again.
            playerContext.getEventBus().post(new Event("kubus://screen/notification/orientation_disable"));
            Event event = new Event("kubus://danmaku/notification/get_danmaku_shot");
            Bitmap dmCacheBitmap = null;
            try {
                // The danmaku snapshot is requested synchronously; any code other than 200, or an
                // exception, leaves it null, and the event is released in every case.
                Response response = playerContext.getEventBus().request(event);
                if (response.code == 200) {
                    dmCacheBitmap = (Bitmap) response.body;
                }
            } catch (Exception e) {
            } finally {
                playerContext.getEventBus().release(event);
            }

            // The frame is captured on an IO task with the even crop size, while the camera dialog
            // is prepared on this thread.
            PlayerTaskHelper.postTask(
                    new OneFrameCaptureTask(this, amanager, frameDestFile, cropOutWidth, cropOutHeight), TaskType.IO);

            ScreenShotImageCamera camera = new ScreenShotImageCamera(playerContext);
            shotCamera = camera;
            if (Logger2.debugEnabled) {
                Logger2.debug("ScreenShotImageCamera", "setShotListener() - listener:" + this);
            }
            camera.listener = this;

            ScreenShotPlugin layer = screenShotLayer;
            final Bitmap bmp = dmCacheBitmap;
            // Attaches the camera dialog to recPanel, first detaching it from any earlier parent,
            // and feeds the danmaku bitmap, which may be null, to the camera; it returns at once
            // if the shot was closed before it ran.
            Runnable showCamera = new Runnable() {
                @Override
                public void run() {
                    ScreenShotImageCamera camera = shotCamera;
                    if (camera == null) {
                        return;
                    }
                    ScreenShotPlugin layer = screenShotLayer;
                    View view = camera.dialogView;
                    ViewParent parent = view.getParent();
                    if (parent != null && parent instanceof ViewGroup) {
                        ((ViewGroup) parent).removeView(view);
                    }
                    layer.recPanel.addView(view);
                    shotCamera.bitmapSubject.onSuccess(ImageResult.of(bmp));
                }
            };
            // The click-feedback animator runs on the layer's animView, and FadeAnimatorListener
            // is given showCamera and the animator.
            ObjectAnimator animator = (ObjectAnimator) AnimatorInflater.loadAnimator(layer.getContext(),
                    R.anim.view_click_feedback_0_to_0_5);
            animator.setTarget(layer.animView);
            animator.addListener(new FadeAnimatorListener(layer, showCamera, animator));
            animator.start();
        }
    }

    /**
     * Maps quality names to types and skips type 3. With the high-definition flag at "1", the
     * first type 0 wins alone: types 2, 3, 0, 1 give [0] and set isSingleFrameMode, and with the
     * flag off they give [2, 0, 1]. On an exception, the entries added so far are returned.
     */
    public final List<Integer> getSupportedQualities() {
        ArrayList<Integer> list = new ArrayList<>();
        try {
            PlayerContext playerContext = getPlayerContext();
            List<String> qualities = QualityUtils.getQualityNames(PlayerUtils2.getVideoUrlInfo(playerContext));
            for (int i = 0; i < qualities.size(); i++) {
                int quality = QualityUtils.getQualityType(qualities.get(i));
                if (quality != 3) {
                    if ("1".equals(firstCutHighDefinition) && quality == 0) {
                        list.clear();
                        list.add(quality);
                        isSingleFrameMode = true;
                        return list;
                    }
                    list.add(quality);
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Only non-empty show and video ids are added; without a player or video info, the map is
     * empty.
     */
    public final HashMap<String, String> getUtParams() {
        HashMap<String, String> map = new HashMap<>();
        Player player = this.player;
        if (player != null) {
            SdkVideoInfo accessor = player.getVideoInfo();
            if (accessor != null) {
                if (!TextUtils.isEmpty(accessor.getShowId())) {
                    map.put("show_id", accessor.getShowId());
                }
                if (!TextUtils.isEmpty(accessor.getVideoId())) {
                    map.put("video_id", accessor.getVideoId());
                }
            }
        }
        return map;
    }

    /**
     * Needs a non-null player and returns null when the player has no video info; getVideoId works
     * the same way.
     */
    public final String getShowId() {
        return player.getVideoInfo() == null ? null : player.getVideoInfo().getShowId();
    }

    public final String getVideoId() {
        return player.getVideoInfo() == null ? null : player.getVideoInfo().getVideoId();
    }

    /**
     * The source of a picture handed to the image editor, as JSON text: the video's vid, show id
     * and title. Empty object when the video info is missing.
     */
    public final String buildSourceInfo(SdkVideoInfo videoInfo, String showId) {
        // The showId comes from the caller, not from videoInfo.
        com.alibaba.fastjson.JSONObject source = new com.alibaba.fastjson.JSONObject();
        if (videoInfo != null) {
            source.put("vid", videoInfo.getVid());
            source.put("showId", showId);
            source.put("title", videoInfo.getTitle());
        }
        return source.toJSONString();
    }

    /**
     * Test builds use a fixed URL that ignores showId. Otherwise showId "abc" and vid "v1" give
     * the prefix followed by "id_abc#vid=v1", and an empty vid leaves the fragment off.
     */
    public final String buildShareUrl(String showId, String vid) {
        String url;
        if (DebugConfig.isTestEnv()) {
            url = ApiConfig.testShareUrl;
        } else {
            url = ApiConfig.shareUrlPrefix + "id_" + showId;
        }
        return !TextUtils.isEmpty(vid) ? url + "#vid=" + vid : url;
    }

    /**
     * Returns the factor by which the video size has to be divided to fit into the given area.
     */
    public final float calcScale(int width, int height, int maxWidth, int maxHeight) {
        // The area test uses the unswapped bounds, so a 2000x300 strip (600000 pixels, below
        // 921600) returns 1 and keeps its size.
        if (width * height < maxWidth * maxHeight) {
            return 1.0F;
        }
        // Portrait video swaps the bounds, so 1080x1920 against 1280x720 gives max(1.5, 1.5) =
        // 1.5.
        if (width < height) {
            int swap = maxHeight;
            maxHeight = maxWidth;
            maxWidth = swap;
        }
        float max = Math.max(width * 1.0F / maxWidth, height * 1.0F / maxHeight);
        if (max <= 1.0F) {
            return 1.0F;
        }
        return max;
    }

    /**
     * Registers the receiver once and returns the last known network state.
     */
    public boolean registerNetworkReceiver() {
        // The first call samples the network state and registers for connectivity and image-editor
        // broadcasts; later calls return the state the receiver keeps. After destroy, or without a
        // player context, it returns false.
        if (!destroyed && playerContext != null) {
            if (networkReceiver == null) {
                networkReceiver = new ScreenShotReceiver();
                boolean connected = DeviceUtils.isNetworkConnected();
                IntentFilter filter = MiscUtils.createIntentFilter("android.net.conn.CONNECTIVITY_CHANGE",
                        "youku://imageeditor_edit_image", "youku://imageeditor_edit_gif", "youku://imageEditor",
                        "youku://imageeditor_share_image");
                networkConnected = connected;
                playerContext.getContext().registerReceiver(networkReceiver, filter);
            }
            return networkConnected;
        }
        return false;
    }

    /**
     * Packs the crop and logo geometry as strings for the encoder; a null logoPath is stored as
     * null, and the output size is added only when both sides are positive.
     */
    public final Map<String, String> buildCutParams(int cropLeft, int cropTop, int cropWidth, int cropHeight,
            String logoPath, int logoLeft, int logoTop, int logoWidth, int logoHeight, int outWidth, int outHeight) {
        HashMap<String, String> map = new HashMap<>();
        map.put("cropLeft", String.valueOf(cropLeft));
        map.put("cropTop", String.valueOf(cropTop));
        map.put("cropWidth", String.valueOf(cropWidth));
        map.put("cropHeight", String.valueOf(cropHeight));
        map.put("logoPath", logoPath);
        map.put("logoLeft", String.valueOf(logoLeft));
        map.put("logoTop", String.valueOf(logoTop));
        map.put("logoWidth", String.valueOf(logoWidth));
        map.put("logoHeight", String.valueOf(logoHeight));
        if (outWidth > 0 && outHeight > 0) {
            map.put("outWidth", String.valueOf(outWidth));
            map.put("outHeight", String.valueOf(outHeight));
        }
        return map;
    }

    /**
     * Self-DRM blocks only when selfDrmConfig is not "1", while hasWidevineDrm and
     * isEncryptedStream always block; without video info, nothing blocks.
     */
    public final boolean isVideoUnsupported() {
        VideoUrlInfo videoUrlInfo = this.videoUrlInfo;
        if (videoUrlInfo != null && videoUrlInfo.videoInfo != null) {
            SdkVideoInfo videoInfo = videoUrlInfo.videoInfo;
            if ((videoInfo.hasSelfDrm && !"1".equals(selfDrmConfig)) || videoInfo.hasWidevineDrm || videoInfo.isEncryptedStream) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasPassportHandler() {
        return loginCallback != null;
    }

    /**
     * While a cut is open, marks the next play request as screenshot mode, so videoInfo must then
     * be non-null; every call replaces the layer's quality map.
     */
    public final void preparePlayVideoInfo(PlayVideoInfo videoInfo) {
        if (cutView != null) {
            videoInfo.screenShotMode = true;
        }
        screenShotLayer.qualityMap = new HashMap<>();
    }

    /**
     * Runs the same three checks as isCutAllowed: the video's screenshot flag, the helper's forbid
     * rule, and isVideoUnsupported.
     */
    public final boolean isShareEnabled() {
        if (videoUrlInfo != null && videoUrlInfo.isScreenShotDisabled()) {
            return false;
        }

        if (PlayerHelper.isScreenShotForbidden(playerContext)) {
            return false;
        }

        return !isVideoUnsupported();
    }

    /**
     * Image-button rule: full screen only, function "13" enabled, and no screenshot flag on the
     * context's video info, where missing info counts as allowed.
     */
    public final boolean isCutButtonEnabled() {
        if (!ModeManager.isFullScreen(playerContext)) {
            return false;
        }

        if (screenShotLayer != null && !isFuncEnable("13")) {
            return false;
        }

        VideoUrlInfo videoUrlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
        return videoUrlInfo == null || !videoUrlInfo.isScreenShotDisabled();
    }

    /**
     * Cut-button rule for a position in ms: full screen, not state 8 or a mid-roll ad, function
     * "14" enabled, and video info present and not flagged. With a duration of 600000, a position
     * of 596000 is within 5000 of the end and hides the button.
     */
    public final boolean shouldShowCutButton(int position) {
        if (!ModeManager.isFullScreen(playerContext)) {
            return false;
        }

        if (player != null && (player.getCurrentState() == 8 || adState == AdState.MIDAD)) {
            return false;
        }

        if (screenShotLayer != null && !isFuncEnable("14")) {
            return false;
        }

        if (videoUrlInfo == null) {
            return false;
        }

        boolean cutDisabled = videoUrlInfo.isScreenShotDisabled();
        if (cutDisabled) {
            return false;
        }

        // not shown within the last 5s
        int duration = player.getDuration();
        if (duration - position <= 5000) {
            return false;
        }

        // hidden when the position 20s ahead reaches the paid trial limit
        int endPosition = position + 20 * 1000;
        if (endPosition < duration && isPayCutBlocked(endPosition)) {
            return false;
        }

        return isCutEnabled;
    }

    /** Shows the player's controls again, once the shot dialog that hid them is gone. */
    public final void restoreControl() {
        MiscUtils.postEvent("kubus://player/request/show_control", playerContext.getEventBus());
    }

    /**
     * Reads the sticky control-show event; a missing event counts as hidden, and the event's data
     * must be a Boolean.
     */
    public final boolean isControlShowing() {
        Event event = playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        return event != null && (Boolean) event.data;
    }

    /**
     * Aligns the screenshot controls with the video view.
     *
     * @param isSmall whether the player is not in full screen
     */
    public final void updateCutLayout(boolean isSmall) {
        // Returns early without an activity, player or video info, in DLNA mode, when the helper
        // says to skip, or before the layer is inflated.
        if (playerContext == null || playerContext.getActivity() == null
                || playerContext.getPlayer() == null || playerContext.getPlayer().getVideoInfo() == null) {
            return;
        }

        if (ModeManager.isDlna(playerContext)) {
            return;
        }

        if (PlayerHelper.shouldSkipCutLayout(playerContext)) {
            return;
        }

        if (!screenShotLayer.isInflated() || screenShotLayer.firstLayer == null) {
            return;
        }

        int height = 0;
        int width = 0;
        // A failed or missing size reply is caught and leaves both sizes at 0, so the last good
        // cutWidth and cutHeight are used for padding.
        try {
            Event event = new Event("kubus://player/request/request/request_video_size");
            Map map = (Map) PlayerUtils.requestEvent(getPlayerContext(), event);
            width = (Integer)map.get("width");
            height = (Integer)map.get("height");
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (width != 0 && height != 0) {
            cutWidth = width;
            cutHeight = height;
        }

        // The first layer and the op container get the same padding, computed from the video view,
        // the activity, the mode and the cut size.
        PlayerUtils.adjustVideoPadding(screenShotLayer.firstLayer, playerContext.getVideoView(), playerContext.getActivity(), isSmall, cutWidth, cutHeight);
        View opContent = screenShotLayer.opContent;
        if (opContent != null) {
            PlayerUtils.adjustVideoPadding(opContent, playerContext.getVideoView(), playerContext.getActivity(), isSmall, cutWidth, cutHeight);
        }
    }

    /**
     * Takes JSON text from Utils.getUserOperationId and parses it on a CPU task; an empty value
     * does nothing.
     */
    public final void loadWaterMarkConfig() {
        try {
            final String config = Utils.getUserOperationId(playerContext);
            if (TextUtils.isEmpty(config)) {
                return;
            }

            PlayerTaskHelper.postTask(new Runnable() {
                @Override
                public void run() {
                    try {
                        JSONObject jsonObject = new JSONObject(config);
                        // With a VIDEO_CUT_CONTROLLER object, videoCutSwitch (default true) is
                        // posted to the main thread through SetFlagTask, and the watermark image
                        // is loaded on this worker thread; without the key, SetFlagTrueTask is
                        // posted. If the key holds no object, json is null, the exception from
                        // parseBooleanConfig is swallowed, and no flag is posted.
                        if (jsonObject.has("VIDEO_CUT_CONTROLLER")) {
                            JSONObject json = jsonObject.optJSONObject("VIDEO_CUT_CONTROLLER");
                            final boolean enable = parseBooleanConfig(json, "videoCutSwitch", true);
                            mainHandler.post(new SetFlagTask(ScreenShotOptPlugin.this, enable)); //执行UI线程  修改变量
                            loadWaterMarkImage(json);
                        } else {
                            mainHandler.post(new SetFlagTrueTask(ScreenShotOptPlugin.this));
                        }
                    } catch (Exception e) {}
                }
            }, TaskType.CPU);

        } catch (Exception e) {}
    }

    /**
     * Accepts a Boolean, "true" or "false" in any case, or a number: an Integer as is, and other
     * Numbers and numeric strings truncated to int, where only 1 means true. So "1.0" and 1.9 give
     * true, 2 gives false, and "yes" or a missing key gives defaultValue.
     */
    public final boolean parseBooleanConfig(JSONObject jsonObject, String key, boolean defaultValue) {
        Object value = jsonObject.opt(key);
        Boolean boolValue = null;
        if (value instanceof Boolean) {
            boolValue = (Boolean)value;
        } else if (value instanceof String) {
            String stringValue = (String)value;
            if ("true".equalsIgnoreCase(stringValue)) {
                boolValue = true;
            } else if ("false".equalsIgnoreCase(stringValue)) {
                boolValue = false;
            }
        }
        if (boolValue == null) {
            Integer intValue = null;
            if (value instanceof Integer) {
                intValue = (Integer)value;
            } else if (value instanceof Number) {
                intValue = ((Number)value).intValue();
            } else if (value instanceof String) {
                try {
                    intValue = (int)(Double.parseDouble((String)value));
                } catch (NumberFormatException e) {}
            }
            if (intValue != null) {
                boolValue = intValue == 1;
            }
        }

        return boolValue != null? boolValue: defaultValue;
    }

    /**
     * Caches the image under the ListUtils.md5 key of its URL. A cached file is checked with a
     * bounds-only decode: a valid file is published, while an undecodable one is deleted and this
     * call ends, so the download waits for a later call.
     */
    public final void loadWaterMarkImage(JSONObject jsonObject) {
        if (jsonObject.has("waterMark")) {
            String url = jsonObject.optString("waterMark");
            if (TextUtils.isEmpty(url)) {
                return;
            }

            String cacheKey = ListUtils.md5(url);
            if (TextUtils.isEmpty(cacheKey)) {
                return;
            }

            final File cacheFile = new File(getNetworkWaterMarkDir(), cacheKey + ".png");
            if (cacheFile.exists()) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(cacheFile.getAbsolutePath(), opts);
                final BitmapFactory.Options options = opts;
                if (opts.outWidth > 0 && opts.outHeight > 0) {
                    // waterMarkInfo is replaced on the main thread with the file path and the
                    // decoded size.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            waterMarkInfo = new WaterMarkInfo();
                            waterMarkInfo.path = cacheFile.getAbsolutePath();
                            waterMarkInfo.width = options.outWidth;
                            waterMarkInfo.height = options.outHeight;
                        }
                    });
                } else {
                    cacheFile.delete();
                }

                return;
            }

            // Downloads to a .tmp file, first removing any directory with that name, and renames
            // it to .png only when it decodes with a positive size; a failed download, decode or
            // rename deletes the temporary file.
            final File tempFile = new File(getNetworkWaterMarkDir(), cacheKey + ".tmp");
            if (tempFile.isDirectory()) {
                CommonUtils.deletePath(tempFile.getAbsolutePath());
            }

            try {
                if (tempFile.getParentFile() != null && !tempFile.getParentFile().exists()) {
                    tempFile.getParentFile().mkdirs();
                }

                FileOutputStream os = new FileOutputStream(tempFile);
                boolean ret = Utils.downloadUrlToStream(url, os);
                if (ret) {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(tempFile.getAbsolutePath(), opts);
                    final BitmapFactory.Options options = opts;
                    if (opts.outWidth > 0 && opts.outHeight > 0) {
                        final File file = new File(getNetworkWaterMarkDir(), cacheKey + ".png");
                        if (tempFile.renameTo(file)) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    waterMarkInfo = new WaterMarkInfo();
                                    waterMarkInfo.path = file.getAbsolutePath();
                                    waterMarkInfo.width = options.outWidth;
                                    waterMarkInfo.height = options.outHeight;
                                }
                            });

                            return;
                        }
                    }
                }

                tempFile.delete();
            } catch (Exception e) {}
        }
    }

    /**
     * Default watermark files live under the app's internal files directory, and network
     * watermarks in a sibling directory.
     */
    public final File getWaterMarkDir() {
        return new File(playerContext.getContext().getFilesDir(), "screenshot/default_water_mark");
    }

    public final File getNetworkWaterMarkDir() {
        return new File(playerContext.getContext().getFilesDir(), "screenshot/network_water_mark");
    }

    /**
     * Continues the upload after the phone has been bound.
     */
    public static void uploadAfterLogin(ScreenShotOptPlugin plugin) {
        // Resumes only when the cut's share panel is shown and a share task exists; it refreshes
        // the range and the comment before continuing the upload with the current network state.
        if (plugin.cutView != null && plugin.cutView.isShareShown() && plugin.shareTask != null) {
            plugin.cutView.onUploadStart();
            VideoUploadTask shareTask = plugin.shareTask;
            shareTask.setCutRange(plugin.cutStartTime, plugin.cutEndTime, plugin.cutEndTime - plugin.cutStartTime);
            shareTask.useLocal = plugin.cutView.commentSent;
            shareTask.localPath = plugin.cutView.commentText;
            shareTask.onUploadFinished(plugin.registerNetworkReceiver());
        }
    }

    /**
     * Prepares an upload of the saved ".mp4" of the current cut, only in video mode and only when
     * that file exists. The title and category come from the player's video info, with a fallback
     * title. The task keeps the cut range, the comment, the output size as crop size, and
     * watermarkText. With isDirectUpload it starts at once and stamps ScreenshotHelper; otherwise
     * it waits in shareTask for shareCutVideo.
     */
    public final void startShareTask(ShareInfo.SHARE_OPENPLATFORM_ID platformId,
                                int openPlatformType, final boolean isDirectUpload) {
        ScreenShotVideoAndGifView cutView = this.cutView;
        if (cutView == null) {
            return;
        }

        if (!cutView.isVideoMode()) {
            return;
        }

        String path = cutTask != null ? cutTask.path : null;
        if (TextUtils.isEmpty(path)) {
            return;
        }

        File mp4File = new File(path + ".mp4");
        if (!mp4File.exists()) {
            return;
        }

        path = mp4File.getAbsolutePath();

        String title = null;
        if (player.getVideoInfo() != null) {
            title = player.getVideoInfo().getTitle();
        }
        if (title == null) {
            title = "我截取了一段小视频";
        } else {
            title = "我在" + title + "截了一段小视频";
        }

        String cateId = player.getVideoInfo() != null ? String.valueOf(player.getVideoInfo().getCategoryId()) : "";

        VideoUploadTask task = new VideoUploadTask(playerContext.getContext(), mainHandler, path, title, getVideoId(),
                platformId, openPlatformType, cateId);
        // PluginHolderCallback receives the task's results until releaseShareTask detaches it.
        task.listener = new PluginHolderCallback(this);
        shareTask = task;

        task.setCutRange(cutStartTime, cutEndTime, cutEndTime - cutStartTime);
        ScreenShotVideoAndGifView view = this.cutView;
        shareTask.useLocal = view.commentSent;
        shareTask.localPath = view.commentText;

        shareTask.cropWidth = outputWidth;
        shareTask.cropHeight = outputHeight;
        shareTask.extra = watermarkText;

        if (isDirectUpload) {
            view.onUploadStart();
            shareTask.onUploadFinished(registerNetworkReceiver());

            ScreenshotHelper.saveFlag = true;
            ScreenshotHelper.totalBytes = System.currentTimeMillis();
        }
    }

    /**
     * Detaches the listener before cancelling, so later results have no listener; then it marks
     * the task cancelled and cancels any upload handle.
     */
    public final void releaseShareTask() {
        VideoUploadTask shareTask = this.shareTask;
        if (shareTask != null) {
            shareTask.listener = null;
            shareTask.cancelled = true;
            VideoUploadProvider.VideoUploadHandle uploadProxy = shareTask.uploadProxy;
            if (uploadProxy != null) {
                uploadProxy.cancel();
            }

            this.shareTask = null;
        }
    }

    /**
     * Returns the shot directory under the storage root, with a trailing slash; takeScreenShot
     * creates it when it is missing.
     */
    public static String getScreenShotDir() {
        String sdcardDir = ToastHelper.getStorageRoot();

        return sdcardDir + "/youku/YoukuScreenShot/";
    }

    /**
     * Closes the image shot: finishes the camera unless its state is already 4, re-enables
     * orientation except for local sources, posts a sticky mode change of false, and empties
     * recPanel. Playback resumes only if it ran before the shot and isDestroy is false.
     */
    public final void exitScreenShotMode(boolean isDestroy) {
        if (shotCamera == null) {
            return;
        }

        boolean isFinished = shotCamera.state == 4;
        if (!isFinished) {
            shotCamera.finish();
        }

        if (player.getVideoInfo() == null || !"local".equals(player.getVideoInfo().getSourceType())) {
            // enable orientation changing
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", playerContext.getEventBus());
        }

        Event event = new Event("kubus://player/notification/on_screenshot_mode_change");
        event.data = false;
        playerContext.getEventBus().postSticky(event);

        screenShotLayer.recPanel.removeAllViews();

        shotCamera = null;

        if (wasPlaying && !isDestroy && player != null) {
            if (!player.isPlaying()) {
                player.start();
            }
        }
        wasPlaying = false;
    }

    /**
     * end cut mode, remove cut view and release share task etc
     */
    public final void exitCutMode() {
        // Tears down an open cut in a fixed order: cancel the upload, restore speed, voice and
        // render cut mode, detach the player callback and the cut view's listeners and callbacks,
        // put back the video view's saved layout, re-enable orientation, and post the sticky mode
        // change. screenLayoutParams must already hold the video view's params.
        if (cutView == null) {
            return;
        }

        // release the share task
        releaseShareTask();

        // The saved speed is applied once, then reset to 1, so a second exit restores nothing.
        if (playSpeed != 1.0f) {
            player.setPlaySpeed(playSpeed);
        }

        playSpeed = 1.0f;

        player.enableVoice(1);
        // With AxpSwitch on, the player's cut render is reset directly; otherwise the saved
        // videoCutMode is posted back as the sticky event, which onChangeVideoCutMode also
        // receives.
        if (AxpSwitch.isEnabled()) {
            player.setVideoRendCutMode(0, 0.0f, 0.0f);
        } else {
            Event event = new Event("kubus://player/notification/notify_change_video_cut_mode");
            HashMap<String, Object> data = new HashMap<>();
            data.put("value", videoCutMode);
            event.data = data;
            playerContext.getEventBus().postSticky(event);
        }

        player.setPlayerCallback(null);

        cutView.unregisterReceiver();

        if (cutView.previewVideoPanel != null) {
            cutView.previewVideoPanel.removeOnLayoutChangeListener(cutView.layoutChangeListener);
        }

        // Removes the cut view's pending callbacks and resets its polling to 100 ms with zero
        // checks.
        cutView.handler.removeCallbacksAndMessages(null);
        cutView.checkInterval = 100L;
        cutView.checkCount = 0;
        cutView.finishing = false;
        cutView.presenter = null;
        if (cutView.attachListener != null && cutView.rootView != null) {
            cutView.rootView.removeOnAttachStateChangeListener(cutView.attachListener);
            cutView.attachListener = null;
        }

        screenLayoutParams.width = originalWidth;
        screenLayoutParams.height = originalHeight;
        screenLayoutParams.leftMargin = originalMarginLeft;
        screenLayoutParams.topMargin = originalMarginTop;
        screenLayoutParams.gravity = originalGravity;
        playerContext.getVideoView().setLayoutParams(screenLayoutParams);

        if (player.getVideoInfo() == null || !"local".equals(player.getVideoInfo().getSourceType())) {
            // enable orientation changing
            MiscUtils.postEvent("kubus://screen/notification/orientation_enable", playerContext.getEventBus());
        }

        Event event = new Event("kubus://player/notification/on_screenshot_mode_change");
        event.data = false;
        playerContext.getEventBus().postSticky(event);

        screenShotLayer.recPanel.removeAllViews();
        cutView = null;
        cutTask = null;

        // 该变量标记是否退出截图模式
        isExiting = true;
        // Cache cleanup runs 500 ms later on a normal-priority task.
        PlayerTaskHelper.postTaskDelayed(new CutCacheCleanTask(this), TaskType.NORMAL, 500L);

        // When the video view is a TextureView, the danmaku holder plugin is disabled with
        // argument 2.
        if (playerContext.getVideoView() instanceof TextureView) {
            playerContext.getPluginManager().disablePlugin("danmaku_holder", 2);
        }
    }

    /**
     * Stops running fades first, then does nothing when the layer is hidden, a cut is open, or the
     * camera is in state 1 or 2. Otherwise both views fade out over 300 ms, and the layer hides at
     * the end unless a shot or cut started in the meantime; both fades share the callback, so the
     * hide may run twice.
     */
    public final void hideCutControls() {
        if (screenShotLayer == null) {
            return;
        }

        View container = screenShotLayer.opContent;
        View firstLayer = screenShotLayer.firstLayer;
        if (firstLayer != null) {
            firstLayer.clearAnimation();
        }
        if (container != null) {
            container.clearAnimation();
        }
        if (!screenShotLayer.isShow()) {
            return;
        }

        if (cutView != null) {
            return;
        }

        if (shotCamera != null) {
            // keep the controls while the camera is still busy
            boolean ignoreScreenShot = (shotCamera.state == 1 ||
                    shotCamera.state == 2);
            if (ignoreScreenShot) {
                return;
            }
        }

        if (firstLayer != null && firstLayer.getVisibility() == View.VISIBLE) {
            AnimationEndCallback callback = new AnimationEndCallback() {
                @Override
                public void onAnimationEnd() {
                    if (cutView == null && shotCamera == null) {
                        screenShotLayer.hide();
                    }
                }
            };

            firstLayer.clearAnimation();
            PlayerUtils.fadeAnimate(firstLayer, 300L, 1.0f, 0.0f, callback);
            if (container != null) {
                container.clearAnimation();
                PlayerUtils.fadeAnimate(container, 300L, 1.0f, 0.0f, callback);
            }
        }
    }

    /**
     * On success the pending upload continues through uploadAfterLogin; on failure a toast says
     * that a bound phone is needed.
     */
    public final void bindPhoneForShare() {
        Passport.bindMobile(new ResultCallback() {

            @Override
            public void onSuccess(Result result) {
                uploadAfterLogin(ScreenShotOptPlugin.this);
            }

            @Override
            public void onFailure(Result result) {
                ToastHelper.showToast(ScreenShotOptPlugin.this.mContext, "绑定手机后才能上传分享哦");
            }
        });
    }

    /**
     * First hides the layer and sets its first layer, both shot buttons and the op container to
     * gone. It then shows them again unless a rule holds: a small window, the sticky hide, play
     * type 9, the helper's hide rule, a flagged video, multi-window or picture-in-picture. Those
     * rules and the show step apply only outside ViV mode or once isInViVMode is set, while the
     * button states are refreshed on every path past those rules.
     */
    public final void showOverlay(boolean animate) {
        if (screenShotLayer == null) {
            return;
        }

        if (screenShotLayer.firstLayer != null) {
            screenShotLayer.hide();
            screenShotLayer.firstLayer.setVisibility(View.GONE);
            screenShotLayer.imageShotButton.setVisibility(View.GONE);
            screenShotLayer.firstLayer.clearAnimation();
            screenShotLayer.shotButton.setVisibility(View.GONE);
        }

        if (screenShotLayer != null) {
            View container = screenShotLayer.opContent;
            if (container != null) {
                container.setVisibility(View.GONE);
                screenShotLayer.opContent.clearAnimation();
            }
        }

        if (playerContext == null) {
            return;
        }

        if ((!PlayerUtils4.isVivMode(playerContext) || isInViVMode)) {
            if (ToastUtil2.isSmallWindow(mContext)) {
                return;
            }

            SdkVideoInfo videoInfo = player.getVideoInfo();
            if (videoInfo == null || isStickyScreenshotHidden(playerContext) || (videoInfo.playInfo != null && videoInfo.playInfo.playType == 9) ||
                    PlayerHelper.shouldHideScreenShot(getPlayerContext()) || (videoUrlInfo != null && videoUrlInfo.isScreenShotDisabled())
                    || ModeManager.isInMultiWindowMode(getPlayerContext()) || ModeManager.isPictureInPicture(getPlayerContext())) {
                return;
            }
        }

        boolean visible = screenShotLayer.isInflated() && screenShotLayer.firstLayer != null
                && screenShotLayer.firstLayer.getVisibility() == View.VISIBLE;

        if (!PlayerUtils4.isVivMode(playerContext) || isInViVMode) {
            screenShotLayer.show();

            if (screenShotLayer.firstLayer != null) {
                screenShotLayer.firstLayer.setVisibility(View.VISIBLE);
            }

            if (screenShotLayer.opContent != null) {
                screenShotLayer.opContent.setVisibility(View.VISIBLE);
            }

        }
        screenShotLayer.updateImageButton(isCutButtonEnabled(), isCutAllowed());
        screenShotLayer.updateShotButton(shouldShowCutButton(player.getCurrentPosition()), isShareEnabled());
        playerContext.getEventBus().post(new Event("kubus://danmaku/notification/danmaku_word_view_state_init"));
        AnimationEndCallback callback = new AnimationEndCallback() {
            @Override
            public void onAnimationEnd() {
                screenShotLayer.show();
            }
        };

        // show animation when invisible
        if (!visible && animate) {
            // Both views fade in over 300 ms, and the callback shows the layer again at the end.
            ScreenShotPlugin layer = screenShotLayer;
            if (layer != null && layer.firstLayer != null) {
                PlayerUtils.fadeAnimate(layer.firstLayer, 300L, 0.0f, 1.0f, callback);
                PlayerUtils.fadeAnimate(screenShotLayer.opContent, 300L, 0.0f, 1.0f, callback);
            }

        }
    }

    /**
     * Runs the same checks as isShareEnabled; takeScreenShot and the image button use this result.
     */
    public final boolean isCutAllowed() {
        if (videoUrlInfo != null && videoUrlInfo.isScreenShotDisabled()) {
            return false;
        }

        if (PlayerHelper.isScreenShotForbidden(playerContext)) {
            return false;
        }

        return !isVideoUnsupported();
    }

    /**
     * Blocks only for a trial of type "time" (in any case) and compares whole seconds: position
     * 119999 gives 119 and is not blocked by a 120 s trial, while 120000 is.
     */
    public final boolean isPayCutBlocked(int position) {
        SdkVideoInfo videoInfo = this.player.getVideoInfo();
        if (videoInfo == null) {
            return false;
        }
        PayInfo payInfo = videoInfo.payInfo;
        if (payInfo != null) {
            PayInfo.PayDetail trial = payInfo.trialDetail;
            if (trial != null && !TextUtils.isEmpty(trial.type) && "time".equalsIgnoreCase(trial.type)
                    && position / 1000 >= trial.time) {
                return true;
            }
        }
        return false;
    }

    /**
     * On resume, the cut view's update runnable is cancelled and posted again after 200 ms, but
     * only if the preview panel's left offset is negative; pause only sets the flag.
     */
    @Subscribe(eventType = {"kubus://activity/notification/on_activity_resume",
            "kubus://activity/notification/on_activity_pause"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void handleEvent(Event event) {
        String type = event.type;
        if ("kubus://activity/notification/on_activity_resume".equals(type)) {
            isActivityPaused = false;
            ScreenShotVideoAndGifView cutView = this.cutView;
            if (cutView != null) {
                int offset = cutView.getViewLeftOffset(cutView.previewVideoPanel, cutView.rootView);
                cutView.handler.removeCallbacks(cutView.updateRunnable);
                if (offset < 0) {
                    cutView.handler.postDelayed(cutView.updateRunnable, 200L);
                }
            }
        } else if ("kubus://activity/notification/on_activity_pause".equals(type)) {
            isActivityPaused = true;
        }
    }

    /**
     * Answers the share-page query with true while the cut's share panel is shown, video mode is
     * on, or the share is done; without a cut view there is no answer.
     */
    @Subscribe(eventType = "kubus://player/response/is_share_page", threadMode = ThreadMode.MAIN)
    public void isSharePage(Event event) {
        PlayerContext playerContext = this.playerContext;
        if (playerContext != null && playerContext.getEventBus() != null && cutView != null) {
            this.playerContext.getEventBus().response(event,
                    Boolean.valueOf(cutView.isShareShown() || cutView.isVideoMode() || cutView.shareDone));
        }
    }

    @Override
    public void onInflate() {
        // Makes the inflated layer view this plugin's holder view.
        mHolderView = screenShotLayer.getInflatedView();
    }

    /**
     * On activity stop the layer hides, unless a shot or cut is open.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_stop", priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityStop(Event event) {
        ScreenShotPlugin layer = screenShotLayer;
        if (layer != null && cutView == null && shotCamera == null) {
            layer.hide();
        }
    }

    @Subscribe(eventType = "kubus://advertisement/notification/ad_state_change", priority = 1, sticky = true, threadMode = ThreadMode.POSTING)
    public void onAdStateChange(Event event) {
        // The data must be a map; without one, the last known state stays.
        Map data = (Map) event.data;
        if (data != null) {
            adState = (AdState) data.get("ad_state");
        }
    }

    /**
     * Shows the overlay with animation and re-lays it out only when hiding is lifted and the
     * controls are showing; any other case hides the controls.
     */
    @Subscribe(eventType = "kubus://player/notification/sticky_screenshots_needs_hide", priority = 1, threadMode = ThreadMode.MAIN)
    public void onAudioModeChange(Event event) {
        boolean needsHide = (Boolean) event.data;
        boolean controlShowing = isControlShowing();
        if (!needsHide && controlShowing) {
            showOverlay(true);
            updateCutLayout(!ModeManager.isFullScreen(playerContext));
        } else {
            hideCutControls();
        }
    }

    @Subscribe(eventType = "kubus://audio/request/response_lock_play_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onAudioModeEnable(Event event) {
        if ((Boolean) event.data) {
            hideCutControls();
        }
    }

    /**
     * Runs at priority 990 and releases the event when it handles it. An open image shot closes
     * first; an open cut exits if its share is done, and otherwise goes through the cut view's
     * cancel handling.
     */
    @Subscribe(eventType = "kubus://activity/notification/on_activity_back_press", priority = 990, threadMode = ThreadMode.MAIN)
    public void onBackPressed(Event event) {
        if (!isActive()) {
            return;
        }
        if (shotCamera != null) {
            exitScreenShotMode(false);
            playerContext.getEventBus().release(event);
            return;
        }
        ScreenShotVideoAndGifView cutView = this.cutView;
        if (cutView != null) {
            if (cutView.shareDone) {
                exitCutMode();
            } else {
                cutView.onCancelClick();
            }
            playerContext.getEventBus().release(event);
        }
    }

    /**
     * Keeps the sticky cut-mode value so exitCutMode can restore it; data other than a map is
     * ignored, and the map's value must be an Integer.
     */
    @Subscribe(eventType = "kubus://player/notification/notify_change_video_cut_mode", priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onChangeVideoCutMode(Event event) {
        if (event != null) {
            Object data = event.data;
            if (data instanceof Map) {
                videoCutMode = (Integer) ((Map) data).get("value");
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_change_quality", threadMode = ThreadMode.MAIN)
    public void onChangeVideoQuality(Event event) {
        isQualityChanging = true;
    }

    @Subscribe(eventType = "kubus://interests/request/request_interests_tab_refresh", priority = 1, threadMode = ThreadMode.MAIN)
    public void onCmsConfigDataOk(Event event) {
        loadWaterMarkConfig();
    }

    /**
     * Controls stay hidden in hovered fold mode. While a cut is open, a show is released and so
     * blocked; while the camera is in state 1 or 2, a hide is released and recorded in
     * controlHideBlocked. Otherwise, outside play type 9, DLNA, lock, multi-screen, multi-window
     * and picture-in-picture, a show brings the overlay back and a hide fades it out.
     */
    @Subscribe(eventType = "kubus://player/notification/notify_control_show_change", priority = 990, threadMode = ThreadMode.MAIN)
    public void onControlShowChange(Event event) {
        Logger2.logDebug(TAG, new Object[]{"onControlShowChange()"});
        if (ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
            hideCutControls();
            return;
        }
        boolean isShow = (Boolean) event.data;
        if (Logger2.debugEnabled) {
            Logger2.logDebug(TAG, "onControlShowChange() - isShow:" + isShow);
        }
        if (cutView != null && isShow) {
            playerContext.getEventBus().release(event);
            return;
        }
        if (!isShow) {
            ScreenShotImageCamera camera = this.shotCamera;
            if (camera != null) {
                int state = camera.state;
                if (state == 2 || state == 1) {
                    playerContext.getEventBus().release(event);
                    controlHideBlocked = true;
                    return;
                }
            }
        }
        Player player = this.player;
        if (player == null) {
            return;
        }
        if (player.getVideoInfo() != null && this.player.getVideoInfo().playInfo != null && this.player.getVideoInfo().playInfo.playType == 9 || ModeManager.isDlna(playerContext)) {
            return;
        }
        if (!ModeManager.isLockScreen(playerContext) && !ModeManager.isInMultiScreenMode(playerContext)
                && !ModeManager.isInMultiWindowMode(getPlayerContext()) && !ModeManager.isPictureInPicture(playerContext)) {
            if (isShow && !isStickyScreenshotHidden(playerContext)) {
                showOverlay(true);
                updateCutLayout(!ModeManager.isFullScreen(playerContext));
            } else {
                hideCutControls();
            }
        }
    }

    /**
     * Refreshes the cut button for each position, and while cutting a trial within 2000 ms of its
     * trial end, releases the event.
     */
    @Subscribe(eventType = "kubus://player/notification/on_current_position_change", priority = 290, threadMode = ThreadMode.MAIN)
    public void onCurrentPositionUpdate(Event event) {
        Map data = (Map) event.data;
        if (data != null) {
            int position = (Integer) data.get("currentPosition");
            LazyInflatedView layer = screenShotLayer;
            if (layer != null && layer.isShow()) {
                ScreenShotPlugin shotLayer = screenShotLayer;
                if (shotLayer.shotButton != null && player != null) {
                    shotLayer.updateShotButton(shouldShowCutButton(position), isShareEnabled());
                }
            }
            if (this.cutView != null && ConfigUtil.isTrialReleaseEnabled() && !ModeManager.isDlna(playerContext)
                    && player.getVideoInfo() != null && player.getVideoInfo().isTrial
                    && player.getVideoInfo().payInfo != null && player.getVideoInfo().payInfo.trialDetail != null
                    && player.getVideoInfo().payInfo.trialDetail.time * 1000 - position <= 2000) {
                playerContext.getEventBus().release(event);
            }
            ScreenShotTask cutTask = this.cutTask;
            if (cutTask != null && cutTask.running) {
                // While a cut task runs, the rect view shows the position relative to
                // startPosition and playback loops within the range. With startPosition 60000,
                // startOffset 2000 and endOffset 12000, reaching 72000 seeks back to 62000, and
                // falling below 52000 seeks forward to 62000; between 52000 and 62000 nothing is
                // corrected.
                int offset = position - cutTask.startPosition;
                ScreenShotVideoAndGifView cutView = this.cutView;
                if (cutView != null) {
                    CutRectView cutRectView = cutView.cutRectView;
                    if (cutRectView != null) {
                        cutRectView.setCurrentPosition(offset);
                    }
                }
                // loop playback inside the selected range
                ScreenShotTask task = this.cutTask;
                int startPosition = task.startPosition;
                if (position >= task.endOffset + startPosition) {
                    player.seekTo(startPosition + task.startOffset);
                } else {
                    int cutStart = startPosition + task.startOffset;
                    if (position < cutStart - 10000) {
                        player.seekTo(cutStart);
                    }
                }
                // When the preview is paused and playback passes the last seek position, the mark
                // is cleared, and the preview frame is cleared on an IO task 100 ms later.
                ScreenShotVideoAndGifView view = this.cutView;
                if (view != null && !view.wasPlaying) {
                    PreviewView previewView = view.previewView;
                    if (previewView != null) {
                        int previewPosition = view.lastSeekPosition;
                        if (previewPosition >= 0 && position > previewPosition) {
                            view.lastSeekPosition = -1;
                            PlayerTaskHelper.postTaskDelayed(new com.youku.player2.plugin.screenshot2.view.ClearFrameTask(previewView), TaskType.IO, 100L);
                        }
                    }
                }
            }
        }
    }

    /**
     * Entering DLNA mode hides the controls; leaving it shows the overlay without animation.
     */
    @Subscribe(eventType = "kubus://dlna/notification/on_dlna_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onDlnaModeChange(Event event) {
        if ((Boolean) event.data) {
            hideCutControls();
        } else {
            showOverlay(false);
        }
    }

    /**
     * A player error closes an open cut, while an open image shot stays.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_error", priority = 1, threadMode = ThreadMode.MAIN)
    public void onError(Event event) {
        if (cutView != null) {
            exitCutMode();
        }
    }

    /**
     * This flag is what lets showOverlay show the layer while ViV mode is reported.
     */
    @Subscribe(eventType = "kubus://player/request/exit_viv_mode", priority = 1, threadMode = ThreadMode.MAIN)
    public void onExitViVMode(Event event) {
        isInViVMode = true;
    }

    /**
     * Hovered fold mode hides the layer at once; leaving it re-lays out and refreshes the overlay
     * after 500 ms, and only if the layer is still shown.
     */
    @Subscribe(eventType = "kubus://player/notification/on_fold_screen_folded_mode_change", priority = 1, threadMode = ThreadMode.MAIN)
    public void onFoldModeStatusChanged(Event event) {
        if (screenShotLayer != null) {
            if (ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
                ScreenShotPlugin layer = screenShotLayer;
                if (layer != null) {
                    layer.hide();
                }
            } else {
                Handler handler = this.mainHandler;
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LazyInflatedView layer = screenShotLayer;
                            if (layer != null && layer.isShow()) {
                                updateCutLayout(false);
                                updateOverlayState();
                            }
                        }
                    }, 500L);
                }
            }
        }
    }

    /**
     * Sticky, so a late subscriber still receives the info; a flagged video disables both buttons,
     * and the event data must be a map.
     */
    @Subscribe(eventType = "kubus://player/notification/on_get_youku_video_info_success", priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onGetVideoInfoSuccess(Event event) {
        VideoUrlInfo info = (VideoUrlInfo) ((Map) event.data).get("video_url_info");
        if (Logger2.debugEnabled) {
            Logger2.logErrorWithTag(TAG, "onGetVideoInfoSuccess videoUrlInfo = " + info);
        }
        videoUrlInfo = info;
        if (info != null && info.isScreenShotDisabled()) {
            ScreenShotPlugin layer = screenShotLayer;
            if (layer != null && layer.imageShotButton != null) {
                layer.updateImageButton(false, false);
            }
            ScreenShotPlugin shotLayer = screenShotLayer;
            if (shotLayer != null && shotLayer.shotButton != null) {
                shotLayer.updateShotButton(false, false);
            }
        }
    }

    /**
     * Sets the danmaku word view gone, then runs a 300 ms fade-out on it.
     */
    @Subscribe(eventType = "kubus://danmaku/notification/notice_danmaku_word_view_hide", priority = 1, threadMode = ThreadMode.MAIN)
    public void onHideDanmuView(Event event) {
        ScreenShotPlugin layer = screenShotLayer;
        View view = layer.danmuWordView;
        if (view != null && view.getVisibility() != View.GONE) {
            layer.danmuWordView.setVisibility(View.GONE);
            PlayerUtils.fadeAnimate(layer.danmuWordView, 300L, 1.0f, 0.0f, null);
        }
    }

    /**
     * Locking hides the controls and unlocking shows the overlay without animation, except in
     * hovered fold mode, where the controls stay hidden.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_lock_state_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onLockScreenStateChange(Event event) {
        if (ModeManager.isFoldScreenOnHoveredMode(playerContext)) {
            hideCutControls();
            return;
        }
        if ((Boolean) event.data) {
            hideCutControls();
        } else {
            showOverlay(false);
        }
    }

    /**
     * Prepares the new request's play info and drops the old video info until the next success
     * event.
     */
    @Override
    @Subscribe(eventType = "kubus://player/notification/on_new_request", priority = 1, threadMode = ThreadMode.POSTING)
    public void onNewRequest(Event event) {
        preparePlayVideoInfo((PlayVideoInfo) ((Map) event.data).get("play_video_info"));
        videoUrlInfo = null;
    }

    /**
     * Unregisters from the bus and the account listener, and sets destroyed so no receiver is
     * registered again. It then unregisters the receiver, drops pending main-thread posts such as
     * watermark updates and delayed layouts, and closes an open cut.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_destroy", priority = 1, threadMode = ThreadMode.MAIN)
    public void onPlayerDestroy(Event event) {
        playerContext.getEventBus().unregister(this);
        if (hasPassportHandler()) {
            Passport.unregisterListener(loginCallback);
            loginCallback = null;
        }
        destroyed = true;
        if (networkReceiver != null) {
            playerContext.getContext().unregisterReceiver(networkReceiver);
        }
        Handler handler = this.mainHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (cutView != null) {
            exitCutMode();
        }
    }

    /**
     * The event's Boolean serves as the allowed flag for both buttons, in place of isCutAllowed
     * and isShareEnabled.
     */
    @Subscribe(eventType = "kubus:////player/notification/request/player/render/changed", priority = 1, sticky = true, threadMode = ThreadMode.MAIN)
    public void onPlayerRenderChange(Event event) {
        if (event != null && event.data instanceof Boolean) {
            ScreenShotPlugin layer = screenShotLayer;
            if (layer != null) {
                layer.updateImageButton(isCutButtonEnabled(), (Boolean) event.data);
                Player player = this.player;
                if (player != null) {
                    screenShotLayer.updateShotButton(shouldShowCutButton(player.getCurrentPosition()), (Boolean) event.data);
                }
            }
        }
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_smooth_change_fail", priority = 1, threadMode = ThreadMode.MAIN)
    public void onQualityChangeFail(Event event) {
        isQualityChanging = false;
    }

    @Subscribe(eventType = "kubus://player/notification/on_quality_change_success", priority = 1, threadMode = ThreadMode.MAIN)
    public void onQualityChangeSuccess(Event event) {
        isQualityChanging = false;
        ScreenShotVideoAndGifView cutView = this.cutView;
        if (cutView != null && cutView.isShareShown()) {
            cutView.setVideoRender();
        }
    }

    /**
     * Runs at priority 0. It sets the player back to speed 1 when a saved speed exists, mutes cuts
     * of media type 2, and re-renders the cut view.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 0, threadMode = ThreadMode.MAIN)
    public void onRealVideoStart(Event event) {
        isQualityChanging = false;
        if (playSpeed != 1.0) {
            player.setPlaySpeed(1.0);
        }
        ScreenShotVideoAndGifView cutView = this.cutView;
        if (cutView != null) {
            if (cutView.mediaType == 2) {
                cutView.playerContext.getPlayer().enableVoice(0);
            }
            this.cutView.setVideoRender();
        }
        View firstLayer = screenShotLayer.firstLayer;
        if (firstLayer != null) {
            firstLayer.clearAnimation();
        }
        if (screenShotLayer.isShow() && this.cutView == null) {
            ScreenShotImageCamera camera = this.shotCamera;
        }
    }

    /**
     * Closes an image shot with isDestroy true, so playback is not resumed.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_release", priority = 1, threadMode = ThreadMode.MAIN)
    public void onRelease(Event event) {
        if (shotCamera != null) {
            exitScreenShotMode(true);
        }
        isQualityChanging = false;
    }

    /**
     * A request for screen mode 0 is released while a cut is open, which keeps the player out of
     * that mode.
     */
    @Override
    @Subscribe(eventType = "kubus://player/request/screen_mode_change", priority = 10, threadMode = ThreadMode.MAIN)
    public void onScreenModeChange(Event event) {
        Integer data = (Integer) event.data;
        if (data != null && data.intValue() == 0 && cutView != null) {
            playerContext.getEventBus().release(event);
        }
    }

    /**
     * On mode 0, an image shot closes unless the activity is paused, and an open cut forces mode 1
     * back. With the controls showing and outside play type 9, mode 1 re-lays out as full after
     * 500 ms, modes 0 and 2 re-lay out at once as small, and other modes do nothing.
     */
    @Subscribe(eventType = "kubus://player/notification/on_screen_mode_changed", priority = 1, threadMode = ThreadMode.MAIN)
    public void onScreenModeChangeListener(Event event) {
        Integer data = (Integer) event.data;
        if (data != null && data.intValue() == 0) {
            if (shotCamera != null && !isActivityPaused) {
                exitScreenShotMode(false);
            }
            if (cutView != null) {
                ModeManager.changeScreenMode(playerContext, 1);
            }
        }
        Event stickyEvent = playerContext.getEventBus().getStickyEvent("kubus://player/notification/notify_control_show_change");
        if (stickyEvent != null && (Boolean) stickyEvent.data
                && (player.getVideoInfo() == null || player.getVideoInfo().playInfo == null || player.getVideoInfo().playInfo.playType != 9) && data != null) {
            int mode = data;
            if (mode != 0) {
                if (mode == 1) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateCutLayout(false);
                            updateOverlayState();
                        }
                    }, 500L);
                    return;
                }
                if (mode != 2) {
                    return;
                }
            }
            updateCutLayout(true);
            updateOverlayState();
        }
    }

    /**
     * Adopts the danmaku word view from the event once, detaching it from its old parent. It fades
     * the view into the first layer only when the danmaku holder plugin is enabled, the player is
     * in neither full-screen mode, and the video has no "world_cup" type; otherwise a shown word
     * view is set gone.
     */
    @Subscribe(eventType = "kubus://danmaku/notification/notice_danmaku_word_view_show", priority = 1, threadMode = ThreadMode.MAIN)
    public void onShowDanmuView(Event event) {
        View data = (View) event.data;
        ScreenShotPlugin layer = screenShotLayer;
        if (layer.firstLayer != null) {
            boolean fullScreen = ModeManager.isFullScreen(layer.playerContext);
            boolean anyFullScreen = fullScreen || ModeManager.isVerticalFullScreen(layer.playerContext);
            boolean danmakuEnabled = true;
            PlayerContext context = layer.playerContext;
            AbsPlugin plugin;
            if (context == null || context.getPluginManager() == null
                    || (plugin = layer.playerContext.getPluginManager().getPlugin("danmaku_holder")) == null
                    || !plugin.isEnable()) {
                danmakuEnabled = false;
            }
            if (danmakuEnabled && !anyFullScreen) {
                SdkVideoInfo videoInfo = layer.playerContext.getPlayer().getVideoInfo();
                if (videoInfo == null || !videoInfo.hasType("world_cup")) {
                    if (layer.danmuWordView == null && data != null) {
                        layer.danmuWordView = data;
                        if (data.getParent() != null) {
                            ((ViewGroup) layer.danmuWordView.getParent()).removeView(data);
                        }
                    }
                    View view = layer.danmuWordView;
                    if (view == null) {
                        return;
                    }
                    if (view.getParent() == null) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layer.firstLayer.addView(layer.danmuWordView, params);
                        layer.danmuWordView.setVisibility(View.VISIBLE);
                        PlayerUtils.fadeAnimate(layer.danmuWordView, 300L, 0.0f, 1.0f, null);
                        return;
                    }
                    if (layer.danmuWordView.getVisibility() != View.VISIBLE) {
                        layer.danmuWordView.setVisibility(View.VISIBLE);
                        PlayerUtils.fadeAnimate(layer.danmuWordView, 300L, 0.0f, 1.0f, null);
                    }
                    return;
                }
            }
            View view = layer.danmuWordView;
            if (view != null && view.getVisibility() != View.GONE) {
                layer.danmuWordView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A player start clears wasPlaying, so closing the shot afterwards does not call start.
     */
    @Subscribe(eventType = "kubus://player/notification/on_player_start", priority = 1, threadMode = ThreadMode.MAIN)
    public void onStart(Event event) {
        ScreenShotImageCamera camera = this.shotCamera;
        wasPlaying = false;
    }

    /**
     * Hides the layer on entering ViV mode when the feature flag allows it.
     */
    @Subscribe(eventType = "kubus://player/notification/on_viv_mode_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onViVModeChange(Event event) {
        if (PlayerFeatureFlags.isVivHideEnabled() && (Boolean) event.data) {
            ScreenShotPlugin layer = screenShotLayer;
            if (layer != null) {
                layer.hide();
            }
        }
    }

    /**
     * Re-lays out for the current mode after each surface size change.
     */
    @Subscribe(eventType = "kubus://player/notification/request/on_surface_view_size_change", priority = 1, threadMode = ThreadMode.POSTING)
    public void onVideoSizeChanged(Event event) {
        updateCutLayout(!ModeManager.isFullScreen(playerContext));
    }

    /**
     * Moving to the next video closes both an open cut and an open image shot.
     */
    @Subscribe(eventType = "kubus://player/request/play_next", priority = 1, threadMode = ThreadMode.MAIN)
    public void playerNext(Event event) {
        if (cutView != null) {
            exitCutMode();
        }
        if (shotCamera != null) {
            exitScreenShotMode(false);
        }
    }

    /**
     * Tracks the unedited exit, using empty strings for missing ids, then exits cut mode.
     */
    public void exitCutWithoutEdit() {
        String vid = getVideoId();
        String showId = getShowId();
        HashMap<String, String> map = new HashMap<>();
        map.put("vid", vid == null ? "" : vid);
        map.put("showid", showId == null ? "" : showId);
        PlayerUtHelper.trackClick("page_playpage_fullplayer_shotunedit", map, "fullplayer.shotunedit");
        exitCutMode();
    }

    /**
     * Offsets are in ms relative to cutTask.startPosition, and cutTask must be non-null.
     */
    public void setCutOffsets(int startOffset, int endOffset) {
        ScreenShotTask cutTask = this.cutTask;
        cutTask.startOffset = startOffset;
        cutTask.endOffset = endOffset;
    }

    /**
     * After 200 ms, widens the op container's right margin to clear the given margin. This happens
     * only outside small screen, where the margin is adjustable, and when the data is an Integer.
     */
    @Subscribe(eventType = "kubus://player/request/change_screen_opt_right_margin", threadMode = ThreadMode.MAIN)
    public void requestChangeScreenOptRightMargin(final Event event) {
        if (event != null && !destroyed) {
            ScreenShotPlugin layer = screenShotLayer;
            if (layer != null && layer.opContent != null) {
                if (ModeManager.isSmallScreen(getPlayerContext())) {
                    return;
                }
                PlayerContext playerContext = this.playerContext;
                if (!PlayerUtils2.isRightMarginAdjustable(playerContext)) {
                    return;
                }
                if (!(event.data instanceof Integer)) {
                    return;
                }
                final View container = screenShotLayer.opContent;
                container.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (destroyed) {
                            return;
                        }
                        int margin = Math.max(0, ((Integer) event.data).intValue());
                        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
                        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                            int dimensionPixelSize = container.getContext().getResources()
                                    .getDimensionPixelSize(R.dimen.player_36px);
                            // The margin only grows: with a margin of 100, a 36 px dimension and
                            // 12 px padding, extra is 52 and rightMargin becomes 88, while a
                            // margin of 40 changes nothing.
                            int extra = margin - dimensionPixelSize - screenShotLayer.opContent.getPaddingRight();
                            if (extra > 0) {
                                ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = dimensionPixelSize + extra;
                                container.requestLayout();
                            }
                        }
                    }
                }, 200L);
            }
        }
    }

    /**
     * Replies by writing the visible button count, or 0 without a layer, into the event's data.
     */
    @Subscribe(eventType = "kubus://player/request/screenshot/opt/child/count", threadMode = ThreadMode.POSTING)
    public void requestScreenOptChildCount(Event event) {
        ScreenShotPlugin layer = screenShotLayer;
        event.data = layer == null ? 0 : layer.visibleButtonCount();
    }

    /**
     * Marks the cut state 3, then either reuses a prepared share task with the new platform and
     * scene, refreshing the range and comment, or starts a direct upload through startShareTask;
     * with a prepared task, cutView must be non-null.
     */
    public final void shareCutVideo(ShareInfo.SHARE_OPENPLATFORM_ID platformId, int openPlatformType) {
        if (cutTask != null) {
            cutTask.state = 3;
        }
        if (this.shareTask != null) {
            this.cutView.onUploadStart();
            VideoUploadTask shareTask = this.shareTask;
            shareTask.platformId = platformId;
            shareTask.sceneType = openPlatformType;
            shareTask.setCutRange(cutStartTime, cutEndTime, cutEndTime - cutStartTime);
            ScreenShotVideoAndGifView cutView = this.cutView;
            if (cutView != null) {
                VideoUploadTask task = this.shareTask;
                task.useLocal = cutView.commentSent;
                task.localPath = cutView.commentText;
            }
            this.shareTask.onUploadFinished(registerNetworkReceiver());
        } else {
            startShareTask(platformId, openPlatformType, true);
        }
    }

    @Subscribe(eventType = "kubus://player/request/show_control", priority = 10, threadMode = ThreadMode.MAIN)
    public void showControl(Event event) {
        LazyInflatedView layer = screenShotLayer;
        if (layer != null && layer.isShow() && cutView != null) {
            playerContext.getEventBus().release(event);
            Event notifyEvent = new Event("kubus://player/notification/notify_control_show_change");
            notifyEvent.data = Boolean.FALSE;
            playerContext.getEventBus().postSticky(notifyEvent);
        }
    }

    /**
     * Connectivity broadcasts refresh networkConnected, and image share and edit broadcasts switch
     * to screen mode 1 when not in full screen; the GIF edit and editor actions are registered but
     * fall to the default case.
     */
    public class ScreenShotReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }

            switch (action) {
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    boolean connected = DeviceUtils.isNetworkConnected();

                    networkConnected = connected;
                    break;

                case "youku://imageeditor_share_image":
                case "youku://imageeditor_edit_image":
                    if (!ModeManager.isFullScreen(playerContext)) {
                        ModeManager.changeScreenMode(playerContext, 1);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Use start or end mark to cut off video or its gif that the player is playing
     */
    public final int screenShotMultiFrames() {
        // Returns -1 without a player, or when building or running the encode throws
        // IllegalStateException; cutTask and cutView must be non-null.
        if (player != null) {
            ScreenShotTask cutTask = this.cutTask;
            int streamMode = 3;
            cutTask.mode = 3;
            int result;
            try {
                int startPosition = cutTask.startPosition;
                // Positions in ms, each being startPosition plus an offset.
                int startByte = startPosition + cutTask.startOffset;
                int endByte = startPosition + cutTask.endOffset;

                int frameWidth;
                int frameHeight;
                int cropLeft;
                int cropTop;
                int cropOutWidth;
                int cropOutHeight;
                Rect rc = cutView.getCropRect(cutTask.defaultWidth, cutTask.defaultHeight);
                // Without a crop rect, the whole default frame is encoded with zero crop and
                // stream mode 1.
                if (rc == null) {
                    ScreenShotTask task = this.cutTask;
                    frameWidth = task.defaultWidth;
                    frameHeight = task.defaultHeight;
                    cropLeft = 0;
                    cropTop = 0;
                    cropOutWidth = 0;
                    cropOutHeight = 0;
                    streamMode = 1;
                } else {
                    int width;
                    int height;
                    FrameView frameView = cutView.frameView;
                    // In three mode, the frame scales to height 320 and 540 is cropped from the
                    // middle: 1920x1080 gives width 568, cropLeft 14 and output 568x960. Smaller
                    // video keeps its size with no crop, and stream mode stays 3.
                    if (frameView != null && frameView.isThreeMode()) {
                        width = player.getVideoWidth();
                        height = player.getVideoHeight();
                        // scale to a height of 320 and keep at most 540 in the middle
                        if (540 <= width && 320 <= height) {
                            width = width * 320 / height;
                            if (!Utils.isEven(width)) {
                                width--;
                            }
                            cropLeft = width > 540 ? (width - 540) / 2 : 0;
                            height = 320;
                        } else {
                            cropLeft = 0;
                        }
                        outputWidth = width;
                        outputHeight = height * 3;
                        cropTop = 0;
                    } else {
                        cropLeft = rc.left;
                        cropTop = rc.top;
                        width = rc.width();
                        height = rc.height();
                        outputWidth = width;
                        outputHeight = height;
                        streamMode = 2;
                    }

                    // Crop sizes are made even and then rounded down to multiples of 16, so a
                    // 721x405 rect becomes 720x404 and then 720x400.
                    if (!Utils.isEven(width)) {
                        width--;
                    }

                    if (!Utils.isEven(height)) {
                        height--;
                    }
                    cropOutWidth = width - width % 16;
                    cropOutHeight = height - height % 16;
                    frameWidth = cropOutWidth;
                    frameHeight = cropOutHeight;
                }

                if (Logger2.debugEnabled) {
                    Logger2.logErrorWithTag(TAG, "screenShotVideoEnd cropLeft = " + cropLeft + ", cropTop = " + cropTop +
                            ", cropWidth = " + cropOutWidth + ", cropHeight = " + cropOutHeight + ", startTime = " + startByte
                            + ", endTime = " + endByte) ;
                }

                boolean allEnable;
                String fileName;
                int fileWidth;
                int fileHeight;
                PlayerContext playerContext = this.playerContext;
                WaterMarkInfo waterMark;
                VideoUrlInfo urlInfo = PlayerUtils2.getVideoUrlInfo(playerContext);
                // A watermark is added only for videos not marked watermark-free, and only once
                // waterMarkInfo is loaded.
                if (urlInfo != null && !urlInfo.isWaterMarkFree() && (waterMark = waterMarkInfo) != null) {
                    fileName = waterMark.path;
                    fileWidth = waterMark.width;
                    fileHeight = waterMark.height;
                    allEnable = true;
                } else {
                    fileHeight = 0;
                    fileWidth = 0;
                    allEnable = false;
                    fileName = null;
                }

                int waterX;
                int waterY;
                int waterWidth;
                int waterHeight;

                // Placement scales from a 1280-wide frame: y is 1/24 of the height, x is 0.0234375
                // of the width, and the mark keeps its aspect ratio. A 120x40 mark on a 1280x720
                // frame lands at x 30, y 30 with size 120x40.
                if (fileName != null && fileWidth > 0 && fileHeight > 0) {
                    float markWidth = fileWidth;
                    waterY = (int) (frameHeight * 0.041666668f);
                    float baseWidth = frameWidth;
                    float scaleX = baseWidth / 1280.0f * markWidth;
                    waterWidth = (int) (scaleX);
                    waterHeight = (int) (scaleX / (markWidth / fileHeight));
                    waterX = allEnable ? (int) (baseWidth * 0.0234375f) : (int) ((1250.0f - markWidth) / 1280.0f * baseWidth);
                } else {
                    waterY = 0;
                    waterHeight = 0;
                    waterX = 0;
                    waterWidth = 0;
                }
                if (!Utils.isEven(waterWidth)) {
                    waterWidth = waterWidth -1;
                }
                if (!Utils.isEven(waterHeight)) {
                    waterHeight = waterHeight -1;
                }

                // A mark larger than the frame on either side is dropped.
                if (waterWidth > frameWidth || waterHeight > frameHeight) {
                    waterY = 0;
                    waterWidth = 0;
                    waterHeight = 0;
                    fileName = null;
                    waterX = 0;
                }

                // The encoder gets the range, the stream mode, and the packed crop and logo map,
                // with videoWidth and videoHeight as the output size.
                result = player.screenShotMultiFramesEnd(3, 1, startByte, endByte,
                        streamMode, buildCutParams(cropLeft, cropTop, cropOutWidth, cropOutHeight, fileName,
                                waterX, waterY,
                                waterWidth, waterHeight, videoWidth, videoHeight));
            } catch (IllegalStateException e) {
                return -1;
            }
            try {
                // Marks the media ready and stamps the encode start for reportVideoCreate.
                ScreenshotHelper.mediaReady = true;
                ScreenshotHelper.fileSizeLimit = System.currentTimeMillis();
                ScreenshotHelper.cacheTime = 0L;
                return result;
            } catch (IllegalStateException e) {
                return result;
            }
        }
        return -1;
    }

    /**
     * Catches up with a player that is already running: a request state prepares its play info,
     * and a real start state runs the start handling without an event.
     */
    @Override
    public void onStart() {
        super.onStart();
        Player player = this.player;
        if (player == null) {
            return;
        }
        if (PlayerUtils.isRequestState(player.getCurrentState())) {
            preparePlayVideoInfo(this.player.getCurrentVideoInfo());
        }
        if (PlayerUtils.isRealStartState(this.player.getCurrentState())) {
            onRealVideoStart(null);
        }
    }

    /**
     * State of one cut: startPosition in ms is the base, the two offsets bound the range, path is
     * the output name without extension, running turns on looping in onCurrentPositionUpdate, and
     * the default size is used when there is no crop rect.
     */
    public class ScreenShotTask {
        public int startPosition;

        public int startOffset; // cut start relative to startPosition

        public int endOffset; // cut end relative to startPosition

        public String path;

        /** Where the finished cut was saved (album or local copy), once saved. */
        public String savedPath;

        public boolean running;

        public int defaultWidth;

        public int defaultHeight;

        public String tag;

        /**
         * screenShotMultiFrames sets it to 3.
         */
        public int mode = 1;

        /** 2: the cut was left; 3: its upload for sharing is under way. */
        public int state;

    }

    /**
     * Path and decoded size of the network watermark image.
     */
    public class WaterMarkInfo {

        public String path;
        public int width;
        public int height;
    }
}
