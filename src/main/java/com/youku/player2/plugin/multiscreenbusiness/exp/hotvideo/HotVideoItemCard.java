/*
 * Binds one item of an immersive multi-window video flow to its card views. setData sizes the
 * player container and cover from the item's video rate, loads the cover image, tints the bottom
 * mask and fills either the info widget or the bottom texts. While visible, the card is registered
 * on both the player context's bus and a shared static bus, and it unregisters when hidden, so its
 * subscribed handlers run only for the card on screen. The first real video start hides the cover,
 * seek-view events swap the seekbar in and out, and taps on the player container toggle play and
 * pause.
 */
package com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.main.immr.flow.CardContainer;
import app.core.device.api.util.DeviceUtils;
import app.log3.Logger2;
import stats.animation.MultiScreenUtils;
import app.multiscreen.business.MultiScreenFlowTracker;
import multiscreen.exp.data.MultiScreenExpDataManager;
import app.multiscreen.hotvideo.HotVideoCardClickListener;
import app.multiscreen.hotvideo.HotVideoInfoListener;
import app.multiscreen.hotvideo.HotVideoPlayerCard;
import app.player.util.PlayerHelper;
import app.log3.DimenUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.android.oneimmrflow.CardData;
import com.youku.android.oneimmrflow.ItemCard;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.detail.bean.MultiScreenConfigData;
import com.youku.kubus.Event;
import com.youku.kubus.EventBus;
import com.youku.kubus.Subscribe;
import com.youku.kubus.ThreadMode;
import com.youku.onefeed.player.plugin.fullimmr.ZalnoRixCardData;
import com.youku.oneplayer.PlayerContext;
import com.youku.oneplayer.foldscreen.FoldScreenHelper;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoItemBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.data.HotVideoShowBean;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoBottomWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoInfoWidget;
import com.youku.player2.plugin.multiscreenbusiness.exp.hotvideo.widget.HotVideoSliderSeekbarWidget;

import app.log3.ColorParser;

/**
 * 封装沉浸式多窗口卡片展示信息
 */
