package chat.face.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable span of the chat list drawn in one color, without the link underline.
 */
public abstract class ColoredClickableSpan extends ClickableSpan {
    public final int color;

    public ColoredClickableSpan(int color) {
        this.color = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
