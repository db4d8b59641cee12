/*
 * Renders a low-emphasis reason tag followed by an arrow glyph as pre-render components.
 * setItemValue stores the item's first reason in the holder's reason field, runs DlnaUtils
 * processing on it, and sets the text, color, size and visibility of the tag and arrow from it.
 * getComponents pairs both tag and arrow with that stored reason's action, so it reflects the last
 * setItemValue. applyStyle binds the "SubTitle" style key to both.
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
import style.value.IntStyleResolver;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.FontUtils;
import app.core.prerender.text.TextComponent;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

public class SubInfoLowBlock extends AbstractSubInfoBlock {

    public SubInfoLowBlock(Context context) {
        this(context, null);
    }

    public SubInfoLowBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubInfoLowBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_low_tag, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        return new SubInfoLowBlockHolder(this);
    }

    public static class SubInfoLowBlockHolder extends PreRendersHolder {

        public TextComponent tag;
        public TextComponent tagArrow;
        /**
         * Written by setItemValue when reasons is non-null, and read by getComponents to pick the
         * click action.
         */
        public Reason reason;

        private SubInfoLowBlockHolder(SubInfoLowBlock block) {
            super(block);
            // Unlike the sibling holders, this one adds no click-more image; only the tag and
            // arrow are pre-rendered.
            components = new ArrayList<>(2);
            tag = TextComponent.create(block, R.id.yk_item_tag);
            components.add(tag);
            tagArrow = TextComponent.create(block, R.id.yk_item_tag_arrow);
            components.add(tagArrow);
        }

        @Override
        public void bindItem(ComponentItem item) {

        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            super.applyStyle(visitor);
            if (visitor != null) {
                visitor.bindStyle(this.tag, "SubTitle");
                visitor.bindStyle(this.tagArrow, "SubTitle");
            }
        }

        @Override
        public List getComponents() {
            // Both components share the stored reason's action; a null reason or action gives an
            // empty list.
            List<d_2> components = new ArrayList<>();
            if (this.reason != null && this.reason.action != null) {
                components.add(new d_2(this.tag, this.reason.action));
                components.add(new d_2(this.tagArrow, this.reason.action));
            }
            return components;
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);
            if(components == null){
                return;
            }
            if (itemValue.reasons != null) {
                // An empty list stores null. Only index 0 is read, and it is processed here before
                // its text is used.
                reason = itemValue.reasons.isEmpty() ? null : itemValue.reasons.get(0);
                DlnaUtils.getInstance().processReason(reason);
                if (reason != null && reason.text != null) {
                    tag.setVisibility(View.VISIBLE);
                    // For example, iconFontTitle "New" wins over title "Old". With iconFontTitle
                    // empty the title is used, and if both are empty the tag and arrow are hidden.
                    String title = TextUtils.isEmpty(reason.text.iconFontTitle)
                            ? reason.text.title
                            : reason.text.iconFontTitle;
                    if (!TextUtils.isEmpty(title)) {
                        // Default text color when the reason gives none; the arrow reuses the same
                        // string, so the tag and arrow match.
                        String font = "#9D9FA8";
                        if (!TextUtils.isEmpty(reason.text.textColor)) {
                            font = reason.text.textColor;
                        }
                        try {
                            Typeface typeface = FontUtils.getTypeface();
                            if (typeface != null) {
                                tag.typeface = typeface;
                            }
                            tag.setText(title);
                            // If font fails to parse here, the typeface and text are already set
                            // but the size and line limit are not, and the same string fails again
                            // for the arrow below.
                            tag.textColor = Color.parseColor(font);
                            // Size comes from the "posteritem_subhead" style resolved for the
                            // current item, the same key the arrow uses.
                            tag.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
                            tag.maxLines = 1;
                        } catch (IllegalArgumentException e) {
                            // 颜色值非法时不再设置其余样式
                        }

                        Action action = reason.action;
                        // title is already known to be non-empty here, so the arrow depends only
                        // on the reason having an action, matching getComponents, which pairs it
                        // with an action only in that case.
                        if (!TextUtils.isEmpty(title) && action != null) {
                            TextComponent arrowComponent = tagArrow.withTextVisibility(View.VISIBLE);
                            Typeface typeface = FontUtils.getTypeface();
                            if (typeface != null) {
                                arrowComponent.typeface = typeface;
                            }
                            try {
                                arrowComponent.textColor = Color.parseColor(font);
                            } catch (IllegalArgumentException e) {
                                // 颜色值非法时保留默认颜色
                            }
                            arrowComponent.textSize = IntStyleResolver.resolveStyle(item, "posteritem_subhead");
                            arrowComponent.maxLines = 1;
                            arrowComponent.setText(DebugConfig.getAppContext().getResources().getString(R.string.icon_font_double_feed_recommend_arrow));
                        } else {
                            // With no action, the arrow is removed from the layout while the tag
                            // stays visible.
                            tagArrow.setVisibility(View.GONE);
                        }
                    } else {
                        tag.setVisibility(View.GONE);
                        tagArrow.setVisibility(View.GONE);
                    }
                } else {
                    tag.setVisibility(View.GONE);
                    tagArrow.setVisibility(View.GONE);
                }
            } else {
                tag.setVisibility(View.GONE);
                tagArrow.setVisibility(View.GONE);
            }
        }
    }
}
