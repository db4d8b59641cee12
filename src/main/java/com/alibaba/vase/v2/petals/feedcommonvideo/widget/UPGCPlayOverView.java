/*
 * Shows the end-of-play panel for an uploader's video: avatar, name, description, a follow button,
 * and share and replay buttons. onFinishInflate looks up the six child views and sends all their
 * clicks to onClick. bindData takes the component's first feed item, fills the uploader fields,
 * sets the follow button from the item's follow data and registers exposure and click tracking.
 * The follow button's text also acts as its mode: "去主页" opens the uploader page, any other text
 * toggles the follow. A PlayConfigHelper with this view as callback is rebuilt on each bind and
 * each attach, releasing the old one first, and is released on detach.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.vase.feedcommon.listeners.PosterLoadCallback;
import app.vase.feedcommon.listeners.VideoCardActions;
import app.feed.interaction.FeedFollowHelper;
import core.feed.power.interaction.PlayConfigHelper;
import app.core.feed.action.TrackSwitch;
import app.main.feed.common.util.FeedUtils;
import app.log3.ImageLoadErrorCallback;
import app.core.arch.item.ComponentItem;
import app.core.arch.model.ModuleComponent;
import app.platform.service.api.ui.ToastUtil2;
import app.feed.player.util.FeedPlayerUtils;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;

import java.util.Map;

public class UPGCPlayOverView extends ConstraintLayout implements VideoCardActions, View.OnClickListener, TrackSwitch.FollowListener {

    public ModuleComponent component;
    public FeedItemValue feedItem;
    public UploaderDTO uploader;
    /**
     * Replaced on bind and on attach; the old instance is released before each replacement.
     */
    public PlayConfigHelper followHelper;
    public TUrlImageView avatarView;
    public TextView followView, shareView, replayView;
    /**
     * Set via setOnVideoCardReplayClickListener; while null, replay clicks do nothing.
     */
    public VideoCardActions.ReplayClickListener replayClickListener;
    public TextView titleView;
    public TextView subtitleView;
    /**
     * Video id of the component's first item, cached by bindData for tracking parameters.
     */
    public String videoId;

    public UPGCPlayOverView(Context context) {
        this(context, null);
    }

    public UPGCPlayOverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UPGCPlayOverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true shows "已关注" on the followed shape, false shows "+ 关注" on the follow shape.
     */
    private void setFollowState(boolean isFollow) {
        if (isFollow) {
            followView.setText("已关注");
            followView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_upgc_followed_round_shape));
        } else {
            followView.setText("+ 关注");
            followView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_upgc_follow_round_shape));
        }
    }

    @Override
    public void resetFollowState() {
        setFollowState(false);
    }

    @Override
    public void bindData(ModuleComponent componentDTO) {
        // A null component returns at once and keeps whatever was bound before.
        if (componentDTO == null)
            return;
        this.component = componentDTO;


        feedItem = FeedUtils.getFeedItemAt(component, 0);
        // The previous helper is released before a new one is made for the new item.
        if (followHelper != null) {
            followHelper.release();
        }
        if (feedItem != null) {
            followHelper = new PlayConfigHelper(getContext(), feedItem);
            followHelper.setCallback(this);
            uploader = feedItem.uploader;
        }
        this.videoId = FeedUtils.getVidAt(component, 0);

        if (feedItem != null) {
            if (uploader != null) {
                if (titleView != null && !TextUtils.isEmpty(uploader.getName())) {
                    titleView.setText(uploader.getName());
                }
                if (subtitleView != null && !TextUtils.isEmpty(uploader.desc)) {
                    subtitleView.setText(uploader.desc);
                }
                String url = uploader.getIcon();
                if (avatarView != null && !TextUtils.isEmpty(url)) {
                    // The old image is cleared before the asynchronous load so a reused view does
                    // not show the previous avatar meanwhile.
                    avatarView.setImageUrl(null);
                    DebugModule.loadImageWithStat(url, avatarView, new PosterLoadCallback(this), new ImageLoadErrorCallback(), null, null);
                }
            }
            FollowDTO follow = feedItem.follow;
            // With follow data the button is shown, reading "去主页" when already followed and "+ 关注"
            // otherwise, both on the follow shape; without it the button is hidden.
            if ( follow != null ) {
                DebugModule.showView(followView);
                if (follow.isFollow ) {
                    followView.setText("去主页");
                    followView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_upgc_follow_round_shape));
                    followView.setEnabled(true);
                } else {
                    followView.setText("+ 关注");
                    followView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_upgc_follow_round_shape));
                    followView.setEnabled(true);
                }
            }else{
                DebugModule.hideView(followView);
            }

        }
        // With no feed item nothing is tracked.
        if (feedItem == null) {
            return;
        }
        final String vId = videoId;
        final String feedId = String.valueOf(feedItem.getType());
        final Map<String, String> feedParams = DebugModule.buildFeedParams(vId, feedId);
        try {
            if (avatarView != null) {
                //作者点击统计
                FeedPlayerUtils.trackView(avatarView, DebugModule.buildItemSpmParamsWith(feedItem, "enduploader", null, "enduploader", feedParams));
            }
            // The title is tracked for clicks only, without exposure.
            if (titleView != null) {
                //名称点击统计,不上报exp
                FeedPlayerUtils.trackViewClickOnly(titleView, DebugModule.buildItemSpmParamsWith(feedItem, "enduploader", null, "enduploader", feedParams));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        final FollowDTO follow = feedItem.follow;
        if (follow != null) {
            // The tracking key follows the button's current mode: "去主页" gives endgohome; otherwise
            // isFollow picks endcancelsubscribe or endsubscribe.
            if ("去主页".contentEquals(followView.getText())) {
                FeedPlayerUtils.trackViewExposureOnly(followView, DebugModule.buildItemSpmParamsWith(feedItem, "endgohome", null, "endgohome", feedParams));
            } else {
                String key = follow.isFollow ? "endcancelsubscribe" : "endsubscribe";
                FeedPlayerUtils.trackViewExposureOnly(followView, DebugModule.buildItemSpmParamsWith(feedItem, key, null, key, feedParams));
            }
        }
        try {
            if (shareView != null) {
                //全屏分享
                FeedPlayerUtils.trackView(shareView, DebugModule.buildItemSpmParamsWith(feedItem, "endshare", null, "endshare", feedParams));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        try {
            if (replayView != null) {
                //重播点击统计
                FeedPlayerUtils.trackView(replayView, DebugModule.buildItemSpmParamsWith(feedItem, "endreplay", null, "endreplay", feedParams));
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (followHelper != null) {
            followHelper.release();
        }
        // Rebuilt on every attach with the currently bound feed item.
        followHelper = new PlayConfigHelper(getContext(), feedItem);
        followHelper.setCallback(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        //分享
        if (id == R.id.tv_upgc_play_over_share) {
            // Share opens a FeedMoreDialog for the component's first item with bottom, dislike and
            // follow options, so a component must already be bound.
            Activity activity = component.getPageContext().getActivity();
            FeedMoreDialog feedMoreDialog = new FeedMoreDialog(activity);
            feedMoreDialog.bindItem((ComponentItem) component.getItems().get(0));
            feedMoreDialog.showBottom = true;
            feedMoreDialog.showDislike = true;
            feedMoreDialog.showFollow = true;
            feedMoreDialog.show();
        } else if (id == R.id.tv_upgc_play_over_replay) {//重播
            if (replayClickListener != null) {
                replayClickListener.onReplayClick(view);
            }
        } else if (id == R.id.iv_upgc_play_over_avatar || id == R.id.tv_upgc_play_over_title || id == R.id.tv_upgc_play_over_subtitle) {//跳转到作者主页
            // The uploader page opens only when the uploader exists and has an action.
            if (uploader != null && uploader.getAction() != null) {
                ToastUtil2.openUploaderPage(getContext(), uploader.getId(), "0", "home-rec");
            }
        } else if (id == R.id.tv_upgc_play_over_follow) {
            FollowDTO follow = feedItem.follow;
            if (follow != null) {
                final String vId = videoId;
                final String feedId = String.valueOf(feedItem.getType());
                final Map<String, String> feedParams = DebugModule.buildFeedParams(vId, feedId);
                // The button's text decides between opening the uploader page and toggling the
                // follow.
                if ("去主页".contentEquals(followView.getText())) {
                    if (uploader != null && uploader.getAction() != null) {
                        ToastUtil2.openUploaderPage(getContext(), uploader.getId(), "0", "home-rec");
                    }

                    followView.setAccessibilityDelegate(null);
                    try {
                        if (followView != null) {
                            //去主页
                            FeedPlayerUtils.trackViewClickOnly(followView, DebugModule.buildItemSpmParamsWith(feedItem, "endgohome", null, "endgohome", feedParams));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    FeedFollowHelper feedFollowHelper = new FeedFollowHelper(getContext(), feedItem);
                    // The key is taken from isFollow before the toggle, so it records the action
                    // being taken, such as endsubscribe when not yet following.
                    String key = follow.isFollow ? "endcancelsubscribe" : "endsubscribe";
                    try {
                        if (followView != null) {
                            //关注,取消关注
                            FeedPlayerUtils.trackViewClickOnly(followView, DebugModule.buildItemSpmParamsWith(feedItem, key, null, key, feedParams));
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                    // Toggled with no callback.
                    feedFollowHelper.toggleFollow((FeedFollowHelper.FollowCallback) null);

                }
            } else {
                // Without follow data the click only shows a failure toast.
                ToastUtil2.showToast("关注失败");
            }

        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the helper created on attach or bind.
        followHelper.release();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // All six views are looked up by id and cast, and each gets this view as its click
        // listener so onClick can route by id.
        avatarView = (TUrlImageView) findViewById(R.id.iv_upgc_play_over_avatar);
        followView = (TextView) findViewById(R.id.tv_upgc_play_over_follow);
        shareView = (TextView) findViewById(R.id.tv_upgc_play_over_share);
        replayView = (TextView) findViewById(R.id.tv_upgc_play_over_replay);
        titleView = (TextView) findViewById(R.id.tv_upgc_play_over_title);
        subtitleView = (TextView) findViewById(R.id.tv_upgc_play_over_subtitle);
        avatarView.setOnClickListener(this);
        titleView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        replayView.setOnClickListener(this);
        followView.setOnClickListener(this);
    }

    @Override
    public void showFollowed() {
        // Called through the callback interface to switch the button to its followed look.
        setFollowState(true);
    }

    @Override
    public void setOnVideoCardReplayClickListener(ReplayClickListener listener) {
        this.replayClickListener = listener;
    }

}
