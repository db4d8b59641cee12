/*
 * Binds a feed video card made of a cover image, a player container, a shade overlay drawn over
 * the cover and up to three play-over panels that are inflated lazily from ViewStubs. The
 * presenter drives the card through the view contract, and many setters pass text, counts or flags
 * to the shade view, doing nothing when that view is absent. showPlayerView picks one panel from
 * the current item's data, binds it with the presenter as replay listener and hides the other two.
 * resetState sizes the whole card to a 16:9 box derived from the screen width and the column
 * layout.
 */
package com.alibaba.vase.v2.petals.feedcommonvideo.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import app.vase.feedcommon.listeners.VideoCardActions;
import app.arch.layout.SearchLayoutHelper;
import app.log3.Logger2;
import app.log3.ViewUtils;
import app.core.debug.api.config.DebugConfig;
import app.main.feed.common.util.FeedUtils;
import app.pip.state.ResponsiveIntelligence;
import app.style.PixelStyleParser;
import core.feed.player.cover.MaterialResult;
import app.vip.center.ImageLoader;
import app.config.SwitchUtil;
import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$Presenter;
import com.alibaba.vase.v2.petals.feedcommonvideo.contract.FeedCommonVideoViewContract$View;
import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonRecommendPlayOverView;
import com.alibaba.vase.v2.petals.feedcommonvideo.widget.SingleFeedCommonSharePlayOverView;
import com.alibaba.vase.v2.petals.feedcommonvideo.widget.UPGCPlayOverView;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.pom.base.ReportExtend;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.UploaderDTO;
import com.youku.arch.v2.view.AbsView;
import com.youku.onefeed.widget.FeedOverShadeView;
import com.youku.resource.widget.YKImageView;

public class FeedCommonVideoView extends AbsView<FeedCommonVideoViewContract$Presenter> implements FeedCommonVideoViewContract$View<FeedCommonVideoViewContract$Presenter> {
    public YKImageView coverImage;
    public FrameLayout playerContainer;
    public FeedOverShadeView shadeView;
    public SingleFeedCommonRecommendPlayOverView recommendPlayOverView;
    public SingleFeedCommonSharePlayOverView sharePlayOverView;
    public UPGCPlayOverView upgcPlayOverView;
    /**
     * Each stub is cached after its first lookup. Once a stub is inflated it leaves the view tree,
     * so later calls reuse the panel fields rather than the stubs.
     */
    public ViewStub sharePlayOverStub;
    public ViewStub recommendPlayOverStub;
    public ViewStub upgcPlayOverStub;
    /**
     * These horizontal insets are subtracted from the screen width in resetState, and the
     * constructor sets both to the same style value.
     */
    public int marginRight;
    public int marginLeft;

    public FeedCommonVideoView(View view) {
        super(view);
        this.playerContainer = (FrameLayout) view.findViewById(R.id.instance_player_container);
        this.coverImage = (YKImageView) view.findViewById(R.id.feed_cover);
        // Cover loads use their own PhenixOptions with schedule priority 3, set before any image
        // is requested through setSubtitleText.
        PhenixOptions lormedorOptions = new PhenixOptions();
        lormedorOptions.schedulePriority(3);
        this.coverImage.setLormedorOptions(lormedorOptions);
        this.shadeView = (FeedOverShadeView) view.findViewById(R.id.feed_shadow);
        this.marginRight = this.marginLeft = PixelStyleParser.getPixelValue("youku_margin_left");
    }

    @Override
    public ViewGroup getPlayerContainer() {
        return this.playerContainer;
    }

