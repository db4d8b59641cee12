/*
 * Builds a pre-rendered block with a title text component and two image components, a background
 * and an icon, kept in a PreRendersHolder subclass. The constructor inflates the person-title
 * layout, and createRenderData creates the three components from its ids. setItemValue toggles the
 * background using the inherited shouldHideSubTitle check. It then fills the title, switching its
 * color to the brand color when the item is flagged as just viewed. getPreRenders exposes the
 * components, while getComponents returns null and bindItem does nothing.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.arch.item.ComponentItem;
import style.value.IntStyleResolver;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.resource.utils.ThemeManager2;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoTitlePersonBlock extends AbstractMainInfoBlock {
    public MainInfoTitlePersonBlock(Context context) {
        this(context, null);
    }

    public MainInfoTitlePersonBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInfoTitlePersonBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_person_title, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoTitlePersonBlockHolder holder = new MainInfoTitlePersonBlockHolder(this);
        holder.components = new ArrayList(3);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        holder.moreBgView = ImageComponent.create(this, R.id.more_bg);
        holder.components.add(holder.moreBgView);
        // subTitle is an inherited field. Here it holds the icon image from R.id.more_icon, and
        // setItemValue never changes it.
        holder.subTitle = ImageComponent.create(this, R.id.more_icon);
        holder.components.add(holder.subTitle);
        return holder;
    }


    public static class MainInfoTitlePersonBlockHolder extends AbstractSubInfoBlock.PreRendersHolder {
        public TextComponent titleView;
        public ImageComponent moreBgView;

        public MainInfoTitlePersonBlockHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor visitor) {
            visitor.bindStyle(titleView, "Title");
        }

        @Override
        public List<PreRender> getPreRenders() {
            return this.components;
        }

        /**
         * Left empty: this holder takes all its data through setItemValue.
         */
        @Override
        public void bindItem(ComponentItem componentItem) {

        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            if (components == null) {
                return;
            }

            // Only the background is toggled. Its visibility is set in both branches, so each call
            // sets it from the current item whatever state an earlier item left.
            if (shouldHideSubTitle()) {
                moreBgView.setVisibility(View.GONE);
            } else {
                moreBgView.setVisibility(View.VISIBLE);
                moreBgView.imageResId = R.drawable.bg_person_more_bg;
            }

            //标题
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                titleView.setVisibility(View.GONE);
            } else {
                // Uses the same nested lookup as the highlight block, data.justViewed.justViewed;
                // a missing key or a null value reads as false.
                boolean justViewed = this.itemValue.getData().containsKey("justViewed") ? Boolean.TRUE.equals(this.itemValue.getData().getJSONObject("justViewed").getBoolean("justViewed")) : false;
                String title = ((BasicItemValue) this.itemValue).title;
                int color = ThemeManager2.getColor(justViewed ? "ykn_brandInfo" : "ykn_primaryInfo");

                TextComponent component = titleView;
                component.setText(title);
                component.textColor = color;
                // The size is resolved against the inherited item field, not the itemValue
                // argument.
                component.textSize = IntStyleResolver.resolveStyle(item, "posteritem_maintitle");
                // The title gets up to two lines with no minimum, unlike the low-title blocks,
                // which force two.
                component.maxLines = 2;
                component.lineSpacingMultiplier = 1.2F;
            }
        }

        /**
         * Returns null; the three components are reached through getPreRenders instead.
         */
        @Override
        public List getComponents() {
            return null;
        }
    }
}
