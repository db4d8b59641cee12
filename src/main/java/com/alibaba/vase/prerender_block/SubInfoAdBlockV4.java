/*
 * Renders the ad sub-info row of a feed card as pre-render components: a label tag, an optional
 * separator dot, an action-text tag and a click-more image. The block inflates the layout, and
 * createRenderData builds a holder whose constructor wraps the inflated views as components.
 * setItemValue fills the tags from the item's mark and bid data, applyStyle binds theme style keys
 * to them, and getComponents pairs tags with reason actions when clicks are enabled.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import app.core.debug.api.config.DebugConfig;
import app.feed.player.util.FeedPlayerUtils;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;

import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Mark;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

public class SubInfoAdBlockV4 extends AbstractSubInfoBlock {

    public SubInfoAdBlockV4(Context context) {
        this(context,null);
    }

    public SubInfoAdBlockV4(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0; inflating with
     * attachToRoot true adds the layout's views as children of this block, and the holder's
     * components refer to their ids.
     */
    public SubInfoAdBlockV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_ad_v4, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Returns a new holder on every call, so each holder owns its own component list.
        return new SubInfoAdBlockV4Holder(this);
    }

    public static class SubInfoAdBlockV4Holder extends PreRendersHolder {

        public TextComponent tag1;
        public TextComponent tagDot;
        public TextComponent tag2;

        /**
         * Builds the list in the order getPreRenders returns it: tag1, dot, tag2, then the
         * inherited subTitle field, which here wraps the click-more image.
         */
        private SubInfoAdBlockV4Holder(SubInfoAdBlockV4 block) {
            super(block);
            components = new ArrayList<>(3);
            tag1 = TextComponent.create(block, R.id.yk_item_tag1);
            components.add(tag1);
            tagDot = TextComponent.create(block, R.id.yk_item_tag_dot);
            components.add(tagDot);
            tag2 = TextComponent.create(block , R.id.yk_item_tag2);
            components.add(tag2);
            subTitle = ImageComponent.create(block,
                        R.id.yk_item_more);
            components.add(subTitle);
        }

        @Override
        public void bindItem(ComponentItem item) {

        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            super.applyStyle(visitor);
            // Every tag, the dot included, takes the same "Reason" style key; each bind is skipped
            // when the visitor or that component is null.
            if (visitor != null && subTitle != null) {
                visitor.bindStyle(subTitle, "SubTitle");
            }
            if (visitor != null) {
                if (tag1 != null) {
                    visitor.bindStyle(tag1, "Reason");
                }
                if (tagDot != null) {
                    visitor.bindStyle(tagDot, "Reason");
                }
                if (tag2 != null) {
                    visitor.bindStyle(tag2, "Reason");
                }
            }
        }

        // 标签1、标签2 分别绑定第一、第二个 reason 的 action
        @Override
        public List getComponents() {
            // Example: with clicks enabled and reasons [r0 with an action, r1 null], the result is
            // one pair (tag1, r0.action); an empty reasons list or disabled clicks give an empty
            // list. This local list shadows the holder's components field.
            List<d_2> components = new ArrayList<>();
            if (!DeviceUtils.isClickDisabled()) {
                BasicItemValue itemValue = this.itemValue;
                if (itemValue != null) {
                    ArrayList<Reason> reasons = itemValue.reasons;
                    if (reasons != null) {
                        if (reasons.size() > 0 && reasons.get(0) != null && reasons.get(0).action != null) {
                            components.add(new d_2(tag1, reasons.get(0).action));
                        }
                        if (reasons.size() > 1 && reasons.get(1) != null && reasons.get(1).action != null) {
                            components.add(new d_2(tag2, reasons.get(1).action));
                        }
                    }
                }
            }
            return components;
        }

        @Override
        public List<PreRender> getPreRenders() {
            // Returns the field built in the constructor, not a fresh list.
            return components;
        }

        /**
         * 标签1：显示 mark.data 的文案，缺省为“广告”。
         * 标签2：显示广告的行动文案，非空时两个标签之间显示分隔点。
         */
        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);
            // Without a component list the tags are not filled, and only the base call takes
            // effect.
            if(components == null){
                return;
            }
            Mark mark = value.mark;
            // Both branches set the typeface and zero padding, but only the mark branch sets size
            // and a one-line limit; the default label only sets its text and turns clicks off, so
            // its size and line limit keep their earlier values.
            if (mark != null && mark.data != null && !TextUtils.isEmpty(mark.data.text)) {
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    tag1.typeface = typeface;
                }
                tag1.setPadding(0, 0, 0, 0);
                tag1.setText(mark.data.text);
                tag1.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
                tag1.maxLines = 1;
            } else {
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    tag1.typeface = typeface;
                }
                tag1.setPadding(0, 0, 0, 0);
                tag1.text = "广告";
                tag1.clickable = false;
            }
            // Starts empty, so an item without bid data ends with no action text and a hidden dot.
            String rightText = "";
            BidDTO bidDTO = itemValue.bid;
            if (bidDTO != null) {
                rightText = FeedPlayerUtils.getAdActionText(null, bidDTO.mNative);
            }
            Typeface typeface = FontUtils.getTypeface();
            if (typeface != null) {
                tag2.typeface = typeface;
            }
            // tag2 is always updated and never hidden here; with no action text it gets an empty
            // string, and clicks stay off.
            tag2.setPadding(0, 0, 0, 0);
            tag2.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
            tag2.text = rightText;
            tag2.clickable = false;
            if (!TextUtils.isEmpty(rightText)) {
                // The dot is styled only when tag2 has text: dim_4 padding on both sides spaces it
                // from the two tags, and its color comes from the tertiary info resource.
                int spacing = DimenUtils.getDimen(R.dimen.dim_4);
                tagDot.text = "·";
                tagDot.clickable = false;
                tagDot.setPadding(spacing, 0, spacing, 0);
                tagDot.textColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_tertiary_info);
                Typeface dotTypeface = FontUtils.getTypeface();
                if (dotTypeface != null) {
                    tagDot.typeface = dotTypeface;
                }
                tagDot.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
                // Measures after the text, padding, typeface and size are all set, so the result
                // uses the final values.
                tagDot.measure();
                tagDot.setVisibility(View.VISIBLE);
            } else {
                tagDot.setVisibility(View.GONE);
            }
        }
    }
}
