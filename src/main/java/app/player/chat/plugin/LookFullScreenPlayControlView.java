/*
 * Drives the bottom control bar of a full-screen player inside a watch-together room: the
 * play/pause button, the seek bar and time labels, function buttons, room buttons, and a chat
 * input row with mic controls. The host inflates the layout lazily. onInflate finds the views,
 * routes clicks to onClick and seek-bar drags to the FullControlPresenter, and builds the chat
 * input panel last. Until then, most setters do nothing. The presenter passed to setPresenter is
 * state that nearly every method depends on, because it supplies the event bus, the activity,
 * tracking helpers and feature switches. Clicks post event-bus requests and tracking data and then
 * ask the presenter to keep the controls visible; showing the bar slides it in and reports
 * exposure for the buttons on screen.
 */
package app.player.chat.plugin;

import android.app.FragmentManager;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.format.PlanetUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.common.api.account.LoginHelper;
import app.chat.ChatSession;
import app.chat.input.ChatInputController;
import app.chat.input.ChatInputListener;
import app.chat.msglist.ChatMessageListPresenter;
import app.chat.msglist.RtcChannelController;
import app.common.helpers.MiscUtils;
import app.seltenex.room.dialog.ChatInputDialog;
import app.seltenex.util.SelteNexUtils;
import app.log3.Logger2;
import app.player.control2.PlayControlView;
import app.player.helpers.AppConfig;
import app.player.helpers.PlayerUtils;
import app.player.helpers.PlayerUtils3;
import app.player.detail.DetailService;
import app.player.util3.PlayerAnimUtils;
import app.player2.Player;
import app.plugin3.BaseLazyView;
import app.room.mic.view.MicSeatView;
import app.room.service.RoomUtils;
import app.room.service.ToastHelper;
import app.core.room.ui.stats.StatsReporter;
import app.core.resource.util.FontUtils;

import app.layer.ViewProvider;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.api.IPlayerService;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.playerservice.data.SdkVideoInfo;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.ykheyui.ui.micphone.MicStatus;
import com.youku.ykheyui.ui.utstatic.StatisticsParam;
import com.youku.ykletuslook.room.manager.RoomInfoManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

/**
 * View half of the full-screen control plugin, acting as both the click listener for its buttons
 * and the receiver of chat input callbacks. Its view fields stay null until onInflate runs, and
 * presenter must be set before inflation because onInflate and initInputPanel read it.
 */
public class LookFullScreenPlayControlView extends BaseLazyView implements PlayControlView<BasePresenter>, View.OnClickListener, ChatInputListener {

    public PlayControlButton playControlButton = null;
    public PlayerSeekBar seekBar = null;
    public TextView timeLeftText = null;
    public TextView timeRightText = null;
    public View seekbarLayout = null;
    public TextView mapButton = null;
    public View definitionLayout = null;
    public TextView definitionButton = null;
    public TextView definitionAutoButton = null;
    public TextView languageButton = null;
    public TextView playListButton = null;
    public TextView seriesButton = null;
    public TextView speedButton = null;
    public TextView nextButton = null;
    public View smallScreenButton = null;
    public ImageView verticalButton;
    public FullControlPresenter presenter;
    public Player videoPlayer;
    public TextView selteNexButton;
    public TextView selteNexPlayListButton;
    public TextView selteNexMovieListButton;
    public TUrlImageView giftButton;
    public TUrlImageView activityButton;
    public ChatInputController chatInputPanel;
    public ConstraintLayout emojiLayout;
    public EditText inputEdit;
    public TextView sendTextView;
    public YKIconFontTextView micOpenIcon;
    public YKIconFontTextView micCloseIcon;
    public YKIconFontTextView emojiButton;
    public View backEnableMic;
    public ChatMessageListPresenter msgListPresenter;
    public RtcChannelController chatInputState;
    public TextView countDownText;
    public TextView enableMicText;
    public LottieAnimationView micSpeakingAnimation;
    public View volumeControl;
    public MicSeatView micPresenter;
    /**
     * Extra mask height in pixels, kept so onInflate can apply it through updateMaskHeight when it
     * was set before the layout existed; values of zero or less are not applied there.
     */
    public float extraMaskHeight;
    /**
     * Becomes true on the first focus change of the input field. Since only that path sets it, and
     * only ever to true, later focus changes do not open the input dialog again.
     */
    public boolean emojiOpened = false;
    public View rootView;
    public View bottomLayout;

    public LookFullScreenPlayControlView(Context context, ViewProvider<ViewGroup> viewProvider, String pluginName, int layoutId, ViewPlaceholder viewPlaceholder) {
        super(context, viewProvider, pluginName, layoutId, viewPlaceholder);
    }

    /**
     * Writes the given value into the seek bar's progress; nothing happens before inflation.
     */
    @Override
    public void setMaskColor(int maskColor) {
        if (isInflated()) {
            seekBar.setProgress(maskColor);
        }
    }

    /**
     * Puts the given text into the left time label, only once the layout exists.
     */
    @Override
    public void setTitle(String title) {
        if (isInflated()) {
            setText(timeLeftText, title);
        }
    }

    /**
     * Marks the play/pause button as selected. When visible is true it runs the pause animation up
     * to frame 19; otherwise it jumps straight to that frame without animating.
     */
    @Override
    public void setTrackVisible(boolean visible) {
        if (isInflated()) {
            playControlButton.setSelected(true);
            if (visible) {
                playControlButton.playAnimation(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_19);
            }
        }
    }

    /**
     * Uses the value as the seek bar maximum and skips the call when the maximum already matches,
     * so repeated updates with the same value do not touch the bar.
     */
    @Override
    public void setBufferProgress(int progress) {
        if (isInflated() && seekBar.getMax() != progress) {
            seekBar.setMax(progress);
        }
    }

    /**
     * Mirror of setTrackVisible: the button is unselected and either animates through the play
     * sequence or jumps to its first-frame drawable.
     */
    @Override
    public void setSeekEnabled(boolean visible) {
        if (isInflated()) {
            playControlButton.setSelected(false);
            if (visible) {
                playControlButton.playAnimation(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_1);
            }
        }
    }

