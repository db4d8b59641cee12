package app.util3;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * Clickable link text inside a longer text: its spans share the link colour, drawn without an
 * underline, and pass clicks to a listener.
 */
public class LinkSpan {
    public int linkColor = 0xFF24A5FF;

    public class ClickSpan extends ClickableSpan {
        public final View.OnClickListener listener;

        public ClickSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setColor(linkColor);
            paint.setUnderlineText(false);
        }
    }
}
