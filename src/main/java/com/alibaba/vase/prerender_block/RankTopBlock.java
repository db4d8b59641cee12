/*
 * Renders the header row of a ranked list. The title and subtitle are read from the enclosing
 * component's BasicComponentValue property, not from the item, and a jump arrow appears only when
 * that property has an action. createRenderData registers four components: the title and subtitle
 * text, the arrow image, and a "more" image stored in the holder's inherited subTitle field.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.core.arch.item.ComponentItem;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;

import app.base.prerender.render.BlockRenderData;
import app.base.prerender.PreRender;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicComponentValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行卡片组件
 */
public class RankTopBlock extends AbstractBlock {

    /**
     * constructor
     *
     * @param context context
     */
    public RankTopBlock(Context context) {
        // Passes null attributes, so that construction always ends in the three-argument
        // constructor that inflates the header layout.
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public RankTopBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public BlockRenderData createRenderData() {
        RankTopHolder holder = new RankTopHolder(this);

        // The list is attached before filling; its order is title, subtitle, arrow, then the
        // "more" image.
        List<PreRender> contents = new ArrayList<>(4);
        holder.components = contents;

        TextComponent title = TextComponent.create(this, R.id.title);
        holder.title = title;
        contents.add(title);

        TextComponent subtitle = TextComponent.create(this, R.id.subtitle);
        holder.subtitle = subtitle;
        contents.add(subtitle);

        ImageComponent arrow = ImageComponent.create(this, R.id.arrow);
        holder.arrow = arrow;
        contents.add(arrow);

        // This ImageComponent goes into the inherited subTitle field, not into the subtitle text
        // field above.
        ImageComponent subTitle = ImageComponent.create(this, R.id.more);
        holder.subTitle = subTitle;
        contents.add(subTitle);

        return holder;
    }


    /**
     * constructor
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public RankTopBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No image scaling is done here, unlike the item cards; the header layout is used as
        // inflated.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_rank_top, this, true);
    }

    /**
     * Holds the header's text and arrow handles; the text comes from the component, so the holder
     * uses item.getComponent().
     */
    public static class RankTopHolder extends AbstractSubInfoBlock.PreRendersHolder {
        //标题
        public TextComponent title;
        //副标题
        public TextComponent subtitle;
        //跳转箭头
        public ImageComponent arrow;

        public RankTopHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // The parent's styling runs first, then the title, subtitle and arrow are bound; the
            // arrow takes the "SubTitle" style key.
            super.applyStyle(styleVisitor);
            styleVisitor.bindStyle(title, "Title");
            styleVisitor.bindStyle(subtitle, "SubTitle");
            styleVisitor.bindStyle(arrow, "SubTitle");
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            // The typed fields are null until createRenderData has run.
            if (components == null) {
                return;
            }

            if (this.itemValue != null) {
                // The title is drawn in the default family's bold style; the null check leaves any
                // earlier typeface in place.
                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                if (typeface != null) {
                    title.typeface = typeface;
                }
                // The text comes from the component's property, cast to BasicComponentValue, so
                // every item in the same component shows the same header.
                title.setText(((BasicComponentValue) item.getComponent().getProperty()).title);
            }
            if (this.itemValue != null) {
                subtitle.setText(((BasicComponentValue) item.getComponent().getProperty()).subtitle);
            }
            // An action on the component shows the arrow with the rank_arrow drawable; without
            // one, the arrow image is hidden.
            if (((BasicComponentValue) item.getComponent().getProperty()).action != null) {
                arrow.setImageVisibility(VISIBLE);
                arrow.imageResId = R.drawable.rank_arrow;
            } else {
                arrow.setImageVisibility(GONE);
            }
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        /**
         * Binding a component item does nothing here; setItemValue reaches the component through
         * item instead.
         */
        @Override
        public void bindItem(ComponentItem component) {}

        @Override
        public List getComponents() {
            // Returns null instead of a list; the renderable parts come from getPreRenders.
            return null;
        }
    }

}
