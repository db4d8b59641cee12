/*
 * Lays out an avatar stack followed by a single line of text in a horizontal row, both centered
 * vertically. The text is 15dip in the primary info colour and is cut off with an ellipsis at the
 * end. The row has 10dp of padding above and below and none at the sides.
 */
package com.youku.newdetail.cms.card.halfintroducation.view.HalfScore;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import detail.util.DetailUtils;

import com.hihonor.youku.video.R;

public class HalfScoreBottomView extends LinearLayout {
    public HalfScoreBottomStackView stackView;
    public TextView textView;

    public HalfScoreBottomView(Context context) {
        this(context, null);
    }

    public HalfScoreBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HalfScoreBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.setOrientation(HORIZONTAL);
        // The stack is given the constructor's context, while the text view uses getContext(),
        // which returns that same context.
        stackView = new HalfScoreBottomStackView(context, null);
        textView = new TextView(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setTextColor(getResources().getColor(R.color.ykn_primary_info));
        textView.setSingleLine(true);
        textView.setIncludeFontPadding(false);
        // Because the text is on a single line with ellipsis at the end, long text is cut off
        // rather than wrapped. Both children are WRAP_CONTENT, so the text takes whatever width
        // the stack leaves.
        textView.setEllipsize(TextUtils.TruncateAt.END);

        LinearLayout.LayoutParams stackParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        stackParams.gravity= Gravity.CENTER_VERTICAL;
        addView(stackView, stackParams);

        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.gravity = Gravity.CENTER_VERTICAL;
        addView(textView, textParams);

        // Only vertical padding is set, so the left and right edges depend on the parent's
        // margins.
        int padding = DetailUtils.dp2px(getContext(), 10);
        setPadding(0, padding, 0, padding);
    }
}
