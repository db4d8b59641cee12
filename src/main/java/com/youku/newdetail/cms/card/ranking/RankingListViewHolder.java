/*
 * Binds one ranking entry in a RecyclerView row: cascaded cover images, a title, a subtitle and a
 * number line, the last two taken from the first two subtitle entries. bindItem stores the
 * component item as the row's tag, and onClick reads that tag back to notify itemClickListener.
 * Clicks therefore do something only after a bind and once the owner has set the listener. Colors
 * from the data go through parseColorSafely, so bad strings fall back to fixed defaults.
 */
package com.youku.newdetail.cms.card.ranking;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log3.Logger2;
import app.core.arch.item.ComponentItem;
import detail.common.util.DetailViewUtils;
import app.core.detail.cms.card.common.listener.ItemClickListener;

import com.hihonor.youku.video.R;
import com.youku.detail.dto.ranking.RankingData;
import com.youku.detail.dto.ranking.RankingItemValue;
import com.youku.newdetail.ui.view.TrapezoidCascadedView;

import java.util.List;

public class RankingListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public TrapezoidCascadedView cascadedImageView;
    /**
     * The owner assigns this listener; clicks are ignored while it is null.
     */
    public ItemClickListener itemClickListener;
    public TextView numView;
    public TextView subtitleView;
    public TextView titleView;

    public RankingListViewHolder(View view) {
        super(view);
        this.cascadedImageView = (TrapezoidCascadedView) view.findViewById(R.id.trapezoid_cascaded_view_id);
        this.titleView = (TextView) view.findViewById(R.id.rankin_list_title_id);
        this.subtitleView = (TextView) view.findViewById(R.id.rankin_list_sub_title_id);
        this.numView = (TextView) view.findViewById(R.id.rankin_list_num_id);
        // Initial colors are set here, and bindItem applies the title color again on every bind.
        DetailViewUtils.setPrimaryInfoColor(this.titleView);
        DetailViewUtils.setTertiaryInfoColor(this.subtitleView);
        view.setOnClickListener(this);
    }

    public void bindItem(ComponentItem componentItem) {
        this.itemView.setTag(componentItem);
        RankingItemValue rankingItemValue = (RankingItemValue) componentItem.getProperty();
        RankingData rankingData = rankingItemValue.getRankingData();
        List<String> imageUrls = rankingData.imageUrls;
        // INVISIBLE keeps the space of the image area in the layout even when there are no images.
        if (imageUrls == null || imageUrls.size() <= 0) {
            this.cascadedImageView.setVisibility(View.INVISIBLE);
        } else {
            // The URL list is copied into an array of the same size for the view's setter.
            String[] urlArray = new String[rankingData.imageUrls.size()];
            this.cascadedImageView.setImageUrl(rankingData.imageUrls.toArray(urlArray));
            this.cascadedImageView.setVisibility(View.VISIBLE);
        }
        DetailViewUtils.setPrimaryInfoColor(this.titleView);
        this.titleView.setText(rankingData.getTitle());
        List<RankingData.SubtitlesBean> subtitles = rankingData.subtitles;
        // Every branch sets or clears both text views, because a recycled holder would otherwise
        // keep the previous row's text.
        if (!subtitles.isEmpty()) {
            this.subtitleView.setText(subtitles.get(0).getSubtitle());
            // This passes the secondary info token together with the first subtitle's parsed
            // color, or a fixed default when that color is missing or malformed.
            DetailViewUtils.setTextColorByToken(this.subtitleView, "ykn_secondaryInfo", parseColorSafely(subtitles.get(0).getSubtitleColor(), -6579301));
            if (subtitles.size() > 1) {
                this.numView.setText(subtitles.get(1).getSubtitle());
                this.numView.setTextColor(parseColorSafely(subtitles.get(1).getSubtitleColor(), -513511));
            } else {
                this.numView.setText((CharSequence) null);
            }
        } else {
            this.subtitleView.setText((CharSequence) null);
            this.numView.setText((CharSequence) null);
        }
        if (rankingData.getAction() != null) {
            DetailViewUtils.trackExposeReport(this.itemView, rankingData.getAction().getReport(), "all_tracker");
        }
    }

    /**
     * An empty string is logged and returns the fallback. A string that Color.parseColor rejects
     * throws IllegalArgumentException, which also returns the fallback. For example, "#FF0000"
     * parses, while "red5" falls back.
     */
    public final int parseColorSafely(String colorStr, int fallbackColor) {
        try {
            if (TextUtils.isEmpty(colorStr)) {
                Logger2.logErrorWithTag("RankingListViewHolder", "safeParseColor colorStr is null.");
                return fallbackColor;
            }
            return Color.parseColor(colorStr);
        } catch (IllegalArgumentException unused) {
            return fallbackColor;
        }
    }

    public void onClick(View view) {
        Object tag;
        ItemClickListener itemClickListener;
        // This uses the tag set in bindItem. A click before any bind, or with no listener set,
        // does nothing.
        if ((tag = view.getTag()) != null && (itemClickListener = this.itemClickListener) != null) {
            itemClickListener.onItemClick((ComponentItem) tag, view);
        }
    }
}
