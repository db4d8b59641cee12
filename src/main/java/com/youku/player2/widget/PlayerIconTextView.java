/*
 * Text view for icon-font glyphs: it centres its text, loads the player icon font from app assets
 * and adds a soft dark drop shadow. Each constructor in the chain calls applyIconFont, so the
 * one-argument constructor applies it three times.
 */
package com.youku.player2.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import app.core.debug.api.config.DebugConfig;
import app.style.helper.IconFontHelper;

/**
 * 专门用于展示播放器图标的View，使用播放器图标字体
 * */
public class PlayerIconTextView extends AppCompatTextView {

    public PlayerIconTextView(Context context) {
        this(context, null);
        applyIconFont();
    }

    public PlayerIconTextView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        applyIconFont();
    }

    public PlayerIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont();
        // Radius 8, offset 1 px down, black at alpha 0x66.
        setShadowLayer(8f, 0f, 1f, Color.parseColor("#66000000"));
    }

    public final void applyIconFont() {
        setGravity(Gravity.CENTER);
        // Any load failure is logged and the current typeface stays.
        try {
            setTypeface(IconFontHelper.loadTypeface(DebugConfig.getAppContext().getResources().getAssets(), "player_icon_font/iconfont.ttf"));
        } catch (Exception e) {
            Log.e("PlayerIconTextView", "setIconFont: ", e);
        }
    }

}
