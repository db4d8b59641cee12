package com.youku.newdetail.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import detail.util.DetailUtil;

/**
 * The guide bubble over the bottom bar's like button ("喜欢就点个赞吧"): shown at most once a day and
 * not on a day the user liked, it closes after a while or when the page scrolls it away.
 */
public class DetailFunctionBarPraiseTipsView extends LinearLayout {
    /** The day keys: the user liked today, the bubble was shown today. */
    public static final String KEY_LAST_PRAISE = "detail_key_mark_tips_last_praise";
    public static final String KEY_LAST_SHOWING = "detail_key_mark_tips_last_praise_showing";

    /** Which guide the bubble shows (0 the like guide). */
    public static int tipsFlag;

    /** Told when the bubble closes; every method has a default. */
    public interface PraiseTipsHideListener {
        default void onHide(DetailFunctionBarPraiseTipsView view) {
        }
    }

    public final TextView textView;
    public final ImageView arrowView;
    /** How far (px) the bubble is moved left of the button's centre. */
    public int horizontalOffset;
    /** The owner let go of the bubble; nothing may show it again. */
    public boolean released;
    /** The page list's scroll state (RecyclerView's). */
    public int scrollState;
    public PraiseTipsHideListener hideListener;
    public final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            hide(true);
        }
    };

    public DetailFunctionBarPraiseTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        textView = new TextView(context);
        textView.setText("喜欢就点个赞吧");
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        int padding = Math.round(8 * density);
        textView.setPadding(padding, padding / 2, padding, padding / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#E6000000"));
        background.setCornerRadius(4 * density);
        textView.setBackground(background);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        arrowView = new ImageView(context);
        GradientDrawable arrow = new GradientDrawable();
        arrow.setColor(Color.parseColor("#E6000000"));
        arrowView.setImageDrawable(arrow);
        int arrowSize = Math.round(6 * density);
        LayoutParams arrowParams = new LayoutParams(arrowSize, arrowSize);
        arrowParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(arrowView, arrowParams);
        horizontalOffset = Math.round(12 * density);
    }

    /** The bubble may show today: not shown yet today, and the user did not like anything today. */
    public static boolean canShowToday() {
        return !DetailUtil.isSavedToday(KEY_LAST_PRAISE) && !DetailUtil.isSavedToday(KEY_LAST_SHOWING);
    }

    /** Ready to be shown again: visible, and no close pending. */
    public void resetState() {
        removeCallbacks(dismissRunnable);
        animate().cancel();
        setAlpha(1f);
        setVisibility(View.VISIBLE);
    }

    /** Closes the bubble after delayMs. */
    public void hideDelayed(long delayMs) {
        removeCallbacks(dismissRunnable);
        postDelayed(dismissRunnable, delayMs);
    }

    /** Closes the bubble, fading it out when animate is set, and tells the hide listener. */
    public void hide(boolean animate) {
        removeCallbacks(dismissRunnable);
        if (animate && getVisibility() == View.VISIBLE) {
            animate().alpha(0f).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    setVisibility(View.GONE);
                }
            }).start();
        } else {
            setVisibility(View.GONE);
        }
        if (hideListener != null) {
            hideListener.onHide(this);
        }
    }

    /** The closed bubble may leave its parent once the list is at rest. */
    public boolean canBeRemoved() {
        return getVisibility() != View.VISIBLE && scrollState == 0;
    }
}
