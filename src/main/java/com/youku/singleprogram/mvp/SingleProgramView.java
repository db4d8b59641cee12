/*
 * Binds the child views of a single-program card, which shows a poster next to an inline player
 * area, and hands them to the presenter through getters. The constructor looks up every child by
 * id and then calls updateViews, which sizes the poster and the player container from the player
 * width and creates the title helper. The presenter asks isPlayerContainerCover whether the player
 * area is fully on screen, and calls updatePreviewViewState to show or hide the preview image.
 */
package com.youku.singleprogram.mvp;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.core.detail.card.base.view.helper.BaseActivity2;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.newdetail.cms.feedcard.common.DetailAbsorptionBkgView;
import com.youku.resource.widget.YKIconFontTextView;
import com.youku.resource.widget.YKImageView;
import com.youku.resource.widget.YKTextView;

public class SingleProgramView extends AbsView<SingleProgramContract.Presenter> implements SingleProgramContract.View<SingleProgramContract.Presenter> {

    private final YKImageView mPosterImageView;
    private final YKTextView mTitle;
    private final YKImageView mPreviewView;
    private final TUrlImageView mVoiceView;
    private final YKIconFontTextView mFavorView;
    private final DetailAbsorptionBkgView mAbsorptionBkgView;
    private final YKImageView mPlayerBtnView;
    private final ViewGroup mContainerView;
    private final FrameLayout mPlayerContainerView;
    private final YKTextView mSubTitle;
    private BaseActivity2 cardCommonTitleHelp;
    public SingleProgramView(View view) {
        super(view);
        mContainerView = view.findViewById(R.id.single_program_container);
        mPlayerContainerView = view.findViewById(R.id.feed_player_container);
        mPosterImageView = view.findViewById(R.id.yk_item_img);
        mTitle = view.findViewById(R.id.title);
        mSubTitle = view.findViewById(R.id.sub_title);
        mPreviewView = view.findViewById(R.id.preview_img);
        mVoiceView = view.findViewById(R.id.voice_view);
        mFavorView = view.findViewById(R.id.b_binge_watching);
        mAbsorptionBkgView = view.findViewById(R.id.id_view_absorption);
        mPlayerBtnView = view.findViewById(R.id.play_img);
        updateViews();
    }

    private void updateViews() {
        int screenWidth = DetailUtil.getPlayerWidth(getContext());
        int marginleft = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_left);
        int marginRight = getContext().getResources().getDimensionPixelOffset(R.dimen.detail_base_youku_margin_right);
        int dim7 = getContext().getResources().getDimensionPixelOffset(R.dimen.dim_7);
        // The usable row width is the player width minus the left and right detail margins, two
        // dim_7 gaps and 6dp, so the poster and the player never fill the full player width.
        int width = screenWidth - marginleft - marginRight - dim7 * 2 - DetailUtil.dpToPxDefault(6.0f);
        // Poster and player split the row 94:221, both 125 units high
        int width1 = width * 94 / 315;
        // Worked example with width 630: width1 = 630*94/315 = 188 and width2 = 630*221/315 = 442,
        // then height = 188*125/94 = 250 and height2 = 442*125/221 = 250. Integer division can
        // make the heights differ by a pixel: with width 700 the heights come out as 276 and 277.
        int width2 = width * 221 / 315;
        int height = width1 * 125 / 94;
        int height2 = width2 * 125 / 221;
        ViewGroup.LayoutParams layoutParams = mPosterImageView.getLayoutParams();
        layoutParams.width = width1;
        layoutParams.height = height;
        mPosterImageView.setLayoutParams(layoutParams);
        layoutParams = mPlayerContainerView.getLayoutParams();
        layoutParams.width = width2;
        layoutParams.height = height2;
        mPlayerContainerView.setLayoutParams(layoutParams);
        // Runs from the constructor, so getCardCommonTitleHelp returns this helper from the moment
        // the view is built.
        cardCommonTitleHelp = new BaseActivity2(renderView);
    }

    @Override
    public YKImageView getPosterImageView() {
        return mPosterImageView;
    }

    @Override
    public YKImageView getPlayBtnView() {
        return mPlayerBtnView;
    }

    private int holdViewLayoutId() {
        return R.layout.feed_player_layout;
    }

    @Override
    public TUrlImageView getVoiceView() {
        return mVoiceView;
    }

    @Override
    public YKImageView getPreviewView() {
        return mPreviewView;
    }

    @Override
    public YKIconFontTextView getFavorView() {
        return mFavorView;
    }

    @Override
    public BaseActivity2 getCardCommonTitleHelp() {
        return cardCommonTitleHelp;
    }

    @Override
    public ViewGroup getContainerView() {
        return mContainerView;
    }

    @Override
    public ViewGroup getPlayContainerView() {
        return mPlayerContainerView;
    }
    @Override
    public Context getContext() {
        // The context comes from the root view given to the constructor, and updateViews uses it
        // to read dimensions.
        return renderView.getContext();
    }

    @Override
    public boolean isPlayerContainerCover() {
         // A missing container counts as covered.
         return mPlayerContainerView==null?true:isCover(mPlayerContainerView);
    }

    /**
     * Returns false only when the on-screen visible rect is at least as large as the measured size
     * in both directions. getGlobalVisibleRect returns false when no part of the view is visible,
     * which counts as covered. A partial view also counts: a measured height of 400 with a visible
     * height of 300 gives true.
     */
    public boolean isCover(View view) {
        if (view != null) {
            Rect rect = new Rect();
            if (view.getGlobalVisibleRect(rect)) {
                if (rect.width() >= view.getMeasuredWidth() && rect.height() >= view.getMeasuredHeight()) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public DetailAbsorptionBkgView getAbsorptionBkgView() {
        return mAbsorptionBkgView;
    }

    @Override
    public void updatePreviewViewState(boolean state) {
        if (mPreviewView != null) {
            // GONE removes the preview from layout, so the rest of the card reflows instead of
            // keeping an empty gap.
            mPreviewView.setVisibility(state ? View.VISIBLE : View.GONE);
        }
    }
}
