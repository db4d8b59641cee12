/*
 * Builds a sub-info row with up to two bordered text tags and an image, filling the tags from the
 * item's reasons. The constructor inflates a fixed layout, and createRenderData then creates the
 * holder and its three components in a fixed order. The holder's setItemValue fills the first tag
 * from the first reason, and fills the second tag from the second reason only when both titles are
 * short. applyStyle binds both tags under one shared style name.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.base.core.util.DlnaUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.debug.api.config.DebugConfig;
import app.style.DimenStyleParser;
import app.log3.ColorParser;
import app.core.arch.item.ComponentItem;
import app.core.resource.util.DimenUtils;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.property.Reason;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 副标题：状态标签
 */
public class SubInfoNormalBlock extends AbstractSubInfoBlock {

    public SubInfoNormalBlock(Context context) {
        this(context, null);
    }

    public SubInfoNormalBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All three constructors end here. The inflated layout supplies the ids yk_item_tag,
     * yk_item_tag2 and yk_item_more that createRenderData passes to the component factories.
     */
    public SubInfoNormalBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_subinfo_normal, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        // The components go into the list as first tag, second tag, image. getPreRenders hands out
        // this same list, so callers see them in that order.
        NormalSubInfoHolder holder = new NormalSubInfoHolder(this);
        // List保证顺序
        holder.components = new ArrayList<>(3);
        holder.firstTagView = TextComponent.create(this, R.id.yk_item_tag);
        holder.components.add(holder.firstTagView);
        holder.secondTagView = TextComponent.create(this, R.id.yk_item_tag2);
        holder.components.add(holder.secondTagView);
        holder.subTitle = ImageComponent.create(this, R.id.yk_item_more);
        holder.components.add(holder.subTitle);
        return holder;
    }

    /**
     * Holds the two tag components next to the inherited components list and subTitle. All data
     * arrives through setItemValue, and bindItem does nothing.
     */
    public static class NormalSubInfoHolder extends PreRendersHolder {

        public TextComponent firstTagView;
        public TextComponent secondTagView;

        public NormalSubInfoHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            super.applyStyle(styleVisitor);
            styleVisitor.bindStyle(firstTagView, "CardHeaderTitle");
            styleVisitor.bindStyle(secondTagView, "CardHeaderTitle");
        }

        /**
         * Returns the list built in createRenderData itself, so any change to it is seen by the
         * holder.
         */
        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        /**
         * Returns null rather than a list of view and action pairs, unlike the tag-based holders.
         */
        @Override
        public List getComponents() {
            return null;
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            // Without the components from createRenderData there are no tag views to fill, so
            // nothing is bound.
            if (components == null) {
                return;
            }
            // Holds the character count of the first tag's title, which decides below whether a
            // second tag is tried at all.
            int nameLen = 0;
            if (null != this.itemValue.reasons) {
                DlnaUtils.getInstance().handleReasons(this.itemValue.reasons);
                if (this.itemValue.reasons.size() >= 1) {
                    Reason reason = this.itemValue.reasons.get(0);
                    // A missing first reason or text, or an empty title, returns at once, so the
                    // second tag is left untouched too.
                    if (null == reason || null == reason.text) {
                        return;
                    }
                    String name = reason.text.title;

                    if (TextUtils.isEmpty(name)) {
                        return;
                    }
                    nameLen += name.length();

                    // Each color is parsed from the reason's text, with the named theme color
                    // passed as the default.
                    int color = ColorParser.parseColor(reason.text.textColor, ThemeManager2.getColor("ykn_tertiaryInfo"));
                    int borderColor = ColorParser.parseColor(reason.text.borderColor, ThemeManager2.getColor("ykn_quaternaryInfo"));

                    // The text never auto-ellipsizes but may wrap to two lines. It gets
                    // resource_size_4 left and right padding, resource_size_2 top and bottom
                    // padding, and a resource_size_2 border.
                    firstTagView.text = name;
                    firstTagView.autoEllipsize = false;
                    firstTagView.setPadding(
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_4),
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2),
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_4),
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2)
                    );
                    firstTagView.setBorderColor(borderColor);
                    firstTagView.maxLines = 2;
                    firstTagView.setBorderWidth(DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2));
                    firstTagView.needBorder = true;
                    firstTagView.textColor = color;
                    firstTagView.styleValue = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "quaternary_auxiliary_text");
                    firstTagView.textAlign = 1;
                }
                // The second tag is tried only when the first title has fewer than five
                // characters, and it also needs its own title to be under five. For example, a
                // first title of 2 characters and a second of 4 both show, while a first title of
                // 5 characters skips the second tag.
                if (this.itemValue.reasons.size() >= 2 && nameLen < 5) {
                    Reason reason = this.itemValue.reasons.get(1);
                    if (null == reason || null == reason.text) {
                        return;
                    }
                    String name = reason.text.title;
                    if (TextUtils.isEmpty(name) || name.length() >= 5 || null == firstTagView) {
                        return;
                    }
                    int color = ColorParser.parseColor(reason.text.textColor, ThemeManager2.getColor("ykn_tertiaryInfo"));
                    int borderColor = ColorParser.parseColor(reason.text.borderColor, ThemeManager2.getColor("ykn_quaternaryInfo"));
                    // Styled the same way as the first tag, differing only in the text and colors
                    // taken from the second reason.
                    secondTagView.text = name;
                    secondTagView.autoEllipsize = false;
                    secondTagView.setPadding(
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_4),
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2),
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_4),
                            DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2)
                    );
                    secondTagView.setBorderColor(borderColor);
                    secondTagView.maxLines = 2;
                    secondTagView.setBorderWidth(DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_2));
                    secondTagView.needBorder = true;
                    secondTagView.textColor = color;
                    secondTagView.styleValue = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "quaternary_auxiliary_text");
                    secondTagView.textAlign = 1;

                }
            }


        }

        @Override
        public void bindItem(ComponentItem item) {

        }
    }
}
