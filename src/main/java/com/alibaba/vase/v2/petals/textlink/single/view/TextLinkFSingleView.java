/*
 * View for variant F. It adds a title text and a divider. In bindStyle it recolours up to two
 * layers of a layered background and the divider from scene style keys, and falls back to theme
 * tokens when a key is absent. It does not call the base bindStyle, so the base fill and border
 * rules do not apply here.
 */
package com.alibaba.vase.v2.petals.textlink.single.view;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ImageView;

import app.common.helpers.MiscUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;
import com.youku.style.StyleVisitor;

public class TextLinkFSingleView extends TextLinkSingleView {
    public final View divider;
    public final YKTextView title;

    public TextLinkFSingleView(View view) {
        super(view);
        this.title = (YKTextView) view.findViewById(R.id.text_link_title);
        this.divider = view.findViewById(R.id.text_link_divider);
        this.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void setTitle(String str) {
        this.title.setText(str);
    }

    @Override
    public void bindStyle(StyleVisitor styleVisitor) {
        // The title is styled first, even when the render view has no background.
        styleVisitor.bindStyle(this.title, "Title");
        if (getRenderView().getBackground() != null) {
            if (getRenderView().getBackground() instanceof LayerDrawable) {
                // mutate() keeps the recolouring from changing other views that share this
                // drawable's state.
                LayerDrawable layerDrawable = (LayerDrawable) getRenderView().getBackground().mutate();
                // Only the first two layers are touched: layer 0 takes the separator colour and
                // layer 1 the footer background. Any further layers keep their colours. Each
                // processed layer must be a GradientDrawable, or the cast throws.
                int min = Math.min(layerDrawable.getNumberOfLayers(), 2);
                for (int i = 0; i < min; i++) {
                    GradientDrawable gradientDrawable2 = (GradientDrawable) layerDrawable.getDrawable(i);
                    if (i == 0) {
                        if (styleVisitor.hasStyleStringValue("sceneSeparatorColor")) {
                            gradientDrawable2.setColor(styleVisitor.getStyleColor("sceneSeparatorColor"));
                        } else {
                            MiscUtils.applyStyle("ykn_hideAbleSeparator", gradientDrawable2);
                        }
                    } else if (i == 1) {
                        if (styleVisitor.hasStyleStringValue("sceneCardFooterBgColor")) {
                            gradientDrawable2.setColor(styleVisitor.getStyleColor("sceneCardFooterBgColor"));
                        } else {
                            MiscUtils.applyStyle("ykn_elevatedPrimaryBackground", gradientDrawable2);
                        }
                    }
                    // The background is set again once per processed layer, always with the same
                    // layer drawable.
                    getRenderView().setBackground(layerDrawable);
                }
            }
            // The divider is recoloured only when the render view has a background. The divider's
            // own background must be non-null, and only a ColorDrawable is changed.
            Drawable mutate = this.divider.getBackground().mutate();
            if (mutate instanceof ColorDrawable) {
                if (styleVisitor.hasStyleStringValue("sceneSeparatorColor")) {
                    ((ColorDrawable) mutate).setColor(styleVisitor.getStyleColor("sceneSeparatorColor"));
                } else {
                    ((ColorDrawable) mutate).setColor(ThemeManager2.getThemeColor("ykn_hideAbleSeparator").intValue());
                }
                this.divider.setBackground(mutate);
            }
        }
    }
}
