/*
 * Builds a text-only feed block with a title line and a subtitle line, drawn through pre-rendered
 * text components. The constructor inflates the V4 title layout, createRenderData binds the title
 * and subtitle view ids into a MainInfoWithSubTitleV4Holder, and setItemValue fills them from a
 * FeedItemValue. Compared with the image variant, there is no category image, the title gets
 * vertical padding and the subtitle may take a custom typeface. setItemValue has no effect until
 * createRenderData has set the components list.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.style.DimenStyleParser;
import app.core.prerender.text.TextComponent;
import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.FontUtils;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoWithSubTitleBlockV4 extends AbstractMainInfoBlock {

    public MainInfoWithSubTitleBlockV4(Context context) {
        this(context, null);
    }

    public MainInfoWithSubTitleBlockV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MainInfoWithSubTitleBlockV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_main_title_v4, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoWithSubTitleV4Holder mainInfoWithSubTitleV4Holder = new MainInfoWithSubTitleV4Holder(this);
        // Capacity 3 is only a size hint; two components are added, title first, which is the
        // order getPreRenders returns.
        mainInfoWithSubTitleV4Holder.components = new ArrayList<>(3);
        mainInfoWithSubTitleV4Holder.title = TextComponent.create(this, R.id.light_widget_pre_title);
        mainInfoWithSubTitleV4Holder.components.add(mainInfoWithSubTitleV4Holder.title);
        mainInfoWithSubTitleV4Holder.subtitle = TextComponent.create(this, R.id.light_widget_pre_subtitle);
        mainInfoWithSubTitleV4Holder.components.add(mainInfoWithSubTitleV4Holder.subtitle);
        return mainInfoWithSubTitleV4Holder;
    }

    public static class MainInfoWithSubTitleV4Holder extends MainInfoHolder{

        public TextComponent title;

        public TextComponent subtitle;

        public MainInfoWithSubTitleV4Holder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // The "Title" and "SubTitle" keys let a StyleVisitor restyle the two lines.
            styleVisitor.bindStyle(title,"Title");
            styleVisitor.bindStyle(subtitle,"SubTitle");
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            if (null == components){
                return;
            }
            // A null or empty title hides the line instead of leaving blank space.
            if (TextUtils.isEmpty(this.itemValue.title)) {
                title.setVisibility(View.GONE);
            } else {
                String titleStr = this.itemValue.title;
                title.setText(titleStr);
                // resource_size_1 pixels go both above and below the title, with no horizontal
                // padding.
                int topPadding = DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_1);
                title.setPadding(0,topPadding, 0,DebugConfig.getAppContext().getResources().getDimensionPixelSize(R.dimen.resource_size_1));
                // The default color comes through getResources3() here, not through the app
                // context as in the image variant.
                title.textColor = ColorParser.parseColor(this.itemValue.titleColor ,
                        getResources3().getColor(R.color.ykn_primary_info));
                title.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_maintitle");
                title.maxLines = 1;
            }
            if (TextUtils.isEmpty(this.itemValue.subtitle)) {
                subtitle.setVisibility(View.GONE);
            } else {
                // When FontUtils returns no typeface, the subtitle keeps whatever typeface the
                // component already has.
                Typeface font = FontUtils.getTypeface();
                if(font != null) {
                    subtitle.typeface = font;
                }
                subtitle.setText(this.itemValue.subtitle);
                subtitle.textColor = ColorParser.parseColor(this.itemValue.subTitleColor ,
                        getResources3().getColor(R.color.ykn_tertiary_info));
                // Both lines take their sizes from the shared "posteritem_maintitle" and
                // "posteritem_subhead" dimension keys, and each is limited to one line.
                subtitle.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(),"posteritem_subhead");
                subtitle.maxLines = 1;
            }
        }

    }
}
