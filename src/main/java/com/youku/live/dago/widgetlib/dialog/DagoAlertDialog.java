package com.youku.live.dago.widgetlib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The live room's confirm dialog: title (c_4), message (o), a cancel button (p) the caller sets up
 * itself, and a confirm button set with a(text, listener).
 */
public class DagoAlertDialog extends Dialog {

    public interface OnButtonClickListener {
        void onClick(DagoAlertDialog dialog);
    }

    public TextView c_4;
    public TextView o;
    public TextView p;
    public TextView q;

    public DagoAlertDialog(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        root.setBackgroundColor(0xFFFFFFFF);
        c_4 = new TextView(context);
        c_4.setTextSize(17);
        c_4.setTextColor(0xFF333333);
        c_4.setGravity(Gravity.CENTER);
        root.addView(c_4);
        o = new TextView(context);
        o.setTextSize(14);
        o.setTextColor(0xFF666666);
        o.setGravity(Gravity.CENTER);
        o.setPadding(0, padding / 2, 0, padding);
        root.addView(o);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        p = new TextView(context);
        p.setGravity(Gravity.CENTER);
        p.setTextSize(15);
        p.setVisibility(View.GONE);
        buttons.addView(p, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        q = new TextView(context);
        q.setGravity(Gravity.CENTER);
        q.setTextSize(15);
        q.setTextColor(0xFFFF3366);
        q.setVisibility(View.GONE);
        buttons.addView(q, new LinearLayout.LayoutParams(0, (int) (40 * density), 1));
        root.addView(buttons);
        setContentView(root);
    }

    /** Shows the confirm button with text; a click goes to listener (which may close the dialog). */
    public DagoAlertDialog a(String text, final OnButtonClickListener listener) {
        q.setText(text);
        q.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        q.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DagoAlertDialog.this);
                }
            }
        });
        return this;
    }
}
