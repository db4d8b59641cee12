/*
 * Binds a feed card that pairs a featured comment with the post it replies to: the comment text
 * with up to nine pictures in a grid, the source title prefixed by the uploader name, a video
 * cover sized by stream orientation, the uploader avatar and a follow button. The constructor
 * looks up every child view once and routes clicks to the presenter through onClick. setFeedItem
 * does the full binding on each rebind, while setPlayerVisible, setPlaying and
 * setPlaceholderVisible toggle parts of it later. setFollowState plays a one-shot Lottie animation
 * and then hides both the follow button and the animation view.
 */
package com.youku.social.dynamic.components.feed.comment.area;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Outline;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.unic.util.CollectionUtils;
import app.core.debug.api.config.DebugConfig;
import device.DeviceUtil;
import app.feed.util2.FeedUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.social.dynamic.components.feed.comment.area.CoverImageRunnable;
import app.core.social.dynamic.components.feed.comment.area.CoverVisibilityRunnable;
import app.core.social.dynamic.components.feed.comment.area.PictureAdapter;
import app.feed.util2.DisplayUtils;
import app.log3.ViewUtils;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieTask;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.pom.item.property.FollowDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.PictureDTO;
import com.youku.arch.v2.pom.feed.property.PlayerDTO;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.pom.feed.property.UpsStreamDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.social.dynamic.components.util.HighLightTextViewHelper;
import com.youku.social.dynamic.components.widget.ExpandTextView;
import com.youku.social.dynamic.components.widget.YoukuRoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * View half of the comment-area contract; all user actions are forwarded to mPresenter, which the
 * view also reads for the fragment, its RecyclerView and its root width during binding.
 */
public class CommentAreaView extends AbsView<CommentAreaContract$Presenter> implements CommentAreaContract$View<CommentAreaContract$Presenter>, View.OnClickListener {
    public ViewGroup commentContainer; // 普通评论&盖楼评论Container
    public ExpandTextView commentContentTv; // 普通评论ContentTV
    public RecyclerView commentImageListView; // 普通评论图片ListView
    public View postSourceView; // 盖楼评论Source
    public ExpandTextView sourceTitleTv; // 盖楼评论Source标题
    public TUrlImageView videoCover; // 盖楼评论Source封面
    public View coverShadow; // 封面遮罩
    /**
     * Final because the rounded outline provider is attached to this exact view in the
     * constructor.
     */
    public final View playerContainerGroup; // 播放器容器（圆角裁剪）
    public FrameLayout playerContainer; // 评论区窗口播放器
    public View playButton; // 播放按钮
    public TextView videoSummaryTv; // 视频描述摘要信息
    public YoukuRoundImageView uploaderAvatar;// 用户头像
    public View followButton; //关注按钮
    public LottieAnimationView followAnimView;//关注动画
    /**
     * Created lazily the first time a comment with pictures is bound, then reused for every later
     * item bound into this view.
     */
    public PictureAdapter pictureAdapter;

