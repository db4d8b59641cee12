/*
 * Builds a pre-rendered block with one title text component that always takes two lines. It
 * inflates the same low-title layout as MainInfoHighlightTitleLowBlock, but colors the title with
 * the fixed primary-info resource color instead of switching on a just-viewed flag. Its methods
 * run in the same order as the other title blocks: make the component, bind "Title", then fill it
 * after the base holder call.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import style.value.IntStyleResolver;
import app.core.prerender.text.TextComponent;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoTitleLowBlock extends AbstractMainInfoBlock {
    public MainInfoTitleLowBlock(Context context) {
        this(context, null);
    }

    public MainInfoTitleLowBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInfoTitleLowBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_low_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoTitleLowBlockHolder holder = new MainInfoTitleLowBlockHolder(this);
        holder.components = new ArrayList(1);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        return holder;
    }


    public static class MainInfoTitleLowBlockHolder extends MainInfoHolder {
        public TextComponent titleView;

        public MainInfoTitleLowBlockHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            visitor.bindStyle(titleView, "Title");
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            if (components == null) {
                return;
            }

            //标题
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                titleView.setVisibility(View.GONE);
            } else {
                String title = ((BasicItemValue) this.itemValue).title;

                TextComponent component = titleView;
                // The title reaches the component only through MiscUtils.setTextAndGetResources,
                // and the object that call returns supplies the color.
                component.textColor = MiscUtils.setTextAndGetResources(component, title).getColor(R.color.ykn_primary_info);
                // The size is resolved against the holder's inherited item field rather than the
                // itemValue argument.
                component.textSize = IntStyleResolver.resolveStyle(item, "posteritem_maintitle");
                component.maxLines = 2;
                // With both minimum and maximum set to 2, a one-line title still reserves the
                // height of a second line.
                component.minLines = 2;
                // Spacing of 1.2 here, against 1.0 in the highlight variant, is the other visual
                // difference between the two blocks.
                component.lineSpacingMultiplier = 1.2F;
            }
        }
    }
}
