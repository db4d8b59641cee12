/*
 * Builds a pre-rendered block that shows only an item's title in one text component. The
 * constructor inflates the title layout, createRenderData makes the component from its id, and
 * applyStyle binds the "Title" style key. setItemValue sets the text, a parsed title color, the
 * main-title size and a device-dependent line limit, and hides the component when the title is
 * empty.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.text.TextComponent;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoTitleBlock extends AbstractMainInfoBlock {
    public MainInfoTitleBlock(Context context) {
        this(context, null);
    }

    public MainInfoTitleBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and style 0, so the layout is
     * inflated once and attached to this block.
     */
    public MainInfoTitleBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoTitleBlockHolder holder = new MainInfoTitleBlockHolder(this);
        holder.components = new ArrayList(1);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        return holder;
    }


    public static class MainInfoTitleBlockHolder extends MainInfoHolder {
        public TextComponent titleView;

        public MainInfoTitleBlockHolder(AbstractBlock block) {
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
            // Guards a holder whose component list was never built by createRenderData.
            if (components == null) {
                return;
            }

            //标题
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                titleView.setVisibility(View.GONE);
            } else {
                String title = ((BasicItemValue) this.itemValue).title;

                TextComponent component = titleView;
                component.setText(title);
                // The item's titleColor string is parsed, with the primary-info resource color as
                // ColorParser's second argument.
                component.textColor = ColorParser.parseColor(this.itemValue.titleColor, getResources3().getColor(R.color.ykn_primary_info));
                // The size is looked up in DimenStyleParser by key through the application
                // context, not through this block's context.
                component.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "posteritem_maintitle");
                // Spacing is 1.2, looser than in the V4 and highlight blocks, which use 1.0.
                component.lineSpacingMultiplier = 1.2F;
                component.maxLines = DeviceUtils.isTablet() ? 1 : 2;//平板只显示一行
            }

        }

    }
}
