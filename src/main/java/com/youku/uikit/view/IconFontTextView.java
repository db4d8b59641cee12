/*
 * Shows text in an icon font named either by the icon_font XML attribute or by a later setIconFont
 * call. The constructor reads that attribute, recycles the styled attributes, and passes the name
 * to setIconFont. setIconFont loads the font from the application's assets through IconFontHelper
 * and applies it.
 */
package com.youku.uikit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import app.core.debug.api.config.DebugConfig;
import app.style.helper.IconFontHelper;

import com.hihonor.youku.video.R;
import com.youku.resource.widget.YKIconFontTextView;

public class IconFontTextView extends YKIconFontTextView {
    public String iconFont;

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray type = context.obtainStyledAttributes(attrs, R.styleable.IconFontTextView);
        String font = type.getString(R.styleable.IconFontTextView_icon_font);
        type.recycle();
        setIconFont(font);
    }

    public void setIconFont(String font) {
        // An empty name is ignored, and a name equal to the stored one skips loading. The name is
        // stored before loading, so a failed load is not retried for that same name.
        if (!TextUtils.isEmpty(font) && !TextUtils.equals(font, this.iconFont)) {
            this.iconFont = font;
            Typeface defaultTypeface = IconFontHelper.typeface;
            final Typeface customTypeface = IconFontHelper.loadTypeface(DebugConfig.getAppContext().getResources().getAssets(), font);
            
            // A null typeface leaves whatever typeface the view already had.
            if (customTypeface == null) return;
            setTypeface(customTypeface);
        }
    }
}
