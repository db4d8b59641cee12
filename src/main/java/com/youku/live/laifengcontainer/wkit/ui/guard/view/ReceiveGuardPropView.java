package com.youku.live.laifengcontainer.wkit.ui.guard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youku.live.laifengcontainer.wkit.ui.guard.model.BuyGuardPropInfo;
import com.youku.resource.widget.YKImageView;

import java.util.List;

/**
 * Card shown after a guard purchase: one row per received prop (image, name and count) and a
 * close button that reports to the OnCloseListener.
 */
public class ReceiveGuardPropView extends LinearLayout {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;
    private final LinearLayout listLayout;

    public ReceiveGuardPropView(Context context) {
        this(context, null);
    }

    public ReceiveGuardPropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = dp(16);
        setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(12));
        setBackground(background);

        TextView titleView = new TextView(context);
        titleView.setText("守护道具已到账");
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleView);

        listLayout = new LinearLayout(context);
        listLayout.setOrientation(VERTICAL);
        LayoutParams listParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        listParams.topMargin = dp(12);
        addView(listLayout, listParams);

        TextView closeView = new TextView(context);
        closeView.setText("知道了");
        closeView.setTextColor(Color.BLACK);
        closeView.setGravity(Gravity.CENTER);
        closeView.setPadding(dp(24), dp(8), dp(24), dp(8));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        LayoutParams closeParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        closeParams.topMargin = dp(12);
        addView(closeView, closeParams);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.onCloseListener = listener;
    }

    /** Replaces the rows with one per prop; a null list leaves the card empty. */
    public void setBuyGuardPropInfoList(List<BuyGuardPropInfo> list) {
        listLayout.removeAllViews();
        if (list == null) {
            return;
        }
        for (BuyGuardPropInfo info : list) {
            if (info == null) {
                continue;
            }
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            YKImageView iconView = new YKImageView(getContext());
            iconView.setImageUrl(info.icon);
            row.addView(iconView, new LayoutParams(dp(40), dp(40)));
            TextView nameView = new TextView(getContext());
            nameView.setText((info.name == null ? "" : info.name) + " x" + info.count);
            nameView.setTextColor(Color.BLACK);
            LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            nameParams.leftMargin = dp(8);
            row.addView(nameView, nameParams);
            LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            rowParams.topMargin = dp(4);
            listLayout.addView(row, rowParams);
        }
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
