package com.youku.unic.container.menu;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The unic container's menu panel, opened from the title bar's menu button: refresh the page or
 * copy its link. Its style ("default" or "dark", from the page url's unicStyle) sets its colours.
 */
public class MenuPanelDialog extends Dialog {
    public String style = "default";
    public final String url;
    public final Runnable refreshAction;

    public MenuPanelDialog(Context context, String url, Runnable refreshAction) {
        super(context);
        this.url = url;
        this.refreshAction = refreshAction;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void show() {
        boolean dark = "dark".equals(style);
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(dark ? Color.rgb(30, 30, 30) : Color.WHITE);
        panel.addView(item("刷新", dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (refreshAction != null) {
                    refreshAction.run();
                }
            }
        }));
        panel.addView(item("复制链接", dark, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null && url != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
                    Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
                }
            }
        }));
        setContentView(panel);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
        }
        super.show();
    }

    private TextView item(String text, boolean dark, View.OnClickListener listener) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(dark ? Color.WHITE : Color.BLACK);
        view.setGravity(Gravity.CENTER);
        int pad = Math.round(14 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setOnClickListener(listener);
        return view;
    }
}
