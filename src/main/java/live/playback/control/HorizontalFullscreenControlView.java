/*
 * Builds the landscape full-screen control overlay for live and on-demand playback, and shows,
 * hides and updates it. The layout is inflated lazily, so onInflate must run before anything else:
 * it finds every view, registers the layout containers with the presenter, and attaches the click,
 * seek and layout listeners. show() then reads the current video info and event-bus responses to
 * decide which buttons, seek bar and time labels are visible, and reports exposure stats. hide()
 * slides the top and bottom containers away and finishes through the animation listener. Seek and
 * time-shift values live in public fields that show(), updateProgress and seekTimeShift share. The
 * presenter is cast to LivePlaybackPlugin throughout, so it must be that type.
 */
package live.playback.control;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.cyvirix.view.MultiViewManager;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.liveservice.bean.LivePlayControl;
import com.youku.kubus.Event;
import com.youku.kubus.Response;
import com.youku.player2.view.CircleImageView;
import com.youku.live.dago.oneplayback.widget.PlayerSeekBar;
import com.youku.live.dsl.Dsl;
import com.youku.live.dsl.usertrack.IUserTracker;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.videoinfo.OPVideoInfo;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.BaseView;
import com.youku.oneplayer.view.LazyInflatedView;

import app.common.helpers.MiscUtils;
import app.core.stats.StatsReporter;
import app.config.ConfigCenter;
import app.pip.state.ResponsiveIntelligence;
import app.core.device.api.util.DeviceUtils;
import app.layer.ViewProvider;
import app.vip.center.TimeFormatter;
import app.video.live.playback.player.plugin.bubble.ControlBubble;
import app.media.live.playback.player.utils.DensityUtils;
import app.main.live.room.player.util.LiveUtils;
import live.room.resource.LiveResourceUtils;
import player.live.control.LivePlayerUtils;
import player.live.state.TimeShiftState;

import java.util.HashMap;
import java.util.Objects;

/**
 * Every view field stays null until onInflate runs, so show(), hide() and updatePlayIcon need
 * inflation to have happened first; of these methods, only updateProgress checks seekBar for null.
 */