public class HotVideoItemCard extends ItemCard implements View.OnClickListener,
        HotVideoBottomWidget.VolumePopWindowListener {

    /**
     * Cover and container height in pixels for non-horizontal videos, shared by every card because
     * it is static. -1 means not yet computed; resizeCover fills it lazily from the fold zone
     * height while hovered, otherwise from the screen height.
     */
    public static int coverHeight = -1;

    /**
     * Set only when setData receives a HotVideoItemBean value; bindItemInfo, run again on
     * hide_seek_view, reads it.
     */
    public HotVideoItemBean itemBean;
    /**
     * Source of the base color for the bottom mask gradient; when null the mask keeps the
     * background from its layout.
     */
    public final MultiScreenConfigData screenConfig;
    /**
     * Comes from the container's module card; its playerContext supplies the player toggled in
     * onClick, and it is handed to the seekbar and bottom widgets on each bind.
     */
    public final HotVideoPlayerCard cardContext;
    /**
     * Player-scoped bus, left null when the card context had no player context at construction;
     * the shared static bus is handled separately.
     */
    public EventBus eventBus;
    /**
     * Overlay whose clicks go to HotVideoCardClickListener; onShow and onHide toggle its
     * visibility.
     */
    public View interceptClickView;
    public TUrlImageView coverImage;
    public HotVideoSliderSeekbarWidget seekbarWidget;
    public HotVideoInfoWidget infoWidget;
    public TextView bottomTitleView;
    public TextView bottomContentView;
    public View topMaskView;
    public View bottomMaskView;
    public View leftMaskView;
    public View playStateView;
    public HotVideoBottomWidget bottomWidget;
    public FrameLayout playerContainer; //容器布局

    /**
     * Casts the container to FlowContainer and its module card to HotVideoPlayerCard, so any other
     * container type throws here; every child view is looked up once and dereferenced directly, so
     * the layout must contain these ids.
     */
    public HotVideoItemCard(CardContainer<ZalnoRixCardData> cardContainer, View root, MultiScreenConfigData screenConfigData) {
        super(cardContainer, root);
        this.screenConfig = screenConfigData;
        this.cardContext = (HotVideoPlayerCard) ((app.main.immr.flow.FlowContainer<ZalnoRixCardData>) cardContainer).module.card;
        PlayerContext playerContext = cardContext.playerContext;
        if (playerContext != null) {
            eventBus = playerContext.getEventBus();
        }
        interceptClickView = root.findViewById(R.id.view_intercept_click);
        interceptClickView.setOnClickListener(new HotVideoCardClickListener(this));
        coverImage = root.findViewById(R.id.img_hot_video_player_cover);
        seekbarWidget = root.findViewById(R.id.layout_touch_seekbar);
        infoWidget = root.findViewById(R.id.layout_widget_video_info);
        bottomTitleView = root.findViewById(R.id.text_hot_video_bottom_title);
        bottomContentView = root.findViewById(R.id.text_hot_video_bottom_content);
        topMaskView = root.findViewById(R.id.view_hot_video_mask_top);
        bottomMaskView = root.findViewById(R.id.view_hot_video_mask_bottom);
        leftMaskView = root.findViewById(R.id.view_hot_video_mask_left);
        playStateView = root.findViewById(R.id.img_widget_video_play_state);
        bottomWidget = root.findViewById(R.id.layout_widget_bottom);
        bottomWidget.setVolumePopWindowListener(this);
        playerContainer = root.findViewById(R.id.layout_hot_video_player_container);
        playerContainer.setOnClickListener(this);

        // 折叠屏: 隐藏topMask，infoWidget最大宽度为播放器区域的40%
        if (MultiScreenExpDataManager.isFoldScreenHovered()) { // 悬停态
            topMaskView.setVisibility(View.GONE);
            // The width is read at construction, so the cap reflects the container's width at that
            // moment and is not recomputed later.
            infoWidget.setMaxWidth((int) (playerContainer.getWidth() * 0.4f));
        }
        infoWidget.setWidgetCallback(new HotVideoInfoListener(this));

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        if (visible) {
            // The isRegistered checks keep repeated visibility callbacks from registering the card
            // twice on either bus.
            if (eventBus != null && !eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
            EventBus globalBus = app.multiscreen.hotvideo.MultiScreenUtils.eventBus;
            if (globalBus != null && !globalBus.isRegistered(this)) {
                app.multiscreen.hotvideo.MultiScreenUtils.eventBus.register(this);
            }
        } else {
            // On leaving the screen the cover is resized and shown again, and progress drops to 0,
            // so the card reappears covered until on_real_video_start hides the cover.
            resizeCover(); // 更新播放器封面
            if (bottomWidget != null) {
                bottomWidget.updateProgress(0);
            }
            if (eventBus != null && eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
            EventBus globalBus = app.multiscreen.hotvideo.MultiScreenUtils.eventBus;
            if (globalBus != null && globalBus.isRegistered(this)) {
                app.multiscreen.hotvideo.MultiScreenUtils.eventBus.unregister(this);
            }
        }
        if (bottomWidget != null) {
            // Runs for both visibility states, as does hiding the play-state icon below.
            bottomWidget.initVolumeState();
        }
        DebugModule.hideView(playStateView);
    }

    @Override
    public void onPositionChanged(int pos) {
        if (bottomWidget != null) {
            // Receives the same value that onVisibilityChanged resets to 0 when the card is
            // hidden.
            bottomWidget.updateProgress(pos);
        }
    }

    @Override
    public void onPayload(Object data) {
    }

    @Override
    public void setData(CardData data) {
        // data is replaced before the type check, so a non-HotVideoItemBean value updates data but
        // keeps the previous itemBean and views.
        ZalnoRixCardData zalnoRixData = (ZalnoRixCardData) data;
        this.data = zalnoRixData;
        Object dataValue = zalnoRixData.getItemValue();
        // Data of another type leaves the card as it was bound before, except that data has
        // already been replaced.
        if (!(dataValue instanceof HotVideoItemBean)) {
            return;
        }
        itemBean = (HotVideoItemBean) zalnoRixData.getItemValue();
        // 设置卡片容器高度
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) playerContainer.getLayoutParams();
        if (params != null) {
            float rate = ((ZalnoRixCardData) this.data).getVideoRate();
            // Foldable devices recompute coverHeight on every bind because the hover state can
            // change between binds; other devices keep the lazily computed value.
            if (DeviceUtils.isFoldable()) {
                if (MultiScreenExpDataManager.isFoldScreenHovered() && FoldScreenHelper.getDeviceInfo() != null) { //悬停态
                    coverHeight = FoldScreenHelper.getDeviceInfo().foldZoneHeight;
                } else {
                    coverHeight = DimenUtils.getScreenHeight();
                }
            }
            // Horizontal items with a positive rate get height tabIndex / rate, truncated:
            // tabIndex 1080 with rate 1.5 gives 720. Otherwise the shared coverHeight applies;
            // while it is still -1 that equals MATCH_PARENT's value.
            if (((ZalnoRixCardData) this.data).isHorizontal() && rate > 0) { // 非常规视频
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = (int) (MultiScreenExpDataManager.tabIndex / rate);
            } else { // 常规视频
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.height = coverHeight;
            }
            playerContainer.setLayoutParams(params);
        }
        //绑定封面图
        String coverUrl = zalnoRixData.getVideoCover();
        // A null or empty cover URL leaves the previous image and cover size unchanged.
        if (!TextUtils.isEmpty(coverUrl)) {
            coverUrl = Logger2.toSecureUrl(coverUrl);
            coverImage.setImageUrl(coverUrl);
            resizeCover();
        }
        // 底部渐变蒙层
        if (leftMaskView != null) {
            try {
                if (screenConfig != null) {
                    // Alphas 153, 76 and 0 of the configured color, drawn bottom to top, fade the
                    // mask out upward; an unparsable color string makes parseColor throw, and the
                    // catch leaves the mask's background unchanged.
                    int color1 = ColorParser.withAlpha(Color.parseColor(screenConfig.getBottomMaskColor()), 153); // 0.6
                    int color2 = ColorParser.withAlpha(Color.parseColor(screenConfig.getBottomMaskColor()), 76); // 0.3
                    int color3 = ColorParser.withAlpha(Color.parseColor(screenConfig.getBottomMaskColor()), 0);  // 0
                    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.BOTTOM_TOP;
                    GradientDrawable gradientDrawable = new GradientDrawable(
                            orientation,
                            new int[]{color1, color2, color3});
                    bottomMaskView.setBackground(gradientDrawable);
                }
            } catch (Exception e) {
                // 暂不处理
            }
        }
        // itemBean is non-null here because the instanceof check above returned early otherwise.
        bindItemInfo(itemBean);
        // 播放器同步
        if (seekbarWidget != null) {
            seekbarWidget.hotVideoPlayer = cardContext;
            seekbarWidget.videoPlayer = null;
        }
        if (bottomWidget != null) {
            bottomWidget.bindPlayer(cardContext, null);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the player container's id is handled; other views that route clicks here do
        // nothing.
        if (id == R.id.layout_hot_video_player_container) {
            // 播放、暂停
            HotVideoPlayerCard playerCard = this.cardContext;
            if (playerCard == null) {
                return;
            }
            PlayerContext playerContext = playerCard.playerContext;
            // Without a player, playing is false, so a tap only hides the play-state icon and
            // nothing is started.
            boolean playing = playerContext != null && playerContext.getPlayer() != null
                    && playerCard.playerContext.getPlayer().isPlaying();
            if (playing) {
                PlayerContext currentContext = this.cardContext.playerContext;
                if (currentContext != null && currentContext.getPlayer() != null) {
                    this.cardContext.playerContext.getPlayer().pause();
                }
                DebugModule.showView(this.playStateView);
            } else {
                DebugModule.hideView(this.playStateView);
                PlayerContext currentContext = this.cardContext.playerContext;
                if (currentContext != null && currentContext.getPlayer() != null) {
                    this.cardContext.playerContext.getPlayer().start();
                }
            }
        }
    }

    @Override
    public FrameLayout getCardContainer() {
        // The container returned here is the one whose size setData sets.
        return playerContainer;
    }

    @Override
    public void onHide() {
        if (interceptClickView != null) {
            DebugModule.hideView(interceptClickView);
        }
    }

    @Override
    public void onShow() {
        if (interceptClickView != null) {
            DebugModule.showView(interceptClickView);
        }
    }


    /**
     * POSTING delivers on the poster's thread, so the view changes below assume the event is
     * posted on the UI thread.
     */
    @Subscribe(eventType = "kubus://player/notification/on_real_video_start", priority = 3, threadMode = ThreadMode.POSTING)
    public void onRealVideoStart(Event event) {
        PlayerHelper.reportMultiScreenConsume("收到起播事件 1");
        if (coverImage != null) {
            coverImage.setVisibility(View.GONE);
        }
        // 多窗口测速
        if (MultiScreenFlowTracker.enabled) {
            MultiScreenFlowTracker.reportStage("MultiScreenPlay.end");
            MultiScreenFlowTracker.traceId = "";
            MultiScreenFlowTracker.enabled = false;
        }
        // 恢复音量
        if (bottomWidget != null) {
            // Reapplies the default volume each time playback actually starts.
            bottomWidget.applyDefaultVolume();
        }
        DebugModule.hideView(playStateView);
    }

    // 绑定简介数据
    public final void bindItemInfo(HotVideoItemBean itemBean) {
        if (infoWidget == null) return;
        HotVideoShowBean showBean = itemBean.getShowBean();
        if (showBean != null) {
            if (showBean.enabled) {
                DebugModule.hideView(infoWidget);
                return;
            }
            DebugModule.hideView(bottomTitleView);
            DebugModule.showView(infoWidget);
            if (MultiScreenUtils.isEndSingleRecommend() || "endRecommend".equals(MultiScreenExpDataManager.getInstance().expKey)) {
                DebugModule.hideView(bottomContentView);
            } else {
                DebugModule.showView(bottomContentView);
            }
            infoWidget.bindData(showBean, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Marking the bean enabled makes any later bindItemInfo keep the info
                            // widget hidden, for example after the seekbar closes.
                            showBean.enabled = true;
                            MultiScreenUtils.fadeOut(HotVideoItemCard.this.infoWidget);
                        }
                    }
            );
        } else {
            DebugModule.hideView(infoWidget);
            DebugModule.showView(bottomTitleView);
            DebugModule.showView(bottomContentView);

            bottomTitleView.setText(itemBean.getLabel());
        }
        String bottomContent = itemBean.getTitle();
        bottomContentView.setText(bottomContent);

        float initTextSize = bottomContentView.getResources().getDimension(R.dimen.resource_size_14);
        float finalTextSize = initTextSize;
        // Titles longer than 24 characters drop from size_14 to size_12; a 30-character title gets
        // the smaller size and a 24-character one keeps the larger.
        if (bottomContent.length() > 24) {
            // 长文案缩小字号
            finalTextSize = bottomContentView.getResources().getDimension(R.dimen.resource_size_12);
        }
        // getDimension already returns pixels, so the unit is given as PX to avoid scaling the
        // size again as sp.
        bottomContentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, finalTextSize);
    }

    @Subscribe(eventType = "kubus://multiscreen/hotvideo/show_seek_view")
    public void onShowSeekViewEvent(Event event) {
        // While seeking, the seekbar replaces the info and bottom widgets, and it is first synced
        // to the player's current position so dragging starts from there.
        DebugModule.showView(seekbarWidget);

        HotVideoInfoWidget bindInfoView = this.infoWidget;
        // 对其它部分隐藏
        HotVideoBottomWidget bindControlView = this.bottomWidget;
        DebugModule.hideView(bindInfoView);
        DebugModule.hideView(bindControlView);
        // 调整初始位置
        if (seekbarWidget != null) {
            seekbarWidget.syncSeekBarWithPlayer();
        }
    }

    @Subscribe(eventType = "kubus://multiscreen/hotvideo/hide_seek_view")
    public void onHideSeekViewEvent(Event event) {
        HotVideoSliderSeekbarWidget bindProgressView = this.seekbarWidget;
        View bindPlayStateView = this.playStateView;
        // Reverses the show_seek_view event; bindItemInfo decides the info widget's visibility
        // again rather than simply showing it, and commitSeek runs only after the views are
        // restored.
        DebugModule.hideView(bindProgressView);
        DebugModule.hideView(bindPlayStateView);

        // 恢复底部内容
        DebugModule.showView(bottomWidget);
        // 恢复标题
        bindItemInfo(itemBean);
        HotVideoSliderSeekbarWidget currentSeekbar = this.seekbarWidget;
        if (currentSeekbar != null) {
            currentSeekbar.commitSeek();
        }
    }

    @Subscribe(eventType = "kubus://multiscreen/hotvideo/update_seek_pos")
    public void onUpdateSeekPos(Event event) {
        PlayerHelper.logMultiScreenTag("onUpdateSeekPos()");
        if (seekbarWidget != null && event != null) {
            // event.data must be a Float; the cast unboxes it, so null or any other type throws.
            float percent = (Float) event.data;
            seekbarWidget.seekToPercent(percent);
        }
    }

    @Subscribe(eventType = "kubus://activity/notification/on_activity_destroy", priority = 3, threadMode = ThreadMode.POSTING)
    public void onViewDestroyEvent(Event event) {
        // Only the shared static bus is left on activity destroy; the player-scoped bus is not
        // touched here.
        EventBus globalBus = app.multiscreen.hotvideo.MultiScreenUtils.eventBus;
        if (globalBus != null && globalBus.isRegistered(this)) {
            app.multiscreen.hotvideo.MultiScreenUtils.eventBus.unregister(this);
        }
    }

    public void resizeCover() {
        // coverHeight is computed only while it is still negative; after that the cached value is
        // reused, except where setData resets it on foldable devices.
        if (coverHeight < 0) {
            if (MultiScreenExpDataManager.isFoldScreenHovered() && FoldScreenHelper.getDeviceInfo() != null) { //悬停态
                coverHeight = FoldScreenHelper.getDeviceInfo().foldZoneHeight;
            } else {
                coverHeight = DimenUtils.getScreenHeight();
            }
            int coverWidth = coverHeight * 16 / 9;
        }
        if (coverImage != null) {
            ViewGroup.LayoutParams params = coverImage.getLayoutParams();
            if (params != null) {
                float rate = ((ZalnoRixCardData) this.data).getVideoRate();
                PlayerHelper.logMultiScreenTag("resize cover rate=" + ((ZalnoRixCardData) this.data).getVideoRate() + " isHorizontal=" + ((ZalnoRixCardData) this.data).isHorizontal());
                // Horizontal items use the same tabIndex / rate height as the container in
                // setData, and FIT_CENTER is applied only while hovered.
                if (((ZalnoRixCardData) this.data).isHorizontal() && rate > 0) { // 非常规视频
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = (int) (MultiScreenExpDataManager.tabIndex / rate);

                    // 异型封面特殊处理scaleType，不然图片会被拉伸放大了
                    if (MultiScreenExpDataManager.isFoldScreenHovered()) { //悬停态
                        coverImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = coverHeight;
                }
                // When hovered, non-horizontal covers switch to width coverHeight * rate with full
                // height: coverHeight 1600 and rate 0.5625 give width 900.
                if (MultiScreenExpDataManager.isFoldScreenHovered() && !((ZalnoRixCardData) this.data).isHorizontal()) { //悬停态
                    params.width = (int) (coverHeight * rate);
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                coverImage.setLayoutParams(params);
                // The cover is shown after every resize, including the one run when the card is
                // hidden.
                DebugModule.showView(coverImage);
            }
        }
    }
}
