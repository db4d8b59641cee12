/*
 * Character span that sets the paint to one given colour and turns underlining off each time the
 * covered text is drawn.
 */
package comment.span;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class ForegroundNoUnderlineSpan extends CharacterStyle {

    public final int color;

    public ForegroundNoUnderlineSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(color);
        paint.setUnderlineText(false);;
    }
}
