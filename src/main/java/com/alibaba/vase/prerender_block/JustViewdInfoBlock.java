/*
 * Shows a "just viewed" overlay on a card: a rounded background, an icon-font glyph and a short
 * label. createRenderData wraps the three layout views as components. setItemValue, after the
 * superclass stores the item, shows and styles all three only when the item data has a
 * "justViewed" object whose own "justViewed" boolean is true, and hides all three in every other
 * case. Colors and sizes are fixed in code, and the label text comes from the data with a built-in
 * default.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.home.util.HomeUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.FontUtils;

import com.alibaba.fastjson.JSONObject;
import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class JustViewdInfoBlock extends AbstractMainInfoBlock {
    public JustViewdInfoBlock(Context context) {
        this(context, null);
    }

    public JustViewdInfoBlock(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public JustViewdInfoBlock(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Inflates the just-viewed layout into this block so that createRenderData can wrap its
        // three views.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_just_viewd, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        // Wraps the background image, the glyph text and the title text in that order. The same
        // list serves as the prerender list.
        JustViewdHolder holder = new JustViewdHolder(this);
        ArrayList componentList = new ArrayList(3);
        holder.components = componentList;
        holder.backgroundView = ImageComponent.create(this, R.id.light_widget_just_viewed_bg);
        holder.iconView = TextComponent.create(this, R.id.light_widget_just_viewed_icon);
        holder.titleView = TextComponent.create(this, R.id.light_widget_just_viewed_title);
        componentList.add(holder.backgroundView);
        componentList.add(holder.iconView);
        componentList.add(holder.titleView);
        return holder;
    }

    public static class JustViewdHolder extends AbstractMainInfoBlock.MainInfoHolder {
        public ImageComponent backgroundView;
        public TextComponent iconView;
        public TextComponent titleView;

        public JustViewdHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // Binds only the title to the "Title" style; the background and glyph keep the values
            // set in setItemValue.
            styleVisitor.bindStyle(this.titleView, "Title");
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        @Override
        public void setItemValue(FeedItemValue feedItemValue) {
            JSONObject justViewedJson;
            Boolean isJustViewed;
            super.setItemValue(feedItemValue);
            // Nothing changes when the components are not built yet or no item is stored.
            if (this.components != null && this.itemValue != null) {
                // When the key is absent, the result is false. When the key is present but its
                // object is null, isJustViewed is null. Both cases end up hiding the overlay.
                if (this.itemValue.getData().containsKey("justViewed")) {
                    JSONObject justViewedData = this.itemValue.getData().getJSONObject("justViewed");
                    isJustViewed = justViewedData != null ? justViewedData.getBoolean("justViewed") : null;
                    justViewedJson = justViewedData;
                } else {
                    isJustViewed = Boolean.FALSE;
                    justViewedJson = null;
                }
                if (isJustViewed != null && isJustViewed.booleanValue()) {
                    this.backgroundView.setVisibility(View.VISIBLE);
                    this.iconView.setVisibility(View.VISIBLE);
                    this.titleView.setVisibility(View.VISIBLE);
                    TextComponent iconComponent = this.iconView;
                    Typeface iconTypeface = FontUtils.getIconTypeface();
                    if (iconTypeface != null) {
                        iconComponent.typeface = iconTypeface;
                    }
                    // justViewedJson is non-null here because a true flag could only come from
                    // that object. An empty "text" falls back to the fixed default label on the
                    // next line.
                    String customText = justViewedJson.getString("text");
                    String text = TextUtils.isEmpty(customText) ? "刚刚看过" : customText;
                    int cornerRadius = DebugConfig.getContext().getResources().getDimensionPixelSize(R.dimen.yk_img_round_radius);
                    // setCornerRadius returns the component itself, which lets the background
                    // resource be assigned in the same chained statement.
                    this.backgroundView.setCornerRadius(cornerRadius, cornerRadius, cornerRadius, cornerRadius).backgroundResId = R.drawable.bg_just_view;
                    TextComponent iconGlyph = this.iconView;
                    // The HTML entity becomes a single private-use character, which only renders
                    // as a glyph through the icon typeface set above. Flag 0 is the legacy HTML
                    // parsing mode.
                    iconGlyph.setText(Html.fromHtml("&#xe644;", 0));
                    iconGlyph.textColor = Color.parseColor("#ffffff");
                    // The dp sizes are converted to pixels with the container's context: 17 dp for
                    // the glyph and 14 dp for the label.
                    iconGlyph.textSize = HomeUtils.dpToPx(this.container.getContext(), 17.0f);
                    TextComponent titleComponent = this.titleView;
                    titleComponent.setText(text);
                    titleComponent.textColor = Color.parseColor("#ffffff");
                    // Style 1 is Typeface.BOLD.
                    Typeface boldTypeface = Typeface.defaultFromStyle(1);
                    if (boldTypeface != null) {
                        titleComponent.typeface = boldTypeface;
                    }
                    titleComponent.textSize = HomeUtils.dpToPx(this.container.getContext(), 14.0f);
                    // Returns early so that the hide calls below run only on the not-viewed path.
                    return;
                }
                this.backgroundView.setVisibility(View.GONE);
                this.iconView.setVisibility(View.GONE);
                this.titleView.setVisibility(View.GONE);
            }
        }
    }
}
