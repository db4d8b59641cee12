/*
 * Runs the player's screenshot controls: an image-shot button and a video (gif) cut button in a
 * lazily inflated layer, plus a tip placed next to the cut button. onInflate finds the views and
 * makes this class the click listener for both buttons. It hides either button whose function
 * switch on fullPlayerSwitches is off, and show applies those switches again unless a fold screen
 * is in hovered mode. onClick does nothing until host is set; it then casts host to
 * ScreenShotOptPlugin and drives it directly, either taking an image or checking player state,
 * computing a cut range and starting multi-frame capture. Visible changes are announced on the
 * player event bus with a ui/updated event.
 */
package player.screenshot;

import android.graphics.Color;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.helpers.MiscUtils;
import app.log3.Logger2;
import app.log4.ViewUtils;
import common.collection.ListUtils;
import app.middleware.comment.CommentService;
import app.middleware.comment.CommentServices;
import app.core.device.api.util.DeviceUtils;
import app.multiscreen.hotvideo.MultiScreenUtils;
import com.youku.playerservice.PlayVideoInfo;
import app.player.detail.utils.DetailPlayerUtils;
import app.player.helpers.AxpSwitch;
import app.player.helpers.PlayerHelper;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.analytics.spm.SpmBinder;
import app.core.player.plugin.storage.permission.StoragePermissionHelper;
import app.player2.Player;
import lib.player.sdk.stream.StreamInfo;
import app.plugin3.BaseLazyView;
import app.room.service.ToastHelper;
import util.reflect.ServiceLoader2;
import app.util3.PlayerUtils;
import app.layer.ViewProvider;
import app.screenshot.upload.ScreenShotOptPlugin;
import player.ScreenShotPermissionCallback;
import player.ScreenShotUtils;
import app.screenshot.upload.Utils;
import screenshot.callbacks.EmptyShareCallback;

import com.hihonor.youku.video.R;
import com.youku.alixplayer.model.Period;
import com.youku.alixplayer.model.Playlist;
import com.youku.android.dynamicfeature.AppBundleHelper;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.plugin.screenshot2.bean.ScreenShotActivityConfig;
import com.youku.player2.plugin.screenshot2.view.ScreenShotButton;
import com.youku.player2.plugin.screenshot2.view.ScreenShotIconTextView;
import com.youku.playerservice.data.SdkVideoInfo;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The layout is inflated on demand, so the view fields stay null until onInflate runs; until then
 * every update method finds its button null and returns without effect.
 */
public class ScreenShotPlugin extends BaseLazyView implements View.OnClickListener {
    /**
     * Shared by all instances. It stays null until showGuide shows a tip of type 1, which creates
     * a single empty GuideState whose presence is all that is stored.
     */
    public static GuideState guideState;
    /**
     * Root of the inflated layout. showGuide adds its tip here and measures its offsets against
     * this view.
     */
    public FrameLayout rootView;
    /**
     * Container that receives the cut view's root when a video cut starts.
     */
    public FrameLayout recPanel;
    /**
     * Row that onClick hides, together with opContent, when the cut view opens.
     */
    public LinearLayout firstLayer;

    /**
     * Holder whose top and bottom padding updatePadding sets from the number of visible buttons.
     */
    public ViewGroup functionIconHolder;

    /**
     * Image-shot button. Function code 13 on fullPlayerSwitches controls it, and its icon text
     * colour shows iconActive.
     */
    public ScreenShotButton imageShotButton;
    /**
     * Video cut button. Function code 14 controls it, its text colour shows textActive, and
     * showGuide positions its tip against it.
     */
    public ScreenShotIconTextView shotButton;

    public View animView;
    /**
     * Panel whose bottom margin onInflate sets and whose right margin show may set; it is hidden
     * while a cut is in progress.
     */
    public View opContent;
    public View extraView;
    /** The danmaku word input the host adopts into the first layer while danmaku are on. */
    public View danmuWordView;
    /** The play info's qualities (by quality code) the host read for the current video. */
    public java.util.HashMap<Object, Object> qualityMap;

    /**
     * Receiver of button clicks. onClick casts it to ScreenShotOptPlugin, so any other
     * ScreenShotHost stored here throws ClassCastException on the first click; while it is null,
     * both buttons do nothing.
     */
    public ScreenShotHost host;
    public HashMap<String, Integer> qualityIndexMap = new HashMap<>();
    /**
     * Tip view that showGuide creates on first use; it is null before that, which isGuideShowing
     * treats as not showing.
     */
    public TextView guideTextView;
    /**
     * True only when the last updateImageButton call asked for active while the player was not in
     * its playing state; it picks the icon's text colour.
     */
    public boolean iconActive;
    /**
     * Same rule as iconActive, applied by updateShotButton to the cut button's text colour.
     */
    public boolean textActive;

    /**
     * While false, showGuide keeps posting itself again every 5 ms instead of showing the tip.
     */
    public boolean guideShowing = false;
    /** The cut (gif) entry has been on screen since it was last hidden. */
    public boolean iconShown;

    /**
     * Inflates the hotseat layout through the given placeholder. The handler argument is not
     * stored.
     */
    public ScreenShotPlugin(PlayerContext playerContext, ViewProvider<ViewGroup> viewProvider, String str, ViewPlaceholder viewPlaceholder, Handler handler) {
        super(playerContext.getContext(), viewProvider, str, R.layout.zzz_player_screenshot_hotseat, viewPlaceholder);
        // Stored after super returns, so nothing the superclass constructor triggers can see
        // playerContext.
        this.playerContext = playerContext;
    }

    /**
     * Function switches read by onInflate and show. When it is non-null and isFuncEnable reports
     * code 13 or 14 off, the matching button is hidden; when it is null, both buttons keep their
     * layout visibility. It must be set before inflation for onInflate's check to take effect.
     */
    public ScreenShotOptPlugin fullPlayerSwitches;
    public PlayerContext playerContext;

