/*
 * Text view for icon-font glyphs: every constructor calls initAttributes after the superclass has
 * applied its attributes, so the shared icon typeface replaces any style font, and a text size
 * given as a dimension resource is read again through DimenUtils and applied in pixels.
 */
package com.youku.resource.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.style.DimenUtils;
import app.style.helper.IconFontHelper;

/**
 * 功能：显示ICON字体的控件.
 */

public class YKIconFontTextView extends AppCompatTextView {

    public YKIconFontTextView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public YKIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public YKIconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Runs after super, so the typeface and size set here override what the superclass read from
     * XML; attrs is null only for the code-only constructor.
     */
    public final void initAttributes(Context context, AttributeSet attrs) {
        setTypeface(IconFontHelper.getTypeface());
        if (null!=attrs) {
            // 读取android:textSize引用的尺寸资源
            String namespace = "http://schemas.android.com/apk/res/android";
            // Returns 0 when android:textSize is missing or is a literal such as "14sp" rather
            // than a resource reference.
            int textSizeId = attrs.getAttributeResourceValue(namespace, "textSize", 0);
            int textSize = DimenUtils.getDimenByResId(context, textSizeId);
            // Only a positive looked-up size replaces the size the superclass already set.
            if (textSize > 0) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            }
        }
    }
}