    public CommentAreaView(View view) {
        super(view);

        // 普通评论
        commentContainer = (ViewGroup) view.findViewById(R.id.commentContainer);
        commentContentTv = (ExpandTextView) view.findViewById(R.id.commentContentTv);

        // 普通评论图片
        commentImageListView = (RecyclerView) view.findViewById(R.id.commentImageListV);
        commentImageListView.setContentDescription("图片");

        // 盖楼评论
        postSourceView = view.findViewById(R.id.postSourceV);
        sourceTitleTv = (ExpandTextView) view.findViewById(R.id.sourceTitleTv);
        videoCover = (TUrlImageView) view.findViewById(R.id.video_cover);
        coverShadow = view.findViewById(R.id.cover_shadow);
        playerContainerGroup = view.findViewById(R.id.player_container_group);

        playerContainer = (FrameLayout) view.findViewById(R.id.instance_player_container);
        playerContainer.setContentDescription("视频");

        playButton = view.findViewById(R.id.play_btn);
        videoSummaryTv = (TextView) view.findViewById(R.id.video_summary);
        uploaderAvatar = (YoukuRoundImageView) view.findViewById(R.id.uploaderAvatarImg);
        followButton = view.findViewById(R.id.user_follow);
        followAnimView = (LottieAnimationView) view.findViewById(R.id.user_follow_anim);

        // sourceTitleTv matches no branch in onClick, so its clicks reach openCommentAction
        // together with commentContentTv.
        commentContentTv.setOnClickListener(this);
        sourceTitleTv.setOnClickListener(this);
        postSourceView.setOnClickListener(this);
        uploaderAvatar.setOnClickListener(this);
        followButton.setOnClickListener(this);

        // The outline is recomputed from the view's current width and height each time it is
        // queried, so the 7dp rounded clip follows resizes; devices with a low score keep
        // unclipped corners.
        if (!DeviceUtil.isLowScoreDevice()) {
            playerContainerGroup.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), ViewUtils.dp2px(DebugConfig.getAppContext(), 7.0F));
                }
            });
            playerContainerGroup.setClipToOutline(true);
        }
        // 为了Talkback优化，缩略图不可见
        videoCover.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
    }

    @Override
    public void setFollowState(boolean isFollow) {
        // Chooses the follow.zip asset when isFollow is true and unfollow.zip otherwise; the
        // composition loads asynchronously.
        followAnimView.setScaleType(ImageView.ScaleType.FIT_XY);
        try {
            LottieTask<LottieComposition> lottieTask = LottieCompositionFactory.fromAsset(getRenderView().getContext(), isFollow ? "follow.zip" : "unfollow.zip");
            // The failure listener does nothing, so when the asset cannot load, the follow button
            // keeps whatever visibility it had.
            lottieTask.addFailureListener(new LottieListener() {
                @Override
                public void onResult(Object throwable) {

                }
            });
            // On success the follow button becomes INVISIBLE rather than GONE, so it keeps its
            // layout space while the animation plays over it.
            lottieTask.addListener(new LottieListener() {
                @Override
                public void onResult(Object result) {
                    LottieComposition lottieComposition = (LottieComposition) result;
                    followButton.setVisibility(View.INVISIBLE);
                    followAnimView.setVisibility(View.VISIBLE);
                    followAnimView.setComposition(lottieComposition);
                    followAnimView.playAnimation();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // These settings run right after the task is created, usually before the composition
        // arrives; removing old listeners first keeps repeated calls from stacking several end
        // handlers.
        followAnimView.setRepeatCount(0);// 设置播放模式为播放一次
        followAnimView.removeAllAnimatorListeners();
        followAnimView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (followAnimView != null) {
                    // 100 ms after the single play ends, both views become GONE, whether the
                    // animation was for follow or unfollow.
                    followAnimView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (followButton != null) {
                                followButton.setVisibility(View.GONE);
                            }
                            if (followAnimView != null) {
                                followAnimView.setVisibility(View.GONE);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });

    }

    @Override
    public TUrlImageView getCoverView() {
        return videoCover;
    }
    @Override
    public void setPlaceholderVisible(boolean visible) {
        // Reuses the style already set on the comment text, or creates one with the same 5-line
        // limit that bindHighlightText uses for comments.
        HighLightTextViewHelper.HighLightRange helper = commentContentTv.getTextViewStyle();
        if (helper == null) {
            helper = new HighLightTextViewHelper.HighLightRange();
            helper.maxLines = 5;
            helper.listener = mPresenter;
            commentContentTv.setTextViewStyle(helper);
        }
        // visible=true gives expandState 0, the same value bindHighlightText sets; false gives 1.
        // invalidate redraws with the new state.
        helper.expandState = visible ? 0 : 1;
        commentContentTv.invalidate();
    }
    @Override
    public void setPlayerVisible(final boolean showPlayer) {
        Context c = videoCover.getContext();
        // The change runs only when the cover's context is an Activity; with any other context
        // this call changes nothing.
        if (c instanceof Activity) {
            ((Activity) c).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videoCover.clearAnimation();
                    if (showPlayer) {
                        videoCover.setVisibility(View.VISIBLE);
                        videoSummaryTv.setVisibility(View.VISIBLE);
                        coverShadow.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the cover's space in the layout, while the summary and
                        // shadow are removed from it entirely.
                        videoCover.setVisibility(View.INVISIBLE);
                        videoSummaryTv.setVisibility(View.GONE);
                        coverShadow.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    @Override
    public View getCommentView() {
        return commentContainer;
    }
    @Override
    public void setFeedItem(FeedItemValue feedItemValue) {
        // When there is no featured comment, the comment text and picture grid are left as they
        // were from the previous bind.
        FeedItemValue cool = feedItemValue.coolCommentItem;
        if (cool != null) { //普通评论
            bindHighlightText(commentContentTv, cool.title, true);
            List<PictureDTO> pictures = cool.pictures;
            if (CollectionUtils.isEmpty(pictures)) {
                commentImageListView.setVisibility(View.GONE);
            } else {
                commentImageListView.setVisibility(View.VISIBLE);
                if (pictureAdapter == null) {
                    // Shares the fragment list's recycled view pool when one is available, so
                    // picture item views can be reused across lists.
                    if (mPresenter.getFragment() != null && mPresenter.getFragment().getRecyclerView() != null) {
                        commentImageListView.setRecycledViewPool(mPresenter.getFragment().getRecyclerView().getRecycledViewPool());
                    }
                    // The span count of 3 is only a starting value; it is replaced below on every
                    // bind.
                    commentImageListView.setLayoutManager(new GridLayoutManager(commentImageListView.getContext(), 3));
                    pictureAdapter = new PictureAdapter(commentImageListView.getContext());
                    commentImageListView.setAdapter(pictureAdapter);
                }
                GridLayoutManager gridLayoutManager = (GridLayoutManager) commentImageListView.getLayoutManager();
                // 最多展示9张图片
                pictureAdapter.pictureList.clear();
                // Example: 12 pictures keep the first 9 and get span count 6 with multiItemSize
                // cells; a single picture gets span 1 with singleItemSize.
                pictureAdapter.pictureList.addAll(pictures.size() > 9 ? pictures.subList(0, 9) : pictures);
                int spanCount = pictureAdapter.pictureList.size() > 1 ? 6 : 1;
                pictureAdapter.spanCount = spanCount;
                if (gridLayoutManager != null) {
                    gridLayoutManager.setSpanCount(spanCount);
                }
                pictureAdapter.itemSpacing = DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_3);
                int itemSize = pictureAdapter.pictureList.size() > 1 ? pictureAdapter.multiItemSize : pictureAdapter.singleItemSize;
                pictureAdapter.itemHeight = itemSize;
                pictureAdapter.itemWidth = itemSize;
                pictureAdapter.displayMode = 1;
                pictureAdapter.notifyDataSetChanged();
            }
        }

        // A null title becomes an empty string so that the span end below, ss.length() minus title
        // length, stays valid.
        String title = feedItemValue.title == null ? "" : feedItemValue.title;
        CharSequence summary = title;
        if(feedItemValue.uploader != null) {
            SpannableString ss = new SpannableString(
                    new StringBuilder("@").append(feedItemValue.uploader.name).append("：").append(summary).toString());
            // Example: uploader "abc" and title "hi" give "@abc：hi", length 8; the color and bold
            // spans cover 0 to 6, exactly the "@abc：" prefix.
            ss.setSpan(new ForegroundColorSpan(CollectionUtils.getColor(R.color.ykn_primary_info)), 0, ss.length()-title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new StyleSpan(Typeface.BOLD),0,ss.length()-title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            summary = ss;
        }
        bindHighlightText(sourceTitleTv, summary, false);

        String videoSummary = feedItemValue.summary;
        if (TextUtils.isEmpty(videoSummary)) {
            videoSummaryTv.setVisibility(View.GONE);
        } else {
            videoSummaryTv.setVisibility(View.VISIBLE);
            videoSummaryTv.setText(videoSummary);
        }

        // CoverVisibilityRunnable is handed this view and true, and is run only when the context
        // is an Activity.
        Context c = videoCover.getContext();
        if (c instanceof Activity) {
            ((Activity) c).runOnUiThread(new CoverVisibilityRunnable(this, true));
        }

        videoCover.setVisibility(View.VISIBLE);
        // The URL is reset before the new one is chosen, so the cover does not keep the previous
        // item's URL through the relayout below.
        videoCover.setImageUrl(null);
        String imageUrl = FeedUtils.getImageUrl(feedItemValue);
        boolean changed = false;
        int w = -1;
        PlayerDTO player = feedItemValue.player;
        UpsStreamDTO upsStreamDTO;
        // size is non-null only when both player and upsStream exist; it serves only as that
        // presence flag, and horizontal is false in the same missing cases.
        int[] size = (player == null || (upsStreamDTO = player.upsStream) == null) ? null : new int[]{upsStreamDTO.width, upsStreamDTO.height};
        UpsStreamDTO upsStreamDTO1;
        boolean horizontal = player != null && (upsStreamDTO1 = player.upsStream) != null && upsStreamDTO1.horizontal;
        String ratio = "16:9";

        Resources res = DebugConfig.getAppContext().getResources();
        float horizontalMargin = res.getDimension(R.dimen.youku_margin_left) + res.getDimension(R.dimen.youku_margin_right);
        // If the fragment is missing, or its root is not laid out yet so width minus margins is
        // negative, the screen width minus margins is used instead.
        int maxWidth = mPresenter.getFragment() != null ? (int) (mPresenter.getFragment().getRootView().getWidth() - horizontalMargin) : -1;
        if (maxWidth < 0) {
            maxWidth = (int) (DisplayUtils.getScreenWidth() - horizontalMargin);
        }
        // The cap is ten times resource_size_48, and maxWidth is limited to it.
        int maxHeight = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_48) * 10;
        maxWidth = Math.min(maxWidth, maxHeight);
        // Vertical streams get a 3:4 cover two grid cells wide. Example: screen 1080, margins 48,
        // gap 9 give (1080-48-18)/3 = 338, so 2*338+9 = 685; with maxWidth 1032, 1032*2/3-9/3 =
        // 685, so w = 685. Otherwise w stays -1 (MATCH_PARENT) with 16:9.
        if (size != null && !horizontal) {
            ratio = "3:4";
            int imageSpanSize = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_3); //图片间间隔
            w = (int) ((ViewUtils.getScreenWidth(DebugConfig.getAppContext()) - horizontalMargin - 2 * imageSpanSize) / 3);
            w = Math.min(maxWidth * 2 / 3 - imageSpanSize / 3, 2 * w + imageSpanSize);
        }

        ConstraintLayout view = (ConstraintLayout) videoCover.getParent();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) videoCover.getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
        // -2 is WRAP_CONTENT. Constraints and parent params are rebuilt only when the ratio or
        // parent size differ, so a rebind with the same shape skips the relayout.
        if (!ratio.equals(layoutParams.dimensionRatio) || layoutParams2.width != w || layoutParams2.height != -2) {
            androidx.constraintlayout.widget.ConstraintSet aspectRatioConstraintSet = new androidx.constraintlayout.widget.ConstraintSet();
            aspectRatioConstraintSet.clone(view);
            aspectRatioConstraintSet.setDimensionRatio(videoCover.getId(), ratio);
            aspectRatioConstraintSet.applyTo(view);
            view.setConstraintSet(null);
            view.requestLayout();
            layoutParams2.width = w;
            layoutParams2.height = -2;
            view.setLayoutParams(layoutParams2);
            changed = true;
        }

        // After a layout change, the URL goes to CoverImageRunnable through a post, so it runs
        // after the requested layout instead of during this bind; otherwise it loads at once.
        if (changed) {
            videoCover.post(new CoverImageRunnable(this, imageUrl));
        } else {
            ImageLoader.loadImage(videoCover, imageUrl);
            videoCover.setAutoRelease(false);
        }
        UploaderDTO uploaderDTO = feedItemValue.uploader;
        // Without an uploader, the avatar keeps the image from the previous bind.
        if (uploaderDTO != null) {
            ImageLoader.loadImage(uploaderAvatar, uploaderDTO.getIcon());
            uploaderAvatar.setAutoRelease(false);
        }
        //关注按钮展示
        FollowDTO follow = feedItemValue.follow;
        // Shown only when follow data exists and the user is not already following; a missing
        // FollowDTO hides the button.
        followButton.setVisibility(follow != null && !follow.isFollow ? View.VISIBLE : View.GONE);
    }
    @Override
    public FrameLayout getPlayerContainer() {
        return playerContainer;
    }

    /**
     * Null or empty text hides the view. Otherwise a fresh style is set each time: comments get 5
     * lines and a featured-tag drawable before the text, and source titles get 2 lines and an
     * empty tag list, which replaces any earlier tags.
     */
    public final void bindHighlightText(ExpandTextView ev, CharSequence text, boolean isComment) {
        if (!TextUtils.isEmpty(text)) {
            ev.setVisibility(View.VISIBLE);
            HighLightTextViewHelper.HighLightRange style = new HighLightTextViewHelper.HighLightRange();
            style.maxLines = isComment ? 5 : 2;
            style.expandState = 0;
            style.listener = mPresenter;

            ArrayList<HighLightTextViewHelper.HighLightData> tagList = new ArrayList<>();
            if (isComment) {
                // 精彩 标签
                HighLightTextViewHelper.DrawableInset inset = new HighLightTextViewHelper.DrawableInset(null);
                inset.drawableId = R.drawable.planet_comment_card_tag_cool;
                // The tag is resource_size_46 by resource_size_18, with a resource_size_3 gap to
                // the text on the right and none on the left.
                inset.w = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_46);
                inset.h = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_18);
                inset.marginL = 0;
                inset.marginR = (int) DebugConfig.getAppContext().getResources().getDimension(R.dimen.resource_size_3);
                tagList.add(inset);
            }
            ev.setTextViewStyle(style);
            ev.setHighLightDataList(tagList);
            ev.setText(text);
        } else {
            ev.setVisibility(View.GONE);
        }
    }

    @Override
    public void setPlaying(final boolean isPlaying) {
        Context c = playButton.getContext();
        // As with the other toggles, nothing happens unless the button's context is an Activity;
        // the play button is visible exactly when isPlaying is true.
        if (c instanceof Activity) {
            ((Activity) c).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    playButton.setVisibility(isPlaying ? View.VISIBLE : View.GONE);
                    if (isPlaying) {
                        // The content description is set only when the button is shown; hiding it
                        // leaves the last description in place.
                        playButton.setContentDescription("播放，按钮");
                    }
                }
            });
        }
    }

    @Override
    public ViewGroup getActionView() {
        // The cast holds because postSourceV is looked up and used here as a ViewGroup.
        return (ViewGroup) postSourceView;
    }

    @Override
    public void onClick(View view) {
        // Views are compared by identity. The source view, follow button and avatar each have
        // their own presenter action, and every other registered view falls through to
        // openCommentAction.
        if (postSourceView == view) {
            mPresenter.openFeedAction();
        } else if (followButton == view) {
            mPresenter.onFollowClick();
        } else if(uploaderAvatar == view) {
            mPresenter.openUploader();
        } else {
            mPresenter.openCommentAction();
        }
    }
}
