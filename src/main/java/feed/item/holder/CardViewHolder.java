/*
 * Looks up the card's image, title, score, top text, subtitle and mask views from the item view
 * once, then gives the mask a rounded, translucent black background built here.
 */
package feed.item.holder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.core.resource.util.DimenUtils;

import com.alibaba.vase.v2.petals.specialcontainer.widget.ScoreView;
import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKImageView;

public class CardViewHolder {

    public final View itemView;
    public final YKImageView image;            // 图片
    public final TextView topTv;
    public final TextView title;
    public final ScoreView score;
    public final TextView subTitle;
    public final View mask;

    /**
     * Owned by this holder and set as the mask's background, so any change made to it later shows
     * on the mask.
     */
    public final GradientDrawable maskBackground;
    public int cornerRadius;

    public CardViewHolder(View itemView) {
        this.itemView = itemView;
        // findViewById returns null for an id missing from the layout; the mask is used at once
        // below, so the layout must contain yk_item_mask.
        image = itemView.findViewById(R.id.yk_item_img);
        title = itemView.findViewById(R.id.title);
        score = itemView.findViewById(R.id.yk_item_score);
        topTv = itemView.findViewById(R.id.yk_item_top_tv1);
        subTitle = itemView.findViewById(R.id.yk_sub_title);
        mask = itemView.findViewById(R.id.yk_item_mask);

        maskBackground = new GradientDrawable();
        // The radius is the radius_secondary_medium dimension in pixels, kept in cornerRadius and
        // also applied to the drawable.
        cornerRadius = DimenUtils.getDimensionPixelSize(itemView.getContext(), R.dimen.radius_secondary_medium);
        maskBackground.setCornerRadius(cornerRadius);
        // The color is ARGB: alpha 0x66, about 40 percent, over black.
        maskBackground.setColor(0x66000000);
        mask.setBackground(maskBackground);

    }
}
