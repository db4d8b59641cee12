/*
 * Runs the editing overlay for cutting a short video or GIF clip from the current player. The
 * constructor inflates the overlay and sizes the preview to fit a landscape screen. A CutRectView
 * picks the time range and a FrameView picks the crop frame; their callbacks copy the range into
 * the presenter's cut task and pause or seek the player. The finish button starts capture through
 * the presenter and then shows the share, save and comment panels, which are inflated on first
 * use. Every presenter call casts it to ScreenShotOptPlugin, so it must be set before these panels
 * are used. While the overlay is open, a main-thread runnable keeps moving the player's video view
 * over the preview panel until finishing is set.
 */
package player.screenshot;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.helpers.MiscUtils;
import app.core.analytics.collect.global.EventTracker2;
import common.collection.ListUtils;
import app.pip.state.ResponsiveLayout;
import app.core.device.api.util.DeviceUtils;
import app.util3.UtdidHelper;
import app.platform.service.api.ui.ToastUtil2;
import app.player2.Player;
import app.player.func.FuncItem;
import app.core.player.data.VideoUrlInfo;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.screenshot.upload.FrameSpec;
import app.screenshot.upload.LoginStateListener;
import app.screenshot.upload.PendingResetTask;
import app.screenshot.upload.SaveToAlbumTask;
import app.screenshot.upload.SaveToLocalTask;
import app.screenshot.upload.ScreenShotOptPlugin;
import app.screenshot.upload.ScreenshotHelper;
import app.screenshot.upload.UploadShareCallback;
import app.screenshot.upload.Utils;
import app.core.player.plugin.storage.permission.StoragePermissionHelper;
import app.player.helpers.PlayerUtHelper;
import ad.weex.share.sdk.action.ShareClickGuard;
import lib.shared.sdk.solid.DownloadManager2;
import lib.shared.sdk.solid.request.DownloadRequest2;
import app.log3.DimenUtils;
import app.log3.Logger2;
import app.base.device.info.SystemInfo2;
import app.main.service.api.task.TaskScheduler;
import app.util3.ColorConstants;
import app.fold.state.ResponsiveStateManager;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.orange.OrangeConfigImpl;
import com.youku.arch.solid.Status;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.middlewareservice.provider.task.TaskType;
import com.youku.oneplayer.PlayerContext;
import com.youku.player2.plugin.screenshot2.UploadCutVideoInfoHelp;
import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentDialog;
import com.youku.player2.plugin.screenshot2.dialog.ScreenShotCommentSuccessDialog;
import com.youku.player2.plugin.screenshot2.request.MtopCutVideoPostRequest;
import com.youku.player2.plugin.screenshot2.view.CutRectView;
import com.youku.player2.plugin.screenshot2.view.FrameView;
import com.youku.player2.plugin.screenshot2.view.PreviewView;
import com.youku.player2.plugin.screenshot2.view.ScreenShotRecBgView;
import com.youku.resource.widget.YKCommonDialog;
import com.youku.share.sdk.shareinterface.IShareCallback;
import com.youku.share.sdk.shareinterface.IShareManager;
import com.youku.share.sdk.shareinterface.ShareInfo;
import com.youku.usercenter.passport.api.Passport;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Implements both rect-change listener interfaces, so the time slider and the crop frame report
 * into the same onLeftMove/onCenterMove/onRightMove/onTouchFinish methods, and one onClick handles
 * every button in the overlay.
 */
public class ScreenShotVideoAndGifView implements View.OnClickListener, CutRectView.RectChangeListener, FrameView.RectChangeListener {
    private static final String TAG = "ScreenShotVideoAndGIFVIew";
    private static final String frameThreeConfig = "isSupportThreeFrame";
    /**
     * A negative value means the three-frame side offset has not been computed yet. setVideoRender
     * fills it in only while it is negative, so it is computed once and then kept.
     */
    public float frameThreeOffset = -1f;
    public PlayerContext playerContext;
    public FrameLayout rootView;
    public ScreenShotRecBgView recBgView;
    /**
     * True while a slider handle is being dragged. The move callbacks set it and onTouchFinish
     * clears it.
     */
    public boolean cropping;
    public ImageView cancelButton;
    public ImageView finishButton;
    /**
     * Set when a capture is requested. The polling runnable in updatePlayViewSizeAndPos checks it
     * and stops rescheduling itself. onCancelClick clears it on the way back to editing.
     */
    public boolean finishing;
    /**
     * The capture branch of the finish button runs only when this is already true. The first tap
     * that gets past the network check only sets it, along with finishing.
     */
    public boolean finishedOnce;
    public TextView loadingTipsText;
    /**
     * Records that a drag has paused the player. onTouchFinish seeks and restarts playback only
     * when it is set, then clears it.
     */
    public boolean wasPlaying;
    /**
     * Added to the slider's times before they reach previewView and before the seek in
     * onTouchFinish. With the default 0, slider times are used unchanged.
     */
    public int timeOffset;
    public IShareManager shareManager = new ShareClickGuard();
    /**
     * Only a marker type; every use in this class casts it to ScreenShotOptPlugin. Most paths
     * check for null first, but onCommentClick and the comment submit callback do not.
     */
    public PresenterCallback presenter;
    /**
     * Id of the uploaded clip. It is cleared at upload start and at capture start. The share
     * receiver matches it against a broadcast's videoId, and shareToPlatform sends it with the
     * share.
     */
    public String videoId;
    /**
     * Set when the comment button has to go through login or phone binding first.
     * showCommentDialog clears it.
     */
    public boolean pendingComment = false;
    /**
     * Set with commentText when a comment passes the submit checks, just before shareCutVideo is
     * called.
     */
    public boolean commentSent = false;
    public String commentText;
    public ScreenShotCommentDialog commentDialog;
    public RelativeLayout previewLayout;
    public FrameLayout previewVideoPanel;
    public FrameLayout playerPreviewPanel;
    /**
     * Time of the last keyframe-snapped seek from onTouchFinish; it stays -1 until the first drag
     * ends.
     */
    public int lastSeekPosition = -1;
    public ImageView watermarkView;
    public FrameLayout gifEditPanel;
    /**
     * Slider state for the GIF tab, stored when switching to the video tab and restored when
     * switching back.
     */
    public CutRectView.CutRectData gifCutRect;
    /**
     * Slider state for the video tab, stored when switching to GIF. It is always set before the
     * video-tab restore path reads it, because that path is reachable only after a switch to GIF.
     */
    public CutRectView.CutRectData videoCutRect;
    public FrameView frameView;
    public PreviewView previewView;
    public TextView frameOriginalText;
    public TextView frameVerticalText;
    public TextView frameThreeText;
    public View tabPanel;
    public TextView tabVideoText;
    public TextView tabGifText;
    public CutRectView cutRectView;
    public ProgressBar uploadProgress;
    public TextView stateTipText;
    public View framePanel;
    /**
     * frame three模式下的第一帧裁剪宽高
     */
    public int frameOneWidth;
    /**
     * A third of the crop height in three-frame mode, rounded down to an even number.
     * setVideoRender sets it.
     */
    public int frameOneHeight;

    /**
     * frame three模式下第一帧的视频宽
     */
    public int frameOneVideoWidth;

