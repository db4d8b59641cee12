/*
 * Shows one recommended video inside the multi-screen layout and reacts to events on the host
 * player context's bus. When tab data arrives, onTabDataEvent takes the first hot-video item and
 * builds a preview PlayVideoInfo for the player. It then sizes the container and cover from the
 * item's stream dimensions and the screen or fold-zone height, tints the bottom mask and binds the
 * widgets. Activity pause and resume, multi-screen exit and container taps drive the player
 * directly, while the inner PlaybackEventHandler handles position, start and analytics events. The
 * bean, seeking flag and widgets are shared with RecommendSeekBarListener.
 */
package app.hotvideo.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.ColorUtils;

import app.log3.DimenUtils;
import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import app.player2.Player;
import app.player2.stream.MaterialTiming;
import app.player.util.PlayerHelper;
import app.multiscreen.business.MultiScreenFlowTracker;
import multiscreen.exp.data.MultiScreenExpConfig;
import multiscreen.exp.data.MultiScreenExpDataManager;
import stats.animation.MultiScreenUtils;
import app.player.helpers.PlayerUtHelper;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.kubus.Event;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.oneplayerbase.plugin.playertracker.PlayerTrackerHelper;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoItemBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoShowBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoBottomWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoInfoWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoSliderSeekbarWidget;
import com.youku.playerservice.PlayVideoInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SingleRecommendView extends FrameLayout implements View.OnClickListener, HotVideoBottomWidget.VolumePopWindowListener {
    public Context context;
    public FrameLayout playerContainer;
    public View rootView;
    public View interceptView;
    public TUrlImageView coverImage;
    public HotVideoSliderSeekbarWidget seekbarWidget;
    public HotVideoInfoWidget infoWidget;
    public HotVideoBottomWidget bottomWidget;
    public View maskTop;
    public View maskBottom;
    public View maskLeft;
    public TextView titleView;
    public TextView contentView;
    /**
     * Set when a video is handed to the player and cleared at vv end; appendCommonArgs reports it
     * as playtrigger 2 or 1.
     */
    public boolean videoStarted;
    public HotVideoItemBean bean;
    public PlayerContext hostContext;
    /**
     * True between the start and stop of a seek-bar drag; only RecommendSeekBarListener writes it.
     */
    public boolean seeking;
    public View playStateView;
    public MultiScreenConfigData configData;
    /**
     * A negative value means no height has been chosen yet; onTabDataEvent sets it on fold
     * devices, or when the cover is first sized.
     */
    public int coverHeight = -1;
    public Player player;
    public PlayerContext playerContext;

    public SingleRecommendView(Context context, PlayerContext hostContext, MultiScreenConfigData configData) {
        super(context);
        this.context = context;
        this.hostContext = hostContext;
        this.configData = configData;
        // Registration is checked first so this object is never subscribed twice, which would
        // deliver each event twice.
        if (hostContext.getEventBus() != null && !this.hostContext.getEventBus().isRegistered(this)) {
            this.hostContext.getEventBus().register(this);
        }
        MultiScreenExpDataManager.getInstance().playerContext = this.hostContext;

        // Inflated without a parent; getRootView returns this root rather than the FrameLayout
        // itself.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.single_recommend_player_view, null);
        interceptView = rootView.findViewById(R.id.view_intercept_click);
        // The intercept layer gets a listener that does nothing, so taps on it are consumed while
        // onShow keeps it visible.
        interceptView.setOnClickListener(new RecommendClickListener(this));
        coverImage = rootView.findViewById(R.id.img_hot_video_player_cover);
        seekbarWidget = rootView.findViewById(R.id.layout_touch_seekbar);
        infoWidget = rootView.findViewById(R.id.layout_widget_video_info);
        titleView = rootView.findViewById(R.id.text_hot_video_bottom_title);
        contentView = rootView.findViewById(R.id.text_hot_video_bottom_content);
        maskTop = rootView.findViewById(R.id.view_hot_video_mask_top);
        maskBottom = rootView.findViewById(R.id.view_hot_video_mask_bottom);
        maskLeft = rootView.findViewById(R.id.view_hot_video_mask_left);
        playStateView = rootView.findViewById(R.id.img_widget_video_play_state);
        bottomWidget = rootView.findViewById(R.id.layout_widget_bottom);
        bottomWidget.setVolumePopWindowListener(this);

        playerContainer = rootView.findViewById(R.id.layout_hot_video_player_container);
        playerContainer.setOnClickListener(this);
        // With a hovered fold screen, the top mask is dropped and the info widget is capped at 40%
        // of the container width, e.g. 1000 px gives 400.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            maskTop.setVisibility(GONE);
            infoWidget.setMaxWidth((int) (playerContainer.getWidth() * 0.4f));
        }
        // Drag events from the bottom widget's seek bar go to RecommendSeekBarListener, which
        // shares this view's fields.
        bottomWidget.setSeekBarListener(new RecommendSeekBarListener(this));
    }


    /**
     * Landscape unless the item's stream reports visible; with no bean or no stream it defaults to
     * true.
     */
    public boolean isHorizontal() {
        if (bean != null) {
            MultiScreenExpConfig stream = bean.getUpsStreamBean();
            if (stream != null) {
                return !stream.visible;
            }
        }
        return true;
    }

    /**
     * Posted sticky so subscribers that register later still get the latest gravity; nothing is
     * sent while playerContext is null.
     */
    public final void setGravity(int gravity) {
        if (playerContext != null) {
            Event event = new Event("kubus://player/request/set_gravity");
            event.data = gravity;
            playerContext.getEventBus().postSticky(event);
        }
    }

    @Subscribe(eventType = {"kubus://multiscreen/notification/notify_multi_screen_exited"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void exitMultiScreenMode(Event event) {
        // Stops and then destroys the player when multi-screen mode ends; the field is not reset
        // to null.
        if (player != null) {
            player.stop();
            player.destroy();
        }
    }

    /**
     * Fills the shared analytics arguments; playtrigger is 2 while videoStarted is set and 1
     * otherwise, and the map is also written to the consume log under the given tag.
     */
    public static void appendCommonArgs(SingleRecommendView view, Map args, String traceTag) {
        args.put("play_style", "9");
        args.put("playtrigger", view.videoStarted ? "2" : "1");
        args.put("businessType", "endsingleRecommend");
        PlayerHelper.reportMultiScreenConsume(traceTag + "，updateCommonArgs：" + args);
    }

    public final void bindBean(HotVideoItemBean bean) {
        if (infoWidget == null) {
            return;
        }
        // Either the info widget or the title pair is shown. A show bean already marked enabled
        // hides the info widget and returns before the content text and size are set; the click
        // handler below sets that flag, so once the user dismisses it later rebinds keep it
        // hidden.
        HotVideoShowBean showBean = bean.getShowBean();
        if (showBean != null) {
            if (showBean.enabled) {
                DebugModule.hideView(infoWidget);
                return;
            } else {
                DebugModule.hideView(titleView);
                DebugModule.showView(infoWidget);
                if (!((MultiScreenUtils) null).isEndSingleRecommend() && !"endRecommend".equals(MultiScreenExpDataManager.getInstance().expKey)) {
                    DebugModule.showView(contentView);
                } else {
                    DebugModule.hideView(contentView);
                }
                infoWidget.bindData(showBean, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showBean.enabled = true;
                        ((MultiScreenUtils) null).fadeOut(infoWidget);
                    }
                });
            }
        } else {
            // Without a show bean, the label goes in the title view and the info widget stays
            // hidden.
            DebugModule.hideView(infoWidget);
            DebugModule.showView(titleView);
            DebugModule.showView(contentView);
            titleView.setText(bean.getLabel());
        }

        String title = bean.getTitle();
        contentView.setText(title);

        // Titles over 24 characters drop from the 14 to the 12 size resource, e.g. a 30-character
        // title is drawn at size_12; getDimension returns pixels, hence COMPLEX_UNIT_PX.
        float size = contentView.getResources().getDimension(R.dimen.resource_size_14);
        // 判断长度以应用不同的字体大小
        if (title.length() > 24) {
            size = contentView.getResources().getDimension(R.dimen.resource_size_12);
        }
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);

    }


    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Width over height from the stream, e.g. 1920x1080 gives about 1.78. Without a bean it
     * returns -1, which fails every videoRate > 0 check in onTabDataEvent; with a bean but no
     * stream or a zero dimension it falls back to 16/9.
     */
    public float getVideoRate() {
        if (bean != null) {
            MultiScreenExpConfig upsStreamBean = bean.getUpsStreamBean();
            if (upsStreamBean != null) {
                int width = upsStreamBean.width;
                int height = upsStreamBean.height;
                if (width > 0 && height > 0) {
                    return (float) width / height;
                }
            }
        } else {
            return -1f;
        }
        return 16f / 9f;
    }

    /**
     * Returns the stream's key, which onTabDataEvent loads as the cover URL, or an empty string,
     * which it treats as no cover.
     */
    public String getVideoCover() {
        if (bean instanceof HotVideoItemBean) {
            if (bean.getUpsStreamBean() != null) {
                return bean.getUpsStreamBean().key;
            }
        }
        return "";
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_pause"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityPause(Event event) {
        // Follows the host activity: the player pauses on activity pause and starts again on
        // resume, only when a player exists.
        if (this.player != null) {
            this.player.pause();
        }
    }

    @Subscribe(eventType = {"kubus://activity/notification/on_activity_resume"}, priority = 1, threadMode = ThreadMode.POSTING)
    public void onActivityResume(Event event) {
        if (this.player != null) {
            this.player.start();
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the container toggles playback, and the play-state icon is shown only while
        // paused.
        if (v.getId() == R.id.layout_hot_video_player_container && player != null) {
            if (player.isPlaying()) {
                player.pause();
                DebugModule.showView(playStateView);
            } else {
                DebugModule.hideView(playStateView);
                player.start();
            }
        }
    }


    @Override
    public void onHide() {
        // Hiding the intercept layer lets taps reach the views beneath it again.
        if (interceptView != null) {
            DebugModule.hideView(interceptView);
        }
    }

    @Override
    public void onShow() {
        if (interceptView != null) {
            DebugModule.showView(interceptView);
        }
    }

    @Subscribe(eventType = {"kubus://multiscreen/data/multi_screen_exp_tab"}, priority = 1, threadMode = ThreadMode.MAIN)
    public void onTabDataEvent(Event event) {
        // Only the first item of the shared hot-video list is played; a null or empty list leaves
        // the view unchanged.
        List<HotVideoItemBean> list = MultiScreenExpDataManager.hotVideoItems;
        if (list == null || list.isEmpty()) return;
        bean = list.get(0);
        if (hostContext != null) {
            PlayerUtHelper.trackVideoSpm(hostContext.getPlayer(), "fullplayer.tongping_feed0", "singleRecommend");
        }
        if (playerContext != null) {
            PlayerTrackerHelper.prepareTrack(playerContext);
        }

        String videoId = bean.getVideoId();
        PlayerHelper.reportMultiScreenConsume("热看 Tab：播放当前视频，videoId=" + videoId);
        // A preview play from position 0 that is kept out of watch history.
        PlayVideoInfo info = new PlayVideoInfo(videoId);
        info.preview = true;
        info.skipHistory = true;
        info.startPosition = 0;
        info.playType = 2;
        // The stream timing is attached only when it has segments; otherwise info.upsStream stays
        // unset.
        if (bean.getUpsStreamBean() != null) {
            MaterialTiming timing = bean.getUpsStreamBean().playerState;
            List<MaterialTiming.UpsSegment> segments = timing.segments;
            if (segments != null && !segments.isEmpty()) {
                info.upsStream = timing;
                PlayerHelper.logMultiScreenTag("设置 Stream：" + timing);
            }
        }
        // Auto-play and voice are configured on the player before the video info is handed over,
        // and videoStarted then marks the view as playing for analytics.
        player.setAutoPlay(true);
        player.enableVoice(1);
        player.setVideoInfo(info);
        videoStarted = true;

        // Gravity 0 for a hovered fold screen or for a landscape video with a known rate; portrait
        // or unknown-rate videos are centred horizontally.
        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
            setGravity(0);
        } else {
            if (isHorizontal() && getVideoRate() > 0f) {
                setGravity(0);
            } else {
                setGravity(Gravity.CENTER_HORIZONTAL);
            }
        }
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
        if (constraintLayoutParams != null) {
            float videoRate = getVideoRate();
            // On fold devices, coverHeight comes from the fold zone when hovered and device info
            // exists, else from the default screen height.
            if (DeviceUtils.isFoldDevice()) {
                coverHeight = MultiScreenExpDataManager.isFoldScreenHovered() && FoldScreenHelper.getDeviceInfo() != null
                        ? FoldScreenHelper.getDeviceInfo().foldZoneHeight : DimenUtils.getDefaultScreenHeight();
            }
            // Width -1 is MATCH_PARENT. Landscape videos with a positive rate get tabIndex divided
            // by the rate as height, e.g. 1600 at rate 1.6 gives 1000; the others take
            // coverHeight, which can still be -1 on non-fold devices.
            if (isHorizontal() && videoRate > 0f) {
                constraintLayoutParams.width = -1;
                constraintLayoutParams.height = (int) ((float) MultiScreenExpDataManager.tabIndex / videoRate);
            } else {
                constraintLayoutParams.width = -1;
                constraintLayoutParams.height = coverHeight;
            }
            playerContainer.setLayoutParams(constraintLayoutParams);
        }


        String cover = getVideoCover();
        if (!TextUtils.isEmpty(cover)) {
            // The cover URL goes through toSecureUrl before it is loaded.
            cover = Logger2.toSecureUrl(cover);
            coverImage.setImageUrl(cover);
            // The first sizing fixes coverHeight to the fold-zone or default screen height if
            // nothing set it earlier, so the branches below have a real height.
            if (coverHeight < 0) {
                int screenHeight;
                if (MultiScreenExpDataManager.isFoldScreenHovered() && FoldScreenHelper.getDeviceInfo() != null) {
                    screenHeight = FoldScreenHelper.getDeviceInfo().foldZoneHeight;
                } else {
                    screenHeight = DimenUtils.getDefaultScreenHeight();
                }
                coverHeight = screenHeight;
                int coverWidth = screenHeight * 16 / 9;
            }

            if (coverImage != null) {
                ViewGroup.LayoutParams coverParams = coverImage.getLayoutParams();
                if (coverParams != null) {
                    float videoRate = getVideoRate();
                    PlayerHelper.logMultiScreenTag("resize cover rate=" + getVideoRate() + " isHorizontal=" + isHorizontal());
                    // Landscape covers follow the same height rule as the player container; on a
                    // hovered fold screen they are fitted centred.
                    if (isHorizontal() && videoRate > 0f) {
                        coverParams.width = -1;
                        coverParams.height = (int) ((float) MultiScreenExpDataManager.tabIndex / videoRate);
                        if (MultiScreenExpDataManager.isFoldScreenHovered()) {
                            coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        }
                    } else {
                        coverParams.width = -1;
                        coverParams.height = coverHeight;
                    }
                    // On a hovered fold screen, a portrait cover is sized by width instead:
                    // coverHeight times the rate, e.g. 1000 × 0.5625 = 562, with the height
                    // matching the parent.
                    if (MultiScreenExpDataManager.isFoldScreenHovered() && !isHorizontal()) {
                        coverParams.width = (int) (coverHeight * videoRate);
                        coverParams.height = -1;
                    }
                    coverImage.setLayoutParams(coverParams);
                    DebugModule.showView(coverImage);
                }
            }
        }
        if (maskLeft != null) {
            try {
                if (configData != null) {
                    // The configured bottom mask colour is applied at alpha 153 (60%), 76 (30%,
                    // 76.5 truncated) and 0, and drawn bottom to top so it is darkest at the
                    // bottom edge; a colour that fails to parse lands in the catch.
                    int startColor = ColorUtils.setAlphaComponent(Color.parseColor(configData.getBottomMaskColor()), (int) (255 * 0.6f));
                    int midColor = ColorUtils.setAlphaComponent(Color.parseColor(configData.getBottomMaskColor()), (int) (255 * 0.3f));
                    int endColor = ColorUtils.setAlphaComponent(Color.parseColor(configData.getBottomMaskColor()), 0);

                    int[] colors = new int[]{startColor, midColor, endColor};
                    GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                    maskBottom.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                // An invalid mask color leaves the default background.
            }
        }
        // Widgets are bound last, once the bean and player info are set; the seek widget is
        // pointed at this player rather than a hot-video player.
        bindBean(bean);
        if (seekbarWidget != null) {
            seekbarWidget.hotVideoPlayer = null;
            seekbarWidget.videoPlayer = player;
        }
        if (bottomWidget != null) {
            bottomWidget.bindPlayer(null, player);
        }
    }

    /**
     * Holds the player and analytics subscriptions; each handler writes to the enclosing view's
     * fields.
     */
    public final class PlaybackEventHandler {
        public PlaybackEventHandler(RecommendClickListener listener) {
        }

        @Subscribe(eventType = {"kubus://player/notification/on_current_position_change"}, priority = 1, threadMode = ThreadMode.MAIN)
        public void onCurrentPositionChange(Event event) {
            // Only Map payloads are read; their currentPosition value is unboxed to an int and
            // passed to the bottom widget's progress.
            if (bottomWidget != null && event != null && (event.data instanceof Map)) {
                Map map = (Map) event.data;
                if (map != null) {
                    int position = (Integer) map.get("currentPosition");
                    bottomWidget.updateProgress(position);
                }
            }
        }

        @Subscribe(eventType = {"kubus://player/notification/on_real_video_start"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void onRealVideoStart(Event event) {
            PlayerHelper.reportMultiScreenConsume("收到起播事件 1");
            // On real start the cover is hidden so the video shows. The flow tracker reports its
            // end stage, then clears its trace id and disables itself, so later starts are not
            // reported again.
            if (coverImage != null) {
                coverImage.setVisibility(GONE);
            }
            // 通知起播，流程化跟踪
            if (MultiScreenFlowTracker.enabled) {
                MultiScreenFlowTracker.reportStage("MultiScreenPlay.end");
                MultiScreenFlowTracker.traceId = "";
                MultiScreenFlowTracker.enabled = false;
            }
            if (bottomWidget != null) {
                bottomWidget.applyDefaultVolume();
            }
            DebugModule.hideView(playStateView);
        }

        @Subscribe(eventType = {"kubus://analytics/notification/on_vv_end"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void onVVEnd(Event event) {
            // videoStarted is cleared before the arguments are built, so vv_end reports
            // playtrigger 1, while vv_start after onTabDataEvent reports 2.
            videoStarted = false;
            if (playerContext != null) {
                Map<String, String> args = new HashMap<>(6);
                appendCommonArgs(SingleRecommendView.this, args, "vv_end");
                PlayerTrackerHelper.updateCommonArgs(playerContext, args);
            }
        }

        @Subscribe(eventType = {"kubus://analytics/notification/on_vv_start"}, priority = 1, threadMode = ThreadMode.POSTING)
        public void onVVStart(Event event) {
            if (playerContext != null) {
                Map<String, String> args = new HashMap<>(6);
                appendCommonArgs(SingleRecommendView.this, args, "vv_start");
                PlayerTrackerHelper.updateCommonArgs(playerContext, args);
            }
        }
    }
}
