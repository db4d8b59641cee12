package app.emoji.bag;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.TextView;

import java.lang.reflect.Constructor;

import app.core.emoji.parser.EmojiParser;

/**
 * Puts text with emoji on comment, post and topic text views: the emoji of the text are drawn as
 * pictures (through {@link EmojiParser}) sized to the view's text, or to a size given in px, and
 * drawn with the span class a caller asks for.
 */
public class EmojiBagManager {

    private static volatile EmojiBagManager instance;

    public static EmojiBagManager getInstance() {
        if (instance == null) {
            synchronized (EmojiBagManager.class) {
                if (instance == null) {
                    instance = new EmojiBagManager();
                }
            }
        }
        return instance;
    }

    /** Sets text on textView with its emoji drawn at the view's text size. */
    public void setEmojiText(TextView textView, CharSequence text) {
        setEmojiText(textView, text, -1, null);
    }

    /**
     * Sets text on textView with its emoji drawn as pictures. emojiSize is in px, -1 (or any value
     * not above 0) meaning the view's text size; spanClass, when not null, is the ImageSpan class the
     * pictures are drawn with.
     */
    public void setEmojiText(TextView textView, CharSequence text, int emojiSize, Class<? extends ImageSpan> spanClass) {
        if (textView == null) {
            return;
        }
        textView.setText(convert(textView, text, emojiSize, spanClass));
    }

    /** Same as {@link #setEmojiText(TextView, CharSequence)}. */
    public void setText(TextView textView, CharSequence text) {
        setEmojiText(textView, text);
    }

    /**
     * Draws the emoji of text on textView after its text was set: when the view already shows this
     * text (maybe with spans of its own), those spans are kept and only the emoji are drawn.
     */
    public void applyEmoji(TextView textView, CharSequence text) {
        applyEmoji(textView, text, -1, null);
    }

    public void applyEmoji(TextView textView, CharSequence text, int emojiSize, Class<? extends ImageSpan> spanClass) {
        if (textView == null) {
            return;
        }
        CharSequence shown = textView.getText();
        CharSequence source = text;
        if (shown != null && text != null && TextUtils.equals(shown.toString(), text.toString())) {
            source = shown;
        }
        textView.setText(convert(textView, source, emojiSize, spanClass));
    }

    private CharSequence convert(TextView textView, CharSequence text, int emojiSize, Class<? extends ImageSpan> spanClass) {
        if (text == null) {
            return "";
        }
        int sizePx = emojiSize > 0 ? emojiSize : Math.round(textView.getTextSize());
        float density = textView.getResources().getDisplayMetrics().density;
        int sizeDp = Math.max(1, Math.round(sizePx / density));
        CharSequence parsed = EmojiParser.parse(textView.getContext(), text, sizeDp, sizeDp, ImageSpan.ALIGN_BASELINE);
        if (spanClass == null || !(parsed instanceof Spanned)) {
            return parsed;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(parsed);
        for (ImageSpan span : builder.getSpans(0, builder.length(), ImageSpan.class)) {
            if (spanClass.isInstance(span)) {
                continue;
            }
            ImageSpan replacement = newSpan(spanClass, span.getDrawable());
            if (replacement == null) {
                continue;
            }
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(replacement, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    /** An instance of spanClass for drawable, made by its (Drawable, int) or (Drawable) constructor. */
    private static ImageSpan newSpan(Class<? extends ImageSpan> spanClass, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        try {
            Constructor<? extends ImageSpan> constructor = spanClass.getConstructor(Drawable.class, int.class);
            return constructor.newInstance(drawable, ImageSpan.ALIGN_BASELINE);
        } catch (Exception ignored) {
        }
        try {
            Constructor<? extends ImageSpan> constructor = spanClass.getConstructor(Drawable.class);
            return constructor.newInstance(drawable);
        } catch (Exception ignored) {
            return null;
        }
    }
}
