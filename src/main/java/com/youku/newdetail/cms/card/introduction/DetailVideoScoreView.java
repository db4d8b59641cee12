/*
 * Draws a rating as a row of five star images, each showing a full, half or empty icon. The
 * constructor reads the icon drawables, icon size, spacing, visible star count and an optional
 * starting progress from XML attributes. It then inflates the layout and sizes and hides stars
 * before any progress is drawn. setProgress maps progress against maxValue onto ten half-star
 * steps and picks each star's icon from them. The fields are public, and changing them or calling
 * the max setters does not redraw the stars.
 */
package com.youku.newdetail.cms.card.introduction;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class DetailVideoScoreView extends LinearLayout {
    public int halfIconId;
    public int layoutId;
    public int maxCount;
    public int maxValue;
    public int progress;
    public int selectedIconId;
    public TUrlImageView[] starViews;
    public int unselectedIconId;

    public DetailVideoScoreView(Context context) {
        this(context, null);
    }

    /**
     * Only stores the value; star visibility is applied from maxCount in the constructor alone.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMaxValue(int maxValue) {
        // Zero and negative values are ignored, which keeps the divisor used in setProgress
        // positive.
        if (maxValue > 0) {
            this.maxValue = maxValue;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        // Progress is scaled to 0–10 half-star units; for example 73 of 100 gives round(7.3) = 7.
        int round = Math.round(progress * 10.0f / this.maxValue);
        for (int i = 0; i < 5; i++) {
            if (i >= 0 && i < 5) {
                // Each star covers two units. With 7 units the stars get 7, 5, 3, 1 and -1
                // remaining, so three are full, one is half and one is empty. Negative progress
                // leaves every star empty, and progress above maxValue fills all of them.
                int remaining = round - (i * 2);
                if (remaining <= 0) {
                    Drawable drawable = getResources().getDrawable(this.unselectedIconId);
                    drawable.clearColorFilter();
                    this.starViews[i].setImageDrawable(drawable);
                } else if (remaining == 1) {
                    Drawable drawable = getResources().getDrawable(this.halfIconId);
                    drawable.clearColorFilter();
                    this.starViews[i].setImageDrawable(drawable);
                } else {
                    Drawable drawable = getResources().getDrawable(this.selectedIconId);
                    drawable.clearColorFilter();
                    this.starViews[i].setImageDrawable(drawable);
                }
            }
        }
    }

    public DetailVideoScoreView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public DetailVideoScoreView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        int iconWidth = 0;
        int iconSpace = 0;
        int iconHeight = 0;
        this.layoutId = 0;
        this.selectedIconId = 0;
        this.halfIconId = 0;
        this.unselectedIconId = 0;
        this.maxValue = 100;
        this.maxCount = 5;
        this.progress = 0;
        this.starViews = new TUrlImageView[5];
        // Attribute defaults are 8 dp icons with 1 dp spacing, five stars, the stock score layout
        // and icons, and a progress of -1 that means no initial draw.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.DetailVideoScoreView, defStyleAttr, 0);
        try {
            this.layoutId = obtainStyledAttributes.getResourceId(R.styleable.DetailVideoScoreView_detail_view_layout, R.layout.detail_video_score);
            this.selectedIconId = obtainStyledAttributes.getResourceId(R.styleable.DetailVideoScoreView_detail_icon_select, R.drawable.mini_score_icon_select);
            this.halfIconId = obtainStyledAttributes.getResourceId(R.styleable.DetailVideoScoreView_detail_icon_half, R.drawable.mini_score_icon_half);
            this.unselectedIconId = obtainStyledAttributes.getResourceId(R.styleable.DetailVideoScoreView_detail_icon_unselect, R.drawable.mini_score_icon_unselect);
            this.maxCount = obtainStyledAttributes.getInt(R.styleable.DetailVideoScoreView_detail_icon_count, 5);
            this.progress = obtainStyledAttributes.getInt(R.styleable.DetailVideoScoreView_detail_progress, -1);
            iconWidth = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DetailVideoScoreView_detail_icon_width, HomeUtils.dpToPx(getContext(), 8.0f));
            iconHeight = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DetailVideoScoreView_detail_icon_height, HomeUtils.dpToPx(getContext(), 8.0f));
            iconSpace = obtainStyledAttributes.getDimensionPixelSize(R.styleable.DetailVideoScoreView_detail_icon_space, HomeUtils.dpToPx(getContext(), 1.0f));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            obtainStyledAttributes.recycle();
        }
        View inflate = LayoutInflater.from(context).inflate(this.layoutId, this, true);
        TUrlImageView[] stars = this.starViews;
        stars[0] = (TUrlImageView) inflate.findViewById(R.id.image_star1);
        stars[1] = (TUrlImageView) inflate.findViewById(R.id.image_star2);
        stars[2] = (TUrlImageView) inflate.findViewById(R.id.image_star3);
        stars[3] = (TUrlImageView) inflate.findViewById(R.id.image_star4);
        stars[4] = (TUrlImageView) inflate.findViewById(R.id.image_star5);
        for (int i = 0; i < 5; i++) {
            // Stars at or beyond maxCount are gone, so maxCount 3 shows only the first three. The
            // visibility codes 0 and 8 are VISIBLE and GONE.
            stars[i].setVisibility(i < this.maxCount ? 0 : 8);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) stars[i].getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = iconWidth;
                layoutParams.height = iconHeight;
                // Spacing goes on the left of every star except the first, so n visible stars have
                // n-1 gaps.
                if (i > 0) {
                    layoutParams.leftMargin = iconSpace;
                }
            }
        }
        int initialProgress = this.progress;
        // The default of -1 skips drawing and leaves the stars as inflated.
        if (initialProgress >= 0) {
            setProgress(initialProgress);
        }
    }
}
