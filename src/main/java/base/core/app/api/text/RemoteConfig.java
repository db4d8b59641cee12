package base.core.app.api.text;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import app.core.emoji.parser.EmojiParser;

/**
 * Text of user comments made ready to show: emoji drawn as pictures (about the size of the text).
 */
public class RemoteConfig {

    /** The text with its emoji as pictures; empty for null text. */
    public static SpannableString toSpannable(Context context, CharSequence text) {
        return SpannableString.valueOf(EmojiParser.parse(context, text, 16, 16, ImageSpan.ALIGN_BOTTOM));
    }

    /** Same as {@link #toSpannable}. */
    public static SpannableString parseText(Context context, CharSequence text) {
        return toSpannable(context, text);
    }

    /**
     * Shows the text in the view with its emoji as pictures of sizePx, drawn by spans of the given
     * ImageSpan type (which needs a constructor taking the Drawable); plain ImageSpans when that
     * type cannot be made.
     */
    public static void applyText(android.widget.TextView view, String text, int sizePx,
            Class<? extends ImageSpan> spanType) {
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        int sizeDp = Math.max(1, Math.round(sizePx / density));
        CharSequence parsed = EmojiParser.parse(context, text == null ? "" : text, sizeDp, sizeDp, ImageSpan.ALIGN_BOTTOM);
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(parsed);
        if (spanType != null && spanType != ImageSpan.class) {
            for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
                try {
                    ImageSpan replacement = spanType.getConstructor(android.graphics.drawable.Drawable.class)
                            .newInstance(span.getDrawable());
                    int start = builder.getSpanStart(span);
                    int end = builder.getSpanEnd(span);
                    int flags = builder.getSpanFlags(span);
                    builder.removeSpan(span);
                    builder.setSpan(replacement, start, end, flags);
                } catch (ReflectiveOperationException e) {
                    break;
                }
            }
        }
        view.setText(builder);
    }
}
