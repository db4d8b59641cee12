/*
 * Lays out one item of the horizontal subscription row in three arrangements chosen by the
 * presenter: default (wrap-content, image on top), single (image left, titles right) and two-item
 * (fixed half width, image on top). Each layout method rewrites the root size, the image view's
 * ConstraintLayout constraints, the titles widget's constraints and then the presenter's more
 * icon. Each returns early when the root already has the requested width (or, for single, height),
 * so rebinding with the same size does no work. Subclasses supply the item and image dimensions
 * and title top margin through the abstract getters.
 */
package com.alibaba.vase.v2.petals.subscribe;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.abtest.stats.ad.image.helper.AdStatsReporter;
import shared.media.core.api.config.DeviceModeUtils;
import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.base_item_v2.HorizontalItemBaseView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

public abstract class PhoneSubscribeScrollBaseView extends HorizontalItemBaseView<PhoneSubscribeScrollBasePresenter> {
    /**
     * Pixel values cached in static fields and shared by every instance; -1 marks them as not yet
     * read, and any value of 0 or less is read again from resources.
     */
    public static int leftMarginPadding = -1;
    public static int titlePadding = -1;
    /**
     * May be null when the layout has no hint view; the presenter checks this before use.
     */
    public YKTextView hintTextView;

    public abstract int getImageWidth();

    /**
     * Receives the width and height from the presenter's single-item size pair and returns the
     * height used for both the root and the image in the single-item layout.
     */
    public abstract int getItemHeight(int width, int height);

    public abstract int getItemWidth();

    public abstract int getTitleTopMargin();

    public PhoneSubscribeScrollBaseView(View view) {
        super(view);
        this.hintTextView = (YKTextView) view.findViewById(R.id.home_video_land_item_hint);
    }

    /**
     * Clears the image view's overlays with hideAll before binding the summary, so nothing from a
     * previous bind remains.
     */
    public void setSummary(String text, String summaryType) {
        this.imageView.hideAll();
        AdStatsReporter.bindSummary(this.imageView, text, summaryType);
    }

    public int getTitleTopPadding(Context context) {
        if (titlePadding <= 0) {
            titlePadding = context.getResources().getDimensionPixelSize(R.dimen.dim_3);
        }
        return titlePadding;
    }

    /**
     * Skips all work when the root params are missing or already have this width. In
     * ConstraintLayout params 0 means the parent and -1 means unset.
     */
    public void layoutDefaultSize(int width, int height) {
        ViewGroup.LayoutParams param = (ViewGroup.MarginLayoutParams) this.renderView.getLayoutParams();
        if (param != null && param.width != width) {
            param.width = width;
            param.height = height;
            this.renderView.setLayoutParams(param);
            this.imageView.setRatioType(DeviceModeUtils.isTabletLayout() ? 167 : 166);
            ConstraintLayout.LayoutParams imageViewLayoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            imageViewLayoutParams.width = getImageWidth();
            // Keeps the image at 16:9; e.g. a 320 px wide image gets (320 * 9) / 16 = 180 px.
            imageViewLayoutParams.height = (imageViewLayoutParams.width * 9) / 16;
            imageViewLayoutParams.endToEnd = 0;
            imageViewLayoutParams.startToStart = 0;
            imageViewLayoutParams.topToTop = 0;
            // Unsetting the bottom constraint leaves the image pinned to the parent's top, start
            // and end only.
            imageViewLayoutParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(imageViewLayoutParams);
            ConstraintLayout.LayoutParams linesLayoutParams = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            linesLayoutParams.bottomToBottom = -1;
            linesLayoutParams.topToTop = -1;
            linesLayoutParams.rightToRight = 0;
            linesLayoutParams.leftToLeft = 0;
            // Titles sit below the image, with no left margin and the card side gap on the right.
            linesLayoutParams.topToBottom = this.imageViewId;
            linesLayoutParams.topMargin = getTitleTopMargin();
            linesLayoutParams.rightMargin = DimenUtils.getDimenPx(R.dimen.gap_card_sides);
            linesLayoutParams.leftMargin = 0;
            this.titlesWidget.setLayoutParams(linesLayoutParams);
            this.titlesWidget.setTitleTopPadding(getTitleTopPadding(this.renderView.getContext()));
            alignMoreViewTop();
        }
    }

