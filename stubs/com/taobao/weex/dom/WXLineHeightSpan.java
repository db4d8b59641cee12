// Stand-in for the Weex page engine (com.taobao.weex), which cannot run here: sets the line height of text.
package com.taobao.weex.dom;

import android.graphics.Paint;
import android.text.style.LineHeightSpan;

public class WXLineHeightSpan implements LineHeightSpan {
    private final int lineHeight;

    public WXLineHeightSpan(int lineHeight) {
        this.lineHeight = lineHeight;
    }

    @Override
    public void chooseHeight(CharSequence text, int start, int end, int spanstartv, int lineHeight, Paint.FontMetricsInt fm) {
        int extra = this.lineHeight - (fm.descent - fm.ascent);
        fm.top -= extra / 2;
        fm.ascent -= extra / 2;
        fm.descent += extra - extra / 2;
        fm.bottom += extra - extra / 2;
    }
}
