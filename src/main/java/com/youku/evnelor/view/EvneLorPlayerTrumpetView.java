/*
 * Shows a bottom-anchored pop window that plays a muted preview of one video over a backup image,
 * with a title, subtitle, watch button and close button. initWithRequest must run first: it takes
 * the entity id from the request, looks up the matching xspace config item and copies its material
 * fields. render then reads those fields into the views, attaches the layout and plays the video
 * through the shared SlavePlayerController.instance. It finishes by calling showView and
 * scheduleAutoClose. The click listeners either jump to the material URL or close the view, and
 * onDestroy releases the player and clears the shared instance.
 */
package com.youku.evnelor.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.fold.util.DisplayUtils;
import app.home.util.HomeUtils;
import app.evnelor.impl.nav.NavJumper;
import app.evnelor.api.NavHandler;
import app.evnelor.holder.PopModuleHolder;
import app.player2.Player;
import app.evnelor.util.EvneLorUtils;
import app.evnelor.handler.RoundRectOutlineProvider;
import app.evnelor.slave.SlavePlayerController;
import app.evnelor.util2.PopMonitor;
import app.video.evnelor.util.RadiusOutlineProvider;

import com.alibaba.poplayer.factory.PLViewInfo;
import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.BaseConfigItem;
import com.alibaba.poplayer.trigger.HuDongPopRequest;
import com.hihonor.youku.video.R;
import com.youku.oneplayer.PlayerContext;
import com.youku.playerservice.PlayVideoInfo;
import com.youku.evnelor.xspace.XspaceConfigBaseItem;
import com.youku.evnelor.xspace.YoukuEvnelorXspaceManager;
import com.youku.resource.widget.YKImageView;

/**
 * 直播小窗
 */
@PLViewInfo(type = "popTrumpet")
public class EvneLorPlayerTrumpetView extends YoukuEvnelorBaseView<View, HuDongPopRequest> {

    /**
     * These material fields are filled only by initWithRequest, and only when the config item, its
     * material info and its formatted value all exist; otherwise they stay null and render uses
     * them as they are.
     */
    public String buttonText;
    public String buttonColor;
    public String backupImg;
    public String videoId;
    public String title;
    public String textColor;
    public String backgroundImg;
    public String subtitle;
    public String entityId;
    public String jumpUrl;
    /**
     * Points at the shared SlavePlayerController.instance once render has run; onDestroy uses it
     * to release the player.
     */
    public SlavePlayerController playerController;
    /**
     * Kept so the trumpet listener can hide the backup image on the first frame and show it again
     * on a play error.
     */
    public YKImageView videoIcon;
    public BaseConfigItem configItem;
    public int windowWidth;
    public int windowHeight;
    /**
     * One drawable serves as the watch button background: the constructor sets its corner radius
     * and render adds its stroke.
     */
    public GradientDrawable watchBackground = new GradientDrawable();
    public XspaceConfigBaseItem xspaceConfigItem;
    public View contentView;
    public ViewGroup playerContainer;

    /**
     * getSCM and getSPM dereference xspaceConfigItem, so they need initWithRequest to have found a
     * config item.
     */
    private String getSCM() {
        return xspaceConfigItem.scm;
    }

    private String getSPM() {
        return xspaceConfigItem.spm;
    }

    public EvneLorPlayerTrumpetView(Context context) {
        super(context);
        // Inflated without a parent; render attaches it to this view with layout params that
        // depend on the device type.
        this.contentView = LayoutInflater.from(context).inflate(R.layout.pop_trumpet_player_normal, null);
        int marginHor = HomeUtils.dpToPx(context, 9.0f);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // For example, with widthPixels 1080 and a 9dp margin of 27px at density 3, windowWidth is
        // 1080 - 54 = 1026.
        this.windowWidth = displayMetrics.widthPixels - marginHor * 2;
        // Continuing the example, (int)(0.26548672 * 1026) = 272px; only the phone branch of
        // render uses this height.
        this.windowHeight = (int) (0.26548672f * this.windowWidth);

        View flContainer = this.contentView.findViewById(R.id.fl_player_layout);
        int radius = this.contentView.getResources().getDimensionPixelOffset(R.dimen.radius_secondary_medium);
        // A zero radius still installs the outline provider but turns clipping off, so corners are
        // rounded only when the radius is positive.
        if (flContainer != null && radius >= 0) {
            if (radius > 0) {
                flContainer.setClipToOutline(true);
            } else {
                flContainer.setClipToOutline(false);
            }
            flContainer.setOutlineProvider(new RadiusOutlineProvider(radius));
        }

        TextView tvWatch = (TextView) this.contentView.findViewById(R.id.tv_watch);
        // A 15dp corner radius is converted to pixels against the current display metrics.
        int radius2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0f, displayMetrics);
        this.watchBackground.setCornerRadius(radius2);
        tvWatch.setBackground(this.watchBackground);

