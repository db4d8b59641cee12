/*
 * Shows a single icon image at the top of an open-box card. createRenderData wraps the icon view
 * in an ImageComponent held by an OpenBoxTopHolder, and setItemValue copies the item's icon URL
 * into it once the components exist.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.image.ImageComponent;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class OpenBoxTopBlock extends AbstractBlock {

    public OpenBoxTopBlock(Context context) {
        this(context, null);
    }

    public OpenBoxTopBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenBoxTopBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_openbox_top, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        OpenBoxTopHolder mainInfoTitleHolder = new OpenBoxTopHolder(this);
        // The icon is the only component, so getPreRenders returns a one-element list.
        mainInfoTitleHolder.components = new ArrayList<>(1);
        mainInfoTitleHolder.iconView = ImageComponent.create(this, R.id.light_widget_icon);
        mainInfoTitleHolder.components.add(mainInfoTitleHolder.iconView);
        return mainInfoTitleHolder;
    }


    public static class OpenBoxTopHolder extends AbstractBlock.BlockHolder {

        public ImageComponent iconView;

        public OpenBoxTopHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            // Skips everything until createRenderData has set the components list.
            if (null == components){
                return;
            }
            // A null item leaves imageUrl as it was.
            if (this.itemValue != null) {
                iconView.imageUrl = this.itemValue.icon;
            }

        }

    }
}