    /**
     * Chooses one play-over panel. The recommend panel wins when the item has a playLater entry
     * whose title or img is non-empty; for example, an empty title with an img set still counts.
     * Otherwise the UPGC panel is used when the uploader's name, icon and desc are all non-empty,
     * and the share panel is used in every remaining case. A missing feed item counts as having no
     * playLater.
     */
    @Override
    public void showPlayerView() {
        boolean hasRelative;
        boolean hasPlayLater;
        FeedItemValue feedItemValue = FeedUtils.getFeedItemValue(this.mPresenter.getIItem());
        if (feedItemValue != null) {
            BasicItemValue basicItemValue = feedItemValue.playLater;
            if (basicItemValue == null || (TextUtils.isEmpty(basicItemValue.title) && TextUtils.isEmpty(basicItemValue.img))) {
                hasPlayLater = false;
            } else {
                hasPlayLater = true;
            }
            hasRelative = hasPlayLater;
            if (DebugConfig.isDebugEnabled()) {
                Logger2.logVerbose("FeedCommonVideoView", MiscUtils.concatWithBool("hasRelativeVideo() : ", hasPlayLater));
            }
        } else {
            hasRelative = false;
        }
        if (!hasRelative) {
            // The uploader is read from the item again. A null uploader, or any empty field among
            // name, icon and desc, sends the card to the share panel.
            UploaderDTO uploaderDTO = FeedUtils.getUploader(FeedUtils.getFeedItemValue(this.mPresenter.getIItem()));
            if (uploaderDTO == null || TextUtils.isEmpty(uploaderDTO.getName()) || TextUtils.isEmpty(uploaderDTO.getIcon()) || TextUtils.isEmpty(uploaderDTO.desc)) {
                // The stub is inflated only the first time, because ViewStub.inflate can run just
                // once per stub; the inflated panel is then kept in the field.
                if (this.sharePlayOverView == null) {
                    if (this.sharePlayOverStub == null) {
                        this.sharePlayOverStub = (ViewStub) this.renderView.findViewById(R.id.vase_feed_card_play_over_share_layout_stub);
                    }
                    ViewStub viewStub = this.sharePlayOverStub;
                    if (viewStub != null) {
                        this.sharePlayOverView = (SingleFeedCommonSharePlayOverView) viewStub.inflate();
                    }
                }
                // If no stub was found, for example because it was already inflated into this
                // layout, the panel is looked up by its own inflated id instead.
                if (this.sharePlayOverView == null) {
                    this.sharePlayOverView = (SingleFeedCommonSharePlayOverView) this.renderView.findViewById(R.id.vase_feed_card_play_over_share_layout);
                }
                if (this.sharePlayOverView != null) {
                    // The share panel is bound like the others, and only this panel then has its
                    // share entries populated and its share info updated.
                    bindPlayOverView(this.sharePlayOverView);
                    this.sharePlayOverView.populateShareViews();
                    this.sharePlayOverView.updateShareInfo();
                }
                SingleFeedCommonRecommendPlayOverView singleFeedCommonRecommendPlayOverView = this.recommendPlayOverView;
                UPGCPlayOverView uPGCPlayOverView = this.upgcPlayOverView;
                // Only the chosen panel goes to DebugModule.showView. The other two, which may
                // still be null if never inflated, go to hideView.
                DebugModule.hideView(singleFeedCommonRecommendPlayOverView);
                DebugModule.hideView(uPGCPlayOverView);
                DebugModule.showView(this.sharePlayOverView);
                return;
            }
            // The UPGC panel uses the same stub-then-id lookup as the share panel.
            if (this.upgcPlayOverView == null) {
                if (this.upgcPlayOverStub == null) {
                    this.upgcPlayOverStub = (ViewStub) this.renderView.findViewById(R.id.vase_feed_upgc_play_over_layout_stub);
                }
                ViewStub viewStub2 = this.upgcPlayOverStub;
                if (viewStub2 != null) {
                    this.upgcPlayOverView = (UPGCPlayOverView) viewStub2.inflate();
                }
            }
            if (this.upgcPlayOverView == null) {
                this.upgcPlayOverView = (UPGCPlayOverView) this.renderView.findViewById(R.id.vase_feed_upgc_play_over_container_view);
            }
            if (this.upgcPlayOverView != null) {
                bindPlayOverView(this.upgcPlayOverView);
            }
            SingleFeedCommonRecommendPlayOverView singleFeedCommonRecommendPlayOverView2 = this.recommendPlayOverView;
            SingleFeedCommonSharePlayOverView singleFeedCommonSharePlayOverView = this.sharePlayOverView;
            DebugModule.hideView(singleFeedCommonRecommendPlayOverView2);
            DebugModule.hideView(singleFeedCommonSharePlayOverView);
            DebugModule.showView(this.upgcPlayOverView);
            return;
        }
        // The recommend panel uses the same lookup; its bindData fills the panel from the item's
        // playLater entry, so this branch is reached only when that entry exists.
        if (this.recommendPlayOverView == null) {
            if (this.recommendPlayOverStub == null) {
                this.recommendPlayOverStub = (ViewStub) this.renderView.findViewById(R.id.vase_feed_card_play_over_layout_stub);
            }
            ViewStub viewStub3 = this.recommendPlayOverStub;
            if (viewStub3 != null) {
                this.recommendPlayOverView = (SingleFeedCommonRecommendPlayOverView) viewStub3.inflate();
            }
        }
        if (this.recommendPlayOverView == null) {
            this.recommendPlayOverView = (SingleFeedCommonRecommendPlayOverView) this.renderView.findViewById(R.id.vase_feed_card_play_over_layout);
        }
        if (this.recommendPlayOverView != null) {
            bindPlayOverView(this.recommendPlayOverView);
        }
        UPGCPlayOverView uPGCPlayOverView2 = this.upgcPlayOverView;
        SingleFeedCommonSharePlayOverView singleFeedCommonSharePlayOverView2 = this.sharePlayOverView;
        DebugModule.hideView(uPGCPlayOverView2);
        DebugModule.hideView(singleFeedCommonSharePlayOverView2);
        DebugModule.showView(this.recommendPlayOverView);
    }

