/*
 * Text span that draws and measures text with a given Typeface object rather than a family name.
 * When the paint's current style has bold or italic bits that the new typeface lacks, it fakes
 * them with fake-bold text or a skew.
 */
package com.alibaba.vase.v2.util;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface type) {
        super("");
        this.typeface = type;
    }

    public final void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }
        // These are the style bits the old typeface had and tf lacks. For example, old BOLD_ITALIC
        // (3) with tf BOLD (1) leaves 2, so only the skew is applied.
        int fake = oldStyle & (~tf.getStyle());
        if ((fake & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((fake & 2) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.getShader();
        paint.setTypeface(tf);
    }

    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, this.typeface);
    }

    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, this.typeface);
    }
}
