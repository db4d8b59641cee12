/*
 * Renders a ranked hot-list card. The constructor inflates the layout and scales the main image.
 * createRenderData builds a RankHotHolder whose five pre-render components (image, title,
 * subtitle, icon, count) sit both in named fields and in one shared list. setItemValue then fills
 * those same objects from a FeedItemValue, so getPreRenders returns exactly what was just updated.
 * The title gets a leading rank badge numbered from the item's position among its parent's
 * children, and the count line shows only when the item's sort element has text.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.common.helpers.MiscUtils;
import app.log3.ColorParser;
import app.zalnorix.item.GenericItem;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.core.resource.util.FontUtils;
import app.login.resource.util.ImageLoader;
import app.config.SwitchUtil;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.rank.label.RankLabelDrawable;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.RankPointDTO;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行热搜卡片组件
 */
public class RankHotBlock extends AbstractBlock {
    /**
     * constructor
     *
     * @param context context
     */
    public RankHotBlock(Context context) {
        // Passes null attributes down the chain so that every construction path ends in the
        // three-argument constructor, where the layout is inflated.
        this(context, null);
    }

    /**
     * Constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public RankHotBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public BlockRenderData createRenderData() {
        // The components list is attached to the holder before it is filled, and each component is
        // also kept in a typed field, in the order image, title, subtitle, icon, count.
        RankHotHolder blockHolder = new RankHotHolder(this);

        List<PreRender> preRenders = new ArrayList<>(5);
        blockHolder.components = preRenders;

        ImageComponent image = ImageComponent.create(this, R.id.img);
        blockHolder.image = image;
        preRenders.add(image);

        TextComponent title = TextComponent.create(this, R.id.title);
        blockHolder.title = title;
        preRenders.add(title);

        TextComponent subtitle = TextComponent.create(this, R.id.subtitle);
        blockHolder.subtitle = subtitle;
        preRenders.add(subtitle);

        ImageComponent icon = ImageComponent.create(this, R.id.icon);
        blockHolder.icon = icon;
        preRenders.add(icon);

        TextComponent count = TextComponent.create(this, R.id.count);
        blockHolder.count = count;
        preRenders.add(count);

        return blockHolder;
    }

    /**
     * constructor
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public RankHotBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true puts the layout's views under this block, so
        // findViewById here and the create calls in createRenderData can resolve R.id.img and the
        // other ids.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_rank_hot_center, this, true);
        View mainImg = findViewById(R.id.img);
        if (mainImg != null) {
            ViewGroup.LayoutParams paramsMainImg = mainImg.getLayoutParams();
            // Only fixed sizes are scaled; MATCH_PARENT and WRAP_CONTENT are negative and zero is
            // skipped. For example, a 100x60 image with an icon scale of 1.2 becomes 120x72, while
            // a wrap-content image keeps its size.
            if (paramsMainImg.width > 0
                    && paramsMainImg.height > 0) {
                // The int cast truncates, so 101 * 1.15 = 116.15 becomes 116.
                paramsMainImg.width = (int) (paramsMainImg.width * ServiceFacade.getIconScale());
                paramsMainImg.height = (int) (paramsMainImg.height * ServiceFacade.getIconScale());
                mainImg.setLayoutParams(paramsMainImg);
            }
        }
    }

    /**
     * Holds the typed handles that setItemValue writes into; the same objects are listed in
     * components for rendering.
     */
    public static class RankHotHolder extends AbstractMainInfoBlock.MainInfoHolder {
        public ImageComponent image;
        public TextComponent title;
        public TextComponent subtitle;
        public ImageComponent icon;
        public TextComponent count;
        /**
         * constructor
         *
         * @param block block
         */
        public RankHotHolder(AbstractBlock block) {
            super(block);
        }


        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            // Only the title and subtitle take style from the visitor; the image, icon and count
            // keep what setItemValue gives them.
            styleVisitor.bindStyle(title, "Title");
            styleVisitor.bindStyle(subtitle, "SubTitle");
        }

        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);

            // components is set only by createRenderData, and until then the typed fields are
            // null, so this return keeps the code below from dereferencing them.
            if (components == null) {
                return;
            }

            String desc = "";
            // With the static-image switch on, the still image is preferred, the gif is only a
            // fallback, and the choice passes through processImageUrl. Otherwise the gif is
            // preferred and its URL is used unchanged.
            if (SwitchUtil.useStaticImage()) {
                desc = TextUtils.isEmpty(itemValue.img) ? itemValue.gifImg : itemValue.img;
                desc = ImageLoader.processImageUrl(desc, false);
            } else {
                desc = TextUtils.isEmpty(itemValue.gifImg) ? itemValue.img : itemValue.gifImg;
            }
            // One resource dimension supplies the radius for all four corners of the cover image.
            int scaledHeight = DimenUtils.getDimension(DebugConfig.getContext(), R.dimen.resource_size_4);
            image.setCornerRadius(scaledHeight, scaledHeight, scaledHeight, scaledHeight)
                    .imageUrl = desc;

            if (TextUtils.isEmpty(((BasicItemValue) itemValue).title)) {
                title.setVisibility(GONE);
            } else {
                // The rank is the 1-based position of this item's raw node in its parent's
                // children; the third child gives 3. A node that is not found gives indexOf -1 and
                // so rank 0.
                int rank = item.getProperty().parent.children.indexOf(((GenericItem) item).getRawNode()) + 1;
                int scaledSize = DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.font_size_big1);
                int scale = RankLabelDrawable.skewOffset;

                // 使用builder模式创建
                RankLabelDrawable.Builder builder = new RankLabelDrawable.Builder();
                builder.textSize = DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.font_size_big1);
                // The badge is a square whose side equals the big1 font size, the same value used
                // for its text size.
                builder.width = scaledSize;
                builder.height = scaledSize;
                FontUtils.getTypeface();

                // 前三名使用单独颜色
                int color = 0xFF999999;
                // Ranks 1 to 3 each get their own color; any other rank, including 0, keeps the
                // default set just above.
                switch (rank) {
                    case 1:
                        color = 0xFFFC4273;
                        break;
                    case 2:
                        color = 0xFFFF8155;
                        break;
                    case 3:
                        color = 0xFFFCB80A;
                        break;
                }

                // 创建对象
                RankLabelDrawable indexDrawable = builder.build(String.valueOf(rank), color);
                // The badge goes in front with empty text, sized by the drawable's own width and
                // height.
                title.setLeadingDrawable("", indexDrawable.width, indexDrawable.height, indexDrawable);

                title.setVisibility(VISIBLE);
                // The leading space keeps the title text from touching the badge.
                title.setText(MiscUtils.builderOf(" ").append(((BasicItemValue) itemValue).title).toString());
            }

            if (TextUtils.isEmpty(itemValue.subtitle)) {
                subtitle.setVisibility(GONE);
            } else {
                subtitle.setVisibility(VISIBLE);
                subtitle.setText(itemValue.subtitle);
            }

            // The URL is cleared when there is no sort element, so an icon set by an earlier call
            // does not stay on the card.
            RankPointDTO point = itemValue.sortElement;
            if (point != null) {
                icon.imageUrl = point.icon;
            } else {
                icon.imageUrl = null;
            }

            if (point != null && !TextUtils.isEmpty(point.text)) {
                // The text color comes from the sort element's color string, with 0xffff6f3b
                // passed as the fallback.
                count.textColor = ColorParser.parseColor(itemValue.sortElement.color, 0xffff6f3b);
                count.setVisibility(VISIBLE);
                count.setText(itemValue.sortElement.text);
            } else {
                count.setVisibility(GONE);
            }
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public ImageComponent getMainInfo() {
            // The cover image serves as this holder's main-info component.
            return image;
        }
    }
}
