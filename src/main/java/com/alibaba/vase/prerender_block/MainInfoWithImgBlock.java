/*
 * Builds a feed block that shows an optional rounded category image, a title line and a subtitle
 * line through pre-rendered components rather than the inflated views themselves. The constructor
 * inflates one of two layouts, createRenderData wraps three of that layout's view ids in
 * components held by a MainInfoWithImgHolder, and setItemValue then fills those components from a
 * FeedItemValue. The holder's components list is the shared state: getPreRenders hands it out, and
 * setItemValue does nothing until createRenderData has assigned it.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.style.DimenStyleParser;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.log3.ColorParser;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoWithImgBlock extends AbstractMainInfoBlock {

    public MainInfoWithImgBlock(Context context) {
        this(context, null);
    }

    public MainInfoWithImgBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInfoWithImgBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Large mode picks the big-font layout, so both layouts must contain the three view ids
        // used in createRenderData.
        if(ServiceFacade.isLargeMode()){
            LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_main_img_bigfont_title, this, true);
        }else {
            LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_main_img_title, this, true);
        }

    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoWithImgHolder mainInfoWithImgHolder = new MainInfoWithImgHolder(this);
        // The add order here (image, then title, then subtitle) is the order getPreRenders returns
        // the components in.
        mainInfoWithImgHolder.components = new ArrayList<>(3);
        mainInfoWithImgHolder.titleImage = ImageComponent.create(this, R.id.light_widget_pre_title_img);
        mainInfoWithImgHolder.components.add(mainInfoWithImgHolder.titleImage);
        mainInfoWithImgHolder.title = TextComponent.create(this, R.id.light_widget_pre_title);
        mainInfoWithImgHolder.components.add(mainInfoWithImgHolder.title);
        mainInfoWithImgHolder.subtitle = TextComponent.create(this, R.id.light_widget_pre_subtitle);
        mainInfoWithImgHolder.components.add(mainInfoWithImgHolder.subtitle);
        return mainInfoWithImgHolder;
    }

    public static class MainInfoWithImgHolder extends MainInfoHolder{

        public TextComponent title;

        public ImageComponent titleImage;

        public TextComponent subtitle;

        public MainInfoWithImgHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // Only the two text components get style keys, so the category image keeps its own
            // look.
            styleVisitor.bindStyle(title,"Title");
            styleVisitor.bindStyle(subtitle,"SubTitle");
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            // The fields below are read from this.itemValue after the base call, not from the
            // parameter.
            super.setItemValue(itemValue);
            // Stops here when createRenderData has not yet built the components.
            if (null == components){
                return;
            }
            // displayCategoryType "0" hides the category image
            boolean hasImg = this.itemValue != null && this.itemValue.extraExtend != null && this.itemValue.extraExtend.containsKey("displayCategoryType") && String.valueOf(this.itemValue.extraExtend.get("displayCategoryType")).equals("0");
            // The image is dropped when the display flag asks for it, when there is no category or
            // category image URL, or when ServiceFacade asks for the changed layout. For example,
            // displayCategoryType stored as the number 0 or as the text "0" both become "0"
            // through String.valueOf, so the image is hidden either way.
            if (hasImg || this.itemValue.category == null || TextUtils.isEmpty(this.itemValue.category.img) || ServiceFacade.isNeedChangeLayout()) {
                titleImage.setVisibility(View.GONE);
            } else {
                titleImage.setVisibility(View.VISIBLE);
                // The same resource_size_4 pixel value rounds all four corners.
                int size = DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_4);
                // In this branch the category and its img are already known to be non-empty, so
                // the ternary always yields category.img.
                titleImage.setCornerRadius(size, size, size, size).imageUrl = this.itemValue.category != null && !TextUtils.isEmpty(this.itemValue.category.img) ? this.itemValue.category.img : "";
            }
            if (TextUtils.isEmpty(this.itemValue.title)) {
                title.setVisibility(View.GONE);
            } else {
                String titleStr = this.itemValue.title;
                title.setText(titleStr);
                // The ykn_primary_info resource color is passed as the default for titleColor.
                title.textColor = ColorParser.parseColor(this.itemValue.titleColor ,
                        DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info));
                title.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_maintitle");
                // Title and subtitle are each limited to one line.
                title.maxLines = 1;
            }
            if (TextUtils.isEmpty(this.itemValue.subtitle)) {
                subtitle.setVisibility(View.GONE);
            } else {
                subtitle.setText(this.itemValue.subtitle);
                subtitle.textColor = ColorParser.parseColor(this.itemValue.subTitleColor ,
                        DebugConfig.getAppContext().getResources().getColor(R.color.ykn_tertiary_info));
                subtitle.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_subhead");
                subtitle.maxLines = 1;
            }
        }
    }
}
