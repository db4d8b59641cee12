package com.alibaba.vase.v2.petals.smart.presenter;

import android.graphics.Rect;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import app.action.ActionRouter2;
import app.base.prerender.PreRender;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.feed.ad.report.menu.util.AdStatsReporter;
import app.feed.interaction.FeedFollowHelper;
import app.log3.Logger2;
import app.log3.ViewUtils;
import c.a.a.a.a.v1.syraren.FavorClickListener;
import c.a.a.a.a.v1.syraren.MoreClickListener;
import c.a.a.a.a.v1.syraren.PresenterClickListener;
import c.a.a.a.a.v1.syraren.ReserveClickListener;
import c.a.a.a.a.v1.syraren.SubscribeClickListener;
import c.a.a.a.a.v1.syraren.TitleActionClickListener;
import feed.playback.controller.PlayConfig;
import feed.playback.controller.PlayConfigHelper;
import lib.core.util.ClickEntry;

import com.alibaba.vase.prerender_block.AbstractSubInfoBlock;
import com.alibaba.vase.v2.petals.smart.model.SyraRenModel;
import com.alibaba.vase.v2.petals.smart.prerender.SyraRenPreRender;
import com.alibaba.vase.v2.petals.smart.view.SyraRenView;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Comment;
import com.youku.arch.v2.view.AbsPresenter;
import com.youku.arch.view.IService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter of the big smart card. It binds the pre-render and its sub-info click targets, keeps
 * the follow helper of the item, and is the card's PlayConfig: while the inline player runs, the
 * main image is left to the player and the mute cover is shown over it.
 */
public class SyraRenPresenter extends AbsPresenter<SyraRenModel, SyraRenView, ComponentItem> implements PlayConfig {
    private static final String TAG = "SyraRenPresenter";

    /** True while the bound item has a pre-render; the delayed refreshes of the view check it. */
    public boolean preRenderEnabled;
    /** Follows or unfollows the item's uploader; null when the item has no follow data. */
    public FeedFollowHelper followHelper;
    /** Area of the card left undrawn by the pre-render (a GIF cover or the player). */
    private Rect mClearRect;
    private boolean mPlayViewShown;
    private boolean mIsMutePlay;
    private final HashMap<String, Object> mPlayParams = new HashMap<String, Object>();

    public SyraRenPresenter(String modelClassName, String viewClassName, View renderView, IService service, String config) {
        super(modelClassName, viewClassName, renderView, service, config);
    }

    @Override
    public void init(ComponentItem item) {
        super.init(item);
        SyraRenPreRender preRender = mModel.getPreRender();
        preRenderEnabled = preRender != null;
        followHelper = mModel.item != null && mModel.item.follow != null
                ? new FeedFollowHelper(mView.getRenderView().getContext(), mModel.item) : null;
        mPlayViewShown = false;
        if (!preRenderEnabled) {
            return;
        }
        bindSubInfo(preRender);
        handleGifMainImage(preRender);
        mView.setPreRender(preRender, mClearRect);
        showLiveMark(mModel.isLiveImgGif());
        mView.preRenderView.setOnClickListener(new PresenterClickListener(this));
        mView.preRenderView.setContentDescription(preRender.getContentDescription());
        AbsPresenter.bindAutoTracker(mView.preRenderView, preRender.args, "all_tracker");

        List<Comment> comments = mModel.getValidComments();
        if (comments != null && !comments.isEmpty() && preRender.mMainYKPreRenderImage != null) {
            mView.bindComments(preRender.mMainYKPreRenderImage.height, comments, mModel.getAction());
        }

        mView.getRenderView().setTag(R.id.play_config, this);
        mPlayParams.put("iItem", mData);
        mPlayParams.put("playerType", "1");
        mPlayParams.put("playerViewIndex", 0);
        if (preRender.mMainYKPreRenderImage != null) {
            mPlayParams.put("playerWidth", preRender.mMainYKPreRenderImage.width);
            mPlayParams.put("playerHeight", preRender.mMainYKPreRenderImage.height);
        }
    }

    private void bindSubInfo(SyraRenPreRender preRender) {
        if (preRender.mSubInfoPreRendersHolder == null) {
            return;
        }
        preRender.mSubInfoPreRendersHolder.setSubTitleClickListener(new MoreClickListener(this));
        List<ClickEntry> entries = preRender.mSubInfoPreRendersHolder.getComponents();
        if (entries != null) {
            for (ClickEntry entry : entries) {
                if (entry == null || !(entry.first instanceof PreRender)) {
                    continue;
                }
                PreRender target = (PreRender) entry.first;
                // Entries carrying an Action route it; click types get their handler; the others
                // keep the block's own handling.
                if (entry.second instanceof Action) {
                    final Action action = (Action) entry.second;
                    target.clickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActionRouter2.doAction(mService, action, mData);
                        }
                    };
                } else if (entry.second instanceof AbstractSubInfoBlock.PreRendersHolder.ClickType) {
                    switch ((AbstractSubInfoBlock.PreRendersHolder.ClickType) entry.second) {
                        case FOLLOW:
                        case FOLLOW_BTN:
                            target.clickListener = new SubscribeClickListener(this, entry);
                            break;
                        case PROFILE_CLK:
                            target.clickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    handleFollowedClick();
                                }
                            };
                            break;
                        case RESERVE:
                            target.clickListener = new ReserveClickListener(this);
                            break;
                        case FAVORITE:
                            target.clickListener = new FavorClickListener(this);
                            break;
                        case TITLE_CLK:
                            target.clickListener = new TitleActionClickListener(this);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        preRender.mSubInfoPreRendersHolder.bindItem(mData);
    }

