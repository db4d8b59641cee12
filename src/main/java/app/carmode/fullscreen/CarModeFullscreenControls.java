/*
 * Wires up the car-mode fullscreen bottom controls once onInflate runs: play/pause, next, time
 * labels, speed, language, quality and episode buttons, and a seek bar. Each click handler calls
 * the public presenter field, reports a click with spm and video ids, and posts requests or
 * notifications on the player context's event bus. The presenter drives the view back through the
 * setters, and several of them return early until inflation, so calls made before onInflate are
 * dropped. show() refreshes the controls on every call but slides in and reports exposures only
 * when the view was hidden before the call.
 */
package app.carmode.fullscreen;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.layer.ViewProvider;

import app.plugin3.BaseLazyView;
import app.main.player.service.UserOperationManager;
import app.main.player.util.PlayNextUtils;
import app.player2.Player;
import app.common.helpers.MiscUtils;
import app.main.account.user.AccountUtils;
import app.player.util.PlayerUtils;

import app.core.device.api.util.DeviceUtils;

import com.hihonor.youku.video.R;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.playerservice.data.SdkVideoInfo;

import java.util.HashMap;

public class CarModeFullscreenControls extends BaseLazyView {
    /**
     * Must be set before any listener can fire and before show(), setSpeedVisible or
     * setLanguageVisible run, because those use it with no null check; setNextVisible,
     * updateDefinitionVisibility and updateSeriesVisibility do check it for null.
     */
    public CmfpControllerPlugin presenter;

    /**
     * Each widget field stays null until onInflate looks it up in the inflated layout.
     */
    public PlayControlButton playButton;
    public PlayerIconTextView nextButton;
    public TextView leftTimeView;
    public TextView rightTimeView;
    public View definitionLayout;
    public TextView speedButton;
    public TextView languageButton;
    public TextView definitionButton;
    public TextView definitionAutoButton;
    public TextView seriesButton;
    public PlayerSeekBar seekBar;

    /**
     * Only passes the arguments to BaseLazyView; no view lookup happens here, so the widget fields
     * are still null after construction.
     */
    public CarModeFullscreenControls(Context context, ViewProvider<ViewGroup> holderProvider, String inflateId, int inflateViewId, ViewPlaceholder viewPlaceholder) {
        super(context, holderProvider, inflateId, inflateViewId, viewPlaceholder);
    }


