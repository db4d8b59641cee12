/*
 * Shows a row of star icons whose fill reflects a score measured against maxValue. The constructor
 * reads XML attributes for the layout, icons, count, size, spacing and an optional starting
 * progress. It then inflates the layout, sizes the five stars and hides those past maxCount.
 * setProgress maps the score onto 0 to 10, two points per star, and gives each star a full, half
 * or empty drawable, tinting the empty and half icons when a style theme is active. Setters only
 * store values, so they show on the next setProgress call.
 */
package com.youku.planet.postcard.view.subview.score;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.home.util.HomeUtils;

import com.hihonor.youku.video.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.youku.planet.uikitlite.theme.ThemeManager;

public class VideoScoreView extends LinearLayout {

    /**
     * Always five slots, filled by id in the constructor; maxCount can only hide slots, never add
     * more.
     */
    public TUrlImageView[] stars = new TUrlImageView[5];
    public int layoutId = 0;
    public int selectIconRes = 0;
    public int halfIconRes = 0;
    public int unselectIconRes = 0;

    /**
     * Score that fills all five stars; setMaxValue keeps it positive, so the division in
     * setProgress never has a zero divisor.
     */
    public int maxValue = 100;
    public int maxCount = 5;
    /**
     * Holds -1 when the XML gives no progress, in which case the constructor draws no stars until
     * setProgress is called.
     */
    public int progress = 0;
    public int themeColor = 0;

    public VideoScoreView(Context context) {
        this(context, null);
    }

    public VideoScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public VideoScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int iconWidth = 0;
        int iconHeight = 0;
        int iconSpace = 0;

        // Each default below applies when its attribute is absent; if reading throws, fields not
        // yet read keep their initial values and unread sizes stay 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VideoScoreView, defStyleAttr, 0);
        try {
            layoutId = typedArray.getResourceId(R.styleable.VideoScoreView_planet_view_layout, R.layout.planet_card_video_score);
            selectIconRes = typedArray.getResourceId(R.styleable.VideoScoreView_planet_icon_select, R.drawable.planet_score_icon_select);
            halfIconRes = typedArray.getResourceId(R.styleable.VideoScoreView_planet_icon_half, R.drawable.planet_score_icon_half);
            unselectIconRes = typedArray.getResourceId(R.styleable.VideoScoreView_planet_icon_unselect, R.drawable.planet_score_icon_unselect);
            maxCount = typedArray.getInt(R.styleable.VideoScoreView_planet_icon_count, 5);
            progress = typedArray.getInt(R.styleable.VideoScoreView_planet_progress, -1);
            iconWidth = typedArray.getDimensionPixelSize(R.styleable.VideoScoreView_planet_icon_width, HomeUtils.dpToPx(getContext(), 8.0F));
            iconHeight = typedArray.getDimensionPixelSize(R.styleable.VideoScoreView_planet_icon_height, HomeUtils.dpToPx(getContext(), 8.0F));
            iconSpace = typedArray.getDimensionPixelSize(R.styleable.VideoScoreView_planet_icon_space, HomeUtils.dpToPx(getContext(), 1.0F));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            typedArray.recycle();
        }

        // The layout needs image_star1 to image_star5 as TUrlImageViews laid out by a
        // LinearLayout, since the loop casts their params to LinearLayout.LayoutParams.
        View view = LayoutInflater.from(context).inflate(layoutId, this, true);
        stars[0] = (TUrlImageView) view.findViewById(R.id.image_star1);
        stars[1] = (TUrlImageView) view.findViewById(R.id.image_star2);
        stars[2] = (TUrlImageView) view.findViewById(R.id.image_star3);
        stars[3] = (TUrlImageView) view.findViewById(R.id.image_star4);
        stars[4] = (TUrlImageView) view.findViewById(R.id.image_star5);

        // With maxCount 3, stars 0 to 2 show and 3 to 4 are GONE; any maxCount of 5 or more shows
        // all five.
        for (int i = 0; i < 5; i++) {
            stars[i].setVisibility(i < maxCount ? View.VISIBLE : View.GONE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) stars[i].getLayoutParams();
            if (params != null) {
                params.width = iconWidth;
                params.height = iconHeight;
                // Only gaps between stars get iconSpace, so the first star sits flush with the
                // start.
                if (i > 0) {
                    params.leftMargin = iconSpace;
                }
            }
        }

