/*
 * Base view for the single text-link card. It finds the flipper and the cover image and ties the
 * carousel to window attachment: it starts when the view is attached and fully visible from the
 * top, and stops on detach. Cover URLs are loaded with a noResize flag, and background fill and
 * border come from scene style keys with theme fallbacks. The style visitor and the presenter are
 * passed on to the flipper, which therefore must be bound before items are styled or driven.
 */
package com.alibaba.vase.v2.petals.textlink.single.view;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ViewFlipper;

import app.common.helpers.MiscUtils;
import image.loader.event.EventHandler;
import image.loader.event.Event2;
import image.loader.event.ImageSuccessEvent;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.alibaba.vase.customviews.TextLinkViewTwoFlipper;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$Presenter;
import com.alibaba.vase.v2.petals.textlink.single.contract.TextLinkSingleContract$View;
import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.arch.v2.view.AbsView;
import com.youku.style.StyleVisitor;

public class TextLinkSingleView extends AbsView<TextLinkSingleContract$Presenter> implements TextLinkSingleContract$View<TextLinkSingleContract$Presenter> {
    public TextLinkViewTwoFlipper flipper;
    public LayoutInflater inflater;
    public TUrlImageView imageView;
    /**
     * isVisible reuses this Rect, created lazily on first use, instead of allocating a new one on
     * each call.
     */
    public Rect visibleRect;

    public TextLinkSingleView(View view) {
        super(view);
        this.flipper = (TextLinkViewTwoFlipper) view.findViewById(R.id.vf_container);
        this.inflater = LayoutInflater.from(view.getContext());
        this.imageView = (TUrlImageView) view.findViewById(R.id.iv_cover);
        TUrlImageView tUrlImageView = this.imageView;
        if (tUrlImageView != null) {
            // The cover is marked not important for accessibility, so accessibility services skip
            // it.
            tUrlImageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
        // On attach, the carousel starts only if a presenter exists and isVisible() holds. Every
        // detach stops it when a presenter exists.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (TextLinkSingleView.this.mPresenter != null && TextLinkSingleView.this.isVisible()) {
                    TextLinkSingleView.this.mPresenter.startGalleryCarousel();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                if (TextLinkSingleView.this.mPresenter != null) {
                    TextLinkSingleView.this.mPresenter.stopGalleryCarousel();
                }
            }
        });
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return this.inflater;
    }

    @Override
    public TUrlImageView getTurlImageView() {
        return this.imageView;
    }

    @Override
    public ViewFlipper getViewFlipper() {
        return this.flipper;
    }

    @Override
    public void initStyleVisitor(StyleVisitor styleVisitor) {
        super.initStyleVisitor(styleVisitor);
        TextLinkViewTwoFlipper textLinkViewTwoFlipper = this.flipper;
        if (textLinkViewTwoFlipper != null) {
            // The flipper keeps its own reference to the same visitor. With no flipper the visitor
            // is kept only by the base view.
            textLinkViewTwoFlipper.styleVisitor = styleVisitor;
        }
    }

    @Override
    public void setTitle(String str) {
    }

    @Override
    public boolean isVisible() {
        // Visible means attached to a parent, with getLocalVisibleRect returning true and
        // reporting top 0, so the top edge is not clipped. For example, a card whose upper 20px
        // are scrolled off gives top 20 and is not visible, while one clipped only at the bottom
        // still is.
        if (getRenderView() == null) {
            return false;
        }
        if (getRenderView().getParent() == null) {
            return false;
        }
        if (this.visibleRect == null) {
            this.visibleRect = new Rect();
        }
        if (!getRenderView().getLocalVisibleRect(this.visibleRect) || this.visibleRect.top != 0) {
            return false;
        }
        return true;
    }

    @Override
    public void setImageUrl(String str) {
        // A null or empty URL, or a missing cover view, leaves the current image unchanged.
        if (!TextUtils.isEmpty(str)) {
            TUrlImageView tUrlImageView = this.imageView;
            if (tUrlImageView != null) {
                // noResize=1 is added once, joined with & when the URL already has a ?, and with ?
                // otherwise. For example, a.jpg becomes a.jpg?noResize=1, and a.jpg?x=1 becomes
                // a.jpg?x=1&noResize=1. A URL already containing the flag is used as is.
                if (!str.contains("noResize=1")) {
                    if (str.contains("?")) {
                        str = MiscUtils.concat(str, "&noResize=1");
                    } else {
                        str = MiscUtils.concat(str, "?noResize=1");
                    }
                }
                tUrlImageView.setImageUrl(str);
                // After a successful load whose drawable is non-null and not a placeholder, the
                // view's background resource is cleared to 0.
                this.imageView.succListener(loaded -> new EventHandler() {
                    @Override
                    public boolean onHappen(Event2 event2) {
                        ImageSuccessEvent imageSuccessEvent = (ImageSuccessEvent) event2;
                        if (!(imageSuccessEvent == null || imageSuccessEvent.drawable == null || imageSuccessEvent.isPlaceholder)) {
                            TextLinkSingleView.this.imageView.setBackgroundResource(0);
                        }
                        return false;
                    }
                }.onHappen(new image.loader.event.ImageSuccessEvent(loaded.b, loaded.c, loaded.g)));
            }
        }
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        GradientDrawable gradientDrawable;
        // Nothing is styled when the render view has no background or no visitor is given.
        if (getRenderView().getBackground() != null && styleVisitor != null) {
            // Fill: the scene footer colour is used when provided. Otherwise the theme elevated
            // background is applied, but only when the mutated background is a GradientDrawable.
            if (styleVisitor.hasStyleStringValue("sceneCardFooterBgColor")) {
                styleVisitor.bindStyleBgColor(getRenderView(), "sceneCardFooterBgColor");
            } else {
                Drawable mutate = getRenderView().getBackground().mutate();
                if (mutate instanceof GradientDrawable) {
                    gradientDrawable = (GradientDrawable) mutate;
                    gradientDrawable.setColor(ThemeManager2.getThemeColor("ykn_elevatedPrimaryBackground").intValue());
                    getRenderView().setBackground(mutate);
                }
            }
            // Border: when the scene provides a separator colour, it is bound to border.color.
            // Otherwise a stroke of resource_size_0_dot_5 pixels in the theme separator colour is
            // set, again only on a GradientDrawable background.
            if (styleVisitor.hasStyleStringValue("sceneSeparatorColor")) {
                styleVisitor.bindStyle(getRenderView(), "sceneSeparatorColor", "border.color");
            } else {
                Drawable mutate2 = getRenderView().getBackground().mutate();
                if (mutate2 instanceof GradientDrawable) {
                    GradientDrawable gradientDrawable2 = (GradientDrawable) mutate2;
                    gradientDrawable2.setStroke(DimenUtils.getDimenPixels(getRenderView().getContext(), R.dimen.resource_size_0_dot_5), ThemeManager2.getThemeColor("ykn_hideAbleSeparator").intValue());
                    getRenderView().setBackground(mutate2);
                }
            }
        }
    }

    @Override
    public void attachPresenter(TextLinkSingleContract$Presenter presenter) {
        // The presenter is forwarded to the flipper when one exists. With no flipper this method
        // does nothing.
        TextLinkViewTwoFlipper textLinkViewTwoFlipper = this.flipper;
        if (textLinkViewTwoFlipper != null) {
            textLinkViewTwoFlipper.setPresenter(presenter);
        }
    }
}
