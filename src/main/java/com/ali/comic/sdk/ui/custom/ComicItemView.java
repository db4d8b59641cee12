package com.ali.comic.sdk.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ali.comic.baseproject.ui.widget.SmoothImageView;

/**
 * A comic book tile of the comic lists (recommendations, bookshelf): the cover above the title and
 * the subtitle. The style picks the cover's shape: 0 is the default portrait cover.
 */
public class ComicItemView extends LinearLayout {

    public final SmoothImageView coverView;
    public final TextView titleView;
    public final TextView subTitleView;
    public int style;

    public ComicItemView(Context context) {
        this(context, null);
    }

    public ComicItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        coverView = new SmoothImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = new TextView(context);
        titleView.setMaxLines(1);
        subTitleView = new TextView(context);
        subTitleView.setMaxLines(1);
        addView(coverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** 0 gives a portrait (3:4) cover; any other style a landscape (16:9) one. */
    public void setStyle(int style) {
        this.style = style;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width > 0) {
            LayoutParams lp = (LayoutParams) coverView.getLayoutParams();
            lp.height = style == 0 ? width * 4 / 3 : width * 9 / 16;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setCover(String url) {
        coverView.setImageUrl(url);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setSubTitle(String subTitle) {
        subTitleView.setText(subTitle);
    }
}
