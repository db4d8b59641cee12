/*
 * Builds a sub-info row of three text components and two images that show up to two reasons.
 * createRenderData creates five components in a fixed order. The holder's setItemValue hands all
 * tag binding to ReasonBinder.bindTags, along with the inherited mode value reduced while the
 * trailing image is visible. getComponents pairs tag1View with the first reason's action, and
 * pairs tag2View and its image with the second reason's action. updateSubTitle can hide the
 * trailing image after the base update.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.feed.reason.ReasonBinder;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.device.api.util.DeviceUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 副标题：状态标签
 */
public class SubInfoTagBlockV4 extends AbstractSubInfoBlock {
    public SubInfoTagBlockV4(Context context) {
        this(context, null);
    }

    public SubInfoTagBlockV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubInfoTagBlockV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_tag_v4, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        TagV4SubInfoHolder holder = new TagV4SubInfoHolder(this);
        // List保证顺序
        holder.components = new ArrayList<>(4);
        // The components are added as tag1, dot, tag2, tag2 image and then the trailing image. The
        // list is sized for 4 but grows to hold all five.
        holder.tag1View = TextComponent.create(this, R.id.yk_item_tag1);
        holder.components.add(holder.tag1View);
        holder.tagDotView = TextComponent.create(this, R.id.yk_item_tag_dot);
        // Only the dot text gets the default typeface here, and only when FontUtils returns one.
        Typeface typeface = FontUtils.getDefaultTypeface();
        if (typeface != null) {
            holder.tagDotView.typeface = typeface;
        }
        holder.components.add(holder.tagDotView);
        holder.tag2View = TextComponent.create(this, R.id.yk_item_tag2);
        holder.components.add(holder.tag2View);
        holder.tag2ImageView = ImageComponent.create(this, R.id.yk_item_tag2_img);
        holder.components.add(holder.tag2ImageView);
        holder.subTitle = ImageComponent.create(this, R.id.yk_item_more);
        holder.components.add(holder.subTitle);
        return holder;
    }

    public static class TagV4SubInfoHolder extends PreRendersHolder {

        public TextComponent tag1View;
        public TextComponent tagDotView;
        public TextComponent tag2View;
        public ImageComponent tag2ImageView;

        public TagV4SubInfoHolder(SubInfoTagBlockV4 block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
            // The trailing image is styled as SubTitle and each non-null text as Reason. A null
            // visitor binds nothing.
            if (null != styleVisitor && null != subTitle) {
                styleVisitor.bindStyle(subTitle, "SubTitle");
            }
            if (null != styleVisitor) {
                if (tag1View != null) {
                    styleVisitor.bindStyle(tag1View, "Reason");
                }
                if (tagDotView != null) {
                    styleVisitor.bindStyle(tagDotView, "Reason");
                }
                if (tag2View != null) {
                    styleVisitor.bindStyle(tag2View, "Reason");
                }
            }
        }

        @Override
        public List getComponents() {
            // Built fresh on each call from itemValue rather than cached state, and empty on fold
            // screens or when there are no reasons. A second reason with an action adds one entry
            // for tag2View, plus one for its image when that image exists.
            List<d_2> clickInfo = new ArrayList<>();
            if (!DeviceUtils.isFoldScreen() && itemValue != null && itemValue.reasons != null) {
                if (itemValue.reasons.size() > 0 &&
                        itemValue.reasons.get(0) != null &&
                        itemValue.reasons.get(0).action != null) {
                    clickInfo.add(new d_2(tag1View, itemValue.reasons.get(0).action));
                }
                if (itemValue.reasons.size() > 1 &&
                        itemValue.reasons.get(1) != null &&
                        itemValue.reasons.get(1).action != null) {
                    clickInfo.add(new d_2(tag2View, itemValue.reasons.get(1).action));
                    if (null != tag2ImageView) {
                        clickInfo.add(new d_2(tag2ImageView, itemValue.reasons.get(1).action));
                    }
                }
            }
            return clickInfo;
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            if (components == null) {
                return;
            }
            // A mode of zero or less skips binding and leaves the tags as they were.
            if (mode <= 0) {
                return;
            }
            // keep room for the more icon while it is shown
            int offset = 0;
            // subTitle.visibility is read at this moment, so the reduction follows whatever
            // updateSubTitle last set. For example, a mode of 300 with the image visible passes
            // 300 minus the pixel size of resource_size_16.
            if (null != subTitle && subTitle.visibility != View.GONE) {
                offset = DimenUtils.getDimensionPixelSize(R.dimen.resource_size_16);
            }
            ReasonBinder.bindTags(tag1View, tagDotView, tag2View, tag2ImageView, item, itemValue, mode - offset);
        }

        @Override
        public void updateSubTitle() {
            // The base update runs first. shouldHideSubTitle can then only force the image to
            // GONE, never show it.
            super.updateSubTitle();
            if (subTitle != null && shouldHideSubTitle()) {
                subTitle.setVisibility(View.GONE);
            }
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void bindItem(ComponentItem item) {

        }
    }
}
