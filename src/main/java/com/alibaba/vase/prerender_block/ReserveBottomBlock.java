/*
 * Renders the bottom strip of the reservation box card. createRenderData registers a background
 * image, a title and a go icon. When the item has go data, setItemValue paints a left-to-right
 * rounded gradient from the go colors and sets the go title. The go icon drawable is set on every
 * call, whether or not go data is present.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.base.prerender.render.BlockRenderData;
import app.base.prerender.PreRender;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约盲盒卡片组件 底部
 */
public class ReserveBottomBlock extends AbstractBlock {

    /**
     * constructor
     *
     * @param context context
     */
    public ReserveBottomBlock(Context context) {
        // Passes null attributes, so that construction always reaches the three-argument
        // constructor, which inflates the bottom layout.
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public ReserveBottomBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public BlockRenderData createRenderData() {
        ReserveBottomHolder blockHolder = new ReserveBottomHolder(this);

        // The list holds the background, then the title, then the go icon, so the background is
        // listed before what sits on it.
        List<PreRender> preRenders = new ArrayList<>(3);
        blockHolder.components = preRenders;

        ImageComponent bg = ImageComponent.create(this, R.id.first_container_bg);
        blockHolder.background = bg;
        preRenders.add(bg);

        TextComponent title = TextComponent.create(this, R.id.first_title);
        blockHolder.title = title;
        preRenders.add(title);

        ImageComponent icon = ImageComponent.create(this, R.id.first_go);
        blockHolder.goIcon = icon;
        preRenders.add(icon);

        return blockHolder;
    }


    /**
     * Constructor
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public ReserveBottomBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this block so that the first_container_bg, first_title and first_go ids
        // exist for createRenderData.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_reserve_bottom, this, true);
    }

    public static class ReserveBottomHolder extends AbstractSubInfoBlock.PreRendersHolder {
        //背景
        public ImageComponent background;
        //跳转箭头
        public ImageComponent goIcon;
        //标题
        public TextComponent title;

        /**
         * The constructor is package-private and takes only this block type, so holders are made
         * by createRenderData.
         */
        ReserveBottomHolder(ReserveBottomBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            // The fields are null until createRenderData has run.
            if (components == null) {
                return;
            }
            // Without go data, the background and title keep whatever they held before; only the
            // icon below is still set.
            if (itemValue.go != null) {
                // String.valueOf turns a null color into the text "null" instead of throwing, and
                // the parser gets "#B7D7F9" as the fallback for any color it cannot read.
                String bgStartColor = String.valueOf(itemValue.go.bgFromColor);
                String bgEndColor = String.valueOf(itemValue.go.bgEndColor);

                int[] colors = new int[2];
                colors[0] = ColorParser.parseColorWithFallback(bgStartColor, "#B7D7F9");
                colors[1] = ColorParser.parseColorWithFallback(bgEndColor, "#B7D7F9");
                // Two stops give a horizontal gradient from start color to end color, with a
                // corner radius taken from the resource_size_14 dimension.
                GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradientDrawable.setCornerRadius(DimenUtils.getDimension(DebugConfig.getContext(), R.dimen.resource_size_14));
                background.backgroundDrawable = gradientDrawable;
                title.setText(itemValue.go.title);
            }
            // Set outside the go check, so the icon drawable is present even when the item has no
            // go data.
            goIcon.imageResId = R.drawable.vase_open_box_go;
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        /**
         * Binding a component item does nothing for this strip.
         */
        @Override
        public void bindItem(ComponentItem component) {}

        @Override
        public List getComponents() {
            // Returns null; the renderable parts come from getPreRenders.
            return null;
        }
    }
}
