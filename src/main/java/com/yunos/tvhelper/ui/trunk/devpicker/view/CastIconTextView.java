/*
 * Text view that centers its text and tries to load an icon font from the app's assets as its
 * typeface. Each constructor chains to the three-argument one and also calls initIconFont, so a
 * one-argument construction runs it three times with the same result.
 */
package com.yunos.tvhelper.ui.trunk.devpicker.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.debug.api.config.DebugConfig;
import app.core.resource.util.FontUtils;

public class CastIconTextView extends AppCompatTextView {
    public CastIconTextView(Context context) {
        this(context, null);
        initIconFont();
    }

    public final void initIconFont() {
        setGravity(Gravity.CENTER);
        // A font that fails to load is only logged, and the default typeface stays in place.
        try {
            Typeface font = FontUtils.getTypeface(DebugConfig.getAppContext().getResources().getAssets(), "player_icon_font/iconfont.ttf");
            this.setTypeface(font);
        } catch (Exception e) {
            Log.e("CastIconTextView", "setIconFont: ", e);
        }
    }

    public CastIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
        initIconFont();
    }

    public CastIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initIconFont();
    }
}
