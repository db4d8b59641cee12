/*
 * Shows the play-over panel for an item that carries a playLater entry: that entry's cover, title
 * and subtitle, a favorite toggle and replay controls. onFinishInflate looks up the children and
 * sends all their clicks to onClick. bindData then reads item 0 of the component, fills the views,
 * attaches tracking and sets the favorite state. Clicks on the cover, title or subtitle open the
 * playLater action, the collect button toggles the favorite through FavoriteManager, and replay
 * clicks go to the stored replay listener.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.action.ActionRouter2;
import app.vase.feedcommon.listeners.FavoriteToggleListener;
import app.vase.feedcommon.listeners.VideoCardActions;
import app.core.arch.model.ModuleComponent;
import app.log3.Logger2;
import app.core.debug.api.config.DebugConfig;
import app.feed.util2.FeedUtils;
import app.feed.player.util.FeedPlayerUtils;
import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FavorDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.phone.favorite.manager.FavoriteManager;

import java.util.Map;

public class SingleFeedCommonRecommendPlayOverView extends SingleFeedCommonOverView implements View.OnClickListener {
    public static final int defaultIndex = 0;
    public ModuleComponent component;
    public TextView collectView;
    public FeedItemValue feedItem;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * This holds the feed item's playLater entry, cached by setComponentDTO. bindData reads its
     * title, subtitle and img without null checks.
     */
    public FeedItemValue playLaterItem;
    public ImageView replayIcon;
    public View replayText;
    public TUrlImageView coverImage;

    public View getView() {
        return this;
    }

    public SingleFeedCommonRecommendPlayOverView(Context context) {
        super(context);
    }

    public SingleFeedCommonRecommendPlayOverView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SingleFeedCommonRecommendPlayOverView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void bindData(ModuleComponent moduleComponent) {
        FavorDTO favorDTO;
        setComponentDTO(moduleComponent);
        String itemId = FeedUtils.getItemId(this.component, 0);
        Map<String, String> feedParams = DebugModule.buildFeedParams(itemId, String.valueOf(this.feedItem.getType()));
        // Tracking is wrapped so that a failure only prints the stack trace and the visible fields
        // below are still filled. The replay icon and text share one parameter map, named
        // endreplay and keyed video_ plus the item id.
        try {
            Map<String, String> replayParams = DebugModule.buildItemSpmParamsWith(this.feedItem, "endreplay", "video_" + itemId, "endreplay", feedParams);
            FeedPlayerUtils.trackView(this.replayIcon, replayParams);
            FeedPlayerUtils.trackViewClickOnly(this.replayText, replayParams);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            // Show tracking on the cover, title and subtitle is added only when the item has a
            // goShow, and it is keyed show_ plus the show id.
            if (!(this.feedItem == null || this.feedItem.goShow == null)) {
                Map<String, String> showParams = DebugModule.buildItemSpmParamsWith(this.feedItem, "endshow", "show_" + this.feedItem.goShow.showId, "endshow", feedParams);
                FeedPlayerUtils.trackView(this.coverImage, showParams);
                FeedPlayerUtils.trackViewClickOnly(this.titleView, showParams);
                FeedPlayerUtils.trackViewClickOnly(this.subtitleView, showParams);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.titleView.setText(((BasicItemValue) this.playLaterItem).title);
        // An empty subtitle hides the view; a non-empty one shows it again.
        if (TextUtils.isEmpty(this.playLaterItem.subtitle)) {
            DebugModule.hideView(this.subtitleView);
        } else {
            this.subtitleView.setVisibility(View.VISIBLE);
            this.subtitleView.setText(this.playLaterItem.subtitle);
        }
        FeedItemValue feedItemValue = this.feedItem;
        boolean favored = false;
        // The item counts as favored only when the item and its favor exist and favor.isFavor is
        // true; a missing favor shows the not-favored state.
        if (!(feedItemValue == null || (favorDTO = ((BasicItemValue) feedItemValue).favor) == null || !favorDTO.isFavor)) {
            favored = true;
        }
        setFavorState(favored);
        String imageUrl = this.playLaterItem.img;
        // A failure while loading the cover is caught so binding still completes, and it is logged
        // only when debug is enabled.
        if (this.coverImage != null) {
            try {
                DebugModule.loadImageSimple(imageUrl, this.coverImage, R.drawable.img_standard_default, null);
            } catch (Exception e) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logErrorWithTag("newfeed.SingleFeedCommonRecommendPlayOverView", MiscUtils.concatWithThrowable("loadRelativeVideoCover:", e));
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (!(view.getId() == R.id.feed_play_over_cover || view.getId() == R.id.feed_card_title)) {
            if (view.getId() != R.id.feed_card_sub_title) {
                if (view.getId() == R.id.feed_card_collect) {
                    FeedItemValue feedItemValue = this.feedItem;
                    // Toggling needs the item, its playLater and its favor, and otherwise the
                    // click is ignored. A null or empty favor id is replaced by an empty string.
                    if (!(feedItemValue == null || feedItemValue.playLater == null || ((BasicItemValue) feedItemValue).favor == null)) {
                        boolean isFavor = ((BasicItemValue) feedItemValue).favor.isFavor;
                        String favorId = ((BasicItemValue) this.feedItem).favor.id;
                        if (TextUtils.isEmpty(favorId)) {
                            favorId = "";
                        }
                        try {
                            Map<String, String> feedParams = DebugModule.buildFeedParams(FeedUtils.getItemId(this.component, 0), String.valueOf(this.feedItem.getType()));
                            if (!(this.collectView == null || this.feedItem == null)) {
                                FavorDTO favorDTO = ((BasicItemValue) this.feedItem).favor;
                                if (favorDTO != null) {
                                    // The click is tracked by the action about to happen:
                                    // endcancellist when the item is currently favored, endlist
                                    // when it is not.
                                    String spmName = favorDTO.isFavor ? "endcancellist" : "endlist";
                                    FeedPlayerUtils.trackViewClickOnly(this.collectView, DebugModule.buildItemSpmParamsWith(this.feedItem, spmName, null, spmName, feedParams));
                                }
                            }
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        if (DebugConfig.isDebugEnabled()) {
                            Logger2.logVerbose("newfeed.SingleFeedCommonRecommendPlayOverView", MiscUtils.formatLog("addFavorite showId =", favorId, "； isCollect = ", isFavor));
                        }
                        // Passing !isFavor cancels a favored item and adds an unfavored one.
                        // FavoriteToggleListener receives this panel and the state before the
                        // toggle.
                        FavoriteManager.getInstance(getContext()).addOrCancelFavorite(!isFavor, favorId, null, "DISCOV", new FavoriteToggleListener(this, isFavor));
                    }
                } else if (view.getId() == R.id.feed_play_over_replay_icon || view.getId() == R.id.feed_play_over_replay_text) {
                    // Replay clicks reach the presenter only after bindPlayOverView has set the
                    // listener; before that they are dropped.
                    VideoCardActions.ReplayClickListener replayClickListener = this.replayClickListener;
                    if (replayClickListener != null) {
                        replayClickListener.onReplayClick(view);
                    }
                }
                return;
            }
        }
        // Any failure while routing, including a null playLater, is caught and printed only in
        // debug mode. A null action does nothing.
        try {
            Action action = ((BasicItemValue) this.feedItem.playLater).action;
            if (action != null) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("newfeed.SingleFeedCommonRecommendPlayOverView", "on feed_card_cover click: " + ((BasicItemValue) this.feedItem.playLater).title);
                }
                ActionRouter2.doAction(this.component.getPageContext(), action);
            }
        } catch (Throwable e) {
            if (DebugConfig.isDebugEnabled()) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        this.replayIcon = (ImageView) findViewById(R.id.feed_play_over_replay_icon);
        this.replayText = findViewById(R.id.feed_play_over_replay_text);
        ImageView icon = this.replayIcon;
        if (icon != null) {
            icon.setOnClickListener(this);
        }
        View view2 = this.replayText;
        if (view2 != null) {
            view2.setOnClickListener(this);
        }
        TextView coverCorner = (TextView) findViewById(R.id.feed_play_over_cover_corner);
        this.coverImage = (TUrlImageView) findViewById(R.id.feed_play_over_cover);
        this.titleView = (TextView) findViewById(R.id.feed_card_title);
        this.subtitleView = (TextView) findViewById(R.id.feed_card_sub_title);
        this.collectView = (TextView) findViewById(R.id.feed_card_collect);
        this.coverImage.setOnClickListener(this);
        this.collectView.setOnClickListener(this);
        this.titleView.setOnClickListener(this);
        this.subtitleView.setOnClickListener(this);
    }

    /**
     * This always reads item 0 of the component and dereferences it, so the component must hold a
     * non-null item at that index. playLaterItem may still be null after this call.
     */
    public void setComponentDTO(ModuleComponent moduleComponent) {
        this.component = moduleComponent;
        this.feedItem = FeedUtils.getItemValue(moduleComponent, 0);
        this.playLaterItem = this.feedItem.playLater;
    }

    /**
     * Nothing changes without a collect view. When favored, the icon is removed and the favored
     * label, faved background and cg_3 text color are applied. When not favored, the fav icon, the
     * plain label, the fav background and white text are used.
     */
    public final void setFavorState(boolean favored) {
        TextView collect = this.collectView;
        if (collect != null) {
            if (favored) {
                collect.setCompoundDrawables(null, null, null, null);
                this.collectView.setText("已收藏");
                this.collectView.setBackgroundResource(R.drawable.bg_feed_faved);
                this.collectView.setTextColor(getResources().getColor(R.color.cg_3));
                return;
            }
            int iconRes = R.drawable.yk_icon_fav_24;
            int pixelSize = DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_13);
            int pixelSize2 = DimenUtils.getPixelSize(getContext(), R.dimen.resource_size_13);
            Drawable drawable = getContext().getResources().getDrawable(iconRes);
            if (drawable != null) {
                if (DebugConfig.isDebugEnabled()) {
                    Logger2.logVerbose("newfeed.SingleFeedCommonRecommendPlayOverView", MiscUtils.formatLog("getResizeTopDrawable w:", pixelSize, " h:", pixelSize2));
                }
                // setCompoundDrawables draws using the drawable's own bounds, so the icon is sized
                // here to resource_size_13 in both dimensions. Without bounds set, it would not be
                // drawn.
                drawable.setBounds(0, 0, pixelSize, pixelSize2);
            }
            this.collectView.setCompoundDrawables(drawable, null, null, null);
            this.collectView.setText("收藏");
            this.collectView.setBackgroundResource(R.drawable.bg_feed_fav);
            this.collectView.setTextColor(getResources().getColor(R.color.white));
        }
    }

}