    /**
     * The guard compares the current height with the passed height, while the root is then set to
     * getItemHeight's result. The image is pinned to the parent's start, top and bottom, and the
     * titles are placed to its right.
     */
    public void layoutSingleItem(int width, int height) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.renderView.getLayoutParams();
        if (layoutParams.height != height) {
            layoutParams.width = getItemWidth();
            layoutParams.height = getItemHeight(width, height);
            this.renderView.setLayoutParams(layoutParams);
            this.imageView.setRatioType(161);
            ConstraintLayout.LayoutParams imageViewLayoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            imageViewLayoutParams.width = width;
            imageViewLayoutParams.height = getItemHeight(width, height);
            imageViewLayoutParams.endToEnd = -1;
            imageViewLayoutParams.bottomToBottom = 0;
            imageViewLayoutParams.topToTop = 0;
            imageViewLayoutParams.startToStart = 0;
            this.imageView.setLayoutParams(imageViewLayoutParams);
            Context context = this.renderView.getContext();
            // The gap between image and titles is read once from dim_6 and cached statically.
            if (leftMarginPadding <= 0) {
                leftMarginPadding = context.getResources().getDimensionPixelSize(R.dimen.dim_6);
            }
            int leftMarginPadding2 = leftMarginPadding;
            ConstraintLayout.LayoutParams linesLayoutParams = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            linesLayoutParams.topToBottom = -1;
            linesLayoutParams.leftToLeft = -1;
            linesLayoutParams.leftToRight = this.imageViewId;
            linesLayoutParams.bottomToBottom = 0;
            linesLayoutParams.topToTop = 0;
            linesLayoutParams.rightMargin = 0;
            linesLayoutParams.topMargin = 0;
            linesLayoutParams.leftMargin = leftMarginPadding2;
            this.titlesWidget.setLayoutParams(linesLayoutParams);
            // Single items use no title top padding, unlike the stacked layouts.
            this.titlesWidget.setTitleTopPadding(0);
            resetMoreViewConstraints();
        }
    }

    /**
     * Skips all work when the root is already this width.
     */
    public void layoutTwoItems(int width, int height) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.renderView.getLayoutParams();
        if (layoutParams.width != width) {
            layoutParams.width = width;
            layoutParams.height = height;
            this.renderView.setLayoutParams(layoutParams);
            this.imageView.setRatioType(16);
            ConstraintLayout.LayoutParams imageViewLayoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            // Width and height 0 mean match-constraints, so the image spans between its start and
            // end constraints to the parent.
            imageViewLayoutParams.height = 0;
            imageViewLayoutParams.width = 0;
            imageViewLayoutParams.endToEnd = 0;
            imageViewLayoutParams.startToStart = 0;
            imageViewLayoutParams.topToTop = 0;
            imageViewLayoutParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(imageViewLayoutParams);
            ConstraintLayout.LayoutParams linesLayoutParams = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            linesLayoutParams.bottomToBottom = -1;
            linesLayoutParams.topToTop = -1;
            linesLayoutParams.rightToRight = 0;
            linesLayoutParams.leftToLeft = 0;
            linesLayoutParams.topToBottom = this.imageViewId;
            linesLayoutParams.topMargin = getTitleTopMargin();
            linesLayoutParams.leftMargin = 0;
            linesLayoutParams.rightMargin = DimenUtils.getDimenPx(R.dimen.gap_card_sides);
            this.titlesWidget.setLayoutParams(linesLayoutParams);
            this.titlesWidget.setTitleTopPadding(getTitleTopPadding(this.renderView.getContext()));
            realignMoreView();
        }
    }

    /**
     * Drops the top constraint and pins the more icon to the parent's bottom-end corner; used by
     * the default layout and does the same as realignMoreView.
     */
    public void alignMoreViewTop() {
        if (this.mPresenter.moreView != null) {
            ConstraintLayout.LayoutParams moreLayoutParam = (ConstraintLayout.LayoutParams) this.mPresenter.moreView.getLayoutParams();
            moreLayoutParam.topToTop = -1;
            moreLayoutParam.endToEnd = 0;
            moreLayoutParam.bottomToBottom = 0;
            this.mPresenter.moreView.setLayoutParams(moreLayoutParam);
        }
    }

    /**
     * Constrains the more icon to both top and bottom of the parent, which centres it vertically
     * at the default bias; used by the single-item layout.
     */
    public void resetMoreViewConstraints() {
        if (this.mPresenter.moreView != null) {
            ConstraintLayout.LayoutParams moreLayoutParam = (ConstraintLayout.LayoutParams) this.mPresenter.moreView.getLayoutParams();
            moreLayoutParam.endToEnd = 0;
            moreLayoutParam.bottomToBottom = 0;
            moreLayoutParam.topToTop = 0;
            this.mPresenter.moreView.setLayoutParams(moreLayoutParam);
        }
    }

    /**
     * Restores the bottom-end pinning after a single-item layout; used by the two-item layout.
     */
    public void realignMoreView() {
        if (this.mPresenter.moreView != null) {
            ConstraintLayout.LayoutParams moreLayoutParam = (ConstraintLayout.LayoutParams) this.mPresenter.moreView.getLayoutParams();
            moreLayoutParam.topToTop = -1;
            moreLayoutParam.endToEnd = 0;
            moreLayoutParam.bottomToBottom = 0;
            this.mPresenter.moreView.setLayoutParams(moreLayoutParam);
        }
    }
}
