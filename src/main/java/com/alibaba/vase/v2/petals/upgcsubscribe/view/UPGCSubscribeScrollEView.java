/*
 * Lays out one card of a horizontally scrolling subscribe row in one of three modes: a default
 * card with the cover above the titles, a single wide card with the image beside the titles, and a
 * card sized for two across. Each layout method rewrites the card, image and title layout params
 * only when a width or height check shows the card is not already in that mode, so binding again
 * in the same mode does no layout work. Pixel sizes read from dimension resources are cached in
 * static fields, where any value of zero or less means the value has not been read yet. Once set,
 * every instance shares them. The ConstraintLayout params use 0 for the parent and -1 to clear a
 * constraint.
 */
package com.alibaba.vase.v2.petals.upgcsubscribe.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.common.base.view.layout.bridge.NativeBridge;

import app.common.helpers.MiscUtils;

import com.alibaba.vase.v2.petals.subscribe.PhoneSubscribeScrollEView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.PhoneCommonTitlesWidget;
import com.youku.resource.widget.YKImageView;

public class UPGCSubscribeScrollEView extends PhoneSubscribeScrollEView implements NativeBridge {
    /**
     * Static caches shared by every instance; each one is filled lazily from resources the first
     * time it is needed and reused while it holds a value above zero.
     */
    public static int cardWidth = -1;
    public static int contentWidth = -1;
    public static int coverWidth = -1;
    public static int leftMargin = -1;
    public static int bottomMargin = -1;
    public static int edgeMargin = -1;
    public static int titleTopPadding = -1;
    public static int titleLeftMargin = -1;
    /**
     * Background view behind the titles; each layout mode swaps its drawable to match that mode's
     * card shape.
     */
    public View itemBgView;

    public UPGCSubscribeScrollEView(View view) {
        super(view);
        this.itemBgView = view.findViewById(R.id.item_bg);
    }

    @Override
    public void addAttachStateListener(View.OnAttachStateChangeListener onAttachStateChangeListener) {
        // Registers on the card's render view, so the listener fires when the card as a whole
        // attaches to or detaches from a window.
        getRenderView().addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Reads dim_6 once and then reuses it; the cover width and the title left and bottom margins
     * in the stacked modes are all derived from this value.
     */
    public final int getEdgeMargin(Context context) {
        if (edgeMargin <= 0) {
            edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.dim_6);
        }
        return edgeMargin;
    }

    /**
     * Width of a card spanning the screen less resource_size_13 on each side; for example, a
     * 1080px-wide screen with a 40px margin gives 1000. The result is cached in contentWidth, so
     * it is computed only on the first call.
     */
    @Override
    public int getItemWidth() {
        if (contentWidth > 0) {
            return contentWidth;
        }
        int sideMargin = dimenToPx(R.dimen.resource_size_13);
        contentWidth = this.renderView.getResources().getDisplayMetrics().widthPixels - (sideMargin * 2);
        return contentWidth;
    }

    /**
     * width and height are the card width and height. Nothing is changed unless the image width differs
     * from the cached cover width, so binding again in the same mode skips every setLayoutParams
     * call.
     */
    @Override
    public void layoutDefaultSize(int width, int height) {
        View view = this.renderView;
        Context context = view.getContext();
        if (coverWidth <= 0) {
            // The cover width is resource_size_160 less the edge margin, computed once for all
            // cards.
            coverWidth = context.getResources().getDimensionPixelSize(R.dimen.resource_size_160) - getEdgeMargin(context);
        }
        int imageWidth = coverWidth;
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The image width serves as the mode marker: after layoutTwoItems it is 0, and after
        // layoutSingleItem it is that call's width argument, so switching back to this mode
        // normally redoes the whole layout. A null imageParams skips the layout entirely.
        if (imageParams != null && imageParams.width != imageWidth) {
            marginLayoutParams.width = width;
            marginLayoutParams.height = height;
            view.setLayoutParams(marginLayoutParams);
            YKImageView yKRatioImageView = this.imageView;
            yKRatioImageView.setRatioType(16);
            yKRatioImageView.setCorner(true, true, false, false);
            imageParams.width = imageWidth;
            // The height keeps a 16:9 ratio using integer division; for example, a 300px cover
            // gives 2700 / 16 = 168.
            imageParams.height = (imageWidth * 9) / 16;
            imageParams.endToEnd = 0;
            imageParams.startToStart = 0;
            imageParams.topToTop = 0;
            // Setting this to -1 clears the bottom constraint, so the image is pinned only to the
            // top and both sides of the parent.
            imageParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(imageParams);
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            // The title drops its link to the parent's top and sits below the image, pinned to the
            // parent's bottom and both sides.
            titleParams.topToTop = -1;
            titleParams.bottomToBottom = 0;
            titleParams.endToEnd = 0;
            titleParams.startToStart = 0;
            titleParams.topToBottom = this.imageViewId;
            titleParams.topMargin = getTitleTopMargin();
            Context context2 = this.renderView.getContext();
            // The left and bottom title margins both fall back to the edge margin.
            if (leftMargin <= 0) {
                leftMargin = getEdgeMargin(context2);
            }
            titleParams.leftMargin = leftMargin;
            Context context3 = this.renderView.getContext();
            if (bottomMargin <= 0) {
                bottomMargin = getEdgeMargin(context3);
            }
            titleParams.bottomMargin = bottomMargin;
            this.titlesWidget.setLayoutParams(titleParams);
            PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
            Context context4 = this.renderView.getContext();
            if (titleTopPadding <= 0) {
                titleTopPadding = context4.getResources().getDimensionPixelSize(R.dimen.dim_3);
            }
            phoneCommonTitlesWidget.setTitleTopPadding(titleTopPadding);
            this.itemBgView.setBackgroundResource(R.drawable.vase_feed_phone_base_title_bg);
        }
    }

