package com.youku.player2.plugin.multiscreenreaction.fragments.base;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * A content page of the reaction panel that may show the draw (lottery) guide: a small bubble
 * above the page's main button (hintView).
 */
public abstract class BaseReactionContentFragment extends BaseReactionFragment {
    public TextView hintView;

    /** Shows text in a bubble just above anchor, inside parent (created on first use). */
    public void showDrawGuide(String text, TextView anchor, ConstraintLayout parent) {
        if (anchor == null || parent == null) {
            return;
        }
        if (anchor.getId() == View.NO_ID) {
            anchor.setId(View.generateViewId());
        }
        if (hintView == null || hintView.getParent() != parent) {
            hintView = new TextView(parent.getContext());
            hintView.setTextColor(Color.WHITE);
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            int padH = dp(8), padV = dp(3);
            hintView.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#FF3A63"));
            background.setCornerRadius(dp(10));
            hintView.setBackground(background);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            params.bottomToTop = anchor.getId();
            params.endToEnd = anchor.getId();
            params.bottomMargin = dp(4);
            parent.addView(hintView, params);
        }
        hintView.setText(text);
        hintView.setVisibility(View.VISIBLE);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                hintView != null ? hintView.getResources().getDisplayMetrics()
                        : android.content.res.Resources.getSystem().getDisplayMetrics());
    }
}
