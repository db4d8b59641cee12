package com.youku.usercenter.business.uc.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.common.helpers.MiscUtils;
import app.core.util.common.JsonHelper;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The user-center's mode switch sheet (standard, elder, teen modes...): a title and one row per
 * mode of the page's "model" data (its data.title); a tap opens the mode's action (data.action.value)
 * and closes the sheet. It sits at the bottom of the screen.
 */
public class ModeSwitchActionSheet extends DialogFragment {
    public String title;
    public final List<JSONObject> items = new ArrayList<>();
    /** Holds the mode rows while the sheet is shown. */
    public LinearLayout itemContainer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(16);
        root.setPadding(padding, padding, padding, padding);
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(requireContext());
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setGravity(Gravity.CENTER);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        itemContainer = new LinearLayout(requireContext());
        itemContainer.setOrientation(LinearLayout.VERTICAL);
        for (JSONObject item : items) {
            if (item != null) {
                addItemView(item);
            }
        }
        ScrollView scroll = new ScrollView(requireContext());
        scroll.addView(itemContainer);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    /** Adds the row of one mode to the shown sheet. */
    public void addItemView(final JSONObject item) {
        if (itemContainer == null) {
            return;
        }
        TextView row = new TextView(itemContainer.getContext());
        row.setText(JsonHelper.getStringOrEmpty(item, "data.title"));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER);
        row.setPadding(0, dp(12), 0, dp(12));
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = JsonHelper.getStringOrEmpty(item, "data.action.value");
                if (!TextUtils.isEmpty(url)) {
                    MiscUtils.openUrl(v.getContext(), url);
                }
                dismissAllowingStateLoss();
            }
        });
        itemContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
