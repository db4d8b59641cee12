package app.search.core.util;

import android.text.Layout;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Ellipsizes multi-line text at the start or in the middle, which TextView itself only does on a
 * single line: once laid out, text running past maxLines is cut with TextUtils.ellipsize to what
 * maxLines lines of the view's width hold. Runs once, then removes itself.
 */
public class EllipsizePreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final TextView textView;
    public final TextUtils.TruncateAt truncateAt;
    public final CharSequence text;
    public final int maxLines;

    public EllipsizePreDrawListener(TextView textView, TextUtils.TruncateAt truncateAt, CharSequence text, int maxLines) {
        this.textView = textView;
        this.truncateAt = truncateAt;
        this.text = text;
        this.maxLines = maxLines;
    }

    @Override
    public boolean onPreDraw() {
        textView.getViewTreeObserver().removeOnPreDrawListener(this);
        Layout layout = textView.getLayout();
        if (layout == null || layout.getLineCount() <= maxLines) {
            return true;
        }
        int lineWidth = textView.getWidth() - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (lineWidth <= 0) {
            return true;
        }
        // The last line keeps a little room, since a cut text seldom fills every line exactly.
        float avail = (float) lineWidth * maxLines - textView.getPaint().measureText("\u2026") * 2;
        textView.setText(TextUtils.ellipsize(text, textView.getPaint(), avail, truncateAt));
        // The text changed: this frame is skipped so the new layout is drawn.
        return false;
    }
}
