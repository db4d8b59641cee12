/*
 * Text view that centres its text while it fits on one line and start-aligns it once it wraps,
 * deciding again after each measure.
 */
package com.youku.newdetail.fullscreenplugin.videorecommend.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class PlayEndRecommendTitleView extends androidx.appcompat.widget.AppCompatTextView {
    public PlayEndRecommendTitleView(Context context) {
        super(context);
    }

    public PlayEndRecommendTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayEndRecommendTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Checked after super.onMeasure because the line count comes from the layout that
        // measuring builds.
        if (getLineCount() > 1) {
            setGravity(Gravity.START);
        } else {
            setGravity(Gravity.CENTER);
        }
    }
}