    public RecyclerView shareRecyclerView;
    public ScreenShotCommentSuccessDialog commentSuccessDialog;
    /**
     * Gates saving and comment submission. The capture path resets it to false.
     */
    public boolean recordReady = false;
    /**
     * Filled lazily by getShowId. It stays null, and is retried on each call, until the player has
     * video info.
     */
    public String cachedShowId;
    public String cachedVid;
    /**
     * The self-rescheduling poll created by updatePlayViewSizeAndPos. The finish button removes it
     * and sets it to null before capturing.
     */
    public Runnable checkRunnable;
    /**
     * Delay before the next poll, in milliseconds. It grows by 100 per poll and is held between
     * 100 and 2000.
     */
    public long checkInterval = 100L;
    public View.OnLayoutChangeListener layoutChangeListener;
    /**
     * Last selected length passed to updateSelectTime from an edge drag, so the label and the
     * min/max toasts update only when the length actually changes.
     */
    public int lastCropLength;
    /**
     * Number of consecutive polls since the last outside call to updatePlayViewSizeAndPos; it sets
     * the backoff delay.
     */
    public int checkCount;
    /**
     * True only while the poll itself is running updatePlayViewSizeAndPos, so that call keeps the
     * growing backoff instead of resetting it to 100 ms.
     */
    public boolean inCheckRender;
    /**
     * Guards against registering or unregistering the local receiver twice. It only becomes true
     * after a registration succeeds.
     */
    public boolean receiverRegistered;
    /**
     * Receives the two post-created broadcasts from the share flow. It tracks each success and,
     * for a matching video clip, sends the post id to the server.
     */
    public BroadcastReceiver shareReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intents with no action are ignored.
            if (null == intent || TextUtils.isEmpty(intent.getAction())) {
                return;
            }
            // Either of the two post-success actions is handled the same way.
            if (intent.getAction().equals("com.ali.youku.planet.action.create.post.success") || intent.getAction().equals("com.ali.youku.fansharesdk.action.create.post.success")) {
                String postId = intent.getStringExtra("postId");
                String videoId = intent.getStringExtra("videoId");
                // An empty videoId extra is tracked as a GIF post success; otherwise it is tracked
                // as a video post success. Both record the stored shareMode as the mode.
                if (null == videoId || videoId.isEmpty()) {
                    String vid = getVid();
                    String showId = getShowId();
                    int shareModel = shareMode;
                    HashMap<String, String> info = new HashMap<>();
                    info.put("vid", vid == null ? "" : vid);
                    MiscUtils.putWithChannelType(info, "showid", showId != null ? showId : "", shareModel, "mode");
                    PlayerUtHelper.trackClick("fullplayer_giftoplanetsuccess", info, "fullplayer.giftoplanetsuccess");
                } else {
                    String vid = getVid();
                    String showId = getShowId();
                    int shareModel = shareMode;
                    HashMap<String, String> info = new HashMap<>();
                    info.put("vid", vid == null ? "" : vid);
                    MiscUtils.putWithChannelType(info, "showid", showId != null ? showId : "", shareModel, "mode");
                    PlayerUtHelper.trackClick("fullplayer_videotoplanetsuccess", info, "fullplayer.videotoplanetsuccess");
                }
                // The post id is sent only on the video tab, and only when the broadcast's videoId
                // equals the clip this view uploaded. After one such report the receiver is
                // unregistered, so later broadcasts are ignored until registerReceiver runs again.
                if (isVideoTab()) {
                    if (!TextUtils.isEmpty(ScreenShotVideoAndGifView.this.videoId) && !TextUtils.isEmpty(videoId)
                            && ScreenShotVideoAndGifView.this.videoId.equals(videoId)) {
                        if (!TextUtils.isEmpty(postId)) {
                            UploadShareCallback uploadShareCallback = new UploadShareCallback();
                            String utdid = UtdidHelper.getUtdid();
                            String shareId = String.valueOf(postId);
                            // Request parameters: fixed device and debug values, plus the device
                            // utdid, system info string, clip id and post id. The result goes to
                            // an UploadShareCallback.
                            HashMap<String, Object> deGradeParams = new HashMap<String, Object>(MiscUtils.mapOf("device", "ANDROID", "debug", "0"));
                            deGradeParams.put("utdid", utdid);
                            deGradeParams.put("systemInfo", new SystemInfo2().toString());
                            deGradeParams.put("videoId", videoId);
                            deGradeParams.put("postId", shareId);
                            MtopCutVideoPostRequest mtopRequest = new MtopCutVideoPostRequest();
                            mtopRequest.doMtopRequest(deGradeParams, uploadShareCallback);
                            unregisterReceiver();
                        }
                    }
                }
            }
        }
    };
    /**
     * Created and attached only when accessibility is enabled at construction time.
     */
    public AttachStateListener attachListener;
    /**
     * 当前模式： 视频或者gif
     * <p>
     * 1: video
     * 2：gif
     */
    public int mediaType = 1;

    public View morePanel;
    public View sharePanel;
    public View commentButton;

    /**
     * Share mode passed to shareToPlatform. It is sent as the mode field in tracking and decides
     * the noui flag in the planet share payload.
     */
    public int shareMode = 1;
    /**
     * Bound to the main looper, so the delayed layout runnables always run on the UI thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted 200 ms after each resizePreview, which gives the new layout params time to apply
     * before the player view is moved. It does nothing once rootView is detached.
     */
    public Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            if (previewVideoPanel != null) {
                if (rootView != null && rootView.getParent() != null) {
                    updatePlayViewSizeAndPos();
                }
            }
        }
    };

    /**
     * Remote config value; only "1" shows the three-frame button, and the default "0" hides it.
     */
    public String frameThreeSwitch;
    public String shareTitle;
    public String coverUrl;
    public String coverPath;
    /**
     * Size of the whole video scaled to fit the preview box, rounded down to even numbers. It is
     * the base that crop rectangles are measured against.
     */
    public int previewVideoWidth;
    public int previewVideoHeight;
    /**
     * Largest preview box, in pixels, that keeps the reference aspect ratio inside the screen's
     * margins.
     */
    public int previewMaxWidth;
    public int previewMaxHeight;
    /**
     * Set by every share callback (cancel, complete or error).
     */
    public boolean shareDone;

    public ScreenShotVideoAndGifView(final PlayerContext context) {
        this.playerContext = context;
        // The three-frame switch is read once here; later config changes do not affect this
        // instance.
        frameThreeSwitch = OrangeConfigImpl.a.a("screen_shot_plugin", frameThreeConfig, "0");

        // Inflated with no parent; the caller attaches rootView. The root's click listener sends
        // taps on empty areas to onClick, where they reach the final event post.
        rootView = (FrameLayout) LayoutInflater.from(context.getContext()).inflate(R.layout.zzz_player_screenshot_video_and_gif, null, false);
        rootView.setOnClickListener(this);

        recBgView = (ScreenShotRecBgView) rootView.findViewById(R.id.plugin_ss_rec_bg_view_id);

        cancelButton = (ImageView) rootView.findViewById(R.id.plugin_ss_cancel_rec_id);
        cancelButton.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(cancelButton, "返回");
        finishButton = (ImageView) rootView.findViewById(R.id.plugin_ss_finish_rec_id);
        finishButton.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(finishButton, "完成");
        loadingTipsText = (TextView) rootView.findViewById(R.id.plugin_ss_loading_tips_tv);
        previewLayout = (RelativeLayout) rootView.findViewById(R.id.plugin_ss_preview_video_rl);
        previewVideoPanel = (FrameLayout) rootView.findViewById(R.id.plugin_ss_preview_video_panel);
        playerPreviewPanel = (FrameLayout) rootView.findViewById(R.id.plugin_ss_player_preview_panel);

        framePanel = rootView.findViewById(R.id.plugin_ss_frame_panel_id);
        // mediaType starts at 1, so at construction this always reports the size options.
        if (isVideoTab()) {
            ScreenshotHelper.reportShotSizeOption(getVid(), getShowId());
        }
        frameOriginalText = (TextView) rootView.findViewById(R.id.plugin_ss_frame_original_id);
        frameOriginalText.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(frameOriginalText, (String) frameOriginalText.getText());
        // Original frame mode is the selected default.
        frameOriginalText.setSelected(true);
        frameVerticalText = (TextView) rootView.findViewById(R.id.plugin_ss_frame_vertical_id);
        frameVerticalText.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(frameVerticalText, (String) frameVerticalText.getText());
        frameThreeText = (TextView) rootView.findViewById(R.id.plugin_ss_frame_three_id);
        frameThreeText.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(frameThreeText, (String) frameThreeText.getText());
        if ("1".equals(frameThreeSwitch)) {
            frameThreeText.setVisibility(View.VISIBLE);
        } else {
            frameThreeText.setVisibility(View.GONE);
        }
        uploadProgress = (ProgressBar) rootView.findViewById(R.id.plugin_ss_video_upload_progress_id);
        // Upload progress is shown in percent, 0 to 100.
        uploadProgress.setMax(100);

        View superPreviewView = rootView.findViewById(R.id.plugin_ss_super_preview_id);
        cutRectView = (CutRectView) rootView.findViewById(R.id.plugin_ss_cut_rect_id);
        previewView = (PreviewView) rootView.findViewById(R.id.plugin_ss_preview_id);
        gifEditPanel = (FrameLayout) rootView.findViewById(R.id.plugin_ss_gif_edit_panel);
        stateTipText = (TextView) rootView.findViewById(R.id.plugin_ss_state_tip_id);
        tabPanel = rootView.findViewById(R.id.plugin_ss_tab_panel_id);

        ScreenshotHelper.reportShotVideoTab(getVid(), getShowId());
        ScreenshotHelper.reportShotGiftTab(getVid(), getShowId());
        ScreenshotHelper.reportShotCutting(getVid(), getShowId(), isVideoTab() ? Integer.toString(0) : Integer.toString(1));
        tabVideoText = (TextView) rootView.findViewById(R.id.plugin_ss_tab_video_id);
        tabVideoText.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(tabVideoText, (String) tabVideoText.getText());
        tabGifText = (TextView) rootView.findViewById(R.id.plugin_ss_tab_gif_id);
        tabGifText.setOnClickListener(this);
        MultiScreenUtils.setAccessibilityLabel(tabGifText, (String) tabGifText.getText());

        frameView = (FrameView) rootView.findViewById(R.id.plugin_ss_frame_view_id);
        frameView.setIRectChangeListener(this);
        cutRectView.setIRectChangeListener(this);

        // Width and height are swapped when needed so width is the longer side. The layout is
        // sized for landscape whatever the current orientation.
        int maxWidth = DimenUtils.getScreenWidth();
        int maxHeight = DimenUtils.getScreenHeight();
        if (maxWidth < maxHeight) {
            int temp = maxHeight;
            maxHeight = maxWidth;
            maxWidth = temp;
        }
        // 50 dp is reserved above the preview, 90 dp below, and 102 dp on each side.
        int top = DimenUtils.dp2px(50);
        int bottom = DimenUtils.dp2px(90);
        int maxPreviewWidthWithoutMargin = maxWidth - DimenUtils.dp2px(102) * 2;
        int maxPreviewHeightWithoutTopBottom = maxHeight - top - bottom;

        int referenceVideoWidth = rootView.getResources().getDimensionPixelOffset(R.dimen.plugin_preview_video_reference_width);
        int referenceVideoHeight = rootView.getResources().getDimensionPixelOffset(R.dimen.plugin_preview_video_reference_height);

        // Fits the reference aspect ratio into the free area along whichever axis limits it more.
        // Example: 2400x1080 px at density 3 leaves 1788x660; with a 16:9 reference, ratioWidth is
        // larger, so the height limits: 660 high and 640*660/360 = 1173 wide.
        float ratioWidth = maxPreviewWidthWithoutMargin * 1.0F / referenceVideoWidth;
        float ratioHeight = maxPreviewHeightWithoutTopBottom * 1.0F / referenceVideoHeight;
        if (ratioWidth <= ratioHeight) {
            previewMaxWidth = maxPreviewWidthWithoutMargin;
            previewMaxHeight = maxPreviewWidthWithoutMargin * referenceVideoHeight / referenceVideoWidth;
        } else {
            previewMaxWidth = referenceVideoWidth * maxPreviewHeightWithoutTopBottom / referenceVideoHeight;
            previewMaxHeight = maxPreviewHeightWithoutTopBottom;
        }
        boolean debugEnabled = Logger2.debugEnabled;
        if (debugEnabled) {
            Logger2.logDebug(TAG, MiscUtils.newBuilder("initPreviewVideoMaxWidthAndHeight mPreviewVideoMaxWidth = ").append(previewMaxWidth)
                    .append(", mPreviewVideoMaxHeight = ").append(previewMaxHeight).toString());
        }

        FrameLayout.LayoutParams previewLayoutParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
        previewLayoutParams.width = previewMaxWidth;
        previewLayoutParams.height = previewMaxHeight;
        previewLayout.setLayoutParams(previewLayoutParams);

        FrameLayout.LayoutParams rlPreviewContainerLayoutParams = (FrameLayout.LayoutParams) framePanel.getLayoutParams();
        rlPreviewContainerLayoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        // The frame panel is never shorter than 220 dp, even when the preview is smaller.
        rlPreviewContainerLayoutParams.height = Math.max(previewMaxHeight, DimenUtils.dp2px(220));
        framePanel.setLayoutParams(rlPreviewContainerLayoutParams);

        // Scales the video into the preview box with one factor, so the aspect ratio is kept.
        // Example: 1920x1080 into 1173x660 gives min(0.61094, 0.61111) = 0.61094, so 1173.0 by
        // 659.8, truncated to 1173x659 and then made even: 1172x658.
        int videoWidth = playerContext.getPlayer().getVideoWidth();
        int videoHeight = playerContext.getPlayer().getVideoHeight();
        float sx = 1f * previewMaxWidth / videoWidth;
        float sy = 1f * previewMaxHeight / videoHeight;
        float scale = Math.min(sx, sy);
        int previewVideoWidth = (int) (videoWidth * scale);
        int previewVideoHeight = (int) (scale * videoHeight);
        // Odd sizes are reduced by one. Every size this class computes is kept even in the same
        // way.
        if (!Utils.isEven(previewVideoWidth)) {
            previewVideoWidth -= 1;
        }
        if (!Utils.isEven(previewVideoHeight)) {
            previewVideoHeight -= 1;
        }
        if (debugEnabled) {
            Logger2.logDebug(TAG, MiscUtils.joinInts("initView previewVideoWidth = ", previewVideoWidth,
                    ", previewVideoHeight = ", previewVideoHeight));
        }
        // FrameView gets the fitted video size. initModes runs here only if the view already has a
        // measured size.
        frameView.videoWidth = previewVideoWidth;
        frameView.videoHeight = previewVideoHeight;
        if (frameView.getWidth() > 0 && frameView.getHeight() > 0) {
            frameView.initModes();
            frameView.invalidate();
        }

        this.previewVideoWidth = previewVideoWidth;
        this.previewVideoHeight = previewVideoHeight;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) superPreviewView.getLayoutParams();
        layoutParams.width = previewVideoWidth;
        layoutParams.height = previewVideoHeight;
        superPreviewView.setLayoutParams(layoutParams);

        // The listener stays registered on the preview panel for the life of this view.
        layoutChangeListener = new LayoutChangeListener(this);
        previewVideoPanel.addOnLayoutChangeListener(layoutChangeListener);

        // Sizes the preview panels and schedules the first move of the player view.
        resizePreview();

        // On large screens, a window wider than the wide-screen threshold (dp converted to px)
        // with an aspect ratio of at most 1.5 drops the vertical margins and centers both panels
        // vertically. For example, a 2200x1800 window has ratio 1.22 and qualifies.
        if (DeviceUtils.isLargeScreen()) {

            Activity curAc = playerContext.getActivity();

            float wWidth = ResponsiveStateManager.getInstance().getWindowWidth(curAc);
            float wHeight = ResponsiveStateManager.getInstance().getWindowHeight(curAc);

            float ratio = Math.max(wHeight, wWidth) / Math.min(wHeight, wWidth);

            boolean isXXIn = (wWidth > ResponsiveLayout.getWideScreenThreshold() * curAc.getResources().getDisplayMetrics().density) && (ratio <= 1.5);
            if (isXXIn) {
                FrameLayout.LayoutParams fpLayoutParams = (FrameLayout.LayoutParams) framePanel.getLayoutParams();
                if (null != fpLayoutParams) {
                    fpLayoutParams.bottomMargin = 0;
                    fpLayoutParams.topMargin = 0;
                    // OR-ing keeps any horizontal gravity from the layout and adds vertical
                    // centering.
                    fpLayoutParams.gravity |= Gravity.CENTER_VERTICAL;
                    framePanel.setLayoutParams(fpLayoutParams);
                }

                FrameLayout.LayoutParams previewVideoPanelLayoutParams = (FrameLayout.LayoutParams) previewLayout.getLayoutParams();
                if (null != previewVideoPanelLayoutParams) {
                    previewVideoPanelLayoutParams.bottomMargin = 0;
                    previewVideoPanelLayoutParams.topMargin = 0;
                    previewVideoPanelLayoutParams.gravity |= Gravity.CENTER_VERTICAL;
                    previewLayout.setLayoutParams(previewVideoPanelLayoutParams);
                }
            }

        }

        if (DeviceUtils.isAccessibilityEnabled()) {
            attachListener = new AttachStateListener();
            rootView.addOnAttachStateChangeListener(attachListener);
        }

        ScreenshotHelper.reportShotUnedit(getVid(), getShowId());
        ScreenshotHelper.reportShotComplete(getVid(), getShowId());

        // Starts unregistered; shareToPlatform registers the receiver.
        receiverRegistered = false;
        isGifPluginReady();
    }

    /**
     * True only when the download manager reports the GifPostProcess resource as DOWNLOADED; any
     * other status gives false.
     */
    public final boolean isGifPluginReady() {
        DownloadRequest2 request = new DownloadRequest2();
        request.name = "GifPostProcess";
        return Status.DOWNLOADED == DownloadManager2.getStatus(request);
    }

    /**
     * Tracks share success for every platform except planet. Planet posts are tracked by
     * shareReceiver when their broadcast arrives. The event name depends on the tab that is
     * current when the callback runs.
     */
    public static void reportShareSuccess(final ScreenShotVideoAndGifView owner, ShareInfo.SHARE_OPENPLATFORM_ID id) {
        if (ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET != id) {
            String vid = owner.getVid();
            String showId = owner.getShowId();
            String share = "" + Utils.getSharePlatFormCode(id);
            HashMap<String, String> info = new HashMap<>();
            info.put("vid", vid == null ? "" : vid);
            info.put("showid", showId == null ? "" : showId);
            info.put("share", share != null ? share : "");
            if (owner.isVideoTab()) {
                PlayerUtHelper.trackClick("fullplayer_videosharesuccess", info, "fullplayer.videosharesuccess");
            } else {
                PlayerUtHelper.trackClick("fullplayer_gifsharesuccess", info, "fullplayer.gifsharesuccess");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view id. Branches that return skip the final event post. The comment
        // button, the root view, the more panel and any other id fall through to it.
        int id = v.getId();
        if (id == R.id.plugin_ss_cancel_rec_id) { // 返回按钮
            onCancelClick();
            return;
        } else if (id == R.id.plugin_ss_finish_rec_id) { // 完成、退出按钮
            // Once the share or more panel is showing, this button acts as a quit button. A cut
            // task in state 3 asks for confirmation first; any other state exits at once. Nothing
            // happens unless ListUtils.isClickValid() allows the tap.
            if (isShareShown()) {
                if (presenter != null) {
                    ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) presenter;
                    if (ListUtils.isClickValid()) {
                        String vid = plugin.getVideoId();
                        String showId = plugin.getShowId();
                        HashMap<String, String> info = new HashMap<>();
                        info.put("vid", vid == null ? "" : vid);
                        info.put("showid", showId != null ? showId : "");
                        PlayerUtHelper.trackClick("fullplayer_shotsharequit", info, "fullplayer.shotsharequit");
                        ScreenShotOptPlugin.ScreenShotTask cutTask = plugin.cutTask;
                        if (cutTask != null && cutTask.state == 3) {
                            YKCommonDialog dialog = new YKCommonDialog(plugin.playerContext.getActivity(), "dialog_a1");
                            dialog.setCancelable(false);
                            dialog.titleView.setText("退出截取");
                            dialog.titleView.setFocusable(true);
                            dialog.messageView.setText("还差一点就可以分享哦，退出将不保存进度，是否退出？");
                            dialog.confirmButton.setText("退出");
                            MultiScreenUtils.setAccessibilityLabel(dialog.confirmButton, "退出");
                            dialog.noButton.setText("再等等");
                            MultiScreenUtils.setAccessibilityLabel(dialog.noButton, "再等等");
                            dialog.show();
                            dialog.confirmButton.setOnClickListener(new app.screenshot.upload.ConfirmDismissListener(plugin, dialog));
                            dialog.noButton.setOnClickListener(new app.screenshot.upload.DismissClickListener(plugin, dialog));
                        } else {
                            plugin.exitCutMode();
                        }
                    }
                }
                return;
            }
            // Ignores the tap while the plugin reports a task running.
            if (presenter != null && ((ScreenShotOptPlugin) presenter).isTaskRunning) {
                return;
            }
            // 判断网络是否可用
            if (!(presenter != null && ((ScreenShotOptPlugin) presenter).networkConnected)) {
                ToastUtil2.showToast(playerContext.getContext(), "无网络，请连接网络后重试");
                return;
            }
            // The pending poll is removed and the field cleared, so the next
            // updatePlayViewSizeAndPos builds a fresh runnable.
            Runnable r = checkRunnable;
            checkRunnable = null;
            if (r != null) {
                handler.removeCallbacks(r);
            }
            // Set before anything else, so a poll that is already queued returns without
            // rescheduling.
            finishing = true;
            Logger2.logInfo(TAG, "onFinishBtnClick() - remove callbacks");

            if (!finishedOnce) {
                finishedOnce = true;
            } else {
                // The icon becomes quit. Because the share panel is shown below, the next tap
                // takes the share-shown branch above and exits.
                finishButton.setImageResource(R.drawable.ic_short_video_quit);
                MultiScreenUtils.setAccessibilityLabel(finishButton, "退出");
                EventTracker2.getInstance().report("page_playpage#page_playpage_fullplayer_shotsharereturn#2201", null);
                String returnVid = getVid();
                String returnShowId = getShowId();
                HashMap<String, String> returnInfo = new HashMap<>();
                returnInfo.put("vid", returnVid == null ? "" : returnVid);
                returnInfo.put("showid", returnShowId == null ? "" : returnShowId);
                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotsharereturn", "", "", returnInfo, "fullplayer.shotsharereturn");
                String quitVid = getVid();
                String quitShowId = getShowId();
                HashMap<String, String> quitInfo = new HashMap<>();
                quitInfo.put("vid", quitVid == null ? "" : quitVid);
                quitInfo.put("showid", quitShowId == null ? "" : quitShowId);
                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotsharequit", "", "", quitInfo, "fullplayer.shotsharequit");
                // Hides the editing controls (slider, tabs, frame options) and shows the loading
                // tip and share panel. getSharePanel inflates the panel and sets commentButton,
                // which the next lines rely on.
                cutRectView.setVisibility(View.GONE);
                tabPanel.setVisibility(View.GONE);
                loadingTipsText.setVisibility(View.VISIBLE);
                loadingTipsText.setText(isVideoTab() ? R.string.plugin_ss_rec_video_start_text : R.string.plugin_ss_rec_gif_start_text);
                framePanel.setVisibility(View.GONE);
                frameView.setVisibility(View.GONE);
                if (getSharePanel() != null) {
                    getSharePanel().setVisibility(View.VISIBLE);
                }
                if (isVideoTab()) {
                    commentButton.setVisibility(View.VISIBLE);
                } else {
                    commentButton.setVisibility(View.GONE);
                }

                if (isVideoTab()) {
                    PlayerUtHelper.trackEventWithSpm(2201, "fullplayer.videocomment", "", "", MiscUtils.mapOf("vid", getVid(), "showid", getShowId()), "fullplayer.videocomment");
                    String saveVid = getVid();
                    String saveShowId = getShowId();
                    HashMap<String, String> saveInfo = new HashMap<>();
                    saveInfo.put("vid", saveVid == null ? "" : saveVid);
                    saveInfo.put("showid", saveShowId == null ? "" : saveShowId);
                    PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_videosave", "", "", saveInfo, "fullplayer.videosave");
                    String shareVid = getVid();
                    String shareShowId = getShowId();
                    HashMap<String, String> shareInfo = new HashMap<>();
                    shareInfo.put("vid", shareVid == null ? "" : shareVid);
                    shareInfo.put("showid", shareShowId == null ? "" : shareShowId);
                    PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_videoshare", "", "", shareInfo, "fullplayer.videoshare");
                } else {
                    String saveVid = getVid();
                    String saveShowId = getShowId();
                    HashMap<String, String> saveInfo = new HashMap<>();
                    saveInfo.put("vid", saveVid == null ? "" : saveVid);
                    saveInfo.put("showid", saveShowId == null ? "" : saveShowId);
                    PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_gifsave", "", "", saveInfo, "fullplayer.gifsave");
                    String shareVid = getVid();
                    String shareShowId = getShowId();
                    HashMap<String, String> shareInfo = new HashMap<>();
                    shareInfo.put("vid", shareVid == null ? "" : shareVid);
                    shareInfo.put("showid", shareShowId == null ? "" : shareShowId);
                    PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_gifshare", "", "", shareInfo, "fullplayer.gifshare");
                }

                // With false, vertical mode also shrinks the preview to the crop rect, not only
                // three-frame mode.
                setVideoPreviewRender(false);

                if (presenter != null) {
                    int type = mediaType;
                    ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) presenter;
                    // Start and end are absolute times truncated to whole seconds. Example:
                    // startPosition 60000, startOffset 2500 and endOffset 9900 give 62 and 69. Any
                    // exception, such as a missing cut task, gives -1 for both.
                    try {
                        TimeUnit unit = TimeUnit.MILLISECONDS;
                        ScreenShotOptPlugin.ScreenShotTask startTask = plugin.cutTask;
                        plugin.cutStartTime = unit.toSeconds(startTask.startPosition + startTask.startOffset);
                        ScreenShotOptPlugin.ScreenShotTask endTask = plugin.cutTask;
                        plugin.cutEndTime = unit.toSeconds(endTask.startPosition + endTask.endOffset);
                    } catch (Exception e) {
                        plugin.cutStartTime = -1L;
                        plugin.cutEndTime = -1L;
                    }
                    String completeVid = plugin.getVideoId();
                    String completeShowId = plugin.getShowId();
                    long startSeconds = plugin.cutStartTime;
                    long endSeconds = plugin.cutEndTime;
                    HashMap<String, String> completeInfo = new HashMap<>();
                    completeInfo.put("vid", completeVid == null ? "" : completeVid);
                    MiscUtils.putWithLong(completeInfo, "showid", completeShowId != null ? completeShowId : "", startSeconds, "start_time");
                    completeInfo.put("end_time", String.valueOf(endSeconds));
                    PlayerUtHelper.trackClick("fullplayer_shotcomplete", completeInfo, "fullplayer.shotcomplete");
                    // Video capture: a result of 0 does nothing more, a negative result posts the
                    // reset at once, and a positive result marks the cut as started and posts the
                    // reset after 800 ms.
                    if (type == 1) {
                        int result = plugin.screenShotMultiFrames();
                        if (result != 0) {
                            if (result < 0) {
                                plugin.mainHandler.post(new PendingResetTask(plugin));
                            } else {
                                plugin.isCutStarted = true;
                                plugin.mainHandler.postDelayed(new PendingResetTask(plugin), 800L);
                            }
                        }
                    } else if (type == 2 && plugin.player != null) {
                        try {
                            ScreenShotOptPlugin.ScreenShotTask rangeTask = plugin.cutTask;
                            int baseTime = rangeTask.startPosition;
                            int startTime = rangeTask.startOffset + baseTime;
                            int endTime = rangeTask.endOffset + baseTime;
                            PlayerContext pluginContext = plugin.playerContext;
                            String watermarkName;
                            // A watermark name is chosen only when URL info exists, is not
                            // watermark-free and is not disabled, and the player has video info.
                            // Exclusive content gets the exclusive mark; otherwise the standard
                            // one is used.
                            VideoUrlInfo urlInfo = MultiScreenUtils.getVideoUrlInfo(pluginContext);
                            if (urlInfo != null && !urlInfo.isWatermarkFree()) {
                                Player player = plugin.player;
                                if (player != null && player.getVideoInfo() != null) {
                                    if (urlInfo != null && !urlInfo.isWatermarkFree() && !urlInfo.watermarkDisabled) {
                                        if (urlInfo.isExclusive()) {
                                            watermarkName = "exclusive_water_mark.png";
                                        } else {
                                            watermarkName = "water_mark.png";
                                        }
                                    } else {
                                        watermarkName = null;
                                    }
                                } else {
                                    watermarkName = null;
                                }
                            } else {
                                watermarkName = null;
                            }
                            ScreenShotOptPlugin.ScreenShotTask outputTask = plugin.cutTask;
                            int outputWidth = outputTask.defaultWidth;
                            int outputHeight = outputTask.defaultHeight;
                            int markWidth;
                            int markHeight;
                            String watermarkPath;
                            // The mark is used only if its file exists in the watermark directory.
                            // Its native size is then 240x56 for the exclusive mark and 152x32 for
                            // the standard one; otherwise the path is null and all sizes are 0.
                            if (!TextUtils.isEmpty(watermarkName) && watermarkName.equals("exclusive_water_mark.png")) {
                                File file = new File(plugin.getWaterMarkDir(), "exclusive_water_mark.png");
                                if (file.exists()) {
                                    watermarkPath = file.getAbsolutePath();
                                    markWidth = 240;
                                    markHeight = 56;
                                } else {
                                    watermarkPath = null;
                                    markWidth = 0;
                                    markHeight = 0;
                                }
                            } else {
                                File file;
                                if (!TextUtils.isEmpty(watermarkName) && watermarkName.equals("water_mark.png")
                                        && (file = new File(plugin.getWaterMarkDir(), "water_mark.png")).exists()) {
                                    watermarkPath = file.getAbsolutePath();
                                    markWidth = 152;
                                    markHeight = 32;
                                } else {
                                    watermarkPath = null;
                                    markWidth = 0;
                                    markHeight = 0;
                                }
                            }
                            int markLeft;
                            int markDrawHeight;
                            int markTop;
                            int markDrawWidth;
                            // Places the mark relative to a 1280-wide reference: top at 1/24 of
                            // the height, width scaled with the output, and right edge 30
                            // reference px in. Example: output 640x360 with the 152x32 mark gives
                            // top 15, width 76, height 76/4.75 = 16, left (1250-152)/1280*640 =
                            // 549.
                            if (watermarkPath != null && markWidth > 0 && markHeight > 0) {
                                float markWidthF = markWidth;
                                markTop = (int) (outputHeight * 0.041666668F);
                                float outputWidthF = outputWidth;
                                float scaledMarkWidth = outputWidthF / 1280.0F * markWidthF;
                                markDrawWidth = (int) scaledMarkWidth;
                                markDrawHeight = (int) (scaledMarkWidth / (markWidthF / markHeight));
                                markLeft = (int) ((1250.0F - markWidthF) / 1280.0F * outputWidthF);
                            } else {
                                markLeft = 0;
                                markDrawHeight = 0;
                                markTop = 0;
                                markDrawWidth = 0;
                            }
                            if (!Utils.isEven(markDrawWidth)) {
                                markDrawWidth--;
                            }
                            if (!Utils.isEven(markDrawHeight)) {
                                markDrawHeight--;
                            }
                            // 水印超出输出尺寸时不添加水印
                            if (markDrawWidth > outputWidth || markDrawHeight > outputHeight) {
                                watermarkPath = null;
                                markLeft = 0;
                                markTop = 0;
                                markDrawWidth = 0;
                                markDrawHeight = 0;
                            }
                            int videoWidth = plugin.player.getVideoWidth();
                            int videoHeight = plugin.player.getVideoHeight();
                            int targetWidth;
                            int targetHeight;
                            // When output is limited and the size is known, the video size is
                            // divided by the plugin's scale for a 640x360 box and then made even.
                            // Otherwise 0x0 is passed.
                            if (plugin.limitOutputSize && videoWidth > 0 && videoHeight > 0) {
                                float scale = plugin.calcScale(videoWidth, videoHeight, 640, 360);
                                int scaledWidth = (int) (videoWidth / scale);
                                int scaledHeight = (int) (videoHeight / scale);
                                targetWidth = !Utils.isEven(scaledWidth) ? scaledWidth - 1 : scaledWidth;
                                targetHeight = !Utils.isEven(scaledHeight) ? scaledHeight - 1 : scaledHeight;
                            } else {
                                targetWidth = 0;
                                targetHeight = 0;
                            }
                            // Ends multi-frame capture over the absolute range with the crop,
                            // watermark and target sizes. An IllegalStateException from the player
                            // is swallowed and the UI below still switches to the progress state.
                            plugin.player.screenShotMultiFramesEnd(2, 1, startTime, endTime, 0,
                                    plugin.buildCutParams(0, 0, 0, 0, watermarkPath, markLeft, markTop, markDrawWidth, markDrawHeight, targetWidth, targetHeight));
                        } catch (IllegalStateException e) {
                        }
                    }
                    // Resets the plugin's own cut view: the clip id is cleared, save and comment
                    // are blocked until recordReady is set again, and upload progress shows from
                    // 0.
                    ScreenShotVideoAndGifView view = plugin.cutView;
                    view.videoId = null;
                    view.recordReady = false;
                    if (view.getSharePanel() != null) {
                        view.getSharePanel().setVisibility(View.VISIBLE);
                    }
                    view.stateTipText.setVisibility(View.GONE);
                    view.uploadProgress.setVisibility(View.VISIBLE);
                    view.uploadProgress.setProgress(0);
                }
            }
            return;
        } else if (id == R.id.plugin_ss_frame_original_id) {
            onFrameModeClick(1);
            return;
        } else if (id == R.id.plugin_ss_frame_vertical_id) {
            onFrameModeClick(3);
            return;
        } else if (id == R.id.plugin_ss_frame_three_id) {
            onFrameModeClick(5);
            return;
        } else if (id == R.id.plugin_ss_tab_video_id) {
            // 视频的TAB页
            if (isVideoTab()) {
                return;
            }

            // mediaType changes before the cut data is read, so isVideoTab below already reports
            // the new tab.
            mediaType = 1;
            // 点击gif切换到video的UT
            String vid = getVid();
            String showId = getShowId();
            HashMap<String, String> info = new HashMap<>();
            info.put("vid", vid == null ? "" : vid);
            info.put("showid", showId != null ? showId : "");
            PlayerUtHelper.trackClick("fullplayer.fullplayer_shotvideotab", info, "fullplayer.shotvideotab");
            ScreenshotHelper.reportShotCutting(getVid(), getShowId(), Integer.toString(0));

            // Saves the GIF slider state, restores the video state into the slider and the
            // plugin's cut offsets, and turns sound back on. The tab styling and preview update
            // run only when the slider has data.
            CutRectView.CutRectData data = cutRectView.getCutRectData();
            if (data != null) {

                playerContext.getPlayer().enableVoice(1);
                gifCutRect = data;
                // 更新滑块开始位置以及时间
                if (presenter != null) {
                    int startTime = videoCutRect.leftTime;
                    int endTime = videoCutRect.rightTime;
                    ((ScreenShotOptPlugin) presenter).setCutOffsets(startTime, endTime);
                }
                cutRectView.setData(videoCutRect.totalTime, videoCutRect.minTime, videoCutRect.maxTime, videoCutRect.leftTime, videoCutRect.rightTime);

                // 设置时间
                updateSelectTime(cutRectView.getSelectTime(), false);

                tabVideoText.setTextColor(ColorConstants.getDefaultColor());
                tabVideoText.getPaint().setFakeBoldText(true);
                tabGifText.setTextColor(Color.WHITE);
                tabGifText.getPaint().setFakeBoldText(false);
                frameView.setVisibility(View.VISIBLE);
                framePanel.setVisibility(View.VISIBLE);
                ScreenshotHelper.reportShotSizeOption(getVid(), getShowId());
                setVideoPreviewRender(true);
                if (presenter != null) {
                    ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) presenter;
                }
            }
            return;
        } else if (id == R.id.plugin_ss_tab_gif_id) {
            if (mediaType == 2) {
                return;
            }

            mediaType = 2;
            // 点击video切换到gif的UT
            String vid = getVid();
            String showId = getShowId();
            HashMap<String, String> info = new HashMap<>();
            info.put("vid", vid == null ? "" : vid);
            info.put("showid", showId != null ? showId : "");
            PlayerUtHelper.trackClick("fullplayer.fullplayer_shotgiftab", info, "fullplayer.shotgiftab");
            ScreenshotHelper.reportShotCutting(getVid(), getShowId(), Integer.toString(1));

            CutRectView.CutRectData data = cutRectView.getCutRectData();
            if (data != null) {

                playerContext.getPlayer().enableVoice(0);
                videoCutRect = data;
                // 将视频的动画数据转换为GIF的动画数据
                if (gifCutRect == null) {
                    gifCutRect = new CutRectView.CutRectData();
                    gifCutRect.totalTime = data.totalTime;
                    // 最小时间为3s
                    gifCutRect.minTime = 3000;
                    // 默认选择时间为5s
                    gifCutRect.maxTime = 5000;
                    gifCutRect.leftTime = data.leftTime;
                    gifCutRect.rightTime = data.leftTime + 5000;
                }
                // 更新滑块开始位置以及时间
                if (presenter != null) {
                    int startTime = gifCutRect.leftTime;
                    int endTime = gifCutRect.rightTime;
                    ((ScreenShotOptPlugin) presenter).setCutOffsets(startTime, endTime);
                }
                cutRectView.setData(gifCutRect.totalTime, gifCutRect.minTime, gifCutRect.maxTime, gifCutRect.leftTime, gifCutRect.rightTime);

                // 设置时间
                updateSelectTime(cutRectView.getSelectTime(), false);

                tabVideoText.setTextColor(Color.WHITE);
                tabVideoText.getPaint().setFakeBoldText(false);
                tabGifText.setTextColor(ColorConstants.getDefaultColor());
                tabGifText.getPaint().setFakeBoldText(true);
                // Frame options are hidden because GIFs are not cropped: resizePreview and
                // setVideoRender use the crop rect only on the video tab.
                frameView.setVisibility(View.GONE);
                framePanel.setVisibility(View.GONE);
                setVideoPreviewRender(true);
                if (presenter != null) {
                    ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) presenter;
                }
            }
            return;
        } else if (id == R.id.plugin_ss_share_save_local_id) { // 保存本地/保存相册按钮
            onSaveLocalClick();
            return;
        } else if (id == R.id.plugin_ss_share_more_id) { //更多按钮
            if (isVideoTab()) {
                String vid = getVid();
                String showId = getShowId();
                HashMap<String, String> info = new HashMap<>();
                info.put("vid", vid == null ? "" : vid);
                info.put("showid", showId == null ? "" : showId);
                PlayerUtHelper.trackClick("fullplayer_videoshare", info, "fullplayer.videoshare");
                // Sharing waits for the upload; while the progress bar is visible only a toast is
                // shown.
                if (uploadProgress.getVisibility() == View.VISIBLE) {
                    ToastUtil2.showToast(playerContext.getContext(), "视频生成后就可以马上分享啦~");
                    return;
                }
                List<FuncItem> items = Utils.getOpenPlatformList(shareManager, ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB);
                // The cast means items and itemList are the same list, so the tiles inserted below
                // also appear in the adapter and in the tracked share types.
                ArrayList<FuncItem> itemList = (ArrayList<FuncItem>) items;
                if (itemList.size() == 0) {
                    ToastUtil2.showToast(playerContext.getContext(), "系统未发现可分享平台");
                    return;
                }

                String syncVid = getVid();
                String syncShowId = getShowId();
                HashMap<String, String> syncInfo = new HashMap<>();
                syncInfo.put("vid", syncVid == null ? "" : syncVid);
                syncInfo.put("showid", syncShowId == null ? "" : syncShowId);
                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_videosynchronize", "", "", syncInfo, "fullplayer.videosynchronize");
                if (getMorePanel() != null) {
                    getMorePanel().setVisibility(View.VISIBLE);
                }
                if (getSharePanel() != null) {
                    getSharePanel().setVisibility(View.GONE);
                }
                ShareGridAdapter adapter = new ShareGridAdapter(playerContext.getContext());
                adapter.listener = new ShareActionListener(ScreenShotVideoAndGifView.this);

                // The video grid starts with a comment tile (type 0) and a save tile (type 1)
                // ahead of the platforms. The GIF grid gets only the save tile.
                FrameSpec commentFrame = new FrameSpec(0, R.drawable.ic_ss_comment, 0);
                commentFrame.title = "" + playerContext.getContext().getText(R.string.plugin_ss_comment);
                commentFrame.type = 0;
                itemList.add(0, commentFrame);

                FrameSpec frameSpec = new FrameSpec(0, R.drawable.ic_ss_share_save_local, 0);
                frameSpec.title = "" + playerContext.getContext().getText(R.string.plugin_ss_save_file);
                frameSpec.type = 1;
                itemList.add(1, frameSpec);

                adapter.items = items;

                // Normally already created by getMorePanel above; this covers a more panel that
                // exists without its list.
                if (shareRecyclerView == null) {
                    initMorePanel(rootView);
                }
                shareRecyclerView.setAdapter(adapter);
                String thirdVid = getVid();
                String thirdShowId = getShowId();
                String shareTypes = getShareTypes(items);
                HashMap<String, String> thirdInfo = new HashMap<>();
                thirdInfo.put("vid", thirdVid == null ? "" : thirdVid);
                thirdInfo.put("showid", thirdShowId == null ? "" : thirdShowId);
                thirdInfo.put("share", shareTypes != null ? shareTypes : "");
                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_videotothirdparty", "", "", thirdInfo, "fullplayer.videotothirdparty");
            } else {
                String vid = getVid();
                String showId = getShowId();
                HashMap<String, String> info = new HashMap<>();
                info.put("vid", vid == null ? "" : vid);
                info.put("showid", showId == null ? "" : showId);
                PlayerUtHelper.trackClick("fullplayer_gifshare", info, "fullplayer.gifshare");
                if (uploadProgress.getVisibility() == View.VISIBLE) {
                    ToastUtil2.showToast(playerContext.getContext(), "生成完成后就可以马上分享啦~");
                    return;
                }
                List<FuncItem> items = Utils.getOpenPlatformList(shareManager, ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_GIF);
                ArrayList<FuncItem> itemList = (ArrayList<FuncItem>) items;
                if (itemList.size() == 0) {
                    ToastUtil2.showToast(playerContext.getContext(), "系统未发现可分享平台");
                    return;
                }

                String syncVid = getVid();
                String syncShowId = getShowId();
                HashMap<String, String> syncInfo = new HashMap<>();
                syncInfo.put("vid", syncVid == null ? "" : syncVid);
                syncInfo.put("showid", syncShowId == null ? "" : syncShowId);
                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_gifsynchronize", "", "", syncInfo, "fullplayer.gifsynchronize");
                if (getMorePanel() != null) {
                    getMorePanel().setVisibility(View.VISIBLE);
                }
                if (getSharePanel() != null) {
                    getSharePanel().setVisibility(View.GONE);
                }
                ShareGridAdapter adapter = new ShareGridAdapter(playerContext.getContext());
                // GIF sharing uses a different listener from the video grid.
                adapter.listener = new SharePanelListener(ScreenShotVideoAndGifView.this);

                FrameSpec frameSpec = new FrameSpec(0, R.drawable.ic_ss_share_save_local, 0);
                frameSpec.title = "" + playerContext.getContext().getText(R.string.plugin_ss_save_file);
                frameSpec.type = 1;
                itemList.add(0, frameSpec);

                adapter.items = items;

                if (shareRecyclerView == null) {
                    initMorePanel(rootView);
                }
                shareRecyclerView.setAdapter(adapter);

                String thirdVid = getVid();
                String thirdShowId = getShowId();
                String shareTypes = getShareTypes(items);
                HashMap<String, String> thirdInfo = new HashMap<>();
                thirdInfo.put("vid", thirdVid == null ? "" : thirdVid);
                thirdInfo.put("showid", thirdShowId == null ? "" : thirdShowId);
                thirdInfo.put("share", shareTypes != null ? shareTypes : "");
                PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_giftothirdparty", "", "", thirdInfo, "fullplayer.giftothirdparty");
            }
            return;
        } else if (id == R.id.plugin_ss_comment) {
            onCommentClick();
        }
        // Posted sticky, so a subscriber that registers later still receives it.
        Event event = new Event("kubus://player/notification/notify_control_show_change");
        event.data = false;
        playerContext.getEventBus().postSticky(event);
    }

    /**
     * 分享面板未显示时返回true
     */
    public boolean isSharePanelHidden() {
        if (sharePanel == null || sharePanel.getVisibility() != View.VISIBLE) {
            return true;
        }

        return false;
    }

    /**
     * 当前进入模式
     *
     * @return true，为视频模式，false为GIF模式
     */
    public boolean isVideoMode() {
        return mediaType == 1;
    }

    public final boolean isVideoTab() {
        return mediaType == 1;
    }

    /**
     * 是否显示分享面板
     * <p>
     * 如果显示发布到评论以及保存本地按钮或更多分享面板时，则返回true;
     * 否则，返回false
     */
    public boolean isShareShown() {
        // getMorePanel inflates the more panel on first call, so this check can inflate it as a
        // side effect.
        if (sharePanel != null && sharePanel.getVisibility() == View.VISIBLE ||
                (getMorePanel() != null && getMorePanel().getVisibility() == View.VISIBLE)) {
            return true;
        }
        return false;
    }

    /**
     * Back button with three outcomes. From the more panel it returns to the share panel. From the
     * share panel it returns to editing and restarts capture. From editing it leaves cut mode
     * without saving. Nothing happens while the plugin marks the cut as started.
     */
    public final void onCancelClick() {
        if (isShareShown()) {
            if (presenter != null) {
                if (((ScreenShotOptPlugin) presenter).isCutStarted) {
                    return;
                }
            }
            // Leaving the more panel releases the share task and restores the share panel and the
            // finished tip; the video tab also hides the length label.
            if (getMorePanel() != null && getMorePanel().getVisibility() == View.VISIBLE) {
                if (presenter != null) {
                    ((ScreenShotOptPlugin) presenter).releaseShareTask();
                }
                if (getMorePanel() != null) {
                    getMorePanel().setVisibility(View.GONE);
                }
                if (getSharePanel() != null) {
                    getSharePanel().setVisibility(View.VISIBLE);
                }
                loadingTipsText.setText(isVideoTab() ? R.string.plugin_ss_rec_video_finish_text : R.string.plugin_ss_rec_gif_finish_text);
                if (isVideoTab()) {
                    stateTipText.setVisibility(View.GONE);
                }
            } else {
                // Cleared so the layout poll can run again once updatePlayViewSizeAndPos is
                // called.
                finishing = false;
                // 返回到裁剪操作界面
                finishButton.setImageResource(R.drawable.ic_short_video_finish);
                MultiScreenUtils.setAccessibilityLabel(finishButton, "完成");

                ScreenshotHelper.reportShotUnedit(getVid(), getShowId());
                ScreenshotHelper.reportShotComplete(getVid(), getShowId());

                if (getSharePanel() != null) {
                    getSharePanel().setVisibility(View.GONE);
                }
                cutRectView.setVisibility(View.VISIBLE);
                if (uploadProgress != null) {
                    uploadProgress.setVisibility(View.GONE);
                }
                stateTipText.setVisibility(View.VISIBLE);

                updateSelectTime(cutRectView.getSelectTime(), false);

                tabPanel.setVisibility(View.VISIBLE);

                loadingTipsText.setVisibility(View.GONE);
                frameView.setVisibility(isVideoTab() ? View.VISIBLE : View.GONE);
                ScreenshotHelper.reportShotVideoTab(getVid(), getShowId());
                ScreenshotHelper.reportShotGiftTab(getVid(), getShowId());
                ScreenshotHelper.reportShotCutting(getVid(), getShowId(), isVideoTab() ? Integer.toString(0) : Integer.toString(1));
                framePanel.setVisibility(isVideoTab() ? View.VISIBLE : View.GONE);
                if (isVideoTab()) {
                    ScreenshotHelper.reportShotSizeOption(getVid(), getShowId());
                }
                resizePreview();
                if (watermarkView != null) {
                    watermarkView.setVisibility(View.GONE);
                }

                if (presenter != null) {
                    ScreenShotOptPlugin screenshot = (ScreenShotOptPlugin) presenter;
                    String vid = screenshot.getVideoId();
                    String showId = screenshot.getShowId();
                    HashMap<String, String> info = new HashMap<>();
                    info.put("vid", vid == null ? "" : vid);
                    info.put("showid", showId == null ? "" : showId);
                    PlayerUtHelper.trackClick("fullplayer_shotsharereturn", info, "fullplayer.shotsharereturn");
                    // Clearing the saved path makes a later save write a fresh file. The end task
                    // runs on a CPU thread with capture mode 3 for video or 2 for GIF, and the cut
                    // task goes back to state 2.
                    screenshot.cutTask.savedPath = null;
                    Player player = screenshot.player;
                    if (player != null) {
                        screenshot.isTaskRunning = true;
                        ScreenShotVideoAndGifView view = screenshot.cutView;
                        int captureMode = view != null && view.isVideoMode() ? 3 : 2;
                        TaskScheduler.execute(new app.screenshot.upload.MultiFramesEndTask(screenshot, player, captureMode), TaskType.CPU);
                    }
                    screenshot.releaseShareTask();
                    ScreenShotOptPlugin.ScreenShotTask cutTask = screenshot.cutTask;
                    if (cutTask != null) {
                        cutTask.state = 2;
                    }
                }
            }
        } else {
            if (presenter != null) {
                ((ScreenShotOptPlugin) presenter).exitCutWithoutEdit();
            }
        }
    }

    /**
     * Checks run in order: not logged in shows login, and registers a login listener if the plugin
     * has none; logged in but unverified starts phone binding. Either way the comment is marked
     * pending and no dialog opens. Only a verified account opens the dialog.
     */
    public final void onCommentClick() {
        ScreenShotOptPlugin screenshotPlugin = (ScreenShotOptPlugin) presenter;
        boolean showLogin;
        if (!Passport.isLogin()) {
            if (!screenshotPlugin.hasPassportHandler()) {
                Passport.registerListener(screenshotPlugin.loginCallback = new LoginStateListener(screenshotPlugin));
            }
            Passport.showLogin(screenshotPlugin.playerContext.getActivity());
            showLogin = true;
        } else if (Passport.isVerified()) {
            showLogin = false;
        } else {
            screenshotPlugin.bindPhoneForShare();
            showLogin = true;
        }
        if (showLogin) {
            pendingComment = true;
            return;
        }
        PlayerUtHelper.trackClick("fullplayer.videocomment", MiscUtils.mapOf("vid", getVid(), "showid", getShowId()), "fullplayer.videocomment");
        showCommentDialog();
    }

    /**
     * The dialog is created once and reused. Submit refuses, in order, when recording is not
     * ready, while upload progress is between 1 and 99, and when the text is empty. Otherwise it
     * dismisses, stores the text and starts the share with no platform.
     */
    public void showCommentDialog() {
        pendingComment = false;
        if (commentDialog == null) {
            commentDialog = new ScreenShotCommentDialog(playerContext.getActivity());
            commentDialog.submitListener = new ScreenShotCommentDialog.CommentSubmitListener() {
                @Override
                public void onSubmit(String commentText) {
                    if (!recordReady) {
                        ToastUtil2.showToast(playerContext.getContext(), "生成完成后就可以马上评论啦~");
                        return;
                    }
                    if (null != uploadProgress && uploadProgress.getProgress() > 0 && uploadProgress.getProgress() < 100) {
                        ToastUtil2.showToast(playerContext.getContext(), "上传完成后就可以马上评论啦~");
                        return;
                    }
                    if (TextUtils.isEmpty(commentText)) {
                        ToastUtil2.showToast(playerContext.getContext(), "请输入评论内容");
                        return;
                    }
                    if (null != commentDialog) {
                        commentDialog.dismiss();
                    }
                    PlayerUtHelper.trackClick("fullplayer.videocomment_send", MiscUtils.mapOf("vid", getVid(), "showid", getShowId()), "fullplayer.videocomment_send");
                    ScreenShotVideoAndGifView.this.commentText = commentText;
                    commentSent = true;
                    ((ScreenShotOptPlugin) presenter).shareCutVideo(null, -1);
                }
            };
        }

        commentDialog.show();
        // Tracked on every show, not only when the dialog is first created.
        PlayerUtHelper.trackEventWithSpm(2201, "fullplayer.videocomment_send", "", "", MiscUtils.mapOf("vid", getVid(), "showid", getShowId()), "fullplayer.videocomment_send");
    }

    /**
     * Clears the previous clip id so the receiver cannot match an old upload, and shows progress
     * from 0.
     */
    public void onUploadStart() {
        videoId = null;
        loadingTipsText.setText(R.string.plugin_ss_upload_video_start);
        stateTipText.setVisibility(View.GONE);
        uploadProgress.setVisibility(View.VISIBLE);
        uploadProgress.setProgress(0);
    }


    /**
     * The label shows the raw value, so 42 becomes the uploading text followed by 42%.
     */
    public void updateUploadProgress(int progress) {
        loadingTipsText.setText("视频上传中" + progress + "%");
        if (null != uploadProgress) {
            uploadProgress.setProgress(progress);
        }
    }

    /**
     * Registers for both post-success actions on the local broadcast manager. A failure is
     * swallowed and leaves the flag false, so the next call tries again.
     */
    public final void registerReceiver() {
        if (!receiverRegistered) {
            try {
                IntentFilter filter = new IntentFilter("com.ali.youku.planet.action.create.post.success");
                filter.addAction("com.ali.youku.fansharesdk.action.create.post.success");
                LocalBroadcastManager.getInstance(playerContext.getContext()).registerReceiver(shareReceiver, filter);
                receiverRegistered = true;
            } catch (Exception e) {
            }
        }
    }

    public final void unregisterReceiver() {
        if (receiverRegistered) {
            try {
                LocalBroadcastManager.getInstance(playerContext.getContext()).unregisterReceiver(shareReceiver);
                receiverRegistered = false;
            } catch (Exception ex) {
            }
        }
    }

    /**
     * Tracks the choice and passes the mode to FrameView. The highlighted button follows the mode
     * FrameView reports back, not the argument. Resizing with true keeps vertical mode at full
     * preview size and shrinks only three-frame mode.
     */
    public final void onFrameModeClick(int mode) {
        String vid = getVid();
        String showId = getShowId();
        String modeText = Integer.toString(mode);
        HashMap<String, String> info = new HashMap<>();
        info.put("vid", vid == null ? "" : vid);
        info.put("showid", showId == null ? "" : showId);
        info.put("mode", modeText);
        PlayerUtHelper.trackClick("fullplayer_shotsizeoption", info, "fullplayer.shotsizeoption");
        String frameVid = getVid();
        String frameShowId = getShowId();
        Integer.toString(mode);
        HashMap<String, String> frameInfo = new HashMap<>();
        frameInfo.put("vid", frameVid == null ? "" : frameVid);
        frameInfo.put("showid", frameShowId != null ? frameShowId : "");
        PlayerUtHelper.trackEventWithSpm(2201, "page_playpage_fullplayer_shotsizeframe", "", "", frameInfo, "fullplayer.shotsizeframe");

        frameOriginalText.setSelected(false);
        frameVerticalText.setSelected(false);
        frameThreeText.setSelected(false);

        frameView.setMode(mode);
        if (frameView.isThreeMode()) {
            // frame three
            frameThreeText.setSelected(true);
        } else if (frameView.isVerticalMode()) {
            // 竖版
            frameVerticalText.setSelected(true);
        } else {
            // 原始
            frameOriginalText.setSelected(true);
        }
        setVideoPreviewRender(true);
    }

    /**
     * Stores the mode and registers the post receiver before sharing. Planet gets a small-video
     * share whose JSON extra carries the clip id, duration (5000 if there is no slider), size,
     * cover, show id and a noui flag that is true when shareMode is above 0. Other platforms get a
     * web share with the cut URL and cover image.
     */
    public void shareToPlatform(ShareInfo.SHARE_OPENPLATFORM_ID platformId, int shareMode) {
        this.shareMode = shareMode;
        registerReceiver();
        ShareInfo shareInfo;
        if (platformId == ShareInfo.SHARE_OPENPLATFORM_ID.SHARE_OPENPLATFORM_ID_PLANET) {
            shareInfo = new ShareInfo();
            String videoTitle;
            if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                videoTitle = playerContext.getPlayer().getVideoInfo().getTitle();
            } else {
                videoTitle = null;
            }
            // Falls back to a generic title when the player has no video info.
            String title = videoTitle == null ? "我截取了一段小视频"
                    : MiscUtils.concat("我在", videoTitle, "截了一段小视频");
            shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_PLAYERSMALLVIDEO;
            shareInfo.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_SMALL_VIDEO;
            shareInfo.title = title;
            JSONObject object = new JSONObject();
            object.put("videoid", videoId);
            object.put("duration", Integer.valueOf(cutRectView != null ? cutRectView.getSelectTime() : 5000));
            if (playerContext != null && playerContext.getPlayer() != null) {
                object.put("width", Integer.valueOf(playerContext.getPlayer().getVideoWidth()));
                object.put("height", Integer.valueOf(playerContext.getPlayer().getVideoHeight()));
            }
            object.put("coverurl", coverUrl);
            object.put("showId", getShowId());
            object.put("noui", Boolean.valueOf(shareMode > 0));
            object.put("shareType", "3");
            shareInfo.extraInfo = object.toJSONString();
            new HashMap<>().put(platformId, shareInfo);
        } else {
            shareInfo = new ShareInfo();
            shareInfo.sourceId = ShareInfo.SHARE_SOURCE_ID.SHARE_SOURCE_ID_PLAYERSMALLVIDEO;
            shareInfo.outputType = ShareInfo.SHARE_CONTENT_OUTPUT_TYPE.SHARE_CONTENT_OUTPUT_TYPE_WEB;
            shareInfo.url = UploadCutVideoInfoHelp.cutUrl;
            if (!TextUtils.isEmpty(videoId)) {
                shareInfo.videoId = videoId;
                if (Logger2.debugEnabled) {
                    Logger2.logInfo(TAG, MiscUtils.newBuilder("getShareInfoVideoForOther, vid:").append(videoId).toString());
                }
            }
            shareInfo.title = "我在示例应用截取了一段小视频";
            shareInfo.imageUrl = coverUrl;
            if (playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                shareInfo.description = MiscUtils.newBuilder("来自示例应用").append(playerContext.getPlayer().getVideoInfo().getTitle()).toString();
            }
            new HashMap<>().put(platformId, shareInfo);
        }
        // Each outcome sets shareDone and resizes the preview. Only completion tracks success, and
        // only an error shows a toast.
        shareManager.shareToOpenPlatform(playerContext.getActivity(), shareInfo, new IShareCallback() {
            @Override
            public void onShareCancel(ShareInfo.SHARE_OPENPLATFORM_ID id) {
                shareDone = true;
                resizePreview();
            }

            @Override
            public void onShareComplete(ShareInfo.SHARE_OPENPLATFORM_ID id) {
                shareDone = true;
                resizePreview();
                reportShareSuccess(ScreenShotVideoAndGifView.this, id);
            }

            @Override
            public void onShareError(ShareInfo.SHARE_OPENPLATFORM_ID id) {
                shareDone = true;
                resizePreview();
                ToastUtil2.show("分享失败，请稍后再试");
            }
        }, platformId);
    }

    /**
     * Needs recordReady and storage permission. Video saves to the album as path + ".mp4" unless
     * the saved file already exists. GIF saves locally as path + ".gif" unless a saved path is
     * set; the GIF branch does not check that the file exists.
     */
    public final void onSaveLocalClick() {
        if (!recordReady) {
            ToastUtil2.showToast(playerContext.getContext(), "生成完成后就可以马上保存啦~");
            return;
        }
        if (presenter != null) {
            int type = mediaType;
            ScreenShotOptPlugin plugin = (ScreenShotOptPlugin) presenter;
            if (StoragePermissionHelper.checkPermission(plugin.playerContext.getActivity(), null)) {
                if (type == 1) {
                    String vid = plugin.getVideoId();
                    String showId = plugin.getShowId();
                    HashMap<String, String> info = new HashMap<>();
                    info.put("vid", vid == null ? "" : vid);
                    info.put("showid", showId != null ? showId : "");
                    PlayerUtHelper.trackClick("fullplayer_videosave", info, "fullplayer.videosave");
                    ScreenShotOptPlugin.ScreenShotTask cutTask = plugin.cutTask;
                    if (cutTask != null) {
                        if (cutTask.savedPath != null && new File(plugin.cutTask.savedPath).exists()) {
                            ToastUtil2.showToast(plugin.mContext, "已保存到系统相册");
                        } else {
                            String fileName = MiscUtils.concat(plugin.cutTask.path, ".mp4");
                            TaskScheduler.execute(new SaveToAlbumTask(plugin, fileName), TaskType.IO);
                        }
                    }
                } else {
                    String vid = plugin.getVideoId();
                    String showId = plugin.getShowId();
                    HashMap<String, String> info = new HashMap<>();
                    info.put("vid", vid == null ? "" : vid);
                    info.put("showid", showId != null ? showId : "");
                    PlayerUtHelper.trackClick("fullplayer_gifsave", info, "fullplayer.gifsave");
                    ScreenShotOptPlugin.ScreenShotTask cutTask = plugin.cutTask;
                    if (cutTask != null) {
                        if (cutTask.savedPath != null) {
                            ToastUtil2.showToast(plugin.mContext, "保存到本地");
                        } else {
                            String fileName = MiscUtils.concat(plugin.cutTask.path, ".gif");
                            TaskScheduler.execute(new SaveToLocalTask(plugin, fileName), TaskType.IO);
                        }
                    }
                }
            }
        }
    }

    /**
     * With an event bus, pausing is requested by posting the pause-without-ad event. The player is
     * paused directly only when there is no bus.
     */
    public final void pausePlayer() {
        EventBus eventBus = playerContext.getEventBus();
        if (eventBus != null) {
            MiscUtils.postEvent("kubus://advertisement/request/pause_no_ad", eventBus);
            return;
        }
        playerContext.getPlayer().pause();
    }

    /**
     * Pauses on the first move of a drag, and again if playback has resumed mid-drag. The cut task
     * gets offsets relative to its start position. The length label updates only when the length
     * changes.
     */
    @Override
    public void onLeftMove(int leftTime, int rightTime) {
        cropping = true;
        previewView.onLeftMove(leftTime + timeOffset, rightTime + timeOffset);
        if (!wasPlaying || playerContext.getPlayer().isPlaying()) {
            wasPlaying = true;
            pausePlayer();
        }
        if (presenter != null) {
            ScreenShotOptPlugin.ScreenShotTask cutTask = ((ScreenShotOptPlugin) presenter).cutTask;
            cutTask.startOffset = leftTime;
            cutTask.endOffset = rightTime;
        }
        if (rightTime - leftTime != lastCropLength) {
            lastCropLength = rightTime - leftTime;
            updateSelectTime(lastCropLength, true);
        }
    }

    /**
     * Moving the whole range keeps its length, so the label is not updated. The player is paused
     * only on the first move.
     */
    @Override
    public void onCenterMove(int leftTime, int rightTime) {
        cropping = true;
        previewView.onCenterMove(leftTime + timeOffset, rightTime + timeOffset);
        if (!wasPlaying) {
            wasPlaying = true;
            pausePlayer();
        }
        if (presenter != null) {
            ScreenShotOptPlugin.ScreenShotTask cutTask = ((ScreenShotOptPlugin) presenter).cutTask;
            cutTask.startOffset = leftTime;
            cutTask.endOffset = rightTime;
        }
    }

    @Override
    public void onRightMove(int leftTime, int rightTime) {
        cropping = true;
        previewView.onRightMove(leftTime + timeOffset, rightTime + timeOffset);
        if (!wasPlaying || playerContext.getPlayer().isPlaying()) {
            wasPlaying = true;
            pausePlayer();
        }
        if (presenter != null) {
            ScreenShotOptPlugin.ScreenShotTask cutTask = ((ScreenShotOptPlugin) presenter).cutTask;
            cutTask.startOffset = leftTime;
            cutTask.endOffset = rightTime;
        }
        if (rightTime - leftTime != lastCropLength) {
            lastCropLength = rightTime - leftTime;
            updateSelectTime(lastCropLength, true);
        }
    }

    /**
     * Tracks the cut, stores the final offsets and, if a drag paused playback, seeks to the left
     * edge snapped down to the thumbnail time before it, then resumes. Example: thumbnail times
     * 0,2000,4000,6000 with a left edge of 4500 seek to 4000.
     */
    @Override
    public void onTouchFinish(int leftTime, int rightTime) {
        String vid = getVid();
        String showId = getShowId();
        boolean videoMode = isVideoTab();
        String videoModeTextType = videoMode ? Integer.toString(0) : Integer.toString(1);
        HashMap<String, String> info = new HashMap<>();
        info.put("vid", vid == null ? "" : vid);
        info.put("showid", showId == null ? "" : showId);
        info.put("type", videoModeTextType);
        PlayerUtHelper.trackClick("fullplayer_shotcutting", info, "fullplayer.shotcutting");
        cropping = false;

        if (presenter != null) {
            ScreenShotOptPlugin.ScreenShotTask cutTask = ((ScreenShotOptPlugin) presenter).cutTask;
            cutTask.startOffset = leftTime;
            cutTask.endOffset = rightTime;
        }
        if (wasPlaying) {
            wasPlaying = false;
            int keyFrameTime = leftTime + timeOffset;
            int desTime = -1;
            if (null != previewView) {
                ArrayList<Integer> frameTimes = previewView.frameTimes;
                if (null != frameTimes && 0 != frameTimes.size()) {
                    // Times outside the thumbnail span keep the unsnapped value. The loop stops
                    // before the last entry, so a time equal to the last thumbnail time, 6000 in
                    // the example, also stays unsnapped.
                    if (keyFrameTime < frameTimes.get(0) || keyFrameTime > frameTimes.get(frameTimes.size() - 1)) { // 超出范围
                        desTime = -1;
                    } else { //切片图片之间的 查找所在区间
                        final int N = frameTimes.size();
                        for (int i = 0; i < N - 1; i++) {
                            if (keyFrameTime == frameTimes.get(i)) {
                                desTime = frameTimes.get(i);
                                break;
                            } else if (keyFrameTime > frameTimes.get(i) && keyFrameTime < frameTimes.get(i + 1)) {
                                desTime = frameTimes.get(i);
                                break;
                            }
                        }
                    }
                }
            }
            // A snapped time of 0 is not above 0, but the unsnapped time is then 0 as well, so the
            // seek target is the same.
            if (desTime > 0) {
                keyFrameTime = desTime; // 设置关键帧
            }
            playerContext.getPlayer().seekTo(keyFrameTime);

            lastSeekPosition = keyFrameTime;
            playerContext.getPlayer().start();
        }
    }

    /**
     * Maps the crop frame from preview coordinates to the requested size. Example: with a 1172x658
     * preview and a 1920x1080 target, the factors are about 1.638 and 1.641. Width and height are
     * made even after scaling; left and top are only truncated. Returns null without a frame view
     * or crop rect.
     */
    public Rect getCropRect(int previewWidth, int previewHeight) {
        if (frameView == null) {
            return null;
        }
        RectF cropRect = frameView.getCropRectF();
        if (cropRect == null) {
            return null;
        }
        float scaleWidth = previewWidth * 1f / previewVideoWidth;
        float scaleHeight = previewHeight * 1f / previewVideoHeight;
        RectF result = new RectF();
        Utils.setScaledRect(result, cropRect, 0, 0, 0, 0, scaleWidth, scaleHeight);
        int left = (int) result.left;
        int top = (int) result.top;
        int rWidth = (int) result.width();
        int rHeight = (int) result.height();
        if (!Utils.isEven(rWidth)) {
            rWidth -= 1;
        }
        if (!Utils.isEven(rHeight)) {
            rHeight -= 1;
        }
        return new Rect(left, top, left + rWidth, top + rHeight);
    }

    /**
     * Caches the first id found. Until the player has video info, it returns null and tries again
     * on the next call.
     */
    public final String getShowId() {
        if (cachedShowId == null) {
            if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                cachedShowId = app.core.player.plugin.track.util.PlayerDataUtils.getShowId(playerContext);
            }
        }
        return cachedShowId;
    }

    public final String getVid() {
        if (cachedVid == null) {
            if (playerContext != null && playerContext.getPlayer() != null && playerContext.getPlayer().getVideoInfo() != null) {
                cachedVid = app.core.player.plugin.track.util.PlayerDataUtils.getVid(playerContext);
            }
        }
        return cachedVid;
    }

    /**
     * Joins the platform codes of the items with semicolons, in list order; an empty list gives
     * null, not an empty string.
     */
    public final String getShareTypes(List<FuncItem> items) {
        if (items.size() == 0) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            builder.append(Utils.getSharePlatFormCode(ShareInfo.SHARE_OPENPLATFORM_ID.fromId(items.get(i).platformId)));
            if (i != size - 1) {
                builder.append(";");
            }
        }
        return builder.toString();
    }

    /**
     * Adds the view's left to the lefts of its ancestors up to relativeTo. Example: a panel at
     * left 20 inside a layout at left 100 directly under the root gives 120.
     */
    public final int getViewLeftOffset(View self, View relativeTo) {
        if (self != null) {
            int selfRealLeft = self.getLeft();
            return getParentLeftOffset(self.getParent(), relativeTo) + selfRealLeft;
        }
        return 0;
    }

    /**
     * Stops at relativeTo, which is not added, or at the first parent that is not a ViewGroup.
     */
    public final int getParentLeftOffset(ViewParent self, View relativeTo) {
        if (self != null && self != relativeTo && self instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) self;
            int selfRealLeft = vg.getLeft();
            return getParentLeftOffset(self.getParent(), relativeTo) + selfRealLeft;
        }
        return 0;
    }

    public final int getParentTopOffset(ViewParent self, View relativeTo) {
        if (self != null && self != relativeTo && self instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) self;
            int top = vg.getTop();
            return getParentTopOffset(self.getParent(), relativeTo) + top;
        }
        return 0;
    }

    /**
     * The stub is found only before its first inflate, because inflating replaces it; after that
     * only the lookups run. The more panel gets this click listener, so taps on it reach the final
     * event post in onClick.
     */
    public final void initMorePanel(View rootView) {
        ViewStub vs = (ViewStub) rootView.findViewById(R.id.plugin_ss_more_panel_viewstub_id);
        if (vs != null) {
            vs.inflate();
        }
        morePanel = rootView.findViewById(R.id.plugin_ss_share_more_panel);
        morePanel.setOnClickListener(this);
        shareRecyclerView = (RecyclerView) rootView.findViewById(R.id.plugin_ss_share_recyclerview_id);
        shareRecyclerView.setLayoutManager(new LinearLayoutManager(playerContext.getContext(), RecyclerView.HORIZONTAL, false));
    }

    public final View getMorePanel() {
        if (morePanel == null) {
            initMorePanel(rootView);
        }
        return morePanel;
    }

    /**
     * Inflates the share panel on first use and wires the save, share and comment buttons.
     * commentButton is null until this has run.
     */
    public final View getSharePanel() {
        if (sharePanel == null) {
            ViewStub vs = (ViewStub) rootView.findViewById(R.id.plugin_ss_share_panel_1_viewstub_id);
            if (vs != null) {
                vs.inflate();
            }
            sharePanel = rootView.findViewById(R.id.plugin_ss_share_panel_1_id);

            View saveView = rootView.findViewById(R.id.plugin_ss_share_save_local_id);
            saveView.setOnClickListener(this);
            MultiScreenUtils.setAccessibilityLabel(saveView, "保存本地");
            View shareView = rootView.findViewById(R.id.plugin_ss_share_more_id);
            shareView.setOnClickListener(this);
            MultiScreenUtils.setAccessibilityLabel(shareView, "分享");

            commentButton = rootView.findViewById(R.id.plugin_ss_comment);
            commentButton.setOnClickListener(this);
            MultiScreenUtils.setAccessibilityLabel(commentButton, "发布到评论");
        }
        return sharePanel;
    }

    /**
     * When not using a texture view, the danmaku holder plugin is disabled.
     */
    public void setSurfaceView(boolean useTextureView) {
        if (recBgView != null) {
            recBgView.setSurfaceView(useTextureView);
        }
        if (!useTextureView) {
            playerContext.getPluginManager().disablePlugin("danmaku_holder", 4);
        }
    }

    /**
     * The size depends on state. On the GIF tab, or with no crop rect, the full fitted preview is
     * used. On the video tab the crop rect size is used while the share panels are shown, and
     * during editing only in three-frame mode. The player cut mode is applied only when the more
     * panel is visible. A reposition is always queued 200 ms later.
     */
    public final void resizePreview() {
        int selectWidth = previewVideoWidth;
        int selectHeight = previewVideoHeight;
        RectF videoRect;
        if (isVideoTab()) {
            videoRect = frameView.getCropRectF();
        } else {
            videoRect = null;
        }
        if (videoRect != null) {
            if (!isShareShown()) {
                if (frameView != null && frameView.isThreeMode()) {
                    selectWidth = (int) videoRect.width();
                    selectHeight = (int) videoRect.height();
                }
            } else {
                selectWidth = (int) videoRect.width();
                selectHeight = (int) videoRect.height();
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logDebug(TAG, MiscUtils.joinInts("resize previewVideoWidth = ", selectWidth,
                    ", previewVideoHeight = ", selectHeight));
        }
        ViewGroup.LayoutParams layoutParams = previewVideoPanel.getLayoutParams();
        layoutParams.width = selectWidth;
        layoutParams.height = selectHeight;
        previewVideoPanel.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) playerPreviewPanel.getLayoutParams();
        relativeLayoutParams.width = selectWidth;
        relativeLayoutParams.height = selectHeight;
        playerPreviewPanel.setLayoutParams(relativeLayoutParams);
        if (morePanel != null && morePanel.getVisibility() == View.VISIBLE) {
            setVideoRender();
        }
        handler.postDelayed(updateRunnable, 200L);
    }

    /**
     * Like resizePreview but without rescheduling. Three-frame mode always uses the crop size;
     * vertical mode uses it only when the call is not user-triggered, as on finish.
     */
    public final void setVideoPreviewRender(boolean isUserTrigger) {// 用户点击切换时候为 true
        int selectWidth = previewVideoWidth;
        int selectHeight = previewVideoHeight;
        RectF videoRect = null;
        if (isVideoTab() && frameView != null) {
            videoRect = frameView.getCropRectF();
        }
        if (isVideoTab() && videoRect != null) {
            if ((frameView.isThreeMode()
                    || (frameView.isVerticalMode()
                    && !isUserTrigger))) {
                selectWidth = (int) videoRect.width();
                selectHeight = (int) videoRect.height();
            }
        }
        if (Logger2.debugEnabled) {
            Logger2.logDebug(TAG, MiscUtils.joinInts("setVideoPreviewRender previewVideoWidth = ", selectWidth,
                    ", previewVideoHeight = ", selectHeight));
        }
        // frameLayout容器
        ViewGroup.LayoutParams layoutParams = previewVideoPanel.getLayoutParams();
        layoutParams.width = selectWidth;
        layoutParams.height = selectHeight;
        previewVideoPanel.setLayoutParams(layoutParams);
        // relativeLayout容器
        RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) playerPreviewPanel.getLayoutParams();
        relativeLayoutParams.width = selectWidth;
        relativeLayoutParams.height = selectHeight;
        playerPreviewPanel.setLayoutParams(relativeLayoutParams);
    }

    /**
     * Turns the crop frame into the player's render cut mode. Without a crop, as on the GIF tab,
     * it uses mode 1 with no offset. Vertical uses mode 1 with a y offset, original uses mode 2
     * with an x offset, three-frame uses mode 3 centered at 0.5, and a crop that fills the axis
     * uses mode 0.
     */
    public void setVideoRender() {
        if (frameView == null) {
            return;
        }
        updatePlayViewSizeAndPos();
        RectF videoRect = null;
        if (isVideoTab()) {
            videoRect = frameView.getCropRectF();
        }
        float xOffset = 0;
        if (videoRect != null) {
            //视频模式，区分竖版和原始
            FrameView.ModeInfo modeInfo = frameView.modeInfos.get(frameView.mode);
            int mode;
            float yOffset;
            // The offset is the crop's top as a fraction of the height that can be cut away.
            // Example: preview height 658, crop height 400 and top 129 give 129/258 = 0.5.
            if (modeInfo == null ? false : modeInfo.vertical) {
                //竖版裁剪
                float canHideHeight = previewVideoHeight - videoRect.height();
                float ratio;
                if (canHideHeight == 0) {
                    ratio = 0;
                    mode = 0;
                } else {
                    ratio = videoRect.top / canHideHeight;
                    mode = 1;
                }
                yOffset = Utils.clampFloat(ratio, 0f, 1f);
            } else {
                float ratio;
                if (frameView.isThreeMode()) {
                    mode = 3;
                    //3帧模式，计算左右偏移
                    if (frameThreeOffset < 0 && !(frameThreeOffset >= 0)) {
                        int frameThreePreviewVideoWidth;
                        int frameThreePreviewVideoHeight;
                        if (frameView != null && frameView.getCropRectF() != null) {
                            RectF videoCropRectF = frameView.getCropRectF();
                            frameThreePreviewVideoWidth = (int) videoCropRectF.width();
                            frameThreePreviewVideoHeight = (int) videoCropRectF.height();
                        } else {
                            frameThreePreviewVideoHeight = 0;
                            frameThreePreviewVideoWidth = 0;
                        }
                        if (frameThreePreviewVideoWidth != 0 && frameThreePreviewVideoHeight != 0) {
                            if (!Utils.isEven(frameThreePreviewVideoWidth)) {
                                frameThreePreviewVideoWidth = frameThreePreviewVideoWidth - 1;
                            }
                            if (!Utils.isEven(frameThreePreviewVideoHeight)) {
                                frameThreePreviewVideoHeight = frameThreePreviewVideoHeight - 1;
                            }
                            frameOneWidth = frameThreePreviewVideoWidth;
                            frameOneHeight = (int) (frameThreePreviewVideoHeight / 3.0f);
                            if (!Utils.isEven(frameOneHeight)) {
                                frameOneHeight = frameOneHeight - 1;
                            }
                            int oneHeight = frameOneHeight;
                            frameOneVideoWidth = (int) (previewVideoWidth * 1.0f * oneHeight / previewVideoHeight);
                            if (!Utils.isEven(frameOneVideoWidth)) {
                                frameOneVideoWidth = frameOneVideoWidth - 1;
                            }
                            int totalDiffWidth = frameOneVideoWidth - frameOneWidth;
                            // A frame one video that is no wider than the crop needs no trimming,
                            // so the offset is 0.
                            if (totalDiffWidth <= 0) {
                                frameThreeOffset = 0;
                            } else {
                                frameThreeOffset = totalDiffWidth / 2.0f / frameOneVideoWidth;
                            }
                            if (Logger2.debugEnabled) {
                                StringBuilder builder = MiscUtils.newBuilder("onFrameThreePreview mPreviewVideoWidth = ");
                                builder.append(previewVideoWidth);
                                builder.append(", mPreviewVideoHeight = ");
                                MiscUtils.appendInts(builder, previewVideoHeight, ", frameThreePreviewVideoWidth = ", frameThreePreviewVideoWidth,
                                        ", frameThreePreviewVideoWidthHeight = ");
                                builder.append(frameThreePreviewVideoHeight);
                                builder.append(", frameOneWidth = ");
                                builder.append(frameOneWidth);
                                builder.append(", frameOneHeight = ");
                                builder.append(frameOneHeight);
                                builder.append(", frameOneVideoWidth = ");
                                MiscUtils.appendInts(builder, frameOneVideoWidth, ", frameOneVideoHeight = ", oneHeight,
                                        ", mFrameThreeXOffset = ");
                                Logger2.logDebug(TAG, builder.append(frameThreeOffset).toString());
                            }
                        }
                    }
                    ratio = 0.5f;
                } else {
                    //原始模式
                    float canHideWidth = previewVideoWidth - videoRect.width();
                    if (canHideWidth == 0) {
                        ratio = 0;
                        mode = 0;
                    } else {
                        ratio = videoRect.left / canHideWidth;
                        mode = 2;
                    }
                }
                xOffset = Utils.clampFloat(ratio, 0f, 1f);
                yOffset = 0;
            }
            if (Logger2.debugEnabled) {
                Logger2.logDebug(TAG, "setVideoRender mode = " + mode + ", xoffset = " + xOffset + ", yoffset = " + yOffset);
            }
            playerContext.getPlayer().setVideoRendCutMode(mode, xOffset, yOffset);
        } else {
            playerContext.getPlayer().setVideoRendCutMode(1, 0, 0);
        }
    }

    /**
     * Moves the player's video view and the background mask onto the preview panel, in root
     * coordinates, then reschedules itself. An outside call resets the delay to 100 ms; calls from
     * the poll grow it by 100 ms per poll up to 2000 ms, until finishing is set.
     */
    public final void updatePlayViewSizeAndPos() {
        Logger2.logInfo(TAG, MiscUtils.newBuilder("updatePlayViewSizeAndPos() - check count:").append(checkCount)
                .append(" check interval:").append(checkInterval).append(" isInCheckRenderRunnable:").append(inCheckRender).toString());
        int viewLeft = getViewLeftOffset(previewVideoPanel, rootView);
        int viewTop = 0;
        if (previewVideoPanel != null) {
            int panelTop = previewVideoPanel.getTop();
            viewTop = getParentTopOffset(previewVideoPanel.getParent(), rootView) + panelTop;
        }
        int width = previewVideoPanel.getWidth();
        int height = previewVideoPanel.getHeight();
        // Gravity is forced to left|top so the margins act as absolute root coordinates.
        View videoView = playerContext.getVideoView();
        FrameLayout.LayoutParams playerLayoutParams = (FrameLayout.LayoutParams) videoView.getLayoutParams();
        playerLayoutParams.width = width;
        playerLayoutParams.height = height;
        playerLayoutParams.topMargin = viewTop;
        playerLayoutParams.leftMargin = viewLeft;
        playerLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        videoView.setLayoutParams(playerLayoutParams);

        recBgView.maskRect.set(
                viewLeft, viewTop,
                width + viewLeft,
                height + viewTop);
        recBgView.invalidate();

        // An existing poll is removed before posting, so at most one poll stays queued.
        if (checkRunnable != null) {
            handler.removeCallbacks(checkRunnable);
        } else {
            checkRunnable = new Runnable() {
                @Override
                public void run() {
                    if (finishing) {
                        Logger2.logInfo(TAG, "updatePlayViewSizeAndPos() - is finishing, do nothing");
                        return;
                    }
                    checkCount++;
                    checkInterval = checkCount * 100L;
                    if (checkInterval > 2000L) {
                        checkInterval = 2000L;
                    }
                    if (checkInterval < 100L) {
                        checkInterval = 100L;
                    }
                    inCheckRender = true;
                    updatePlayViewSizeAndPos();
                    inCheckRender = false;
                }
            };
        }
        if (!inCheckRender) {
            checkInterval = 100L;
            checkCount = 0;
        }
        handler.postDelayed(checkRunnable, checkInterval);
    }

    /**
     * Clamps the length to the slider's limits, with a toast when asked. A length exactly at a
     * limit also counts and shows the toast. The label shows floor seconds, with the digits
     * colored red. Example: 7600 ms shows 7, colored over characters 4 to 5.
     */
    public final void updateSelectTime(int cropLength, boolean needToast) {
        if (cropLength <= cutRectView.getMinTime()) {
            cropLength = cutRectView.getMinTime();
            if (needToast) {
                if (isVideoTab()) {
                    ToastUtil2.showToast(playerContext.getContext(), MiscUtils.newBuilder("视频最少支持截取").append(cropLength / 1000).append("秒").toString());
                } else {
                    ToastUtil2.showToast(playerContext.getContext(), MiscUtils.newBuilder("GIF最少支持截取").append(cropLength / 1000).append("秒").toString());
                }
            }
        } else if (cropLength >= cutRectView.getMaxTime()) {
            cropLength = cutRectView.getMaxTime();
            if (needToast) {
                if (isVideoTab()) {
                    ToastUtil2.showToast(playerContext.getContext(), MiscUtils.newBuilder("视频最长支持截取").append(cropLength / 1000).append("秒").toString());
                } else {
                    ToastUtil2.showToast(playerContext.getContext(), MiscUtils.newBuilder("GIF最长支持截取").append(cropLength / 1000).append("秒").toString());
                }
            }
        }
        float displayTime = cropLength * 1.0f / 1000;
        String intTime = MiscUtils.appendInt(new StringBuilder(), (int) Math.floor(displayTime), "");
        String div = MiscUtils.concat("当前选取", intTime, "秒");
        SpannableString span = new SpannableString(div);
        Integer textColor = ColorConstants.DEFAULT_COLOR;
        int color = Color.parseColor("#F84637");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // 4 = “当前选取”的字数
        span.setSpan(colorSpan, 4, intTime.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        stateTipText.setText(span);
    }

    /**
     * Announces that the panel has opened once it is attached, posted so the view is attached
     * before it takes focus. Nothing is announced if accessibility has been turned off by then.
     */
    public static class AttachStateListener implements View.OnAttachStateChangeListener {

        @Override
        public void onViewAttachedToWindow(final View v) {
            if (v != null && DeviceUtils.isAccessibilityEnabled()) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (v != null) {
                            v.setFocusable(true);
                            v.announceForAccessibility("已打开截视频面板");
                        }
                    }
                });
            }
        }

        @Override
        public void onViewDetachedFromWindow(final View v) {
        }
    }

    /**
     * Marker type with no methods; the code here always casts it to ScreenShotOptPlugin.
     */
    public interface PresenterCallback {
    }
}
