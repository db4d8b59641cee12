package com.youku.unic.container.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The unic container's title bar: a back (home) button, the page title, and a menu button after
 * a thin divider.
 */
public class UnicActionBarLayout extends LinearLayout {

    /** What the bar's buttons do. */
    public interface ActionListener {
        void onHomeClick();

        void onMenuClick();
    }

    public ImageView homeButton;
    public TextView titleView;
    public View menuDivider;
    public ImageView menuButton;
    public ActionListener actionListener;

    public UnicActionBarLayout(Context context) {
        this(context, null);
    }

    public UnicActionBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = dp(44);
        homeButton = new ImageView(context);
        homeButton.setImageResource(android.R.drawable.ic_media_previous);
        homeButton.setScaleType(ImageView.ScaleType.CENTER);
        homeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onHomeClick();
                }
            }
        });
        addView(homeButton, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView, new LayoutParams(0, size, 1f));
        menuDivider = new View(context);
        menuDivider.setBackgroundColor(0x33000000);
        addView(menuDivider, new LayoutParams(dp(1), dp(16)));
        menuButton = new ImageView(context);
        menuButton.setImageResource(android.R.drawable.ic_menu_more);
        menuButton.setScaleType(ImageView.ScaleType.CENTER);
        menuButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onMenuClick();
                }
            }
        });
        addView(menuButton, new LayoutParams(size, size));
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    private int dp(int dp) {
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }
}
