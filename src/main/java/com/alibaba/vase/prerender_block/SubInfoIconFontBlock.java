/*
 * Renders a single colored tag from the item's first reason, plus a click-more image, as
 * pre-render components. setItemValue runs DlnaUtils processing on the reasons and picks the tag
 * text. It then applies padding, a corner radius, and background and text colors parsed from the
 * reason, falling back to fixed defaults; a missing reason or empty text hides the tag. No
 * component is paired with an action.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.core.support.feed.item.helper.AdStatsReporter;
import app.base.core.util.DlnaUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Reason;

import java.util.ArrayList;
import java.util.List;

public class SubInfoIconFontBlock extends AbstractSubInfoBlock {

    public SubInfoIconFontBlock(Context context) {
        this(context, null);
    }

    public SubInfoIconFontBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubInfoIconFontBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_subinfo_iconfont, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        return new SubInfoIconFontBlockHolder(this);
    }

    public static class SubInfoIconFontBlockHolder extends PreRendersHolder {

        public TextComponent tag;

        /**
         * Lists the tag and the inherited subTitle image for the click-more id, in the order
         * getPreRenders returns them.
         */
        private SubInfoIconFontBlockHolder(SubInfoIconFontBlock block) {
            super(block);
            components = new ArrayList<>(2);
            tag = TextComponent.create(block, R.id.yk_item_tag);
            components.add(tag);
            subTitle = ImageComponent.create(block,
                        R.id.yk_item_more);
            components.add(subTitle);
        }

        @Override
        public List getComponents() {
            return null;
        }

        @Override
        public void bindItem(ComponentItem item) {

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
            // The tag is hidden when reasons is null, when the list is empty, when the first
            // reason or its text is null, or when both titles are empty.
            if (itemValue.reasons != null) {
                DlnaUtils.getInstance().processReasons(itemValue.reasons);
                Reason reason = itemValue.reasons.isEmpty() ? null : itemValue.reasons.get(0);
                // Visibility is set before the title check, which may still hide the tag.
                if (reason != null && reason.text != null) {
                    tag.setVisibility(View.VISIBLE);
                    // iconFontTitle wins when it is non-empty; otherwise title is used. For
                    // example, iconFontTitle "" and title "Hot" give "Hot", and the chosen text
                    // then passes through AdStatsReporter.formatText before display.
                    String title = TextUtils.isEmpty(reason.text.iconFontTitle)
                            ? reason.text.title
                            : reason.text.iconFontTitle;
                    if (!TextUtils.isEmpty(title)) {
                        title = AdStatsReporter.formatText(title);
                        // Fixed default colors apply whenever the reason leaves bgColor or
                        // textColor empty.
                        String bg = "#26FFBC45";
                        if (!TextUtils.isEmpty(reason.text.bgColor)) {
                            bg = reason.text.bgColor;
                        }
                        String font = "#D39A22";
                        if (!TextUtils.isEmpty(reason.text.textColor)) {
                            font = reason.text.textColor;
                        }
                        try {
                            Typeface typeface = FontUtils.getTypeface();
                            if (typeface != null) {
                                tag.typeface = typeface;
                            }
                            tag.setText(title);
                            // The first and third padding values use resource_size_4, and the
                            // second and fourth use resource_size_3.
                            tag.setPadding(
                                    DimenUtils.getDimenPixels(
                                        DebugConfig.getAppContext(), R.dimen.resource_size_4),
                                    DimenUtils.getDimenPixels(
                                        DebugConfig.getAppContext(), R.dimen.resource_size_3),
                                    DimenUtils.getDimenPixels(
                                        DebugConfig.getAppContext(), R.dimen.resource_size_4),
                                    DimenUtils.getDimenPixels(
                                        DebugConfig.getAppContext(), R.dimen.resource_size_3));
                            // Border and background share one parsed color. If bg fails to parse
                            // here, the typeface, text and padding are already set, but the corner
                            // radius, text color, size and line limit are not; a bad font value at
                            // the next step leaves only the size and line limit unset.
                            tag.borderColor = tag.backgroundColor = Color.parseColor(bg);
                            tag.setCornerRadius(
                                    DimenUtils.getDimenPixels(
                                        DebugConfig.getAppContext(), R.dimen.resource_size_2));
                            tag.textColor = Color.parseColor(font);
                            tag.textSize = DimenStyleParser.getInstance().getValue(
                                    DebugConfig.getAppContext(), "quaternary_auxiliary_text");
                            tag.maxLines = 1;
                        } catch (IllegalArgumentException e) {
                            // 颜色值非法时不再设置其余样式
                        }
                    } else {
                        tag.setVisibility(View.GONE);
                    }
                } else {
                    tag.setVisibility(View.GONE);
                }
            } else {
                tag.setVisibility(View.GONE);
            }
        }
    }
}
