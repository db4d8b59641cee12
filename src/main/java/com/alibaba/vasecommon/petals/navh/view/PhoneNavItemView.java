/*
 * Item view for a navigation entry with two layouts. The collapsed layout shows an icon and a
 * title in a 55 dp wide item. The expanded layout shows a long GIF image across 55 + 138 dp with
 * rounded corners. hideTitle switches to the expanded layout. hideMark fades the long image over
 * 450 ms while shrinking the widths back, then 20 ms after the animation ends or is cancelled it
 * posts hideGifTag to settle the collapsed state. setMark and setTitle cache the mark text and
 * title so the collapse can restore them.
 */
package com.alibaba.vasecommon.petals.navh.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.feedback.EaseInOutCubicInterpolator;
import app.core.device.api.util.DeviceUtils;
import app.core.ui.delegate.event.click.ItemClickListener;
import app.log3.ViewUtils;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;

import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$Presenter;
import com.alibaba.vasecommon.petals.navh.contract.PhoneNavItemContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class PhoneNavItemView extends AbsView<PhoneNavItemContract$Presenter> implements PhoneNavItemContract$View<PhoneNavItemContract$Presenter> {

    public TextView titleText;

    public TUrlImageView iconView;

    public TUrlImageView longIconView;

    public GradientDrawable markBackground;

    public TextView markView;

    public ViewGroup imageContainer;

    /**
     * The last URL passed to setSubtitle, used to skip reloading an unchanged image.
     */
    public String imageUrl;

    /**
     * Null when there is no mark. hideTitle and hideGifTag check it to decide whether to hide or
     * re-show the badge.
     */
    public String markText;

    /**
     * The last title actually written by setTitle. hideGifTag and the collapse animation reapply
     * it after setImgUrl has replaced the title text.
     */
    public String title;

    /**
     * Zero means not yet computed; see getCollapsedWidth and getExpandedWidth.
     */
    public int collapsedWidth;
    public int expandedWidth;

    /**
     * The collapsed title width, 62 dp in pixels, computed on first use in hideGifTag.
     */
    public int titleWidth;

    /**
     * Each hideMark call replaces this with a new animator.
     */
    public ObjectAnimator expandAnimator;

    public PhoneNavItemView(View view) {
        super(view);
        iconView = (TUrlImageView) renderView.findViewById(R.id.channel_list_item_cell_icon);
        longIconView = (TUrlImageView) renderView.findViewById(R.id.icon_long);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        titleText = (TextView) renderView.findViewById(R.id.channel_list_item_cell_title);
        markView = (TextView) renderView.findViewById(R.id.channel_list_item_cell_mark);
        imageContainer = (ViewGroup) renderView.findViewById(R.id.img_container);
        this.renderView.setOnClickListener(new ItemClickListener(this));
        // A shared drawable resource; setMark mutates it before recolouring it.
        markBackground = (GradientDrawable) renderView.getResources().getDrawable(R.drawable.common_nav_mark_bg);
        // On fold screens the title's top margin becomes the resource_size_9 pixel size.
        if (DeviceUtils.isFoldScreen(renderView.getContext())) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) titleText.getLayoutParams();
            mlp.topMargin = DimenUtils.getPixelSize(R.dimen.resource_size_9);
            titleText.setLayoutParams(mlp);
        }
    }

    @Override
    public void setSubtitle(String text) {
        // The image is reloaded only when the URL differs. The field is still updated so that a
        // null or equal value is remembered.
        if (!TextUtils.equals(this.imageUrl, text)) {
            ImageLoader.loadImage(iconView, text, false);
        }
        imageUrl = text;
    }

    @Override
    public TextView getTitleView() {
        return titleText;
    }

    @Override
    public void setImgUrl(String str) {
        if (titleText != null) {
            titleText.setText(str);
            ViewGroup.LayoutParams lp = titleText.getLayoutParams();
            // The text spans the whole expanded item: 55 + 138 = 193 dp, converted to pixels.
            int expandedWidth = getExpandedWidth();
            lp.width = getCollapsedWidth() + expandedWidth;
            titleText.setLayoutParams(lp);
        }
    }

    @Override
    public void setLongGifImg(String str) {
        if (longIconView != null) {
            longIconView.setImageUrl(str);
        }
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        styleVisitor.bindStyle(this.iconView, "Img");
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        styleVisitor.bindStyle(this.titleText, "sceneTitleColor");
    }

    @Override
    public void setMark(Mark mark) {
        if (mark == null || mark.data == null || TextUtils.isEmpty(mark.data.text)) {
            markText = null;
            DebugModule.hideView(this.markView);
            return;
        }
        DebugModule.showView(this.markView);
        markText = mark.data.text;
        // mutate gives this drawable its own state, so setting the colour does not change other
        // users of the same resource.
        GradientDrawable mutate = (GradientDrawable) markBackground.mutate();
        mutate.setColor(getRenderView().getResources().getColor(R.color.cr_1));
        markView.setBackground(mutate);
        markView.setText(mark.data.text);
    }

    @Override
    public void hideGifTag() {
        // Restores the saved title, since setImgUrl may have put other text into the title view.
        setTitle(title);
        if (iconView != null) {
            iconView.setAlpha(1f);
            iconView.setVisibility(View.VISIBLE);
        }
        if (longIconView != null) {
            longIconView.setVisibility(View.GONE);
        }
        if (renderView != null) {
            ViewGroup.LayoutParams renderViewLp = renderView.getLayoutParams();
            // The item shrinks back to the collapsed 55 dp.
            renderViewLp.width = getCollapsedWidth();
            renderView.setLayoutParams(renderViewLp);
        }
        if (titleText != null) {
            ViewGroup.LayoutParams lp = titleText.getLayoutParams();
            if (titleWidth == 0) {
                titleWidth = ViewUtils.dp2px(getRenderView().getContext(), 62);
            }
            lp.width = titleWidth;
            titleText.setLayoutParams(lp);
            titleText.setAlpha(1f);
        }

        if (imageContainer != null) {
            // A zero radius removes the 22.5 dp rounding applied by hideTitle.
            ViewUtils.setCornerRadius(imageContainer, ViewUtils.dp2px(imageContainer.getContext(), 0));
        }
        // The badge returns only if setMark last stored non-empty text.
        if (markView != null && !TextUtils.isEmpty(markText)) {
            markView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideTitle() {
        if (renderView != null) {
            ViewGroup.LayoutParams lp = renderView.getLayoutParams();
            int expandedWidth = getExpandedWidth();
            // Expanded item width: collapsed plus expanded, 193 dp.
            lp.width = getCollapsedWidth() + expandedWidth;
            renderView.setLayoutParams(lp);
        }
        if (longIconView != null) {
            ViewGroup.LayoutParams longIconViewLp = longIconView.getLayoutParams();
            int expandedWidth1 = getExpandedWidth();
            longIconViewLp.width = getCollapsedWidth() + expandedWidth1;
            longIconView.setLayoutParams(longIconViewLp);
            // FIT_XY stretches the long image to fill the 193 dp box regardless of its aspect.
            longIconView.setScaleType(ImageView.ScaleType.FIT_XY);
            longIconView.setVisibility(View.VISIBLE);
            longIconView.setAlpha(1f);
        }
        if (imageContainer != null) {
            ViewUtils.setCornerRadius(imageContainer, ViewUtils.dp2px(imageContainer.getContext(), 22.5f));
        }
        if (iconView != null) {
            // The icon is made fully transparent and invisible, so the collapse animation can fade
            // it back in from alpha 0.
            iconView.setAlpha(0f);
            iconView.setVisibility(View.INVISIBLE);
        }
        if (markView != null && !TextUtils.isEmpty(markText)) {
            markView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideMark() {
        if (longIconView != null && titleText != null && iconView != null) {
            // Posts the follow-up hideGifTag on the main thread after the animation finishes.
            final Handler handler = new Handler(Looper.getMainLooper());
            expandAnimator = ObjectAnimator.ofFloat(longIconView, "alpha", 1f, 0f).setDuration(450l);
            expandAnimator.setInterpolator(new EaseInOutCubicInterpolator());
            expandAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    // Cancelling still leads to the collapsed layout, just as normal completion
                    // does.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideGifTag();
                        }
                    }, 20l);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideGifTag();
                        }
                    }, 20l);
                }
            });
            expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (renderView == null || imageContainer == null || iconView == null || titleText == null) {
                        return;
                    }
                    float x = ((Float) animation.getAnimatedValue()).floatValue();
                    float f = animation.getAnimatedFraction();
                    ViewGroup.LayoutParams lp = renderView.getLayoutParams();
                    float collapsedWidth = getCollapsedWidth();
                    float expandedWidth = getExpandedWidth();
                    float aF = 1 - f;
                    // The width shrinks linearly with the fraction f: width = expanded × (1 − f) +
                    // collapsed. At f = 0 it is 193 dp, at f = 0.5 it is 124 dp, and at f = 1 it
                    // is 55 dp.
                    lp.width = (int) (expandedWidth * aF + collapsedWidth);
                    renderView.setLayoutParams(lp);

                    // 调整图片容器大小
                    if (imageContainer != null) {
                        ViewGroup.LayoutParams imageContainerLp = imageContainer.getLayoutParams();
                        float collapsedWidth1 = getCollapsedWidth();
                        // The image container follows the same width formula as the item.
                        imageContainerLp.width = (int) (getExpandedWidth() * aF + collapsedWidth1);
                        imageContainer.setLayoutParams(imageContainerLp);
                    }
                    // The title alpha falls from 1 to 0.5 over the first half of the animation.
                    // Past the midpoint the saved title is restored and its alpha rises from 0.5
                    // to 1, so the text swap happens at the faintest point.
                    if (f > .5) {
                        setTitle(title);
                        titleText.setAlpha(f);
                    } else {
                        titleText.setAlpha(aF);
                    }
                    // The icon fades in from 0 to 1 while the long image fades out.
                    iconView.setAlpha(f);
                    iconView.setVisibility(View.VISIBLE);
                }
            });
            expandAnimator.start();
        }
    }

    /**
     * Converted from 55 dp once, then cached; this needs the render view's context.
     */
    public final int getCollapsedWidth() {
        if (collapsedWidth == 0) {
            collapsedWidth = ViewUtils.dp2px(getRenderView().getContext(), 55);
        }
        return collapsedWidth;
    }

    /**
     * Converted from 138 dp once, then cached. It is added to the collapsed width for the expanded
     * size.
     */
    public final int getExpandedWidth() {
        if (expandedWidth == 0) {
            expandedWidth = ViewUtils.dp2px(getRenderView().getContext(), 138);
        }
        return expandedWidth;
    }

    @Override
    public void setTitle(String title) {
        // Empty titles, and titles equal to the current text, are ignored. In those cases
        // this.title is not updated either.
        if (titleText != null && !TextUtils.isEmpty(title) && !title.equals(titleText.getText())) {
            titleText.setText(title);
            this.title = title;
        }
    }
}
