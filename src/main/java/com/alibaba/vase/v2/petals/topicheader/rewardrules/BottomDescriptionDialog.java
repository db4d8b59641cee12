package com.alibaba.vase.v2.petals.topicheader.rewardrules;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import c.a.a.a.a.i2.rewardrules.DismissRulesClickListener;

/**
 * The topic header's reward rules, shown as a sheet at the bottom of the screen: a title, the
 * rules text (scrollable) and a button that closes it.
 */
public class BottomDescriptionDialog extends Dialog {

    /** What the rules sheet shows; the rules view keeps one for its clicks. */
    public static class DialogInfo {
        public Context context;
        public String title;
        public String description;
        public String actionText;
    }

    public BottomDescriptionDialog(Context context, String title, String description, String actionText) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int padding = dp(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(padding, padding, padding, padding);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTextColor(Color.BLACK);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        ScrollView scroll = new ScrollView(context);
        TextView descriptionView = new TextView(context);
        descriptionView.setText(description);
        descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        descriptionView.setTextColor(Color.DKGRAY);
        descriptionView.setPadding(0, padding / 2, 0, padding / 2);
        scroll.addView(descriptionView);
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f);
        root.addView(scroll, scrollParams);

        TextView actionView = new TextView(context);
        actionView.setText(TextUtils.isEmpty(actionText) ? context.getString(android.R.string.ok) : actionText);
        actionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        actionView.setGravity(Gravity.CENTER);
        actionView.setPadding(0, padding / 2, 0, padding / 2);
        actionView.setOnClickListener(new DismissRulesClickListener(this));
        root.addView(actionView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    (int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        }
    }

    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
