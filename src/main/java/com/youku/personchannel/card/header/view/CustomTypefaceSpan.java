/*
 * Span that forces a given Typeface on text for both measuring and drawing, so line layout and
 * rendering use the same font. Style bits the new typeface lacks are imitated with fake bold and
 * skew.
 */
package com.youku.personchannel.card.header.view;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

public class CustomTypefaceSpan extends TypefaceSpan {
    public final Typeface typeface;

    public CustomTypefaceSpan(Typeface typeface) {
        super("");
        this.typeface = typeface;
    }

    public final void applyFontStyle(Paint paint, Typeface typeface) {
        Typeface typeface2 = paint.getTypeface();
        // 旧字体有、新字体没有的样式用伪粗体/伪斜体补上
        int style = (typeface2 == null ? 0 : typeface2.getStyle()) & ~typeface.getStyle();
        if ((style & 1) != 0) {
            paint.setFakeBoldText(true);
        }
        if ((style & 2) != 0) {
            // A skew of -0.25 slants the glyphs to the right, imitating italic.
            paint.setTextSkewX(-0.25f);
        }
        paint.getShader();
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // Drawing and measuring apply the same change, so the measured width matches what is
        // drawn.
        applyFontStyle(textPaint, this.typeface);
    }

    @Override
    public void updateMeasureState(TextPaint textPaint) {
        applyFontStyle(textPaint, this.typeface);
    }
}