    /**
     * Returns early when the card height already equals the height argument. The card then takes the full item
     * width and wraps its content height (-2 is WRAP_CONTENT), and the image is width wide.
     */
    @Override
    public void layoutSingleItem(int width, int height) {
        View view = this.renderView;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams.height == height) {
            return;
        }
        this.itemBgView.setBackgroundResource(R.drawable.vase_feed_phone_base_title_one_bg);
        marginLayoutParams.width = getItemWidth();
        marginLayoutParams.height = -2;
        view.setLayoutParams(marginLayoutParams);
        YKImageView yKRatioImageView = this.imageView;
        yKRatioImageView.setRatioType(161);
        yKRatioImageView.setCorner(true, false, false, true);
        ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
        imageParams.width = width;
        imageParams.height = -2;
        // Releasing the end constraint leaves the image anchored at the start, top and bottom of
        // the parent, which leaves room for the titles on its right.
        imageParams.endToEnd = -1;
        imageParams.bottomToBottom = 0;
        imageParams.topToTop = 0;
        imageParams.startToStart = 0;
        this.imageView.setLayoutParams(imageParams);
        Context context = this.renderView.getContext();
        // dim_7 is used only in this mode, as the gap between the image and the titles.
        if (titleLeftMargin <= 0) {
            titleLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.dim_7);
        }
        int titleMargin = titleLeftMargin;
        ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
        // Clears the below-image and start-of-parent links left by the other modes, then attaches
        // the title's start to the image's end, with its top and bottom pinned to the parent.
        titleParams.topToBottom = -1;
        titleParams.startToStart = -1;
        titleParams.startToEnd = this.imageViewId;
        titleParams.bottomToBottom = 0;
        titleParams.topToTop = 0;
        titleParams.topMargin = 0;
        titleParams.leftMargin = titleMargin;
        this.titlesWidget.setLayoutParams(titleParams);
        // Removes the title top padding that the other two modes set.
        this.titlesWidget.setTitleTopPadding(0);
    }

    @Override
    public void layoutTwoItems(int width, int height) {
        View view = this.renderView;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // cardWidth caches the two-across width, which MiscUtils.calculateItemWidth computes from
        // the horizontal gap, the screen width less both side margins, and a count of 2.
        int itemWidth = cardWidth;
        if (itemWidth <= 0) {
            int sideMargin = dimenToPx(R.dimen.resource_size_13);
            Resources resources = this.renderView.getResources();
            itemWidth = MiscUtils.calculateItemWidth(resources.getDimensionPixelSize(R.dimen.vase_feed_horizontal_base_gap), 1, resources.getDisplayMetrics().widthPixels - (sideMargin * 2), 2);
            cardWidth = itemWidth;
        }
        // In this mode the card width is the mode marker; the relayout below runs only when the
        // width differs from the cached value.
        if (marginLayoutParams.width != itemWidth) {
            this.itemBgView.setBackgroundResource(R.drawable.vase_feed_phone_base_title_bg);
            marginLayoutParams.width = itemWidth;
            marginLayoutParams.height = height;
            view.setLayoutParams(marginLayoutParams);
            YKImageView yKRatioImageView = this.imageView;
            yKRatioImageView.setRatioType(16);
            yKRatioImageView.setCorner(true, true, false, false);
            ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            // 0 is ConstraintLayout's match-constraint size, so the image stretches between the
            // parent's start and end instead of taking a fixed width.
            imageParams.height = 0;
            imageParams.width = 0;
            imageParams.endToEnd = 0;
            imageParams.startToStart = 0;
            imageParams.topToTop = 0;
            imageParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(imageParams);
            // This title setup repeats the one in layoutDefaultSize; keep the two in step when
            // changing either of them.
            ConstraintLayout.LayoutParams titleParams = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            titleParams.topToTop = -1;
            titleParams.bottomToBottom = 0;
            titleParams.endToEnd = 0;
            titleParams.startToStart = 0;
            titleParams.topToBottom = this.imageViewId;
            titleParams.topMargin = getTitleTopMargin();
            Context context = this.renderView.getContext();
            if (leftMargin <= 0) {
                leftMargin = getEdgeMargin(context);
            }
            titleParams.leftMargin = leftMargin;
            Context context2 = this.renderView.getContext();
            if (bottomMargin <= 0) {
                bottomMargin = getEdgeMargin(context2);
            }
            titleParams.bottomMargin = bottomMargin;
            this.titlesWidget.setLayoutParams(titleParams);
            PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
            Context context3 = this.renderView.getContext();
            if (titleTopPadding <= 0) {
                titleTopPadding = context3.getResources().getDimensionPixelSize(R.dimen.dim_3);
            }
            phoneCommonTitlesWidget.setTitleTopPadding(titleTopPadding);
        }
    }
}