    /**
     * Looks up every widget by id, attaches listeners, sizes the seek bar and, when the device
     * check passes, swaps in another set of dimensions; the casts need the layout to use the
     * matching widget classes.
     */
    @Override
    public void onInflate(View inflatedView) {
        playButton = (PlayControlButton)inflatedView.findViewById(R.id.plugin_fullscreen_play_control_btn);

        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle runs first, so the isSelected read below sees whatever selection the
                // toggle left; setPlayingState selects the button and setPausedState clears it,
                // which gives "play" or "pause".
                presenter.togglePlayPause();
                HashMap<String, String> params = new HashMap<>();
                boolean isPlayStatus = playButton != null ? playButton.isSelected() : false;
                params.put("state", isPlayStatus ? "play" : "pause");
                params.put("spm", presenter.getSpm("fullplayer", "pause_entry"));
                // vid and showid are added only when non-null, so the params may carry just state
                // and spm.
                String vid = presenter.safeGetVid();
                if (vid != null) {
                    params.put("vid", vid);
                }
                String sid = presenter.safeGetSid();
                if (sid != null) {
                    params.put("showid", sid);
                }
                presenter.trackClick("pause_entry", params);
            }

        });
        nextButton = (PlayerIconTextView) inflatedView.findViewById(R.id.plugin_fullscreen_play_next_btn);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a custom next handler the button only tracks the click and posts a click
                // notification, and sends no play request itself; otherwise it posts a play_next
                // request whose data maps value to TRUE.
                if (PlayNextUtils.isCustomNext(presenter.mPlayerContext)) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", presenter.getSpm("fullplayer", "sp_nextone"));
                    String vid = presenter.safeGetVid();
                    if (vid != null) {
                        // The same vid goes under both cid and vid, and below the sid goes under
                        // both sid and showid.
                        params.put("cid", vid);
                        params.put("vid", vid);
                    }
                    String sid = presenter.safeGetSid();
                    if (sid != null) {
                        params.put("sid", sid);
                        params.put("showid", sid);
                    }
                    // A null user id is sent as an empty string rather than being left out.
                    params.put("uid", AccountUtils.getUserId() != null ? AccountUtils.getUserId() : "");
                    presenter.trackClick("sp_nextone", params);
                    MiscUtils.postEvent("kubus://player/notification/on_iv_play_next_clicked",
                            presenter.mPlayerContext.getEventBus());
                } else {
                    Event event = new Event("kubus://player/request/play_next");
                    event.data = MiscUtils.mapOf("value", Boolean.TRUE);
                    presenter.mPlayerContext.getEventBus().post(event);
                }
            }
        });
        leftTimeView =(TextView)inflatedView.findViewById(R.id.plugin_fullscreen_time_left);
        rightTimeView = (TextView)inflatedView.findViewById(R.id.plugin_fullscreen_time_right);

        languageButton = (TextView)inflatedView.findViewById(R.id.language_btn);
        languageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.doAction(6);
                // Posts the language panel notification and then asks for the controls to hide;
                // the speed handler posts the same kind of pair, but only after it tracks the
                // click.
                MiscUtils.postEvent("kubus://function/notification/change_language_show", presenter.mPlayerContext.getEventBus());
                presenter.mPlayerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
                presenter.trackSpmClick(presenter.getSpm("fullplayer", "yy_entry"), "yy_entry");
            }
        });

        speedButton = (TextView)inflatedView.findViewById(R.id.plugin_beisu_btn);
        speedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.doAction(4);
                presenter.trackSpmClick(presenter.getSpm("fullplayer", "speed_entry"), "speed_entry");
                MiscUtils.postEvent("kubus://function/notification/change_speed_view_show", presenter.mPlayerContext.getEventBus());
                MiscUtils.postEvent("kubus://player/request/hide_control", presenter.mPlayerContext.getEventBus());
            }
        });
        definitionLayout = inflatedView.findViewById(R.id.definition_btn_layout);
        // One listener shared by definitionButton and definitionAutoButton, so both report the
        // same qxd_entry click.
        View.OnClickListener definitionClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // doAction(3) runs on every click, but the tracking and the quality panel event
                // follow only when quality info exists or the play config allows quality changes.
                presenter.doAction(3);
                if (presenter.getQualityInfo() != null || presenter.mPlayerContext.getPlayer().getPlayConfig().isQualityChangeable()) {
                    HashMap<String, String> params = new HashMap<>();
                    String sid = presenter.safeGetSid();
                    String vid = presenter.safeGetVid();
                    if (vid != null) {
                        params.put("vid", vid);
                    }
                    if (sid != null) {
                        params.put("showid", sid);
                    }
                    params.put("spm", presenter.getSpm("fullplayer", "qxd_entry"));
                    presenter.trackClick("qxd_entry", params);
                    MiscUtils.postEvent("kubus://function/notification/change_quality_show", presenter.mPlayerContext.getEventBus());
                    // In DLNA mode the controls stay visible after the quality panel is requested;
                    // in any other mode they are asked to hide.
                    if (!ModeManager.isDlna(presenter.mPlayerContext)) {
                        MiscUtils.postEvent("kubus://player/request/hide_control", presenter.mPlayerContext.getEventBus());
                    }
                }
            }
        };
        definitionButton = (TextView)inflatedView.findViewById(R.id.definition_btn);
        definitionAutoButton = (TextView)inflatedView.findViewById(R.id.definition_auto_real_btn);
        definitionButton.setOnClickListener(definitionClickListener);
        definitionAutoButton.setOnClickListener(definitionClickListener);
        seriesButton = (TextView)inflatedView.findViewById(R.id.series_btn);
        seriesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.doAction(2);
                Event event = new Event("kubus://function/notification/series_show");
                event.data = 0;
                presenter.mPlayerContext.getEventBus().post(event);
                MiscUtils.postEvent("kubus://player/request/hide_control", presenter.mPlayerContext.getEventBus());
                SdkVideoInfo videoInfo = presenter.mPlayerContext.getPlayer().getVideoInfo();
                // The click is tracked only with current video info, which supplies playertype;
                // without it the panel event and hide request are still posted.
                if (videoInfo != null) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("spm", presenter.getSpm("fullplayer", "episode_entry"));
                    IPlayerService service = presenter.getPlayerContext().getServices("user_operation_manager");
                    String groupType;
                    // A missing user_operation_manager service counts as group type 0, which falls
                    // to the empty label; for example type 3 reports playlist, while 1 and 2 both
                    // report showlist.
                    switch (service != null ? ((UserOperationManager) service).getGroupType() : 0) {
                        case 1:
                        case 2:
                            groupType = "showlist";
                            break;
                        case 3:
                            groupType = "playlist";
                            break;
                        case 4:
                            groupType = "recommend";
                            break;
                        case 5:
                            groupType = "clip";
                            break;
                        case 6:
                            groupType = "free";
                            break;
                        case 7:
                            groupType = "scg";
                            break;
                        default:
                            groupType = "";
                            break;
                    }
                    params.put("group_type", groupType);
                    params.put("playertype", videoInfo.isLocal() ? "local" : "online");
                    presenter.trackClick("episode_entry", params);
                }
            }
        });

        seekBar = (PlayerSeekBar)inflatedView.findViewById(R.id.plugin_fullscreen_seekbar);
        {
            // The int cast truncates the padding from getDimension, while getDimensionPixelSize
            // rounds the height; a 41px height gives a 20px dragging thumb through integer
            // division.
            int leftRigthPadding = (int)inflatedView.getContext().getResources().getDimension(R.dimen.plugin_fullscreen_bottom_layout_padding_right_left);
            int height = inflatedView.getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_seek_bar_container_height);
            seekBar.setThumbSizeOnDragging(height/2);
            seekBar.setTrackPadding(leftRigthPadding);
        }

        seekBar.setPadding(0, 0, 0, 0);
        seekBar.setEnabled(true);
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBar.SeekBarChangeListener() {

            @Override
            public void onTouchDown(PlayerSeekBar seekBar) {
                // Stored on the presenter at touch-down, before any drag callback, so it holds the
                // position from before the seek.
                CarModeFullscreenControls.this.presenter.seekStartPosition = seekBar.getProgress();
            }

            @Override
            public void onProgressChanged(PlayerSeekBar seekBar, int progress, boolean fromUser) {
                presenter.onProgressChanged(progress, fromUser, false);
            }

            @Override
            public void onDragStart(PlayerSeekBar seekBar) {
                presenter.onStartTrackingTouch(seekBar.getProgress(), false);
            }
            @Override
            public void onDragStop(PlayerSeekBar seekBar) {
                presenter.onStopTrackingTouch(seekBar.getProgress(), false);
            }
        });

        // When the DeviceUtils check passes, the play button gets a square size and each text view
        // gets a pixel text size from a separate dimension set; getDimensionPixelOffset truncates
        // every value.
        if (DeviceUtils.isHiCar()) {
            Resources r = inflatedView.getResources();
            ViewGroup.LayoutParams layoutParams = playButton.getLayoutParams();
            // The chained assignment gives width and height the same value, changing the existing
            // layout params object in place.
            layoutParams.height = layoutParams.width = r
                    .getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_player_btn_hw_hicar_size);
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_next_btn_hw_hicar_size));
            leftTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_left_and_right_time_hw_hicar_size));
            rightTimeView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_left_and_right_time_hw_hicar_size));
            languageButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_language_btn_hw_hicar_size));
            speedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_speed_btn_hw_hicar_size));
            definitionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_definition_btn_hw_hicar_size));
            definitionAutoButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, r
                    .getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_definition_auto_real_btn_hw_hicar_size));
            seriesButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    r.getDimensionPixelOffset(R.dimen.yk_car_mode_fs_controller_plugin_series_btn_hw_hicar_size));
        }
    }

    @Override
    public void show() {
        // Captured before super.show() so it tells whether the controls were hidden when this call
        // began; repeated calls refresh the controls but skip the slide-in and every exposure
        // below.
        boolean wasShow = isShow();
        super.show();
        presenter.refreshControls();
        if (!wasShow) {
            PlayerUtils.slideInFromBottom(mInflatedView, null);

            // refreshControls has already run, and isShown needs the button and all its ancestors
            // visible, so buttons hidden by the visibility setters report no exposure.
            if (null != speedButton && speedButton.isShown()) {
                Player tempPlayer = presenter.getPlayerContext().getPlayer();
                if (null != tempPlayer) {
                    HashMap<String, String> params = new HashMap<String, String>();
                    if (tempPlayer.getCurrentSpeed() - 0.1 < 1e-06)
                        params.put("state", "1.0");
                    else
                        params.put("state", String.valueOf(tempPlayer.getCurrentSpeed()));
                    presenter.trackSpmExposure(presenter.getSpm("fullplayer", "speed_entry"), params);
                }
            }

            if (null != playButton && playButton.isShown()) {
                presenter.trackSpmExposure(presenter.getSpm("fullplayer", "pause_entry"), null);
            }

            if (null != seriesButton && seriesButton.isShown()) {
                presenter.trackSpmExposure(presenter.getSpm("fullplayer", "episode_entry"), null);
            }

            if (null != nextButton && nextButton.isShown()) {
                String sid = presenter.safeGetSid();
                String vid = presenter.safeGetVid();
                // Falls back to the sid when the vid is null or empty; the scm is the fixed prefix
                // joined with that id.
                String videoID = !TextUtils.isEmpty(vid) ? vid : sid;
                HashMap<String, String> params = MiscUtils.hashMapOf(
                        "spm", presenter.getSpm("fullplayer", "nextvideo"),
                        "scm", MiscUtils.concat("20140670.function.nextvideo.video_", videoID)
                );
                // vid and sid are read again for the separate vid and showid fields, each added
                // only when non-null.
                String currentVid = presenter.safeGetVid();
                if (currentVid != null) {
                    params.put("vid", currentVid);
                }
                String currentSid = presenter.safeGetSid();
                if (currentSid != null) {
                    params.put("showid", currentSid);
                }
                presenter.trackExposure(params, true);
            }
            if (null != definitionButton && definitionButton.isShown()) {
                presenter.trackSpmExposure(presenter.getSpm("fullplayer", "qxd_entry"), null);
            }
        }
    }

    public void setTimeLeft(String str) {
        // Before inflation the text is dropped, not stored for later.
        if (!isInflated()) {
            return;
        }
        setText(leftTimeView, str);
    }

    public void setPlayingState(boolean needAnim) {
        if (!isInflated()) {
            return;
        }
        // The selection is what the play click handler reads as the play state; with animation the
        // pause animation runs and ends on the anim_19 frame, without it the button jumps straight
        // to that frame.
        playButton.setSelected(true);
        if (needAnim) {
            playButton.playFrameAnim(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
        } else {
            playButton.setLastFrame(R.drawable.player_control_anim_19);
        }
    }

    public void setPausedState(boolean needAnim) {
        if (!isInflated()) {
            return;
        }
        // Mirrors setPlayingState: clears the selection and ends on the anim_1 frame.
        playButton.setSelected(false);
        if (needAnim) {
            playButton.playFrameAnim(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
        } else {
            playButton.setLastFrame(R.drawable.player_control_anim_1);
        }
    }

    public void setProgress(int progress) {
        if (!isInflated()) {
            return;
        }
        seekBar.setProgress(progress);
    }

    public void setSecondaryProgress(int max) {
        if (!isInflated()) {
            return;
        }
        // The argument is used as the secondary progress value itself.
        seekBar.setSecondaryProgress(max);
    }

    public void setLanguageVisible(boolean languageVisibility) {
        // Guards on the field rather than isInflated; every call that leaves the button visible
        // reports a yy_entry exposure again.
        if (languageButton == null) {
            return;
        }
        setVisibility(languageButton, languageVisibility ? View.VISIBLE : View.GONE);
        if(languageButton.getVisibility()== View.VISIBLE){
            presenter.trackSpmExposure(presenter.getSpm("fullplayer", "yy_entry"),null);
        }
    }

    public void setNextVisible(boolean visible) {
        if (!isInflated()) {
            return;
        }
        // A null presenter or function "22" being off hides the button whatever the argument says.
        if (presenter == null || !presenter.isFuncEnable("22")) {
            setVisibility(nextButton, View.GONE);
            return;
        }
        setVisibility(nextButton, visible ? View.VISIBLE : View.GONE);
    }

    public void setSpeedVisible(boolean visible) {
        // No inflation guard; the argument decides the visibility only while function "18" is
        // enabled.
        if (presenter.isFuncEnable("18")) {
            setVisibility(speedButton, visible ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(speedButton, View.GONE);
        }
    }

    public void updateDefinitionVisibility(boolean visible) {
        // Unlike setNextVisible, a null presenter does not force hiding and the argument is
        // applied; a disabled function "17" hides both the button and its layout.
        if (presenter != null && !presenter.isFuncEnable("17")) {
            setVisibility(definitionButton, View.GONE);
            setVisibility(definitionLayout, View.GONE);
            return;
        }

        setVisibility(definitionButton, visible ? View.VISIBLE : View.GONE);
        setVisibility(definitionLayout, visible ? View.VISIBLE : View.GONE);
        // Hiding also hides the auto button, but showing leaves it as it was; callers show it
        // separately through setDefinitionAutoVisible.
        if (!visible)
            setDefinitionAutoVisible(visible);
    }

    public void setDefinitionAutoVisible(boolean visible) {
        setVisibility(definitionAutoButton, visible ? View.VISIBLE : View.GONE);
    }

    public void setDefinitionText(String definitionText) {
        setText(definitionButton, definitionText);
        // The content description is the definition text with a fixed suffix appended, for
        // accessibility services.
        if (definitionButton != null)
            definitionButton.setContentDescription(definitionText + ",按钮");
    }

    public void updateSeriesVisibility(boolean visible) {
        if (!isInflated()) {
            return;
        }
        // Here a null presenter hides the button, the same as function "16" being disabled.
        if (presenter != null && presenter.isFuncEnable("16")) {
            setVisibility(seriesButton, visible ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(seriesButton, View.GONE);
        }
    }

    /** The same as updateDefinitionVisibility. */
    public void setDefinitionVisible(boolean visible) {
        updateDefinitionVisibility(visible);
    }

    /** The same as updateSeriesVisibility. */
    public void setSeriesVisible(boolean visible) {
        updateSeriesVisibility(visible);
    }
}
