/*
 * Renders the middle part of the reservation box card: a rounded cover image, a title and a
 * subtitle. An item that arrives as a plain BasicItemValue is first rebuilt as a FeedItemValue
 * through its fastjson form, then every value takes the same FeedItemValue path. That path picks a
 * still or gif cover URL according to a remote switch, and hides the title or subtitle when its
 * text is empty.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.DimenUtils;
import app.vip.center.ImageLoader;
import app.core.switches.remote.SwitchUtil;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.base.prerender.render.BlockRenderData;
import app.base.prerender.PreRender;

import com.hihonor.youku.video.R;
import com.youku.arch.v2.pom.BasicItemValue;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约盲盒卡片组件 中部
 */
public class ReserveCenterBlock extends AbstractBlock {
    /**
     * constructor
     *
     * @param context context
     */
    public ReserveCenterBlock(Context context) {
        // Passes null attributes, so that construction ends in the three-argument constructor that
        // inflates the center layout.
        this(context, null);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public ReserveCenterBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    public BlockRenderData createRenderData() {
        ReserveCenterHolder holder = new ReserveCenterHolder(this);

        // The list is attached before filling and ends up holding image, title and subtitle, in
        // that order.
        List<PreRender> preRenders = new ArrayList<>(3);
        holder.components = preRenders;

        ImageComponent img = ImageComponent.create(this, R.id.img);
        holder.image = img;
        preRenders.add(img);

        TextComponent title = TextComponent.create(this, R.id.title);
        holder.title = title;
        preRenders.add(title);

        TextComponent subTitle = TextComponent.create(this, R.id.subtitle);
        holder.subtitle = subTitle;
        preRenders.add(subTitle);

        return holder;
    }


    /**
     * constructor
     *
     * @param context      context
     * @param attrs        attrs
     * @param defStyleAttr defStyleAttr
     */
    public ReserveCenterBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // No image scaling is done here; the cover keeps its inflated size.
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_reserve_center, this, true);
    }

    /**
     * Holds the cover and the two text components; an extra overload lets it accept BasicItemValue
     * input.
     */
    public static class ReserveCenterHolder extends AbstractMainInfoBlock.MainInfoHolder {
        //封面
        public ImageComponent image;
        //标题
        public TextComponent title;
        //副标题
        public TextComponent subtitle;

        public ReserveCenterHolder(AbstractBlock block) {
            super(block);
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            styleVisitor.bindStyle(title, "Title");
            styleVisitor.bindStyle(subtitle, "SubTitle");
        }

        /**
         * An item given as a plain BasicItemValue (as nested itemData entries are parsed) is read
         * again as a FeedItemValue from its JSON form.
         */
        public void setItemValue(BasicItemValue value) {
            // A null value takes the FeedItemValue path as null through the cast, and a
            // FeedItemValue goes there directly, so no conversion is done for either.
            if (value == null || value instanceof FeedItemValue) {
                setItemValue((FeedItemValue) value);
                return;
            }
            // The value is written out as a fastjson object, and a fresh FeedItemValue is filled
            // from it, first with the basic fields and then with the feed fields, before taking
            // the normal path.
            com.alibaba.fastjson.JSONObject json = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSON.toJSON(value);
            FeedItemValue feedItemValue = new FeedItemValue();
            BasicItemValue.formatBasicItemValue(json, feedItemValue);
            FeedItemValue.formatFeedItemValue(json, feedItemValue);
            setItemValue(feedItemValue);
        }

        @Override
        public void setItemValue(FeedItemValue value) {
            super.setItemValue(value);

            // Stops before touching any component when no component list or item is attached.
            if (components == null || itemValue == null) {
                return;
            }

            String desc = "";
            // With gifs disabled, the still image is preferred and passed through buildUrl;
            // otherwise the gif is preferred and its URL is used unchanged.
            if (SwitchUtil.isGifDisabled()) {
                desc = TextUtils.isEmpty(itemValue.img) ? itemValue.gifImg : itemValue.img;
                desc = ImageLoader.buildUrl(desc, false);
            } else {
                desc = TextUtils.isEmpty(itemValue.gifImg) ? itemValue.img : itemValue.gifImg;
            }
            // The same dimension rounds all four corners of the cover.
            int scaledHeight = DimenUtils.getDimension(DebugConfig.getContext(), R.dimen.resource_size_4);
            image.setCornerRadius(scaledHeight, scaledHeight, scaledHeight, scaledHeight)
                    .imageUrl = desc;

            // An empty title hides the component, so a title set for an earlier item does not
            // show.
            if (TextUtils.isEmpty(((BasicItemValue) itemValue).title)) {
                title.setVisibility(GONE);
            } else {
                title.setVisibility(VISIBLE);
                title.setText(((BasicItemValue) itemValue).title);
            }
            // The subtitle is hidden or shown by the same rule as the title.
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

    }
}
