/*
 * Builds the bottom strip of an open-box card: a rounded gradient background, a title and a fixed
 * go image, all as pre-rendered components. createRenderData registers the three components in an
 * OpenBoxBottomHolder, and setItemValue styles them from the item's go data. The holder extends
 * AbstractSubInfoBlock.PreRendersHolder rather than a main-info holder, and its getPreRenders
 * returns the list that createRenderData filled.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.style.DimenStyleParser;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class OpenBoxBottomBlock extends AbstractBlock {

    public OpenBoxBottomBlock(Context context) {
        this(context, null);
    }

    public OpenBoxBottomBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenBoxBottomBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_openbox_bottom, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        OpenBoxBottomHolder mainInfoWithImgHolder = new OpenBoxBottomHolder(this);
        // The add order is background, title, then go image.
        mainInfoWithImgHolder.components = new ArrayList<>(3);
        mainInfoWithImgHolder.backgroundView = ImageComponent.create(this, R.id.first_container_bg);
        mainInfoWithImgHolder.components.add(mainInfoWithImgHolder.backgroundView);
        mainInfoWithImgHolder.titleView = TextComponent.create(this, R.id.first_title);
        mainInfoWithImgHolder.components.add(mainInfoWithImgHolder.titleView);
        mainInfoWithImgHolder.goView = ImageComponent.create(this, R.id.first_go);
        mainInfoWithImgHolder.components.add(mainInfoWithImgHolder.goView);
        return mainInfoWithImgHolder;
    }

    public static class OpenBoxBottomHolder extends AbstractSubInfoBlock.PreRendersHolder{

        public ImageComponent backgroundView;
        public TextComponent titleView;
        public ImageComponent goView;

        public OpenBoxBottomHolder(OpenBoxBottomBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // This only delegates to the parent; no component is bound to a style key here.
            super.applyStyle(styleVisitor);
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            if (null == components){
                return;
            }
            // Unlike the other blocks, this method reads the itemValue parameter, not
            // this.itemValue. When go is null, the background and title are left as they were.
            if (itemValue.go != null) {
                PreRender backgroundView = this.backgroundView;
                // String.valueOf turns a null color field into the text "null" rather than null.
                // That text then goes to parseColorOrDefault, with "#B7D7F9" as the default for
                // both ends.
                String colorStart = String.valueOf(itemValue.go.bgFromColor);
                String colorEnd = String.valueOf(itemValue.go.bgEndColor);

                int[] gradientColor = new int[]{ColorParser.parseColorOrDefault(colorStart, "#B7D7F9"),ColorParser.parseColorOrDefault(colorEnd, "#B7D7F9")};

                // The start color is on the left and the end color on the right, and the corners
                // are rounded by resource_size_14 pixels.
                GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColor);
                gd.setCornerRadius(DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_14));
                backgroundView.backgroundDrawable = gd;
                titleView.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_subhead");
                titleView.setText(itemValue.go.title);
            }
            // This is set outside the go check, so the go image is assigned even when there is no
            // go data.
            goView.imageResId = R.drawable.vase_open_box_go;
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void bindItem(ComponentItem item) {
        }

        @Override
        public List getComponents() {
            return null;
        }
    }
}
