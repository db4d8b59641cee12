/*
 * Shows a top-left scene mark on a card: a background, an icon and a text label, all taken from
 * the item's sceneInfo. createRenderData wraps the three layout views as components. setItemValue,
 * after the superclass stores the item, sets the background resource and an optional color, sets
 * the icon URL when one is present, and then either sets the label or hides the whole block
 * container when the scene text is empty.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.debug.api.config.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.SceneInfoDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class LeftTopMarkBlock extends AbstractBlock {
    public LeftTopMarkBlock(Context context) {
        this(context, null);
    }

    public LeftTopMarkBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public LeftTopMarkBlock(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Inflates the mark layout so that createRenderData can find the background, icon and
        // title views.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_left_top_mark, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Wraps the background, icon and title in that order. The same list is returned as the
        // prerender list.
        LeftTopMarkHolder leftTopMarkHolder = new LeftTopMarkHolder(this);
        ArrayList arrayList = new ArrayList(3);
        leftTopMarkHolder.components = arrayList;
        leftTopMarkHolder.backgroundView = ImageComponent.create(this, R.id.light_widget_bg);
        arrayList.add(leftTopMarkHolder.backgroundView);
        leftTopMarkHolder.iconView = ImageComponent.create(this, R.id.light_widget_icon);
        arrayList.add(leftTopMarkHolder.iconView);
        leftTopMarkHolder.titleView = TextComponent.create(this, R.id.light_widget_title);
        arrayList.add(leftTopMarkHolder.titleView);
        return leftTopMarkHolder;
    }

    public static class LeftTopMarkHolder extends AbstractBlock.BlockHolder {
        public ImageComponent backgroundView;
        /**
         * Loaded on the first bind and then kept for the life of the holder.
         */
        public GradientDrawable backgroundDrawable = null;
        public ImageComponent iconView;
        public TextComponent titleView;

        public LeftTopMarkHolder(AbstractBlock abstractBlock) {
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
                if (this.backgroundDrawable == null) {
                    // The load runs only once per holder because of the null check above. The
                    // resource is cast to GradientDrawable.
                    this.backgroundDrawable = (GradientDrawable) DebugConfig.getApplicationContext().getResources().getDrawable(R.drawable.bg_double_feed_rank_bg);
                }
                // The background always starts from the rank drawable. A scene bgColor, when
                // present, also sets a color that falls back to a fixed value if parsing fails.
                this.backgroundView.backgroundResId = R.drawable.bg_double_feed_rank_bg;
                SceneInfoDTO sceneInfoDTO = this.itemValue.sceneInfo;
                if (sceneInfoDTO != null && !TextUtils.isEmpty(sceneInfoDTO.bgColor)) {
                    this.backgroundView.backgroundColor = ColorParser.parseColorOrDefault(this.itemValue.sceneInfo.bgColor, -16777216);
                }
                BasicItemValue basicItemValue = this.itemValue;
                // The icon URL is assigned only when sceneInfo has a non-empty icon. Otherwise the
                // component keeps whatever URL it already had.
                if (!(basicItemValue == null || basicItemValue.sceneInfo == null || TextUtils.isEmpty(this.itemValue.sceneInfo.icon))) {
                    this.iconView.imageUrl = this.itemValue.sceneInfo.icon;
                }
                SceneInfoDTO sceneInfoDTO2 = this.itemValue.sceneInfo;
                // Empty scene text hides the entire block container, not just the title, and
                // returns before any text styling.
                if (sceneInfoDTO2 == null || TextUtils.isEmpty(sceneInfoDTO2.text)) {
                    this.container.setVisibility(View.GONE);
                    return;
                }
                String str = this.itemValue.sceneInfo.text;
                TextComponent textComponent = this.titleView;
                // Sets the scene text and takes the cw_1 color from the returned Resources. The
                // size is the font_size_small1 dimension in pixels.
                textComponent.textColor = MiscUtils.setTextAndGetResources(textComponent, str).getColor(R.color.cw_1);
                textComponent.textSize = DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.font_size_small1);
            }
        }
    }
}
