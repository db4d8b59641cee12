package com.youku.messagecenter.widget.toolbar2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKTextView;

/**
 * One tab of the message center's top bar: its title, and beside the title either the unread
 * count or a red point. Subclasses add their own views in initExtraViews.
 */
public class TopTabView extends ConstraintLayout {

    /** Counts above this show as "99+". */
    private static final int MAX_SHOWN_COUNT = 99;

    public TextView titleView;
    public TextView numView;
    public View redPointView;
    /** The bar has only this tab. */
    public boolean singleTab;

    public TopTabView(Context context) {
        super(context);
        initViews(context);
        initExtraViews(context);
    }

    private void initViews(Context context) {
        titleView = new YKTextView(context);
        titleView.setId(R.id.message_tab_text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        titleView.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.leftToLeft = LayoutParams.PARENT_ID;
        titleParams.topToTop = LayoutParams.PARENT_ID;
        titleParams.bottomToBottom = LayoutParams.PARENT_ID;
        int padding = dp(12);
        titleView.setPadding(padding, 0, padding, 0);
        addView(titleView, titleParams);

        numView = new TextView(context);
        numView.setId(R.id.message_tab_num);
        numView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        numView.setTextColor(Color.WHITE);
        numView.setGravity(Gravity.CENTER);
        numView.setMinWidth(dp(16));
        numView.setPadding(dp(4), 0, dp(4), 0);
        numView.setBackground(round(Color.RED, dp(8)));
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16));
        numParams.leftToRight = R.id.message_tab_text;
        numParams.topToTop = LayoutParams.PARENT_ID;
        numParams.topMargin = dp(5);
        numView.setVisibility(GONE);
        addView(numView, numParams);

        redPointView = new View(context);
        redPointView.setId(R.id.message_tab_redpoint);
        redPointView.setBackground(round(Color.RED, dp(3)));
        LayoutParams pointParams = new LayoutParams(dp(6), dp(6));
        pointParams.leftToRight = R.id.message_tab_text;
        pointParams.topToTop = LayoutParams.PARENT_ID;
        pointParams.topMargin = dp(8);
        redPointView.setVisibility(GONE);
        addView(redPointView, pointParams);
    }

    /** Hook for subclasses to add views; runs once, after the title and badges exist. */
    public void initExtraViews(Context context) {
    }

    public void setHighLight(boolean isHighLight) {
        titleView.setSelected(isHighLight);
        titleView.setTypeface(isHighLight ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        titleView.setAlpha(isHighLight ? 1f : 0.6f);
    }

    /**
     * unreadCount above 0 shows the count; otherwise an unread tab (isRead false) shows the red
     * point, and a read one neither.
     */
    public void updateTabState(int unreadCount, boolean isRead) {
        if (unreadCount > 0) {
            numView.setText(unreadCount > MAX_SHOWN_COUNT ? MAX_SHOWN_COUNT + "+" : String.valueOf(unreadCount));
            numView.setVisibility(VISIBLE);
            redPointView.setVisibility(GONE);
        } else if (!isRead) {
            numView.setVisibility(GONE);
            redPointView.setVisibility(VISIBLE);
        } else {
            numView.setVisibility(GONE);
            redPointView.setVisibility(GONE);
        }
    }

    public void setTitleClickListener(OnClickListener listener) {
        titleView.setOnClickListener(listener);
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private static GradientDrawable round(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }
}