    private void handleGifMainImage(SyraRenPreRender preRender) {
        // Reset on every bind so a recycled view does not keep the previous item's rect.
        mClearRect = null;
        if (preRender.isMainImgGif() && preRender.mMainYKPreRenderImage != null) {
            mView.coverGifView.setPreRenderImage(preRender.mMainYKPreRenderImage);
            DebugModule.showView(mView.coverGifView);
            mClearRect = preRender.mMainYKPreRenderImage.getRect();
        } else {
            DebugModule.hideView(mView.coverGifView);
        }
    }

    private void showLiveMark(boolean visible) {
        if (visible && mModel.isLiveImgGif()) {
            mView.gifView.setPreRenderImage(mModel.getPreRender().mRTYKPreRenderImage);
            DebugModule.showView(mView.gifView);
        } else {
            DebugModule.hideView(mView.gifView);
        }
    }

    /** The page's UI handler; null before a bind or without a page context. */
    public Handler getHandler() {
        return (mData == null || mData.getPageContext() == null) ? null : mData.getPageContext().getUIHandler();
    }

    /**
     * Lays the sub-info block out again after a follow, reserve, favorite or like state of the item
     * changed, and redraws the card with it.
     */
    public void refreshActionViews() {
        SyraRenPreRender preRender = mModel != null ? mModel.getPreRender() : null;
        if (preRender == null || mView == null) {
            return;
        }
        if (preRender.mSubInfoPreRendersHolder != null && mModel.item != null) {
            preRender.mSubInfoPreRendersHolder.setItemValue(mModel.item);
        }
        preRender.resetSize();
        mView.setPreRender(preRender, mPlayViewShown && preRender.mMainYKPreRenderImage != null
                ? preRender.mMainYKPreRenderImage.getRect() : mClearRect);
    }

    /** Redraws the card after its model changed (a follow result, a like animation state). */
    public void updateView() {
        refreshActionViews();
    }

    /** Opens the item's not-interested menu from the card's more entry. */
    public void doMoreViewAction() {
        if (mView != null && mData != null) {
            AdStatsReporter.reportMoreClick(mView.getRenderView(), mView.getSubInfoPreRender(), mData, null, null);
        }
    }

    /** A click on the card opens the item's action. */
    public void onItemClick() {
        Action action = mModel != null ? mModel.getAction() : null;
        if (action != null) {
            ActionRouter2.doAction(mService, action, mData);
        }
    }

    /** A click on an already followed uploader opens the uploader's page, else the item. */
    public void handleFollowedClick() {
        if (mModel.item != null && mModel.item.uploader != null && mModel.item.uploader.action != null) {
            ActionRouter2.doAction(mService, mModel.item.uploader.action, mData);
        } else {
            onItemClick();
        }
    }

    @Override
    public boolean onMessage(String eventType, Map data) {
        if (DebugConfig.isDebug()) {
            Logger2.logVerbose(TAG, "onMessage type:" + eventType);
        }
        if (TextUtils.isEmpty(eventType) || !preRenderEnabled) {
            return super.onMessage(eventType, data);
        }
        switch (eventType) {
            case "kubus://playstate/notify_stop_and_release":
                mView.setPreRender(mModel.getPreRender(), mClearRect);
                showLiveMark(true);
                if (mView.muteCoverView != null) {
                    mView.muteCoverView.setVisibility(View.GONE);
                }
                mPlayViewShown = false;
                break;
            case "kubus://playstate/notify_play_start":
                mView.getRenderView().post(new Runnable() {
                    @Override
                    public void run() {
                        SyraRenPreRender preRender = mModel.getPreRender();
                        if (mPlayViewShown || preRender == null || preRender.mMainYKPreRenderImage == null) {
                            return;
                        }
                        mView.setPreRender(preRender, preRender.mMainYKPreRenderImage.getRect());
                        mView.showMuteCover(preRender.mMainYKPreRenderImage.height, mModel.getLBTextString(),
                                preRender.mMainYKPreRenderImage.summary, preRender.mMainYKPreRenderImage.summaryType, !mIsMutePlay, false);
                        showLiveMark(false);
                        mPlayViewShown = true;
                    }
                });
                break;
            case "kubus://playstate/notify_voice_status_changed":
                if (data != null && data.containsKey("kubus://playstate/notify_voice_status_changed")) {
                    // Only "0" means muted.
                    mIsMutePlay = "0".equals(data.get("kubus://playstate/notify_voice_status_changed"));
                    if (mView.muteButton != null) {
                        mView.muteButton.setText(mIsMutePlay ? "\ue672" : "\ue68d");
                    }
                }
                break;
            case "onRecycled":
                mView.preRenderView.release();
                break;
            default:
                break;
        }
        return super.onMessage(eventType, data);
    }

    @Override
    public HashMap<String, Object> getPlayParams() {
        return mPlayParams;
    }

    @Override
    public String getPlayPriority() {
        return "6";
    }

    @Override
    public ViewGroup getPlayerContainer() {
        // The player container stub is inflated once and kept in placeholderView.
        View view = mView.getRenderView().findViewById(R.id.light_widget_player_container);
        if (view instanceof ViewStub && mView.placeholderView == null) {
            mView.placeholderView = ((ViewStub) view).inflate();
            if (mView.placeholderView != null) {
                mView.placeholderView.setTag("feed_play_view");
                ViewUtils.setRoundCorner(mView.placeholderView, DimenUtils.getDimen(mView.getRenderView().getContext(), R.dimen.radius_secondary_medium));
            }
        }
        return (ViewGroup) mView.placeholderView;
    }

    @Override
    public boolean canSetVolume() {
        return false;
    }

    @Override
    public boolean canPlay() {
        return mData != null && preRenderEnabled && PlayConfigHelper.canAutoPlay(mData);
    }
}
