package com.ali.comic.sdk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import comic.core.lib.base.utils.Engine;
import app.common.helpers.MiscUtils;

import com.ali.comic.baseproject.ui.widget.SmoothImageView;
import com.ali.comic.sdk.data.entity.ComicDetail;
import com.ali.comic.sdk.ui.adapter.base.BaseViewHolder;
import com.hihonor.youku.video.R;

import java.util.List;

/**
 * Binds a comic detail card into the cover header: cover image, title, and one summary line built
 * from popularity, tags and author. getScrollOffset fades the title and tag row in once the offset
 * passes a threshold. Both bindData and getScrollOffset rely on the views and the fade thresholds
 * that initViews sets.
 */
public class DetailBookCoverHolder extends BaseViewHolder {

    public SmoothImageView coverImage;
    public TextView titleView;
    public TextView fansValueView;
    public LinearLayout tagsLayout;

    /**
     * Scroll offset in pixels above which the title and tags begin to fade in.
     */
    public float fadeStart;
    /**
     * Pixel distance over which alpha grows by a full 1.0 past fadeStart.
     */
    public float fadeRange;

    public DetailBookCoverHolder(View itemView, Context context) {
        super(itemView, context);
    }

    @Override
    public void initViews() {
        coverImage = (SmoothImageView) itemView.findViewById(R.id.iv_cover);
        titleView = (TextView) itemView.findViewById(R.id.tv_book_title);
        tagsLayout = (LinearLayout) itemView.findViewById(R.id.ll_tags_list);
        fansValueView = (TextView) itemView.findViewById(R.id.tv_fansValue);

        fadeStart = Engine.dpToPx(context, 100.0f);
        fadeRange = Engine.dpToPx(context, 110.0f);
    }

    @Override
    public int getScrollOffset() {
        // Alpha stays 0 up to fadeStart and is not clamped above 1. At density 1, an offset of 155
        // gives (155 - 100) / 110 = 0.5.
        float alpha = 0;
        float offsetHeight = super.getScrollOffset();
        if (offsetHeight > fadeStart) {
            alpha = (offsetHeight - fadeStart) / (fadeRange * 1.0f);
        }

        titleView.setAlpha(alpha);
        tagsLayout.setAlpha(alpha);
        return super.getScrollOffset();
    }

    @Override
    public void bindData(Object data) {
        super.bindData(data);
        // Any non-card data hides the whole header.
        if (data == null || !(data instanceof ComicDetail.CardListBean)) {
            itemView.setVisibility(View.GONE);
            return;
        }

        itemView.setVisibility(View.VISIBLE);

        StringBuilder fansValueBuilder = new StringBuilder();
        ComicDetail.CardListBean cardListBean = (ComicDetail.CardListBean) data;
        String popularityValue = cardListBean.getPopularityValue();
        // Popularity is added only when present. Tags and author each add their text followed by
        // the three-character " · " separator.
        if (!TextUtils.isEmpty(popularityValue)) {
            MiscUtils.appendKeyValue(fansValueBuilder, "人气值", popularityValue, " · ");
        }

        List<String> tags = cardListBean.getTags();
        if (tags != null && !tags.isEmpty()) {
            for (String tag : tags) {
                fansValueBuilder.append(tag).append(" · ");
            }
        }
        String author = cardListBean.getAuthor();
        if (!TextUtils.isEmpty(author)) {
            fansValueBuilder.append(author).append( " · ");
        }

        // The trim removes the two characters starting three from the end. For "A · " (length 4)
        // it deletes positions 1 to 2, which leaves "A ".
        int length = fansValueBuilder.length();
        if (length > 0) {
            fansValueBuilder.delete(length - 3, length - 1);
        }

        fansValueView.setText(fansValueBuilder.toString());
        titleView.setText(cardListBean.getName());
        coverImage.setImageUrl(cardListBean.getLogo4Url());
    }
}
