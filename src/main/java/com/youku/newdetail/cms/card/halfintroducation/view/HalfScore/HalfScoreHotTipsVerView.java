/*
 * Stacks an icon-font glyph and a heat number in one centered row, with a small label under them.
 * Text colors follow the heat value's band. setHotTips hides the whole view when either string is
 * empty. Otherwise it parses the heat as an int to pick a color and hides the glyph and number
 * when parsing fails. Each call builds a new inner row, takes the existing views off their old
 * parents and adds them again, so it can run repeatedly without addView throwing over a view that
 * already has a parent.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.main.detail.cms.card.half.score.view.ScoreTipsView;
import detail.util.DetailUtil;

import com.hihonor.youku.video.R;
import com.youku.newdetail.ui.view.DetailNumberTextView;
import com.youku.resource.widget.YKIconFontTextView;

public class HalfScoreHotTipsVerView extends LinearLayout implements ScoreTipsView {

    public TextView heatText;
    public DetailNumberTextView labelText;
    public YKIconFontTextView iconText;

    public HalfScoreHotTipsVerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr rather than 0.
        this(context, attrs, -1);
    }

    @Override
    public void setHotTips(String heatStr, String labelStr) {
        if (heatText == null || labelText == null || iconText == null) {
            return;
        }
        // An empty heat or label hides the block entirely instead of showing half of it.
        if (TextUtils.isEmpty(heatStr) || TextUtils.isEmpty(labelStr)) {
            setVisibility(View.GONE);
            return;
        }
        setVisibility(View.VISIBLE);
        int hotValue = 0;
        // Parsing failure leaves hotValue at 0, so the below-3000 color is still chosen, and the
        // text is set but stays hidden.
        try {
            hotValue = Integer.parseInt(heatStr);
            heatText.setVisibility(VISIBLE);
            iconText.setVisibility(VISIBLE);
        } catch (Throwable th) {
            //热度值解析失败时隐藏热度
            heatText.setVisibility(GONE);
            iconText.setVisibility(GONE);
        }
        int colorRes = R.color.detail_heat_value_grater_than_6000;
        // Bands: below 3000, then 3000 to 5999, and 6000 or more keeps the default; for example
        // "4500" picks the 3000 to 6000 color.
        if (hotValue < 3000) {
            colorRes = R.color.detail_heat_value_less_than_3000;
        } else if (hotValue >= 3000 && hotValue < 6000) {
            colorRes = R.color.detail_heat_value_3000_6000;
        }
        int colorId = ContextCompat.getColor(getContext(), colorRes);
        iconText.setTextColor(colorId);
        heatText.setTextColor(colorId);
        String currentIcon = getContext().getResources().getString(R.string.detail_base_hot_icon_text);
        iconText.setText(currentIcon);
        heatText.setText(heatStr);
        labelText.setText(labelStr);
        // Adds 1dp on the left and bottom of the label only.
        labelText.setPadding(DetailUtil.dpToPxInt(1), 0, 0, DetailUtil.dpToPxInt(1));
        // One params object serves both the row and the label, centering each horizontally in this
        // vertical layout.
        LayoutParams params1 = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        params1.gravity = Gravity.CENTER_HORIZONTAL;

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(HORIZONTAL);

        // Removing the view from its current parent first is required, because addView throws when
        // the child already has one, as it does from the row built on the previous call.
        if (iconText.getParent() instanceof ViewGroup) {
            ((ViewGroup) iconText.getParent()).removeView(iconText);
        }
        linearLayout.addView(iconText);

        if (heatText.getParent() instanceof ViewGroup) {
            ((ViewGroup) heatText.getParent()).removeView(heatText);
        }
        linearLayout.addView(heatText);

        if (linearLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) linearLayout.getParent()).removeView(linearLayout);
        }
        addView(linearLayout, params1);

        if (labelText.getParent() instanceof ViewGroup) {
            ((ViewGroup) labelText.getParent()).removeView(labelText);
        }
        addView(labelText, params1);
    }

    public HalfScoreHotTipsVerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Lets the children draw past their own bounds without being cut off.
        setClipChildren(false);
        heatText = new DetailNumberTextView(getContext());
        heatText.setTextColor(getResources().getColor(R.color.cg_3));
        heatText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        iconText = new YKIconFontTextView(getContext());
        iconText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        labelText = new DetailNumberTextView(getContext());
        labelText.setTextColor(getResources().getColor(R.color.ykn_tertiary_info));
        // The label is the smallest text here, under the 12dp glyph and number.
        labelText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8.6f);
    }
}
