/*
 * Shows a row of five star images that starts with every star full. Other code redraws the row by
 * putting one of the three public drawables on each child by index. The row is a LinearLayout, so
 * it is horizontal by default, and every star is a square starSize on each side with starPadding
 * inset on all four sides.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import detail.util.DetailUtils;

import com.hihonor.youku.video.R;

public class DetailRatingStarView extends LinearLayout {

    public Drawable fullStarDrawable;
    public Drawable halfStarDrawable;
    public Drawable emptyStarDrawable;

    public int starPadding;
    public int starSize;

    public DetailRatingStarView(Context context) {
        this(context, null);
    }

    public DetailRatingStarView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DetailRatingStarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Each drawable is loaded once and shared by all five children, so swapping a star's look
        // only means setting one of these fields on that child.
        fullStarDrawable = getResources().getDrawable(R.drawable.detail_star_full);
        halfStarDrawable = getResources().getDrawable(R.drawable.detail_star_half);
        emptyStarDrawable = getResources().getDrawable(R.drawable.detail_star_empty);

        starPadding = DetailUtils.dp2px(getContext(), 1.3f);
        // Both sizes are worked out from dp when the view is built: 13.5dp per star and 1.3dp of
        // padding on each side inside that square.
        starSize = DetailUtils.dp2px(getContext(), 13.5f);

        // Exactly five children are added here. HalfScoreBaseView.bindData reads getChildAt(0) to
        // getChildAt(4) directly, so changing this count breaks that indexing.
        for (int i = 0; i < 5; i++) {
            ImageView child = new ImageView(getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(starSize, starSize);
            child.setLayoutParams(params);
            child.setPadding(starPadding, starPadding, starPadding, starPadding);
            child.setImageDrawable(fullStarDrawable);
            addView(child);
        }
    }

}
