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

/**
 * The static sizes are caches shared by every instance. -1 means not yet loaded, and any value <=
 * 0 is reloaded. A positive value is never recomputed, so the first context and screen width to
 * fill one keep applying after a width or configuration change.
 */
public class UPGCSubscribeScrollEView extends PhoneSubscribeScrollEView implements NativeBridge {
    public static int cardWidth = -1;
    public static int contentWidth = -1;
    public static int coverWidth = -1;
    public static int leftMargin = -1;
    public static int bottomMargin = -1;
    public static int edgeMargin = -1;
    public static int titleTopPadding = -1;
    public static int titleLeftMargin = -1;
    public View itemBgView;

    public UPGCSubscribeScrollEView(View view) {
        super(view);
        this.itemBgView = view.findViewById(R.id.item_bg);
    }

    @Override
    public void addAttachStateListener(View.OnAttachStateChangeListener onAttachStateChangeListener) {
        getRenderView().addOnAttachStateChangeListener(onAttachStateChangeListener);
    }

    /**
     * Loads dim_6 once and caches it. It is reused for the cover width and for the title's left
     * and bottom margins.
     */
    public final int getEdgeMargin(Context context) {
        if (edgeMargin <= 0) {
            edgeMargin = context.getResources().getDimensionPixelSize(R.dimen.dim_6);
        }
        return edgeMargin;
    }

    /**
     * The item width is the screen width minus resource_size_13 on each side. For example, 1080 px
     * with a 36 px edge gives 1080 - 72 = 1008.
     */
    @Override
    public int getItemWidth() {
        if (contentWidth > 0) {
            return contentWidth;
        }
        int dimenToPx = dimenToPx(R.dimen.resource_size_13);
        contentWidth = this.renderView.getResources().getDisplayMetrics().widthPixels - (dimenToPx * 2);
        return contentWidth;
    }

    /**
     * i and i2 are the card width and height. Nothing is changed unless the image width differs
     * from the cached cover width, so binding again in the same mode skips every setLayoutParams
     * call.
     */
    @Override
    public void layoutDefaultSize(int i, int i2) {
        View view = this.renderView;
        Context context = view.getContext();
        if (coverWidth <= 0) {
            // The cover width is resource_size_160 less one edge margin.
            coverWidth = context.getResources().getDimensionPixelSize(R.dimen.resource_size_160) - getEdgeMargin(context);
        }
        int i3 = coverWidth;
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (layoutParams != null && layoutParams.width != i3) {
            marginLayoutParams.width = i;
            marginLayoutParams.height = i2;
            view.setLayoutParams(marginLayoutParams);
            YKImageView yKRatioImageView = this.imageView;
            yKRatioImageView.setRatioType(16);
            yKRatioImageView.setCorner(true, true, false, false);
            layoutParams.width = i3;
            // A 16:9 height with integer division. For example, 300 wide gives 2700 / 16 = 168,
            // with the fraction dropped.
            layoutParams.height = (i3 * 9) / 16;
            // One view switches between the default, single-item and two-item layouts. Each mode
            // therefore rewrites every constraint field that another mode sets, so no earlier
            // value carries over.
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            layoutParams2.topToTop = -1;
            layoutParams2.bottomToBottom = 0;
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.topToBottom = this.imageViewId;
            layoutParams2.topMargin = getTitleTopMargin();
            Context context2 = this.renderView.getContext();
            if (leftMargin <= 0) {
                leftMargin = getEdgeMargin(context2);
            }
            layoutParams2.leftMargin = leftMargin;
            Context context3 = this.renderView.getContext();
            if (bottomMargin <= 0) {
                bottomMargin = getEdgeMargin(context3);
            }
            layoutParams2.bottomMargin = bottomMargin;
            this.titlesWidget.setLayoutParams(layoutParams2);
            PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
            Context context4 = this.renderView.getContext();
            if (titleTopPadding <= 0) {
                titleTopPadding = context4.getResources().getDimensionPixelSize(R.dimen.dim_3);
            }
            phoneCommonTitlesWidget.setTitleTopPadding(titleTopPadding);
            // The background is only replaced inside this branch, so it changes together with the
            // sizes.
            this.itemBgView.setBackgroundResource(R.drawable.vase_feed_phone_base_title_bg);
        }
    }