    /**
     * This binding is shared by all three panels. The presenter is cast to ReplayClickListener, so
     * it must implement that interface. The listener is set before bindData hands over the item's
     * component.
     */
    public final void bindPlayOverView(VideoCardActions videoCardActions) {
        videoCardActions.setOnVideoCardReplayClickListener((VideoCardActions.ReplayClickListener) this.mPresenter);
        videoCardActions.bindData(this.mPresenter.getIItem().getComponent());
    }

    @Override
    public View getVideoCover() {
        return this.coverImage;
    }

    @Override
    public void setMainTitle(String text) {
        // Shade-backed setters like this one do nothing when the layout has no feed_shadow view.
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.setTopTitleText(text);
        }
    }

    @Override
    public void setTitleWithState(String text, boolean state) {
        // An empty text leaves the shade's current bottom-right text unchanged.
        if (!TextUtils.isEmpty(text)) {
            FeedOverShadeView feedOverShadeView = this.shadeView;
            if (feedOverShadeView != null) {
                feedOverShadeView.setBottomRightText(text);
            }
        }
    }

    /**
     * Passing true sets GONE (8) and false sets VISIBLE (0) on the UPGC panel. Nothing happens
     * before that panel has been inflated.
     */
    @Override
    public void setProgressVisible(boolean hide) {
        ViewGroup viewGroup = this.upgcPlayOverView;
        if (viewGroup != null) {
            int visibility = 8;
            if (!hide) {
                visibility = 0;
            }
            viewGroup.setVisibility(visibility);
        }
    }

    @Override
    public void setControlsVisible(boolean hide) {
        // Passing true sets GONE (8) and false sets VISIBLE (0), applied to the share panel only
        // once it exists.
        RelativeLayout relativeLayout = this.sharePlayOverView;
        if (relativeLayout != null) {
            int visibility = 0;
            if (hide) {
                visibility = 8;
            }
            relativeLayout.setVisibility(visibility);
        }
    }

    @Override
    public void setSubtitleText(String url) {
        if (!TextUtils.isEmpty(url) && this.coverImage != null) {
            if (!SwitchUtil.isSwitchOn()) {
                YKImageView cover = this.coverImage;
                ReportExtend reportExtend = FeedUtils.getReportExtend(this.mPresenter.getIItem());
                if (reportExtend != null) {
                    MaterialResult.bindReport(cover, reportExtend.spm, reportExtend.scm, reportExtend.trackInfo);
                }
            }
            ImageLoader.loadImage(this.coverImage, url, false);
        }
    }

    @Override
    public void setPlayControlsEnabled(boolean hasIcon) {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.setHasIcon(hasIcon);
        }
    }

    @Override
    public void setPlayerVisible(boolean hide) {
        // Passing true sets GONE (8) and false sets VISIBLE (0), applied to the recommend panel
        // only once it exists.
        RelativeLayout relativeLayout = this.recommendPlayOverView;
        if (relativeLayout != null) {
            int visibility = 8;
            if (!hide) {
                visibility = 0;
            }
            relativeLayout.setVisibility(visibility);
        }
    }

    @Override
    public void hideCover() {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.hideShade();
        }
    }

    @Override
    public void hideLoading() {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        // Each flag is cleared, and the shade invalidated, only when that flag was set. With both
        // flags already off no redraw happens; with both on, the shade is invalidated twice.
        if (feedOverShadeView != null && feedOverShadeView.shadeEnabled) {
            feedOverShadeView.shadeEnabled = false;
            feedOverShadeView.invalidate();
        }
        FeedOverShadeView feedOverShadeView2 = this.shadeView;
        if (feedOverShadeView2 != null && feedOverShadeView2.maskEnabled) {
            feedOverShadeView2.maskEnabled = false;
            feedOverShadeView2.invalidate();
        }
    }

    @Override
    public void setViewCount(int count) {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.setCount(count);
        }
    }

    @Override
    public void setCoverClickListener(View.OnClickListener onClickListener) {
        this.coverImage.setOnClickListener(onClickListener);
    }

    @Override
    public void setTopLeftText(String text) {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.setCountText(text);
        }
    }

    @Override
    public void setBottomRightText(String text) {
        FeedOverShadeView feedOverShadeView = this.shadeView;
        if (feedOverShadeView != null) {
            feedOverShadeView.setmBottomLeftText(text);
        }
    }

    @Override
    public void setTitleLengths(int titleLength, int subtitleLength) {
    }

    /**
     * Sizes the card from the screen width. spanCount and column spacing default to 1 and 0, and
     * they come from the adapter's SearchLayoutHelper only when responsive layout is supported.
     */
    @Override
    public void resetState() {
        int screenWidth = ViewUtils.getScreenWidth(getRenderView().getContext());
        int spanCount = 1;
        int spacing = 0;
        if (ResponsiveIntelligence.isResponsiveSupported()) {
            LayoutHelper layoutHelper = this.mPresenter.getIItem().getComponent().getAdapter().getLayoutHelper();
            if (layoutHelper instanceof SearchLayoutHelper) {
                SearchLayoutHelper searchLayoutHelper = (SearchLayoutHelper) layoutHelper;
                spanCount = searchLayoutHelper.spanCount;
                spacing = searchLayoutHelper.columnSpacing;
            }
        }
        // The width is the helper-computed column width for the screen minus both margins, less
        // the card's left and right padding, divided by spanCount. For example, with one column, a
        // computed width of 1000 and padding of 20 on each side give (1000 - 40) / 1 = 960, and
        // the height below becomes 960 * 9 / 16 = 540.
        int computeItemWidth = ((MiscUtils.computeItemWidth(spanCount, -1, spacing, (screenWidth - this.marginRight) - this.marginLeft) - getRenderView().getPaddingLeft()) - getRenderView().getPaddingRight()) / spanCount;
        // 16:9 aspect ratio
        int itemHeight = (int) (((double) computeItemWidth) * 9.0d / 16.0d);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) getRenderView().getLayoutParams();
        // A view with no layout params yet gets new MarginLayoutParams. Existing params are reused
        // and overwritten with the new size.
        if (marginLayoutParams == null) {
            marginLayoutParams = new ViewGroup.MarginLayoutParams(computeItemWidth, itemHeight);
        }
        marginLayoutParams.width = computeItemWidth;
        marginLayoutParams.height = itemHeight;
        // setLayoutParams is called even when the params object was reused, so the changed size
        // triggers a layout request.
        getRenderView().setLayoutParams(marginLayoutParams);
    }
}
