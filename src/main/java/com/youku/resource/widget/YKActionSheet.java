package com.youku.resource.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.hihonor.youku.video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of actions at the bottom of the screen, one text row per added item and a cancel row.
 * A row is a YKTextView tagged with the item's Integer id; tapping it calls the item's listener
 * with that view (the caller closes the sheet). Style "default" is a plain row; "warning" a red one.
 */
public class YKActionSheet extends DialogFragment {

    /** One row of the sheet. */
    public static class Item {
        public final int id;
        public final String style;
        public final String text;
        public final View.OnClickListener listener;

        public Item(int id, String style, String text, View.OnClickListener listener) {
            this.id = id;
            this.style = style;
            this.text = text;
            this.listener = listener;
        }
    }

    public final List<Item> items = new ArrayList<>();

    public YKActionSheet addItem(int id, String style, String text, View.OnClickListener listener) {
        items.add(new Item(id, style, text, listener));
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = requireContext();
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final Item item : items) {
            YKTextView row = createRow(context, item.text,
                    "warning".equals(item.style) ? Color.RED : Color.BLACK);
            row.setTag(item.id);
            if (item.listener != null) {
                row.setOnClickListener(item.listener);
            }
            list.addView(row);
        }
        YKTextView cancel = createRow(context, context.getString(R.string.cancel), Color.GRAY);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
        list.addView(cancel);
        dialog.setContentView(list);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    private static YKTextView createRow(Context context, String text, int color) {
        YKTextView row = new YKTextView(context);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 52,
                context.getResources().getDisplayMetrics());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        row.setGravity(Gravity.CENTER);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setTextColor(color);
        row.setText(text);
        return row;
    }
}
