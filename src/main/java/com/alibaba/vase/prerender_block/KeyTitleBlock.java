/*
 * Renders a two-part tag on a card: a colored category prefix and a summary text beside it.
 * createRenderData wraps both layout texts as wrap-content components. setItemValue, after the
 * superclass stores the item, styles the prefix from the category and the summary from the item's
 * summary fields. Corner radii are chosen so that when both parts show, they join into one rounded
 * shape, and each part alone is hidden when its text is empty. A "SCORE" summary type gets its own
 * padding, color and size.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.log3.ColorParser;
import app.style.DimenStyleParser;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.text.TextComponent;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.CategoryDTO;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class KeyTitleBlock extends AbstractBlock {
    public KeyTitleBlock(Context context) {
        this(context, null);
    }

    public KeyTitleBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public KeyTitleBlock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates the key-title layout so that createRenderData can find the prefix and summary
        // views.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_key_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Both components size to their content, so each tag part is only as wide as its text.
        KeyTitleHolder keyTitleHolder = new KeyTitleHolder(this);
        ArrayList renderComponents = new ArrayList(2);
        keyTitleHolder.components = renderComponents;
        keyTitleHolder.prefixView = TextComponent.create(this, R.id.light_widget_pre_summary_prefix);
        keyTitleHolder.prefixView.wrapContent = true;
        renderComponents.add(keyTitleHolder.prefixView);
        keyTitleHolder.summaryView = TextComponent.create(this, R.id.light_widget_pre_summary);
        keyTitleHolder.summaryView.wrapContent = true;
        renderComponents.add(keyTitleHolder.summaryView);
        return keyTitleHolder;
    }

    public static class KeyTitleHolder extends AbstractBlock.BlockHolder {
        public TextComponent prefixView;
        public TextComponent summaryView;

        public KeyTitleHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        @Override
        public void setItemValue(FeedItemValue feedItemValue) {
            super.setItemValue(feedItemValue);
            if (this.components != null) {
                // The prefix is shown only for non-empty category text. Its background color
                // defaults to the cg_3 resource and is replaced by the category's own color string
                // when one is set.
                CategoryDTO categoryDTO = this.itemValue.category;
                boolean prefixShown = false;
                if (categoryDTO != null && !TextUtils.isEmpty(categoryDTO.text)) {
                    int color = DebugConfig.getContext().getResources().getColor(R.color.cg_3);
                    if (!TextUtils.isEmpty(this.itemValue.category.color)) {
                        color = ColorParser.parseColor(this.itemValue.category.color);
                    }
                    TextComponent prefixComponent = this.prefixView;
                    prefixComponent.setText(this.itemValue.category.text);
                    // The padding is 5 units on the sides and 4 on top and bottom. The text color
                    // is a fixed value, and the background is a flat fill because the start and
                    // end colors are the same.
                    prefixComponent.setPadding(DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_4), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_4));
                    prefixComponent.textColor = -1;
                    prefixComponent.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "quaternary_auxiliary_text");
                    prefixComponent.useDefaultBackground = false;
                    prefixComponent.backgroundStartColor = color;
                    prefixComponent.backgroundEndColor = color;
                    prefixComponent.maxLines = 1;
                    if (!TextUtils.isEmpty(this.itemValue.summary)) {
                        // When a summary follows, the prefix rounds only the two corners that the
                        // summary's own call leaves square, so the pair reads as one shape. A lone
                        // prefix takes the single-radius form.
                        prefixComponent.setCornerRadius(DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_2), 0, 0, DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.resource_size_2));
                    } else {
                        prefixComponent.setCornerRadius(DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_2));
                    }
                    prefixShown = true;
                }
                // prefixShown stays false when there is no category text, which hides the prefix.
                if (!prefixShown) {
                    this.prefixView.setVisibility(View.GONE);
                }
                // An empty summary hides its view and stops here, leaving the prefix as styled
                // above.
                if (TextUtils.isEmpty(this.itemValue.summary)) {
                    this.summaryView.setVisibility(View.GONE);
                    return;
                }
                String summaryText = this.itemValue.summary;
                TextComponent summaryComponent = this.summaryView;
                summaryComponent.setText(summaryText);
                summaryComponent.useDefaultBackground = false;
                summaryComponent.setCornerRadius(0, DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_2), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_2), 0);
                // The summary background is a fixed flat color. Its corner pattern is the mirror
                // of the prefix's corner pattern.
                summaryComponent.backgroundStartColor = -12368813;
                summaryComponent.backgroundEndColor = -12368813;
                // The SCORE type uses tighter vertical padding (2.5 and 3 units), its own text
                // color and the "posteritem_subhead" size. It returns early so that the default
                // styling below does not overwrite it.
                if ("SCORE".equals(this.itemValue.summaryType)) {
                    summaryComponent.setPadding(DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_2_dot_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_3));
                    summaryComponent.textColor = -37061;
                    summaryComponent.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "posteritem_subhead");
                    return;
                }
                // For every other summary type, the padding, text color and size match the prefix.
                summaryComponent.setPadding(DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_4), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_5), DimenUtils.getDimensionPixelSize(DebugConfig.getContext(), R.dimen.resource_size_4));
                summaryComponent.textColor = -1;
                summaryComponent.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getContext(), "quaternary_auxiliary_text");
            }
        }
    }
}
