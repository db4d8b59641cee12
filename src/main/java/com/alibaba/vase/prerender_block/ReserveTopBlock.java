/*
 * Renders the top row of the reservation box card, which is a single bold title taken from the
 * item's title. createRenderData registers that one text component. setItemValue sets the text
 * once a component list and an item value are present.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.core.prerender.text.TextComponent;

import app.base.prerender.render.BlockRenderData;
import app.base.prerender.PreRender;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约盲盒卡片组件 顶部
 */
public class ReserveTopBlock extends AbstractBlock {

    /**
     * constructor
     *
     * @param context context
     */
    public ReserveTopBlock(Context context) {
        // Passes null attributes, so that construction always ends in the three-argument
        // constructor, which inflates the top layout.
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public ReserveTopBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public BlockRenderData createRenderData() {
        ReserveTopHolder holder = new ReserveTopHolder(this);

        // The capacity of one matches the single title component.
        List<PreRender> contents = new ArrayList<>(1);
        holder.components = contents;

        TextComponent title = TextComponent.create(this, R.id.title);
        holder.title = title;
        contents.add(title);

        return holder;
    }


    /**
     * constructor
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public ReserveTopBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_reserve_top, this, true);
    }

    /**
     * Extends the plain BlockHolder, not a main-info or sub-info holder, since this row has no
     * image.
     */
    public static class ReserveTopHolder extends AbstractBlock.BlockHolder {
        //标题
        public TextComponent title;

        public ReserveTopHolder(AbstractBlock block) {
            super(block);
        }

        /**
         * No style keys are bound, so the title's look comes from the layout and the bold typeface
         * set in setItemValue.
         */
        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            // The title field is null until createRenderData has run.
            if (components == null) {
                return;
            }

            // Without an item value, the title keeps its previous text and typeface.
            if (this.itemValue != null) {
                Typeface typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
                if (typeface != null) {
                    title.typeface = typeface;
                }
                // The item is read through its BasicItemValue title field.
                title.setText(((BasicItemValue) this.itemValue).title);
            }
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }
    }
}
