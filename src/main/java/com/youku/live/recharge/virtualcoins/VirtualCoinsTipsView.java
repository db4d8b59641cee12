package com.youku.live.recharge.virtualcoins;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The line of the recharge panel that offers exchanging other virtual coins for star coins; shown
 * only while the exchange is enabled, with the page's subtitle as its text when one is given.
 */
public class VirtualCoinsTipsView extends TextView {
    public VirtualCoinsTipsView(Context context) {
        super(context);
    }

    public VirtualCoinsTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VirtualCoinsTipsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void update(boolean enabled, String text) {
        if (!enabled) {
            setVisibility(View.GONE);
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            setText(text);
        }
        setVisibility(View.VISIBLE);
    }
}
