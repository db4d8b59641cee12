/*
 * Binds a comment card that shows a video preview: a rounded cover image with a play glyph, a mute
 * toggle, a progress bar, a lazily inflated player container and a widget container. The
 * constructor looks up and styles these views and routes clicks to itself. onClick forwards mute
 * and play-area taps to the presenter and handles publisher taps here. Each bind through
 * setBaseInfo flags the publisher, resizes the play area from the fragment's root width and hides
 * the reply button. The presenter reaches the media views through the getters and drives the mute
 * button through showMuteCover, updateMuteBtn and hideMuteCover.
 */
package com.youku.comment.petals.pugv;

import android.graphics.Outline;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import app.login.comment.stats.tracker.ReportTracker;
import app.core.common.api.account.LoginHelper;
import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.taobao.android.nav.Nav;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.comment.petals.basecontent.view.BaseContentItemView;
import com.youku.planet.postcard.vo.InteractBean;
import com.youku.planet.postcard.vo.PublisherBean;
import com.youku.planet.v2.CommentItemValue;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKRatioImageView;

public class PUGVItemView
        extends BaseContentItemView<PUGVItemContract.Presenter>
        implements PUGVItemContract.View {

    /**
     * Computed once when the class loads; it is the upper bound for the play area's width in
     * updateVideoSize.
     */
    public static final int MAX_WIDTH = DimenUtils.getDimen(R.dimen.resource_size_100) * 4;
    /**
     * 视频容器
     */
    private View mPlayerContainer = null;
    /**
     * 播放区域 View
     */
    private View playerContentV;
    /**
     * 小组件容器
     */
    private final FrameLayout webViewContainer;
    /**
     * 封面图
     */
    private YKRatioImageView mCoverImage;
    /**
     * 视频播放按钮
     */
    private YKIconFontTextView mCoverPlayTv;
    /**
     * 静音按钮
     */
    private TextView mMuteTv;
    /**
     * loading
     */
    private ProgressBar mProgressBar;

    public PUGVItemView(View view) {
        super(view);

        // The play area is looked up on the passed view, while the other views come from
        // renderView. It receives the outline clip, the click listener and the size from
        // updateVideoSize.
        playerContentV = view.findViewById(R.id.playerLayout);
        webViewContainer = renderView.findViewById(R.id.light_widget_webView_container);
        mCoverImage = renderView.findViewById(R.id.pre_image);
        mCoverImage.setCorner(true, true, true, true);

        // The same radius rounds the cover image and, through clipPlayerContent, the play area, so
        // their corners match.
        int radius = DimenUtils.getDimen(R.dimen.resource_size_7);
        mCoverImage.setRoundLeftBottomCornerRadius(radius);
        mCoverImage.setRoundLeftTopCornerRadius(radius);
        mCoverImage.setRoundRightBottomRadius(radius);
        mCoverImage.setRoundRightTopCornerRadius(radius);

        mCoverPlayTv = renderView.findViewById(R.id.pre_image_play_btn);
        //静音按钮
        mMuteTv = renderView.findViewById(R.id.muteTv);
        //loading
        mProgressBar = renderView.findViewById(R.id.progressbar);

        mMuteTv.setOnClickListener(this);
        playerContentV.setOnClickListener(this);

        // Sets a single icon-font glyph as the play button's text.
        mCoverPlayTv.setText(String.valueOf('\ue6cb'));
        clipPlayerContent(radius);

        //PUGV卡片直接隐藏回复按钮
        if (mCommentReply != null) {
            mCommentReply.setVisibility(View.GONE);
        }
    }

    private void showMuteBtn() {
        mMuteTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void changePraiseButtonState() {
        // The animation runs only for a valid item; otherwise nothing changes.
        if (!CommentItemValue.isInvalid(itemValue)) {
            long likeCount = itemValue.interact.likeCount;
            mPraiseButton.playLikeAnimation();
        }
    }

    /**
     * 裁剪出播放区域
     *
     * @param radius 圆角半径
     */
    public void clipPlayerContent(final int radius) {
        // 圆角裁剪
        ViewOutlineProvider mViewOutlineProvider = new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The outline reads the view's size each time it is queried, so the clip follows
                // the width and height that updateVideoSize sets later.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        };
        playerContentV.setClipToOutline(true);
        playerContentV.setOutlineProvider(mViewOutlineProvider);
    }

    @Override
    public TUrlImageView getCoverImage() {
        return mCoverImage;
    }

    @Override
    public TextView getCoverPlayTv() {
        return mCoverPlayTv;
    }

    @Override
    public TextView getMuteBtn() {
        return mMuteTv;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    /**
     * PUGV卡片延时加载播放器
     */
    @Override
    public ViewGroup getVideoContainer() {
        View videoContainer = getRenderView().findViewById(R.id.light_widget_player_container);
        if (videoContainer != null) {
            // Only the stub is inflated. Once inflated it leaves the hierarchy, so later lookups
            // no longer find a ViewStub and the cached container is returned. If no stub is found
            // and nothing is cached, the result is null.
            if (videoContainer instanceof ViewStub) {
                ViewStub videoViewStub = (ViewStub) videoContainer;
                if (mPlayerContainer == null) {
                    mPlayerContainer = videoViewStub.inflate();
                    if (mPlayerContainer != null) {
                        mPlayerContainer.setTag("feed_play_view");
                        // An elevation of 11 draws the player above siblings with lower elevation
                        // in the card.
                        ViewCompat.setElevation(mPlayerContainer, 11f);
                    }
                }
            }
        }
        // The inflated layout's root must be a ViewGroup, or this cast throws.
        return (ViewGroup) mPlayerContainer;
    }

    @Override
    public ViewGroup getWebViewContainer() {
        return webViewContainer;
    }

    @Override
    public void hideMuteCover() {
        mMuteTv.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Mute and play-area taps go to the presenter, and avatar, nickname and NFT-avatar taps
        // are handled here. Anything else falls back to the base class.
        if (view == mMuteTv) {
            mPresenter.onMuteAction();
        } else if (view == playerContentV) {
            mPresenter.onContentAction();
        } else if (view.getId() == R.id.user_avator
                || view.getId() == R.id.user_nick_name
                || view.getId() == mNFTAvatarView.getId()) {
            // The click is reported before any check, so it is logged even when no navigation
            // follows.
            ReportTracker.reportClick(mPresenter.getFragment(),"newcommentcard", "userclk", itemValue, mPresenter.getComponent().getIndex(), mPresenter.getExtraUtParams(null));
            // Navigation needs a publisher, no login jump block and a non-empty jump URL. A null
            // or empty URL returns without navigating.
            if (itemValue.publisher != null && !LoginHelper.isJumpBlocked()) {
                String userJumpUrl = itemValue.publisher.androidUserJumpUrl;
                if (TextUtils.isEmpty(userJumpUrl)) {
                    return;
                }

                new Nav(mContext).toUri(userJumpUrl);
            }
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void setBaseInfo(CommentItemValue itemValue) {
        //标记为PUGV卡片
        if (itemValue.publisher != null) {
            // This is set before super.setBaseInfo, so the flag is already in place when the base
            // bind runs.
            itemValue.publisher.isPUGVCard = true;
        }
        super.setBaseInfo(itemValue);

        // 刷新view尺寸
        updateVideoSize();
        mPraiseButton.setLikeBean(false, null);
        //PUGV卡片直接隐藏回复按钮
        if (mCommentReply != null) {
            // This is repeated on every bind, not only in the constructor, so the reply button
            // stays hidden whatever the base bind sets.
            mCommentReply.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean showFollowBtn(PublisherBean publisherBean, InteractBean interactBean) {
        // Returns true only when both beans exist, the viewer does not follow yet and following is
        // allowed. A null bean gives false.
        return publisherBean != null
                && interactBean != null
                && !interactBean.isFollow
                && interactBean.canBeFollowed;
    }

    @Override
    public void showMuteCover(boolean isMute) {
        updateMuteBtn(isMute);
        showMuteBtn();
    }

    @Override
    public void updateMuteBtn(boolean isMute) {
        // Picks one of two icon-font glyphs by isMute. showMuteCover calls this before making the
        // button visible.
        mMuteTv.setText(String.valueOf(isMute ? '\ue672' : '\ue6b4'));
    }

    public void updateVideoSize() {
        // Uses the root view's current width. If the root has no width yet, the result is still at
        // least the lower bound, because Math.max is applied last.
        final int viewWidth = mPresenter.getFragment().getRootView().getWidth();
        // 宽度限制在 2 到 4 倍 resource_size_100 之间，高度按 16:9 计算
        int width = Math.max(Math.min(MiscUtils.subtractDimen(R.dimen.resource_size_60, 2, viewWidth), MAX_WIDTH), DimenUtils.getDimen(R.dimen.resource_size_100) * 2);
        // Integer math truncates: a width of 350 gives 350*9/16 = 196, and a width of 400 gives
        // 225.
        int height = width * 9 / 16;

        // Assumes the play area already has layout params. Both dimensions are overwritten and
        // reapplied so the next layout pass uses them.
        ViewGroup.LayoutParams layoutParams = playerContentV.getLayoutParams();
        layoutParams.height = height;
        layoutParams.width = width;
        playerContentV.setLayoutParams(layoutParams);
    }
}
