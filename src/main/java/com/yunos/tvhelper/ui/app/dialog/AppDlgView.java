package com.yunos.tvhelper.ui.app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog's content: title, message and the buttons row. */
public class AppDlgView {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final TextView msgView;
    public final DlgBtnsView btnsView = new DlgBtnsView();

    public AppDlgView(Context ctx) {
        rootView = new LinearLayout(ctx);
        rootView.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (20 * ctx.getResources().getDisplayMetrics().density);
        rootView.setPadding(pad, pad, pad, pad);
        titleView = new TextView(ctx);
        titleView.setTextSize(18);
        msgView = new TextView(ctx);
        msgView.setVisibility(View.GONE);
        rootView.addView(titleView);
        rootView.addView(msgView);
    }

    /** Sets the message (text, or a string resource id as Integer); returns the buttons row. */
    public DlgBtnsView setMsg(Object msg) {
        if (msg instanceof Integer) {
            msgView.setText((Integer) msg);
        } else {
            msgView.setText(msg == null ? "" : msg.toString());
        }
        msgView.setVisibility(View.VISIBLE);
        return btnsView;
    }
}
