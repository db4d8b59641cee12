/*
 * Builds a sub-info row with one status tag and an optional arrow, both driven by the item's first
 * reason. The constructor picks a large or regular layout depending on
 * ServiceFacade.isLargeMode(), and createRenderData creates the tag, arrow and image components.
 * The holder's setItemValue stores the first reason in a field and shows or hides the tag and
 * arrow from it. getComponents later pairs both views with that reason's action, so it depends on
 * setItemValue having run first. On fold screens the arrow stays hidden and no pairs are offered.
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
import app.core.device.api.util.DeviceUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Action;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import e.h.h.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 副标题：状态标签
 */
public class SubInfoTagBlock extends AbstractSubInfoBlock {
    public SubInfoTagBlock(Context context) {
        this(context, null);
    }

    public SubInfoTagBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubInfoTagBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both layouts must provide the ids yk_item_tag, yk_item_tag_arrow and yk_item_more that
        // createRenderData uses.
        if (ServiceFacade.isLargeMode()) {
            LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_bigfont_tag, this, true);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_tag, this, true);
        }
    }

    @Override
    public BlockRenderData createRenderData() {
        TagSubInfoHolder holder = new TagSubInfoHolder(this);
        // List保证顺序
        holder.components = new ArrayList<>(3);
        holder.tagView = TextComponent.create(this, R.id.yk_item_tag);
        holder.components.add(holder.tagView);
        holder.tagArrowView = TextComponent.create(this, R.id.yk_item_tag_arrow);
        holder.components.add(holder.tagArrowView);
        holder.subTitle = ImageComponent.create(this, R.id.yk_item_more);
        holder.components.add(holder.subTitle);
        return holder;
    }

    public static class TagSubInfoHolder extends PreRendersHolder {

        public TextComponent tagView;
        public TextComponent tagArrowView;

        /**
         * Set by setItemValue from the first entry of a non-null reasons list, and null when that
         * list is empty. getComponents reads it.
         */
        public Reason reason;

        public TagSubInfoHolder(SubInfoTagBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
            // A null visitor skips all style binding. The image gets the same style name as the
            // two texts, but only when it exists.
            if (styleVisitor != null) {
                styleVisitor.bindStyle(tagView, "SubTitle");
                styleVisitor.bindStyle(tagArrowView, "SubTitle");
            }
            if (null != styleVisitor && null != subTitle) {
                styleVisitor.bindStyle(subTitle, "SubTitle");
            }
        }

        @Override
        public List getComponents() {
            // Builds a fresh list on each call, holding the tag and then the arrow, both with the
            // same action. The list is empty when there is no reason, no action, or the device is
            // a fold screen.
            List<d_2> clickInfo = new ArrayList<>();
            if (reason != null && reason.action != null && !DeviceUtils.isFoldScreen()) {
                clickInfo.add(new d_2(tagView, reason.action));
                clickInfo.add(new d_2(tagArrowView, reason.action));
            }
            return clickInfo;
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            if (components == null) {
                return;
            }
            if (null != this.itemValue.reasons) {
                // Only the first reason is used. An empty list yields null, and both views are
                // hidden below.
                reason = this.itemValue.reasons.isEmpty() ? null : this.itemValue.reasons.get(0);
                if (null != reason && null != reason.text) {
                    // handleReason runs on the chosen reason before its text is read.
                    DlnaUtils.getInstance().handleReason(reason);
                    tagView.setVisibility(View.VISIBLE);
                    // A non-empty iconFontTitle wins over title. For example, an empty
                    // iconFontTitle and a title of "Hot" shows "Hot".
                    String text = TextUtils.isEmpty(reason.text.iconFontTitle) ? reason.text.title : reason.text.iconFontTitle;
                    if (!TextUtils.isEmpty(text)) {
                        String textColor = reason.text.textColor;

                        // Typeface and text are set before the color is parsed. A bad color string
                        // therefore still leaves the text shown, but the padding, style value and
                        // alignment after it are skipped.
                        try {
                            Typeface typeface = FontUtils.getDefaultTypeface();
                            if (typeface != null) {
                                tagView.typeface = typeface;
                            }
                            tagView.setText(text);
                            if (!TextUtils.isEmpty(textColor)) {
                                tagView.textColor = Color.parseColor(textColor);
                            }
                            // Vertical padding is resource_size_10 in large mode and
                            // resource_size_6 otherwise, with no horizontal padding.
                            tagView.setPadding(0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(ServiceFacade.isLargeMode() ? R.dimen.resource_size_10 : R.dimen.resource_size_6), 0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(ServiceFacade.isLargeMode() ? R.dimen.resource_size_10 : R.dimen.resource_size_6));
                            tagView.styleValue = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "tertiary_auxiliary_text");
                            tagView.textAlign = 1;
                        } catch (IllegalArgumentException e) {
                            // an unparsable color leaves the tag as styled so far
                        }

                        Action action = reason.action;
                        // The arrow appears only when the reason carries an action and the device
                        // is not a fold screen. This matches the condition under which
                        // getComponents pairs the arrow with that action.
                        if (!TextUtils.isEmpty(text) && action != null && !DeviceUtils.isFoldScreen()) {
                            TextComponent textComponent = tagArrowView.withTextVisibility(View.VISIBLE);
                            Typeface typeface = FontUtils.getDefaultTypeface();
                            if (typeface != null) {
                                textComponent.typeface = typeface;
                            }
                            // The arrow has its own try block around the parse only, so a bad
                            // color here still lets the style, padding and glyph text that follow
                            // be applied.
                            if (!TextUtils.isEmpty(textColor)) {
                                try {
                                    textComponent.textColor = Color.parseColor(textColor);
                                } catch (IllegalArgumentException e) {
                                    // an unparsable color keeps the arrow's current color
                                }
                            }
                            textComponent.styleValue = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "tertiary_auxiliary_text");
                            textComponent.setPadding(0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6), 0, DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_6));
                            textComponent.textAlign = 1;
                            // The arrow glyph comes from a string resource, drawn with the default
                            // typeface set above when there is one.
                            textComponent.setText(DebugConfig.getAppContext().getResources().getString(R.string.icon_font_double_feed_recommend_arrow));
                        } else {
                            tagArrowView.setVisibility(View.GONE);
                        }
                    } else {
                        // A reason whose chosen text is empty shows nothing, including the arrow.
                        tagView.setVisibility(View.GONE);
                        tagArrowView.setVisibility(View.GONE);
                    }
                } else {
                    tagView.setVisibility(View.GONE);
                    tagArrowView.setVisibility(View.GONE);
                }
            } else {
                // With no reasons list at all, both the tag and the arrow are hidden.
                tagView.setVisibility(View.GONE);
                tagArrowView.setVisibility(View.GONE);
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
