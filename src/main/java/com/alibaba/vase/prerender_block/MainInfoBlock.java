/*
 * Builds a pre-rendered block with four text components: title prefix, title, subtitle and a
 * reason tag. createRenderData creates them from the ids of the layout inflated in the
 * constructor, and applyStyle binds style keys to three of them. setItemValue always hides the
 * prefix and subtitle and fills the title. It then picks a reason from the item and draws it as a
 * padded, bordered, single-line tag with colors parsed from the reason's text. In debuggable
 * builds, an item that has no reason gets one written into it.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.text.TextComponent;
import app.style.DimenStyleParser;
import app.core.resource.util.DimenUtils;
import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.pom.item.property.TextDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoBlock extends AbstractBlock {
    public MainInfoBlock(Context context) {
        this(context, null);
    }

    public MainInfoBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here with null attrs and style 0, so the layout is
     * inflated exactly once.
     */
    public MainInfoBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_multi_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoBlockHolder holder = new MainInfoBlockHolder(this);
        holder.components = new ArrayList(4);
        holder.titlePrefixView = TextComponent.create(this, R.id.light_widget_pre_title_prefix);
        holder.components.add(holder.titlePrefixView);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        holder.subtitleView = TextComponent.create(this, R.id.light_widget_pre_subtitle);
        holder.components.add(holder.subtitleView);
        holder.reasonView = TextComponent.create(this, R.id.light_widget_pre_reason);
        holder.components.add(holder.reasonView);
        return holder;
    }


    public static class MainInfoBlockHolder extends AbstractBlock.BlockHolder {
        /**
         * Nothing in this file sets it, so it stays false unless outside code sets it; only the
         * title line limit reads it.
         */
        public boolean singleLine;
        public TextComponent subtitleView;
        public TextComponent titlePrefixView;
        public TextComponent titleView;
        public TextComponent reasonView;

        public MainInfoBlockHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            visitor.bindStyle(titleView, "CardHeaderTitle");
            visitor.bindStyle(subtitleView, "CardFooterTitle");
            visitor.bindStyle(reasonView, "CardFooterTitle");
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            if (components == null) {
                return;
            }

            // Hidden before the title branch runs, because that branch reads this component's
            // visibility.
            titlePrefixView.setVisibility(View.GONE);

            //标题
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                titleView.setVisibility(View.GONE);
            } else {
                String title = ((BasicItemValue) this.itemValue).title;

                TextComponent component = titleView;
                component.textColor = MiscUtils.setTextAndGetResources(component, title).getColor(R.color.ykn_primary_info);
                component.textSize = DimenStyleParser.getDimenValue("posteritem_maintitle");
                // The prefix was just hidden, so its visibility is View.GONE (8), not VISIBLE (0).
                // The title therefore gets two lines unless singleLine is true, in which case it
                // gets one.
                if(titlePrefixView.visibility != 0 && !singleLine) {
                    titleView.maxLines = 2;
                }else {
                    titleView.maxLines = 1;
                }
            }

            // This block always hides the subtitle, whatever the item holds.
            subtitleView.setVisibility(View.GONE);

            // In debuggable builds, an item without a reason gets a new Reason with a fixed title
            // and colors. It is written into the item value itself, so the tag branch below runs
            // and the item keeps that reason afterwards.
            if (DebugConfig.isDebuggable()){
                if(super.itemValue.reason == null){
                    super.itemValue.reason = new Reason();
                    super.itemValue.reason.text = new TextDTO();
                    super.itemValue.reason.text.borderColor = "#FF6F3B";
                    super.itemValue.reason.text.textColor = "#FF6F3B";
                    super.itemValue.reason.text.title = "你喜欢的";
                }
            }

            // A single reason with a non-empty title wins. Otherwise the first entry of reasons is
            // taken, and because that entry may still lack text or a title, it is checked again
            // below.
            Reason reasonDto = null;
            if (super.itemValue != null && super.itemValue.reason != null && super.itemValue.reason.text != null && !TextUtils.isEmpty(super.itemValue.reason.text.title)) {
                reasonDto = super.itemValue.reason;
            } else if (super.itemValue != null && super.itemValue.reasons != null && super.itemValue.reasons.size() > 0) {
                reasonDto = super.itemValue.reasons.get(0);
            }
            if (reasonDto != null && reasonDto.text != null && !TextUtils.isEmpty(reasonDto.text.title)) {
                // Text and border start from the same default color literal and keep it when the
                // reason's color is empty or Color.parseColor throws on a malformed string.
                int textColor = Color.parseColor("#FF6F3B");
                int backgroundColor;
                int borderColor = Color.parseColor("#FF6F3B");
                if (!TextUtils.isEmpty(reasonDto.text.textColor)) {
                    try {
                        textColor = Color.parseColor(reasonDto.text.textColor);
                    } catch (Exception e) {
                    }
                }

                if (!TextUtils.isEmpty(reasonDto.text.borderColor)) {
                    try {
                        borderColor = Color.parseColor(reasonDto.text.borderColor);
                    } catch (Exception e) {
                    }
                }
                // The background has no default literal: an empty or unparsable bgColor gives 0,
                // which is a fully transparent color int.
                if (TextUtils.isEmpty(reasonDto.text.bgColor)) {
                    backgroundColor = 0;
                } else {
                    try {
                        backgroundColor = Color.parseColor(reasonDto.text.bgColor);
                    } catch (Exception e) {
                        backgroundColor = 0;
                    }
                }

                TextComponent component = reasonView;
                component.setText(reasonDto.text.title);
                // setPadding takes left, top, right and bottom, so the tag gets resource_size_3 on
                // each side and resource_size_1 above and below, all resolved through the
                // application context.
                component.setPadding(DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_3), DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_1),
                        DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_3),DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_1));
                component.textColor = textColor;
                component.textSize = DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_10);
                component.showBackground = true;
                component.setCornerRadius(DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2));
                component.backgroundColor = backgroundColor;
                // The end color matches the start color, so the fill is one flat color.
                component.backgroundEndColor = backgroundColor;
                component.setBorderColor(borderColor);
                // The width cap together with maxLines 1 keeps a long reason on one line no wider
                // than vase_reason_width.
                component.maxWidth  = DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.vase_reason_width);
                component.maxLines = 1;
            } else {
                // Neither field held a reason with a title, so the tag is hidden.
                reasonView.setVisibility(View.GONE);
            }
        }
    }
}
