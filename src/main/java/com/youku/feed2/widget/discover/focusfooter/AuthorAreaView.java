/*
 * Shows an author row: avatar, name, description and a follow button, filled from an AuthorInfo
 * passed to bindAuthor. bindAuthor stores that info in a field. updateFollowButton,
 * playFollowAnimation and hideFollowButton return early while the field is null.
 * resetFollowAnimation only cancels the animation while it is null. The avatar is set directly, or
 * through an IconLoadTask when frameTaskQueue is set. The follow button is styled from followState
 * and can fade and slide in. Its exposure is reported once per model through the presenter behind
 * followShowListener.
 */
package com.youku.feed2.widget.discover.focusfooter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.shared.report.analytics.feed.helper.AdStatsReporter;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.feed.player.util.FeedPlayerUtils;
import core.feed.player.cover.MaterialResult;
import lib.core.feed.widget.discover.footer.FollowAnimatorListener;
import app.core.frame.task.AdPlayParams;
import app.core.frame.task.FrameTaskQueue;
import app.main.feed.common.util.FeedUtils;
import app.core.resource.utils.ThemeManager2;
import app.pip.state.ResponsiveIntelligence;
import app.platform.service.api.ui.ToastUtil2;

import com.alibaba.vase.v2.content.FeedMoreDialog;
import com.alibaba.vase.v2.petals.discoverfocusfeed.presenter.FeedParamsProvider;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.DiscoverFocusFooterPresenter;
import com.alibaba.vase.v2.petals.discoverfocusfooter.presenter.PresenterFollowListener;
import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.basic.frametask.FrameTaskPriority;
import com.youku.phone.cmsbase.dto.ReportExtendDTO;
import com.youku.resource.widget.YKCircleImageView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AuthorAreaView extends ConstraintLayout {
    /**
     * Holder filled through setters and read directly by the outer view. authorIcon is
     * package-visible so IconLoadTask can read it, and followState is public.
     */
    public static final class AuthorInfo implements Serializable {

        public void setReport(ReportExtendDTO report) {
            this.report = report;
        }

        public void setFollowState(boolean followState) {
            this.followState = followState;
        }

        public void setAuthorIcon(String authorIcon) {
            this.authorIcon = authorIcon;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setAuthorDesc(String authorDesc) {
            this.authorDesc = authorDesc;
        }

        // 作者头像的URL地址
        String authorIcon;

        // 作者简介
        private String authorDesc;
        // 作者名称
        private String authorName;
        // 是否已关注当前作者
        public boolean followState;
        // 上报数据，用于给头像绑定spm
        private ReportExtendDTO report;
    }

    public interface OnFollowShowListener {}

    /**
     * The info from the last bindAuthor call. It is null before any bind and after binding null.
     */
    public AuthorInfo authorInfo;
    // 分帧任务队列，存在时头像在其中异步加载
    public AdPlayParams frameTaskQueue;
    /**
     * A new set is built on each animated playFollowAnimation call. It is kept so
     * resetFollowAnimation can cancel it and a later play can see that it is still running.
     */
    public AnimatorSet followAnimatorSet;
    public OnFollowShowListener followShowListener;
    /**
     * Both are created on the first animated play and reused after that.
     */
    public TimeInterpolator fadeInterpolator, slideInterpolator;
    // 关注按钮图标与文字的着色，Integer.MAX_VALUE表示未设置
    public int followTintColor = Integer.MAX_VALUE;
    public YKCircleImageView iconView;
    public TextView nameView, descView, followButton;

    /**
     * Restyles the button from authorInfo.followState. A followed author gets no icon and the
     * subscribed text. An unfollowed author gets the tinted follow icon and the no-plus subscribe
     * text.
     */
    public final void updateFollowButton(boolean limitAnimate) {
        if (authorInfo == null) {
            return;
        }
        // 1-已关注
        if (authorInfo.followState) {
            reportSubscribeClick();
            followButton.setCompoundDrawables(null, null, null, null);
            followButton.setText(getContext().getString(
                    R.string.yk_feed_base_discover_card_uploader_subscribed
            ));
            // With a custom tint set, the followed text keeps whatever color it already had.
            if (followTintColor == Integer.MAX_VALUE) {
                followButton.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
            }
        } else {// 2-显示关注按钮
            // limitAnimate true reports the exposure. False passes the button to
            // DebugModule.hideView instead.
            if (limitAnimate) {
                reportSubscribeClick();
            } else {
                DebugModule.hideView(followButton);
            }
            FeedFooterState state = limitAnimate ? FeedFooterState.ACTIVATION : FeedFooterState.DEFAULT;
            // mutate() gives this drawable its own state, so the color filter below doesn't tint
            // other users of the same resource.
            Drawable followImage = getContext().getResources().getDrawable(R.drawable.yk_icon_feed_author_follow).mutate();
            if (followTintColor != Integer.MAX_VALUE) {
                // A custom tint colors both the icon and the text.
                followImage.setColorFilter(followTintColor, PorterDuff.Mode.SRC_ATOP);
                followButton.setTextColor(followTintColor);
            } else {
                // Without a custom tint, the theme's brand color colors both the icon and the
                // text.
                int brandColor = ThemeManager2.getColor("ykn_brandInfo");
                followImage.setColorFilter(
                        brandColor,
                        PorterDuff.Mode.SRC_ATOP
                );
                followButton.setTextColor(
                        brandColor
                );
            }
            FeedPlayerUtils.setTextDrawableSize(followButton, followImage, 10);
            followButton.setText(getContext().getString(
                    R.string.yk_feed_base_discover_card_uploader_subscribe_no_plus
            ));
        }
    }

    public TextView getAuthorDesc() {
        return descView;
    }

    public YKCircleImageView getAuthorIcon() {
        return iconView;
    }

    public TextView getAuthorName() {
        return nameView;
    }

    public TextView getFollowButton() {
        return followButton;
    }

    /**
     * Looks up the child views after inflation. Every other method uses these fields, so nothing
     * here works before this has run.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        iconView = (YKCircleImageView) findViewById(R.id.author_icon);
        nameView = (TextView) findViewById(R.id.author_name);
        descView = (TextView) findViewById(R.id.author_desc);
        // On responsive layouts the description is capped at 120dp wide.
        if(ResponsiveIntelligence.isResponsiveSupported()){
            descView.setMaxWidth(ViewUtils.dp2px(getContext(),120.0f));
        }
        followButton = (TextView) findViewById(R.id.author_follow_text);
        if (iconView != null) {
            // Avatar fade-in is on exactly when ToastUtil2.isFadeDisabled() returns false.
            iconView.setFadeIn(!ToastUtil2.isFadeDisabled());
        }
    }

    public void setOnFollowShowListener(OnFollowShowListener listener) {
        this.followShowListener = listener;
    }

    /**
     * Cancels a running entry animation. It then hides the button when forceHide is set or the
     * author isn't followed, so a followed author's button stays unless forced. With no authorInfo
     * only the cancel happens.
     */
    public void resetFollowAnimation(boolean forceHide) {
        if (followAnimatorSet != null && followAnimatorSet.isRunning()) {
            followAnimatorSet.cancel();
        }
        if (authorInfo != null && (forceHide || !authorInfo.followState)) {
            followButton.setVisibility(View.GONE);
        }
        FeedFooterState state = FeedFooterState.DEFAULT;
    }

    /**
     * Uses the same visibility rule as resetFollowAnimation but leaves any running animation
     * alone.
     */
    public void hideFollowButton(boolean forceHide) {
        if (authorInfo == null) {
            return;
        }
        if (forceHide || !authorInfo.followState) {
            followButton.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the follow button to DebugModule.showView. Then, when a listener is set, it sends a
     * one-time exposure event for the button.
     */
    public final void reportSubscribeClick() {
        DebugModule.showView(followButton);
        if (followShowListener != null) {
            // The listener must be a PresenterFollowListener. This cast is outside the try, so any
            // other type throws ClassCastException here.
            DiscoverFocusFooterPresenter presenter = ((PresenterFollowListener) followShowListener).presenter;
            HashMap<DiscoverFocusFooterPresenter, FeedMoreDialog> moreDialogs = DiscoverFocusFooterPresenter.presenterDialogs;
            // 上报关注按钮的曝光
            if (!presenter.mModel.isFollowExposed()) {
                // The presenter's track and extend params go into the report. The track params are
                // merged with params built from the item's report extend.
                Map<String, String> trackParams = presenter.autoStatProvider.getTrackParams();
                Map<String, String> extendParams = presenter.autoStatProvider.getExtendParams();
                try {
                    Map<String, String> reportParams = AdStatsReporter.merge(
                            DebugModule.buildParams(FeedUtils.getReportExtend(presenter.mModel.getItemValue()), null, null), trackParams);
                    // The exposure is marked as sent only when the model has report data, so
                    // without it every later call tries again.
                    if (presenter.mModel.getReportExtend() != null) {
                        // Writes into the presenter's statArgs array in place, which needs at
                        // least three slots. That same array is then handed to reportExposure.
                        String[] reportArgs = presenter.statArgs;
                        reportArgs[1] = "other_other";
                        reportArgs[2] = "subscribe";
                        reportArgs[0] = "subscribe";
                        AdStatsReporter.reportExposure(reportParams, presenter.mView.getRenderView(), "common",
                                presenter.mModel.getItemValue(), presenter.statArgs, extendParams);
                        presenter.mModel.setFollowExposed(true);
                    }
                } catch (Throwable e) {
                    if (Logger2.debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Fades the unfollowed button's alpha from 0 to 1 over 200ms while sliding translationX from
     * minus resource_size_6 to 0 over 600ms, with FollowAnimatorListener attached. With animate
     * false, or for a followed author, it only reports the exposure.
     */
    public void playFollowAnimation(boolean animate) {
        if (authorInfo == null) {
            return;
        }
        // 1-不播放动画或已关注时直接显示按钮
        if (!animate || authorInfo.followState) {
            reportSubscribeClick();
            FeedFooterState state = FeedFooterState.ACTIVATION;
            return;
        }
        // 未关注时播放关注按钮的入场动画
        if (followAnimatorSet != null && followAnimatorSet.isRunning()) {
            return;
        }
        followAnimatorSet = new AnimatorSet();
        ObjectAnimator followImageFadeInAnimator = ObjectAnimator.ofFloat(followButton, "alpha", 0f, 1f);
        if (fadeInterpolator == null) {
            fadeInterpolator = new PathInterpolator(0.33f, 0f, 0.1f, 1f);
        }
        followImageFadeInAnimator.setInterpolator(fadeInterpolator);
        followImageFadeInAnimator.setDuration(200L);
        ObjectAnimator translationSlideAnimator = ObjectAnimator.ofFloat(
                followButton,
                "translationX",
                -getResources().getDimensionPixelOffset(R.dimen.resource_size_6),
                0f
        );
        if (slideInterpolator == null) {
            // The control-point y values 3.5 and -0.1 push the curve above 1. At bezier t = 0.5
            // the curve gives x = 0.35 and y = 1.4, so about 210ms in the button sits 0.4 times
            // the offset to the right of its rest spot. It settles at 0 by the end.
            slideInterpolator = new PathInterpolator(0.5f, 3.5f, 0.1f, -0.1f);
        }
        translationSlideAnimator.setInterpolator(slideInterpolator);
        translationSlideAnimator.setDuration(600);
        followAnimatorSet.play(followImageFadeInAnimator).
                with(translationSlideAnimator);
        followAnimatorSet.addListener(new FollowAnimatorListener(this));
        followAnimatorSet.start();
        FeedFooterState state = FeedFooterState.ACTIVATION;
    }


    // `bindAuthor`用于刷新作者相关的信息，通常表现为：作者信息与作者头像、简介、是否已关注等
    public void bindAuthor(AuthorInfo authorInfo, boolean hasFollowBubbleCell) {
        // Stored before the null check, so binding null also clears the info that the
        // follow-button methods read.
        this.authorInfo = authorInfo;
        // 作者信息为空时直接隐藏头像、作者名和描述
        if (authorInfo == null) {
            DebugModule.hideViews3(nameView, iconView, descView);
            return;
        }
        DebugModule.showViews3(nameView, iconView, descView);
        nameView.setText(authorInfo.authorName);
        // The spm, scm and trackInfo binding on the avatar happens only when report data exists.
        if (authorInfo.report != null) {
            MaterialResult.bindSpm(
                    iconView,
                    authorInfo.report.spm,
                    authorInfo.report.scm,
                    authorInfo.report.trackInfo
            );
        }

        // 异步加载头像
        iconView.setImageDrawable(null);
        // The avatar is cleared just above, so a reused view shows no previous icon while this one
        // loads. With a queue, the URL is set later by a low-priority IconLoadTask that holds this
        // authorInfo. Without a queue it is set at once.
        if (frameTaskQueue != null) {
            IconLoadTask iconLoadTask = new IconLoadTask(
                this,
                "authorAreaView_bind_icon",
                FrameTaskPriority.LOW,
                authorInfo
            );
            ((FrameTaskQueue) frameTaskQueue).addTask(
                2147483647L,
                iconLoadTask
            );
        } else {
            iconView.setImageUrl(authorInfo.authorIcon);
        }

        descView.setText(authorInfo.authorDesc);
        // hasFollowBubbleCell becomes updateFollowButton's limitAnimate. For an unfollowed author,
        // true reports the exposure and false hides the button through DebugModule.
        updateFollowButton(hasFollowBubbleCell);
    }

    public AuthorAreaView(Context context) {
        super(context);
        FeedFooterState state = FeedFooterState.DEFAULT;
    }
    
    public AuthorAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FeedFooterState state = FeedFooterState.DEFAULT;
    }
    
    public AuthorAreaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        FeedFooterState state = FeedFooterState.DEFAULT;
    }
}
