/*
 * Builds a pre-rendered block with one title text component whose color switches to the brand
 * color when the item is flagged as just viewed. The constructor inflates the low-title layout,
 * createRenderData makes the single component from it, and applyStyle binds the "Title" style key.
 * setItemValue fills the title after the MainInfoHolder base call and hides the component when the
 * title is empty.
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
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoHighlightTitleLowBlock extends AbstractMainInfoBlock {
    public MainInfoHighlightTitleLowBlock(Context context) {
        this(context, null);
    }

    public MainInfoHighlightTitleLowBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInfoHighlightTitleLowBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_low_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoHighlightTitleLowBlockHolder holder = new MainInfoHighlightTitleLowBlockHolder(this);
        holder.components = new ArrayList(1);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        return holder;
    }


    public static class MainInfoHighlightTitleLowBlockHolder extends MainInfoHolder {
        public TextComponent titleView;

        public MainInfoHighlightTitleLowBlockHolder(AbstractBlock block) {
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
                // The flag is read from the nested path data.justViewed.justViewed. A missing key
                // gives false, and Boolean.TRUE.equals also turns a null boolean into false.
                boolean justViewed = this.itemValue.getData().containsKey("justViewed") ? Boolean.TRUE.equals(this.itemValue.getData().getJSONObject("justViewed").getBoolean("justViewed")) : false;
                String title = ((BasicItemValue) this.itemValue).title;
                // Colors come from ThemeManager2 by key name, not from R.color resources as in
                // most sibling blocks.
                int color = ThemeManager2.getColor(justViewed ? "ykn_brandInfo" : "ykn_primaryInfo");

                TextComponent component = titleView;
                component.setText(title);
                component.textColor = color;
                // The size is resolved against the holder's inherited item field, not the
                // itemValue argument.
                component.textSize = IntStyleResolver.resolveStyle(item, "posteritem_maintitle");
                component.maxLines = 2;
                // Equal minimum and maximum line counts make the title always take two lines, so a
                // one-line title still reserves the height of a second.
                component.minLines = 2;
                component.lineSpacingMultiplier = 1.0F;
            }
        }
    }
}
