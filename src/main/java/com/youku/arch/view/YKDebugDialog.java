package com.youku.arch.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import app.context.AppContext;

/**
 * Debug dialog of a card: shows the item's error info and the raw JSON of the item and of its
 * component. Without an activity of its own it opens on the activity in front.
 */
public class YKDebugDialog {
    public final Activity activity;
    public String errorInfoJson;
    public JSONObject itemRawJson;
    public JSONObject componentRawJson;

    public YKDebugDialog(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        Context context = activity != null ? activity : AppContext.getCurrentContext();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        StringBuilder text = new StringBuilder();
        append(text, "errorInfo", errorInfoJson);
        append(text, "item", itemRawJson == null ? null : itemRawJson.toJSONString());
        append(text, "component", componentRawJson == null ? null : componentRawJson.toJSONString());
        TextView textView = new TextView(context);
        textView.setTextIsSelectable(true);
        textView.setText(text);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(textView);
        new AlertDialog.Builder(context).setView(scrollView).setPositiveButton(android.R.string.ok, null).show();
    }

    private static void append(StringBuilder text, String title, String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        if (text.length() > 0) {
            text.append("\n\n");
        }
        text.append(title).append(":\n").append(json);
    }
}
