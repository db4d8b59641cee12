/*
 * A small bold text label with compact padding, a fixed text color and 10dp text. setBgColor gives
 * it a background in which only the top-right and bottom-left corners are rounded.
 */
package com.youku.live.livesdk.multilook.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.common.helpers.MiscUtils;

import com.hihonor.youku.video.R;

public class StreamTagView extends AppCompatTextView {
    public float cornerRadius;

    public StreamTagView(Context context) {
        super(context);
        // cornerRadius keeps the unrounded float: at density 2.0, 4dp gives 8.5.
        float dpToPx = dpToPx(context, 4);
        this.cornerRadius = dpToPx;
        int paddingH = (int) dpToPx(context, 6);
        int paddingV = (int) dpToPx(context, 2);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        setTextColor(getResources().getColor(R.color.mix_scene_tag_text_color));
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        if (getPaint() != null) {
            getPaint().setFakeBoldText(true);
        }
    }

    public void setBgColor(int bgColorRes) {
        float radius = this.cornerRadius;
        GradientDrawable drawable = MiscUtils.newGradientDrawable(bgColorRes);
        // The array holds x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top-right and bottom-left corners are rounded.
        drawable.setCornerRadii(new float[]{0.0f, 0.0f, radius, radius, 0.0f, 0.0f, radius, radius});
        setBackground(drawable);
    }

    /**
     * Adds 0.5 so that an int cast rounds to the nearest pixel. At density 2.75, 6dp gives 16.5 +
     * 0.5 = 17.0, which becomes 17.
     */
    public final float dpToPx(Context context, int dp) {
        return (context.getResources().getDisplayMetrics().density * dp) + 0.5f;
    }
}