    /**
     * Returns early when the card height already equals i2. The card then takes the full item
     * width and wraps its content height (-2 is WRAP_CONTENT), and the image is i wide.
     */
    @Override
    public void layoutSingleItem(int i, int i2) {
        View view = this.renderView;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        if (marginLayoutParams.height == i2) {
            return;
        }
        this.itemBgView.setBackgroundResource(R.drawable.vase_feed_phone_base_title_one_bg);
        marginLayoutParams.width = getItemWidth();
        marginLayoutParams.height = -2;
        view.setLayoutParams(marginLayoutParams);
        YKImageView yKRatioImageView = this.imageView;
        yKRatioImageView.setRatioType(161);
        yKRatioImageView.setCorner(true, false, false, true);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
        layoutParams.width = i;
        layoutParams.height = -2;
        layoutParams.endToEnd = -1;
        layoutParams.bottomToBottom = 0;
        layoutParams.topToTop = 0;
        layoutParams.startToStart = 0;
        this.imageView.setLayoutParams(layoutParams);
        Context context = this.renderView.getContext();
        if (titleLeftMargin <= 0) {
            // dim_7 is loaded once, and only this mode uses it.
            titleLeftMargin = context.getResources().getDimensionPixelSize(R.dimen.dim_7);
        }
        int i3 = titleLeftMargin;
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
        // These fields are reset to -1 or 0 so that the constraints left by the default and
        // two-item layouts do not stay in effect.
        layoutParams2.topToBottom = -1;
        layoutParams2.startToStart = -1;
        layoutParams2.startToEnd = this.imageViewId;
        layoutParams2.bottomToBottom = 0;
        layoutParams2.topToTop = 0;
        layoutParams2.topMargin = 0;
        layoutParams2.leftMargin = i3;
        this.titlesWidget.setLayoutParams(layoutParams2);
        // The top margin and the title padding are zeroed here, because the other two modes set
        // them to non-zero values.
        this.titlesWidget.setTitleTopPadding(0);
    }

    /**
     * The card width is computed once through MiscUtils.calculateItemWidth and cached. Its inputs
     * are the gap dimen, the content width (screen minus resource_size_13 on each side) and a
     * count of 2. The relayout runs only when the current card width differs from it.
     */
    @Override
    public void layoutTwoItems(int i, int i2) {
        View view = this.renderView;
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int i3 = cardWidth;
        if (i3 <= 0) {
            int dimenToPx = dimenToPx(R.dimen.resource_size_13);
            Resources resources = this.renderView.getResources();
            i3 = MiscUtils.calculateItemWidth(resources.getDimensionPixelSize(R.dimen.vase_feed_horizontal_base_gap), 1, resources.getDisplayMetrics().widthPixels - (dimenToPx * 2), 2);
            cardWidth = i3;
        }
        if (marginLayoutParams.width != i3) {
            this.itemBgView.setBackgroundResource(R.drawable.vase_feed_phone_base_title_bg);
            marginLayoutParams.width = i3;
            marginLayoutParams.height = i2;
            view.setLayoutParams(marginLayoutParams);
            YKImageView yKRatioImageView = this.imageView;
            yKRatioImageView.setRatioType(16);
            yKRatioImageView.setCorner(true, true, false, false);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) this.imageView.getLayoutParams();
            // Width and height 0 are ConstraintLayout's match-constraint size, so the image fills
            // the card width instead of a fixed cover width.
            layoutParams.height = 0;
            layoutParams.width = 0;
            layoutParams.endToEnd = 0;
            layoutParams.startToStart = 0;
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = -1;
            this.imageView.setLayoutParams(layoutParams);
            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) this.titlesWidget.getLayoutParams();
            layoutParams2.topToTop = -1;
            layoutParams2.bottomToBottom = 0;
            layoutParams2.endToEnd = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.topToBottom = this.imageViewId;
            layoutParams2.topMargin = getTitleTopMargin();
            Context context = this.renderView.getContext();
            if (leftMargin <= 0) {
                leftMargin = getEdgeMargin(context);
            }
            layoutParams2.leftMargin = leftMargin;
            Context context2 = this.renderView.getContext();
            if (bottomMargin <= 0) {
                bottomMargin = getEdgeMargin(context2);
            }
            layoutParams2.bottomMargin = bottomMargin;
            this.titlesWidget.setLayoutParams(layoutParams2);
            PhoneCommonTitlesWidget phoneCommonTitlesWidget = this.titlesWidget;
            Context context3 = this.renderView.getContext();
            if (titleTopPadding <= 0) {
                titleTopPadding = context3.getResources().getDimensionPixelSize(R.dimen.dim_3);
            }
            phoneCommonTitlesWidget.setTitleTopPadding(titleTopPadding);
        }
    }
}