    @Override
    public void onInflate(View view) {
        this.rootView = view.findViewById(R.id.plugin_ss_root_view);
        this.firstLayer = (LinearLayout) view.findViewById(R.id.zzz_first_layer_id);
        this.functionIconHolder = (ViewGroup) view.findViewById(R.id.ll_function_icon_holder);
        this.opContent = view.findViewById(R.id.screen_op_content);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.opContent.getLayoutParams();
        // Moves the panel up to 60% of the player_72px dimension, truncated to whole pixels; if
        // that resolves to 72 px, the margin is (int) 43.2 = 43.
        marginLayoutParams.bottomMargin = (int) (DetailPlayerUtils.getDimensionPx(view.getContext(), R.dimen.player_72px) * 0.6f);
        this.opContent.setLayoutParams(marginLayoutParams);
        ScreenShotButton screenShotButton = view.findViewById(R.id.zzz_image_screenshot_btn);
        this.imageShotButton = screenShotButton;
        // Both buttons share this class as listener; onClick tells them apart by view id.
        screenShotButton.setOnClickListener(this);
        SpmBinder.bindSpm(this.imageShotButton, "fullplayer.jietu");
        // Traversal order and spoken labels are set only when accessibility is on. Traversal calls
        // are wrapped because a failure there should not stop inflation.
        if (DeviceUtils.isAccessibilityEnabled()) {
            try {
                this.imageShotButton.setAccessibilityTraversalAfter(R.id.plugin_top_time_txt);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MultiScreenUtils.setAccessibilityLabel(this.imageShotButton, "截图片");
        }
        // The visibility observer reports show and hide changes of the image button to
        // ShowTrackingListener.
        this.imageShotButton.getVisibilityObserver().addVisibilityListener(new ShowTrackingListener(this));
        ScreenShotOptPlugin switches = this.fullPlayerSwitches;
        // Reads as "switches exist and code 13 is disabled": with no switches the button keeps its
        // layout visibility.
        if (!(switches == null || switches.isFuncEnable("13"))) {
            // Passing show=false hides the button without touching iconActive.
            updateImageButton(false, false);
        }
        ScreenShotIconTextView screenShotIconTextView = (ScreenShotIconTextView) view.findViewById(R.id.zzz_screenshot_btn);
        this.shotButton = screenShotIconTextView;
        screenShotIconTextView.setOnClickListener(this);
        SpmBinder.bindSpm(this.shotButton, "fullplayer.jiegif");
        // A long press goes to ButtonLongClickListener, separate from the click path in onClick.
        this.shotButton.setOnLongClickListener(new ButtonLongClickListener(this));
        if (DeviceUtils.isAccessibilityEnabled()) {
            try {
                this.shotButton.setAccessibilityTraversalBefore(R.id.lock_screen_btn);
            } catch (Exception e) {
                e.printStackTrace();
            }
            MultiScreenUtils.setAccessibilityLabel(this.shotButton, "截视频");
        }
        // Show notifications of the cut button go to ShotSessionImpl.
        this.shotButton.setIShowListener(new ShotSessionImpl(this));
        ScreenShotOptPlugin switches2 = this.fullPlayerSwitches;
        // Same pattern as the image button, using function code 14.
        if (!(switches2 == null || switches2.isFuncEnable("14"))) {
            updateShotButton(false, false);
        }
        this.animView = view.findViewById(R.id.plugin_fullscreen_screenshot_anim_view);
        this.recPanel = view.findViewById(R.id.plugin_ss_rec_panel);
        // Keeps the image button's icon text and the cut button's text at one size.
        ViewUtils.alignTextSize(this.imageShotButton.getIconView(), this.shotButton);


        // After 2 s, installs the multi_image_selector bundle if it is delivered remotely and not
        // yet installed. The delay keeps the install request out of the inflation pass.
        if (this.rootView != null) {
            this.rootView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (AppBundleHelper.isRemoteBundle("multi_image_selector") && !AppBundleHelper.isRemoteBundleInstalled("multi_image_selector")) {
                        AppBundleHelper.startInstall("multi_image_selector", null);
                    }
                }
            }, 2000);
        }
    }



    /**
     * Sets the image button's visibility and active look. shouldHideScreenShot overrides both
     * arguments and hides the button. show=false also hides it and leaves iconActive unchanged.
     */
    public void updateImageButton(boolean show, boolean active) {
        if (this.imageShotButton != null) {
            if (PlayerHelper.shouldHideScreenShot(this.playerContext)) {
                this.imageShotButton.setVisibility(View.GONE);
            } else if (!show) {
                this.imageShotButton.setVisibility(View.GONE);
            } else {
                this.imageShotButton.setVisibility(View.VISIBLE);
                // Active only when requested and the player is not playing; for example
                // active=true during playback still leaves iconActive false.
                this.iconActive = !PlayerHelper.isPlayingState(this.playerContext) && active;
                // Padding depends on how many buttons are visible, so it is recomputed after this
                // button becomes visible.
                updatePadding();
                if (iconActive) {
                    // Active uses white; otherwise the constant colour value below is used.
                    this.imageShotButton.getIconView().setTextColor(Color.WHITE);
                } else {
                    this.imageShotButton.getIconView().setTextColor(1291845631);
                }
                // Listeners hear about the change only while the layer is shown; hidden-layer
                // updates post nothing.
                if (isShow() && this.playerContext != null && this.playerContext.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://player/notification/screenshot/opt/ui/updated", this.playerContext.getEventBus());
                }
            }
        }
    }

    /**
     * Mirrors updateImageButton for the cut button, with the padding update made after the colour
     * instead of before.
     */
    public void updateShotButton(boolean show, boolean active) {
        if (this.shotButton != null) {
            if (PlayerHelper.shouldHideScreenShot(this.playerContext)) {
                this.shotButton.setVisibility(View.GONE);
            } else if (!show) {
                this.shotButton.setVisibility(View.GONE);
            } else {
                this.shotButton.setVisibility(View.VISIBLE);
                this.textActive = !PlayerHelper.isPlayingState(this.playerContext) && active;
                if (textActive) {
                    this.shotButton.setTextColor(Color.WHITE);
                } else {
                    this.shotButton.setTextColor(1291845631);
                }
                updatePadding();
                if (isShow() && this.playerContext != null && this.playerContext.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://player/notification/screenshot/opt/ui/updated", this.playerContext.getEventBus());
                }
            }
        }
    }

    /**
     * Vertical padding is 0 when exactly one button is visible, and 9 dp when none or both are
     * visible. Left and right padding are kept. Because visibleButtonCount returns 0 for a hidden
     * layer, a hidden layer always gets 9 dp.
     */
    public final void updatePadding() {
        if (this.functionIconHolder != null) {
            int px = 0;
            if (visibleButtonCount() != 1) {
                px = (int) PlayerUtils.dpToPx(this.mContext, 9.0f);
            }
            this.functionIconHolder.setPadding(this.functionIconHolder.getPaddingLeft(), px, this.functionIconHolder.getPaddingRight(), px);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (this.playerContext != null && this.playerContext.getEventBus() != null) {
            MiscUtils.postEvent("kubus://player/notification/screenshot/opt/ui/updated", this.playerContext.getEventBus());
        }
    }

    @Override
    public void show() {
        // The return value is not used; the layer is shown by super.show() on the next line.
        isShow();
        super.show();
        // In fold-screen hovered mode, the layer is shown and none of the steps below run: no
        // config fetch, no bundle install, no switch check, no event, no margin.
        if (!ModeManager.isFoldScreenOnHoveredMode(this.playerContext)) {
            // The activity config is requested only while configMap is empty; the
            // EmptyShareCallback passed along does nothing with the reply.
            if (ScreenShotActivityConfig.configMap.isEmpty()) {
                EmptyShareCallback emptyShareCallback = new EmptyShareCallback();
                try {
                    // The comment service is loaded by implementation class name on first use and
                    // cached in a static field for later calls.
                    if (CommentServices.service == null) {
                        CommentServices.service = (CommentService) ServiceLoader2.load("com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl").create().target;
                    }
                    CommentServices.service.getActionData("https://interact.example/api/data/v2/5b6785c16fa64ee8ae3520336f4380d5.js", emptyShareCallback);
                } catch (Throwable th) {
                    MiscUtils.logThrowable(th, MiscUtils.newBuilder("Create AutoProxyClass instance error, implClassName: com.youku.middlewareservice_impl.provider.comment.CommentServiceProviderImpl  Throwable: "), "OneService");
                }
            }
            // Installs the UploadManagerAAR bundle each time the layer appears until it reports
            // installed.
            if (!AppBundleHelper.isRemoteBundleInstalled("UploadManagerAAR")) {
                AppBundleHelper.startInstall("UploadManagerAAR", null);
            }
            if (this.imageShotButton != null) {
                // Switch changes made after inflation take effect here, because onInflate checked
                // them only once.
                ScreenShotOptPlugin switches = this.fullPlayerSwitches;
                if (!(switches == null || switches.isFuncEnable("13"))) {
                    updateImageButton(false, false);
                }
            }
            if (this.shotButton != null) {
                ScreenShotOptPlugin switches2 = this.fullPlayerSwitches;
                if (!(switches2 == null || switches2.isFuncEnable("14"))) {
                    updateShotButton(false, false);
                }
            }
            // Posted even if neither button changed, so listeners always learn that the layer
            // appeared.
            if (this.playerContext != null && this.playerContext.getEventBus() != null) {
                MiscUtils.postEvent("kubus://player/notification/screenshot/opt/ui/updated", this.playerContext.getEventBus());
            }
            PlayerContext playerContext = this.playerContext;
            String tag = PlayerUtils.TAG;
            // The right margin is added only in full screen, when needsRightMargin reports it is
            // needed and the panel's resources are available.
            if (PlayerUtils2.needsRightMargin(playerContext) && this.opContent != null && this.opContent.getContext() != null && this.opContent.getContext().getResources() != null && ModeManager.isFullScreen(this.playerContext)) {
                ViewGroup.LayoutParams layoutParams = this.opContent.getLayoutParams();
                // Only margin-capable layout params can hold the margin, so other types are left
                // as they are. The new margin is set on the existing params object without a
                // setLayoutParams call.
                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                    ((ViewGroup.MarginLayoutParams) layoutParams).rightMargin = this.opContent.getContext().getResources().getDimensionPixelSize(R.dimen.player_36px);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.zzz_screenshot_btn) {
            if (isGuideShowing()) {
                this.guideTextView.setVisibility(View.GONE);
            }
            // The tip is hidden even when the click itself is then refused by this check.
            if (ListUtils.isClickAllowed()) {
                ScreenShotHost screenShotHost = this.host;
                if (screenShotHost != null) {
                    ScreenShotOptPlugin optPlugin = (ScreenShotOptPlugin) screenShotHost;
                    // Stays -1 if reading the position throws; otherwise the millisecond position
                    // is cut to whole seconds, for example 65 400 ms becomes 65.
                    long seconds = -1L;
                    try {
                        seconds = optPlugin.playerContext.getPlayer().getCurrentPosition();
                        seconds = TimeUnit.MILLISECONDS.toSeconds(seconds);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String vid = optPlugin.getVideoId();
                    String showId = optPlugin.getShowId();
                    HashMap<String, String> trackParams = new HashMap<>();
                    trackParams.put("vid", vid == null ? "" : vid);
                    // Missing video or show ids are tracked as empty strings, together with the
                    // seconds value as time.
                    MiscUtils.putWithLong(trackParams, "showid", showId == null ? "" : showId, seconds, "time");
                    PlayerUtHelper.trackClick("fullplayer.fullplayer_jiegif", trackParams, "fullplayer.jiegif");
                    // Starts only when no cut view exists, no task is running and the layer is
                    // visible; in every other case the click does nothing further.
                    if (optPlugin.cutView == null && !optPlugin.isTaskRunning && optPlugin.screenShotLayer.isShow()) {
                        if (!optPlugin.networkConnected) {
                            ToastHelper.showToast(optPlugin.mContext,
                                    "\u7f51\u7edc\u4e0d\u592a\u987a\u7545\uff0c\u4e00\u4f1a\u518d\u8bd5\u5427");
                        } else {
                            Player player = optPlugin.player;
                            // Each check that fails below shows one toast and stops, so at most
                            // one reason is reported per click.
                            if (player != null && player.getVideoInfo() != null) {
                                int currentState = optPlugin.player.getCurrentState();
                                // Only states 6, 8 and 9 may proceed; state 9 additionally gets
                                // start() called before the cut view opens.
                                if (currentState != 6 && currentState != 9 && currentState != 8) {
                                    ToastHelper.showToast(optPlugin.mContext,
                                            "\u5148\u64ad\u653e\u89c6\u9891\u624d\u80fd\u591f\u5f55\u5236\u54e6");
                                } else if (optPlugin.isQualityChanging) {
                                    ToastHelper.showToast(optPlugin.mContext,
                                            "\u6b63\u5728\u5207\u6362\u6e05\u6670\u5ea6\uff0c\u8bf7\u7a0d\u5019\u518d\u8bd5\u54e6");
                                } else if (!ToastHelper.isSdCardMounted()) {
                                    ToastHelper.showToast(optPlugin.mContext, "\u672a\u68c0\u6d4b\u5230SD\u5361");
                                } else if (!optPlugin.isCutEnabled) {
                                    ToastHelper.showToast(optPlugin.mContext,
                                            "\u5f88\u62b1\u6b49\uff0c\u8be5\u89c6\u9891\u4e0d\u652f\u6301\u622a\u53d6");
                                } else {
                                    int duration = optPlugin.player.getDuration();
                                    int currentPosition = optPlugin.player.getCurrentPosition();
                                    // A cut needs more than 5 s left to play; for example duration
                                    // 600 000 with position 596 000 leaves 4 000 and is refused.
                                    if (duration - currentPosition <= 5000) {
                                        ToastHelper.showToast(optPlugin.mContext,
                                                "\u5269\u4f59\u65f6\u957f\u77ed\u4e8e5\u79d2\uff0c\u65e0\u6cd5\u622a\u53d6");
                                    } else if (!optPlugin.isCutAllowed()) {
                                        ToastHelper.showToast(optPlugin.mContext,
                                                "\u62b1\u6b49\uff0c\u5f53\u524d\u6a21\u5f0f\u6682\u4e0d\u652f\u6301\u622a\u89c6\u9891\u529f\u80fd");
                                    } else {
                                        // Looks 20 s ahead. Past the end, the pay check is
                                        // skipped; before the end, if isPayCutBlocked returns
                                        // true, the click ends without a toast.
                                        currentPosition += 20000;
                                        if (currentPosition >= duration || !optPlugin.isPayCutBlocked(currentPosition)) {
                                            // Each cut gets its own folder under .cutCache named
                                            // by the current time in milliseconds.
                                            File file = new File(ScreenShotOptPlugin.getScreenShotDir() + ".cutCache/"
                                                    + System.currentTimeMillis() + "/");
                                            // An existing folder is reused; the click fails with a
                                            // toast only when the folder is absent and mkdirs also
                                            // fails.
                                            if (!file.exists() && !file.mkdirs()) {
                                                ToastHelper.showToast(optPlugin.mContext, "\u622a\u53d6\u5931\u8d25");
                                            } else {
                                                int videoWidth = optPlugin.player.getVideoWidth();
                                                int videoHeight = optPlugin.player.getVideoHeight();
                                                // A zero video width or height means no frame size
                                                // is known, and the click ends silently.
                                                if (videoWidth != 0 && videoHeight != 0) {
                                                    ViewGroup.LayoutParams layoutParams = optPlugin.playerContext.getVideoView()
                                                            .getLayoutParams();
                                                    // The original width, height, margins and gravity
                                                    // are stored later from these params, so any other
                                                    // layout params type ends the click here.
                                                    if (layoutParams instanceof FrameLayout.LayoutParams) {
                                                        if (currentState == 9) {
                                                            optPlugin.player.start();
                                                        }
                                                        // The current speed is stored in playSpeed and the
                                                        // player is set to 1.0 for the capture.
                                                        optPlugin.playSpeed = optPlugin.player.getCurrentSpeed();
                                                        optPlugin.player.setPlaySpeed(1.0);
                                                        optPlugin.cutView = new ScreenShotVideoAndGifView(optPlugin.playerContext);
                                                        optPlugin.cutView.presenter = optPlugin;
                                                        // Tells the cut view whether the player draws into a
                                                        // TextureView or into some other view.
                                                        if (optPlugin.playerContext.getVideoView() instanceof TextureView) {
                                                            optPlugin.cutView.setSurfaceView(true);
                                                        } else {
                                                            optPlugin.cutView.setSurfaceView(false);
                                                        }
                                                        ScreenShotPlugin hotseat = optPlugin.screenShotLayer;
                                                        View shotView = optPlugin.cutView.rootView;
                                                        ViewParent parent = shotView.getParent();
                                                        // A view that still has a parent cannot be added to
                                                        // another ViewGroup (Android throws
                                                        // IllegalStateException), so the root is first
                                                        // detached from any earlier parent.
                                                        if (parent != null && parent instanceof ViewGroup) {
                                                            ((ViewGroup) parent).removeView(shotView);
                                                        }
                                                        hotseat.recPanel.addView(shotView);
                                                        // Rotation is disabled and the player controls
                                                        // hidden before the first layer and op panel are
                                                        // hidden, so nothing else is left over the cut view.
                                                        optPlugin.playerContext.getEventBus()
                                                                .post(new Event("kubus://screen/notification/orientation_disable"));
                                                        Event event = new Event("kubus://player/request/hide_control");
                                                        optPlugin.playerContext.getEventBus().post(event);
                                                        optPlugin.screenShotLayer.firstLayer.setVisibility(View.GONE);
                                                        optPlugin.screenShotLayer.opContent.setVisibility(View.GONE);
                                                        Player urlPlayer = optPlugin.player;
                                                        String videoUrl;
                                                        // Picks the stream of the current language, preferring the qualities in order
                                                        findUrl: {
                                                            if (urlPlayer != null) {
                                                                SdkVideoInfo videoInfo = urlPlayer.getVideoInfo();
                                                                PlayVideoInfo playVideoInfo = optPlugin.player.getPlayVideoInfo();
                                                                boolean debug = Logger2.DEBUG;
                                                                if (debug) {
                                                                    Logger2.debug("ScreenShotOptPlugin",
                                                                            "getStandardQualityVideoUrl sdkVideoInfo = " + videoInfo);
                                                                    Logger2.debug("ScreenShotOptPlugin",
                                                                            "getStandardQualityVideoUrl vidoraVideoInfo = " + playVideoInfo);
                                                                }
                                                                if (videoInfo != null && playVideoInfo != null) {
                                                                    List<Integer> qualityList = optPlugin.getSupportedQualities();
                                                                    if (debug) {
                                                                        Logger2.debug("ScreenShotOptPlugin",
                                                                                MiscUtils.newBuilder("getStandardQualityVideoUrl qualityList.size() = ")
                                                                                .append(qualityList.size())
                                                                                .toString());
                                                                    }
                                                                    // With no supported qualities, the first stream that
                                                                    // has an m3u8 url and the current language wins,
                                                                    // whatever its stream type.
                                                                    if (qualityList.isEmpty()) {
                                                                        List<StreamInfo> streams = videoInfo.getBitStreams();
                                                                        if (streams != null && streams.size() != 0) {
                                                                            try {
                                                                                for (StreamInfo stream : streams) {
                                                                                    if (stream != null && stream.m3u8Url != null) {
                                                                                        String langCode = stream.langCode;
                                                                                        String currentLangCode = videoInfo.getCurrentLang();
                                                                                        if (langCode != null && currentLangCode != null
                                                                                                && langCode.equals(currentLangCode)) {
                                                                                            videoUrl = ScreenShotUtils.buildVideoUrl(playVideoInfo, stream, stream.m3u8Url, stream.streamType);
                                                                                            break findUrl;
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                                // falls back to no url
                                                                            }
                                                                        }
                                                                    } else {
                                                                        List<StreamInfo> streams = videoInfo.getBitStreams();
                                                                        if (streams != null && streams.size() != 0) {
                                                                            try {
                                                                                // With qualities, the list order decides: every
                                                                                // stream is tried for the first quality before any
                                                                                // stream for the second. The matching quality is
                                                                                // stored in definitionLevel.
                                                                                for (Integer quality : qualityList) {
                                                                                    int qualityValue = quality;
                                                                                    for (StreamInfo stream : streams) {
                                                                                        if (stream != null
                                                                                                && (stream.streamType == qualityValue && stream.m3u8Url != null)) {
                                                                                            String langCode = stream.langCode;
                                                                                            String currentLangCode = videoInfo.getCurrentLang();
                                                                                            if (langCode != null && currentLangCode != null
                                                                                                    && langCode.equals(currentLangCode)) {
                                                                                                optPlugin.definitionLevel = qualityValue;
                                                                                                videoUrl = ScreenShotUtils.buildVideoUrl(playVideoInfo, stream, stream.m3u8Url, stream.streamType);
                                                                                                break findUrl;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            } catch (Exception e) {
                                                                                // falls back to no url
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Reached only when no break happened above.
                                                            videoUrl = null;
                                                        }
                                                        boolean debug = Logger2.DEBUG;
                                                        if (debug) {
                                                            Logger2.debug("ScreenShotOptPlugin",
                                                                    MiscUtils.concat("screenShotVideoBegin url = ", videoUrl));
                                                        }
                                                        // Scales against a 1280x720 target; how calcScale
                                                        // derives the ratio is not visible here. The output
                                                        // size is the video size divided by that ratio.
                                                        float ratio = optPlugin.calcScale(videoWidth, videoHeight, 1280, 720);
                                                        int outWidth = optPlugin.outputWidth = (int) (videoWidth / ratio);
                                                        optPlugin.outputHeight = (int) (videoHeight / ratio);
                                                        // Each output dimension is reduced by one when
                                                        // Utils.isEven rejects it, for example 721 becomes
                                                        // 720.
                                                        if (!Utils.isEven(outWidth)) {
                                                            optPlugin.outputWidth--;
                                                        }
                                                        if (!Utils.isEven(optPlugin.outputHeight)) {
                                                            optPlugin.outputHeight--;
                                                        }
                                                        // The cut size starts equal to the adjusted output
                                                        // size.
                                                        optPlugin.cutWidth = optPlugin.outputWidth;
                                                        optPlugin.cutHeight = optPlugin.outputHeight;
                                                        if (debug) {
                                                            Logger2.debug("ScreenShotOptPlugin",
                                                                    MiscUtils.newBuilderWithInts("initOutVideoSize videoWidth = ",
                                                                    videoWidth, ", videoHeight = ", videoHeight,
                                                                    ", mOutWidth = ").append(optPlugin.outputWidth)
                                                                    .append(", mOutHeight = ").append(optPlugin.outputHeight).toString());
                                                        }
                                                        // The output file path adds a second timestamp
                                                        // inside the per-cut folder.
                                                        String filePath = file.getAbsolutePath() + "/Vidora-"
                                                                + System.currentTimeMillis();
                                                        // Position and duration are read again here, after a
                                                        // possible start() and speed change, rather than
                                                        // reusing the earlier values.
                                                        int position = optPlugin.player.getCurrentPosition();
                                                        int totalDuration = optPlugin.player.getDuration();
                                                        // The range may reach 10 s back and 20 s forward,
                                                        // with the top limited to 1 s before the end.
                                                        int startPos = Utils.clampInt(position - 10000, 0, position);
                                                        int endPos = Utils.clampInt(position + 20000, position,
                                                                totalDuration - 1000);
                                                        // Taking startPos 50 000 and endPos 80 000 gives
                                                        // minLength 5 000 and maxLength 30 000; with
                                                        // startPos 0 and endPos 23 000, maxLength shrinks to
                                                        // 23 000.
                                                        int minLength = startPos + 5000 > endPos ? endPos - startPos : 5000;
                                                        int maxLength = startPos + 30000 > endPos ? endPos - startPos : 30000;
                                                        // The initial selection runs from the current
                                                        // position up to 10 s on, or up to endPos if sooner;
                                                        // position 60 000 with startPos 50 000 gives
                                                        // selectStart 10 000 and selectEnd 20 000.
                                                        int selectStart = position - startPos;
                                                        int selectEnd = (position + 10000 > endPos ? endPos - position
                                                                : 10000) + selectStart;
                                                        ScreenShotVideoAndGifView rangeView = optPlugin.cutView;
                                                        // The range view works in offsets from startPos, so
                                                        // timeOffset links its times back to the video
                                                        // position.
                                                        rangeView.timeOffset = startPos;
                                                        rangeView.cutRectView.setData(endPos - startPos, minLength, maxLength, selectStart, selectEnd);
                                                        rangeView.updateSelectTime(selectEnd - selectStart, false);
                                                        Playlist playlist = null;
                                                        // The task records the absolute start of the range,
                                                        // the chosen offsets, the output path and the
                                                        // default size, and is marked running.
                                                        ScreenShotOptPlugin.ScreenShotTask task = optPlugin.new ScreenShotTask();
                                                        optPlugin.cutTask = task;
                                                        task.startPosition = startPos;
                                                        task.startOffset = selectStart;
                                                        task.endOffset = selectEnd;
                                                        task.running = true;
                                                        task.path = filePath;
                                                        int taskHeight = task.defaultHeight = optPlugin.outputHeight;
                                                        int taskWidth = task.defaultWidth = optPlugin.outputWidth;
                                                        task.mode = 1;
                                                        // Frames are captured at half the output size, each
                                                        // rounded down to pass Utils.isEven; for example
                                                        // 1280x720 gives 640x360, and 1278 gives 639, which
                                                        // becomes 638.
                                                        int halfWidth = taskWidth / 2;
                                                        int halfHeight = taskHeight / 2;
                                                        int frameWidth = !Utils.isEven(halfWidth) ? halfWidth - 1 : halfWidth;
                                                        int frameHeight = !Utils.isEven(halfHeight) ? halfHeight - 1 : halfHeight;
                                                        int mode = optPlugin.videoCutMode;
                                                        // Stores the mode value back into videoCutMode.
                                                        optPlugin.videoCutMode = mode;
                                                        // With multi-frame enabled, the stream choice builds
                                                        // a playlist; otherwise the url chosen above becomes
                                                        // a period.
                                                        if (optPlugin.player.getPlayParams().multiFramesEnabled) {
                                                            Player playlistPlayer = optPlugin.player;
                                                            // Same stream choice as above, but builds a playlist instead of a url
                                                            findPlaylist: {
                                                                if (playlistPlayer != null) {
                                                                    SdkVideoInfo videoInfo = playlistPlayer.getVideoInfo();
                                                                    PlayVideoInfo playVideoInfo = optPlugin.player.getPlayVideoInfo();
                                                                    if (debug) {
                                                                        Logger2.debug("ScreenShotOptPlugin",
                                                                                "getStandardQualityVideoUrl sdkVideoInfo = " + videoInfo);
                                                                        Logger2.debug("ScreenShotOptPlugin",
                                                                                "getStandardQualityVideoUrl vidoraVideoInfo = " + playVideoInfo);
                                                                    }
                                                                    if (videoInfo != null && playVideoInfo != null) {
                                                                        List<Integer> qualityList = optPlugin.getSupportedQualities();
                                                                        if (debug) {
                                                                            Logger2.debug("ScreenShotOptPlugin",
                                                                                    MiscUtils.newBuilder("getStandardQualityVideoUrl qualityList.size() = ")
                                                                                    .append(qualityList.size())
                                                                                    .toString());
                                                                        }
                                                                        if (qualityList.isEmpty()) {
                                                                            List<StreamInfo> streams = videoInfo.getBitStreams();
                                                                            if (streams != null && streams.size() != 0) {
                                                                                try {
                                                                                    for (StreamInfo stream : streams) {
                                                                                        if (stream != null && stream.m3u8Url != null) {
                                                                                            String langCode = stream.langCode;
                                                                                            String currentLangCode = videoInfo.getCurrentLang();
                                                                                            if (langCode != null && currentLangCode != null
                                                                                                    && langCode.equals(currentLangCode)) {
                                                                                                playlist = ScreenShotUtils.buildPlaylist(ScreenShotUtils.buildVideoUrl(playVideoInfo, stream, stream.m3u8Url, stream.streamType));
                                                                                                break findPlaylist;
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    // falls back to no playlist
                                                                                }
                                                                            }
                                                                        } else {
                                                                            List<StreamInfo> streams = videoInfo.getBitStreams();
                                                                            if (streams != null && streams.size() != 0) {
                                                                                try {
                                                                                    for (Integer quality : qualityList) {
                                                                                        int qualityValue = quality;
                                                                                        for (StreamInfo stream : streams) {
                                                                                            if (stream != null && stream.streamType == qualityValue
                                                                                                    && stream.m3u8Url != null) {
                                                                                                String langCode = stream.langCode;
                                                                                                String currentLangCode = videoInfo.getCurrentLang();
                                                                                                if (langCode != null && currentLangCode != null
                                                                                                        && langCode.equals(currentLangCode)) {
                                                                                                    optPlugin.definitionLevel = qualityValue;
                                                                                                    playlist = ScreenShotUtils.buildPlaylist(ScreenShotUtils.buildVideoUrl(playVideoInfo, stream, stream.m3u8Url, stream.streamType));
                                                                                                    break findPlaylist;
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                } catch (Exception e) {
                                                                                    // falls back to no playlist
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                    // Reached only when no break happened; a missing
                                                                    // player skips it, and playlist keeps its earlier
                                                                    // null.
                                                                    playlist = null;
                                                                }
                                                            }
                                                            // When AxpSwitch is enabled, capture starts with no
                                                            // period at all. Otherwise it starts only if a
                                                            // playlist was found, using its first period; with
                                                            // no playlist no capture is started.
                                                            if (AxpSwitch.isEnabled()) {
                                                                optPlugin.player.screenShotMultiFramesBegin(filePath, frameWidth, frameHeight, null, startPos,
                                                                        endPos, mode);
                                                            } else if (playlist != null) {
                                                                Period period = playlist.getPeriodList().get(0);
                                                                optPlugin.player.screenShotMultiFramesBegin(filePath, frameWidth, frameHeight, period, startPos,
                                                                        endPos, mode);
                                                            }
                                                        } else {
                                                            // Without multi-frame, the period is built from
                                                            // videoUrl, which is null if no stream matched.
                                                            optPlugin.player.screenShotMultiFramesBegin(filePath, frameWidth, frameHeight, ScreenShotUtils.buildPeriod(videoUrl), startPos, endPos, mode);
                                                        }
                                                        if (Logger2.DEBUG) {
                                                            StringBuilder builder = MiscUtils.newBuilderWithInts("screenShotMultiFramesBegin videoWidth = ",
                                                                    videoWidth, ", videoHeight = ", videoHeight,
                                                                    ", mOutWidth = ");
                                                            builder.append(optPlugin.outputWidth);
                                                            builder.append(", mOutHeight = ");
                                                            MiscUtils.appendInts(builder, optPlugin.outputHeight, ", startPos = ", startPos,
                                                                    ", endPos = ");
                                                            MiscUtils.appendInts(builder, endPos, ", mode = ", mode,
                                                                    ", fileName = ");
                                                            Logger2.debug("ScreenShotOptPlugin", builder.append(filePath).toString());
                                                        }
                                                        // The listener is set after capture begins and holds
                                                        // optPlugin for the results.
                                                        optPlugin.player.setScreenShotListener(new app.screenshot.upload.ScreenShotListener(optPlugin));
                                                        // This cast is certain because of the instanceof
                                                        // check above. The video view's original geometry is
                                                        // recorded on optPlugin.
                                                        FrameLayout.LayoutParams frameParams = (FrameLayout.LayoutParams) layoutParams;
                                                        optPlugin.screenLayoutParams = frameParams;
                                                        optPlugin.originalWidth = frameParams.width;
                                                        optPlugin.originalHeight = frameParams.height;
                                                        optPlugin.originalMarginLeft = frameParams.leftMargin;
                                                        optPlugin.originalMarginTop = frameParams.topMargin;
                                                        optPlugin.originalGravity = frameParams.gravity;
                                                        ScreenShotVideoAndGifView previewView = optPlugin.cutView;
                                                        // The preview is sized now only if its panel has
                                                        // been laid out; a zero width or height skips this.
                                                        if (previewView.previewVideoPanel.getWidth() != 0 && previewView.previewVideoPanel.getHeight() != 0) {
                                                            previewView.updatePlayViewSizeAndPos();
                                                        }
                                                        // Sticky, so listeners that register after this
                                                        // point still receive the true mode value.
                                                        Event modeEvent = new Event("kubus://player/notification/on_screenshot_mode_change");
                                                        modeEvent.data = Boolean.TRUE;
                                                        optPlugin.playerContext.getEventBus().postSticky(modeEvent);
                                                        // Static flags and timestamps on ScreenShotUtils
                                                        // record that screenshot mode and a video shot
                                                        // began.
                                                        ScreenShotUtils.inScreenShotMode = true;
                                                        ScreenShotUtils.enterTime = System.currentTimeMillis();
                                                        ScreenShotUtils.videoShotStarted = true;
                                                        ScreenShotUtils.videoShotStartTime = System.currentTimeMillis();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            } else {
                                ToastHelper.showToast(optPlugin.mContext,
                                        "\u62b1\u6b49\uff0c\u5f53\u524d\u6a21\u5f0f\u6682\u4e0d\u652f\u6301\u622a\u89c6\u9891\u529f\u80fd");
                            }
                        }
                    }
                }
            }
        } else if (id == R.id.zzz_image_screenshot_btn && ListUtils.isClickAllowed()) {
            ScreenShotHost screenShotHost = this.host;
            if (screenShotHost != null) {
                ScreenShotOptPlugin optPlugin = (ScreenShotOptPlugin) screenShotHost;
                // Runs only when no shot camera is active, the layer is visible and a player
                // exists.
                if (optPlugin.shotCamera == null && optPlugin.screenShotLayer.isShow() && optPlugin.player != null) {
                    optPlugin.trackEvent("fullplayer.jietu", "jietu", "PlayerPage");
                    // With storage permission already granted, the image is taken at once;
                    // otherwise what happens is left to ScreenShotPermissionCallback.
                    if (StoragePermissionHelper.checkPermission(optPlugin.playerContext.getActivity(), new ScreenShotPermissionCallback(optPlugin))) {
                        optPlugin.takeScreenShot();
                    }
                }
            }
        }
    }

    /**
     * Counts the two buttons that are VISIBLE. A hidden layer counts as 0, and INVISIBLE and GONE
     * both count as not visible.
     */
    public int visibleButtonCount() {
        int count = 0;
        if (!isShow()) {
            return 0;
        }
        FrameLayout imageShotButton = this.imageShotButton;
        if (!(imageShotButton == null || imageShotButton.getVisibility() != View.VISIBLE)) {
            count = 1;
        }
        TextView textView = this.shotButton;
        return (textView == null || textView.getVisibility() != View.VISIBLE) ? count : count + 1;
    }
    
    /**
     * False both before showGuide creates the tip and while the tip is hidden.
     */
    public boolean isGuideShowing() {
        TextView textView = this.guideTextView;
        return textView != null && textView.getVisibility() == View.VISIBLE;
    }

    /**
     * Has no members: showGuide creates the single instance only after the first type 1 tip.
     */
    public static class GuideState {


    }

    /**
     * Declares no methods; its only use is the cast in onClick.
     */
    public interface ScreenShotHost {
    }

    // Shows a tip to the left of the video shot button; retries until the button is laid out and the guide is enabled
    public static void showGuide(final ScreenShotPlugin screenShotPlugin, final int tipType) {
        // Both an unmeasured button and guideShowing false cause a repost after 5 ms. This repeats
        // with no limit for as long as either stays true.
        if (screenShotPlugin.shotButton.getWidth() <= 0 || screenShotPlugin.shotButton.getHeight() <= 0 || !screenShotPlugin.guideShowing) {
            screenShotPlugin.shotButton.postDelayed(new DelayedVisibilityRunnable(screenShotPlugin, tipType), 5);
            return;
        }

        // The tip view is built once and reused; the text, layout and visibility below are set on
        // every call.
        if (screenShotPlugin.guideTextView == null) {
            screenShotPlugin.guideTextView = new TextView(screenShotPlugin.shotButton.getContext());
            screenShotPlugin.guideTextView.setTextColor(Color.WHITE);
            screenShotPlugin.guideTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            screenShotPlugin.guideTextView.setMaxLines(1);
            screenShotPlugin.guideTextView.setBackgroundResource(R.drawable.ic_ss_guide_bg);
        }

        View view = screenShotPlugin.shotButton;
        FrameLayout frameLayout = screenShotPlugin.rootView;
        float left = 0;
        float buttonLeft = 0;
        if (view != null) {
            // The button's left is relative to its parent, so the parents' lefts up to rootView
            // are added to bring it into rootView's frame.
            buttonLeft = (float) view.getLeft();
            left = screenShotPlugin.sumParentLeft(view.getParent(), frameLayout);
        }

        left = buttonLeft + left;

        view = screenShotPlugin.shotButton;
        frameLayout = screenShotPlugin.rootView;
        float top = 0;
        if (view != null) {
            top = (float) view.getTop();
            top += screenShotPlugin.sumParentTop(view.getParent(), frameLayout);
        }


        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The tip's top sits at the button's vertical middle, for a button 80 px tall at top 400,
        // topMargin = 40 + 400 = 440.
        layoutParams.topMargin = (int) ((float) (screenShotPlugin.shotButton.getHeight() / 2) + top);
        // With right gravity, the tip's right edge lands on the button's left edge; a 2000 px wide
        // root and a button left at 1800 give rightMargin 200.
        layoutParams.rightMargin = (int) ((float) screenShotPlugin.rootView.getWidth() - left);
        layoutParams.gravity = Gravity.RIGHT;

        // Type 1 shows the show tip; any other value shows the long-press tip.
        if (tipType == 1) {
            screenShotPlugin.guideTextView.setText(R.string.plugin_ss_guide_show_tip);
        } else {
            screenShotPlugin.guideTextView.setText(R.string.plugin_ss_guide_long_click_tip);
        }

        // Adds the tip the first time and later only updates its layout, so rootView never holds
        // it twice.
        if (screenShotPlugin.rootView.indexOfChild(screenShotPlugin.guideTextView) < 0) {
            screenShotPlugin.rootView.addView(screenShotPlugin.guideTextView, layoutParams);
        } else {
            screenShotPlugin.guideTextView.setLayoutParams(layoutParams);
        }

        screenShotPlugin.guideTextView.setVisibility(View.VISIBLE);
        // The tip is scheduled to be handled by HideButtonRunnable after 3 s.
        screenShotPlugin.shotButton.postDelayed(new HideButtonRunnable(screenShotPlugin), 3000);

        if (tipType == 1) {
            // Only a type 1 tip records first_guide_shown; commit writes it synchronously on this
            // thread.
            screenShotPlugin.getContext().getSharedPreferences("screen_shot_opt", 0).edit().putBoolean("first_guide_shown", true).commit();
            if (guideState == null) {
                guideState = new GuideState();
            }

        }
    }

    /**
     * Sums getTop of each ViewGroup ancestor, stopping before the given view, so rootView's own
     * top is not included. A null, a parent that is not a ViewGroup, or reaching the stop view
     * ends the sum.
     */
    public final float sumParentTop(ViewParent viewParent, View view) {
        return (viewParent == null || viewParent == view || !(viewParent instanceof ViewGroup)) ? 0.0f : ((float) ((ViewGroup) viewParent).getTop()) + sumParentTop(viewParent.getParent(), view);
    }

    /**
     * Same walk as sumParentTop, summing getLeft.
     */
    public final float sumParentLeft(ViewParent viewParent, View view) {
        return (viewParent == null || viewParent == view || !(viewParent instanceof ViewGroup)) ? 0.0f : ((float) ((ViewGroup) viewParent).getLeft()) + sumParentLeft(viewParent.getParent(), view);
    }
      /**
       * Differs from the other constructor only in calling the superclass without a placeholder;
       * the handler is again not stored.
       */
      public ScreenShotPlugin(PlayerContext playerContext, ViewProvider<ViewGroup> viewProvider, String str,  Handler handler) {
        super(playerContext.getContext(), viewProvider, str, R.layout.zzz_player_screenshot_hotseat);
        this.playerContext = playerContext;
    }


}