        if (progress >= 0) {
            setProgress(progress);
        }
    }

    /**
     * Each id that is zero or negative falls back to its built-in default on its own; nothing is
     * redrawn until setProgress runs again.
     */
    public void setIconResources(int selectIconRes, int halfIconRes, int unselectIconRes) {
        if (selectIconRes <= 0) {
            this.selectIconRes = R.drawable.planet_score_icon_select;
        } else {
            this.selectIconRes = selectIconRes;
        }

        if (halfIconRes <= 0) {
            this.halfIconRes = R.drawable.planet_score_icon_half;
        } else {
            this.halfIconRes = halfIconRes;
        }

        if (unselectIconRes <= 0) {
            this.unselectIconRes = R.drawable.planet_score_icon_unselect;
        } else {
            this.unselectIconRes = unselectIconRes;
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Zero or negative values are ignored, which keeps the division in setProgress safe.
     */
    public void setMaxValue(int maxValue) {
        if (maxValue > 0) {
            this.maxValue = maxValue;
        }
    }

    public void setProgress(int progress) {
        this.progress = progress;
        //分数全部换算为0-10，每颗星占2分，满分为5颗星

        int integerPartScore = Math.round(progress * 10.0f / maxValue);
        int i = 0;
        if(ThemeManager.getInstance().isStyleTheme()){
            for(; i < 5; i++){
                if (i < 0 || i >= 5) continue;
                // Points left for star i after the stars before it; for a score of 7 this runs 7,
                // 5, 3, 1, -1, giving three full stars, one half star and one empty star.
                int starScore = integerPartScore - i * 2;
                // 主题模式下的着色颜色
                if(ThemeManager.getInstance().isStyleTheme()){
                    // Looked up by name from ThemeManager; a result of 0 is treated below as no
                    // tint.
                    themeColor = ThemeManager.getInstance().getColor("ykn_primaryBackground", "transparent");
                }else{
                    themeColor = 0;
                }

                if (starScore <= 0) {
                    Drawable drawable = getResources().getDrawable(R.drawable.planet_score_icon_unselect);
                    if(drawable != null){
                        if(themeColor != 0){
                            // mutate keeps the tint on this drawable instance rather than on state
                            // shared through the resource cache, so other uses of the same icon
                            // are not recoloured.
                            drawable.mutate().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                        }else {
                            drawable.mutate().clearColorFilter();
                        }
                        stars[i].setImageDrawable(drawable);
                    }
                } else if (starScore == 1) {
                    // The half icon is read as a LayerDrawable and only its background layer is
                    // tinted, leaving the filled part's colour as it is.
                    LayerDrawable drawable = (LayerDrawable)getResources().getDrawable(R.drawable.planet_score_icon_half);
                    if(themeColor != 0){
                        Drawable drawable1 = drawable.findDrawableByLayerId(android.R.id.background);
                        if(drawable1 != null){
                            drawable1.mutate().setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                            stars[i].setImageDrawable(drawable);
                        }
                    }else{
                        stars[i].setImageDrawable(drawable);
                    }
                } else {
                    Drawable drawable = getResources().getDrawable(selectIconRes);
                    if(drawable != null){
                        stars[i].setImageDrawable(drawable);
                    }
                }
            }
        }else{
            // Without a style theme, all three states use the configurable icon ids and any
            // earlier colour filter is cleared.
            for (; i < 5; i++) {
                if (i < 0 || i >= 5) continue;
                int starScore = integerPartScore - i * 2;
                if (starScore <= 0) {
                    Drawable drawable = getResources().getDrawable(unselectIconRes);
                    drawable.clearColorFilter();
                    stars[i].setImageDrawable(drawable);
                } else if (starScore == 1) {
                    Drawable drawable = getResources().getDrawable(halfIconRes);
                    drawable.clearColorFilter();
                    stars[i].setImageDrawable(drawable);
                } else {
                    Drawable drawable = getResources().getDrawable(selectIconRes);
                    drawable.clearColorFilter();
                    stars[i].setImageDrawable(drawable);
                }
            }
        }
    }

}
