/*
 * Builds a pre-rendered block that shows an item's title and subtitle as two text components, each
 * capped at one line. The constructor inflates the layout, createRenderData builds the holder and
 * its component list from that layout's ids, and applyStyle binds the header and footer style
 * keys. setItemValue fills both components from a FeedItemValue after the base holder call, hiding
 * either one whose text is empty.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.text.TextComponent;
import app.style.DimenStyleParser;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfo2Block extends AbstractBlock {
    public MainInfo2Block(Context context) {
        this(context, null);
    }

    public MainInfo2Block(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and style 0, so the layout is
     * inflated once and attached to this block; the ids used in createRenderData must exist in it.
     */
    public MainInfo2Block(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_main_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfo2BlockHolder holder = new MainInfo2BlockHolder(this);
        // The list order (title, then subtitle) is the order getPreRenders hands them out, and the
        // capacity matches the two components added.
        holder.components = new ArrayList(2);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        holder.subtitleView = TextComponent.create(this, R.id.light_widget_pre_subtitle);
        holder.components.add(holder.subtitleView);
        return holder;
    }


    public static class MainInfo2BlockHolder extends AbstractBlock.BlockHolder {
        public TextComponent titleView;
        public TextComponent subtitleView;

        public MainInfo2BlockHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            visitor.bindStyle(titleView, "CardHeaderTitle");
            visitor.bindStyle(subtitleView, "CardFooterTitle");

        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            // The fields below are read from this.itemValue rather than the parameter, so the base
            // call has to run first.
            super.setItemValue(itemValue);

            // Guards a holder whose component list was never built; createRenderData always fills
            // it, so this only trips for holders made some other way.
            if (components == null) {
                return;
            }

            //标题
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                titleView.setVisibility(View.GONE);
            } else {
                String title = ((BasicItemValue) this.itemValue).title;

                TextComponent component = titleView;
                // There is no separate setText call here: the title reaches the component only
                // through MiscUtils.setTextAndGetResources, and the color is read from the object
                // that call returns.
                component.textColor = MiscUtils.setTextAndGetResources(component, title).getColor(R.color.ykn_primary_info);
                component.textSize = MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_maintitle");
                titleView.maxLines = 1;
            }

            if (TextUtils.isEmpty(this.itemValue.subtitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                TextComponent component = subtitleView;
                component.textColor = MiscUtils.setTextAndGetResources(component, this.itemValue.subtitle).getColor(R.color.ykn_tertiary_info);
                component.textSize = MiscUtils.getStyleDimen(DimenStyleParser.getInstance(), "posteritem_subhead");
                // Title and subtitle both stop at one line, unlike the title-only blocks, which
                // allow two lines on phones.
                component.maxLines = 1;
            }
        }

    }
}
