/*
 * Renders a ranked film entry: a poster image with an optional mark and summary, a title and a
 * subtitle, all through pre-rendered components. The constructor inflates the layout and enlarges
 * the poster view by ServiceFacade's icon scale. createRenderData registers the three components,
 * and setItemValue picks the image URL, mark, summary and texts from a FeedItemValue. The holder
 * also reports the poster as its main info through getMainInfo.
 */
package com.alibaba.vase.prerender_block;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.prerender.PreRender;
import app.base.prerender.render.BlockRenderData;
import app.core.prerender.image.ImageComponent;
import app.core.prerender.text.TextComponent;
import app.core.debug.api.config.DebugConfig;
import c.q0.u2.api.app.stream.ServiceFacade;
import app.core.resource.util.DimenUtils;
import app.login.resource.util.ImageLoader;
import app.config.SwitchUtil;

import com.hihonor.youku.video.R;
import com.youku.arch.eastenegg.DebugModule;
import com.youku.arch.v2.pom.feed.FeedItemValue;
import com.youku.style.StyleVisitor;

import java.util.ArrayList;
import java.util.List;

public class RankFilmListBlock extends AbstractBlock {

    public RankFilmListBlock(Context context) {
        this(context, null);
    }

    public RankFilmListBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankFilmListBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.light_widget_layout_rank_film_list_center, this, true);
        View view = findViewById(R.id.img);
        // The poster view is resized only when the layout actually contains it.
        if(view != null) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // scale the poster size along with the icon scale
            if(layoutParams.width > 0 && layoutParams.height > 0) {
                layoutParams.width = (int)(layoutParams.width * ServiceFacade.getIconScale());
                layoutParams.height = (int)(layoutParams.height * ServiceFacade.getIconScale());
                view.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public BlockRenderData createRenderData() {
        RankFilmListHolder rankFilmListHolder = new RankFilmListHolder(this);
        // The add order is poster, title, then subtitle.
        rankFilmListHolder.components = new ArrayList<>(3);
        rankFilmListHolder.imageView = ImageComponent.create(this, R.id.img);
        rankFilmListHolder.components.add(rankFilmListHolder.imageView);
        rankFilmListHolder.titleView = TextComponent.create(this, R.id.title);
        rankFilmListHolder.components.add(rankFilmListHolder.titleView);
        rankFilmListHolder.subtitleView = TextComponent.create(this, R.id.subtitle);
        rankFilmListHolder.components.add(rankFilmListHolder.subtitleView);
        return rankFilmListHolder;
    }

    public static class RankFilmListHolder extends AbstractMainInfoBlock.MainInfoHolder{

        public TextComponent titleView;

        public ImageComponent imageView;

        public TextComponent subtitleView;

        public RankFilmListHolder(AbstractBlock abstractBlock) {
            super(abstractBlock);
        }

        @Override
        public List<PreRender> getPreRenders() {
            return components;
        }

        @Override
        public ImageComponent getMainInfo() {
            return imageView;
        }

        @Override
        public void applyStyle(StyleVisitor styleVisitor) {
            styleVisitor.bindStyle(titleView,"Title");
            styleVisitor.bindStyle(subtitleView,"SubTitle");
        }

        @Override
        public void setItemValue(FeedItemValue itemValue) {
            super.setItemValue(itemValue);
            if (null == components){
                return;
            }
            String url;
            // When static images are forced, img is preferred over gifImg and the choice goes
            // through ImageLoader.processImageUrl; otherwise gifImg is preferred and used as it
            // is. For example, img "a" with gifImg "b" gives the processed "a" in static mode and
            // the raw "b" otherwise.
            if (SwitchUtil.useStaticImage()) {
                String src = !TextUtils.isEmpty(this.itemValue.img) ? this.itemValue.img : this.itemValue.gifImg;
                url = ImageLoader.processImageUrl(src, false);
            } else {
                url = !TextUtils.isEmpty(this.itemValue.gifImg) ? this.itemValue.gifImg : this.itemValue.img;
            }

            // Despite its name, this value is used below as the poster's corner radius.
            int padding = DimenUtils.getDimensionPixelSize(DebugConfig.getAppContext(), R.dimen.resource_size_4);

            // Only SIMPLE marks are set, so any other or absent mark leaves the image's mark as it
            // was.
            if (this.itemValue.mark != null && "SIMPLE".equals(this.itemValue.mark.type)) {
                String text = DebugModule.getMarkText(this.itemValue.mark);
                int leftOrRight = DebugModule.getMarkTypeCode(this.itemValue.mark);
                imageView.setMark(text, leftOrRight);
            }

            int summaryType;
            // The match ignores case, so "score" gives 1001, while a null, empty or any other
            // summary type gives 1000.
            if (!TextUtils.isEmpty(this.itemValue.summaryType) && this.itemValue.summaryType.equalsIgnoreCase("SCORE")) {
                summaryType = 1001;
            } else {
                summaryType = 1000;
            }
            imageView.summary = this.itemValue.summary;
            imageView.summaryType = summaryType;

            // All four poster corners use the resource_size_4 radius.
            imageView.setCornerRadius(padding, padding, padding, padding).imageUrl = url;

            // Title and subtitle get only their text or a hidden state here; no color, size or
            // line limit is set, unlike the main-info blocks.
            if (TextUtils.isEmpty(this.itemValue.title)){
                titleView.setVisibility(View.GONE);
            } else {
                String titleStr = this.itemValue.title;
                titleView.setText(titleStr);
            }
            if (TextUtils.isEmpty(this.itemValue.subtitle)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(this.itemValue.subtitle);
            }
        }
    }
}