    /**
     * Both time labels get the same width so the seek bar stays centred. Text shorter than 6
     * characters, such as "12:34", uses the player_68px dimension; a longer text such as "1:02:34"
     * keeps the resource_size_51 dimension.
     */
    @Override
    public void setIdText(String text) {
        if (isInflated()) {
            setText(timeRightText, text);
            int width = (int) getContext().getResources().getDimension(R.dimen.resource_size_51);
            if (text.length() < 6) {
                width = (int) getContext().getResources().getDimension(R.dimen.player_68px);
            }
            timeLeftText.getLayoutParams().width = width;
            timeRightText.getLayoutParams().width = width;
        }
    }

    /**
     * Enables or disables the seek bar for both taps and drags, using the same flag for clickable
     * and enabled.
     */
    @Override
    public void setDraggable(boolean drag) {
        if (isInflated) {
            seekBar.setClickable(drag);
            seekBar.setEnabled(drag);
        }
    }

    /**
     * Reports whether the seek bar is enabled. It returns true when nothing is inflated yet, so
     * callers never see a disabled state before the views exist.
     */
    @Override
    public boolean isDragging() {
        if (isInflated) {
            return seekBar.isEnabled();
        }
        return true;
    }

    /**
     * The value goes to the seek bar's secondary progress.
     */
    @Override
    public void setPosition(int position) {
        if (isInflated()) {
            seekBar.setSecondaryProgress(position);
        }
    }

    /**
     * The cast means any presenter other than a FullControlPresenter throws ClassCastException
     * here.
     */
    @Override
    public void setPresenter(BasePresenter presenter) {
        this.presenter = (FullControlPresenter) presenter;
    }

    /**
     * Checks the visibility before super.show() so the slide-in animation and exposure report run
     * only on a hidden-to-shown change, not on every repeated show. Unlike showControl, this path
     * also calls setSending(true) on the chat panel when it exists.
     */
    @Override
    public void show() {
        boolean isShowing = isShow();
        super.show();
        if (chatInputPanel != null) {
            chatInputPanel.setSending(true);
        }
        presenter.refreshView();
        if (!isShowing) {
            PlayerAnimUtils.slideInFromBottom(mInflatedView, null);
            reportExposure();
        }
    }

    @Override
    public boolean onPluginClick(View view, boolean isDlnaMode) {
        return false;
    }

    /**
     * Posts two events so other plugins can close their guide tips and react to the control being
     * hidden. The slide-out runs only if the bar was showing, but both events are posted on every
     * call once the layout exists.
     */
    @Override
    public void hide() {
        if (isInflated()) {
            boolean isShowing = isShow();
            super.hide();
            if (isShowing) {
                PlayerAnimUtils.slideOutToBottom(mInflatedView, null);
            }
            MiscUtils.postEvent("kubus://player/function/hide_iv_guide_tips", presenter.getPlayerContext().getEventBus()); //hide IV tips
            MiscUtils.postEvent("on_play_control_hide", presenter.getPlayerContext().getEventBus());
        }
    }

    /**
     * Forwards the flag to the seek bar's dragging state, and does nothing if the bar was never
     * looked up.
     */
    @Override
    public void setGestureEnabled(boolean enabled) {
        if (seekBar != null) {
            seekBar.setIsDragging(enabled);
        }
    }

    /**
     * Sends exposure tracking for each button that is currently on screen. Presenter entries go
     * through trackExposureOnce, while room buttons post their own custom events, so the whole
     * method can run on every show.
     */
    public final void reportExposure() {
        if (speedButton != null && speedButton.isShown() && videoPlayer != null) {
            HashMap<String, String> map = new HashMap<>();
            // Subtracts 0.1 from the current speed and reports "1.0" when the result is below
            // 1e-06. At speed 1.5 the difference is 1.4, so the state becomes "1.5".
            if (videoPlayer.getCurrentSpeed() - 0.1 < 1e-06) {
                map.put("state", "1.0");
            } else {
                map.put("state", String.valueOf(videoPlayer.getCurrentSpeed()));
            }
            presenter.trackExposureOnce(presenter.getSpm("fullplayer", "speed_entry"), map);
        }

        if (playControlButton != null && playControlButton.isShown()) {
            presenter.trackExposureOnce(presenter.getSpm("fullplayer", "pause_entry"), null);
        }

        if (playListButton != null && playListButton.isShown()) {
            presenter.trackExposureOnce(presenter.getSpm("fullplayer", "playlist_entry"), null);

        }

        if (seriesButton != null && seriesButton.isShown()) {
            presenter.trackExposureOnce(presenter.getSpm("fullplayer", "episode_entry"), null);
        }

        // A series video reports category and show id under sp_nextone. Any other video reports a
        // nextvideo event whose scm ends with the vid, falling back to the show id when the vid is
        // empty.
        if (nextButton != null && nextButton.isShown() && videoPlayer != null && videoPlayer.getMediaInfo() != null) {
            if (PlayerUtils.isSeriesVideo(videoPlayer.getCurrentVideoInfo())) {
                HashMap<String, String> map = new HashMap<String, String>();
                SdkVideoInfo info = PlayerUtils.getSdkVideoInfo(presenter.player.getCurrentVideoInfo());
                if (info != null) {
                    String cid = String.valueOf(info.getCategoryId());
                    String showId = info.getShowId();
                    map.put("cid", cid);
                    map.put("sid", showId);
                    presenter.trackExposureOnce(presenter.getSpm("fullplayer", "sp_nextone"), map);
                }
            } else {
                String showId = videoPlayer.getMediaInfo().getShowId();
                String vid = videoPlayer.getMediaInfo().getVid();
                String id = !TextUtils.isEmpty(vid) ? vid : showId;
                String spm = presenter.getSpm("fullplayer", "nextvideo");
                String scm = MiscUtils.concat("20140670.function.nextvideo.video_", id);
                // Deduplicates through the presenter's shownEventMap keyed by spm: once the key
                // maps to 1, later calls for the same spm send nothing.
                if (!presenter.shownEventMap.containsKey(spm) || presenter.shownEventMap.get(spm) != 1) {
                    presenter.shownEventMap.put(spm, 1);
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("spm", spm);
                    map.put("scm", scm);
                    app.player.util3.PlayerUtils.putVideoId(presenter.player, map, "vid");
                    map.put("showid", presenter.player.getMediaInfo().getShowId());
                    presenter.trackExposure(map);
                }
            }
        }

        if (definitionButton != null && definitionButton.isShown()) {
            SelteNexUtils.trackRoomViewIfVisible(definitionButton, "a2h8d.19544167.player.qxdenter");
        }


        // Room buttons are checked with getVisibility rather than isShown, so they report even if
        // a parent is hidden, and they post custom event 2201 directly.
        if (selteNexButton != null && selteNexButton.getVisibility() == View.VISIBLE) {
            ServiceFacade.utCustomEvent("page_cyvano_room", 2201, "page_cyvano_room", "", "",
                    MiscUtils.buildParamMap("spm", "a2h8d.19544167.player.update", "screenmode", "full_screen"));
        }

        if (selteNexPlayListButton != null && selteNexPlayListButton.getVisibility() == View.VISIBLE) {
            ServiceFacade.utCustomEvent("page_cyvano_room", 2201, "page_cyvano_room", "", "",
                    MiscUtils.buildParamMap("spm", "a2h8d.19544167.room.videolist", "screenmode", "full_screen"));
        }
        if (selteNexMovieListButton != null && selteNexMovieListButton.getVisibility() == View.VISIBLE) {
            ServiceFacade.utCustomEvent("page_cyvano_room", 2201, "page_cyvano_room", "", "",
                    MiscUtils.buildParamMap("spm", "a2h8d.19544167.room.changevideo", "screen_mode", "full_screen"));
        }
        if (volumeControl != null && volumeControl.getVisibility() == View.VISIBLE) {
            SelteNexUtils.trackRoomViewIfVisible(volumeControl, "a2h8d.19544167.player.voicesetting");
        }
    }