        View flContainer2 = this.contentView.findViewById(R.id.fl_container);
        int padding = HomeUtils.dpToPx(context, 14.0f);
        if (flContainer2 != null && padding >= 0) {
            if (padding > 0) {
                flContainer2.setClipToOutline(true);
            } else {
                flContainer2.setClipToOutline(false);
            }
            flContainer2.setOutlineProvider(new RoundRectOutlineProvider(0.5f, padding));
        }
    }

    @Override
    public void initWithRequest(Context context, PopRequest request) {
        super.initWithRequest(context, request);
        // The cast requires a HuDongPopRequest; any other request type throws ClassCastException
        // here.
        BaseConfigItem mConfigItem = ((HuDongPopRequest) request).mConfigItem;
        this.entityId = mConfigItem.entityId;
        this.configItem = mConfigItem;
        // When no config item matches the entity id, the material fields keep their previous
        // values and render returns at once.
        this.xspaceConfigItem = YoukuEvnelorXspaceManager.getInstance().getXspaceConfigItem(this.entityId);
        XspaceConfigBaseItem.MaterialInfo.MaterialValue materialValue;
        // The assignment inside the condition only runs after the two outer null checks pass, so
        // formatMaterialValue is never read from a null parent.
        if (this.xspaceConfigItem != null && this.xspaceConfigItem.materialInfo != null && (materialValue = this.xspaceConfigItem.materialInfo.formatMaterialValue) != null) {
            this.buttonText = materialValue.buttonText;
            this.buttonColor = materialValue.buttonColor;
            this.backupImg = materialValue.backupImg;
            this.videoId = materialValue.videoId;
            this.title = materialValue.title;
            this.textColor = materialValue.textColor;
            this.backgroundImg = materialValue.backgroundImg;
            this.subtitle = materialValue.subtitle;
            this.jumpUrl = materialValue.jumpUrl;
        }
    }

    @Override
    public void closeView() {
        super.closeView();
    }

    public void render() {
        // Without a config item there is nothing to render, and showView and scheduleAutoClose
        // would have no item to use.
        if (this.xspaceConfigItem == null) {
            return;
        }
        // Any exception thrown while building views or starting playback ends render early without
        // being rethrown, and showView and scheduleAutoClose are then skipped.
        try {
            int window_width;
            if (getContext() != null) {

                YKImageView flPlayerBg = (YKImageView) contentView.findViewById(R.id.fl_trumpet_bg_img);
                flPlayerBg.setImageUrl(this.backgroundImg);

                TextView title = (TextView) this.contentView.findViewById(R.id.tv_trumpet_title);
                title.setContentDescription(this.title);
                title.setText(this.title);
                // parseColor falls back to white on bad input; the subtitle and the close icon
                // tint are derived from this same colour with the 0.7f alpha factor.
                int parseColor = parseColor(this.textColor);
                title.setTextColor(parseColor);

                TextView subTitle = (TextView) this.contentView.findViewById(R.id.mv_subtitle);
                subTitle.setContentDescription(this.subtitle);
                subTitle.setText(this.subtitle);
                int withAlpha = app.evnelor.util2.EvneLorUtils.withAlpha(0.7f, parseColor);
                subTitle.setTextColor(withAlpha);

                TextView tvWatch = (TextView) this.contentView.findViewById(R.id.tv_watch);
                tvWatch.setContentDescription(this.buttonText);
                tvWatch.setText(this.buttonText);

                this.videoIcon = (YKImageView) this.contentView.findViewById(R.id.iv_video_icon);
                videoIcon.setImageUrl(this.backupImg);

                int parseColor2 = parseColor(this.buttonColor);
                tvWatch.setTextColor(parseColor2);
                DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
                // The stroke is 1dp wide (3px at density 3) and uses the button colour with the
                // 0.3f alpha factor.
                int border = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, displayMetrics);
                int withAlpha2 = app.evnelor.util2.EvneLorUtils.withAlpha(0.3f, parseColor2);
                watchBackground.setStroke(border, withAlpha2);

                ImageView closeView = (ImageView) contentView.findViewById(R.id.btn_close);
                closeView.setColorFilter(withAlpha);

                View mask = contentView.findViewById(R.id.fl_player_mask);
                mask.setContentDescription("直播小窗");
                // The mask, the whole content view and, later, the player view share
                // jumpClickListener, so a tap anywhere except the close button jumps.
                mask.setOnClickListener(jumpClickListener);
                contentView.setOnClickListener(jumpClickListener);
                closeView.setOnClickListener(closeClickListener);

                playerContainer = contentView.findViewById(R.id.fl_one_player_container);
                // Clearing old children first keeps repeated render calls from stacking copies of
                // the content view.
                removeAllViews();

                // On tablets the window is 380dp wide, centred, and its top margin is screen
                // height minus 165dp, e.g. 2000 - 330 = 1670px at density 2. On phones it is full
                // width, windowHeight tall and sits 72dp above the bottom.
                if (DisplayUtils.isTablet(getContext())) {
                    FrameLayout.LayoutParams playerLp = new FrameLayout.LayoutParams(HomeUtils.dpToPx(getContext(), 380), ViewGroup.LayoutParams.MATCH_PARENT);
                    playerLp.gravity = Gravity.CENTER_HORIZONTAL;
                    window_width = displayMetrics.heightPixels;
                    playerLp.topMargin = window_width - HomeUtils.dpToPx(getContext(), 165);
                    this.addView(contentView, playerLp);
                } else {
                    FrameLayout.LayoutParams playerLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, windowHeight);
                    int homeWindowBottom = HomeUtils.dpToPx(this.getContext(), (float) 72);
                    playerLp.gravity = Gravity.BOTTOM;
                    playerLp.bottomMargin = homeWindowBottom;
                    contentView.setLayoutParams(playerLp);
                    this.addView(contentView);
                }

                // The player is attached only when the context is an Activity; otherwise only the
                // backup image is shown.
                if (getContext() != null && getContext() instanceof Activity) {
                    Activity activity = (Activity) getContext();
                    SlavePlayerController controller;
                    // The controller is created lazily and shared between views until onDestroy
                    // clears it.
                    if (SlavePlayerController.instance == null) {
                        SlavePlayerController.instance = new SlavePlayerController(activity);
                    }

                    controller = SlavePlayerController.instance;
                    this.playerController = controller;
                    // Replacing the listener routes first-frame and error callbacks to this view
                    // instead of any earlier one.
                    controller.trumpetListener = this.trumpetListener;
                    String videoId = this.videoId;
                    PlayVideoInfo playVideoInfo = new PlayVideoInfo(videoId);
                    Player player = controller.playerContext.getPlayer();
                    player.setMute(true);
                    // The video is muted and flagged as a preview before playVideo starts it.
                    playVideoInfo.isPreviewPlay = true;
                    player.playVideo(playVideoInfo);

                    if (playerContainer != null && playerController != null) {
                        playerContainer.removeAllViews();
                        controller = this.playerController;
                        ViewGroup playerContainerView = controller.playerContext != null ? controller.playerContext.getPlayerContainerView() : null;
                        // A View can have only one parent, and addView throws
                        // IllegalStateException otherwise, so the player view is detached from its
                        // old parent first.
                        if (playerContainerView.getParent() != null && playerContainerView.getParent() instanceof ViewGroup) {
                            ViewGroup video = (ViewGroup) playerContainerView.getParent();
                            playerContainerView.setOnClickListener(jumpClickListener);
                            video.removeView(playerContainerView);
                        }

                        playerContainer.addView(playerContainerView);
                    }
                }
                // The view is shown first and the auto-close timer is scheduled after it, both
                // using the same config item.
                this.showView(this.xspaceConfigItem);
                this.scheduleAutoClose(xspaceConfigItem);
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public android.view.View.OnClickListener jumpClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // A non-blank jumpUrl is trimmed and opened through the nav handler, and nothing
                // opens when no handler is set. An empty URL closes the view instead.
                if (!TextUtils.isEmpty(EvneLorPlayerTrumpetView.this.jumpUrl)) {
                    NavHandler navHandler = PopModuleHolder.instance.navHandler;
                    if (navHandler != null) {
                        ((NavJumper) navHandler).openUrl(EvneLorPlayerTrumpetView.this.getContext(), EvneLorPlayerTrumpetView.this.jumpUrl.trim());
                    }
                } else {
                    EvneLorPlayerTrumpetView.this.close();
                }
                // The report runs in both branches, and the SPM value is passed as both of the
                // first two arguments.
                EvneLorUtils.reportPopSpmScm(EvneLorPlayerTrumpetView.getSpmOf(EvneLorPlayerTrumpetView.this), EvneLorPlayerTrumpetView.getSpmOf(EvneLorPlayerTrumpetView.this), EvneLorPlayerTrumpetView.getScmOf(EvneLorPlayerTrumpetView.this), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Static accessors let the anonymous listener reach the private getters; both need
     * xspaceConfigItem to be set.
     */
    public static String getSpmOf(EvneLorPlayerTrumpetView trumpetView) {
        return trumpetView.getSPM();
    }
    public static String getScmOf(EvneLorPlayerTrumpetView trumpetView) {
        return trumpetView.getSCM();
    }

    public android.view.View.OnClickListener closeClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            EvneLorPlayerTrumpetView trumpetView = EvneLorPlayerTrumpetView.this;
            XspaceConfigBaseItem item = trumpetView.xspaceConfigItem;
            // Without a config item, a close tap does nothing.
            if (item != null) {
                // Saves the item as invalid for today; the show count only grows when timesType is
                // "closeOver".
                EvneLorUtils.saveTodayInvalidConfigInfo(item);
                XspaceConfigBaseItem.BizExtProperty bizExtProperty = item.formatBizExtProperty;
                if (bizExtProperty != null && "closeOver".equals(bizExtProperty.timesType)) {
                    EvneLorUtils.increasePopShowCount(item.formatBizExtProperty.uuid);
                }
                // The close is reported with reason "click" before the view is closed.
                PopMonitor.getInstance().onClose(trumpetView.configItem, "click");
                trumpetView.close();
            }
        }
    };

    public SlavePlayerController.TrumpetListener trumpetListener = new SlavePlayerController.TrumpetListener() {
        @Override
        public void onFirstFrame() {
            // Once the video shows its first frame, the backup image is hidden and the display is
            // reported to PopMonitor.
            if (videoIcon != null) {
                videoIcon.setVisibility(View.GONE);
            }
            if (configItem != null) {
                PopMonitor.getInstance().onCustomDisplay(configItem);
            }
        }

        @Override
        public void onPlayError() {
            // Playback failed: the backup image shows again in place of the video.
            if (videoIcon != null) {
                videoIcon.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Adds a missing '#' before parsing, so "FF0000" becomes "#FF0000" (red). A null string throws
     * inside the try, and an unparsable one makes Color.parseColor throw; both return Color.WHITE.
     */
    public final int parseColor(String colorStr) {
        try {
            if (!colorStr.startsWith("#")) {
                colorStr = "#" + colorStr;
            }
            return Color.parseColor(colorStr);
        } catch (Exception e) {
            e.printStackTrace();
            return Color.WHITE;
        }
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SlavePlayerController controller = this.playerController;
        // The player is released only when the controller, its context and its player all exist.
        if (controller != null && controller.playerContext != null && controller.playerContext.getPlayer() != null) {
            controller.playerContext.getPlayer().release();
            // A released player cannot be reused, so the next render creates a new controller.
            if (SlavePlayerController.instance == controller) {
                SlavePlayerController.instance = null;
            }
        }
    }
}
