/*
 * Shortens a TextView's text to a line limit and appends "..." and a tappable expand label. run
 * lays the text out at the view's content width. If it needs more than maxLines lines, run
 * ellipsizes the text from the start of the last allowed line into the width left after reserving
 * room for the label. It then cuts the full text at that offset.
 */
package app.text.expand;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.hihonor.youku.video.R;
import app.common.helpers.MiscUtils;

public final class EllipsizeTextTask implements Runnable {
    /**
     * The Text view.
     */
    public final TextView textView;

    /**
     * The Text.
     */
    public final String text;

    /**
     * Appended after the ellipsis as an ExpandLinkSpan; its character count also sets the width
     * reserved on the last line.
     */
    public final String expandLabel;

    /**
     * Must be at least 1, since getLineStart(maxLines - 1) needs a valid line index.
     */
    public final int maxLines;

    public final Context context;

    /**
     * Color resource id handed to ExpandLinkSpan, not a color value.
     */
    public final int expandColor;

    public final View.OnClickListener expandListener;

    /**
     * Optional; notified only when the text is actually truncated.
     */
    public final UnExpandCallback callback;

    /**
     * Instantiates a new Ellipsize text task.
     *
     * @param textView the text view
     * @param text     the text
     */
    public EllipsizeTextTask(final TextView textView, final String text, final String expandLabel,
                             int maxLines, Context context, int expandColor, View.OnClickListener expandListener, UnExpandCallback callback) {
        this.textView = textView;
        this.text = text;
        this.expandLabel = expandLabel;
        this.maxLines = maxLines;
        this.context = context;
        this.expandColor = expandColor;
        this.expandListener = expandListener;
        this.callback = callback;
    }

    @Override
    public void run() {
        // If the view's tag holds a different string, the task leaves the view unchanged.
        final String textViewText = (String) textView.getTag(R.id.tag_text_value);
        if (!TextUtils.isEmpty(text) && text.equals(textViewText)) {
            final int paddingLeft = textView.getPaddingLeft();
            final int paddingRight = textView.getPaddingRight();
            final TextPaint textPaint = textView.getPaint();

            // Need a little more space for display ellipsis
            int expandSize = expandLabel.length() + 1;
            // Width is estimated as one text size per character: a 4-character label at 40px text
            // size reserves 5 × 40 = 200px.
            final float expandWidth = textView.getTextSize() * expandSize;
            final float measureTextWidth = textView.getWidth() - paddingLeft - paddingRight;
            final float boundWidth = measureTextWidth - expandWidth;
            // Depends on getWidth, so the result is only meaningful once the view has been laid
            // out.
            final StaticLayout layout = new StaticLayout(text, textPaint, (int) measureTextWidth,
                    Layout.Alignment.ALIGN_NORMAL, 1.0F, 0, true);

            int endPos = -1;
            if (layout.getLineCount() > maxLines) {
                final int[] ellipsisStart = {0};
                // Offset of the first character on the last allowed line, despite the name.
                final int lineEnd = layout.getLineStart(maxLines - 1);
                final CharSequence bigText = text.subSequence(lineEnd, text.length());
                // The remainder is fitted into boundWidth so that the ellipsis leaves room for the
                // label; the callback stores the ellipsis start relative to bigText.
                TextUtils.ellipsize(bigText, textPaint, (int) boundWidth,
                        TextUtils.TruncateAt.END, false, new EllipsizeEndCallback(ellipsisStart));
                // Converts to an offset in the full text: a last line starting at 60 with the
                // ellipsis at 18 gives endPos 78.
                endPos = lineEnd + ellipsisStart[0];
            }
            if (endPos != -1 && endPos < text.length()) {
                String truncatedText = text.substring(0, endPos);
                SpannableStringBuilder span = new SpannableStringBuilder(MiscUtils.concat(truncatedText, "..."));
                if (callback != null) {
                    // Receives the shortened text ending in "..." before the label is appended.
                    callback.onUnExpandCallBack(text, span.toString());
                }
                if (!TextUtils.isEmpty(expandLabel)) {
                    SpannableString expandSpannableString = new SpannableString(expandLabel);
                    // The span covers the whole label, from 0 to its length.
                    expandSpannableString.setSpan(new ExpandLinkSpan(expandListener, context, expandColor), expandSpannableString.length() - expandLabel.length(),
                            expandSpannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.append(expandSpannableString);
                }
                textView.setText(span);
            } else {
                textView.setText(text);
            }
            // Needed for clickable spans to receive taps; set on both paths.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
