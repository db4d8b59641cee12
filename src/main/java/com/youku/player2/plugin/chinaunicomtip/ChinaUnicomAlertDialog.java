package com.youku.player2.plugin.chinaunicomtip;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The free-flow warning of the carrier tip: the message, a button that goes on playing on general
 * traffic and one that quits the playback. It cannot be dismissed but through its buttons; each
 * button closes it and then runs its listener.
 */
public class ChinaUnicomAlertDialog extends Dialog {

    public ChinaUnicomAlertDialog(Activity activity, String message, View.OnClickListener confirmListener,
                                  View.OnClickListener finishListener) {
        super(activity);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        int padding = dp(activity, 20);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, dp(activity, 12));
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(activity, 12));
        root.setBackground(background);

        TextView messageView = new TextView(activity);
        messageView.setText(message);
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = dp(activity, 16);
        root.addView(buttons, buttonsParams);

        buttons.addView(button(activity, "退出播放", Color.parseColor("#999999"), finishListener));
        buttons.addView(button(activity, "继续播放", Color.parseColor("#24A5FF"), confirmListener));

        setContentView(root);
    }

    private TextView button(Activity activity, String text, int color, final View.OnClickListener listener) {
        TextView button = new TextView(activity);
        button.setText(text);
        button.setTextColor(color);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int padding = dp(activity, 12);
        button.setPadding(padding, padding, padding, padding);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return button;
    }

    private static int dp(Activity activity, int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                activity.getResources().getDisplayMetrics());
    }
}
