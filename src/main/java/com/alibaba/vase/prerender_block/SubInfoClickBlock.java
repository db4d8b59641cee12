/*
 * Renders a clickable footer row of a feed card from the item's first reason: a top separator
 * line, an optional icon, a title, an optional subtitle, an arrow glyph and a click-more image.
 * setItemValue reads that reason through getFirstReason, which runs DlnaUtils processing before
 * returning reasons[0], and decides the visibility, text, color and size of each part.
 * getComponents pairs the icon, title, arrow and subtitle with that reason's action, and
 * applyStyle binds style keys to the separator and title.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.core.util.DlnaUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.core.resource.util.FontUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

public class SubInfoClickBlock extends AbstractSubInfoBlock {

    public SubInfoClickBlock(Context context) {
        this(context, null);
    }

    public SubInfoClickBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attributes and style 0; the inflated views
     * become children of this block.
     */
    public SubInfoClickBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_subinfo_click, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        return new SubInfoClickBlockHolder(this);
    }

    public static class SubInfoClickBlockHolder extends PreRendersHolder {

        public TextComponent title;
        public ImageComponent clickIcon;
        public TextComponent subtitle;
        public ImageComponent topLine;
        public TextComponent arrow;

        /**
         * Unlike the holders of the sibling blocks, this one is public and accepts any
         * AbstractBlock. Components are listed in getPreRenders order, with the top line first and
         * the inherited subTitle image for the click-more id last.
         */
        public SubInfoClickBlockHolder(AbstractBlock block) {
            super(block);

            components = new ArrayList<>(5);
            topLine = ImageComponent.create(block, R.id.yk_item_top_line);
            components.add(topLine);
            clickIcon = ImageComponent.create(block, R.id.yk_item_click_icon);
            components.add(this.clickIcon);
            title = TextComponent.create(block, R.id.yk_item_click_title);
            components.add(title);
            subtitle = TextComponent.create(block, R.id.yk_item_click_subtitle);
            components.add(subtitle);
            arrow = TextComponent.create(block, R.id.yk_item_click_arrow);
            components.add(arrow);
            subTitle = ImageComponent.create(block, R.id.yk_item_click_more);
            components.add(subTitle);
        }

        @Override
        public void bindItem(ComponentItem item) {

        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            super.applyStyle(visitor);
            // Only the separator and title get style keys here. The visitor is used without a null
            // check, so callers must pass one.
            visitor.bindStyle(this.topLine, "Separator");
            visitor.bindStyle(this.title, "CardFooterTitle");
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public List getComponents() {
            // Only the first reason is used, even when more exist, and its action is paired with
            // four components, so all of them share it. A null or empty reasons list gives an
            // empty list.
            List<d_2> components = new ArrayList<>();
            ArrayList<Reason> reasons = this.itemValue.reasons;
            if (reasons != null && !reasons.isEmpty()) {
                Reason reason = this.itemValue.reasons.get(0);
                components.add(new d_2(this.clickIcon, reason.action));
                components.add(new d_2(this.title, reason.action));
                components.add(new d_2(this.arrow, reason.action));
                components.add(new d_2(this.subtitle, reason.action));
            }

            return components;
        }

        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);
            if(components == null){
                return;
            }
            // The icon shows only when the first reason has a non-empty icon URL; in the hidden
            // case, clearing imageUrl drops any URL set by an earlier call.
            Reason reason = getFirstReason();
            if (reason != null && !TextUtils.isEmpty(reason.icon)) {
                clickIcon.setVisibility(View.VISIBLE);
                clickIcon.imageUrl = reason.icon;
            } else {
                clickIcon.setVisibility(View.GONE);
                clickIcon.imageUrl = null;
            }
            Reason titleReason = getFirstReason();
            if (titleReason != null) {
                title.setVisibility(View.VISIBLE);
                // The color starts at the primary info resource and is replaced only when
                // textColor parses. For example, "#FF0000" is used, while "abc" makes parseColor
                // throw; the catch prints the trace in debug builds only, and the resource color
                // stays.
                int color = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_primary_info);
                if (titleReason.text != null && !TextUtils.isEmpty(titleReason.text.textColor)) {
                    try {
                        color = Color.parseColor(titleReason.text.textColor);
                    } catch (Throwable e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
                // The title stays visible even when the reason has no text object; in that case it
                // shows an empty string.
                title.setText(titleReason.text != null ? titleReason.text.title : "");
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    title.typeface = typeface;
                }
                title.textColor = color;
                title.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),
                        "fourth_maintitle");
                title.maxLines = 1;
            } else {
                title.setVisibility(View.GONE);
            }
            // Shown first and hidden again below when no subtitle text is found, so visibility
            // always ends up matching the text.
            subtitle.setVisibility(View.VISIBLE);
            String subTitle = null;
            // subTitle stays null unless the first reason has non-empty subtitle text. If it stays
            // null, the subtitle is hidden.
            if (getFirstReason() != null && getFirstReason().text != null &&
                !TextUtils.isEmpty(getFirstReason().text.subTitle)) {
                subTitle = getFirstReason().text.subTitle;
            }
            if (!TextUtils.isEmpty(subTitle)) {
                subtitle.setText(subTitle);
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    subtitle.typeface = typeface;
                }
                subtitle.textColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_secondary_info);
                subtitle.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),
                        "tertiary_auxiliary_text");
                subtitle.maxLines = 1;
            } else {
                subtitle.setVisibility(View.GONE);
            }
            Reason arrowReason = getFirstReason();
            if (arrowReason != null && arrowReason.text != null &&
                !TextUtils.isEmpty(arrowReason.text.title)) {
                // The arrow appears only when the reason has a non-empty title. withTextVisibility
                // returns the component that receives the size, line limit, typeface and icon-font
                // arrow string, while the color is assigned through arrow itself.
                TextComponent arrowComponent = arrow.withTextVisibility(View.VISIBLE);
                arrowComponent.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),
                        "fourth_maintitle");
                arrowComponent.maxLines = 1;
                Typeface typeface = FontUtils.getTypeface();
                if (typeface != null) {
                    arrowComponent.typeface = typeface;
                }
                arrowComponent.setText(DebugConfig.getAppContext().getResources().getString(R.string.icon_font_double_feed_recommend_arrow));
                if (arrowReason.text != null && !TextUtils.isEmpty(arrowReason.text.textColor)) {
                    try {
                        arrow.textColor = Color.parseColor(arrowReason.text.textColor);
                        // Returning here skips both the fallback color and the INVISIBLE step
                        // below; a parse failure falls through to the secondary info color
                        // instead.
                        return;
                    } catch (IllegalArgumentException e) {
                        if (DebugConfig.isDebug()) {
                            e.printStackTrace();
                        }
                    }
                }
                arrow.textColor = DebugConfig.getAppContext().getResources().getColor(R.color.ykn_secondary_info);
                return;
            }
            // Reached only when there is no first reason or its title is empty. INVISIBLE keeps
            // the arrow's space in the layout, unlike the GONE used for the other parts.
            arrow.setVisibility(View.INVISIBLE);
        }

        /**
         * On every call, runs DlnaUtils processing on the reasons list and on the single reason
         * before returning reasons[0]. It returns null when the item or the list is null or the
         * list is empty. setItemValue calls it several times, so the processing repeats each time.
         */
        public final Reason getFirstReason() {
            if (this.itemValue != null && this.itemValue.reasons != null) {
                DlnaUtils.getInstance().processReasons(this.itemValue.reasons);
            }
            if (this.itemValue != null && this.itemValue.reason != null) {
                DlnaUtils.getInstance().processReason(this.itemValue.reason);
            }
            if (this.itemValue == null || this.itemValue.reasons == null || this.itemValue.reasons.size() <= 0) {
                return null;
            }
            return this.itemValue.reasons.get(0);
        }
    }
}
