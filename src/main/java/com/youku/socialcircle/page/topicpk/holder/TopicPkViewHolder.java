/*
 * Renders one post in a topic PK column: author name and avatar, first picture, comment text with
 * a quotation mark, a pinned badge and a like button. initView must run first to find views and
 * create the like presenter; bindData then stores the card and its post, fills the views, passes
 * like state to the presenter and sends a report. Clicks open the post or author action, or start
 * a like task, and for cards whose cardType is not 1 they only show a toast. The praised flag
 * keeps the last like state so the icon can be redrawn when the like animation ends.
 */
package com.youku.socialcircle.page.topicpk.holder;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.core.display.util.CornerUtils;
import app.login.common.util.MainThreadHolder;
import app.unic.util.CollectionUtils;
import common.base.report.CommonParams;
import app.core.topic.page.pk.RoundOutlineProvider;
import app.core.topic.page.pk.contract.TopicPkView;
import app.core.topic.page.pk.presenter.MaterialResult;
import app.core.topic.page.pk.presenter.PraiseTask;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.property.Action;
import com.youku.resource.widget.YKCircleImageView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.socialcircle.data.TopicPkCardBean;

/**
 * 话题pk—帖子ViewHolder
 */
public class TopicPkViewHolder extends BaseTopicPkViewHolder implements TopicPkView, Animator.AnimatorListener {

    public TextView nameView;
    public TextView titleView;
    public YKIconFontTextView quotationView;
    public YKCircleImageView headIcon;
    public TUrlImageView headTopIcon;
    public TUrlImageView imageView;
    public View favoriteLayout;
    public TextView favoriteText;
    public YKIconFontTextView favoriteIcon;
    public ViewStub favoriteLottieStub;
    public LottieAnimationView favoriteLottie;
    /** 活动卡片信息类 */
    public TopicPkCardBean cardBean;
    /** 帖子信息 */
    public FeedItemValue feedItem;
    /** 帖子是否已点赞 */
    public boolean praised;
    /** 点赞presenter */
    public MaterialResult praisePresenter;

    public TopicPkViewHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initView(View itemView) {
        nameView = (TextView) itemView.findViewById(R.id.name);
        titleView = (TextView) itemView.findViewById(R.id.title);
        quotationView = (YKIconFontTextView) itemView.findViewById(R.id.quotation);
        headIcon = (YKCircleImageView) itemView.findViewById(R.id.head_icon);
        headTopIcon = (TUrlImageView) itemView.findViewById(R.id.head_top_icon);
        imageView = (TUrlImageView) itemView.findViewById(R.id.image);

        nameView.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        // The cell, the name and the avatar share this holder as listener, and onClick tells them
        // apart by identity.
        this.itemView.setOnClickListener(this);

        favoriteLayout = itemView.findViewById(R.id.favorite_layout);
        favoriteText = (TextView) itemView.findViewById(R.id.favorite_text);
        favoriteIcon = (YKIconFontTextView) itemView.findViewById(R.id.favorite_icon);
        favoriteLottieStub = (ViewStub) itemView.findViewById(R.id.favorite_icon_lottie_viewStub);

        // The presenter is built with this holder; bindData and onClick reach back through
        // praisePresenter.view, cast to this class.
        praisePresenter = new MaterialResult(this);

        favoriteLayout.setOnClickListener(this);

        // 图片圆角
        View roundView = imageView;
        int roundRadius = CornerUtils.dp2px(4);
        // dp2px(4) gives the pixel size of 4dp on this screen, and clipping is turned on only for
        // a positive radius.
        if (roundView != null && roundRadius >= 0) {
            roundView.setClipToOutline(roundRadius > 0);
            roundView.setOutlineProvider(new RoundOutlineProvider(0.0F, roundRadius));
        }
    }

    @Override
    public void applyBackground() {
        // Without a context no color can be resolved, so the base background is skipped as well.
        Context context = getContext();
        if (context == null) {
            return;
        }
        super.applyBackground();
        // Both columns draw the quotation mark at 20% opacity, in a theme color on the right or a
        // fixed color literal on the left.
        quotationView.setAlpha(0.2f);
        if (isRight) {
            quotationView.setTextColor(ContextCompat.getColor(getContext(), R.color.ykn_community_brand_color));
        } else {
            quotationView.setTextColor(Color.parseColor("#ff008c"));
        }
    }

    /**
     * Parses like.count only when it is all digits: "12" gives 12, while an empty, missing or
     * formatted count such as "1.2k" gives 0.
     */
    public int getLikeCount() {
        int likeCount = 0;
        if (feedItem != null && feedItem.like != null &&
                !TextUtils.isEmpty(feedItem.like.count) && TextUtils.isDigitsOnly(feedItem.like.count)) {
            likeCount = Integer.valueOf(feedItem.like.count);
        }
        return likeCount;
    }

    /**
     * Same rule for preview.postId; a result of 0 means no usable id, and onClick then starts no
     * like task.
     */
    public long getPreviewId() {
        long previewId = 0;
        if (feedItem != null && feedItem.preview != null &&
                !TextUtils.isEmpty(feedItem.preview.postId) && TextUtils.isDigitsOnly(feedItem.preview.postId)) {
            previewId = Long.valueOf(feedItem.preview.postId);
        }
        return previewId;
    }