public class HorizontalFullscreenControlView extends LazyInflatedView implements
        View.OnClickListener, BaseView<BasePresenter> {
    // 当前的播放状态
    public CircleImageView playControlButton;
    // 当前时间
    public TextView timeLeftText;
    // 当前总时间
    public TextView timeRightText;
    public PlayerSeekBar seekBar;
    public ControlBubble viewHelper;
    /**
     * Created in onInflate with the player's activity, and released both on hide() and when the
     * multi button is clicked.
     */
    public MultiLookTipPopup helper;
    public LinearLayout bottomContainer;
    /**
     * Slid up by hide(), and put back by show() only when bottomOffset is positive.
     */
    public ViewGroup topContainer;


    /**
     * Set in show() from bizSwitch.timeShift == 1, and only for LIVE play with a non-null
     * bizSwitch; in every other case it keeps its previous value.
     */
    public boolean isTimeShift;
    /**
     * Becomes the seek bar maximum in time-shift mode; show() configures the seek bar only when
     * this is above zero.
     */
    public long liveDuration;
    /**
     * Holds the last value given to updateProgress; show() puts it back on the seek bar when it
     * sets up time-shift mode.
     */
    public long progress;

    // 时移的基准时间
    public long currentPosition;

    /**
     * On a pad, show() clears showDisplayButton whenever this is false.
     */
    public boolean isLandscapeLocked;
    /**
     * Once show() clears this on an unlocked pad, it stays false until setShowDisplayButton is
     * called again.
     */
    public boolean showDisplayButton = true;
    public View displayButton;
    /**
     * show() clears this when the plugin mode is not 2, and nothing in this class sets it back to
     * true.
     */
    public boolean showMultiButton = true;
    public Activity activity;
    public boolean guideShown = false;
    /**
     * Gap between the bottom container and the bottom of its parent, measured by the layout
     * listener in onInflate. For example, a parent 1080 px high and a container 200 px high give
     * 880. show() animates the containers only while this is above zero.
     */
    public float bottomOffset = 0;
    public ViewGroup leftTopContainer;
    public ViewGroup middleTopContainer;
    public ViewGroup rightTopContainer;
    public ViewGroup rightTopContainer2;
    public ViewGroup leftBottomContainer;
    public ViewGroup middleBottomContainer;
    public ViewGroup rightBottomContainer;
    /**
     * Applied to the seek bar together with progress when show() sets up time-shift mode.
     */
    public long secondaryProgress;
    /**
     * show() makes this INVISIBLE rather than GONE, so its layout space is kept.
     */
    public View playControlLayout;
    /**
     * Never assigned by setPresenter, so it must be set directly before onInflate; every use casts
     * it to LivePlaybackPlugin.
     */
    public PlayerContextProvider presenter;
    public TUrlImageView multiButton;
    public TUrlImageView cyviRixImage;
    public TextView qualityButton;
    public TextView definitionButton;
    /** Whether the multi button shows the mixed multi-look icon (set by LivePlaybackPlugin.refreshPlayControl). */
    public boolean multiLookMixed;
    /** The 50 fps bubble points at the quality button; visible views right of it push the bubble left. */
    public View fps50Anchor;
    /**
     * Set to the definition button in onInflate, next to fps50Anchor.
     */
    public View trailingView;
    /**
     * Set to rightTopContainer2 in onInflate.
     */
    public ViewGroup trailingContainer;


    /**
     * show() displays the quality button only when this is set and multi-look is not active.
     */
    public boolean showQxdEntry;
    /**
     * Read only when the quality button is being shown; it decides whether the definition button
     * is VISIBLE or GONE.
     */
    public boolean showDefinitionAuto;
    /**
     * Copied into the quality button text on each show() that displays the button.
     */
    public String qxdText;
    /**
     * Copied into the definition button text when showDefinitionAuto is set.
     */
    public String definitionText;



    /**
     * Passes the layout resource to the lazy-inflation base, so no view exists until onInflate is
     * called.
     */
    public HorizontalFullscreenControlView(Context context, Activity activity, ViewProvider<ViewGroup> parent, String idPrefStr) {
        super(context, parent, idPrefStr, R.layout.player_horizontal_fullscreen_plugin);
        this.activity = activity;
    }

    /** The slide-out of hide() has ended: the view is hidden now. */
    public static void handleHideAnimationEnd(HorizontalFullscreenControlView view) {
        performSuperHide(view);
    }

    // 跳过本类的动画逻辑，直接调用父类的 hide()
    public static void performSuperHide(HorizontalFullscreenControlView view) {
        // Goes through the private superHide because a static method cannot call super.hide()
        // itself.
        view.superHide();
    }


    /**
     * 更新播放按钮状态
     *
     * @param isPlaying 状态
     */
    public void updatePlayIcon(boolean isPlaying) {
        if (isPlaying) {
            playControlButton.setImageResource(isPlaying ? R.drawable.btn_play_live : R.drawable.btn_pause_live);
        } else {
            playControlButton.setImageResource(isPlaying ? R.drawable.btn_play_live : R.drawable.btn_pause_live);
        }

    }

    /**
     * While true, hide() returns at once and the controls stay on screen.
     */
    public boolean hideBlocked;

    @Override
    public void hide() {
        // Also returns when the controls are already hidden, so the slide animation does not
        // restart.
        if (hideBlocked || !isShow()) {
            return;
        }
        if (isShow()) {
            // These controls are removed at once, while the two containers animate out.
            playControlButton.setVisibility(View.GONE);
            timeLeftText.setVisibility(View.GONE);
            seekBar.setVisibility(View.GONE);
            timeRightText.setVisibility(View.GONE);
            displayButton.setVisibility(View.GONE);
        }
        // Dismisses the multi-look tip so it does not stay over the video after the controls
        // leave.
        helper.release();

        LiveUtils.slideViewUp(topContainer, null);
        // Only the bottom slide carries a listener; the view is marked hidden when that animation
        // ends, through handleHideAnimationEnd.
        LiveUtils.slideViewOut(bottomContainer, new ControlAnimationListener(this));
    }

    /**
     * Read from the config center in onInflate; a missing key defaults to "1", so the guide is
     * enabled unless the config says otherwise.
     */
    public boolean showMultiViewGuide;
    public View multiViewGuide;
    public TUrlImageView multiViewGuideImage;
    public TextView multiViewGuideText;

    /**
     * Created once in show() and then reused, so the same instance can later be removed from
     * cyviRixImage's view tree observer.
     */
    public ViewTreeObserver.OnGlobalLayoutListener guideLayoutListener = null;

    /**
     * Does nothing; the presenter field is assigned directly instead.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {

    }

    @Override
    public void onClick(View v) {
        // Only the multi button uses this listener; the other buttons get their own listeners in
        // onInflate.
        if (v == multiButton) {
            // 满足多看条件时直接进入多看，否则打开多场景面板
            helper.release();
            LivePlaybackPlugin livePlaybackPlugin = ((LivePlaybackPlugin) presenter);
            if (livePlaybackPlugin.isMultiLookNativeEnabled()) {
                LivePlayControl livePlayControl = livePlaybackPlugin.livePlayControl;
                // Evaluation short-circuits: the sticky template event is read only when the
                // bizType test fails and the bus exists, and its data is then written into
                // qualityText and must be a String, or the cast throws.
                boolean multiLookActive = (livePlayControl != null && "4".equals(livePlayControl.bizType)) ||
                        (livePlaybackPlugin.getPlayerContext().getEventBus() != null && livePlaybackPlugin.getPlayerContext().getEventBus().getStickyEvent("kubus://liveplayer/request/full_info/templateId") != null &&
                                "46".equals((livePlaybackPlugin.qualityText = (String) livePlaybackPlugin.getPlayerContext().getEventBus().getStickyEvent("kubus://liveplayer/request/full_info/templateId").data)));
                if (multiLookActive) {
                    // When multi-look applies, it is entered directly and the return skips the
                    // scene-panel request below.
                    Event event = new Event("live_multi_look_enter");
                    livePlaybackPlugin.getPlayerContext().getEventBus().post(event);
                    return;
                }
            }
            // Otherwise asks the engine to open the scene panel, by putting isOpenScenePanel=true
            // under the state key.
            HashMap<String, Object> map = new HashMap<>();
            map.put("isOpenScenePanel", true);
            Event event = new Event("kubus://player/notification/engine_put_data");
            event.message = "LFLWDataCenterListCyviRixStateKey";
            event.data = map;
            ((LivePlaybackPlugin) presenter).mPlayerContext.getEventBus().post(event);
        }

    }

    @Override
    public void onInflate(View stubView) {
        // Initialised first, because isPad and formatTime are called further down and in show().
        TimeFormatter.init(mContext);

        // The bottom containers are added to the plugin's container list before the top ones, in
        // the order middle, left, right.
        leftBottomContainer = stubView.findViewById(R.id.hlb_container);
        middleBottomContainer = stubView.findViewById(R.id.hmb_container);
        rightBottomContainer = stubView.findViewById(R.id.hrb_container);

        ((LivePlaybackPlugin) presenter).containers.add(middleBottomContainer);
        ((LivePlaybackPlugin) presenter).containers.add(leftBottomContainer);
        ((LivePlaybackPlugin) presenter).containers.add(rightBottomContainer);

        leftTopContainer = stubView.findViewById(R.id.hlt_container);
        middleTopContainer = stubView.findViewById(R.id.hmt_container);
        rightTopContainer = stubView.findViewById(R.id.hrt_container);
        rightTopContainer2 = stubView.findViewById(R.id.hrt_container2);
        topContainer = stubView.findViewById(R.id.top_container);
        bottomContainer = stubView.findViewById(R.id.full_bottom_container);

        ((LivePlaybackPlugin) presenter).containers.add(leftTopContainer);
        ((LivePlaybackPlugin) presenter).containers.add(middleTopContainer);
        ((LivePlaybackPlugin) presenter).containers.add(rightTopContainer);
        ((LivePlaybackPlugin) presenter).containers.add(rightTopContainer2);

        // In DLNA mode the button asks to quit casting; otherwise it turns off pick mode if it was
        // on, asks for the small display, and hides the controls.
        displayButton = stubView.findViewById(R.id.player_display_btn);
        displayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlaybackPlugin plugin = (LivePlaybackPlugin) presenter;
                if (ModeManager.isDlna(plugin.mPlayerContext)) {
                    Event event = new Event("kubus://dlna/notification/request_dlna_quit");
                    plugin.getPlayerContext().getEventBus().post(event);
                } else {
                    //如果是选号模式
                    Object isPickModeValue = plugin.mPlayerContext.get("isPickMode");
                    // A missing pick-mode value counts as false; a stored value that is not a
                    // Boolean would throw on the cast.
                    boolean isPickMode = (null != isPickModeValue) ?
                            (boolean) isPickModeValue : false;
                    if (isPickMode) {
                        plugin.mPlayerContext.put("isPickMode", false);
                    }
                    Event event = new Event("kubus://dlna/notification/dago_request_dlna_show_small");
                    plugin.getPlayerContext().getEventBus().post(event);
                    plugin.hideControls();
                }
            }
        });
        // Hidden at inflation on non-pad devices, but show() later sets its visibility from
        // showDisplayButton alone, whatever the device.
        if (!TimeFormatter.isPad(mContext)) {
            displayButton.setVisibility(View.GONE);
        }

        playControlLayout = stubView.findViewById(R.id.play_control_layout);
        multiButton = stubView.findViewById(R.id.btn_multi);
        // The multi button icon is loaded from a fixed remote image.
        final String multiButtonURL = "https://cdn.example/img/multi_button.png";
        multiButton.setImageUrl(multiButtonURL);
        multiButton.setOnClickListener(this);

        multiViewGuide = stubView.findViewById(R.id.multi_view_guide);
        multiViewGuideImage = stubView.findViewById(R.id.multi_view_guide_image);
        multiViewGuideText = stubView.findViewById(R.id.multi_view_guide_text);

        final String guideImageURL = "https://cdn.example/img/multi_view_guide.png";
        multiViewGuideImage.setImageUrl(guideImageURL);

        showMultiViewGuide = "1".equals(ConfigCenter.getInstance().getString("live_multi_view_config", "showMultiViewGuide", "1"));

        // Captured once at inflation, so the cyviRix click report below sends this snapshot, while
        // show() queries the state afresh each time.
        final boolean multiLookActive = ((LivePlaybackPlugin) presenter).isMultiLookActive();

        cyviRixImage = stubView.findViewById(R.id.multi_scene);
        cyviRixImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlaybackPlugin plugin = (LivePlaybackPlugin) presenter;
                // Throws at once if the presenter is missing, instead of failing on the event bus
                // call.
                Objects.requireNonNull(plugin);
                Event event = new Event("kubus://player/request/raphael_cyvirix_clicked");
                event.data = "hor_full_screen";
                plugin.getPlayerContext().getEventBus().post(event);

                OPVideoInfo opVideoInfo = LivePlayerUtils.getVideoInfo(presenter.getPlayerContext());
                LivePlayControl livePlayControl = opVideoInfo != null ? opVideoInfo.T : null;
                // Stats are reported only when the control object taken from the video info is
                // non-null.
                if (livePlayControl != null) {
                    String MIX_TYPE = LiveUtils.getMixType(livePlayControl);
                    String liveId = livePlayControl.liveId;
                    String screenId = livePlayControl.screenId;
                    int isMultiView = multiLookActive ? 1 : 0;

                    // Same parameters as the exposure report in show(), but sent with a different
                    // event id.
                    HashMap map = MiscUtils.createParamMap("spm", "a2h08.8176999.fan.model", "direction", "fplayer");
                    map.put("type", "live");
                    map.put("liveid", liveId);
                    MiscUtils.addScreenParam(map, "screenid", screenId, isMultiView, "inMVV");
                    map.put("multiType", MIX_TYPE);

                    MultiViewManager multiViewManager = MultiViewManager.INSTANCE;

                    map.put("grtnPlayModel", multiViewManager.lastUrl);
                    map.put("isGrtnModel", String.valueOf(multiViewManager.isResumed));
                    StatsReporter.reportEvent("page_youkulive", 2101, "fan_model", "", "", map);
                }

            }
        });

        qualityButton = stubView.findViewById(R.id.player_quality_btn);
        qualityButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LivePlaybackPlugin livePlaybackPlugin = (LivePlaybackPlugin) presenter;
                Event event = new Event("kubus://function/notification/change_quality_show");
                livePlaybackPlugin.mPlayerContext
                        .getEventBus().post(event);
                livePlaybackPlugin.hideControls();
            }
        });
        // Starts hidden; show() decides from showQxdEntry and the multi-look state.
        qualityButton.setVisibility(View.GONE);

        definitionButton = stubView.findViewById(R.id.definition_auto_real_btn);
        // Starts INVISIBLE; show() later sets it to VISIBLE or GONE.
        definitionButton.setVisibility(View.INVISIBLE);
        // These references place the 50 fps bubble, whose existing note describes how visible
        // views after the anchor push it.
        fps50Anchor = qualityButton;
        trailingView = definitionButton;
        trailingContainer = rightTopContainer2;

        playControlButton = stubView.findViewById(R.id.play_control_btn);
        playControlButton.setOnClickListener(new PlayButtonListener(this));


        seekBar = stubView.findViewById(R.id.player_seekbar);
        // Example: if resource_size_16 resolves to 16 px and resource_size_40 to 40 px, the thumb
        // grows to 20 px while dragging, the track is padded by 16 px, and the bar gets 32 px of
        // padding above and below.
        int thumbSize = (int) stubView.getContext().getResources()
                .getDimension(R.dimen.resource_size_16);
        int thumbSizeOnDragging = (int) stubView.getContext().getResources()
                .getDimension(R.dimen.resource_size_40);

        seekBar.setThumbSizeOnDragging(thumbSizeOnDragging / 2);
        seekBar.setTrackPadding(thumbSize);
        seekBar.setPadding(0, thumbSize * 2, 0, thumbSize * 2);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));

        timeLeftText = stubView.findViewById(R.id.time_left);
        timeRightText = stubView.findViewById(R.id.time_right);

        // Any change in the inflated view's bounds calls show(), which does nothing if the
        // controls are already shown or the layout is not landscape, so the controls can come back
        // after a resize.
        stubView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    show();
                }
            }
        });

        helper = new MultiLookTipPopup(presenter.getPlayerContext().getActivity());

        bottomContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int
                    oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Reacts only to real bound changes while the container is still attached to a
                // parent.
                if (((left != oldLeft) || (top != oldTop) || (right != oldRight) || (bottom != oldBottom)) && v.getParent() != null) {
                    if (activity != null && activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
                        boolean topVisible = activity.getWindow().getDecorView().isShown();
                        View parent;
                        // The offset is measured only while the window is visible and the screen
                        // is landscape; otherwise the earlier value is kept.
                        if (topVisible && LivePlayerUtils.isLandScreen(presenter.getPlayerContext())) {
                            parent = (View) v.getParent();
                            bottomOffset = parent.getHeight() - v.getHeight();
                        }

                    }
                }
            }
        });

        if (presenter.getPlayerContext() != null && presenter.getPlayerContext().getEventBus() != null) {
            // Announces on the event bus that the horizontal control view has been inflated.
            MiscUtils.postEvent("kubus://player/show/HorControlView", presenter.getPlayerContext().getEventBus());
        }

        // The wider left margin for unusually shaped screens is applied only where responsive
        // layout is supported; returning here skips nothing else, because this is the last step.
        if (!ResponsiveIntelligence.isResponsiveSupported()) {
            return;
        }
        // 异形屏适配布局
        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) leftTopContainer.getLayoutParams();
        marginLayoutParams.leftMargin =
                (int) leftTopContainer.getResources().getDimension(R.dimen.resource_size_40);
        leftTopContainer.setLayoutParams(marginLayoutParams);
    }

    @Override
    public void show() {
        PlayerContext playerContext = presenter.getPlayerContext();

        // Shown only for a landscape video on a landscape screen; a second call while already
        // shown does nothing, so the exposure reports below are not repeated.
        final boolean landscape =
                LivePlayerUtils.isLandVideo(playerContext) && LivePlayerUtils.isLandScreen(playerContext);
        if (!landscape) {
            return;
        }
        if (isShow()) {
            return;
        }

        super.show();

        OPVideoInfo opVideoInfo = LivePlayerUtils.getVideoInfo(playerContext);

        int multiLook = 0;
        boolean cyviRixVisible;

        if (opVideoInfo != null) {
            final OPVideoInfo.PlayType playType = opVideoInfo.a;
            final OPVideoInfo.PlayState playState = opVideoInfo.S;
            final int duration = opVideoInfo.r;
            final long currentPosition = opVideoInfo.q;


            // On a pad without landscape lock the display button flag is cleared, and it stays
            // cleared for later calls as well.
            if (TimeFormatter.isPad(mContext) && !isLandscapeLocked) {
                showDisplayButton = false;
            }

            displayButton.setVisibility(showDisplayButton ? View.VISIBLE : View.GONE);
            if (((LivePlaybackPlugin) presenter).getMode() != 2) {
                showMultiButton = false;
            }

            // A reply other than 200, or an empty body, hides the cyviRix image; a non-empty body
            // is used as its image address, so the body must be a String.
            Event event = new Event("kubus://player/request/raphael_can_show_cyvirix_button");
            Response response = ((LivePlaybackPlugin) presenter).getPlayerContext().getEventBus().request(event);
            String multiURL = 200 == response.code ? (String) response.body : "";
            cyviRixVisible = !TextUtils.isEmpty(multiURL);

            cyviRixImage.setVisibility(cyviRixVisible ? View.VISIBLE : View.GONE);

            multiLook = ((LivePlaybackPlugin) presenter).isMultiLookActive() ? 1 : 0;
            LivePlayControl mControl = opVideoInfo.T;
            if (cyviRixVisible) {
                cyviRixImage.setImageUrl(multiURL);
                if (mControl != null) {
                    String MIX_TYPE = LiveUtils.getMixType(mControl);
                    String liveId = mControl.liveId;
                    String screenId = mControl.screenId;
                    int isMultiView = multiLook;

                    HashMap map = MiscUtils.createParamMap("spm", "a2h08.8176999.fan.model", "direction", "fplayer");
                    map.put("type", "live");
                    map.put("liveid", liveId);
                    MiscUtils.addScreenParam(map, "screenid", screenId, isMultiView, "inMVV");
                    map.put("multiType", MIX_TYPE);

                    MultiViewManager multiViewManager = MultiViewManager.INSTANCE;

                    map.put("grtnPlayModel", multiViewManager.lastUrl);
                    map.put("isGrtnModel", String.valueOf(multiViewManager.isResumed));
                    StatsReporter.reportEvent("page_youkulive", 2201, "fan_model", "", "", map);
                }
            }
            // Example: when the cyviRix image is visible, the multi button is hidden whatever
            // showMultiButton holds; it also needs the flag set and multi-look inactive.
            boolean multiButtonVisible = !cyviRixVisible && showMultiButton && multiLook == 0;
            multiButton.setVisibility(multiButtonVisible ? View.VISIBLE : View.GONE);
            // The play controls turn invisible only when the cyviRix image is visible and
            // multi-look is active at the same time.
            boolean visible = !cyviRixVisible || multiLook == 0;
            playControlLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);

            if (cyviRixVisible && showMultiViewGuide) {
                SharedPreferences multiViewGuideSp =
                        mContext.getSharedPreferences("player_widget_dagoliveplayback",
                                Context.MODE_PRIVATE);
                // The guide is counted separately inside and outside multi-look. At count 0 it is
                // shown and the count is stored as 1; at any later show() the count is above zero,
                // so its layout listener is removed and the guide is hidden.
                String multiViewGuideCountKey = multiLook != 0 ? "multi_view_inner_guide_count" : "multi_view_outter_guide_count";
                int multiViewGuideCount = multiViewGuideSp.getInt(multiViewGuideCountKey, 0);
                if (multiViewGuideCount > 0) {
                    cyviRixImage.getViewTreeObserver().removeOnGlobalLayoutListener(guideLayoutListener);
                    multiViewGuide.setVisibility(View.GONE);
                } else {
                    final int screenHeight = DensityUtils.getScreenHeight(mContext);
                    // The 34 and 26 dp margins are converted to pixels and handed to the listener
                    // that positions the guide.
                    final int topMargin = DensityUtils.toPx(34, mContext);
                    int rightMargin = DensityUtils.toPx(26, mContext);
                    final RelativeLayout.LayoutParams tumblerLayoutParam = (RelativeLayout.LayoutParams) multiViewGuide.getLayoutParams();
                    if (guideLayoutListener == null) {
                        guideLayoutListener = new GuideLayoutListener(this, tumblerLayoutParam, screenHeight, topMargin, rightMargin);
                    }

                    cyviRixImage.getViewTreeObserver().addOnGlobalLayoutListener(guideLayoutListener);

                    String guideTextValue = multiLook != 0 ? "点击这里切换视角哦" : "去看看新功能吧";
                    multiViewGuideText.setText(guideTextValue);
                    multiViewGuideSp.edit().putInt(multiViewGuideCountKey, multiViewGuideCount + 1).apply();
                }

            }

            // Reports the quality entry exposure and binds a click-only tracker each time the
            // button is shown.
            if (showQxdEntry && !((LivePlaybackPlugin) presenter).isMultiLookActive()) {
                qualityButton.setVisibility(View.VISIBLE);
                qualityButton.setText(qxdText);

                LiveUtils.reportPageEvent(
                        opVideoInfo,
                        "fullplayer.qxd_entry",
                        "fullplayer_qxd_entry"
                );
                LiveUtils.bindTracker(qualityButton, LiveUtils.buildTrackParams(
                        opVideoInfo,
                        LiveUtils.nullToEmpty("fullplayer.qxd_entry"),
                        "fullplayer_qxd_entry"
                ), "default_click_only");

                if (showDefinitionAuto) {
                    definitionButton.setVisibility(View.VISIBLE);
                    definitionButton.setText(definitionText);
                } else {
                    definitionButton.setVisibility(View.GONE);
                }
            } else {
                qualityButton.setVisibility(View.GONE);
                definitionButton.setVisibility(View.GONE);
            }

            // Whenever video info exists, the right bottom container is made visible, whatever the
            // play type.
            rightBottomContainer.setVisibility(View.VISIBLE);
            // For on-demand play the icon is btn_pause_live while playing. A non-positive duration
            // leaves the seek bar INVISIBLE, so its space is kept, and removes both time labels.
            if (playType == OPVideoInfo.PlayType.VOD) {
                if (LivePlayerUtils.isLandVideo(playerContext) && LivePlayerUtils.isLandScreen(playerContext)) {
                    playControlButton.setVisibility(View.VISIBLE);
                    playControlButton.setImageResource(playState == OPVideoInfo.PlayState.STATE_PLAYING ? R.drawable.btn_pause_live : R.drawable.btn_play_live);
                    seekBar.setLiveMode(false);
                    if (duration > 0) {
                        seekBar.setMax(duration);
                        seekBar.setVisibility(View.VISIBLE);
                        timeLeftText.setVisibility(View.VISIBLE);
                        timeLeftText.setText(TimeFormatter.formatTime(currentPosition));
                        timeRightText.setVisibility(View.VISIBLE);
                        timeRightText.setText(TimeFormatter.formatTime((long) duration));
                    } else {
                        seekBar.setVisibility(View.INVISIBLE);
                        timeLeftText.setVisibility(View.GONE);
                        timeRightText.setVisibility(View.GONE);
                    }
                }
            } else if (playType == OPVideoInfo.PlayType.LIVE) {
                LivePlayControl livePlayControl = opVideoInfo.T;
                if (livePlayControl != null && livePlayControl.bizSwitch != null) {
                    isTimeShift = livePlayControl.bizSwitch.timeShift == 1;
                    if (isTimeShift) {
                        playControlButton.setVisibility(View.VISIBLE);
                        playControlButton.setImageResource(playState == OPVideoInfo.PlayState.STATE_PLAYING ? R.drawable.btn_pause_live : R.drawable.btn_play_live);
                        timeLeftText.setVisibility(View.GONE);
                        seekBar.setLiveMode(true);

                        if (liveDuration > 0) {
                            seekBar.setMax(liveDuration);
                            seekBar.setProgress(progress);
                            seekBar.setSecondaryProgress(secondaryProgress);
                            seekBar.setVisibility(View.VISIBLE);
                        }

                        timeRightText.setVisibility(View.GONE);
                    }
                }
            }

        }

        // Native multi-look tracking runs only while the multi button is visible and the plugin
        // holds a play control.
        if (multiButton != null && multiButton.getVisibility() == View.VISIBLE &&
                presenter != null && ((LivePlaybackPlugin) presenter).isMultiLookNativeEnabled() &&
                ((LivePlaybackPlugin) presenter).livePlayControl != null) {
            {
                ImageView sign = ((LivePlaybackPlugin) presenter).controlView.multiButton;
                LivePlayControl livePlayControl = ((LivePlaybackPlugin) presenter).livePlayControl;
                if (sign != null) {
                    String liveId = livePlayControl.liveId;
                    String screenId = livePlayControl.screenId;
                    int liveStatus = livePlayControl.liveStatus;

                    // Binds a click-only auto tracker to the button.
                    HashMap map = MiscUtils.createParamMap("arg1", "secret_visualangle", "spm", "a2h08.8176999.secret.visualangle");
                    map.put("liveid", liveId);
                    map.put("screenid", screenId);
                    map.put("type", LiveResourceUtils.getTypeName(liveStatus));
                    map.put("multitype", "multilook");
                    map.put("direction", "fplayer");
                    Dsl.getService(IUserTracker.class).bindAutoTracker(sign, map, "default_click_only");
                }
            }
            {
                // Sends the exposure event with the same live and screen ids.
                LivePlayControl livePlayControl = ((LivePlaybackPlugin) presenter).livePlayControl;
                if (livePlayControl != null) {
                    String liveId = livePlayControl.liveId;
                    String screenId = livePlayControl.screenId;
                    int liveStatus = livePlayControl.liveStatus;

                    HashMap map = MiscUtils.createParamMap("spm", "a2h08.8176999.secret.visualangle", "liveid", liveId);
                    map.put("screenid", screenId);
                    map.put("type", LiveResourceUtils.getTypeName(liveStatus));
                    map.put("multitype", "multilook");
                    map.put("direction", "fplayer");
                    Dsl.getService(IUserTracker.class).track4Show("page_youkulive", "secret_visualangle", map);
                }
            }
        }


        // The slide-back runs only with a positive offset. On fold devices the offset is
        // recomputed as navigation bar height minus container height, for example 120 - 200 = -80.
        // A result like that skips this block on later calls until the layout listener measures a
        // positive value again.
        if (bottomOffset > 0) {
            LiveUtils.resetViewPosition(topContainer, new TipAnimationListener(this));
            if (DeviceUtils.isFoldDevice(bottomContainer.getContext())) {
                int containerHeight = DensityUtils.getNavBarHeight(bottomContainer.getContext());
                bottomOffset = containerHeight - bottomContainer.getHeight();
                LiveUtils.animateView(bottomContainer, null, containerHeight, bottomOffset);
            } else {
                LiveUtils.animateView(bottomContainer, null, bottomOffset);
            }
        }
    }

    /**
     * Builds the server time string from the base position plus the cursor, then posts the
     * time-shift state with active = !toLive. Example: with liveTime 60000 and cursorTime 75000,
     * progress is clamped to 60000 and timeMillis becomes -1. The switch request is posted only
     * when video info exists, with "-1" meaning back to live.
     */
    public void seekTimeShift(long cursorTime, long liveTime, boolean toLive) {
        String serverChrono = DensityUtils.formatTimeShift(currentPosition + cursorTime);
        PlayerContext playerContext = presenter != null ? presenter.getPlayerContext() : null;
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(playerContext);
        TimeShiftState state = LivePlayerUtils.getTimeShiftState(playerContext);
        if (state == null) {
            state = new TimeShiftState();
        }

        state.active = !toLive;
        state.timeMillis = cursorTime;
        LivePlayerUtils.postTimeShiftState(playerContext, state);
        if (cursorTime >= liveTime) {
            state.timeMillis = -1L;
            updateProgress(liveTime);
        } else {
            state.timeMillis = cursorTime;
            updateProgress(cursorTime);
        }

        if (videoInfo != null) {
            if (toLive) {
                postTimeShiftSwitch("-1");
            } else {
                postTimeShiftSwitch(serverChrono);
            }
        }
    }

    /**
     * Unlike seekTimeShift, this method does not check presenter for null.
     */
    public final void postTimeShiftSwitch(String timeStr) {
        Event event = new Event("kubus://player/request/switch_time_shifted");
        event.data = timeStr;
        presenter.getPlayerContext().getEventBus().post(event);
    }
    /**
     * The value is always stored, but it reaches the seek bar only for play types other than
     * on-demand; on-demand progress is not driven from here.
     */
    public void updateProgress(long progress) {
        this.progress = progress;
        PlayerContext playerContext = presenter.getPlayerContext();
        OPVideoInfo videoInfo = LivePlayerUtils.getVideoInfo(playerContext);
        if (videoInfo != null && videoInfo.a != OPVideoInfo.PlayType.VOD) {
            if (seekBar != null) {
                seekBar.setProgress(progress);
            }
        }
    }

    /**
     * Applied at once only on a pad while the controls are shown; otherwise the stored flag takes
     * effect on the next show().
     */
    public void setShowDisplayButton(boolean showDisplayButton) {
        this.showDisplayButton = showDisplayButton;
        if (TimeFormatter.isPad(mContext) && isShow()) {
            this.displayButton.setVisibility(showDisplayButton ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Calls the base hide directly, skipping this class's guard and slide animation.
     */
    private void superHide() {
        super.hide();
    }

}
