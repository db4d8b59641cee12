package com.yunos.tvhelper.ui.trunk.view.pref;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import c.r0.b.e.controlpanel.PrefItemListener;

/**
 * One preference row of the control panel. A tap on the row is passed to its PrefItemListener
 * with the row itself.
 */
public class PrefItemView extends LinearLayout implements View.OnClickListener {
    public PrefItemListener listener;

    public PrefItemView(Context context) {
        super(context);
    }

    public PrefItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPrefItemListener(PrefItemListener listener) {
        this.listener = listener;
        setOnClickListener(listener == null ? null : this);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onItemClicked(this);
        }
    }
}