    public boolean isLiked() {
        return feedItem != null && feedItem.like != null && feedItem.like.isLike;
    }

    /** 更新点赞状态 */
    public final void updatePraiseState(boolean isLiked) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        praised = isLiked;
        if (praised) {
            favoriteIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.ykn_brand_info));
        } else {
            favoriteIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.ykn_primary_info));
        }
        favoriteIcon.setText(praised ? R.string.yk_social_pk_praised : R.string.yk_social_pk_praise);
    }

    @Override
    public void bindData(Object object) {
        // Cleared first so a holder reused with unusable data does not keep the previous card for
        // clicks and reports.
        cardBean = null;
        feedItem = null;
        if (!(object instanceof TopicPkCardBean)) {
            return;
        }
        TopicPkCardBean cardBean = (TopicPkCardBean) object;
        if (cardBean.feedItemValue == null) {
            return;
        }
        // cardBean and feedItem are set together, so a non-null feedItem elsewhere implies a
        // non-null cardBean, which onClick relies on.
        this.cardBean = cardBean;
        this.feedItem = cardBean.feedItemValue;

        if (feedItem != null && feedItem.uploader != null) {
            // 发帖用户
            nameView.setText(feedItem.uploader.name);
            if (!TextUtils.isEmpty(feedItem.uploader.icon)) {
                headIcon.asyncSetImageUrl(feedItem.uploader.icon);
            }
        }
        if (feedItem != null && !CollectionUtils.isEmpty(feedItem.pictures)) {
            // 帖子主图
            PictureDTO pictureDTO = feedItem.pictures.get(0);
            if (pictureDTO != null && !TextUtils.isEmpty(pictureDTO.url)) {
                imageView.asyncSetImageUrl(pictureDTO.url);
            }
        }
        if (feedItem != null) {
            // 主文案
            boolean hasTitle = feedItem.outerComment != null && !TextUtils.isEmpty(feedItem.outerComment.content);
            if (hasTitle) {
                titleView.setText(feedItem.outerComment.content);
            }
            // Title and quotation mark are shown or hidden together, so the mark never appears
            // without text.
            CollectionUtils.setVisibleOrGone(hasTitle, titleView, quotationView);
        }
        if (feedItem != null) {
            // 置顶标志
            if (feedItem.isTop) {
                headTopIcon.asyncSetImageUrl("https://gw.alicdn.com/imgextra/i1/O1CN01tAAgK71W1T8cDiVdv_!!6000000002728-2-tps-96-96.png");
            }
            // Visibility is set on every bind, so a reused holder hides the badge for posts that
            // are not pinned.
            CollectionUtils.setVisibleOrGone(feedItem.isTop, headTopIcon);
        }
        // 点赞状态
        praisePresenter.updateLikeState(((TopicPkViewHolder) praisePresenter.view).isLiked(),
                ((TopicPkViewHolder) praisePresenter.view).getLikeCount());

        // 埋点上报
        CommonParams.createReport(cardBean.topicId, cardBean.voteId, "feed_pic." + (indexOfItem(this.cardBean) + 1), "card")
                .append("weizhi", (isRight ? "B" : "A")).report(1);
    }

    public Context getContext() {
        return itemView != null ? itemView.getContext() : null;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 动画结束后隐藏lottie动效
        MainThreadHolder.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                updatePraiseState(praised);
                favoriteIcon.setVisibility(View.VISIBLE);
                if (favoriteLottie != null) {
                    favoriteLottie.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // A null cardBean passes this check, but each branch below then needs feedItem, which is
        // only set together with cardBean.
        if (cardBean != null && cardBean.cardType != 1) {
            CollectionUtils.showToast(R.string.yk_social_tip_testing);
            return;
        }
        // A cell tap sends the report before running the post's action; with no action only the
        // report goes out.
        if (view == itemView) {
            // 帖子
            if (feedItem != null) {
                Action action = feedItem.action;
                // 埋点上报
                CommonParams.createReport(cardBean.topicId, cardBean.voteId, "feed_pic." + (indexOfItem(cardBean) + 1), "card")
                        .append("weizhi", (!isRight ? "A" : "B")).report(0);
                if (action != null) {
                    DebugModule.reportActionClick(getContext(), action, null);
                }
            }
        } else if (view == headIcon || view == nameView) {
            // 用户
            if (feedItem != null && feedItem.uploader != null) {
                DebugModule.reportActionClick(getContext(), feedItem.uploader.action, null);
            }
        } else if (view == favoriteLayout && feedItem != null) {
            // 点赞
            boolean isLiked = !isLiked();
            // 埋点上报
            CommonParams.createReport(cardBean.topicId, cardBean.voteId, "feed_pic." + (indexOfItem(cardBean) + 1), (isLiked ? "like" : "unlike"))
                    .append("weizhi", (!isRight ? "A" : "B")).report(0);

            // The task starts only for a post with a positive numeric preview id; otherwise the
            // tap just sends the report.
            if (praisePresenter.view != null && ((TopicPkViewHolder) praisePresenter.view).getPreviewId() > 0) {
                MainThreadHolder.execute(new PraiseTask(praisePresenter));
            }
        }
    }

}
