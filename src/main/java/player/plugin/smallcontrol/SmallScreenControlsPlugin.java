/*
 * Runs the inline small-screen player control bar. After the layout is inflated, onInflate finds
 * the play/pause, fullscreen, immersive-flow and picture-in-picture buttons, the seek bar and the
 * two time labels. It sends their clicks to onClick and records the views in controlList. The
 * owning SmallControlPlugin comes in through setPresenter and handles every click action and
 * analytics report; it also holds the once-per-plugin flags immrFlowAnimChecked and
 * immrFlowTipChecked. show and hide slide the bar in and out, and show's one-time work (slide-in,
 * exposure reports, the immersive-flow pulse and tip) runs only when the bar was not already
 * visible. That pulse and tip are gated by timestamps kept in the pugv_plugin_cache store. The
 * play state is stored either as a view tag or as the selected flag, depending on whether
 * accessibility is on, so setTrackVisible, setSeekEnabled and isPlaying must make the same choice.
 */
package player.plugin.smallcontrol;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.layer.ViewProvider;
import app.common.helpers.MiscUtils;
import app.log3.ViewUtils;
import app.config.ConfigCenter;
import app.detail.playend.DetailInfo;
import app.core.onepage.page.ActivityPage;
import app.core.service.lookup.TLogReporter;
import app.detail.data.DetailVideoInfo;
import app.abtest.ConfigProxy;
import app.core.device.api.util.DeviceUtils;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.base.api.config.LoginHelper;
import app.plugin3.BaseLazyView;
import app.player.helpers.ControlItem;
import app.player.helpers.ControlShowStatus;
import app.player.helpers.PlayerFeatureFlags;
import app.player.helpers.PlayerUtHelper;
import app.player.helpers.PlayerUtils2;
import app.multiscreen.hotvideo.MultiScreenUtils;
import app.player.control2.PlayControlView;
import app.player.util.PlayerUtils;
import app.analytics.spm.SpmBinder;
import app.util3.Logger2;
import app.player2.Player;
import app.core.style.adapt.ViewStyleUtils;
import app.unic.util.CollectionUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.youku.kubus.Event;
import com.youku.oneplayer.ModeManager;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.view.BasePresenter;
import com.youku.oneplayer.view.ViewPlaceholder;
import com.youku.player2.view.PlayControlButton;
import com.youku.player2.view.PlayerSeekBar;
import com.youku.player2.widget.PlayerIconTextView;
import com.youku.resource.widget.tips.YKTips;
import com.youku.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SmallScreenControlsPlugin extends BaseLazyView implements PlayControlView<BasePresenter>, View.OnClickListener {
    /**
     * Assigned in setPresenter. onInflate, show and onClick dereference it without a null check,
     * so setPresenter has to run before inflation and before any click.
     */
    public SmallControlPlugin plugin;
    /**
     * Created lazily the first time show decides to display the immersive-flow tip, then reused.
     * hide detaches it from bottomLayout2 and from the content overlay.
     */
    public YKTips tipView;
    public PlayControlButton playControlButton = null;
    public PlayerIconTextView fullscreenButton = null;
    public PlayerSeekBar seekBar = null;
    public TextView timeLeftView = null;
    public TextView timeRightView = null;
    /**
     * When true, setFullscreenVisible hides the fullscreen button whatever visibility it is asked
     * for.
     */
    public boolean hidden = false;
    public PlayerIconTextView pipButton;
    public LottieAnimationView lottiePipButton;
    public PlayerIconTextView immrFlowButton;
    public ViewGroup bottomLayout2;
    /**
     * Has the same effect as hidden in setFullscreenVisible: if either flag is true, the
     * fullscreen button ends up GONE.
     */
    public boolean forceHideFullscreen = false;
    public boolean bottomLayout;
    /** Set by the control plugin: the video is vertical and the immersive-flow button shows for it. */
    public boolean playerFlagSet;
    /**
     * Created in onInflate. hide and hideControls call its hideTip, so both need inflation to have
     * happened first.
     */
    public ControlShowStatus helper;
    /**
     * Filled in onInflate in this order: play button, right time, left time, pip, animated pip,
     * fullscreen, immersive flow. Only the two time labels pass true as the second argument.
     */
    public final List<ControlItem> controlList = new ArrayList<>();
    /**
     * Both seltenex buttons are looked up again on every show call rather than in onInflate, so
     * they stay null until the bar is first shown.
     */
    public PlayerIconTextView selteNexSeriesButton;
    public PlayerIconTextView selteNexMovieListButton;

    public SmallScreenControlsPlugin(Context context, ViewProvider<ViewGroup> attachViewStub, String tag, int inflateId, ViewPlaceholder showPlaceholder) {
        super(context, attachViewStub, tag, inflateId, showPlaceholder);
    }

    /**
     * Chooses the fullscreen icon text from three cases, checked in order. A DLNA session uses the
     * DLNA text. Otherwise a vertical video, known from the plugin flag or from the player's media
     * info, uses the vertical icon. Anything else uses the normal icon. Does nothing before both
     * the plugin and the button exist.
     */
    public final void updateFullscreenText() {
        if (plugin == null || fullscreenButton == null) {
            return;
        }
        if (ModeManager.isDlna(plugin.getPlayerContext())) {
            fullscreenButton.setText(getContext().getResources().getString(R.string.player_dlna_full));
        } else if (plugin.isPlayerFlagSet() || (plugin.mPlayerContext != null && plugin.mPlayerContext.getPlayer() != null
                && plugin.mPlayerContext.getPlayer().getMediaInfo() != null && plugin.mPlayerContext.getPlayer().getMediaInfo().isVertical())) {
            fullscreenButton.setText(getContext().getResources().getString(R.string.player_vertical_small_go_fullscreen_icon));
        } else {
            fullscreenButton.setText(getContext().getResources().getString(R.string.player_go_fullscreen_icon));
        }
    }

    /**
     * With open true and a non-empty URL, starts an asynchronous load whose callback may replace
     * the seek bar thumb. With open true and an empty URL nothing changes. With open false the
     * current thumb image is cleared.
     */
    public void loadThumb(Boolean open, String thumbUrl) {
        if (seekBar != null) {
            if (open) {
                if (!TextUtils.isEmpty(thumbUrl)) {
                    // Builds a request for thumbUrl, attaches the callback below through field g
                    // and fires it with c(). The thumb changes only when that callback runs.
                    c.i0.z.j.c_2 request = c.i0.z.j.b_2.f().g(thumbUrl);
                    request.g = new c.i0.z.j.f.b_2() {
                        @Override
                        public boolean onHappen(c.i0.z.j.f.e_2 event) {
                            c.i0.z.j.f.g_2 successEvent = (c.i0.z.j.f.g_2) event;
                            BitmapDrawable bitmap = successEvent.c;
                            // The thumb is set only when the event carries a non-null drawable and
                            // its g flag is false. The callback returns true in every case.
                            if (bitmap != null && !successEvent.g) {
                                seekBar.setThumbImage(bitmap.getBitmap());
                            }
                            return true;
                        }
                    };
                    request.c();
                }
            } else {
                seekBar.setThumbImage(null);
            }
        }
    }

    public void setThumbSize(int size) {
        PlayerSeekBar localSeekBar = seekBar;
        if (localSeekBar != null) {
            localSeekBar.setThumbSize(size);
        }
    }

    public void setThumbColor(int topColor) {
        PlayerSeekBar localSeekBar = seekBar;
        if (localSeekBar != null) {
            localSeekBar.setThumbColor(topColor);
        }
    }

    /**
     * Applies the two colours as the seek bar's gradient pair. Like the other seek bar setters, it
     * is a no-op until inflation has assigned seekBar.
     */
    public void setTrackProgress(int topColor, int bottomColor) {
        PlayerSeekBar localSeekBar = seekBar;
        if (localSeekBar != null) {
            localSeekBar.setGradientColors(topColor, bottomColor);
        }
    }

    /**
     * The incoming value becomes the seek bar's progress. Calls made before inflation are dropped.
     */
    @Override
    public void setMaskColor(int progressPictureMarkColor) {
        if (isInflated) {
            seekBar.setProgress(progressPictureMarkColor);
        }
    }

    /**
     * Puts the text in the left time label. With accessibility on, it also makes the label
     * focusable and posts the text with the current-time description so screen readers can
     * announce it.
     */
    @Override
    public void setTitle(String rightTimeText) {
        if (isInflated) {
            timeLeftView.setText(rightTimeText);
            if (DeviceUtils.isAccessibilityEnabled()) {
                timeLeftView.setFocusable(true);
                PlayerUtils.postDefault(timeLeftView, rightTimeText, mContext.getResources().getString(R.string.talkback_player_desc_current_time));
            }
        }
    }

    /**
     * Everything else in this class relies on the view references assigned here. The listener and
     * exposure setup further down assumes plugin is already set.
     */
    @Override
    public void onInflate(View arg0) {
        helper = new ControlShowStatus(getContext());
        bottomLayout2 = (ViewGroup) arg0.findViewById(R.id.plugin_small_screen_bottom_layout);
        playControlButton = (PlayControlButton) arg0.findViewById(R.id.plugin_small_play_control_btn);
        fullscreenButton = (PlayerIconTextView) arg0.findViewById(R.id.plugin_small_fullscreen_btn);
        immrFlowButton = (PlayerIconTextView) arg0.findViewById(R.id.plugin_small_immrflow_btn);
        pipButton = (PlayerIconTextView) arg0.findViewById(R.id.plugin_small_pip_btn);
        lottiePipButton = (LottieAnimationView) arg0.findViewById(R.id.lottie_small_pip_btn);
        seekBar = (PlayerSeekBar) arg0.findViewById(R.id.plugin_small_seekbar);
        // Both dimensions are read in pixels and truncated to int. For example, if
        // resource_size_18 resolved to 18 px, the track padding would be 18 and the seek bar would
        // get 36 px of padding above and below, enlarging its touch area.
        int trackPadding = (int) arg0.getContext().getResources().getDimension(R.dimen.resource_size_18);
        int dimension = (int) arg0.getContext().getResources().getDimension(R.dimen.resource_size_20);
        seekBar.setThumbSizeOnDragging(dimension);
        seekBar.setTrackPadding(trackPadding);
        seekBar.setPadding(0, trackPadding * 2, 0, trackPadding * 2);
        timeLeftView = (TextView) arg0.findViewById(R.id.plugin_small_time_left);
        timeRightView = (TextView) arg0.findViewById(R.id.plugin_small_time_right);
        // With system font scaling above 1.0, both time labels get a fixed 52 dp width. This keeps
        // the enlarged time text from squeezing the other controls.
        if (DeviceUtils.isFontScaleEnabled() && ServiceFacade.getFontScale() > 1.0f) {
            if (getContext() != null) {
                timeLeftView.getLayoutParams().width = ViewUtils.dp2px(getContext(), 52.0f);
                timeRightView.getLayoutParams().width = ViewUtils.dp2px(getContext(), 52.0f);
            }
        }
        playControlButton.setOnClickListener(this);
        SpmBinder.bindSpm(playControlButton, "smallplayer.pause_entry");
        fullscreenButton.setOnClickListener(this);
        immrFlowButton.setOnClickListener(this);
        SpmBinder.bindSpm(fullscreenButton, "smallplayer.full");
        SpmBinder.bindSpm(immrFlowButton, "smallplayer.switch");
        pipButton.setOnClickListener(this);
        lottiePipButton.setOnClickListener(this);
        SpmBinder.bindSpm(lottiePipButton, "smallplayer.liteswitch");
        lottiePipButton.setAnimation("small_pip_player_btn.json");

        // On a seltenex page, a viewer who is not the room owner gets no seek listener, so
        // dragging the bar cannot change the position. Everyone else gets a SeekBarChangeListener
        // bound to this view.
        if (plugin != null && app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext()) && !app.util3.PlayerUtils.isSeltenexRoomOwner(plugin.getPlayerContext())) {
            seekBar.setOnSeekBarChangeListener(null);
        } else {
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));
            }
        }
        // The short-video style is turned on only when the big-player source is the string "3" or
        // "2". A null source leaves it off, because the equals calls are made on the literals.
        String bigPlayerSource = plugin.getBigPlayerSource();
        seekBar.setShortVideo("3".equals(bigPlayerSource) || "2".equals(bigPlayerSource));
        updateFullscreenText();

        // ControlItem entries wrap the views found above, so this step must come after every
        // findViewById.
        helper.init();
        controlList.add(new ControlItem(playControlButton));
        controlList.add(new ControlItem(timeRightView, true));
        controlList.add(new ControlItem(timeLeftView, true));
        controlList.add(new ControlItem(pipButton));
        controlList.add(new ControlItem(lottiePipButton));
        controlList.add(new ControlItem(fullscreenButton));
        controlList.add(new ControlItem(immrFlowButton));
        ViewStyleUtils.adjustViews(playControlButton, pipButton, fullscreenButton, timeLeftView, timeRightView);
        ViewStyleUtils.adjustIconViews(pipButton, fullscreenButton);
        // When accessibility is on, a fixed spoken label is set on the fullscreen button, whose
        // own text is an icon.
        if (DeviceUtils.isAccessibilityEnabled()) {
            MultiScreenUtils.setAccessibilityLabel(fullscreenButton, "全屏");
        }
    }

    /**
     * Clickable and enabled are switched together, so with draggable false the seek bar ignores
     * both taps and drags.
     */
    @Override
    public void setDraggable(boolean draggable) {
        if (isInflated) {
            seekBar.setClickable(draggable);
            seekBar.setEnabled(draggable);
        }
    }

    /**
     * Reports the seek bar's enabled state, which setDraggable and show change. Before inflation
     * it returns true.
     */
    @Override
    public boolean isDragging() {
        if (isInflated) {
            return seekBar.isEnabled();
        }
        return true;
    }

    /**
     * With accessibility on, the state comes from the play_status_cache_id tag. A missing or
     * non-Boolean tag gives false. Otherwise the button's selected flag is used. Returns false
     * when the button is not yet inflated.
     */
    public boolean isPlaying() {
        if (playControlButton != null) {
            if (DeviceUtils.isAccessibilityEnabled()) {
                Object tag = playControlButton.getTag(R.id.play_status_cache_id);
                if (tag instanceof Boolean) {
                    return (boolean) tag;
                }
            } else {
                return playControlButton.isSelected();
            }
        }
        return false;
    }

    /**
     * The cast throws ClassCastException if any presenter other than a SmallControlPlugin is
     * passed.
     */
    @Override
    public void setPresenter(BasePresenter cb) {
        plugin = (SmallControlPlugin) cb;
    }

    @Override
    public void show() {
        // Visibility is captured before super.show() makes the view visible. Later, the slide-in
        // and exposure reports depend on this value, so they happen only when the bar was hidden
        // or not yet inflated.
        boolean isVisible = isInflated() && mInflatedView.getVisibility() == View.VISIBLE;
        super.show();
        // The seltenex series and movie-list buttons are visible only to a room owner on a
        // seltenex page and gone in every other case. Both always get click listeners.
        selteNexSeriesButton = (PlayerIconTextView) mInflatedView.findViewById(R.id.plugin_small_seltenex_series_btn);
        if (selteNexSeriesButton != null && plugin != null) {
            if (app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext()) && app.util3.PlayerUtils.isSeltenexRoomOwner(plugin.getPlayerContext())) {
                selteNexSeriesButton.setVisibility(View.VISIBLE);
            } else {
                selteNexSeriesButton.setVisibility(View.GONE);
            }
            selteNexSeriesButton.setOnClickListener(new SeriesClickListener(this));

            // Non-owners on a seltenex page get a disabled seek bar with a plain click listener in
            // place of the seek listener. This repeats the onInflate rule and also covers a bar
            // inflated before the page context was known.
            if (plugin != null && app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext()) && !app.util3.PlayerUtils.isSeltenexRoomOwner(plugin.getPlayerContext())) {
                seekBar.setEnabled(false);
                seekBar.setOnClickListener(new SeekBarClickListener(this));
                seekBar.setOnSeekBarChangeListener(null);
            }
        }
        selteNexMovieListButton = (PlayerIconTextView) mInflatedView.findViewById(R.id.plugin_small_seltenex_movie_list_btn);
        if (selteNexMovieListButton != null && plugin != null) {
            if (app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext()) && app.util3.PlayerUtils.isSeltenexRoomOwner(plugin.getPlayerContext())) {
                selteNexMovieListButton.setVisibility(View.VISIBLE);
            } else {
                selteNexMovieListButton.setVisibility(View.GONE);
            }
            selteNexMovieListButton.setOnClickListener(new MovieListClickListener(this));
            if (plugin != null && app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext()) && !app.util3.PlayerUtils.isSeltenexRoomOwner(plugin.getPlayerContext())) {
                seekBar.setEnabled(false);
                seekBar.setOnClickListener(new SeekBarClickListener(this));
                seekBar.setOnSeekBarChangeListener(null);
            }
        }
        // Each ShowContent report below goes through reportEventOnce or reportEventOnceWithParams,
        // and the whole block runs only on a hidden-to-visible transition.
        if (!isVisible) {
            PlayerUtils.slideInFromBottom(mInflatedView, null);
            if (fullscreenButton != null && fullscreenButton.getVisibility() == View.VISIBLE) {
                HashMap<String, String> map = new HashMap<>();
                // vertical_Style is added as "true" only when the video is flagged vertical and
                // the player is in vertical mode. Otherwise the map goes out empty.
                if (plugin.isPlayerFlagSet() && PlayerUtils2.isVerticalMode(plugin.getPlayerContext())) {
                    map.put("vertical_Style", "true");
                }
                plugin.reportEventOnceWithParams("smallplayer.full", "ShowContent", map);
            }
            if (playControlButton != null && playControlButton.isShown()) {
                plugin.reportEventOnce("smallplayer.pause_entry", "ShowContent");
            }
            if (pipButton != null && pipButton.getVisibility() == View.VISIBLE) {
                plugin.reportEventOnce("smallplayer.liteswitch", "ShowContent");
            }
            // The animated pip button restarts its animation each time the bar slides in, as well
            // as being reported.
            if (lottiePipButton != null && lottiePipButton.getVisibility() == View.VISIBLE) {
                plugin.reportEventOnce("smallplayer.liteswitch", "ShowContent");
                lottiePipButton.playAnimation();
            }
            if (immrFlowButton != null && immrFlowButton.getVisibility() == View.VISIBLE) {
                boolean needShowImmrFlowAnim = false;
                // The checked flag lives on the plugin and is set before the time test. This means
                // the pulse is considered at most once per plugin instance, even when the interval
                // test fails.
                if (!plugin.immrFlowAnimChecked && PlayerUtils2.isVerticalMode(plugin.mPlayerContext)) {
                    // If no timestamp has been stored yet, the default 0 makes the elapsed time
                    // equal to the current epoch milliseconds. That exceeds the limit, so the
                    // first check always passes.
                    long lastShowTime = LoginHelper.getLong("pugv_plugin_cache", "immrFlowBtnShowTime", 0);
                    plugin.immrFlowAnimChecked = true;
                    long timeLimit;
                    Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "middle_play_config", "immrFlowBtnShowTime", "259200000");
                    // If the config service is missing, the string default is used. A value that
                    // does not parse as a long falls back to the same number in the catch below.
                    String value = ConfigCenter.getInstance() != null
                            ? ConfigCenter.getInstance().getConfig("middle_play_config", "immrFlowBtnShowTime", "259200000")
                            : "259200000";
                    try {
                        timeLimit = Long.parseLong(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeLimit = 259200000L;
                    }
                    // For example, with the default limit 259200000 and a last show time of 1000
                    // ms before now, 1000 is not above the limit, so nothing plays. The timestamp
                    // is rewritten only when the pulse is actually chosen.
                    if (System.currentTimeMillis() - lastShowTime > timeLimit) {
                        LoginHelper.putLong("pugv_plugin_cache", "immrFlowBtnShowTime", System.currentTimeMillis());
                        needShowImmrFlowAnim = true;
                    }
                }
                if (needShowImmrFlowAnim) {
                    // Each axis scales 1 to 1.2 and back over 400 ms. A repeat count of 10 plays
                    // that cycle 11 times, about 4400 ms in total, with both axes running
                    // together.
                    ObjectAnimator animatorX = ObjectAnimator.ofFloat(immrFlowButton, "scaleX",
                            1, 1.2f, 1);
                    animatorX.setDuration(400);
                    animatorX.setRepeatCount(10);
                    ObjectAnimator animatorY = ObjectAnimator.ofFloat(immrFlowButton, "scaleY",
                            1, 1.2f, 1);
                    animatorY.setDuration(400);
                    animatorY.setRepeatCount(10);
                    AnimatorSet mAnimationSet = new AnimatorSet();
                    mAnimationSet.playTogether(animatorX, animatorY);
                    mAnimationSet.start();
                }

                boolean needShowImmrFlowTip = false;
                // Works like the animation gate, using its own plugin flag and timestamp key. Its
                // default limit is 604800000.
                if (!plugin.immrFlowTipChecked && PlayerUtils2.isVerticalMode(plugin.mPlayerContext)) {
                    long lastTipShowTime = LoginHelper.getLong("pugv_plugin_cache", "immrFlowBtnShowTipTime", 0);
                    plugin.immrFlowTipChecked = true;
                    long timeLimit;
                    Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "middle_play_config", "immrFlowBtnShowTipTime", "604800000");
                    String value = ConfigCenter.getInstance() != null
                            ? ConfigCenter.getInstance().getConfig("middle_play_config", "immrFlowBtnShowTipTime", "604800000")
                            : "604800000";
                    try {
                        timeLimit = Long.parseLong(value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        timeLimit = 604800000;
                    }
                    long currentTime = System.currentTimeMillis();
                    // 没超过间隔不展示，超过展示
                    if (currentTime - lastTipShowTime > timeLimit) {
                        long firstEnterTime = LoginHelper.getLong("pugv_plugin_cache", "first_enter_time", 0);
                        long secondEnterTime = LoginHelper.getLong("pugv_plugin_cache", "second_enter_time", 0);
                        // The two enter times are the last two immersive-flow entries, rotated by
                        // onClick. So the tip appears only if the user has not entered immersive
                        // flow through this button within the limit at either of those times.
                        if (currentTime - firstEnterTime > timeLimit && currentTime - secondEnterTime > timeLimit) {
                            LoginHelper.putLong("pugv_plugin_cache", "immrFlowBtnShowTipTime", System.currentTimeMillis());
                            needShowImmrFlowTip = true;
                        }
                    }
                }
                if (needShowImmrFlowTip) {
                    try {
                        FrameLayout.LayoutParams layoutParams =
                                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // A single tip view is reused across shows. Its text and colours are reset
                        // each time before it is added to bottomLayout2.
                        if (tipView == null) {
                            tipView = new YKTips(mContext);
                        }
                        tipView.setText("进入竖屏沉浸观看哦");
                        tipView.setTextSize(12);
                        tipView.setTextColor(Color.WHITE);
                        int textWidth = (int) tipView.getPaint().measureText("进入竖屏沉浸观看哦");
                        // The tip width is the measured pixel width of the tip text plus 2 dp
                        // converted to pixels.
                        int width = (int) (CollectionUtils.dpToPx(2) + textWidth);
                        if (mContext != null && mContext.getResources() != null) {
                            tipView.j(1, 1, width, 1,
                                    mContext.getResources().getColor(R.color.ykn_brand_info), mContext.getResources().getColor(R.color.ykn_brand_info));
                            bottomLayout2.addView(tipView, layoutParams);
                            // The runnable goes onto bottomLayout2's message queue together with
                            // the measured text width. It therefore runs after this show call has
                            // returned and the tip has been added.
                            bottomLayout2.post(new TipRunnable(this, textWidth));
                            plugin.reportEventOnce("smallplayer.cjlguide", "ShowContent");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // This switch exposure is reported whenever the immersive-flow button is visible,
                // whether or not the pulse or tip appeared. vertical_Style is "1" or "0" from the
                // plugin flag.
                HashMap<String, String> map = new HashMap<>();
                if (plugin.isPlayerFlagSet()) {
                    map.put("vertical_Style", "1");
                } else {
                    map.put("vertical_Style", "0");
                }
                plugin.reportEventOnceWithParams("smallplayer.switch", "ShowContent", map);
            }
            // The series-list exposure needs a player context. The movie-list exposure below is
            // tracked with no such check.
            if (selteNexSeriesButton != null && selteNexSeriesButton.getVisibility() == View.VISIBLE) {
                if (plugin != null && plugin.getPlayerContext() != null) {
                    HashMap params = MiscUtils.hashMapOfPairs("screenmode", "small", "spm", "a2h8d.19544167.room.videolist");
                    plugin.trackExposure(params);
                }
            }
            if (selteNexMovieListButton != null && selteNexMovieListButton.getVisibility() == View.VISIBLE) {
                HashMap<String, String> map = new HashMap<>();
                map.put("screen_mode", "small");
                PlayerUtHelper.trackExposure("a2h8d.19544167.room.changevideo", "page_cyvano_room", map, null, null);
            }
        }
    }

    /**
     * Routes by view id. Each branch reports its own analytics event after performing its action.
     */
    @Override
    public void onClick(View arg0) {
        int viewID = arg0.getId();
        if (viewID == R.id.plugin_small_play_control_btn) {
            // The state is read after togglePlayPause, so the report carries whatever play state
            // the button holds at that moment.
            plugin.togglePlayPause();
            HashMap<String, String> params = new HashMap<>();
            String state;
            if (isPlaying()) {
                state = "play";
            } else {
                state = "pause";
            }
            params.put("state", state);
            plugin.reportSpmEvent(plugin.getSpm("smallplayer.pause_entry"), "pause_entry", params);
        } else if (viewID == R.id.plugin_small_fullscreen_btn) {
            String vid = plugin.safeGetVid();
            boolean openedShortVideo = false;
            // A vertically flagged video in vertical mode with a known vid may open the
            // short-video page instead of going full screen. For that, the experiment value under
            // key "1797" must equal "4370" and the enableVerticalToSv config must be "1". The
            // config counts as "1" when the service is missing.
            if (PlayerUtils2.isVerticalMode(plugin.mPlayerContext) && plugin.isPlayerFlagSet() && !TextUtils.isEmpty(vid)) {
                boolean inBucket = "4370".equals(ConfigProxy.getProxy().values.get("1797"));
                Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                        "middle_play_config", "enableVerticalToSv", "1");
                boolean verticalToSvEnabled = "1".equals(ConfigCenter.getInstance() == null ? "1"
                        : ConfigCenter.getInstance().getConfig("middle_play_config", "enableVerticalToSv", "1"));
                if (inBucket && verticalToSvEnabled) {
                    Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s",
                            "one_transition_config", "enableVerticalToSvTransition", "1");
                    // When the transition config is on, the current view is ended through the
                    // event bus and enableTransition is set in the player extras before
                    // navigating.
                    if ("1".equals(ConfigCenter.getInstance() == null ? "1"
                            : ConfigCenter.getInstance().getConfig("one_transition_config", "enableVerticalToSvTransition", "1"))) {
                        MiscUtils.postEvent("kubus://analytics/notification/on_force_vv_end",
                                plugin.mPlayerContext.getEventBus());
                        plugin.mPlayerContext.getExtras().putBoolean("enableTransition", true);
                    }
                    Activity activity = plugin.getHostActivity();
                    new Nav(activity).k(PlayerFeatureFlags.getVideoUrlPrefix() + vid);
                    openedShortVideo = true;
                }
            }
            // The normal path toggles full screen. Outside DLNA, a paused player is then marked as
            // playing through the plugin view's setTrackVisible(true) and started.
            if (!openedShortVideo) {
                plugin.toggleFullScreen();
                if (!ModeManager.isDlna(plugin.mPlayerContext) && !plugin.player.isPlaying()) {
                    plugin.view.setTrackVisible(true);
                    plugin.player.start();
                }
            }
            // The report map always carries the fixed method value. vertical_Style "true" is added
            // under the same condition used in show.
            HashMap<String, String> params = MiscUtils.hashMapOf("method", "点击");
            if (plugin.isPlayerFlagSet() && PlayerUtils2.isVerticalMode(plugin.getPlayerContext())) {
                params.put("vertical_Style", "true");
            }
            // Seltenex pages report a fixed unfold spm. All other pages report the plugin-resolved
            // fullscreen spm with the params built above.
            if (app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext())) {
                plugin.reportEvent("a2h8d.19544167.player.unfold", "seltenex", null);
            } else {
                plugin.reportEvent(plugin.getSpm("smallplayer.full"), "qh_full", params);
            }

        } else if (viewID == R.id.plugin_small_immrflow_btn) {
            // Entering immersive flow always ends the current view and sets both transition extras
            // before navigating. The transition-back extras are added only when enablePugvToSvBack
            // is "1".
            String vid = plugin.safeGetVid();
            MiscUtils.postEvent("kubus://analytics/notification/on_force_vv_end", plugin.mPlayerContext.getEventBus());
            plugin.mPlayerContext.getExtras().putBoolean("enableTransition", true);
            plugin.mPlayerContext.getExtras().putBoolean("enableRefreshSize", true);
            Logger2.log("OrangeConfigProxy", "getConfig, namespace=%s, key=%s, defVal=%s", "one_transition_config",
                    "enablePugvToSvBack", "1");
            if ("1".equals(ConfigCenter.getInstance() == null ? "1"
                    : ConfigCenter.getInstance().getConfig("one_transition_config", "enablePugvToSvBack", "1"))) {
                plugin.mPlayerContext.getExtras().putBoolean("enableTransitionBack", true);
                plugin.mPlayerContext.getExtras().putBoolean("forceTransitionBack", true);
            }
            // The two stored enter times shift by one. For example, with first=100 and second=200
            // before a click at time 300, the values become first=200 and second=300. The tip gate
            // in show compares against both.
            long lastEnterTime = LoginHelper.getLong("pugv_plugin_cache", "second_enter_time", 0L);
            LoginHelper.putLong("pugv_plugin_cache", "second_enter_time", System.currentTimeMillis());
            LoginHelper.putLong("pugv_plugin_cache", "first_enter_time", lastEnterTime);
            Activity activity = plugin.getHostActivity();
            Nav nav = new Nav(activity);
            String url = PlayerFeatureFlags.getVideoUrlPrefix() + vid;
            PlayerContext playerContext = plugin.mPlayerContext;
            // The default URL is the video prefix plus vid. A non-empty microVideoSchema in the
            // page's DetailInfo extra JSON replaces it. Any missing context, activity, info or key
            // keeps the default.
            if (playerContext != null && playerContext.getActivity() != null) {
                DetailVideoInfo detailVideoInfo = TLogReporter.getPageDataService(ActivityPage.resolvePageCode(plugin.mPlayerContext.getActivity())).getDetailVideoInfo();
                if (detailVideoInfo != null) {
                    JSONObject extraData = detailVideoInfo instanceof DetailInfo ? ((DetailInfo) detailVideoInfo).extraJson : null;
                    if (extraData != null && extraData.containsKey("microVideoSchema")) {
                        String schema = extraData.getString("microVideoSchema");
                        if (!TextUtils.isEmpty(schema)) {
                            url = schema;
                        }
                    }
                }
            }
            nav.k(url);
            HashMap<String, String> params = new HashMap<>();
            params.put("method", "点击");
            if (plugin.isPlayerFlagSet()) {
                params.put("vertical_Style", "1");
            } else {
                params.put("vertical_Style", "0");
            }
            plugin.reportEvent(plugin.getSpm("smallplayer.switch"), "qh_full", params);
        } else if (viewID == R.id.plugin_small_pip_btn || viewID == R.id.lottie_small_pip_btn) {
            // In multi-window mode, with a live host activity, only a toast is shown and no
            // picture-in-picture request is made. The liteswitch spm is still reported after
            // either branch.
            if (plugin.getHostActivity() != null && !plugin.getHostActivity().isFinishing()
                    && lib.app.common.api.device.LoginHelper.isInMultiWindowMode(plugin.getHostActivity())) {
                ToastUtil.showToast(plugin.getHostActivity(), "小窗模式暂不支持画中画", 1);
            } else {
                // When the video renders into a TextureView and the current play is a transition
                // play ("1"), a request to replace the player view type with value 0 is posted
                // before the pip events.
                if (plugin.mPlayerContext.getVideoView() instanceof TextureView) {
                    Player player = plugin.player;
                    if (player != null && player.getPlayVideoInfo() != null
                            && "1".equals((String) plugin.player.getPlayVideoInfo().extraMap.get("transitionPlay"))) {
                        Event replaceEvent = new Event("kubus://player/request/request/request_replace_player_view_type");
                        HashMap<String, Object> data = new HashMap<>();
                        data.put("value", 0);
                        replaceEvent.data = data;
                        plugin.mPlayerContext.getEventBus().post(replaceEvent);
                    }
                }
                Event pipClickStateEvent = new Event("kubus://player/notification/is_pip_btn_click");
                pipClickStateEvent.data = Boolean.TRUE;
                // Posted as sticky so that subscribers registering later still see that the pip
                // button was clicked. The plain click event and the hide-control request follow in
                // this order.
                plugin.mPlayerContext.getEventBus().postSticky(pipClickStateEvent);
                Event pipClickEvent = new Event("kubus://player/notification/pip_btn_click");
                plugin.mPlayerContext.getEventBus().post(pipClickEvent);
                MiscUtils.postEvent("kubus://player/request/hide_control", plugin.mPlayerContext.getEventBus());
            }
            plugin.reportSpm("smallplayer.liteswitch", "smallplayer.liteswitch");
        }
    }

    /**
     * For example, a call with true while forceHideFullscreen is set still results in View.GONE.
     * Hiding uses GONE rather than INVISIBLE, so the button gives up its layout space.
     */
    public void setFullscreenVisible(boolean visible) {
        if (hidden || forceHideFullscreen) {
            visible = false;
        }
        int visibleInt;
        if (visible) {
            visibleInt = View.VISIBLE;
        } else {
            visibleInt = View.GONE;
        }
        setVisibility(fullscreenButton, visibleInt);
    }

    /**
     * Puts the text in the right time label. With accessibility on, it is announced with the
     * total-time description, mirroring setTitle.
     */
    @Override
    public void setIdText(String text) {
        if (isInflated()) {
            timeRightView.setText(text);
            if (DeviceUtils.isAccessibilityEnabled()) {
                timeRightView.setFocusable(true);
                PlayerUtils.postDefault(timeRightView, text, mContext.getResources().getString(R.string.talkback_player_desc_total_time));
            }
        }
    }

    /**
     * Unlike hide, this slides out whenever add is true, even if the bar was already invisible. It
     * also leaves any immersive-flow tip attached.
     */
    public void hideControls(boolean add) {
        if (isInflated()) {
            super.hide();
            helper.hideTip();
            if (add) {
                PlayerUtils.slideOutToBottom(mInflatedView, null);
            }
        }
    }

    /**
     * The value becomes the seek bar's maximum, so later progress values are measured against it.
     * Ignored before inflation.
     */
    @Override
    public void setBufferProgress(int bufferPercent) {
        if (isInflated) {
            seekBar.setMax(bufferPercent);
        }
    }

    /**
     * Slides out only if the bar was visible before super.hide(), which avoids animating an
     * already hidden bar. It then detaches the tip from bottomLayout2 and from the activity
     * content overlay.
     */
    @Override
    public void hide() {
        if (isInflated()) {
            boolean visibility = mInflatedView.getVisibility() == View.VISIBLE;
            super.hide();
            helper.hideTip();
            if (visibility) {
                PlayerUtils.slideOutToBottom(mInflatedView, null);
            }
            // Removal is attempted only while the tip is attached to a window. Exceptions from
            // reaching the decor view are caught, so hide still completes.
            try {
                if (tipView != null && tipView.isAttachedToWindow()) {
                    bottomLayout2.removeView(tipView);
                    if (plugin != null && plugin.getPlayerContext() != null && plugin.getPlayerContext().getActivity() != null) {
                        ((ViewGroup) plugin.getPlayerContext().getActivity().getWindow().getDecorView().findViewById(android.R.id.content)).getOverlay()
                                .remove(tipView);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Forwards the flag to the seek bar's setIsDragging. It is null-safe before inflation.
     */
    @Override
    public void setGestureEnabled(boolean dragging) {
        PlayerSeekBar localSeekBar = seekBar;
        if (localSeekBar != null) {
            localSeekBar.setIsDragging(dragging);
        }
    }

    /**
     * Updates the content description only when accessibility is on. It reads isPlaying, so it
     * must run after the play state has been stored.
     */
    public final void updatePlayButtonDescription() {
        if (mContext != null && playControlButton != null && DeviceUtils.isAccessibilityEnabled()) {
            playControlButton.setContentDescription(isPlaying() ? mContext.getResources().getString(R.string.talkback_player_desc_pause)
                    : mContext.getResources().getString(R.string.talkback_player_desc_play));
        }
    }

    /**
     * Stores the playing state as true, as a tag or a selected flag to match isPlaying. With
     * playing true the pause-animation drawables are handed to d; otherwise only the last frame is
     * set. The description is refreshed afterwards.
     */
    @Override
    public void setTrackVisible(boolean playing) {
        if (isInflated()) {
            if (DeviceUtils.isAccessibilityEnabled()) {
                playControlButton.setTag(R.id.play_status_cache_id, true);
            } else {
                playControlButton.setSelected(true);
            }
            if (playing) {
                playControlButton.d(R.drawable.player_control_pause_anim, R.drawable.player_control_anim_19);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_19);
            }
            updatePlayButtonDescription();
        }
    }

    /**
     * The mirror of setTrackVisible: it stores the state as false and uses the play-animation
     * drawables, so the button then offers play.
     */
    @Override
    public void setSeekEnabled(boolean playing) {
        if (isInflated()) {
            if (DeviceUtils.isAccessibilityEnabled()) {
                playControlButton.setTag(R.id.play_status_cache_id, false);
            } else {
                playControlButton.setSelected(false);
            }
            if (playing) {
                playControlButton.d(R.drawable.player_control_play_anim, R.drawable.player_control_anim_1);
            } else {
                playControlButton.setLastFrame(R.drawable.player_control_anim_1);
            }
            updatePlayButtonDescription();
        }
    }

    /**
     * Unlike show, it skips the seltenex button setup, the immersive-flow pulse and tip, and the
     * visibility-change check. It slides in only when add is true and always sends the reports
     * below.
     */
    public void showControls(boolean add) {
        super.show();
        if (add) {
            PlayerUtils.slideInFromBottom(mInflatedView, null);
        }
        if (fullscreenButton != null && fullscreenButton.getVisibility() == View.VISIBLE) {
            // Seltenex pages send a custom unfold exposure directly. Other pages use the once-only
            // fullscreen report.
            if (app.util3.PlayerUtils.isSeltenexPage(plugin.getPlayerContext())) {
                ServiceFacade.trackCustomEvent("page_cyvano_room", 2201, "ShowContent", "", "",
                        MiscUtils.hashMapOf("spm", "a2h8d.19544167.player.unfold"));
            } else {
                plugin.reportEventOnce("smallplayer.full", "ShowContent");
            }
        }
        if (playControlButton != null && playControlButton.isShown()) {
            plugin.reportEventOnce("smallplayer.pause_entry", "ShowContent");
        }
        if (pipButton != null && pipButton.getVisibility() == View.VISIBLE) {
            plugin.reportEventOnce("smallplayer.liteswitch", "ShowContent");
        }
        if (lottiePipButton != null && lottiePipButton.getVisibility() == View.VISIBLE) {
            plugin.reportEventOnce("smallplayer.liteswitch", "ShowContent");
            lottiePipButton.playAnimation();
        }
    }

    /**
     * The value is applied as the seek bar's secondary progress. Ignored before inflation.
     */
    @Override
    public void setPosition(int currentPosition) {
        if (isInflated) {
            seekBar.setSecondaryProgress(currentPosition);
        }
    }
}
