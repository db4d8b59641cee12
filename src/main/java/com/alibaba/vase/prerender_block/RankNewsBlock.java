/*
 * Renders a ranked news card with a cover image, a title and a subtitle. createRenderData builds a
 * RankNewsHolder that stores its three components in typed fields and in the list getPreRenders
 * returns. setItemValue picks the cover URL and draws a rank badge before the title. It shows the
 * title either as plain text, or as spanned text with a colored tag in front when the item's tag
 * has text.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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
import app.render.light.block.BadgeSpan;
import app.base.prerender.render.BlockRenderData;
import app.rank.label.RankLabelDrawable;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.arch.v2.pom.feed.property.RankTagDTO;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行资讯卡片组件
 */
public class RankNewsBlock extends AbstractBlock {

    /**
     * constructor
     *
     * @param context context
     */
    public RankNewsBlock(Context context) {
        // Passes null attributes on, so that all constructors reach the three-argument one, which
        // inflates the layout.
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public RankNewsBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public BlockRenderData createRenderData() {
        RankNewsHolder blockHolder = new RankNewsHolder(this);

        // The capacity matches the three components added below: image, title and subtitle.
        List<PreRender> contents = new ArrayList<>(3);

        ImageComponent img = ImageComponent.create(this, R.id.img);
        blockHolder.image = img;
        contents.add(img);

        TextComponent title = TextComponent.create(this, R.id.title);
        blockHolder.title = title;
        contents.add(title);

        TextComponent subTitle = TextComponent.create(this, R.id.subtitle);
        blockHolder.subtitle = subTitle;
        contents.add(subTitle);

        // The list is attached only after all three components are in it, and before the holder is
        // returned.
        blockHolder.components = contents;
        return blockHolder;
    }


    /**
     * constructor
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public RankNewsBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates into this block so that R.id.img and the text ids exist when the image is
        // scaled and the components are created.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_rank_news_center, this, true);
        View mainImg = findViewById(R.id.img);
        if (mainImg != null) {
            ViewGroup.LayoutParams paramsMainImg = mainImg.getLayoutParams();
            // Negative sizes (MATCH_PARENT, WRAP_CONTENT) and zero are left alone; a 90x90 image
            // at scale 1.5 becomes 135x135.
            if (paramsMainImg.width > 0
                    && paramsMainImg.height > 0) {
                paramsMainImg.width = (int) (paramsMainImg.width * ServiceFacade.getIconScale());
                paramsMainImg.height = (int) (paramsMainImg.height * ServiceFacade.getIconScale());
                mainImg.setLayoutParams(paramsMainImg);
            }
        }
    }


    /**
     * Holds the cover and the two text components that setItemValue fills for each item.
     */
    public static class RankNewsHolder extends AbstractMainInfoBlock.MainInfoHolder {
        //封面
        public ImageComponent image;
        //标题
        public TextComponent title;
        //副标题
        public TextComponent subtitle;

        public RankNewsHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            styleVisitor.bindStyle(title, "Title");
            styleVisitor.bindStyle(subtitle, "SubTitle");
        }

        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);

            // Without createRenderData there is no component list, and the typed fields are still
            // null.
            if (components == null) {
                return;
            }

            String desc = "";
            // The static-image switch prefers the still image and runs it through processImageUrl;
            // otherwise the gif is preferred and used as given.
            if (SwitchUtil.useStaticImage()) {
                desc = TextUtils.isEmpty(itemValue.img) ? itemValue.gifImg : itemValue.img;
                desc = ImageLoader.processImageUrl(desc, false);
            } else {
                desc = TextUtils.isEmpty(itemValue.gifImg) ? itemValue.img : itemValue.gifImg;
            }
            int scaledHeight = DimenUtils.getDimension(DebugConfig.getContext(), R.dimen.resource_size_4);
            image.setCornerRadius(scaledHeight, scaledHeight, scaledHeight, scaledHeight)
                    .imageUrl = desc;

            if (TextUtils.isEmpty(((BasicItemValue) itemValue).title)) {
                title.setVisibility(GONE);
            } else {
                title.setVisibility(VISIBLE);

                // 添加排行和标签
                RankTagDTO tag = ((BasicItemValue) itemValue).tag;
                final String baseTitle = ((BasicItemValue) itemValue).title;
                // The rank is the item's 1-based index among its parent's children, for example 1
                // for the first child, or 0 when its raw node is absent.
                int rank = item.getProperty().parent.children.indexOf(((GenericItem) item).getRawNode()) + 1;
                int scaledSize = DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.font_size_big1);
                int scale = RankLabelDrawable.skewOffset;

                // 使用builder模式创建
                RankLabelDrawable.Builder builder = new RankLabelDrawable.Builder();
                builder.textSize = DebugConfig.getApplication().getResources().getDimensionPixelSize(R.dimen.font_size_big1);
                builder.width = scaledSize;
                builder.height = scaledSize;
                FontUtils.getTypeface();

                // 前三名使用单独颜色
                int rankColor = 0xFF999999;
                // The first three ranks get their own badge colors; every other rank uses the
                // default.
                switch (rank) {
                    case 1:
                        rankColor = 0xFFFC4273;
                        break;
                    case 2:
                        rankColor = 0xFFFF8155;
                        break;
                    case 3:
                        rankColor = 0xFFFCB80A;
                        break;
                }

                // 创建对象
                RankLabelDrawable indexDrawable = builder.build(String.valueOf(rank), rankColor);
                // The slightly larger line spacing applies to both the plain and the tagged title.
                title.lineSpacingMultiplier = 1.1f;
                // Without tag text, the badge is a leading drawable of scaledSize by scaledSize,
                // and the title is set as plain text after one space.
                if (tag == null || TextUtils.isEmpty(tag.text)) {
                    title.setLeadingDrawable("", scaledSize, scaledSize, indexDrawable);
                    title.setText(MiscUtils.builderOf(" ").append(((BasicItemValue) itemValue).title).toString());
                } else {
                    // The text is two spaces, the tag, " · " and the title. For tag "Hot", the
                    // color span runs from 2 to 6 (exclusive), covering "Hot" and the space after
                    // it, and the badge span replaces the character at index 0.
                    SpannableStringBuilder builderss = new SpannableStringBuilder(MiscUtils.concat(MiscUtils.builderOf("  "), tag.text, " · ", baseTitle));
                    builderss.setSpan(new ForegroundColorSpan(ColorParser.parseColor(tag.color, 0xffff6f3b)), 2, tag.text.length() + 3, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    builderss.setSpan(new BadgeSpan(indexDrawable), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // iconWidth reserves the badge's width, and plainText false makes the
                    // component use spannedText instead of plain text.
                    title.iconWidth = indexDrawable.width;
                    title.spannedText = builderss;
                    title.plainText = false;
                }

            }
            // The subtitle is hidden for a null or empty value, so a row with no subtitle takes no
            // space.
            if (TextUtils.isEmpty(itemValue.subtitle)) {
                subtitle.setVisibility(GONE);
            } else {
                subtitle.setVisibility(VISIBLE);
                subtitle.setText(itemValue.subtitle);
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
