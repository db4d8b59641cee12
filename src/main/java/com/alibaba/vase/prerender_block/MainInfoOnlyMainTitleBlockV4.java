/*
 * Builds a pre-rendered block with one title text component. For one item type the title comes
 * from a bid's native content; for all others it comes from the item title. The constructor
 * inflates the v4 title layout, createRenderData makes the component, and applyStyle binds
 * "Title". setItemValue sets the text, a parsed color, the main-title size and a line limit that
 * depends on the device and the item type.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import app.core.device.api.util.DeviceUtils;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.log3.ColorParser;
import app.core.debug.api.config.DebugConfig;
import app.core.prerender.text.TextComponent;
import app.style.DimenStyleParser;

import com.hihonor.youku.video.R;
import com.youku.android.ykadsdk.dto.BidDTO;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class MainInfoOnlyMainTitleBlockV4 extends AbstractMainInfoBlock {
    public MainInfoOnlyMainTitleBlockV4(Context context) {
        this(context, null);
    }

    public MainInfoOnlyMainTitleBlockV4(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so the layout is inflated once and attached to this
     * block.
     */
    public MainInfoOnlyMainTitleBlockV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_only_main_title_v4, this, true);
    }

    @Override
    public BlockRenderData createRenderData() {
        MainInfoOnlyMainTitleBlockV4Holder holder = new MainInfoOnlyMainTitleBlockV4Holder(this);
        holder.components = new ArrayList(1);
        holder.titleView = TextComponent.create(this, R.id.light_widget_pre_title);
        holder.components.add(holder.titleView);
        return holder;
    }


    public static class MainInfoOnlyMainTitleBlockV4Holder extends MainInfoHolder {
        public TextComponent titleView;

        public MainInfoOnlyMainTitleBlockV4Holder(AbstractBlock block) {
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

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);

            if (components == null) {
                return;
            }

            //标题
            if (TextUtils.isEmpty(((BasicItemValue) this.itemValue).title)) {
                titleView.setVisibility(View.GONE);
            } else {
                // The visibility check above reads the item title for every type, but for type
                // 12077 the text shown is bidDTO.mNative.content.title, and it stays null when bid
                // is null.
                String title = null;
                if (this.itemValue.getType() == 12077) {
                    BidDTO bidDTO = this.itemValue.bid;
                    if (bidDTO != null) {
                        title = bidDTO.mNative.content.title;
                    }
                } else {
                    title = ((BasicItemValue) this.itemValue).title;
                }

                TextComponent component = titleView;
                component.setText(title);
                // The item's titleColor string is parsed, with the primary-info resource color
                // passed as ColorParser's second argument.
                component.textColor = ColorParser.parseColor(this.itemValue.titleColor, getResources3().getColor(R.color.ykn_primary_info));
                component.textSize = DimenStyleParser.getInstance().getValue(DebugConfig.getAppContext(), "posteritem_maintitle");
                // Line spacing is 1.0 here, tighter than the 1.2 that MainInfoTitleBlock uses.
                component.lineSpacingMultiplier = 1.0F;

                // Example: on a phone, type 12073 with hideSubtitle 0 makes the flag false, so the
                // title gets two lines. On a tablet it gets one line whatever the type.
                boolean isSubscribeSelectAndHideSubtitle = this.itemValue.getType() == 12073 && this.itemValue.hideSubtitle == 1;
                //特殊卡片，当hideSubtitle为1时，强制定为单行点余，取消多一行点余的配置
                component.maxLines = (DeviceUtils.isTablet() || isSubscribeSelectAndHideSubtitle) ? 1 : 2;
            }
        }
    }
}