    /**
     * Applies the requested visibility first, then hides the button again in some cases. With
     * screen mode off, or no phone-stream video, the button stays as requested unless the video
     * lists an orientation feature. With screen mode on and a phone-stream video, it always ends
     * up GONE.
     */
    public void updateSmallScreenButton(int visibility) {
        setVisibility(smallScreenButton, visibility);

        // With screen mode enabled, the icon text switches to the go-fullscreen glyph whenever the
        // button is made visible.
        if (visibility == View.VISIBLE && AppConfig.getInstance().screenModeEnabled) {
            if (smallScreenButton instanceof PlayerIconTextView) {
                PlayerIconTextView iconTextView = (PlayerIconTextView) smallScreenButton;
                iconTextView.setText(getContext().getResources().getString(R.string.player_go_fullscreen_icon));
            }
        }

        //Hidden in phone stream mode, otherwise only for videos with orientation features
        if (!AppConfig.getInstance().screenModeEnabled || videoPlayer == null || videoPlayer.getVideoInfo() == null || !videoPlayer.getVideoInfo().isPhoneStreamMode()) {
            boolean isRicVideo = false;
            // Any exception while reading the video features is swallowed and leaves isRicVideo
            // false, so the button keeps the requested visibility. For example, features
            // ["MULORNT"] set the flag and the button is then hidden.
            try {
                if (videoPlayer != null && videoPlayer.getVideoInfo() != null && videoPlayer.getVideoInfo().getActiveUpsResult() != null) {
                    String[] videoFeatures = videoPlayer.getVideoInfo().getActiveUpsResult().getVideo().video_features;
                    if (videoFeatures != null && videoFeatures.length > 0) {
                        ArrayList<String> listVideoFeatures = new ArrayList<String>(Arrays.asList(videoFeatures));
                        if (listVideoFeatures.contains("MULORNT")) {
                            isRicVideo = true;
                        } else if (listVideoFeatures.contains("AUTOORNT")) {
                            isRicVideo = true;
                        }
                    }
                }
            } catch (Exception e) {
            }
            if (!isRicVideo) {
                return;
            }
        }
        setVisibility(smallScreenButton, View.GONE);
    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs the view.
     */
    public Handler uiHandler = new Handler();
    /**
     * Chat input dialog most recently created by showInputPanel; each call replaces it.
     */
    public ChatInputDialog popupDialog;

    /**
     * Builds the chat input row. It runs from onInflate and needs rootView and presenter already
     * set. The mic branch can return early when the sticky mic presenter event is missing. In that
     * case the emoji button, chatInputPanel and volume control are never set up, and
     * chatInputPanel stays null.
     */
    public void initInputPanel() {
        msgListPresenter = SelteNexUtils.getChatSessionService(presenter.getActivity()).getMsgListPresent();
        chatInputState = RtcChannelController.InstanceHolder.INSTANCE;
        inputEdit = rootView.findViewById(R.id.message_center_input_edit);
        // Only the first focus change while emojiOpened is false opens the input dialog, whether
        // focus is gained or lost; the field itself is not used for typing.
        inputEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!emojiOpened) {
                    emojiOpened = true;
                    showInputPanel(LookFullScreenPlayControlView.this, inputEdit, false);
                }
            }
        });
        sendTextView = rootView.findViewById(R.id.send_text);
        micOpenIcon = rootView.findViewById(R.id.icon_mic_open);
        // Clears the icon-font text on the mic views so that only the drawable backgrounds show.
        micOpenIcon.setText(null);
        micOpenIcon.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.send_kaimai));
        micCloseIcon = rootView.findViewById(R.id.icon_mic_close);
        micCloseIcon.setText(null);
        micCloseIcon.setBackground(rootView.getContext().getResources().getDrawable(R.drawable.send_bimai));
        countDownText = rootView.findViewById(R.id.txt_count_down);
        enableMicText = rootView.findViewById(R.id.enable_mic);
        micSpeakingAnimation = rootView.findViewById(R.id.mic_speaking_animal);
        enableMicText.setText(null);
        backEnableMic = rootView.findViewById(R.id.back_enable_mic);
        // The mic entry appears only when interaction is enabled and the shared RTC session
        // reports RTC enabled; in every other case backEnableMic is set to GONE.
        if (SelteNexUtils.isInteractEnabled()) {
            boolean rtcEnabled = false;
            if(chatInputState!=null&&chatInputState.rtcSession!=null) {
                rtcEnabled = chatInputState.rtcSession.isRtcEnabled();
            }
            if (rtcEnabled) {
                // The mic seat view comes from a sticky event on the player event bus, so it must
                // be posted before inflation to be found here.
                Event event = presenter.playerContext.getEventBus().getStickyEvent("kubus://seltenex/room/get_mic_presenter");
                micPresenter = event != null ? (MicSeatView) event.data : null;
                if (micPresenter == null) {
                    return;
                }
                micPresenter.bindViews(backEnableMic, micOpenIcon, micCloseIcon, micSpeakingAnimation, null);
                micPresenter.setSeatVisible(canUseMic());
                // Both branches re-apply the seat's current status so the newly bound views show
                // it.
                if (micPresenter.micStatus != MicStatus.CLOSEMIC) {
                    micPresenter.setMicStatus(micPresenter.micStatus);
                } else {
                    micPresenter.setMicStatus(MicStatus.CLOSEMIC);
                }
            } else {
                backEnableMic.setVisibility(View.GONE);
            }
        } else {
            backEnableMic.setVisibility(View.GONE);
        }

        emojiLayout = rootView.findViewById(R.id.full_emojicons_layout);
        emojiButton = rootView.findViewById(R.id.btn_emoji);
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInputPanel(LookFullScreenPlayControlView.this, inputEdit, true);
            }
        });
        // The controller gets this view as its listener, so sendText and sendImage below receive
        // what the user sends. micPresenter can be null here when RTC is off.
        chatInputPanel = new ChatInputController(getContext(), this, null,
                null, null, sendTextView, null, null, null, null, null, null, micPresenter, null);
        chatInputPanel.setActivity(presenter.getActivity());
        SelteNexUtils.getChatMsgListService(presenter.getActivity()).setChatInputPanelView(chatInputPanel);
        chatInputPanel.setLayout(emojiLayout);
        // The draft text is keyed by the current room id.
        chatInputPanel.setDraftText(RoomInfoManager.getInstance().getRoomId());
        chatInputPanel.setSending(true);
        volumeControl = rootView.findViewById(R.id.volume_control);
        volumeControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the other panels first and then asks for the full-screen volume settings,
                // and only when an event bus is available. The click is tracked in either case.
                if (presenter.playerContext != null && presenter.playerContext.getEventBus() != null) {
                    MiscUtils.postEvent("kubus://player/request/hide_all_panel", presenter.playerContext.getEventBus());
                    MiscUtils.postEvent("kubus://seltenex/player/show_full_volume_setting", presenter.playerContext.getEventBus());
                }
                SelteNexUtils.trackRoomClick("a2h8d.19544167.player.voicesetting");
            }
        });
        //Set cursor styles only under the interactive room
        if (RoomUtils.isInteractiveRoom() && !TextUtils.isEmpty(ChatSession.SessionHolder.RoomFeatureFlags.cursorColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it. API 29 and later tint the cursor and selection handle
            // drawables directly; older versions go through RoomUtils.setCursorColor.
            int cursorColor = Color.parseColor(ChatSession.SessionHolder.RoomFeatureFlags.cursorColor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                inputEdit.getTextCursorDrawable().setTint(cursorColor);
                inputEdit.getTextSelectHandle().setTint(cursorColor);
            } else {
                RoomUtils.setCursorColor(inputEdit, cursorColor);
            }
        }
    }

    /** Sets the height of the seek bar's row (px). */
    public void setSeekBarHeight(int height) {
        if (isInflated() && seekbarLayout != null && seekbarLayout.getLayoutParams() != null) {
            seekbarLayout.getLayoutParams().height = height;
            seekbarLayout.requestLayout();
        }
    }

    /** The mic entry of the input row shows only while this user may use the mic. */
    public void hideInputButton() {
        if (isInflated() && backEnableMic != null) {
            backEnableMic.setVisibility(canUseMic() ? View.VISIBLE : View.GONE);
        }
    }

    /** Opens the chat input over the full-screen player. */
    public void showChatIm() {
        if (isInflated() && inputEdit != null) {
            showInputPanel(this, inputEdit, false);
        }
    }

    /** Binds the mic seat to this bar's mic views again (after an owner change) and shows its state. */
    public void forceInitMicSeat() {
        // Returns without doing anything before inflation or when no mic seat was obtained in
        // initInputPanel.
        if (!isInflated() || micPresenter == null) {
            return;
        }
        micPresenter.bindViews(backEnableMic, micOpenIcon, micCloseIcon, micSpeakingAnimation, null);
        micPresenter.setSeatVisible(canUseMic());
        // A null status is replaced by CLOSEMIC so the bound views always get a concrete state.
        micPresenter.setMicStatus(micPresenter.micStatus != null ? micPresenter.micStatus : MicStatus.CLOSEMIC);
    }

    /**
     * False whenever no mic seat exists. Outside interactive rooms every user may use the mic;
     * inside one, the user must be the room owner, privileged, or RoomUtils.active must be set.
     */
    public final boolean canUseMic() {
        return micPresenter != null && (!RoomUtils.isInteractiveRoom() ||
                RoomInfoManager.getInstance().isRoomOwner() ||
                RoomUtils.isSelfPrivileged() ||
                RoomUtils.active);
    }

    public void setLanguageText(String text) {
        if (isInflated()) {
            languageButton.setText(text);
        }
    }

    /**
     * Anyone who is not the room owner always gets the language button hidden, whatever the caller
     * asked for. When the button ends up visible, its exposure is tracked once.
     */
    public void updateLanguageVisibility(boolean visible) {
        if (languageButton == null) {
            return;
        }
        if (!RoomInfoManager.getInstance().isRoomOwner()) {
            visible = false;
        }
        setVisibility(languageButton, visible ? View.VISIBLE : View.GONE);
        if (languageButton != null && languageButton.getVisibility() == View.VISIBLE) {
            presenter.trackExposureOnce(presenter.getSpm("fullplayer", "yy_entry"), null);
        }
    }

    /**
     * The big form shows the next-episode text in white at 32dp, sized by player_84px by
     * player_76px. The small form shows the icon glyph at 24dp in a square of resource_size_38.
     * The layout params are set again so the size change applies.
     */
    public void updateNextButton(boolean big) {
        if (!isInflated()) {
            return;
        }

        ViewGroup.LayoutParams layoutParams = nextButton.getLayoutParams();
        Resources resources = getContext().getResources();
        if (big) {
            nextButton.setText(R.string.player_next_ip);
            nextButton.setTextColor(resources.getColor(R.color.player_white));
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 32);
            layoutParams.width = resources.getDimensionPixelOffset(R.dimen.player_84px);
            layoutParams.height = resources.getDimensionPixelOffset(R.dimen.player_76px);
        } else {
            nextButton.setText(R.string.player_next_icon);
            nextButton.setTextColor(resources.getColor(R.color.plugin_full_play_next_icon_color));
            nextButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            layoutParams.width = layoutParams.height = resources.getDimensionPixelOffset(R.dimen.resource_size_38);
        }
        nextButton.setLayoutParams(layoutParams);

        // In the big form it reads the tip flags from the IV_TIPS store; the last read's result is
        // not used in the shown code.
        if (big) {
            if (!LoginHelper.getBoolean("IV_TIPS", "FIRST_ENTER_MAP_TIPS", true) &&
                    (!LoginHelper.getBoolean("IV_TIPS", "NOT_CLICK_MAP_TIPS", true) || LoginHelper.getBoolean("IV_TIPS", "MAP_CLICKED", false))) {
                LoginHelper.getBoolean("IV_TIPS", "PLAY_NEXT_TIPS", true);
            }
        }
    }

    /**
     * The caller's flag counts only when presenter function "22" is enabled; otherwise the button
     * stays GONE. There is also a null-presenter check, and this method needs the layout to exist.
     */
    public void setNextButtonVisible(boolean visible) {
        if (!isInflated()) {
            return;
        }
        if (presenter != null && presenter.isFuncEnable("22")) {
            setVisibility(nextButton, visible ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(nextButton, View.GONE);
        }
    }


    /**
     * Gated by function "18". After that, a portrait configuration playing a series video forces
     * the button GONE even when the function allowed it.
     */
    public void setSpeedVisible(boolean visible) {
        if (presenter != null && presenter.isFuncEnable("18")) {
            setVisibility(speedButton, visible ? View.VISIBLE : View.GONE);
        } else {
            setVisibility(speedButton, View.GONE);
        }
        //Hide the speed button for series videos in portrait
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (videoPlayer != null && PlayerUtils.isSeriesVideo(videoPlayer.getCurrentVideoInfo())) {
                setVisibility(speedButton, View.GONE);
            }
        }
    }

    /**
     * When function "17" is off, both the button and its layout are hidden and the method returns.
     * A null presenter skips that check and honours visible. Hiding the button also hides the
     * auto-definition badge.
     */
    public void setDefinitionVisible(boolean visible) {
        if (presenter != null && !presenter.isFuncEnable("17")) {
            setVisibility(definitionButton, View.GONE);
            setVisibility(definitionLayout, View.GONE);
            return;
        }
        setVisibility(definitionButton, visible ? View.VISIBLE : View.GONE);
        setVisibility(definitionLayout, visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            setDefinitionAutoVisible(false);
        }
    }

    public void setDefinitionAutoVisible(boolean visible) {
        setVisibility(definitionAutoButton, visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Same gating pattern as the other buttons, using function "16", and only after inflation.
     */
    public void setSeriesVisible(boolean visible) {
        if (isInflated()) {
            if (presenter != null && presenter.isFuncEnable("16")) {
                setVisibility(seriesButton, visible ? View.VISIBLE : View.GONE);
            } else {
                setVisibility(seriesButton, View.GONE);
            }
        }
    }

    /**
     * Variant of show with an optional slide-in animation. It still refreshes through the
     * presenter and reports exposure only on a hidden-to-shown change, but it does not touch the
     * chat panel's sending state.
     */
    public void showControl(boolean anim) {
        boolean isShowing = isShow();
        super.show();
        presenter.refreshView();
        if (!isShowing) {
            if (anim) {
                PlayerAnimUtils.slideInFromBottom(mInflatedView, null);
            }
            reportExposure();
        }
    }

    /**
     * Unlike hide, this does not check whether the bar was showing and posts only
     * on_play_control_hide, not the guide-tip hide event.
     */
    public void hideControl(boolean anim) {
        if (isInflated()) {
            super.hide();
            if (anim) {
                PlayerAnimUtils.slideOutToBottom(mInflatedView, null);
            }
            MiscUtils.postEvent("on_play_control_hide", presenter.getPlayerContext().getEventBus());
        }
    }

    /**
     * Dispatches on view id or field identity. Every branch except play/pause falls through to
     * continueShowControl, and so does a click on any other registered view with no branch, so the
     * presenter keeps the controls on screen after the tap.
     */
    @Override
    public void onClick(View v) {
        final int vId = v.getId();
        if (vId == R.id.plugin_fullscreen_play_control_btn) {
            // Toggles first, so the tracked state reads the selection after the toggle: selected
            // reports "play", unselected reports "pause".
            presenter.togglePlayPause();
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("state", playControlButton.isSelected() ? "play" : "pause");
            map.put("spm", presenter.getSpm("fullplayer", "pause_entry"));
            app.player.util3.PlayerUtils.putVideoId(presenter.player, map, "vid");
            app.player.util3.PlayerUtils.putShowId(presenter.player, map, "showid");
            presenter.trackClick("pause_entry", map);
            return;
        } else if (vId == R.id.plugin_fullscreen_play_next_btn) {
            // While a series is playing, the click is tracked and only a notification is posted.
            // Otherwise a play_next request goes out with value true.
            if (PlayerUtils.isSeriesPlaying(presenter.playerContext)) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("spm", presenter.getSpm("fullplayer", "sp_nextone"));
                SdkVideoInfo info = PlayerUtils.getSdkVideoInfo(presenter.player.getCurrentVideoInfo());
                if (info != null) {
                    String cid = String.valueOf(info.getCategoryId());
                    String showId = info.getShowId();
                    map.put("cid", cid);
                    map.put("sid", showId);
                    // uid is the current user id when MiscUtils.putParams returns non-null, and an
                    // empty string otherwise.
                    map.put("uid", MiscUtils.putParams(map, "vid", cid, "showid", showId) != null ? PlanetUtils.getUserId() : "");
                    presenter.trackClick("sp_nextone", map);
                }
                MiscUtils.postEvent("kubus://player/notification/on_iv_play_next_clicked", presenter.playerContext.getEventBus());
            } else {
                Event event = new Event("kubus://player/request/play_next");
                event.data = MiscUtils.buildMap("value", Boolean.TRUE);
                presenter.playerContext.getEventBus().post(event);
            }
        } else if (v == speedButton) {
            presenter.doAction(4);
            presenter.reportSpmEvent(presenter.getSpm("fullplayer", "speed_entry"), "speed_entry");
            MiscUtils.postEvent("kubus://function/notification/change_speed_view_show", presenter.playerContext.getEventBus());
            presenter.playerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            presenter.showIvGuideTips();
        } else if (vId == R.id.definition_btn || vId == R.id.definition_auto_real_btn) {
            presenter.doAction(3);
            // The quality panel opens only when the presenter has a quality list or the media info
            // reports one. In DLNA mode the controls are not asked to hide, so they stay up.
            if (presenter.getQualityList() != null || presenter.player.getMediaInfo().hasQualityList()) {
                MiscUtils.postEvent("kubus://function/notification/change_quality_show", presenter.playerContext.getEventBus());
                if (!ModeManager.isDlna(presenter.playerContext)) {
                    MiscUtils.postEvent("kubus://player/request/hide_control", presenter.playerContext.getEventBus());
                }
            }
            SelteNexUtils.trackRoomClick("a2h8d.19544167.player.qxdenter");
        } else if (vId == R.id.language_btn) {
            presenter.doAction(6);
            MiscUtils.postEvent("kubus://function/notification/change_language_show", presenter.playerContext.getEventBus());
            presenter.playerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
            presenter.reportSpmEvent(presenter.getSpm("fullplayer", "yy_entry"), "yy_entry");
        } else if (vId == R.id.play_list_or_album_btn) {
            MiscUtils.postEvent("kubus://smallvideo/show_fullscreen_series_video_panel", presenter.playerContext.getEventBus());
            MiscUtils.postEvent("kubus://player/request/hide_control", presenter.playerContext.getEventBus());
            if (presenter.player.getVideoInfo() != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                String showId = presenter.player.getMediaInfo().getShowId();
                map.put("vid", presenter.player.getMediaInfo().getVid());
                map.put("sid", showId);
                map.put("spm", presenter.getSpm("fullplayer", "playlist_entry"));
                presenter.trackClick("playlist_entry", map);
            }
        } else if (vId == R.id.series_btn) {
            // Series data is loaded only once, when the presenter's seriesLoaded flag is still
            // false, before the panel request is posted with data 0.
            presenter.doAction(2);
            if (!presenter.seriesLoaded) {
                presenter.loadSeries();
            }
            Event event = new Event("kubus://function/notification/series_show");
            event.data = 0;
            presenter.playerContext.getEventBus().post(event);
            MiscUtils.postEvent("kubus://player/request/hide_control", presenter.playerContext.getEventBus());
            if (presenter.player.getVideoInfo() != null) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("spm", presenter.getSpm("fullplayer", "episode_entry"));
                IPlayerService services = presenter.getPlayerContext().getServices("user_operation_manager");
                String groupType = "";
                // Turns the detail service play mode into a group type. Modes 1 and 2 map to
                // "showlist", 3 to "playlist", 4 to "recommend", 5 to "clip", 6 to "free" and 7 to
                // "scg". Any other value, including 0 when the service is not a DetailService,
                // leaves it empty.
                switch (services instanceof DetailService ? ((DetailService) services).getPlayMode() : 0) {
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
                        break;
                }
                map.put("group_type", groupType);
                map.put("playertype", presenter.player.getVideoInfo().isLocalSource() ? "local" : "online");
                presenter.trackClick("episode_entry", map);
            }
        } else if (vId == R.id.plugin_go_small_fullscreen_btn) {
            // With screen mode enabled, a sticky screen_mode_change event is posted: 1 when
            // currently in vertical full screen, 2 otherwise. Otherwise the activity leaves full
            // screen directly and the mode is set to 0.
            if (AppConfig.getInstance().screenModeEnabled) {
                Event event = new Event();
                event.type = "kubus://player/request/screen_mode_change";
                event.data = ModeManager.isVerticalFullScreen(presenter.playerContext) ? 1 : 2;
                presenter.playerContext.getEventBus().postSticky(event);
            } else {
                app.core.player.util.ScreenHelper.exitFullScreen(presenter.getPlayerContext().getActivity());
                ModeManager.changeScreenMode(presenter.playerContext, 0);
            }
        } else if (v == verticalButton) {
            ModeManager.changeScreenMode(presenter.getPlayerContext(), 2);
        } else if (vId == R.id.watch_someone_layout) {
            presenter.doAction(5);
            presenter.reportSpmEvent(presenter.getSpm("fullplayer", "onlyta_entry"), "onlyta_entry");
            MiscUtils.postEvent("kubus://detail/request/request_watch_someone_show", presenter.playerContext.getEventBus());
            MiscUtils.postEvent("kubus://player/request/hide_control", presenter.playerContext.getEventBus());
        } else if (vId == R.id.normal_activity_btn) {
            // Forwards the presenter's activity url and key in the event data and then hides the
            // control. The values are logged only when debug is on.
            final Event event = new Event("kubus://player/notification/on_player_activity_icon_click");
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("url", presenter.activityUrl);
            map.put("key", presenter.activityKey);
            event.data = map;
            presenter.getPlayerContext().getEventBus().post(event);
            presenter.getPlayerContext().getEventBus().post(new Event("kubus://player/request/hide_control"));
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("PlayerController", MiscUtils.createBuilder(
                        "onNormalActivityClick mActivityJumpUrl : ").append(presenter.activityUrl).append(" mActivityKey : ").append(presenter.activityKey).toString()
                );
            }
        } else if (v == selteNexButton) {
            Event event = new Event("kubus://player/notification/seltenex/sync");
            presenter.playerContext.getEventBus().post(event);
        } else if (v == selteNexPlayListButton) {
            if (presenter.playerContext != null && presenter.playerContext.getEventBus() != null) {
                Event event = new Event("kubus://seltenex/room/on_anthology_show");
                presenter.playerContext.getEventBus().post(event);
                presenter.playerContext.getEventBus().post(new Event("kubus://player/request/hide_control"));
                StatsReporter.reportClick(new StatisticsParam("page_cyvano_room").withSpm("a2h8d.19544167.room.videolist").withArgs("full_screen").withArgsRoomId(RoomInfoManager.getInstance().getRoomId()));
            }
        } else if (v == selteNexMovieListButton) {
            if (presenter.playerContext != null && presenter.playerContext.getEventBus() != null) {
                Event event = new Event("kubus://seltenex/room/on_movie_list_show");
                presenter.playerContext.getEventBus().post(event);
                MiscUtils.postEvent("kubus://player/request/hide_control", presenter.playerContext.getEventBus());
            }
            ServiceFacade.utCustomEvent("page_cyvano_room", 2101, "page_cyvano_room", "", "",
                    MiscUtils.buildParamMap("spm", "a2h8d.19544167.room.changevideo", "screen_mode", "full_screen"));
        }

        presenter.continueShowControl();
    }

    /**
     * Only the room owner sees the room play-list button. It is recalculated on inflation and
     * whenever callers invoke this again.
     */
    public void updateSelteNexPlayList() {
        if (selteNexPlayListButton != null) {
            selteNexPlayListButton.setVisibility(RoomInfoManager.getInstance().isRoomOwner() ? View.VISIBLE : View.GONE);
        }
    }

    public void updateSelteNexMovieList() {
        if (selteNexMovieListButton != null) {
            selteNexMovieListButton.setVisibility(RoomInfoManager.getInstance().isRoomOwner() ? View.VISIBLE : View.GONE);
        }
    }

    public void setSeekBarThumbSize(float size) {
        if (seekBar != null) {
            seekBar.setThumbSize(size);
        }
    }

    public void setNormalActivityVisible(boolean visible) {
        if (isInflated() && activityButton != null) {
            activityButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onInflate(View view) {
        rootView = view;
        // Consumes every touch on the bar's root so taps on empty parts of the bar do not reach
        // the player beneath; child views still get their own events first.
        mInflatedView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        bottomLayout = view.findViewById(R.id.plugin_fullscreen_bottom_layout);
        playControlButton = (PlayControlButton) view.findViewById(R.id.plugin_fullscreen_play_control_btn);
        nextButton = (TextView) view.findViewById(R.id.plugin_fullscreen_play_next_btn);
        nextButton.setOnClickListener(this);

        seekBar = (PlayerSeekBar) view.findViewById(R.id.plugin_fullscreen_seekbar);
        int trackPadding = (int) view.getContext().getResources().getDimension(R.dimen.plugin_fullscreen_bottom_layout_padding_right_left);
        int h = view.getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_seek_bar_container_height);
        // The drag thumb is half the seek container height, so a container of 40px gives a 20px
        // thumb.
        seekBar.setThumbSizeOnDragging(h / 2);
        seekBar.setTrackPadding(trackPadding);
        seekBar.setPadding(0, 0, 0, 0);

        // Returns false after logging, so the seek bar still handles the touch itself.
        seekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.logVerbose("LookFullScreenPlayControlView", "SEEKBAR onTouchEvent");
                return false;
            }
        });
        timeLeftText = (TextView) mInflatedView.findViewById(R.id.plugin_fullscreen_time_left);
        timeRightText = (TextView) mInflatedView.findViewById(R.id.plugin_fullscreen_time_right);
        RelativeLayout seekHolder = (RelativeLayout) mInflatedView.findViewById(R.id.seek_holder);
        seekbarLayout = mInflatedView.findViewById(R.id.plugin_fullscreen_seekbar_layout);
        seekbarLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Logger2.logVerbose("LookFullScreenPlayControlView", "mFullscreenSeekbarLayout onTouchEvent");
                return false;
            }
        });
        mapButton = (TextView) mInflatedView.findViewById(R.id.tv_map_btn);
        speedButton = (TextView) mInflatedView.findViewById(R.id.plugin_beisu_btn);
        definitionLayout = mInflatedView.findViewById(R.id.definition_btn_layout);
        definitionButton = (TextView) mInflatedView.findViewById(R.id.definition_btn);
        definitionAutoButton = (TextView) mInflatedView.findViewById(R.id.definition_auto_real_btn);
        // A font that fails to load leaves the default typeface; the stack trace is printed only
        // in debug.
        try {
            definitionAutoButton.setTypeface(FontUtils.loadTypeface(mContext.getAssets(), "Akrobat-Bold.ttf"));
        } catch (Exception e) {
            if (Logger2.debugEnabled) {
                e.printStackTrace();
            }
        }
        languageButton = (TextView) mInflatedView.findViewById(R.id.language_btn);
        playListButton = (TextView) mInflatedView.findViewById(R.id.play_list_or_album_btn);
        seriesButton = (TextView) mInflatedView.findViewById(R.id.series_btn);

        playControlButton.setOnClickListener(this);
        mapButton.setOnClickListener(this);
        speedButton.setOnClickListener(this);
        definitionButton.setOnClickListener(this);
        definitionAutoButton.setOnClickListener(this);
        languageButton.setOnClickListener(this);
        playListButton.setOnClickListener(this);
        seriesButton.setOnClickListener(this);

        // Seeking is enabled only while room sync reports open. Otherwise a click on the disabled
        // bar shows a toast.
        seekBar.setEnabled(presenter.isRoomSyncOpen());
        if (!presenter.isRoomSyncOpen()) {
            seekBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToastHelper.showToastOnMain(mContext, "只有房主才可以操作进度哦~");
                }
            });
        }


        // Every callback passes false as the last argument. On touch-down the starting progress is
        // saved in the presenter's touchProgress before any drag begins.
        seekBar.setOnSeekBarChangeListener(new PlayerSeekBar.SeekBarChangeListener() {

            @Override
            public void onTouchDown(PlayerSeekBar seekBar) {
                presenter.touchProgress = seekBar.getProgress();
            }

            @Override
            public void onDragStart(PlayerSeekBar seekBar) {
                presenter.onStartTrackingTouch(seekBar.getProgress(), false);
            }

            @Override
            public void onProgressChanged(PlayerSeekBar seekBar, int n, boolean fromUser) {
                presenter.onProgressChanged(n, fromUser, false);
            }

            @Override
            public void onDragStop(PlayerSeekBar seekBar) {
                presenter.onStopTrackingTouch(seekBar.getProgress(), false);
            }
        });

        smallScreenButton = view.findViewById(R.id.plugin_go_small_fullscreen_btn);
        smallScreenButton.setOnClickListener(this);

        giftButton = (TUrlImageView) view.findViewById(R.id.gift_btn);
        giftButton.setOnClickListener(this);

        activityButton = (TUrlImageView) view.findViewById(R.id.normal_activity_btn);
        activityButton.setOnClickListener(this);

        verticalButton = (ImageView) view.findViewById(R.id.vertical_btn);
        verticalButton.setOnClickListener(this);

        selteNexButton = (TextView) view.findViewById(R.id.let_us_look_btn);
        selteNexButton.setOnClickListener(this);
        selteNexPlayListButton = (TextView) view.findViewById(R.id.let_us_look_play_list_btn);
        selteNexPlayListButton.setOnClickListener(this);
        selteNexMovieListButton = (TextView) view.findViewById(R.id.let_us_look_movie_list_btn);
        selteNexMovieListButton.setOnClickListener(this);
        // Owner-only room buttons are set at inflation, since their visibility depends on the room
        // owner state at this moment.
        updateSelteNexPlayList();
        updateSelteNexMovieList();
        if (extraMaskHeight > 0) {
            updateMaskHeight(extraMaskHeight);
        }
        initInputPanel();
    }

    /**
     * Sets the bar's height to the base mask height plus the extra amount; an extra of 0 uses the
     * base alone. With a base of 120px and an extra of 30.5, the cast to int gives 150. Returns
     * true only when the height was applied, which requires inflation.
     */
    public final boolean updateMaskHeight(float extraHeight) {
        if (isInflated()) {
            if (mInflatedView != null) {
                ViewGroup.LayoutParams params = mInflatedView.getLayoutParams();
                if (extraHeight != 0) {
                    params.height = (int) (getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_top_bottom_mask_height) + extraHeight);
                } else {
                    params.height = getContext().getResources().getDimensionPixelSize(R.dimen.plugin_fullscreen_top_bottom_mask_height);
                }
                mInflatedView.setLayoutParams(params);
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the chosen image paths through the chat session service for the presenter's activity.
     */
    @Override
    public void sendImage(ArrayList<String> photoPaths) {
        SelteNexUtils.getChatSessionService(presenter.getActivity()).sendImage(photoPaths);
    }

    @Override
    public void sendText(String content) {
        SelteNexUtils.getChatSessionService(presenter.getActivity()).sendTextMsg(content);
    }

    /**
     * Static helper that creates a fresh input dialog each time, wires its send and dismiss
     * listeners back to this view, and shows it under the tag "show". It shows the dialog only
     * when no fragment with that tag is currently added, so repeated calls do not stack dialogs.
     * Nothing happens without a presenter.
     */
    public static void showInputPanel(LookFullScreenPlayControlView controlView, View relativeView, boolean isClick) {
        if (controlView.presenter != null) {
            controlView.popupDialog = ChatInputDialog.create(controlView.getContext(), controlView.presenter.getActivity(), relativeView, isClick);
            controlView.popupDialog.sendListener = new ChatMessageSender(controlView);
            controlView.popupDialog.dismissListener = new ChatDismissListener(controlView);
            FragmentManager fragmentManager = controlView.presenter.getActivity().getFragmentManager();
            // Focus leaves the inline field while the dialog takes over text entry.
            controlView.inputEdit.clearFocus();
            if (fragmentManager.findFragmentByTag("show") == null || (fragmentManager.findFragmentByTag("show") != null && !fragmentManager.findFragmentByTag("show").isAdded())) {
                // An exception from show is caught and printed, and leaves no dialog on screen.
                try {
                    controlView.popupDialog.show(fragmentManager, "show");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * After the input dialog closes, waits 100 ms on the UI handler before scrolling the message
     * list to the bottom.
     */
    @Override
    public void onInputDismissed() {
        if (uiHandler == null) {
            return;
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (msgListPresenter != null) {
                    msgListPresenter.scrollToBottom(true);
                }
            }
        }, 100);
    }
}
