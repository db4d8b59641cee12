/*
 * Shows the end-of-playback overlay for a full-screen feed video: the title, the uploader's
 * avatar, name and description, a subscribe or go-to-channel button, a back button and a share
 * view. After inflation, onFinishInflate finds the child views, attaches click listeners and moves
 * two vertical guidelines so the share view sits centered on the real screen width. bindData must
 * run after inflation. It stores the item, position and report tracker that updateSubscribeState
 * and getPageName read later, fills the views and binds exposure tracking on the avatar.
 * updateSubscribeState sets the button's text, colours and visibility from the follow state, then
 * binds click tracking with a content key chosen from the same two flags.
 */
package com.youku.onefeed.widget.autoplay;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.feed.util2.FeedUtils;
import app.core.onefeed.report.PowerManager2;
import app.feed.fullscreen.OverViewClickListener;
import app.feed.fullscreen.ChannelClickListener;
import app.feed.fullscreen.FollowConsumer;
import app.log3.DimenUtils;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import com.taobao.phenix.compat.effects.CropCircleBitmapProcessor;
import app.social.follow.widget.FollowWidgetView;
import app.feed.player.util.FeedPlayerUtils;
import app.core.arch.report.ReportUtils;
import app.core.service.ServiceLocator;
import app.core.service.web.WebLauncher;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.discover.util.DiscoverUtil;
import androidx.constraintlayout.widget.ConstraintSet;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.onefeed.widget.FeedDiscoverPlayOverShareView;
import com.youku.oneplayerbase.view.BackView;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class FeedFullScreenPlayOverView extends ConstraintLayout {

    public static final int DEFAULT_POSITION = 0;

    public TextView titleView;
    public TUrlImageView avatarView;
    public TextView nameView;
    public TextView infoView;
    public TextView subscribeView;
    public LinearLayout subscribeLayout;
    public ImageView subscribePlusIcon;
    public BackView backView;
    public ComponentItem item;
    /**
     * Passed on to the share view in bindData, which overwrites it on each bind.
     */
    public boolean showOverView = true;
    /**
     * Report index for click tracking; bindData clamps negative indexes to 0.
     */
    public int position = 0;
    /**
     * Passed as-is to shareView.bindData as the page type.
     */
    public String pageType = "common";
    /**
     * Rebuilt on each bindData from the bound feed value; getPageName dereferences it, so bindData
     * must run before updateSubscribeState.
     */
    public PowerManager2 itemTracker;
    public FeedItemValue feedItemValue;
    /**
     * Created in the constructor, bound to this view and given a FollowConsumer wrapping it;
     * bindData loads the follow id and state into it.
     */
    public FollowWidgetView followHelper;
    public FeedDiscoverPlayOverShareView shareView;

    public FeedFullScreenPlayOverView(Context context) {
        this(context, null);
    }

    public FeedFullScreenPlayOverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FeedFullScreenPlayOverView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final FollowWidgetView fv = new FollowWidgetView(getContext());
        followHelper = fv;
        fv.bindView(this);
        followHelper.setConsumer(new FollowConsumer(this));
    }

    /**
     * Opens the uploader's channel for the bound item through WebLauncher with the fixed arguments
     * "0" and "home-rec". Any Throwable is swallowed, and its stack trace is printed only in
     * debuggable builds.
     */
    public static void openUserChannel(FeedFullScreenPlayOverView view) {
        try {
            ServiceLocator.get(WebLauncher.class).goUserChannel(view.getContext(), FeedUtils.getUploaderId(view.item), "0", "home-rec");
        } catch (Throwable exception) {
            if (DebugConfig.isDebuggable()) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Hiding on detach means a reattached overlay stays hidden until something makes it
        // visible again.
        setVisibility(View.GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        titleView = findViewById(R.id.top_view_title);
        avatarView = findViewById(R.id.img_pgc_avatar);
        nameView = findViewById(R.id.txt_pgc_name);
        infoView = findViewById(R.id.txt_pgc_info);
        subscribeView = findViewById(R.id.pgc_subscribe);
        subscribeLayout = findViewById(R.id.ll_subscribe);
        subscribePlusIcon = findViewById(R.id.iv_subscribe_plus);
        backView = findViewById(R.id.player_back);
        shareView = findViewById(R.id.play_over_share_view);
        // Avatar, name and description each get their own OverViewClickListener, while the
        // subscribe layout gets a ChannelClickListener.
        avatarView.setOnClickListener(new OverViewClickListener(this));
        nameView.setOnClickListener(new OverViewClickListener(this));
        infoView.setOnClickListener(new OverViewClickListener(this));
        subscribeLayout.setOnClickListener(new ChannelClickListener(this));
        // The guideline adjustment is skipped when the layout has no share view or the screen
        // width could not be read (0).
        if (shareView != null) {
            int screenWidth = getScreenWidth();
            if (screenWidth > 0) {
                // center the share view between the two vertical guides
                float absoluteOffset = (screenWidth - shareView.getShareOverViewMaxWidth()) / 2.0f;
                // Converts the pixel margin into a fraction of the width, e.g. width 1080 and max
                // width 720 give a margin of 180, so 180 / 1080 ≈ 0.167 and the guides sit at
                // 16.7% and 83.3%.
                float offset2 = absoluteOffset / screenWidth;
                View leftGuide = findViewById(R.id.guide_start_vertical);
                View rightGuide = findViewById(R.id.guide_end_vertical);
                ConstraintSet set = new ConstraintSet();
                // Cloning keeps every existing constraint, so applyTo changes only the two
                // guideline percentages.
                set.clone(this);
                set.setGuidelinePercent(leftGuide.getId(), offset2);
                set.setGuidelinePercent(rightGuide.getId(), 1 - offset2);
                set.applyTo(this);
                setConstraintSet(null);
                requestLayout();
            }
        }
    }

    public void setBackClickListener(BackView.OnBackClickListener l) {
        backView.setOnBackClickListener(l);
    }


    public void setReplayClickListener(OnClickListener l) {
        shareView.setReplayClickListener(l);
    }

    /**
     * item must be non-null and its property a FeedItemValue, or the cast below throws; a negative
     * index is stored as 0.
     */
    public void bindData(final ComponentItem item, final boolean showOverView, int index) {
        this.position = index < 0 ? 0 : index;
        this.item = item;
        this.feedItemValue = (FeedItemValue) item.getProperty();
        this.showOverView = showOverView;
        this.itemTracker = new PowerManager2(feedItemValue);
        FollowDTO follow = FeedUtils.getFollow(feedItemValue);
        // Without follow data the helper keeps whatever follow state it already had.
        if (follow != null) {
            followHelper.setFollowId(follow.id);
            followHelper.setFollowType(-1);
            followHelper.setFollowed(follow.isFollow);
            followHelper.setToastEnabled(false);
            followHelper.setConfirmEnabled(false);
        }
        titleView.setText(FeedUtils.getTitle(feedItemValue));
        // The title and share view are bound before the null check below, so they update even when
        // the uploader views are missing.
        shareView.bindData(this.item, this.showOverView, this.position, pageType);
        if (avatarView == null || nameView == null || infoView == null) {
            return;
        }
        // With an uploader the uploader views and share view are shown; without one they are
        // hidden and only the share view stays visible.
        if (FeedUtils.getUploader(feedItemValue) != null) {
            DebugModule.showViews(infoView, avatarView, nameView, subscribeLayout, shareView);
            FollowDTO followDTO = FeedUtils.getFollow(feedItemValue);
            // goToChannel is true here, so an already-followed uploader gets the go-to-channel
            // style rather than the subscribed style.
            updateSubscribeState(followDTO != null && followDTO.isFollow, true);
            UploaderDTO uploaderDTO = FeedUtils.getItemUploader(this.item);
            String url = null;
            if (uploaderDTO != null) {
                url =  uploaderDTO.getIcon();
            }
            String name = "";
            if (uploaderDTO != null) {
                name = uploaderDTO.getName();
            }
            // The avatar URL may be null when there is no item uploader; the image is cropped to a
            // circle.
            avatarView.setImageUrl(url, new PhenixOptions().bitmapProcessors(new CropCircleBitmapProcessor()));
            nameView.setText(name);
            uploaderDTO = FeedUtils.getItemUploader(this.item);
            if (uploaderDTO != null) {
                infoView.setText(uploaderDTO.desc);
            } else {
                infoView.setText("");
            }
        } else {
            DebugModule.hideViews(infoView, avatarView, nameView, subscribeLayout);
            DebugModule.showView(shareView);
        }
        // The avatar is bound for exposure tracking only, using this extend plus the component tag
        // and show id from getMap.
        ReportExtend extend = DebugModule.getItemReportExtendWith(feedItemValue, "fullscreen_enduploader", "other_other", "fullscreen_enduploader");
        TUrlImageView imageView = avatarView;
        if (imageView != null) {
            ServiceFacade.bindAutoTracker(imageView, ReportUtils.buildReportParams(extend, getMap()), "default_exposure_only");
        }
    }

    private HashMap<String, String> getMap() {
        HashMap<String,String> map = new HashMap<>();
        map.put("nobelKey1", FeedUtils.getItemComponentTag(this.item));
        map.put("feedid", FeedUtils.getShowId(this.feedItemValue));
        return map;
    }

    /**
     * Reads the full physical display width through Display.getRealMetrics, called by reflection.
     * Any exception, including a context that is not an Activity, is printed and 0 is returned,
     * which onFinishInflate treats as unknown.
     */
    public int getScreenWidth() {
        int screenWidth = 0;
        try {
            Display display = ((Activity) getContext()).getWindowManager().getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            Method method = Class.forName("android.view.Display").getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, metrics);
            screenWidth = metrics.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenWidth;
    }

    /**
     * Three styles follow from the flags: followed with goToChannel shows the go-to-channel text
     * in white; followed without it shows the subscribed text in grey on a different background;
     * not followed shows the subscribe text with the plus icon and 3dp padding instead of 6dp. The
     * follow state is also kept in the view's tag.
     */
    public final void updateSubscribeState(boolean model, boolean goToChannel) {
        if (model) {
            if (goToChannel) {
                subscribeView.setText(R.string.yk_feed_video_go_to_user_channel);
                subscribeLayout.setBackgroundResource(R.drawable.bg_feed2_subscribe_btn_full_screen);
                subscribeView.setTextColor(Color.parseColor("#FFFFFF"));
            } else {
                subscribeView.setText(R.string.yk_feed_base_discover_card_uploader_subscribed);
                subscribeLayout.setBackgroundResource(R.drawable.yk_feed_playover_subscribe_bg_full_screen);
                subscribeView.setTextColor(Color.parseColor("#999999"));
            }
            subscribeView.setPadding(DimenUtils.dpToPx(6), 0, 0, 0);
            subscribePlusIcon.setVisibility(View.GONE);
        } else {
            subscribeView.setTextColor(Color.parseColor("#FFFFFF"));
            subscribeView.setText(R.string.yk_feed_base_discover_card_uploader_subscribe_no_plus);
            subscribeLayout.setBackgroundResource(R.drawable.bg_feed2_subscribe_btn_full_screen);
            subscribeView.setPadding(DimenUtils.dpToPx(3), 0, 0, 0);
            subscribePlusIcon.setVisibility(View.VISIBLE);
        }
        subscribeView.setTag(model);
        boolean isNeedHideSubscribe;
        BasicItemValue basicItemValue = FeedUtils.getFeedValue(item);
        isNeedHideSubscribe = basicItemValue == null || basicItemValue.follow == null;
        // 如果follow为空，也默认不显示关注按钮
        if (isNeedHideSubscribe || DiscoverUtil.isCurrentUser(FeedUtils.getUploaderId(this.item))) {
            subscribeLayout.setVisibility(View.GONE);
        } else {
            subscribeLayout.setVisibility(View.VISIBLE);
        }

        // Chooses the tracking content key from the same flags: followed with goToChannel gives
        // "fullscreen_endcancelsubscribe", followed without it gives "fullscreen_endgohome", and
        // not followed gives "fullscreen_endsubscribe".
        String content;
        if (model) {
            if (goToChannel) {
                content = "fullscreen_endcancelsubscribe";
            } else {
                content = "fullscreen_endgohome";
            }
        } else {
            content = "fullscreen_endsubscribe";
        }

        if (subscribeLayout == null || item == null) {
            return;
        }
        // Click parameters start from the item's vid and component tag, and then get the uploader
        // id as ownerId and the page name.
        Map<String, String> map = PowerManager2.buildParams(FeedUtils.getItemVid(this.item), FeedUtils.getItemComponentTag(this.item));
        String lowerUserID = FeedUtils.getUploaderId(this.item);
        map.put("ownerId", lowerUserID);

        String pageName = getPageName();
        int index = position;
        if (this.item != null) {
            try {
                Object property = this.item.getProperty();
                ReportExtend extEnd = new ReportExtend();
                // When the property is not a FeedItemValue, an empty ReportExtend is used, so the
                // click is still bound, just with fewer report fields.
                if (property instanceof FeedItemValue) {
                    FeedItemValue feedValue = (FeedItemValue) property;
                    extEnd = PowerManager2.buildFeedExtend(feedValue, index, content, "other_other", null);
                }
                map.put("pageName", pageName);
                // Click-only tracking is rebound on each state change so the content key always
                // matches the current button style; exceptions here are printed and ignored.
                ServiceFacade.bindAutoTracker(subscribeLayout, ReportUtils.buildReportParams(extEnd, map), "default_click_only");
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Returns the tracker extend's page name, or "" when it is null or empty, so the value put
     * into the report map is never null.
     */
    private String getPageName() {
        String pageName = null;
        ReportExtend extend = itemTracker.getExtend();
        if (!TextUtils.isEmpty(extend.pageName)) {
            pageName = extend.pageName;
        }
        return pageName == null ? "" : pageName;
    }
}
