/*
 * Lays out a horizontal row made of a fixed-size dot, a heat text with a drawable at its left, and
 * a smaller label text. The constructor adds only the dot and creates the two texts. The first
 * setHotTips call sets their text and attaches each one that has no parent yet, so later calls
 * only replace the text. Before that first call the row shows the dot alone.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.main.detail.cms.card.half.score.view.ScoreTipsView;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.view.DetailNumberTextView;

public class HalfScoreHotTipsHorView extends LinearLayout implements ScoreTipsView {

    public TextView heatText;
    public TextView labelText;
    public View dotView;

    public HalfScoreHotTipsHorView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr rather than 0.
        this(context, attrs, -1);
    }

    @Override
    public void setHotTips(String heatStr, String labelStr) {
        // Both texts are built in the constructor, so this guard returns only if the fields are
        // cleared later.
        if (heatText == null || labelText == null) {
            return;
        }
        heatText.setText(heatStr);
        labelText.setText(labelStr);

        LayoutParams iconParams = createParams();
        LayoutParams labelParams = createParams();

        // The parent checks keep repeat calls from adding the same view twice.
        if (heatText.getParent() == null) {
            addView(heatText, iconParams);
        }
        if (labelText.getParent() == null) {
            addView(labelText, labelParams);
        }
    }

    public LayoutParams createParams() {
        LayoutParams iconParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        iconParams.gravity = Gravity.CENTER_VERTICAL;
        // Each text gets a 3dp gap on its left, away from the item before it.
        iconParams.leftMargin = (int) DetailUtil.dpToPx(getContext(), 3);
        return iconParams;
    }

    public HalfScoreHotTipsHorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);

        if (dotView == null) {
            dotView = new View(getContext());
            dotView.setBackgroundResource(R.drawable.detail_half_intro_red);
        }
        if (dotView.getParent() instanceof ViewGroup) {
            ((ViewGroup) dotView.getParent()).removeView(dotView);
        }
        // This 10dp value is the dot's width and height and also the icon's height.
        int margin = (int) DetailUtil.dpToPx(getContext(), 10);
        LayoutParams params = new LayoutParams(margin, margin);
        params.gravity = Gravity.CENTER_VERTICAL;
        addView(dotView, params);

        heatText = new DetailNumberTextView(getContext());
        heatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        heatText.setTextColor(getResources().getColor(R.color.ykn_brand_info));
        Drawable top = getResources().getDrawable(R.drawable.detail_score_hot_icon);
        int wh = margin;
        // The icon is 2dp narrower than it is tall, for example 8dp by 10dp.
        int iconWidth = (int) (wh - DetailUtil.dpToPx(getContext(), 2));
        int iconHeight = (wh);
        top.setBounds(0, 0, iconWidth, iconHeight);
        // Explicit bounds are needed because setCompoundDrawables, unlike the intrinsic-bounds
        // variant, draws the drawable at the bounds it already has.
        heatText.setCompoundDrawables(top, null, null, null);
        heatText.setCompoundDrawablePadding((int) DetailUtil.dpToPx(getContext(), 1));

        labelText = new TextView(getContext());
        labelText.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    }
}
