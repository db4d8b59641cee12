/*
 * Renders the title of an open-box card as a single pre-rendered text component, optionally
 * preceded by an image loaded from titleImg. createRenderData registers that component, and
 * setItemValue chooses between two leading-drawable setups: a transparent spacer when there is no
 * title image, or a sized placeholder while the image loads. Both branches set the same color,
 * text size, line spacing and line limit, so cards with and without an image line up.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.style.DimenStyleParser;
import app.core.prerender.text.TextComponent;
import app.log3.ColorParser;
import app.core.base.common.env.DebugConfig;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class OpenBoxMainInfoTitleBlock extends AbstractMainInfoBlock {

    public OpenBoxMainInfoTitleBlock(Context context) {
        this(context, null);
    }

    public OpenBoxMainInfoTitleBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpenBoxMainInfoTitleBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        OpenBoxMainInfoTitleHolder mainInfoTitleHolder = new OpenBoxMainInfoTitleHolder(this);
        mainInfoTitleHolder.components = new ArrayList<>(1);
        mainInfoTitleHolder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        // The title is the only component, so getPreRenders returns a one-element list.
        mainInfoTitleHolder.components.add(mainInfoTitleHolder.titleView);
        return mainInfoTitleHolder;
    }


    public static class OpenBoxMainInfoTitleHolder extends MainInfoHolder {

        public TextComponent titleView;

        public OpenBoxMainInfoTitleHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // Only the title exists, so "Title" is the only style key bound.
            styleVisitor.bindStyle(titleView,"Title");
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            if (null == components){
                return;
            }
            // An empty title hides the whole view, so no leading image is shown either.
            if (TextUtils.isEmpty(this.itemValue.title)) {
                titleView.setVisibility(View.GONE);
            } else {
                String titleStr = this.itemValue.title;
                if (TextUtils.isEmpty(this.itemValue.titleImg)){
                    // transparent 1px-wide image keeps the line height equal to the image variant
                    Drawable d = new ColorDrawable(0);
                    // The resource_size_17 pixel height comes from the current context and is
                    // shared with the image branch.
                    int PLACEHOLDER_HEIGHT = DebugConfig.getCurrentContext().getResources().getDimensionPixelSize(R.dimen.resource_size_17);
                    // ColorDrawable(0) paints a fully transparent color, so the 1-pixel-wide
                    // spacer is invisible.
                    d.setBounds(0, 0, 1, PLACEHOLDER_HEIGHT);

                    // The empty URL means only the spacer drawable is supplied; no image source is
                    // given.
                    titleView.setLeadingDrawable("", 1, PLACEHOLDER_HEIGHT, d);
                    titleView.setText(titleStr);
                    titleView.textColor = ColorParser.parseColor(this.itemValue.titleColor ,
                            DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info));
                    titleView.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_maintitle");
                    titleView.lineSpacingMultiplier = 1.2f;
                    // One line on compact layouts and two otherwise, spaced at 1.2 times the
                    // normal line height.
                    titleView.maxLines = DeviceUtils.isCompactLayout() ? 1 : 2;
                }else {
                    // This placeholder drawable fills the image slot until titleImg supplies the
                    // real image.
                    Drawable d = DebugConfig.getAppContext().getResources().getDrawable(R.drawable.vase_open_box_placeholder);
                    int PLACEHOLDER_WIDTH = DebugConfig.getCurrentContext().getResources().getDimensionPixelSize(R.dimen.resource_size_28);
                    int PLACEHOLDER_HEIGHT = DebugConfig.getCurrentContext().getResources().getDimensionPixelSize(R.dimen.resource_size_17);
                    // The bounds are resource_size_28 wide by resource_size_17 high, the same size
                    // passed to setLeadingDrawable, so the loaded image takes exactly the
                    // placeholder's place.
                    d.setBounds(0, 0, PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT);

                    titleView.setLeadingDrawable(this.itemValue.titleImg, PLACEHOLDER_WIDTH, PLACEHOLDER_HEIGHT, d);
                    // The leading space separates the text from the image.
                    titleView.setText(" " + titleStr);
                    titleView.textColor = ColorParser.parseColor(this.itemValue.titleColor ,
                            DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info));
                    titleView.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_maintitle");
                    titleView.lineSpacingMultiplier = 1.2f;
                    titleView.maxLines = DeviceUtils.isCompactLayout() ? 1 : 2;
                }
            }
        }
    }
}
